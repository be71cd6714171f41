/*
 * Shows a class's albums in a pull-to-refresh list and, for users with album permission, offers
 * adding an album and choosing banner covers. initBaseView reads the class id and name from the
 * launching intent, styles the title bar and binds the adapter to mList; initBaseData then loads
 * the list with a waiting dialog and wires the click handlers. Every screen opened from here is
 * started for a result, and a successful return reloads mList and sets needNotifyUpdate so that
 * doFinish reports RESULT_OK to the caller. mList is the one list shared by the adapter, the
 * banner screen's JSON payload and item clicks.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.activity.BaseActivity;
import com.android.activity.classlist.adapter.ClassAlbumAdapter;
import com.android.activity.classlist.model.ClassAlbumInfo;
import com.android.activity.classlist.model.ClassAlbumInfoResult;
import com.android.http.request.GetClassAlbumListReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SharedPreferencesUtil;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.velsavo.jujianglibs.widget.UnScrollListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级相册
 */
@ContentViewInject(ContentViewId = R.layout.activity_class_album_list)
public class ClassAlbumListActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener {

    /**
     * Intent extra keys read on start; the same keys are reused when opening the add-album and
     * album-detail screens.
     */
    public static final String CLASS_ID = "class_id";
    public static final String CLASS_NAME = "class_name";

    /**
     * Request codes tell onActivityResult which child screen returned; all three currently lead to
     * the same reload.
     */
    private static final int REQUEST_ADD_ALBUM = 245;
    private static final int REQUEST_SET_BANNER = 246;
    private static final int REQUEST_ALBUM_INFO = 247;

    private EduBar mEduBar;
    private LinearLayout mLlSetBanner;
    private UnScrollListView mListView;
    private ClassAlbumAdapter mAdapter;
    private String mClassId;
    private String mClassName;
    /**
     * Becomes true once any child screen returns RESULT_OK with data, and makes doFinish report
     * RESULT_OK so the caller knows albums may have changed.
     */
    private boolean needNotifyUpdate;
    private AbPullToRefreshView mPullToRefreshView;

    /**
     * Owned here and handed to the adapter by reference, so it is cleared and refilled in place
     * rather than replaced, and the adapter must be notified after each change.
     */
    private final List<ClassAlbumInfo> mList = new ArrayList<ClassAlbumInfo>();

