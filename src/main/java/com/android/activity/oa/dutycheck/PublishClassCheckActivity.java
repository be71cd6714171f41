/*
 * Records a class duty inspection and then either saves it locally as a draft or publishes it to
 * the server. On start it loads the inspection categories, keeps those with status 2, and fills
 * the type spinner. Picking a type rebuilds the score spinner and the description. Class and
 * student come back from child screens through onActivityResult, and the student screen needs a
 * chosen class first. Both the save and publish buttons run filldataSuccess, then build one
 * CheckRecord with getCheckRecord; a publish that fails falls back to saving that same record as a
 * draft.
 */
package com.android.activity.oa.dutycheck;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.im.activity.ImageGridActivity;
import com.android.activity.oa.dutycheck.model.CheckRecord;
import com.android.activity.oa.dutycheck.model.CheckType;
import com.android.activity.oa.dutycheck.model.CheckTypeResult;
import com.android.app.EbmApplication;
import com.android.http.request.DutyCheckComparisonReq;
import com.android.http.request.DutyCheckTypeListReq;
import com.android.model.login.LoginInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.util.MessageDialog;
import com.velsavo.jujianglibs.util.StringArrayPick;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.widget.CustomerSpinner;
import com.velsavo.jujianglibs.widget.imagesoundpick.ImagePick;
import com.velsavo.jujianglibs.widget.imagesoundpick.VedioPick;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.ui.EaseShowVideoActivity;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发布班级值日
 *
 */
@ContentViewInject(ContentViewId = R.layout.ac_publish_class_duty_check)
public class PublishClassCheckActivity extends BaseActivity implements VedioPick.onVedioPickImp {
    /**
     * Request code for the video picker opened by setOnVedioPick; its result is handled in
     * onActivityResult, where a thumbnail is made from the chosen video.
     */
    private static final int REQUEST_CODE_SELECT_VIDEO = 11;
    private EduBar eduBar;//顶部
    private CustomerSpinner typePick;
    private CustomerSpinner scorePick;
    private TextView tvDescribe;
    private TextView tvClass;
    private TextView tvStudent;
    private String classId;
    private String className;
    private String stuName;
    private String stuUserId;
    private ImagePick imagePick;
    private VedioPick vedioPick;
    private EditText etContent;
    private EditText etAdvise;
    private Button btnSave;
    private Button btnCommit;

    /**
     * URL of the uploaded video thumbnail. It stays null until uploadVedioPreViewPicture's
     * callback succeeds, and getCheckRecord copies whatever value it has at that moment.
     */
    private String mVedioPreViewPicTureUrl;

    public static final int CLASS_DATA_REQUEST = 1111;
    public static final int STUDENT_DATA_REQUEST = 1112;

    /**
     * Only non-null categories with status 2 are added, in server order, so index n here matches
     * entry n in typePick's list.
     */
    private final List<CheckType> typeModels = new ArrayList<>();
    /**
     * Category chosen in typePick, set only by setScorePick; getCheckRecord throws when it is null
     * or lacks an id or name.
     */
    private CheckType curTypeModel;

