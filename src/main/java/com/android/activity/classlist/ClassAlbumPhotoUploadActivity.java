/*
 * Lets the user pick photos, which ImagePick uploads, then saves them into an album with one
 * shared remark. The save button first requires every picked file to have finished uploading;
 * saveData then builds one UploadPhotoInfo per picked file from its uploaded URL and sends the
 * list as JSON together with the logged-in user and the class id. A successful save returns
 * RESULT_OK to the caller and closes the screen. onActivityResult forwards results to ImagePick,
 * and onDestroy has it delete its temporary files.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.classlist.model.UploadPhotoInfo;
import com.android.http.request.UploadClassAlbumPhotoReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.velsavo.jujianglibs.widget.imagesoundpick.ImagePick;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传班级相片
 */
@ContentViewInject(ContentViewId = R.layout.activity_class_photo_upload)
public class ClassAlbumPhotoUploadActivity extends BaseActivity {

    /**
     * Key for the album id extra; the class id is read under the literal "class_id" instead.
     */
    public static final String ALBUM_ID = "album_id";

    private String mAlbumId;
    private String mClassId;
    private TextView mTvCancel;
    private TextView mTvSave;
    private EditText mEtContent;
    private ImagePick mImagePick;

    @Override
    public void initBaseView() {
        super.initBaseView();

        mAlbumId = getIntent().getStringExtra(ALBUM_ID);
        mClassId = getIntent().getStringExtra("class_id");

        mTvCancel = getView(R.id.tv_cancel);
        mTvSave = getView(R.id.tv_save);
        mEtContent = getView(R.id.et_content);
        mImagePick = getView(R.id.image_pick);
        mImagePick.initImagePick(this);
        // No cap on how many images can be picked.
        mImagePick.setImageLimit(Integer.MAX_VALUE);
        mImagePick.setModule(FileUploadUtil.FileUploadModule.BRAND_IMAGE);
    }

    @Override
    public void initBaseData() {
        super.initBaseData();

        setLisener();
    }

    private void saveData() {

        // A null or empty selection stops with a toast before any request is made.
        List<FileInfo> photolist = mImagePick.getFileInfos();
        List<UploadPhotoInfo> list = new ArrayList<UploadPhotoInfo>();
        if(photolist!=null && photolist.size()>0){
            for(FileInfo f:photolist){
                // Null entries are skipped; if every entry is null the list stays empty and an
                // empty JSON array is still sent.
                if(f!=null) {
                    UploadPhotoInfo i = new UploadPhotoInfo();
                    i.setAlbumId(mAlbumId);
                    i.setPhotoUrl(f.getUrl());
                    // The same remark text is attached to every photo in the batch.
                    i.setRemark(mEtContent.getText().toString());
                    list.add(i);
                }
            }
        }else{
            Tools.showToast("请选择要上传的照片",getApplicationContext());
            return;
        }

        UploadClassAlbumPhotoReq req = new UploadClassAlbumPhotoReq();
        // All photos go as one JSON array string in a single request field.
        req.data = new Gson().toJson(list);
        req.userId = app.getLoginInfo().getUserId();
        req.userName = app.getLoginInfo().getUserName();
        req.classId = mClassId;

        new DoNetWork(this,mHttpConfig,EmptyBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isOK, Object data) {
                // On failure the screen stays open with its selection, so the user can save again.
                if (isOK) {
                    ZhuGeUtil.recordUserEvent("上传照片");
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            }
        }).request("正在上传...");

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
                // saveData reads each file's URL, so it runs only once ImagePick reports every
                // upload done.
                if(!mImagePick.isUpSuccess()){
                    Tools.showToast("有附件未上传，请先完成上传",getApplicationContext());
                }else {
                    saveData();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to ImagePick whatever its request code, so the picker can handle
        // the ones it started.
        mImagePick.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode,resultCode,data);

    }

    @Override
    public void onDestroy(){
        // Temporary files are removed before the base class tears the activity down.
        mImagePick.delTmpFile();
        super.onDestroy();
    }
}