    @Override
    public void initBaseView() {
        super.initBaseView();

        // Either extra may be null if the caller omits it; the values are forwarded unchanged in
        // requests and intents.
        mClassId = getIntent().getStringExtra(CLASS_ID);
        mClassName = getIntent().getStringExtra(CLASS_NAME);

        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        mEduBar.hideGrayLine();
        mEduBar.setTitle(getResources().getString(R.string.class_album_title));
        mEduBar.setTitleColor(getResources().getColor(R.color.black));
        mEduBar.mBackButton.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_black));
        // The title bar's complete button is reused as the add-album entry.
        mEduBar.mComplete.setText(getResources().getString(R.string.class_album_add));
        mEduBar.mComplete.setTextColor(getResources().getColor(R.color.black));

        mLlSetBanner = getView(R.id.ll_set_banner);

        mListView = getView(R.id.listview);
        // The empty layout appears whenever mList has no items, including after a failed first
        // load.
        mListView.setEmptyView(getView(R.id.empty_layout));
        mAdapter = new ClassAlbumAdapter(this, mList);

        mListView.setAdapter(mAdapter);

        mPullToRefreshView = getView(R.id.pull_refresh);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        // Only header refresh is used; one request returns the whole list, so load-more is off.
        mPullToRefreshView.setLoadMoreEnable(false);

        // Only a stored value of exactly 1 shows the add button and banner row; any other value
        // hides both.
        editAblum(SharedPreferencesUtil.getInstance().getInt("albumAble") == 1);

        Tools.disableAutoScrollToBottom((ScrollView)getView(R.id.scrollview));
    }

    /**
     * Shows or hides both permission-gated controls together so they never disagree.
     */
    private void editAblum(boolean haveAuthority){
        if(haveAuthority){
            mEduBar.mComplete.setVisibility(View.VISIBLE);
            mLlSetBanner.setVisibility(View.VISIBLE);
        }else{
            mEduBar.mComplete.setVisibility(View.GONE);
            mLlSetBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void initBaseData() {
        super.initBaseData();

        // The first load shows a waiting dialog; reloads from pull-to-refresh pass false instead.
        requestData(true);
        setLisener();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {

        requestData(false);
    }

    /**
     * Fetches all albums for mClassId and, on success, replaces the contents of mList with them.
     */
    private void requestData(boolean showWaitingDialog) {

        GetClassAlbumListReq req = new GetClassAlbumListReq();
        req.classId = mClassId;

        new DoNetWork(this,mHttpConfig,ClassAlbumInfoResult.class,req,new DoNetWork.MsgCallback(){

            @Override
            public void onResult(boolean isOK, Object data) {
                // On failure mList keeps its previous contents; on success a null result leaves
                // the list empty.
                if (isOK) {
                    try {
                        ClassAlbumInfoResult result = (ClassAlbumInfoResult) data;
                        // Clearing and refilling keeps the same list instance the adapter holds.
                        mList.clear();
                        if (result.getResult() != null)
                            mList.addAll(result.getResult());
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Both indicators are ended on success and failure alike, so the refresh header
                // does not stay open after a failed request.
                mPullToRefreshView.onHeaderRefreshFinish();
                mPullToRefreshView.onFooterLoadFinish();
            }
        }).request(showWaitingDialog);

    }

    private void setLisener(){
        mEduBar.mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFinish();
            }
        });

        mEduBar.mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassAlbumListActivity.this, ClassAlbumAddActivity.class);
                intent.putExtra(CLASS_ID, mClassId);
                intent.putExtra(CLASS_NAME, mClassName);
                startActivityForResult(intent, REQUEST_ADD_ALBUM);
            }
        });

        mLlSetBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassAlbumListActivity.this, ClassAlbumSetBannerActivity.class);
                intent.putExtra(ClassAlbumSetBannerActivity.CLASS_ID, mClassId);
                // The banner screen gets the current album list as JSON, so it reflects whatever
                // the last successful load returned.
                intent.putExtra(ClassAlbumSetBannerActivity.DATA, new Gson().toJson(mList));
                startActivityForResult(intent, REQUEST_SET_BANNER);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    ZhuGeUtil.recordUserEvent("查看相册");
                    // Any exception while building the intent, such as a null item making getId
                    // throw, is printed and the click does nothing.
                    ClassAlbumInfo info = (ClassAlbumInfo) mListView.getItemAtPosition(position);
                    Intent intent = new Intent(ClassAlbumListActivity.this, ClassAlbumInfoActivity.class);
                    intent.putExtra(CLASS_ID, mClassId);
                    intent.putExtra(CLASS_NAME, mClassName);
                    // The album id is passed as a String whatever type getId returns.
                    intent.putExtra("album_id", String.valueOf(info.getId()));
                    intent.putExtra("album_name", info.getName());
                    intent.putExtra("album_discribe", info.getRemark());
                    intent.putExtra("album_cover", info.getConver());
                    startActivityForResult(intent, REQUEST_ALBUM_INFO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child that returns without data, or with any other result code, changes nothing here.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ALBUM_INFO:
                case REQUEST_ADD_ALBUM:
                case REQUEST_SET_BANNER:
                    // Reloads with the waiting dialog and marks the list as changed for the
                    // caller.
                    requestData(true);
                    needNotifyUpdate = true;
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // doFinish runs first so any RESULT_OK is set before the default back handling.
        doFinish();
        super.onBackPressed();
    }

    private void doFinish() {
        // With no change, no result is set and the caller receives the default RESULT_CANCELED.
        if (needNotifyUpdate) {
            setResult(RESULT_OK, getIntent());
        }
        finish();
    }
}
