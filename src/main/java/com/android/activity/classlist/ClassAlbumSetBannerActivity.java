/*
 * Lets the user mark which albums of a class serve as cover banners and saves that choice. The
 * album list arrives as JSON in the DATA extra and is parsed into mBanner, which backs the grid
 * adapter; the adapter's getBanners list carries the marked state that is checked and sent. Saving
 * needs at least one entry marked 1 and on success returns RESULT_OK and closes; cancel closes
 * with no result.
 */
package com.android.activity.classlist;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.classlist.adapter.ClassAlbumBannerAdapter;
import com.android.activity.classlist.model.AlbumBanner;
import com.android.activity.classlist.model.ClassAlbumInfo;
import com.android.http.request.SaveClassAlbumBannerReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级相册首页封面设置
 */
@ContentViewInject(ContentViewId = R.layout.activity_class_album_set_banner)
public class ClassAlbumSetBannerActivity extends BaseActivity {

    /**
     * These keys match the ones ClassAlbumListActivity uses when opening this screen.
     */
    public static final String CLASS_ID = "class_id";
    public static final String DATA = "data";

    private String mClassId;
    private TextView mTvCancel;
    private TextView mTvSave;
    private GridView mGridView;
    private ClassAlbumBannerAdapter mAdapter;

    private final List<ClassAlbumInfo> mBanner = new ArrayList<ClassAlbumInfo>();

    @Override
    public void initBaseView() {
        super.initBaseView();

        mTvCancel = getView(R.id.tv_cancel);
        mTvSave = getView(R.id.tv_save);
        mGridView = getView(R.id.grid_view);
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        mClassId = getIntent().getStringExtra(CLASS_ID);
        Gson gson = new Gson();
        // Gson returns null for a null string, so a missing extra leaves mBanner and the grid
        // empty.
        List<ClassAlbumInfo> temp = gson.fromJson(getIntent().getStringExtra(DATA),new TypeToken<List<ClassAlbumInfo>>(){}.getType());
        if (temp != null)
            mBanner.addAll(temp);
        mAdapter = new ClassAlbumBannerAdapter(this,mBanner);
        mGridView.setAdapter(mAdapter);

        setLisener();
    }

    private void saveData() {

        boolean canSave = false;

        // Looks for any entry whose banner flag is 1, skipping nulls; with flags 0, 1, 0 the check
        // stops at the second entry with canSave true.
        for (AlbumBanner banner : mAdapter.getBanners()) {
            if (banner != null && banner.getBanner() == 1) {
                canSave = true;
                break;
            }
        }

        if (!canSave) {
            Tools.showToast("请至少选择1张封面",getApplicationContext());
            return;
        }

        SaveClassAlbumBannerReq req = new SaveClassAlbumBannerReq();
        // The whole banner list, marked and unmarked entries alike, is sent as one JSON string.
        req.data = new Gson().toJson(mAdapter.getBanners());


        new DoNetWork(this,mHttpConfig,EmptyBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isOK, Object data) {
                // On failure the screen stays open so the user can adjust the choice and save
                // again.
                if (isOK) {
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            }
        }).request("正在保存...");

    }

    private void setLisener() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });
    }

}
