/*
 * Shows one class album: a header with the cover, description and sub-albums, then its photos
 * grouped under one heading per day, loaded page by page from the server. Each page request,
 * whether from the first load, pull-down, pull-up or a returning child screen, goes through
 * requestData, which on page 1 clears three shared lists and then fills them again. mList holds
 * the day groups shown by the main adapter, mPhotoList holds every photo in order for the preview
 * screen, and mChildList holds the sub-albums. Edits, uploads, deletions and previews set
 * needNotifyUpdate, and doFinish then returns RESULT_OK so the caller knows something changed.
 */
package com.android.activity.classlist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseCompatActivity;
import com.android.activity.classlist.adapter.ClassAlbumPhotoAdapter;
import com.android.activity.classlist.adapter.ClassChildAlbumAdapter;
import com.android.activity.classlist.model.ClassAlbumDetailBean;
import com.android.activity.classlist.model.ClassAlbumDetailResult;
import com.android.activity.classlist.model.ClassAlbumPhotoItem;
import com.android.http.request.DelClassAlbumReq;
import com.android.http.request.GetClassAlbumPhotoListReq;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.Tools;
import com.android.util.UIUtils;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.SharedPreferencesUtil;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.velsavo.jujianglibs.widget.MyScrollView;
import com.velsavo.jujianglibs.widget.UnScrollListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级相册--相册详情
 */
