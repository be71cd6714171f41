/*
 * Collects a class big-event record (a date, a title, a content text and at most one image) and
 * sends it to the server as a save request. It either creates a new record or edits one passed in
 * through the intent. initBaseView binds the views and sets up the image picker. initBaseData
 * reads the class id and the optional record, wires the listeners and prefills the form. The save
 * button checks the fields before saveData sends the request. The image picker relies on this
 * activity to forward its results and to remove its temporary files on destroy.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.Common;
import com.android.activity.BaseActivity;
import com.android.activity.classlist.model.ClassBigEvent;
import com.android.http.reply.DeleteBigEventReq;
import com.android.http.request.SaveClassBigEventReq;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.TeacherActivityManagerUtils;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.velsavo.jujianglibs.widget.imagesoundpick.ImagePick;
import com.tools.component.httpclient.DownloaderCallback;

import java.util.List;

/**
 * @描述 添加大事件
 */

@ContentViewInject(ContentViewId = R.layout.activity_class_big_event_add)
public class ClassBigEventAddActivity extends BaseActivity{

    /**
     * Intent key for the class id; it is read on start and written again when the edit path
     * reopens the list.
     */
    public static final String CLASS_ID = "class_id";

    /**
     * Pattern of the string the date picker hands back, with year, month and day separated by the
     * Chinese characters.
     */
    public static final String DATEPICK_TIMEFORMAT="yyyy年MM月dd日";
    /**
     * Pattern kept in mTvTime and sent as recordTime; a picked date in the first pattern is
     * rewritten into this dash-separated form.
     */
    public static final String OUTPUT_TIMEFORMAT="yyyy-MM-dd";


    private TextView mTvCancel;
    private TextView mTvSave;
    private TextView mTvTime;
    private EditText mEtTitle;
    private EditText mEtContent;
    private ImagePick mImagePick;
    private String mClassId;
    /**
     * Non-null only in edit mode; it decides whether the request carries an id, whether the form
     * is prefilled and which screen follows a successful save.
     */
    private ClassBigEvent.BigEventDataBean bigEventData;


    @Override
    public void initBaseView() {
        super.initBaseView();

        mTvCancel = getView(R.id.tv_cancel);
        mTvSave = getView(R.id.tv_publish);
        mTvTime = getView(R.id.tv_choose_time);
        mEtTitle = getView(R.id.et_title);
        mEtContent = getView(R.id.et_content);

        // The limit of one matches saveData, which reads only the first file entry.
        mImagePick = getView(R.id.image_pick);
        mImagePick.initImagePick(this);
        mImagePick.setImageLimit(1);
        mImagePick.setModule(FileUploadUtil.FileUploadModule.BRAND_IMAGE);

    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        mClassId = getIntent().getStringExtra(CLASS_ID);
        // The key is case-sensitive and matches the one the detail screen writes when it opens
        // this editor.
        bigEventData = (ClassBigEvent.BigEventDataBean) getIntent().getSerializableExtra("bigEventData");
        setLisener();

        if (bigEventData != null) {
            // Only the part of the record time before the first space is shown, so "2020-05-01
            // 08:00" becomes "2020-05-01", matching the yyyy-MM-dd form that the date picker
            // writes back.
            mTvTime.setText(bigEventData.getRecordTime().split(" ")[0]);
            mEtContent.setText(bigEventData.getContent());
            mEtTitle.setText(bigEventData.getTitle());
            loadImageData(bigEventData.getImage());
        }
    }

    /**
     * Turns the relative url into a full big-picture address, fetches it through CacheUtil to a
     * local file, then adds it to the picker with both the local path and the original url, so
     * saveData sends back the url unchanged.
     */
    private void loadImageData(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new CacheUtil().getPath(mHttpConfig, this, Common.setBigPic(Tools.getCommpleteAddress(url)), new DownloaderCallback() {

            @Override
            public void isSuccess(boolean success, String localPath) {
                if (success) {
                    FileInfo info=new FileInfo();
                    info.setLocalPath(localPath);
                    info.setUrl(url);
                    mImagePick.addImage(info);

                } else {
                    // On failure the picker stays empty, so saving now would send no image.
                    Tools.showToast("加载图片失败...", getApplicationContext());
                }
            }
        });
    }

