/*
 * Shows a swipeable, zoomable preview of class album photos that arrive as a JSON list in the
 * launching intent. It also shows a page counter, the photo's description, and who uploaded it and
 * when. Users with rights can delete the current photo or make it the album cover through network
 * requests. mPosition is the shared cursor: the pager writes it, and the delete, cover and info
 * code read it. initBaseData uses the pager set up by initBaseView, so the views must be bound
 * first, and doFinish returns the changes to the caller.
 */
package com.android.activity.classlist;

import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.classlist.model.ClassAlbumPhotoInfo;
import com.android.http.request.DelClassAlbumPhotoReq;
import com.android.http.request.SetClassAlbumCoverReq;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.SharedPreferencesUtil;
import com.velsavo.jujianglibs.widget.ExtendedViewPager;
import com.velsavo.jujianglibs.widget.TouchImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.class_photo_preview_activity)
public class ClassPhotoPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Result extra: true once a delete reply has arrived.
     */
    public static final String IS_DEL = "del";
    /**
     * Result extra holding the URL chosen as the new cover, or null if none was set.
     */
    public static final String COVER = "cover";
    public static final String POSITION_NAME = "position";
    public static final String DATA = "data";
    /**
     * Pattern used to parse getCreateTime; the output pattern below appends the word for
     * "uploaded".
     */
    public static final String SRC_TIMEFORMAT = "yyyy/MM/dd";
    public static final String OUT_TIMEFORMAT = "yyyy年MM月dd日上传";

    private ImageView mIvBack;
    private TextView mTvSetCover;
    private RelativeLayout mRlBottom;
    private ImageView mIvDel;
    private ExtendedViewPager viewPager;
    private TextView mTvDiscribe;
    private TextView mTvTime;
    private ImageView mIvDicribe;
    private TextView mTvPageCount;

    /**
     * One TouchImageView per photo, built once in initBaseData at the same indexes as mPhotos; the
     * adapter hands these out instead of creating views.
     */
    private final List<TouchImageView> mImageViews = new ArrayList<>();
    private ViewPagerAdapter mAdapter;
    private final List<ClassAlbumPhotoInfo> mPhotos = new ArrayList<>();
    /**
     * Index of the page shown, taken from the intent and then updated by onPageSelected.
     */
    private int mPosition;
    private String mCoverUrl;
    private boolean isDelete;

    private boolean isMaster;
    /**
     * Only when this is true does doFinish set RESULT_OK with the extras.
     */
    private boolean needNotifyUpdate = false;

    @Override
    public void initBaseView() {
        super.initBaseView();
        viewPager = (ExtendedViewPager) getView(R.id.viewpager_pic);
        viewPager.addOnPageChangeListener(this);
        mIvBack = (ImageView) getView(R.id.iv_back);
        mTvSetCover = (TextView) getView(R.id.tv_set_cover);
        mTvDiscribe = (TextView) getView(R.id.tv_discribe);
        mTvTime = (TextView) getView(R.id.tv_time);
        mIvDel = (ImageView) getView(R.id.iv_viewpager_del);
        mRlBottom = (RelativeLayout) getView(R.id.rl_bottom);
        mIvDicribe = (ImageView) getView(R.id.iv_discribe);
        mTvPageCount = (TextView) getView(R.id.tv_viewpager_page);
        initListener();

        // The cover and delete controls start visible only for the "isMaster" flag. showPhotoInfo
        // then shows delete for the master or the uploader of the photo shown, and hides it
        // otherwise.
        isMaster = SharedPreferencesUtil.getInstance().getBoolean("isMaster");
        if (isMaster) {
            mTvSetCover.setVisibility(View.VISIBLE);
            mIvDel.setVisibility(View.VISIBLE);
        } else {
            mTvSetCover.setVisibility(View.GONE);
            mIvDel.setVisibility(View.GONE);
        }
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        String data = getIntent().getStringExtra(DATA);
        // Falls back to the first photo when no position extra is given.
        mPosition = getIntent().getIntExtra(POSITION_NAME, 0);

        if (!TextUtils.isEmpty(data)) {
            // Gson builds the typed list; malformed JSON makes fromJson throw rather than return
            // null.
            List<ClassAlbumPhotoInfo> list = new Gson().fromJson(data, new TypeToken<List<ClassAlbumPhotoInfo>>() {
            }.getType());

            if (list != null) {
                mPhotos.addAll(list);
            }

            // With no photos the pager gets no adapter and the counter and info stay empty.
            if (mPhotos == null || mPhotos.size() == 0) {
                return;
            }

            for (int i = 0; i < mPhotos.size(); i++) {
                TouchImageView image = new TouchImageView(this);
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mImageViews.add(image);
            }
            mAdapter = new ViewPagerAdapter(mPhotos);
            viewPager.setAdapter(mAdapter);
            // The explicit counter and info calls below fill the screen without relying on
            // onPageSelected firing for the starting page.
            viewPager.setCurrentItem(mPosition);
            setPageCount(mPosition);
            showPhotoInfo();
        }
    }

    private void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doFinish();
            }
        });

        mIvDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final DelClassAlbumPhotoReq req = new DelClassAlbumPhotoReq();

                // Rejects a stale or out-of-range cursor before any request is built.
                if (mPosition < 0 || mPosition >= mPhotos.size() || mPhotos.get(mPosition) == null) {
                    Tools.showToast("删除失败", getApplicationContext());
                    return;
                }

                req.id = String.valueOf(mPhotos.get(mPosition).getId());
                DoNetWork.MsgCallback callback = new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean isSuc, Object result) {
                        // These flags are set on every reply, success or not, so doFinish will
                        // report IS_DEL true after any delete attempt.
                        needNotifyUpdate = true;
                        isDelete = true;
                        if (isSuc) {
                            try {
                                if (mPosition >= 0 && mPosition < mPhotos.size()) {
                                    // mPosition is left as is, so it now indexes the photo that
                                    // followed the removed one, or equals the new size if the last
                                    // photo was removed.
                                    mPhotos.remove(mPosition);
                                    // Because getItemPosition returns POSITION_NONE, this makes
                                    // the pager rebuild its pages from the shortened list.
                                    mAdapter.notifyDataSetChanged();
                                    setPageCount(mPosition);
                                    showPhotoInfo();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Closing happens once the album has no photos left, returning the
                            // delete result.
                            if (mPhotos.size() == 0) {
                                doFinish();
                            }
                        }
                    }
                };

                DoNetWork net = new DoNetWork(ClassPhotoPreviewActivity.this, mHttpConfig, EmptyBean.class, req, callback);
                net.request("正在删除...");
            }
        });

        mTvSetCover.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final SetClassAlbumCoverReq req = new SetClassAlbumCoverReq();

                if (mPosition >= 0 && mPosition < mPhotos.size() && mPhotos.get(mPosition) != null) {
                    ClassAlbumPhotoInfo info = mPhotos.get(mPosition);
                    // The request carries the current photo's album id and URL; converUrl is the
                    // request's own field name.
                    req.albumId = String.valueOf(info.getAlbumId());
                    req.converUrl = info.getPhotoUrl();
                } else {
                    Tools.showToast("设置失败", getApplicationContext());
                    return;
                }

                DoNetWork.MsgCallback callback = new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean isSuc, Object result) {
                        if (isSuc) {
                            Tools.showToast("设置成功", getApplicationContext());
                            // Keeping the URL from the request, not from mPhotos, keeps it right
                            // even if the cursor has moved since the click.
                            mCoverUrl = req.converUrl;

                            needNotifyUpdate = true;
                        }
                    }
                };

                DoNetWork net = new DoNetWork(ClassPhotoPreviewActivity.this, mHttpConfig, EmptyBean.class, req, callback);
                net.request("正在设置...");
            }
        });

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setPageCount(int position) {
        // One-based display: position 0 of 5 photos reads "1/5".
        mTvPageCount.setText(String.format("%1$s/%2$s", position + 1, mPhotos.size()));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        try {
            mPosition = position;
            // The view being left keeps its zoom, so each newly selected page is reset; any
            // exception here is printed and ignored.
            mImageViews.get(position).resetZoom();
            setPageCount(position);
            showPhotoInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPhotoInfo() {
        // An out-of-range cursor leaves the description, time and delete button unchanged.
        if (mPosition >= 0 && mPosition < mPhotos.size()) {
            ClassAlbumPhotoInfo info = mPhotos.get(mPosition);

            if (info != null) {
                mTvDiscribe.setText(info.getRemark());
                // The text is the uploader's name, then "uploaded on", then the creation date
                // reformatted from SRC_TIMEFORMAT to OUT_TIMEFORMAT.
                mTvTime.setText(info.getUserName() + "上传于" + DateUtil.changeDateFormat(info.getCreateTime(), SRC_TIMEFORMAT, OUT_TIMEFORMAT));
            } else {
                mTvDiscribe.setText(null);
                mTvTime.setText(null);
            }
            // This reads back the TextView's text, so a null remark also hides the icon.
            mIvDicribe.setVisibility(TextUtils.isEmpty(mTvDiscribe.getText().toString()) ? View.GONE : View.VISIBLE);

            // The uploader may always delete their own photo
            mIvDel.setVisibility(isMaster || (info != null && info.getUserId() != null && app.getLoginInfo().getUserId().equals(info.getUserId())) ? View.VISIBLE : View.GONE);
        }
    }


    private void doFinish() {
        // With no change the activity finishes without calling setResult here.
        if (needNotifyUpdate) {
            // Reusing the launching intent sends its original extras back together with IS_DEL and
            // COVER.
            Intent intent = getIntent();
            intent.putExtra(IS_DEL, isDelete);
            intent.putExtra(COVER, mCoverUrl);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // doFinish sets the result and calls finish before the default back handling runs.
        doFinish();
        super.onBackPressed();
    }

    /**
     * mPaths is the same list object as mPhotos, so removals in the delete callback show up in
     * getCount.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        private List<ClassAlbumPhotoInfo> mPaths;

        public ViewPagerAdapter(List<ClassAlbumPhotoInfo> paths) {
            this.mPaths = paths;
        }

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the cached view; it stays in mImageViews for reuse when the page comes
            // back.
            container.removeView(mImageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                String path = mPaths.get(position).getPhotoUrl();
                // Relative paths are completed first, and only http or https URLs are passed to
                // getBigPic.
                path = Tools.getCommpleteAddress(path);

                if (path != null && (path.startsWith("http:") || path.startsWith("https:"))) {
                    path = Common.getBigPic(path);
                }

                TouchImageView imageView = mImageViews.get(position);
                ImageLoaderUtil.displayImage(path, imageView);

                // The same view instance may still be attached from an earlier instantiation, and
                // adding a view that already has a parent throws IllegalStateException.
                container.removeView(imageView);
                container.addView(imageView);

                // The view is its own key, which matches the identity check in isViewFromObject.
                return mImageViews.get(position);
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the page key is null and the error is only printed.
                return null;
            }
        }

        // Forces all pages to be rebuilt after the data changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