    @Override
    public void initBaseView() {
        super.initBaseView();

        eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        eduBar.setTitle("值日巡检");
        typePick = (CustomerSpinner) getView(R.id.pick_duty_check_type);
        scorePick = (CustomerSpinner) getView(R.id.pick_duty_check_score);
        tvClass = (TextView) getView(R.id.tv_duty_check_class);
        tvStudent = (TextView) getView(R.id.tv_duty_check_student);
        imagePick = (ImagePick) getView(R.id.image_pick);
        vedioPick = (VedioPick) getView(R.id.vedio_pick);
        etContent = (EditText) getView(R.id.et_duty_check_content);
        etAdvise = (EditText) getView(R.id.et_duty_check_advise);
        btnSave = (Button) getView(R.id.btn_save);
        btnCommit = (Button) getView(R.id.btn_commit);
        tvDescribe = (TextView) getView(R.id.tv_describe);

        imagePick.initImagePick(this);
        // At most five images, uploaded under the duty check module.
        imagePick.setImageLimit(5);
        imagePick.setModule(FileUploadUtil.FileUploadModule.DUTY_CHECK_FILE);

        vedioPick.initVedioPick(this);
        // Only one video is allowed.
        vedioPick.setVedioLimit(1);
        // Registers this activity so the picker calls back into setOnVedioPick to choose a video
        // and onWatchOnClick to play one.
        vedioPick.setOnVedioPickImp(this);
        vedioPick.setModule(FileUploadUtil.FileUploadModule.DUTY_CHECK_FILE);
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // Listeners are attached before the category request, and the spinners are filled later,
        // when that request answers.
        setListener();
        getType();
    }

    private void getType() {
        DutyCheckTypeListReq req = new DutyCheckTypeListReq();
        DoNetWork work = new DoNetWork(this, mHttpConfig, CheckTypeResult.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean ok, Object msg) {
                if (ok) {
                    if (msg != null) {
                        try {
                            CheckTypeResult result = (CheckTypeResult) msg;
                            // A response with no list leaves both spinners empty.
                            if (result.getResult() == null) return;

                            for (CheckType model : result.getResult()) {
                                // Categories with any status other than 2 are never offered.
                                if (model != null && model.getStatus() == 2)
                                    typeModels.add(model);
                            }

                            List<String> typeNames = new ArrayList<>();
                            for (CheckType model : typeModels) {
                                if (model != null)
                                    typeNames.add(model.getName());
                            }

                            typePick.setList(typeNames);
                            // Preselects the first category's score range and description, so the
                            // form is usable without touching the type spinner.
                            setScorePick(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        work.request(true);
    }

    private void setScorePick(int position) {
        // Cleared first so that a position past the end leaves no stale category and an empty
        // score list.
        curTypeModel = null;
        tvDescribe.setText(null);
        List<String> rtn = new ArrayList<>();
        if (typeModels.size() > position) {
            curTypeModel = typeModels.get(position);
            if (curTypeModel != null) {
                // The category's score is the highest selectable value; for example "5" gives the
                // options 1, 2, 3, 4, 5, and 0 gives an empty list.
                int score = Integer.parseInt(curTypeModel.getScore());
                for (int i = 1; i <= score; i++) {
                    rtn.add(String.valueOf(i));
                }
                tvDescribe.setText(curTypeModel.getDescription());
            }
        }
        scorePick.setList(rtn);
    }

    private void setListener() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDraftBox();
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });

        tvClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(PublishClassCheckActivity.this, ChooseClassActivity.class);
                // Asks for a single class; the picker's classId and className arrive in
                // onActivityResult under CLASS_DATA_REQUEST.
                it.putExtra("select_all", false);
                startActivityForResult(it, CLASS_DATA_REQUEST);
            }
        });

        tvStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The student list is per class, so the student picker opens only after a class
                // has been chosen.
                if (TextUtils.isEmpty(classId) || TextUtils.isEmpty(className)) {
                    ToastUtils.showShortMes(PublishClassCheckActivity.this, "请先选择班级");
                    return;
                }
                Intent it = new Intent(PublishClassCheckActivity.this, ChooseStudentActivity.class);
                it.putExtra("classId", classId);
                it.putExtra("className", className);
                startActivityForResult(it, STUDENT_DATA_REQUEST);
            }
        });

        scorePick.setOnItemSelectListener(new StringArrayPick.OnItemSelectListener() {
            @Override
            public void OnItemSelect(int nPos, String s) {
                // The chosen score is not kept in a field; getCheckRecord and filldataSuccess read
                // it back from the spinner's text.
                scorePick.setSelection(nPos);
            }

            @Override
            public void OnDismiss() {

            }
        });

        typePick.setOnItemSelectListener(new StringArrayPick.OnItemSelectListener() {
            @Override
            public void OnItemSelect(int nPos, String s) {
                typePick.setSelection(nPos);
                // Changing the category replaces the score options and the description with those
                // of the new category.
                setScorePick(nPos);
            }

            @Override
            public void OnDismiss() {

            }
        });
    }

    public void saveDraftBox() {
        // Validation runs before the record is built, so an incomplete form never reaches the
        // database.
        if (!filldataSuccess())
            return;

        try {
            // getCheckRecord throws when the category or the login info is incomplete, and its
            // message is shown in the toast.
            saveDraftBox("已存入草稿箱。", getCheckRecord());
        } catch (Exception e) {
            e.printStackTrace();
            Tools.showToast("保存到草稿箱失败:" + e.getMessage(), getApplicationContext());
        }
    }

    /**
     * 保存到草稿箱
     */
    private void saveDraftBox(String resId, CheckRecord rec) {
        try {
            // The type is set to "1" on both draft paths: the save button and a failed publish.
            rec.setType("1");
            // Timestamp in local time, formatted like 2020-01-31 08:05:09, recording when the
            // draft was stored.
            rec.setCreatedate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            List<String> images = new ArrayList<>();
            if (rec != null && rec.getSituationUrl() != null) {
                // Splits the comma-joined image URLs built in getCheckRecord back into a list,
                // passing each through Tools.getCommpleteAddress.
                String strImages[] = rec.getSituationUrl().split(",");

                for (String img : strImages) {
                    images.add(Tools.getCommpleteAddress(img));
                }

            }
            rec.setImages(images);
            // saveOrUpdate lets a record be written again without needing a separate insert path.
            EbmApplication.getInstance().getDbManager().saveOrUpdate(rec);
            MessageDialog dialog = new MessageDialog("提醒", resId, "", getResources().getString(R.string.ok));
            dialog.setButtonLisener(new MessageDialog.OnMessageDialogListener() {
                @Override
                public void onRightClick() {
                    // Result code 10010 reports a saved draft to the caller; the screen closes
                    // only after the dialog's button is pressed.
                    setResult(10010);
                    finish();
                }

                @Override
                public void onLeftClick() {
                }
            });
            dialog.show(getFragmentManager(), "save");
        } catch (Exception e) {
            e.printStackTrace();
            Tools.showToast("保存到草稿箱失败:" + e.getMessage(), getApplicationContext());
        }
    }

    @Override
    public void onDestroy() {
        // Temporary files from the image picker are removed before the base class tears down.
        imagePick.delTmpFile();
        super.onDestroy();
    }

    private CheckRecord getCheckRecord() throws Exception {
        CheckRecord model = new CheckRecord();
        // A category with both an id and a name is required; otherwise the exception carries the
        // message "值日信息不全" back to the caller's toast.
        if (curTypeModel != null && curTypeModel.getId() != null && curTypeModel.getName() != null) {
            model.setCheckCategoryId(curTypeModel.getId());//检查类别Id
            model.setCheckCategoryName(curTypeModel.getName() + "");//检查类别名
        } else
            throw new Exception("值日信息不全");

        model.setCla(className);
        model.setClaId(classId);
        // The student name is read from tvStudent rather than from stuName. Picking a new class
        // clears that label and stuUserId.
        if (!TextUtils.isEmpty(tvStudent.getText().toString()))
            model.setStudentName(tvStudent.getText().toString());//学生名字
        // The student is optional: the name and the id are each copied only when present.
        if (!TextUtils.isEmpty(stuUserId))
            model.setStuUserId(stuUserId);
        if (!TextUtils.isEmpty(scorePick.getText().toString()))
            model.setScore(scorePick.getText().toString());//分数
        model.setSituation(etContent.getText().toString());//情况
        model.setSuggest(etAdvise.getText().toString());//建议

        // The supervising teacher is always the logged-in user; missing login details abort with
        // the same message as a missing category.
        LoginInfo loginInfo = app.getLoginInfo();
        if (loginInfo != null && loginInfo.getUserId() != null && loginInfo.getUserName() != null) {
            model.setSuperviseTeaUserId(app.getLoginInfo().getUserId());
            model.setSupervise(app.getLoginInfo().getUserName());
        } else
            throw new Exception("值日信息不全");

        StringBuffer situationSbu = new StringBuffer();//情况图片地址
        // Joins the uploaded image URLs with commas, so the URLs a, b and c become "a,b,c", and no
        // images give an empty string.
        for (FileInfo chatimg : imagePick.getFileInfos()) {
            if (situationSbu.length() > 0)
                situationSbu.append(",");
            situationSbu.append(chatimg.getUrl());
        }
        model.setSituationUrl(situationSbu.toString());

        // Video URLs are joined in the same way; the picker allows one, so at most a single URL is
        // expected.
        StringBuffer vedioSbu = new StringBuffer();
        for (FileInfo chatimg : vedioPick.getFileInfos()) {
            if (vedioSbu.length() > 0)
                vedioSbu.append(",");
            vedioSbu.append(chatimg.getUrl());
        }

        model.setSituationVidesUrl(vedioSbu.toString());

        // This can still be null if the thumbnail upload has not answered yet.
        model.setSituationVidesReviewUrl(mVedioPreViewPicTureUrl);
        return model;
    }

    /**
     * 填写数据是否合法
     *
     * @return
     */
    private boolean filldataSuccess() {
        // Checks run in a fixed order and stop at the first gap, showing one toast. The student is
        // not required.
        if (TextUtils.isEmpty(typePick.getText().toString())) {
            Tools.showToast("请选择检查类别", getApplicationContext());
            return false;
        }
        if (TextUtils.isEmpty(tvClass.getText().toString())) {
            Tools.showToast("请选择班级", getApplicationContext());
            return false;
        }
        if (TextUtils.isEmpty(scorePick.getText().toString())) {
            Tools.showToast("请选择分数", getApplicationContext());
            return false;
        }
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            Tools.showToast("请输入巡检情况", getApplicationContext());
            return false;
        }

        // Both pickers must report every attachment uploaded before the record can be saved or
        // published.
        if (imagePick.isUpSuccess() == false || vedioPick.isUpSuccess() == false) {
            ToastUtils.showShortMes(this, "您有附件未上传成功！");
            return false;
        }
        return true;
    }

    /**
     * 上传到服务器
     */
    private void commit() {
        if (!filldataSuccess())
            return;

        try {
            // Built once and declared final so the failure handler below can save this exact
            // record as a draft.
            final CheckRecord rec = getCheckRecord();
            final List<CheckRecord> recs = new ArrayList<>();
            recs.add(rec);
            DutyCheckComparisonReq req = new DutyCheckComparisonReq();
            // The request carries a JSON array, so the single record is wrapped in a list before
            // serialization.
            req.data = new Gson().toJson(recs);
            DoNetWork work = new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
                @Override
                public void onResult(boolean ok, Object msg) {
                    if (ok) {
                        Tools.showToast("发布成功！", getApplicationContext());
                        // Result code 10011 reports a successful publish, which differs from the
                        // draft code 10010.
                        setResult(10011);
                        finish();
                    }
                }
            });
            // When the failure dialog closes, the record is kept locally with a message saying
            // that publishing failed.
            work.setOnFailDialogDismissLisenter(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    saveDraftBox("发布失败，已存入草稿箱。", rec);
                }
            });
            work.request("正在发布...");
        } catch (Exception e) {
            e.printStackTrace();
            Tools.showToast("发布失败:" + e.getMessage(), getApplicationContext());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the image picker first, before the switch, so it can handle its own
        // request codes.
        imagePick.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CLASS_DATA_REQUEST:
                    classId = data.getStringExtra("classId");
                    className = data.getStringExtra("className");
                    tvClass.setText(className);
                    // The student list depends on the class, so the previous student is
                    // cleared when the class changes.
                    tvStudent.setText(null);
                    stuUserId = null;
                    break;
                case STUDENT_DATA_REQUEST:
                    // The student screen returns the id under "userId" and the display name under
                    // "userName".
                    stuUserId = data.getStringExtra("userId");
                    stuName = data.getStringExtra("userName");
                    tvStudent.setText(stuName);
                    break;
                case REQUEST_CODE_SELECT_VIDEO: //选择本地视频
                    if (data != null) {
                        try {
                            // The video picker returns the length under "dur" (0 when it is
                            // missing) and the file under "path".
                            int duration = data.getIntExtra("dur", 0);
                            String videoPath = data.getStringExtra("path");
                            // The thumbnail is written to the image directory under a timestamped
                            // name, so repeated picks do not overwrite each other.
                            File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                            FileOutputStream fos = new FileOutputStream(file);
                            Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                            // Written as JPEG at quality 100 before the stream is closed, so the
                            // file is complete before it is shown and uploaded.
                            ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                            showVideoInfo(videoPath, file.getAbsolutePath(), duration);
                        } catch (Exception e) {
                            // On any failure here the video is not added to the picker at all.
                            e.printStackTrace();
                        }
                    }
                    break;
            }

        }
    }

    private void showVideoInfo(String path, String thumbPath, int duration) {
        // The picker shows the video with its local thumbnail, while the thumbnail is uploaded
        // separately to fill mVedioPreViewPicTureUrl.
        vedioPick.addVedio(path, thumbPath, duration);
        uploadVedioPreViewPicture(thumbPath);
    }


    @Override
    public void setOnVedioPick() {
        // The grid's result comes back to onActivityResult under REQUEST_CODE_SELECT_VIDEO.
        Intent intent = new Intent(PublishClassCheckActivity.this, ImageGridActivity.class);
        intent.putExtra("isShowMsgDialog", false);
        startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);
    }


    @Override
    public void onWatchOnClick(int index, String data, int module) {
        Gson gson = new Gson();
        try {
            // The picker passes a JSON array of strings, and only its first entry is used as the
            // local path to play; an empty array throws and ends in the toast.
            List<String> list = gson.fromJson(data, new TypeToken<List<String>>() {

            }.getType());
            Intent intent = new Intent(mBaseActivity, EaseShowVideoActivity.class);
            intent.putExtra("localpath", list.get(0));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Tools.showToast("打开视频失败：" + e.getMessage(), getApplicationContext());
        }

    }


    /**
     * 上传视频预览图
     */
    private synchronized void uploadVedioPreViewPicture(String filePath) {
        // Uploads the thumbnail file alone under the duty check module; only the response callback
        // below does any work.
        FileUploadUtil fileUploadUtil = new FileUploadUtil(this, null, null, new File(filePath), null, null, FileUploadUtil.FileUploadModule.DUTY_CHECK_FILE);
        fileUploadUtil.setOnFileUploadCallBack(new FileUploadUtil.OnFileUploadCallBack() {
            @Override
            public void onUploadStart(Object o) {

            }

            @Override
            public void onUploadProgress(float total, long current, Object o) {

            }

            @Override
            public void onUploadResponse(boolean isSucc, List<FileInfo> fileUrl, Object o) {
                // Only the first returned URL is kept; a failed upload leaves the earlier value,
                // which may be null, unchanged.
                if (isSucc && fileUrl != null && fileUrl.size() > 0) {
                    FileInfo fileInfo = fileUrl.get(0);
                    if (fileInfo != null)
                        mVedioPreViewPicTureUrl = fileInfo.getUrl();
                }
            }

            @Override
            public void onUploadFinish(Object o) {

            }
        });
        fileUploadUtil.upload();
    }

}