    /**
     * Builds the save request from the current view contents; the id is set only in edit mode, so
     * a request without it adds a new record.
     */
    private void saveData() {
        SaveClassBigEventReq req = new SaveClassBigEventReq();
        if (bigEventData != null) {
            req.id = bigEventData.getId();
        }
        req.classId = mClassId;
        // Sent exactly as shown, which is the yyyy-MM-dd text from the picker or from the prefill.
        req.recordTime = mTvTime.getText().toString();
        req.title = mEtTitle.getText().toString();
        req.content = mEtContent.getText().toString();
        // A null or empty list, or a null first entry, leaves the image field unset.
        List<FileInfo> fileInfos = mImagePick.getFileInfos();
        if (fileInfos != null && fileInfos.size() > 0) {
            FileInfo fileInfo = fileInfos.get(0);
            if (fileInfo != null) {
                req.image = fileInfo.getUrl();
            }
        }

        // The reply is parsed into EmptyBean, so only the status flag is used.
        new DoNetWork(ClassBigEventAddActivity.this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean status, Object object) {
                // On failure nothing happens here and the form stays open for another attempt.
                if (status) {

                    TeacherActivityManagerUtils instance = TeacherActivityManagerUtils.getInstance();
                    if (bigEventData != null) {
                        ZhuGeUtil.recordUserEvent("发布大事记");
                        // Closing both the detail and the list screens leaves the freshly started
                        // list as the only one, so it shows the edited data.
                        instance.finishActivity(ClassBigEventDetailActivity.class);
                        instance.finishActivity(ClassBigEventActivity.class);
                        Intent intent = new Intent(ClassBigEventAddActivity.this, ClassBigEventActivity.class);
                        intent.putExtra("class_name", bigEventData.getClassName());
                        intent.putExtra(CLASS_ID, bigEventData.getClassId());
                        // Only a class master reaches the edit, so the list keeps its add button.
                        intent.putExtra(ClassBigEventActivity.IS_MASTER, true);
                        startActivity(intent);
                    } else {
                        // For a new record the caller only receives RESULT_OK and must refresh
                        // itself.
                        setResult(RESULT_OK, new Intent());
                    }
                    // Runs in both branches, so this editor always closes after a successful save.
                    finish();
                }
            }
        }).request("正在发布...");
    }

    private void deleteBigEvent() {
        DeleteBigEventReq req = new DeleteBigEventReq();
        req.id = Integer.valueOf(bigEventData.getId());
        new DoNetWork(ClassBigEventAddActivity.this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean status, Object object) {
            }
        }).request("正在删除~~");
    }

    /**
     * Attaches the handlers for cancel, date choice and publish; it is called from initBaseData
     * after the views are bound.
     */
    private void setLisener() {

        //取消
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //选择时间
        mTvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePick datePick = new DatePick(ClassBigEventAddActivity.this, new DatePick.OnDateTimeSelect() {
                    @Override
                    public void OnDateTimeSelect(String datetime) {
                        // Each pick replaces the label with the date converted from the picker
                        // pattern to the output pattern.
                        mTvTime.setText(DateUtil.changeDateFormat(datetime, DATEPICK_TIMEFORMAT, OUTPUT_TIMEFORMAT));
                    }
                });
                //不现实时分秒
                datePick.setTimeEnable(false);
                //设置默认值
                datePick.show(mTvTime);
                // The default is applied after show; the existing label is parsed with the output
                // pattern, otherwise the current time is passed as yyyy-MM-dd HH:mm with no
                // pattern.
                if (!TextUtils.isEmpty(mTvTime.getText().toString())) {
                    datePick.setDateTime(mTvTime.getText().toString(), OUTPUT_TIMEFORMAT);
                } else {
                    datePick.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()),null);
                }
            }
        });

        //发表
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A preloaded image in edit mode carries its upload result, so the check also
                // holds there.
                if (!mImagePick.isUpSuccess()) {
                    Tools.showToast("有附件未上传，请先完成上传" , getApplicationContext());
                    return;
                }
                // The checks run in this order and the first failure shows its toast and stops;
                // TextUtils.isEmpty rejects only empty text, so whitespace-only input passes.
                if (TextUtils.isEmpty(mTvTime.getText().toString())) {
                    Tools.showToast("请选择时间" , getApplicationContext());
                    return;
                }
                if (TextUtils.isEmpty(mEtTitle.getText().toString())) {
                    Tools.showToast("请输入大事记标题" , getApplicationContext());
                    return;
                }

                if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                    Tools.showToast("请输入大事记内容" , getApplicationContext());
                    return;
                }

                saveData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker gets the result first, so picked images reach it before the base class
        // handles the same result.
        mImagePick.onActivityResult(requestCode, resultCode , data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {

        // Temporary picker files are removed before the base teardown.
        mImagePick.delTmpFile();
        super.onDestroy();
    }
}
