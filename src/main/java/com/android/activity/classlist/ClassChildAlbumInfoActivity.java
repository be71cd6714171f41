/*
 * Shows one class album's photos as a paged, date-grouped list under a header with the cover,
 * description and upload button, with a title bar that fades in as the page scrolls. initBaseView
 * reads the intent extras and builds the views, and initBaseData loads page one and wires the
 * click listeners. requestData folds each page into two shared lists: mPhotoList, a flat list with
 * running positions that is handed to the preview screen, and mList, the date groups the adapter
 * shows. The edit, upload and preview screens report back through onActivityResult, which sets
 * needNotifyUpdate and may reload from page one. doFinish returns RESULT_OK to the caller only
 * when that flag is set.
 */
package com.android.activity.classlist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseCompatActivity;
import com.android.activity.classlist.adapter.ClassAlbumPhotoAdapter;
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
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.velsavo.jujianglibs.widget.MyScrollView;
import com.velsavo.jujianglibs.widget.UnScrollListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-down refresh reloads page one, pull-up loads the next page, and scroll callbacks drive the
 * title-bar fade.
 */
@ContentViewInject(ContentViewId = R.layout.activity_class_album_info)
public class ClassChildAlbumInfoActivity extends BaseCompatActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener, MyScrollView.ScrollViewListener {

    /**
     * Intent extra keys, also used when starting the upload and edit screens; the edit screen's
     * result is read back with ALBUM_NAME and ALBUM_DISCRIBE.
     */
    public static final String ALBUM_COVER = "album_cover";
    public static final String ALBUM_NAME = "album_name";
    public static final String ALBUM_DISCRIBE = "album_discribe";
    public static final String ALBUM_ID = "album_id";
    public static final String CLASS_ID = "class_id";
    public static final String CLASS_NAME = "class_name";
    public static final String ALBUM_TYPE = "album_type";
    private Activity mActivity;
    private MyScrollView scrollview;
    /**
     * Stays 0 until the cover's first layout. For example, a 600px cover at density 2 gives 600 -
     * 96 = 504.
     */
    private int height;//封面高度减去标题栏高度，标题栏渐变的滚动距离

    private TextView mTvTitle;
    private ImageView mIvMenu;
    private ImageView mIvBack;
    private PopupWindow pw;
    private UnScrollListView mListView;
    private AbPullToRefreshView mPullToRefreshView;
    /**
     * Date groups backing the adapter, appended page by page and cleared when page one comes back.
     */
    private final List<ClassAlbumPhotoItem> mList = new ArrayList<>();
    /**
     * Every kept photo in arrival order. Positions run 0, 1, 2… and this list is cleared along
     * with mList, so a photo's position equals its index here.
     */
    private final List<ClassAlbumDetailBean.DetailsBean.DataBean> mPhotoList = new ArrayList<>();
    private ClassAlbumPhotoAdapter mAdapter;

    /**
     * Request codes that tell the returning screen apart in onActivityResult.
     */
    private static final int REQUEST_EDIT = 0x116;
    private static final int REQUEST_UPLOAD = 0x117;
    private static final int REQUEST_PREVIEW = 0x118;

    private String mClassId;
    private String mClassName;
    private String mAlbumId;

    /**
     * Set whenever the album may have changed (edit, upload, preview, delete) and read only in
     * doFinish.
     */
    private boolean needNotifyUpdate;
    /**
     * Falls back to -1 when the extra is missing; only type 0 shows the menu.
     */
    private int mType;

    private RelativeLayout rlytTitle;
    private ImageView mIvCover;
    private TextView mTvDiscribe;
    private Button mBtnUpload;

    public static final String LIST_TIMEFORMAT = "yyyy/MM/dd";
    /**
     * Create times are converted from this format to LIST_TIMEFORMAT, so all photos from one
     * calendar day carry the same label and can share a group.
     */
    public static final String SRC_TIMEFORMAT = "yyyy-MM-dd hh:mm:ss";