@ContentViewInject(ContentViewId = R.layout.activity_class_album_info)
public class ClassAlbumInfoActivity extends BaseCompatActivity implements
        AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener,
        MyScrollView.ScrollViewListener {
    /* intent param */
    public static final String CLASS_ID = "class_id";
    /**
     * These extra keys are used both to read this screen's own intent and to fill the intents for
     * the child album, upload and edit screens, so those screens must read the same keys.
     */
    public static final String CLASS_NAME = "class_name";
    public static final String ALBUM_ID = "album_id";
    public static final String ALBUM_NAME = "album_name";
    public static final String ALBUM_DISCRIBE = "album_discribe";
    public static final String ALBUM_COVER = "album_cover";
    public static final String ALBUM_TYPE = "album_type";
    /**
     * SRC_TIMEFORMAT is the pattern used to parse each photo's createTime, and LIST_TIMEFORMAT is
     * the day label that photos are grouped under.
     */
    public static final String SRC_TIMEFORMAT = "yyyy-MM-dd hh:mm:ss";
    public static final String LIST_TIMEFORMAT = "yyyy/MM/dd";

    private Activity mActivity;
    /**
     * One entry per day label, in server order; each entry owns the photos that share that label.
     */
    private final List<ClassAlbumPhotoItem> mList = new ArrayList<>();
    private ClassAlbumPhotoAdapter mAdapter;
    private ClassChildAlbumAdapter mChildAdapter;
    private ImageView mIvBack;
    private ImageView mIvMenu;
    private ImageView mIvCover;
    private UnScrollListView mListView;
    private UnScrollListView mChildListView;
    private TextView mTvTitle;
    private TextView mTvDiscribe;
    private Button mBtnUpload;
    private String mClassId;
    private String mClassName;
    private String mAlbumId;
    private AbPullToRefreshView mPullToRefreshView;

    /**
     * Filled only from a page-1 response and shown in the header list by mChildAdapter.
     */
    private List<ClassAlbumDetailBean.ChildAlbumListBean> mChildList=new ArrayList<>();
    /**
     * All shown photos in load order; each photo's position field is its index here, which the
     * preview screen relies on.
     */
    private final List<ClassAlbumDetailBean.DetailsBean.DataBean> mPhotoList = new ArrayList<>();
    /**
     * Set once after the first layout to the cover height minus 48dp. Until then it stays 0 and no
     * scroll listener is attached.
     */
    private int height;//可伸展的高度
    private RelativeLayout rlytTitle;
    private MyScrollView scrollview;

    /**
     * Request codes that onActivityResult uses to tell the returning screens apart.
     */
    private static final int REQUEST_EDIT = 278;
    private static final int REQUEST_UPLOAD = 279;
    private static final int REQUEST_PREVIEW = 280;
    private static final int REQUEST_CHILD = 281;
    /**
     * Page size sent to the server; req.start carries the page number, not an item offset.
     */
    private final int LIMIT_SIZE = 18;
    private int currentPage = 1;// 当前页数，默认1
    /**
     * Stays 0 until the first response arrives, so a footer load before then only shows the "all
     * loaded" toast.
     */
    private int maxPage;// 最大页数，默认0
    private int maxCount;// 最多条数
    /**
     * Set by any change made from this screen; doFinish reads it to decide whether to report
     * RESULT_OK.
     */
    private boolean needNotifyUpdate;

    /**
     * Built lazily on the first menu tap and reused afterwards.
     */
    private PopupWindow pw;

    @Override
    public void initBaseView() {
        super.initBaseView();
        mActivity = this;
        mClassId = getIntent().getStringExtra(CLASS_ID);
        mClassName = getIntent().getStringExtra(CLASS_NAME);
        mAlbumId = getIntent().getStringExtra(ALBUM_ID);
        scrollview= (MyScrollView) getView(R.id.scrollview);
        mTvTitle = (TextView) getView(R.id.tv_title);
        mIvMenu = (ImageView) getView(R.id.iv_menu);
        mListView = (UnScrollListView) getView(R.id.listview);
        rlytTitle= (RelativeLayout) getView(R.id.rlyt_title);


        mAdapter = new ClassAlbumPhotoAdapter(this, mList);
        mChildAdapter = new ClassChildAlbumAdapter(this, mChildList);
        mListView.setAdapter(mAdapter);
        // 创建下拉刷新
        mPullToRefreshView = (AbPullToRefreshView) getView(R.id.pull_refresh);
        // 设置监听器
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterLoadListener(this);
        mIvBack = (ImageView) getView(R.id.iv_back);
        mTvTitle.setText(getIntent().getStringExtra(ALBUM_NAME));

        // The header shares the page scroll with the photo rows because it is added as a list
        // header rather than placed in the layout.
        View v = LayoutInflater.from(mActivity).inflate(R.layout.album_header,
                null);
        mIvCover = (ImageView) v.findViewById(R.id.iv_header);
        mTvDiscribe = (TextView) v.findViewById(R.id.tv_album_discribe);
        mBtnUpload = (Button) v.findViewById(R.id.btn_upload_photo); //上传照片按钮
        mChildListView= (UnScrollListView) v.findViewById(R.id.listview);
        mChildListView.setAdapter(mChildAdapter);
        // Opens the tapped sub-album with the same class info; any exception is caught and
        // printed, so a bad item leaves the user on this screen.
        mChildListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    ZhuGeUtil.recordUserEvent("查看相册");

                    ClassAlbumDetailBean.ChildAlbumListBean bean = (ClassAlbumDetailBean.ChildAlbumListBean) mChildListView.getItemAtPosition(position);
                    // to detail
                    Intent intent = new Intent(ClassAlbumInfoActivity.this,
                            ClassChildAlbumInfoActivity.class);
                    intent.putExtra(CLASS_ID, mClassId);
                    intent.putExtra(CLASS_NAME, mClassName);
                    // The sub-album id is turned into a string because this screen and its targets
                    // read ALBUM_ID with getStringExtra.
                    intent.putExtra(ALBUM_ID, bean.getId()+"");
                    intent.putExtra(ALBUM_NAME, bean.getName());
                    intent.putExtra(ALBUM_DISCRIBE, bean.getRemark());
                    intent.putExtra(ALBUM_COVER, bean.getConver());
                    intent.putExtra(ALBUM_TYPE, bean.getType());
                    startActivityForResult(intent, REQUEST_CHILD);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mTvDiscribe.setText(getIntent().getStringExtra(ALBUM_DISCRIBE));

        // The cover is loaded only when the extra is present and non-empty; otherwise the header
        // image keeps its layout default.
        if (getIntent().getStringExtra(ALBUM_COVER) != null
                && !getIntent().getStringExtra(ALBUM_COVER).isEmpty()) {
            ImageLoaderUtil.displayImage(
                    Tools.getCommpleteAddress(getIntent().getStringExtra(
                            ALBUM_COVER)), mIvCover);
        }
        // The cover height is known only after layout, so height is measured in a one-shot global
        // layout callback.
        mIvCover.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed at once so that later layouts cannot recompute height or attach
                        // the listener again.
                        mIvCover.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        // The 48dp subtracted matches the title bar, so the bar turns fully opaque
                        // when the cover's lower edge reaches it.
                        height = mIvCover.getHeight()
                                - UIUtils.dip2px(mActivity, 48);
                        // Attached only now, so onScrollChanged never runs against a height of 0.
                        scrollview
                                .setScrollViewListener(ClassAlbumInfoActivity.this);
                    }
                });
        mListView.addHeaderView(v);
        // Headmaster and administrative roles get no upload button in the header; they can still
        // upload through the menu when it is shown.
        if (app.isHeadmaster() || app.isAdministrative()) {
            mBtnUpload.setVisibility(View.GONE);
        } else {
            mBtnUpload.setVisibility(View.VISIBLE);
        }
        // 班级相册权限没开启的时候，不显示更多
        if(SharedPreferencesUtil.getInstance().getInt("albumAble")==1){
            mIvMenu.setVisibility(View.VISIBLE);
        }else{
            mIvMenu.setVisibility(View.GONE);
        }

    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // The first load shows a progress dialog; later refreshes rely on the pull view's own
        // indicator.
        requestData(true);
        setLisener();
    }


    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // 刷新
        currentPage = 1;
        // Resetting to page 1 makes requestData clear the lists before adding the fresh results.
        requestData(false);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // 加载更多
        if (currentPage < maxPage) {
            currentPage++;
            requestData(false);
        } else {
            Tools.showToast("已加载全部数据", getApplicationContext());
            mPullToRefreshView.onFooterLoadFinish();
        }
    }

    /**
     * 请求照片列表，并根据服务端返回的数据按日期分组
     */
    private void requestData(boolean showDialog) {
        // Sends one page request. The callback merges the photos into the day groups and resets
        // the pull-view indicators whether it succeeded or not.
        GetClassAlbumPhotoListReq req = new GetClassAlbumPhotoListReq();
        req.albumId = mAlbumId;
        req.limit = LIMIT_SIZE;
        req.start = currentPage;
        new DoNetWork(ClassAlbumInfoActivity.this, mHttpConfig,
                ClassAlbumDetailResult.class, req,
                new DoNetWork.MsgCallback() {

                    @Override
                    public void onResult(boolean success, Object info) {
                        if (success) {
                            try {
                                ClassAlbumDetailBean bean = ((ClassAlbumDetailResult) info)
                                        .getResult();
                                // maxPage comes from every response, so a pull-up after a refresh
                                // uses the newest page count.
                                maxPage = bean.getDetails().getPageCount();
                                maxCount = bean.getDetails().getTotal();
                                // Clearing here rather than before the request keeps the old
                                // content on screen until a page-1 response actually arrives.
                                if (currentPage == 1) {
                                    // 查询第一页，则清空数据
                                    mPhotoList.clear();
                                    mList.clear();
                                    mChildList.clear();
                                }
                                // Child albums are taken from page 1 only; later pages repeat
                                // them.
                                if (currentPage == 1 && bean.getChildAlbumList()!=null){
                                    // Sub-albums are added only on page 1, after the clear above,
                                    // so the list is never doubled.
                                    mChildList.addAll(bean.getChildAlbumList());
                                }

                                if (bean.getDetails().getData() != null) {
                                    for (int i = 0; i < bean.getDetails()
                                            .getData().size(); i++) {
                                        ClassAlbumDetailBean.DetailsBean.DataBean b = bean.getDetails().getData()
                                                .get(i);
                                        // Photos without createTime are skipped entirely, so they
                                        // appear neither in a day group nor in the preview list.
                                        if (b != null
                                                && !TextUtils.isEmpty(b
                                                .getCreateTime())) {
                                            // Positions continue across pages: with 18 photos on
                                            // page 1 at 0..17, the first photo of page 2 gets 18.
                                            if (mPhotoList.size() == 0) {
                                                b.setPosition(0);
                                            } else {
                                                b.setPosition(mPhotoList
                                                        .get(mPhotoList.size() - 1)
                                                        .getPosition() + 1);
                                            }
                                            mPhotoList.add(b);
                                            // If the date cannot be parsed, the raw server string
                                            // becomes the label, so such photos group only with
                                            // identical raw strings.
                                            String time = null;
                                            try {
                                                time = DateUtil
                                                        .changeDateFormat(
                                                                b.getCreateTime(),
                                                                SRC_TIMEFORMAT,
                                                                LIST_TIMEFORMAT);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                time = b.getCreateTime();
                                            }
                                            // The bean is the same object already held in
                                            // mPhotoList, so the preview screen also receives the
                                            // reformatted date.
                                            b.setCreateTime(time);
                                            // 日期不同，直接添加数据，否则加到同一个对象里
                                            if (mList.size() > 0) {
                                                ClassAlbumPhotoItem _b = mList
                                                        .get(mList.size() - 1);
                                                if (b.getCreateTime().equals(
                                                        _b.getTime())) {
                                                    if (_b.getPhotos() == null)
                                                        _b.setPhotos(new ArrayList<>());
                                                    _b.getPhotos().add(b);
                                                } else {
                                                    _b = new ClassAlbumPhotoItem();
                                                    _b.setTime(b.getCreateTime());
                                                    if (_b.getPhotos() == null)
                                                        _b.setPhotos(new ArrayList<>());
                                                    _b.getPhotos().add(b);
                                                    mList.add(_b);
                                                }
                                            } else {
                                                ClassAlbumPhotoItem _b = new ClassAlbumPhotoItem();
                                                _b.setTime(b.getCreateTime());
                                                if (_b.getPhotos() == null)
                                                    _b.setPhotos(new ArrayList<>());
                                                _b.getPhotos().add(b);
                                                mList.add(_b);
                                            }
                                        }
                                    }
                                }

                                // Both adapters are refreshed because a page-1 response can change
                                // the sub-albums as well as the photos.
                                mAdapter.notifyDataSetChanged();
                                mChildAdapter.notifyDataSetChanged();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (currentPage > 1) {
                            // Undoing the increment made in onFooterLoad means the next pull-up
                            // asks for the same page again.
                            currentPage--;
                        }
                        // Both indicators are finished on every callback, even after a caught
                        // parsing error, so neither spinner stays stuck.
                        mPullToRefreshView.onHeaderRefreshFinish();
                        mPullToRefreshView.onFooterLoadFinish();
                    }
                }).request(showDialog);
    }

    /**
     * 监听事件
     */
    private void setLisener() {
        // Wires the back arrow, the menu icon, photo taps and the header upload button; this needs
        // the views and adapter built in initBaseView.
        mIvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doFinish();
            }
        });

        mIvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });

        mAdapter.setOnPhotoPreviewListener(new ClassAlbumPhotoAdapter.OnPhotoPreviewListener() {
            @Override
            public void onPhotoPreview(ClassAlbumDetailBean.DetailsBean.DataBean selectedPhoto) {
                // The preview receives the whole flat list as JSON plus the tapped photo's index,
                // so it can page through every photo loaded so far.
                if (selectedPhoto != null) {
                    ZhuGeUtil.recordUserEvent("查看照片");

                    Intent intent = new Intent(ClassAlbumInfoActivity.this,
                            ClassPhotoPreviewActivity.class);
                    intent.putExtra("position", selectedPhoto.getPosition());
                    intent.putExtra("data", new Gson().toJson(mPhotoList));
                    startActivityForResult(intent, REQUEST_PREVIEW);
                }
            }
        });
        mBtnUpload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doUploadPhoto();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data or without RESULT_OK are ignored, so a cancelled child screen
        // changes nothing here.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                // An edit only renames the screen locally; no reload is needed because the photos
                // are unchanged.
                case REQUEST_EDIT:
                    mTvTitle.setText(data.getStringExtra(ALBUM_NAME));
                    mTvDiscribe.setText(data.getStringExtra(ALBUM_DISCRIBE));
                    needNotifyUpdate = true;
                    break;
                // A sub-album change or an upload can change the photo list, so both reload from
                // page 1 with a dialog.
                case REQUEST_CHILD:
                case REQUEST_UPLOAD:
                    needNotifyUpdate = true;
                    currentPage = 1;
                    requestData(true);
                    break;
                // The preview may delete photos (flagged by "del") and may set a new cover, and it
                // reports these separately.
                case REQUEST_PREVIEW:
                    needNotifyUpdate = true;
                    if (data.getBooleanExtra("del", false)) {
                        // 重新初始化
                        currentPage = 1;
                        requestData(true);
                    }
                    // The cover is updated independently of the reload, so a cover change without
                    // a deletion causes no network request.
                    String cover = data.getStringExtra("cover");
                    if (!TextUtils.isEmpty(cover)) {
                        ImageLoaderUtil.displayImage(Tools.getCommpleteAddress(cover), mIvCover);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 上传照片
    private void doUploadPhoto() {
        // Starts the upload screen for this album; its result comes back as REQUEST_UPLOAD and
        // triggers a reload.
        Intent intent = new Intent(ClassAlbumInfoActivity.this,
                ClassAlbumPhotoUploadActivity.class);
        intent.putExtra(ALBUM_ID, mAlbumId);
        intent.putExtra(CLASS_ID, mClassId);
        startActivityForResult(intent, REQUEST_UPLOAD);
    }

    /**
     * Builds the menu with edit, upload and delete entries; each entry dismisses the popup before
     * acting.
     */
    private void initPopupwindow() {
        View menuView = LayoutInflater.from(this).inflate(
                R.layout.pw_class_album_menu, null);
        pw = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        TextView TvEdit = (TextView) menuView.findViewById(R.id.tv_edit);
        TextView TvUpload = (TextView) menuView.findViewById(R.id.tv_upload);
        TextView TvDelete = (TextView) menuView.findViewById(R.id.tv_delete);
        TvUpload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                }
                doUploadPhoto();
            }
        });
        TvDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                }
                delAlbum();
            }
        });

        TvEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                }
                Intent intent = new Intent(ClassAlbumInfoActivity.this,
                        ClassAlbumAddActivity.class);
                intent.putExtra(CLASS_ID, mClassId);
                intent.putExtra(CLASS_NAME, mClassName);
                intent.putExtra(ALBUM_ID, mAlbumId);
                // The current on-screen title and description are sent rather than the intent
                // extras, so an earlier edit in this session is what the editor shows.
                intent.putExtra(ALBUM_NAME, mTvTitle.getText().toString());
                intent.putExtra(ALBUM_DISCRIBE, mTvDiscribe.getText().toString());
                startActivityForResult(intent, REQUEST_EDIT);
            }
        });
        // Focusable plus a background drawable plus outside-touchable lets the back key or a tap
        // outside dismiss the popup.
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setOutsideTouchable(true);
    }

    //显示PopupWindow
    private void showPop() {
        if (pw == null) {
            initPopupwindow();
        }
        // Shown just below the menu icon with no offset.
        pw.showAsDropDown(mIvMenu,0,0);
    }

    private void delAlbum() {
        // Asks the server to delete this whole album, showing a progress message while the request
        // is pending.
        DelClassAlbumReq req = new DelClassAlbumReq();
        req.id = mAlbumId;
        new DoNetWork(ClassAlbumInfoActivity.this, mHttpConfig, EmptyBean.class, req,
                new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean success, Object info) {
                        // On a failed delete the screen stays open. On success it closes,
                        // reporting RESULT_OK so the album list reloads.
                        if (success) {
                            needNotifyUpdate = true;
                            doFinish();
                        }
                    }
                }).request("正在删除...");
    }

    @Override
    public void onBackPressed() {
        doFinish();
        super.onBackPressed();
    }

    private void doFinish() {
        // The caller's own intent is returned as result data; without any change no result is set
        // here, leaving the Activity default.
        if (needNotifyUpdate) {
            setResult(RESULT_OK, getIntent());
        }
        finish();
    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
        // Near the top the bar is transparent with light icons and no title, so the cover shows
        // through.
        if (y < 100) {
            mTvTitle.setVisibility(View.GONE);
            mIvBack.setImageDrawable(getResources().getDrawable(
                    R.drawable.back_arrow_white));
            mIvMenu.setImageDrawable(getResources().getDrawable(
                    R.drawable.actionbar_menu_point));
            rlytTitle.setBackgroundResource(R.color.transparent);

        } else if (y < height) {
            // If height is 100 or less this band is never reached, and the bar jumps from
            // transparent straight to white.
            mTvTitle.setVisibility(View.VISIBLE);
            // The bar fades in linearly: with height 500 and y 250, alpha is 0.5 × 255 = 127.5,
            // cast to 127, so both the title text and the white background are about half opaque.
            int alpha = (int) (((float) y / (float) (height)) * 255);
            mTvTitle.setTextColor((Color.argb(alpha, 0, 0, 0)));
            mIvBack.setImageDrawable(getResources().getDrawable(
                    R.drawable.back_arrow_black));
            rlytTitle.setBackgroundColor((Color.argb(alpha, 255, 255, 255)));

            mIvMenu.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_more));
        } else {
            // Past height the bar is opaque white with dark icons, matching the end of the fade.
            mTvTitle.setVisibility(View.VISIBLE);
            rlytTitle.setBackgroundColor((Color.WHITE));
            mIvBack.setImageDrawable(getResources().getDrawable(
                    R.drawable.back_arrow_black));
            mIvMenu.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_more));
        }
    }
}
