/*
 * Records a duty inspection of a teacher at a place and either keeps it as a local draft or
 * publishes it to the server. On start it attaches the button and picker listeners, then sends two
 * independent requests. One loads the day's places with their teachers into the teacher and place
 * pickers and the teachers list. The other loads the active check types into the type picker and,
 * through setScorePick, fills the score picker for the first type. Save and commit both validate
 * the form and build a CheckRecord from the pickers, text fields, uploaded attachment URLs and
 * login info. A failed publish falls back to saving a draft, and a picked video returns with
 * request code 11, where its thumbnail is written and uploaded so its URL can go into the record.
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
import com.android.activity.oa.dutycheck.model.DutyCheckDayInfoBean;
import com.android.activity.oa.dutycheck.model.DutyCheckDayInfoResult;
import com.android.activity.oa.dutycheck.model.DutyCheckTeacher;
import com.android.activity.oa.dutycheck.model.PlaceWithTeacher;
import com.android.app.EbmApplication;
import com.android.http.request.DutyCheckComparisonDaiBanReq;
import com.android.http.request.DutyCheckDayInfoListReq;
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
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.ac_publish_other_duty_check)
public class PublishOtherCheckActivity extends BaseActivity implements VedioPick.onVedioPickImp {
    private CustomerSpinner typePick;
    private CustomerSpinner scorePick;
    private CustomerSpinner teacherPick;
    private CustomerSpinner placePick;
    private ImagePick imagePick;
    private VedioPick vedioPick;
    private EditText etContent, etAdvise;
    private Button btnSave, btnCommit;
    private TextView tvDescribe;
    private EduBar eduBar;

    /**
     * Set only by the teacher picker listener; getCheckRecord throws while it is null, so nothing
     * can be saved or published until a teacher is chosen from the list.
     */
    private DutyCheckTeacher curTeacher;

    /**
     * Holds only types with status 1, in the same order as the names given to typePick, so a type
     * picker index maps straight to an entry here.
     */
    private final List<CheckType> typeModels = new ArrayList<>();
    /**
     * Teachers from all places, flattened in the same order as the teacher picker entries; each
     * carries the name of the place it was listed under.
     */
    private final List<DutyCheckTeacher> teachers = new ArrayList<>();
    private final List<PlaceWithTeacher> placeWithTeachers = new ArrayList<>();

    /**
     * Type whose score options are shown; setScorePick resets it to null before looking it up, so
     * it stays null when the index is out of range.
     */
    private CheckType curTypeModel;
    /**
     * Server URL of the uploaded video thumbnail; null until an upload succeeds, and copied into
     * the record as is.
     */
    private String mVedioPreViewPicTureUrl;

    @Override
    public void initBaseView() {
        super.initBaseView();
        eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        eduBar.setTitle("代班巡检");
        typePick = (CustomerSpinner) getView(R.id.tv_duty_check_type);
        teacherPick = (CustomerSpinner) getView(R.id.tv_duty_check_teacher);
        placePick = (CustomerSpinner) getView(R.id.tv_duty_check_location);
        scorePick = (CustomerSpinner) getView(R.id.tv_duty_check_rank);
        imagePick = (ImagePick) getView(R.id.image_pick);
        vedioPick = (VedioPick)getView(R.id.vedio_pick);
        etContent = (EditText) getView(R.id.et_duty_check_content);
        etAdvise = (EditText) getView(R.id.et_duty_check_advise);
        btnSave = (Button) getView(R.id.btn_save);
        btnCommit = (Button) getView(R.id.btn_commit);
        tvDescribe = (TextView) getView(R.id.tv_describe);

        imagePick.initImagePick(this);
        // At most five images, uploaded under the duty-check module.
        imagePick.setImageLimit(5);
        imagePick.setModule(FileUploadUtil.FileUploadModule.DUTY_CHECK_FILE);

        vedioPick.initVedioPick(this);
        // At most one video; registering this activity as the callback routes the pick button to
        // setOnVedioPick.
        vedioPick.setVedioLimit(1);
        vedioPick.setOnVedioPickImp(this);
        vedioPick.setModule(FileUploadUtil.FileUploadModule.DUTY_CHECK_FILE);

    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // Listeners are attached before any data arrives; the two requests below run independently
        // and their callbacks fill the pickers in whatever order they return.
        setListener();
        getDutyCheckInfo();
        getType();
    }

    private void getType(){
        DutyCheckTypeListReq dutyCheckTypeListReq = new DutyCheckTypeListReq();
        new DoNetWork(this,mHttpConfig,CheckTypeResult.class,dutyCheckTypeListReq,new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean result, Object data) {
                // On failure or null data nothing is filled, so the type picker stays empty and
                // filldataSuccess rejects the form for a missing type.
                if (result&&data!=null){
                    try {
                        CheckTypeResult checkTypeResult = (CheckTypeResult)data;
                        if (checkTypeResult.getResult()==null)return;
                        for (CheckType checkType:checkTypeResult.getResult()){
                            // Null entries and any status other than 1 are skipped here, which
                            // keeps typeModels and the names list below aligned index for index.
                            if (checkType!=null&&checkType.getStatus()==1){
                                typeModels.add(checkType);
                            }
                        }
                        List<String> types = new ArrayList<>();
                        for (CheckType checkType:typeModels){
                            if (checkType!=null){
                                types.add(checkType.getName());
                            }
                        }
                        typePick.setList(types);
                        // Shows the first type's scores by default; with no active types, index 0
                        // is out of range and the score list is set empty.
                        setScorePick(0);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }).request(true);
    }

    /**
     * Splits the type's score string on the enumeration comma, so a score of "A、B、C" gives three
     * options. A null score string throws inside the try, leaving the list empty while the
     * description is still shown.
     */
    private void setScorePick(int position){
        curTypeModel=null;
        tvDescribe.setText(null);
        List<String> scores = new ArrayList<>();
        if (typeModels.size()>position){
            curTypeModel = typeModels.get(position);
            if (curTypeModel!=null){
                try {
                    scores.addAll(Arrays.asList(curTypeModel.getScore().split("、")));
                }catch (Exception e){
                    e.printStackTrace();
                }
                tvDescribe.setText(curTypeModel.getDescription());
            }
        }
        scorePick.setList(scores);
    }

    private void getDutyCheckInfo(){
        DutyCheckDayInfoListReq dutyCheckDayInfoListReq = new DutyCheckDayInfoListReq();
        new DoNetWork(this, mHttpConfig, DutyCheckDayInfoResult.class, dutyCheckDayInfoListReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean result, Object data) {
                if (result && data != null) {
                    try {
                        DutyCheckDayInfoResult dutyCheckDayInfoResult = (DutyCheckDayInfoResult) data;
                        DutyCheckDayInfoBean dutyCheckDayInfoBean = dutyCheckDayInfoResult.getResult();
                        List<String> teach = new ArrayList<>();
                        List<String> place = new ArrayList<>();

                        // A null result bean throws here, and the catch below leaves both pickers
                        // unset.
                        if (dutyCheckDayInfoBean.getPlaceWithTeachersList()!=null)placeWithTeachers.addAll(dutyCheckDayInfoBean.getPlaceWithTeachersList());
                        for (PlaceWithTeacher placeWithTeacher:placeWithTeachers){
                            if (placeWithTeacher!=null){
                                // Each teacher is given its place name so that choosing a teacher
                                // can fill the place picker. For example, place P1 with teachers
                                // T1 and T2 and place P2 with T3 give teacher names [T1, T2, T3]
                                // at teachers indices 0 to 2 and place names [P1, P2].
                                for (DutyCheckTeacher dutyCheckTeacher:placeWithTeacher.getTeachers()){
                                    if (dutyCheckTeacher!=null){
                                        dutyCheckTeacher.setPlace(placeWithTeacher.getPlace());
                                        teachers.add(dutyCheckTeacher);
                                        teach.add(dutyCheckTeacher.getName());
                                    }
                                }
                            }
                            place.add(placeWithTeacher.getPlace());
                        }

                        // appends a second copy of each list's entries to itself
                        teachers.addAll(teachers);
                        placeWithTeachers.addAll(placeWithTeachers);
                        teacherPick.setDefaultZeroPosition(false);
                        teacherPick.setList(teach);

                        placePick.setDefaultZeroPosition(false);
                        placePick.setList(place);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).request(true);

    }

    private void setListener(){
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDraftBox();
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });

        // The score and place listeners only mark the chosen row; their values are read back later
        // as picker text.
        scorePick.setOnItemSelectListener(new StringArrayPick.OnItemSelectListener() {
            @Override
            public void OnItemSelect(int i, String s) {
                scorePick.setSelection(i);
            }

            @Override
            public void OnDismiss() {

            }
        });

        typePick.setOnItemSelectListener(new StringArrayPick.OnItemSelectListener() {
            @Override
            public void OnItemSelect(int i, String s) {
                setScorePick(i);
            }

            @Override
            public void OnDismiss() {

            }
        });

        placePick.setOnItemSelectListener(new StringArrayPick.OnItemSelectListener() {
            @Override
            public void OnItemSelect(int i, String s) {
                placePick.setSelection(i);
            }

            @Override
            public void OnDismiss() {

            }
        });

        // The index i is looked up in teachers, which shares the teacher picker's order. An
        // out-of-range index leaves curTeacher null. Otherwise the place picker is set to that
        // teacher's place, and the user can still change it through the place picker.
        teacherPick.setOnItemSelectListener(new StringArrayPick.OnItemSelectListener() {
            @Override
            public void OnItemSelect(int i, String s) {
                teacherPick.setSelection(i);
                curTeacher=null;
                if (teachers.size()<=i){
                    return;
                }
                curTeacher = teachers.get(i);
               if (null!=curTeacher)placePick.setText(curTeacher.getPlace());
            }

            @Override
            public void OnDismiss() {

            }
        });
    }

    /**
     * Validates first; an exception from getCheckRecord (missing type, teacher or login data)
     * shows its message in a toast and nothing is stored.
     */
    public void saveDraftBox(){
        if (filldataSuccess()){
            try {
                saveDraftBox("已存入草稿箱。",getCheckRecord());
            }catch (Exception e){
                e.printStackTrace();
                Tools.showToast("保存到草稿箱失败:"+e.getMessage(),getApplicationContext());
            }
        }
    }

    /**
     * Marks the record as type "2", stamps the local creation time and stores it with
     * saveOrUpdate. The comma-separated image URLs are expanded into full addresses, so
     * "a.jpg,b.jpg" gives two entries, each passed through Tools.getCommpleteAddress.
     */
    private void saveDraftBox(String msg,CheckRecord checkRecord){
        try {
            checkRecord.setType("2");
            checkRecord.setCreatedate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            List<String> images = new ArrayList<>();
            if (null!=checkRecord&&checkRecord.getSituationUrl()!=null){
                for (String  url:checkRecord.getSituationUrl().split(",")){
                    images.add(Tools.getCommpleteAddress(url));
                }
            }
            checkRecord.setImages(images);
            EbmApplication.getInstance().getDbManager().saveOrUpdate(checkRecord);
            MessageDialog messageDialog = new MessageDialog("提醒",msg,"", getResources().getString(R.string.ok));
            messageDialog.setButtonLisener(new MessageDialog.OnMessageDialogListener() {
                @Override
                public void onRightClick() {
                    // Only confirming the dialog closes the screen, with result code 10010; a
                    // successful publish uses 10011 instead, so the two outcomes return different
                    // codes.
                    setResult(10010);
                    finish();
                }

                @Override
                public void onLeftClick() {

                }
            });
            messageDialog.show(getFragmentManager(),"save");
        }catch (Exception e){
            e.printStackTrace();
            Tools.showToast("保存到草稿箱失败:"+e.getMessage(),getApplicationContext());
        }
    }

    @Override
    public void onDestroy() {
        // Temporary image files are removed before the activity is torn down.
        imagePick.delTmpFile();
        super.onDestroy();
    }

    /**
     * Throws on incomplete type, teacher or login data. The category name and place are taken from
     * the pickers' text, so the place may differ from the chosen teacher's own place if the user
     * changed it.
     */
    private CheckRecord getCheckRecord()throws Exception{
        CheckRecord checkRecord = new CheckRecord();

        if (curTypeModel==null || curTypeModel.getId()==null || curTypeModel.getName()==null) {
            throw new Exception("值日信息不全");
        }
        checkRecord.setCheckCategoryId(String.valueOf(curTypeModel.getId()));
        checkRecord.setCheckCategoryName(typePick.getText().toString());
        if (null==curTeacher)throw new Exception("教师信息为空");
        checkRecord.setTeacherName(curTeacher.getName());
        checkRecord.setTeaUserId(curTeacher.getId());
        checkRecord.setPlace(placePick.getText().toString());
        checkRecord.setRate(scorePick.getText().toString());
        checkRecord.setSituation(etContent.getText().toString());
        checkRecord.setSuggest(etAdvise.getText().toString());

        LoginInfo info = app.getLoginInfo();
        if(info==null || info.getUserId() ==null || info.getUserName()==null){
            throw new Exception("值日信息不全");
        }
        checkRecord.setSuperviseTeaUserId(app.getLoginInfo().getUserId());
        checkRecord.setSupervise(app.getLoginInfo().getUserName());

        // Attachment URLs are joined with commas, so u1 and u2 give "u1,u2"; with no attachments
        // the field is an empty string.
        StringBuffer url = new StringBuffer();
        List<FileInfo> picsInfos = imagePick.getFileInfos();
        for (FileInfo fileInfo : picsInfos){
            if (url.length()>0)url.append(",");
            url.append(fileInfo.getUrl());
        }
        checkRecord.setSituationUrl(url.toString());

        StringBuffer vedioUrl = new StringBuffer();
        List<FileInfo> vedioInfos = vedioPick.getFileInfos();
        for (FileInfo vedioInfo : vedioInfos){
            if (vedioUrl.length()>0)vedioUrl.append(",");
            vedioUrl.append(vedioInfo.getUrl());
        }
        checkRecord.setSituationVidesUrl(vedioUrl.toString());
        // This stays null if the thumbnail upload has not succeeded yet.
        checkRecord.setSituationVidesReviewUrl(mVedioPreViewPicTureUrl);

        return checkRecord;
    }

    /**
     * Checks the fields in order and stops at the first empty one with a toast. Attachments must
     * also have finished uploading before the form passes.
     */
    private boolean filldataSuccess(){
        try {
            if (TextUtils.isEmpty(typePick.getText().toString())){
                Tools.showToast("请选择检查类别",getApplicationContext());
                return false;
            }
            if (TextUtils.isEmpty(teacherPick.getText().toString())){
                Tools.showToast("请选择值日老师",getApplicationContext());
                return false;
            }
            if (TextUtils.isEmpty(placePick.getText().toString())){
                Tools.showToast("请选择值日地点",getApplicationContext());
                return false;
            }
            if (TextUtils.isEmpty(scorePick.getText().toString())){
                Tools.showToast("请选择等级",getApplicationContext());
                return false;
            }
            if (TextUtils.isEmpty(etContent.getText().toString())){
                Tools.showToast("请输入巡检情况",getApplicationContext());
                return false;
            }
            if (!imagePick.isUpSuccess()||!vedioPick.isUpSuccess()){
                Tools.showToast("您有附件未上传成功！",getApplicationContext());
                return false;
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            Tools.showToast("请完善巡检信息",getApplicationContext());
            return true;
        }
    }


    private void commit() {
        if (filldataSuccess()){
            CheckRecord checkRecord=null;
            try {
                checkRecord = getCheckRecord();
                List<CheckRecord> checkRecords = new ArrayList<>();
                checkRecords.add(checkRecord);
                // A final reference is needed so the anonymous dismiss listener below can save the
                // same record.
                final CheckRecord finalCheckRecord = checkRecords.get(0);

                DutyCheckComparisonDaiBanReq dutyCheckComparisonDaiBanReq = new DutyCheckComparisonDaiBanReq();
                // The single record is sent as a one-element JSON array in the request's data
                // field.
                dutyCheckComparisonDaiBanReq.data = new Gson().toJson(checkRecords);
                DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, EmptyBean.class,  dutyCheckComparisonDaiBanReq, new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean result, Object data) {
                        // A failed result does nothing here; the dismiss listener below handles
                        // the fallback.
                        if (result) {
                            Tools.showToast("发布成功！",getApplicationContext());
                            setResult(10011);
                            finish();
                        }
                    }
                });

                // When the request's failure dialog is dismissed, the record is kept as a draft
                // with a message that publishing failed.
                doNetWork.setOnFailDialogDismissLisenter(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        saveDraftBox("发布失败，已存入草稿箱。",finalCheckRecord);
                    }
                });
                doNetWork.request("正在发布...");
            }catch (Exception e){
                e.printStackTrace();
                Tools.showToast("发布失败:"+e.getMessage(),getApplicationContext());
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The image picker sees every result first so its own requests are handled; only request
        // code 11 with data is treated as a picked video.
        imagePick.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 11 && data != null) {
            try {
                int dur = data.getIntExtra("dur", 0);
                String videoUrl = data.getStringExtra("path");
                // The thumbnail file name includes the current time in milliseconds, so earlier
                // thumbnails are not overwritten.
                File file = new File(PathUtil.getInstance().getImagePath(), "thvideo"
                        + System.currentTimeMillis());
                FileOutputStream fos = new FileOutputStream(file);

                // If no thumbnail can be made the bitmap is null, compress throws, the catch
                // swallows it and the video is not added.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoUrl, 3);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                showVideoInfo(videoUrl, file.getAbsolutePath(), dur);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The video is added locally at once, while its thumbnail is uploaded on its own so that its
     * URL can be recorded.
     */
    private void showVideoInfo(String videoUrl, String thumbUrl, int videoLength) {
        vedioPick.addVedio(videoUrl,thumbUrl,videoLength);
        uploadVedioPreViewPicture(thumbUrl);
    }

    @Override
    public void setOnVedioPick() {
        // Request code 11 here must match the check in onActivityResult.
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("isShowMsgDialog", false);
        startActivityForResult(intent, 11);
    }

    @Override
    public void onWatchOnClick(int position, String videoUrl, int fileTime) {
        try {
            List<String> videoListString = new Gson().fromJson(videoUrl, new TypeToken<List<String>>() {}.getType());
            Intent intent = new Intent(mBaseActivity, EaseShowVideoActivity.class);
            intent.putExtra("localpath", videoListString.get(0));
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            Tools.showToast("打开视频失败："+e.getMessage(),getApplicationContext());
        }
    }

    /**
     * Only the first returned file's URL is kept, and a later successful upload overwrites an
     * earlier one.
     */
    private synchronized void uploadVedioPreViewPicture(String localPreViewUrl){
        FileUploadUtil fileUploadUtil= new FileUploadUtil(this, null, null,new File(localPreViewUrl),null,null, FileUploadUtil.FileUploadModule.DUTY_CHECK_FILE);
        fileUploadUtil.setOnFileUploadCallBack(new FileUploadUtil.OnFileUploadCallBack() {
            @Override
            public void onUploadResponse(boolean result, List<FileInfo> fileInfos, Object userObject) {
                if (result&&fileInfos!=null&&fileInfos.size()>0){
                    FileInfo fileInfo = fileInfos.get(0);
                    if (null!=fileInfo)mVedioPreViewPicTureUrl= fileInfo.getUrl();
                }
            }
            @Override
            public void onUploadProgress(float rate, long bytesWritten, Object userObject) {

            }

            @Override
            public void onUploadStart(Object userObject) {

            }

            @Override
            public void onUploadFinish(Object userObject) {

            }
        });
        fileUploadUtil.upload();
    }
}