    @Override
    public void initBaseView() {
        super.initBaseView();
        mActivity = this;
        mClassId = getIntent().getStringExtra(CLASS_ID);
        mClassName = getIntent().getStringExtra(CLASS_NAME);
        mAlbumId = getIntent().getStringExtra(ALBUM_ID);
        mType = getIntent().getIntExtra(ALBUM_TYPE, -1);

        scrollview = (MyScrollView) getView(R.id.scrollview);
        mTvTitle = (TextView) getView(R.id.tv_title);
        mIvMenu = (ImageView) getView(R.id.iv_menu);
        mListView = (UnScrollListView) getView(R.id.listview);
        rlytTitle = (RelativeLayout) getView(R.id.rlyt_title);

        mAdapter = new ClassAlbumPhotoAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        mPullToRefreshView = (AbPullToRefreshView) getView(R.id.pull_refresh);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterLoadListener(this);

        mIvBack = (ImageView) getView(R.id.iv_back);

        mTvTitle.setText(getIntent().getStringExtra(ALBUM_NAME));

        // The header is inflated on its own and added as a list header, so it scrolls together
        // with the photos.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.album_header, null);
        mIvCover = (ImageView) view.findViewById(R.id.iv_header);
        mTvDiscribe = (TextView) view.findViewById(R.id.tv_album_discribe);
        mBtnUpload = (Button) view.findViewById(R.id.btn_upload_photo);

        mTvDiscribe.setText(getIntent().getStringExtra(ALBUM_DISCRIBE));
        // The cover is only loaded when a non-empty path was passed.
        if (getIntent().getStringExtra(ALBUM_COVER) != null && !getIntent().getStringExtra(ALBUM_COVER).isEmpty()) {
            ImageLoaderUtil.displayImage(Tools.getCommpleteAddress(getIntent().getStringExtra(ALBUM_COVER)), mIvCover);
        }

        // The cover's height is only known after layout. The listener removes itself so it runs
        // once, and the scroll listener is registered only then, so onScrollChanged never runs
        // with height still 0.
        mIvCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mIvCover.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = mIvCover.getHeight() - UIUtils.dip2px(mActivity, 48);
                scrollview.setScrollViewListener(ClassChildAlbumInfoActivity.this);
            }
        });

        mListView.addHeaderView(view);

        // Headmaster and administrative roles get no upload button in the header; everyone else
        // sees it.
        if (app.isHeadmaster() || app.isAdministrative()) {
            mBtnUpload.setVisibility(View.GONE);
        } else {
            mBtnUpload.setVisibility(View.VISIBLE);
        }

        // The menu offering edit, upload and delete is shown only for album type 0.
        if (mType == 0) {
            mIvMenu.setVisibility(View.VISIBLE);
        } else {
            mIvMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // The first load passes show=true; pull refresh and load-more pass false.
        requestData(true);
        setLisener();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting to page one makes the callback clear both lists before refilling them.
        currentPage = 1;
        requestData(false);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The page counter is advanced before the request. If the request fails, the callback
        // restores it to loadedPage; for example, with 2 of 3 pages loaded, currentPage becomes 3
        // and falls back to 2.
        if (currentPage < maxPage) {
            ++currentPage;
            requestData(false);
        } else {
            // Past the last page no request is made, so the footer load is ended here directly.
            Tools.showToast("已加载全部数据", getApplicationContext());
            mPullToRefreshView.onFooterLoadFinish();
        }
    }

    /**
     * maxPage comes from the server's page count in each response and bounds onFooterLoad.
     * loadedPage is the last page that loaded successfully.
     */
    private int maxPage;
    private int maxCount;
    private final int LIMIT_SIZE = 18;
    private int currentPage = 1;
    private int loadedPage = 1;

    private void requestData(boolean show) {
        GetClassAlbumPhotoListReq req = new GetClassAlbumPhotoListReq();
        req.albumId = mAlbumId;
        req.limit = LIMIT_SIZE;
        // start carries the 1-based page number, not an item offset.
        req.start = currentPage;

        new DoNetWork(this, mHttpConfig, ClassAlbumDetailResult.class, req, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean result, Object data) {
                if (result) {
                    try {
                        ClassAlbumDetailBean details = ((ClassAlbumDetailResult) data).getResult();
                        maxPage = details.getDetails().getPageCount();
                        maxCount = details.getDetails().getTotal();

                        // Page one replaces the lists; later pages append to them.
                        if (currentPage == 1) {
                            mPhotoList.clear();
                            mList.clear();
                        }

                        if (details.getDetails().getData() != null) {
                            for (int i = 0; i < details.getDetails().getData().size(); i++) {
                                ClassAlbumDetailBean.DetailsBean.DataBean photo = details.getDetails().getData().get(i);
                                // Photos with no create time are dropped before they get a
                                // position, so positions stay contiguous.
                                if (photo == null || TextUtils.isEmpty(photo.getCreateTime())) {
                                    continue;
                                }

                                // Positions continue across pages. With 18 photos from page one
                                // kept, the first photo of page two gets position 18.
                                if (mPhotoList.size() == 0) {
                                    photo.setPosition(0);
                                } else {
                                    photo.setPosition(mPhotoList.get(mPhotoList.size() - 1).getPosition() + 1);
                                }
                                mPhotoList.add(photo);

                                // If conversion throws, the raw time string is kept, so the photo
                                // still gets a group under that string.
                                String time = "";
                                try {
                                    time = DateUtil.changeDateFormat(photo.getCreateTime(), SRC_TIMEFORMAT, LIST_TIMEFORMAT);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    time = photo.getCreateTime();
                                }
                                photo.setCreateTime(time);

                                // Each photo is compared only with the last group, so only
                                // consecutive same-date photos merge. Dates A, A, B, A give three
                                // groups: A(2), B, A(1). The first photo of a new page can join
                                // the last group of the previous page.
                                if (mList.size() > 0) {
                                    ClassAlbumPhotoItem model = mList.get(mList.size() - 1);
                                    if (photo.getCreateTime().equals(model.getTime())) {
                                        if (model.getPhotos() == null) {
                                            model.setPhotos(new ArrayList<ClassAlbumDetailBean.DetailsBean.DataBean>());
                                        }
                                        model.getPhotos().add(photo);
                                    } else {
                                        model = new ClassAlbumPhotoItem();
                                        model.setTime(photo.getCreateTime());
                                        if (model.getPhotos() == null) {
                                            model.setPhotos(new ArrayList<ClassAlbumDetailBean.DetailsBean.DataBean>());
                                        }
                                        model.getPhotos().add(photo);
                                        mList.add(model);
                                    }
                                } else {
                                    ClassAlbumPhotoItem model = new ClassAlbumPhotoItem();
                                    model.setTime(photo.getCreateTime());
                                    if (model.getPhotos() == null) {
                                        model.setPhotos(new ArrayList<ClassAlbumDetailBean.DetailsBean.DataBean>());
                                    }
                                    model.getPhotos().add(photo);
                                    mList.add(model);
                                }
                            }
                        }

                        mAdapter.notifyDataSetChanged();
                        loadedPage = currentPage;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure, rewind to the last page that actually loaded.
                    currentPage = loadedPage;
                }

                // Both indicators are finished whichever gesture started the request, on success
                // or failure.
                mPullToRefreshView.onHeaderRefreshFinish();
                mPullToRefreshView.onFooterLoadFinish();
            }
        }).request(show);
    }

    private void setLisener() {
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

        // The preview gets the whole flat list as JSON plus the tapped photo's position, which is
        // its index in that list.
        mAdapter.setOnPhotoPreviewListener(new ClassAlbumPhotoAdapter.OnPhotoPreviewListener() {

            @Override
            public void onPhotoPreview(ClassAlbumDetailBean.DetailsBean.DataBean photo) {
                if (photo != null) {
                    ZhuGeUtil.recordUserEvent("查看照片");
                    Intent intent = new Intent(ClassChildAlbumInfoActivity.this, ClassPhotoPreviewActivity.class);
                    intent.putExtra("position", photo.getPosition());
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
        // Only results that come back with RESULT_OK and a non-null Intent are handled.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                // Edit only updates the title and description from the returned extras; the photos
                // are not reloaded.
                case REQUEST_EDIT:
                    mTvTitle.setText(data.getStringExtra(ALBUM_NAME));
                    mTvDiscribe.setText(data.getStringExtra(ALBUM_DISCRIBE));
                    needNotifyUpdate = true;
                    break;
                case REQUEST_UPLOAD:
                    needNotifyUpdate = true;
                    currentPage = 1;
                    requestData(true);
                    break;
                // Preview marks the album changed every time, reloads from page one only when the
                // "del" flag is true, and swaps the cover when a non-empty one is returned.
                case REQUEST_PREVIEW:
                    needNotifyUpdate = true;
                    if (data.getBooleanExtra("del", false)) {
                        currentPage = 1;
                        requestData(true);
                    }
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

    private void doUploadPhoto() {
        Intent intent = new Intent(ClassChildAlbumInfoActivity.this, ClassAlbumPhotoUploadActivity.class);
        intent.putExtra(ClassChildAlbumInfoActivity.ALBUM_ID, mAlbumId);
        intent.putExtra(ClassChildAlbumInfoActivity.CLASS_ID, mClassId);
        startActivityForResult(intent, REQUEST_UPLOAD);
    }

    /**
     * Built lazily on the first showPop and reused after that. Each item dismisses the popup
     * before acting.
     */
    private void initPopupwindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pw_class_album_menu, null);
        pw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvEdit = (TextView) view.findViewById(R.id.tv_edit);
        TextView tvUpload = (TextView) view.findViewById(R.id.tv_upload);
        TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);

        tvUpload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                }
                doUploadPhoto();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                }
                delAlbum();
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                }
                Intent intent = new Intent(ClassChildAlbumInfoActivity.this, ClassAlbumAddActivity.class);
                intent.putExtra(CLASS_ID, mClassId);
                intent.putExtra(CLASS_NAME, mClassName);
                intent.putExtra(ALBUM_ID, mAlbumId);
                // The edit screen receives the currently shown texts, which may already include
                // earlier edits.
                intent.putExtra(ALBUM_NAME, mTvTitle.getText().toString());
                intent.putExtra(ALBUM_DISCRIBE, mTvDiscribe.getText().toString());
                startActivityForResult(intent, REQUEST_EDIT);
            }
        });

        // With focus, a background drawable and outside touch enabled, a touch outside the popup
        // dismisses it.
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setOutsideTouchable(true);
    }

    private void showPop() {
        if (pw == null) {
            initPopupwindow();
        }
        pw.showAsDropDown(mIvMenu, 0, 0);
    }

    /**
     * On failure nothing happens and the screen stays open.
     */
    private void delAlbum() {
        DelClassAlbumReq req = new DelClassAlbumReq();
        req.id = mAlbumId;
        new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean result, Object data) {
                if (result) {
                    // After a successful delete the screen closes, telling the caller to refresh.
                    needNotifyUpdate = true;
                    doFinish();
                }
            }
        }).request("正在删除...");
    }

    @Override
    public void onBackPressed() {
        // doFinish sets the result before super's own finish runs.
        doFinish();
        super.onBackPressed();
    }

    private void doFinish() {
        if (needNotifyUpdate) {
            // The caller receives its own launching Intent back as the result data.
            setResult(RESULT_OK, getIntent());
        }
        finish();
    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {

        // Scroll offsets below 100 keep the bar transparent with white icons and no title. From
        // 100 up to height, the alpha is y / height * 255; for example, with height 504 and y 252
        // the alpha is 127. At height or beyond, the bar is opaque white. If height is 100 or
        // less, the middle branch never runs.
        if (y < 100) {
            mTvTitle.setVisibility(View.GONE);
            mIvBack.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_white));
            mIvMenu.setImageDrawable(getResources().getDrawable(R.drawable.actionbar_menu_point));
            rlytTitle.setBackgroundResource(R.color.transparent);
        } else if (y < height) {
            float a = (float) y / height * 255;
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setTextColor(Color.argb((int) a, 0, 0, 0));
            mIvBack.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_black));
            rlytTitle.setBackgroundColor(Color.argb((int) a, 255, 255, 255));
            mIvMenu.setImageDrawable(getResources().getDrawable(R.drawable.ic_more));
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            rlytTitle.setBackgroundColor(Color.WHITE);
            mIvBack.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_black));
            mIvMenu.setImageDrawable(getResources().getDrawable(R.drawable.ic_more));
        }

    }

}
