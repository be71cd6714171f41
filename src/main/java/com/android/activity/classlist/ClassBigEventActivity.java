/*
 * Shows a class's big-event timeline ten items per page inside a pull-to-refresh scroll view with
 * a title bar that fades in as the page scrolls. currentPage and maxPage are shared by header
 * refresh (back to page 1), footer load (next page while below maxPage) and the response callback
 * (step back on a failed later page). Each response replaces or extends mList, fills the display
 * date fields and refreshes the adapter. Tapping an event opens its details and the add button,
 * shown only to the master, opens the add screen; an OK result from either reloads page 1. The
 * scroll offset and the header image height drive the bar's opacity.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseCompatActivity;
import com.android.activity.classlist.adapter.ClassBigEventAdapter;
import com.android.activity.classlist.model.ClassBigEvent;
import com.android.activity.classlist.model.ClassBigEventResult;
import com.android.http.request.GetClassBigEventReq;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.Tools;
import com.android.util.UIUtils;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.activity.PicturePreviewActivity;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.velsavo.jujianglibs.widget.MyScrollView;
import com.velsavo.jujianglibs.widget.UnScrollListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_class_big_event)
public class ClassBigEventActivity extends BaseCompatActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener, MyScrollView.ScrollViewListener {

    /**
     * The adapter is given this instance, so the list is only changed in place, never reassigned.
     */
    private final List<ClassBigEvent.BigEventDataBean> mList = new ArrayList<>();
    private UnScrollListView mListView;
    private ClassBigEventAdapter mAdapter;
    private String mClassId;
    private boolean isMaster;
    /**
     * Both the detail and the add screen use this code, so an OK result from either reloads the
     * list.
     */
    private static final int REQUEST_ADD_BIG_EVENT = 0xEA;
    private AbPullToRefreshView mPullToRefreshView;
    public static final String CLASS_ID = "class_id";
    public static final String IS_MASTER = "is_master";
    /**
     * Page count from the last successful response; it is 0 until one arrives, so an early footer
     * load only shows the all-loaded toast.
     */
    private int maxPage;
    private final int LIMIT_SIZE = 10;
    /**
     * 1-based page number, sent as request.start.
     */
    private int currentPage = 1;
    private ImageView mIvBack;
    private TextView mTvAdd;
    private TextView mTvTitle;
    private ImageView ivHeader;
    private MyScrollView scroll;
    /**
     * Scroll offset at which the bar becomes fully opaque: the header image height minus 48dp, set
     * once after layout.
     */
    private int height;
    private RelativeLayout rlytTitle;

    @Override
    public void initBaseView() {
        super.initBaseView();
        mClassId = getIntent().getStringExtra(CLASS_ID);
        isMaster = getIntent().getBooleanExtra(IS_MASTER, false);
        mTvTitle = (TextView) getView(R.id.tv_title);
        mListView = (UnScrollListView) getView(R.id.listview);
        scroll = (MyScrollView) getView(R.id.scrollview);
        mListView.setEmptyView(getView(R.id.empty_layout));
        mAdapter = new ClassBigEventAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mPullToRefreshView = (AbPullToRefreshView) getView(R.id.pull_refresh);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterLoadListener(this);
        mIvBack = (ImageView) getView(R.id.iv_back);
        mTvAdd = (TextView) getView(R.id.tv_add);
        rlytTitle = (RelativeLayout) getView(R.id.rlyt_title);
        mTvAdd.setVisibility(isMaster ? View.VISIBLE : View.GONE);
        // Inflated without a parent because it is attached below as the list's header view.
        View header = LayoutInflater.from(this).inflate(R.layout.header_bigevent, null);
        ivHeader = (ImageView) header.findViewById(R.id.iv_header);

        ViewTreeObserver vto = ivHeader.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the height is measured once; the scroll listener is
                // attached only after that, so onScrollChanged never sees height still unset.
                ivHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                height = ivHeader.getHeight() - UIUtils.dip2px(ClassBigEventActivity.this, 48);

                //可以监听到高度
                scroll.setScrollViewListener(ClassBigEventActivity.this);
            }
        });

        // The header takes list position 0, which is why item clicks use getItemAtPosition with a
        // type check instead of indexing mList.
        mListView.addHeaderView(header);

    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // Only the first load and reloads after an OK result pass true to request; refresh and
        // paging pass false.
        requestData(true);
        setLisener();
    }


    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        currentPage = 1;
        requestData(false);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Example: with maxPage 3, two footer loads fetch pages 2 and 3, and a third shows the
        // toast.
        if (currentPage < maxPage) {
            currentPage++;
            requestData(false);
        } else {
            Tools.showToast("已加载全部数据", getApplicationContext());
            mPullToRefreshView.onFooterLoadFinish();
        }
    }


    private void requestData(boolean isCache) {
        GetClassBigEventReq request = new GetClassBigEventReq();
        request.classId = mClassId;
        request.limit = LIMIT_SIZE;
        request.start = currentPage;
        new DoNetWork(this, mHttpConfig, ClassBigEventResult.class, request, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                try {
                    if (isSuccess) {
                        ClassBigEventResult result = (ClassBigEventResult) data;
                        ClassBigEvent body = result.getResult();
                        // A null body throws here; the catch logs it and the spinners are still
                        // stopped below.
                        maxPage = body.getPageCount();
                        // Page 1 replaces the list (refresh or reload); later pages append.
                        if (currentPage == 1) {
                            mList.clear();
                        }
                        if (body.getData() != null)
                            mList.addAll(body.getData());

                        // Reformats every item each time, including those from earlier pages.
                        formatDate();
                        mAdapter.notifyDataSetChanged();
                    } else if (currentPage > 1) {
                        // Undoes the increment made in onFooterLoad, so the next footer load asks
                        // for the same page again.
                        currentPage--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both calls run whether the request succeeds, fails or throws, so whichever
                // indicator is active always stops.
                mPullToRefreshView.onHeaderRefreshFinish();
                mPullToRefreshView.onFooterLoadFinish();
            }
        }).request(isCache);
    }

    //格式化时间
    private void formatDate() {
        for (ClassBigEvent.BigEventDataBean bigEventDataBean : mList) {
            if (bigEventDataBean != null) {
                String uiDate = bigEventDataBean.getRecordTime();
                // The record time is reformatted to month/day for uiDate and to the year followed
                // by 年 for uiYear.
                bigEventDataBean.setUiDate(DateUtil.changeDateFormat(uiDate, "yyyy-MM-dd hh:mm:ss", "MM/dd"));
                bigEventDataBean.setUiYear(DateUtil.changeDateFormat(uiDate, "yyyy-MM-dd hh:mm:ss", "yyyy年"));
            }
        }
    }


    private void setLisener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = mListView.getItemAtPosition(position);
                if (obj instanceof ClassBigEvent.BigEventDataBean) {
                    // The analytics event is recorded only for event rows, not for the header.
                    ZhuGeUtil.recordUserEvent("查看大事记");
                    ClassBigEvent.BigEventDataBean data = (ClassBigEvent.BigEventDataBean) obj;
                    Intent intent = new Intent(ClassBigEventActivity.this, ClassBigEventDetailActivity.class);
                    intent.putExtra("BigEventData", data);
                    startActivityForResult(intent, REQUEST_ADD_BIG_EVENT);
                }
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassBigEventActivity.this, ClassBigEventAddActivity.class);
                intent.putExtra("class_id", mClassId);
                startActivityForResult(intent, REQUEST_ADD_BIG_EVENT);
            }
        });

        mAdapter.setOnImagePreviewListener(new ClassBigEventAdapter.OnImagePreviewListener() {
            @Override
            public void onImagePreview(int position, List<String> imgs) {
                Intent intent = new Intent(ClassBigEventActivity.this, PicturePreviewActivity.class);
                intent.putExtra("position", position);
                // The images go as a JSON string, together with the index to open first.
                intent.putExtra("return_data", new Gson().toJson(imgs));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data is ignored even when it is RESULT_OK.
        if (data != null) {
            if (resultCode == RESULT_OK && requestCode == REQUEST_ADD_BIG_EVENT) {
                currentPage = 1;
                requestData(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Three bands: below 100 px the bar is transparent with white icons, from 100 up to height
        // it is partly opaque, and past height it is solid white with black icons; the middle band
        // leaves the icon colours as the previous band set them.
        if (y < 100) {
            mTvTitle.setVisibility(View.GONE);
            mIvBack.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_white));
            mTvAdd.setTextColor(getResources().getColor(R.color.white));
            rlytTitle.setBackgroundResource(R.color.transparent);
        } else if (y < height) {
            mTvTitle.setVisibility(View.VISIBLE);
            float percent = (float) y / height * 255; // 算出滑动的距离所占的百分比，即透明度
            // Example: height 400 and y 200 give 200 / 400 * 255 = 127.5, cast to alpha 127 for
            // both the title text and the bar background.
            mTvTitle.setTextColor(Color.argb((int) percent, 0, 0, 0));

            rlytTitle.setBackgroundColor(Color.argb((int) percent, 255, 255, 255));
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            rlytTitle.setBackgroundColor(Color.WHITE);
            mIvBack.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_black));
            mTvAdd.setTextColor(getResources().getColor(R.color.black));

        }
    }
}
