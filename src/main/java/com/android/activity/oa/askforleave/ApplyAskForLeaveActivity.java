/*
 * Lets a teacher fill in and submit a leave request, or edit an existing one, and posts it to the
 * server. Control starts in onCreate, which builds the views, wires the listeners and fetches the
 * leave types. Only after the types arrive does initData build the type picker and, if a leave id
 * was passed in the intent, load that leave's details into the form. Submitting runs
 * isParamCorrect, waits on attachment uploads, then sends one request and finishes with RESULT_OK.
 * The chosen type index, its day limit and the edit flag are shared between these steps.
 */
package com.android.activity.oa.askforleave;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.Common;
import com.android.activity.BaseActivity;
import com.android.activity.oa.askforleave.bean.LeaveDetailInfoBean;
import com.android.activity.oa.askforleave.bean.LeaveTypeBean;
import com.android.activity.oa.askforleave.model.LeaveDetailInfo;
import com.android.activity.oa.askforleave.model.LeaveType;
import com.android.activity.oa.askforleave.utils.AskForLeaveUtils;
import com.android.activity.oa.askforleave.utils.EditInputFilter;
import com.android.http.reply.LeaveApplyLeaveReq;
import com.android.http.reply.LeaveGetLeaveTypeReq;
import com.android.http.reply.LeaveTeacherLeaveDetailReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.util.StringArrayPick;
import com.velsavo.jujianglibs.widget.imagesoundpick.ImageSoundPick;
import com.google.gson.Gson;
import com.tools.component.httpclient.DownloaderCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 请假申请页面
 */
public class ApplyAskForLeaveActivity extends BaseActivity {
    private EduBar mEduBar;
    /**
     * Intent extra key; its presence alone switches the screen into edit mode for that leave id.
     */
    public static final String LEAVE_APPLY_ID = "leave_id";
    public static final int LEAVE_APPLY_RESULT = 0x318;
    private EditText mEtLeaveDuration;
    private EditText mEtLeaveReason;
    private ImageSoundPick mImageSoundPick;
    /**
     * Filled from the server before initData runs; each list index matches the same index in
     * mLeaveTypeList and in the picker.
     */
    private List<LeaveType> mLeaveType;
    private LinearLayout mLlLeaveEndTime, mLlLeaveStartTime, mLlLeaveType;
    private ScrollView mScrollView;
    private StringArrayPick mLeaveTypePick;

    private final List<String> mLeaveTypeList = new ArrayList<>();
    private TextView mTvLeaveEndTime, mTvLeaveStartTime, mTvLeaveType;
    private TextView mTvPrompt;
    /**
     * Index into mLeaveType of the chosen type; -1 means none is chosen, and setLeaveTypeText then
     * clears the type, the prompt and mMaxDay.
     */
    private int mLeaveTypePosition = -1;

    private boolean isEditModel = false;
    /**
     * Day limit of the chosen type: 0 means no usable limit and blocks submission, and
     * Integer.MAX_VALUE means no limit is checked.
     */
    private int mMaxDay = 0;
    private String mLeaveId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_leave_apply_ask_for_leave_ativity);
        initView();
        setListener();
        // The leave types must load first, because initData and the edit-mode detail lookup both
        // depend on mLeaveType.
        getLeaveType();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Names are appended in list order so a picker position maps straight back to
        // mLeaveType.get(position).
        for (LeaveType leaveType : mLeaveType) {
            mLeaveTypeList.add(leaveType.getName());
        }
        mLeaveTypePick = new StringArrayPick(this, mLeaveTypeList, new StringArrayPick.OnItemSelectListener() {
            @Override
            public void OnItemSelect(int position, String result) {
                mLeaveTypePosition = position;
                mTvLeaveType.setText(result);
                setLeaveTypeText();
            }

            @Override
            public void OnDismiss() {

            }
        });

        // Details are fetched only here, after the types exist, because setEditData matches the
        // stored vacation type code against mLeaveType.
        if (getIntent().getStringExtra(LEAVE_APPLY_ID) != null) {
            //编辑模式
            isEditModel = true;
            mLeaveId = getIntent().getStringExtra(LEAVE_APPLY_ID);
            getLeaveDetail(mLeaveId);
        } else {
            setLeaveTypeText();
        }
    }

    private void initView() {
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        mEduBar.setTitle(getResources().getString(R.string.oa_ask_for_leave_apply_title));
        mEduBar.mComplete.setText(getResources().getString(R.string.releasesubmit));
        mEduBar.mComplete.setTextColor(getResources().getColor(R.color.tab_blue));

        mScrollView = (ScrollView) findViewById(R.id.sv_leave_apply);
        mImageSoundPick = (ImageSoundPick) findViewById(R.id.leave_image_sound_pick);
        mImageSoundPick.setSoundEnable(false);
        mImageSoundPick.setModule(FileUploadUtil.FileUploadModule.LEAVE);
        mImageSoundPick.initImageSound(this);

        mTvLeaveType = (TextView) findViewById(R.id.tv_leave_type);
        mTvLeaveStartTime = (TextView) findViewById(R.id.tv_leave_start_time);
        mTvLeaveEndTime = (TextView) findViewById(R.id.tv_leave_end_time);
        mTvPrompt = (TextView) findViewById(R.id.tv_leave_apply_prompt);

        mLlLeaveType = (LinearLayout) findViewById(R.id.ll_leave_type);
        mLlLeaveStartTime = (LinearLayout) findViewById(R.id.ll_leave_start_time);
        mLlLeaveEndTime = (LinearLayout) findViewById(R.id.ll_leave_end_time);

        mEtLeaveDuration = (EditText) findViewById(R.id.et_leave_duration);
        mEtLeaveReason = (EditText) findViewById(R.id.et_leave_apply_reason);

        // EditInputFilter restricts what can be typed as the duration; isParamCorrect still
        // rejects empty input, a lone ".", and zero.
        mEtLeaveDuration.setFilters(new InputFilter[]{new EditInputFilter()});
    }

    private void setListener() {
        mEduBar.mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyLeave();
            }
        });
        mEtLeaveReason.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down or moving in the reason box, the ScrollView is told not
                // to intercept, so the box can scroll its own text; lifting the finger hands
                // scrolling back.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false lets the EditText still handle the touch normally.
                return false;
            }
        });
        mLlLeaveType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeaveTypePick != null) {
                    mLeaveTypePick.show(mTvLeaveType);
                    // The current index is applied after show, and it is -1 when no type has been
                    // chosen yet.
                    mLeaveTypePick.setSelectPosition(mLeaveTypePosition);
                }
            }
        });
        mLlLeaveStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePick dateTimePick = new DatePick(ApplyAskForLeaveActivity.this, new DatePick.OnDateTimeSelect() {
                    @Override
                    public void OnDateTimeSelect(String result) {
                        //转换时间为要求时间
                        mTvLeaveStartTime.setText(formatToReqTime(result));
                    }
                });
                dateTimePick.setSecondEnable(false);
                dateTimePick.show(mTvLeaveStartTime);
                // Seeds the picker with the field's current value, or with the current time
                // formatted the same way when the field is empty.
                if (!TextUtils.isEmpty(mTvLeaveStartTime.getText().toString())) {
                    dateTimePick.setDateTime(mTvLeaveStartTime.getText().toString(), REQ_TIMEFORMAT_WITH_TIME);
                } else {
                    dateTimePick.setDateTime(DateUtil.format(REQ_TIMEFORMAT_WITH_TIME, System.currentTimeMillis()), null);
                }
            }
        });
        mLlLeaveEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePick dateTimePick = new DatePick(ApplyAskForLeaveActivity.this, new DatePick.OnDateTimeSelect() {
                    @Override
                    public void OnDateTimeSelect(String result) {
                        // Same conversion as the start time, so both fields share one format and
                        // can be compared in isParamCorrect.
                        mTvLeaveEndTime.setText(formatToReqTime(result));
                    }
                });
                dateTimePick.setSecondEnable(false);
                dateTimePick.show(mTvLeaveEndTime);
                if (!TextUtils.isEmpty(mTvLeaveEndTime.getText().toString())) {
                    dateTimePick.setDateTime(mTvLeaveEndTime.getText().toString(), REQ_TIMEFORMAT_WITH_TIME);
                } else {
                    dateTimePick.setDateTime(DateUtil.format(REQ_TIMEFORMAT_WITH_TIME, System.currentTimeMillis()), null);
                }
            }
        });


    }

    /**
     * Checks run in order and stop at the first failure, each showing its own toast; the type's
     * day limit is checked last because it needs the parsed duration.
     */
    private boolean isParamCorrect() {
        if (TextUtils.isEmpty(mTvLeaveType.getText().toString())) {
            Tools.showToast(R.string.oa_ask_for_leave_type_empty, getApplicationContext());
            return false;
        }
        if (TextUtils.isEmpty(mTvLeaveStartTime.getText().toString())) {
            Tools.showToast(R.string.please_choose_label, getApplicationContext());
            return false;
        }
        if (TextUtils.isEmpty(mTvLeaveEndTime.getText().toString())) {
            Tools.showToast(R.string.please_choose_label, getApplicationContext());
            return false;
        }
        // Rejects the pair when Tools.reduceTime returns false for start and end in the field
        // format, reported as the end time being before the start.
        if (!Tools.reduceTime(mTvLeaveStartTime.getText().toString(), mTvLeaveEndTime.getText().toString(), REQ_TIMEFORMAT_WITH_TIME)) {
            Tools.showToast(R.string.endtime_before_starttime, getApplicationContext());
            return false;
        }
        // A lone "." passes the filter but is no number, so it counts as no duration.
        if (TextUtils.isEmpty(mEtLeaveDuration.getText().toString()) || ".".equals(mEtLeaveDuration.getText().toString())) {
            Tools.showToast(R.string.oa_ask_for_leave_duration_empty, getApplicationContext());
            return false;
        }
        // A type whose maximum is 0 cannot be applied for, so submission stops here before the
        // duration is compared.
        if (mMaxDay == 0) {
            Tools.showToast(R.string.oa_ask_for_leave_apply_prompt_empty, getApplicationContext());
            return false;
        }
        // Safe to parse only because the earlier checks removed empty text and a lone "."; for
        // example "1.5" gives 1.5.
        float duration = Float.parseFloat(mEtLeaveDuration.getText().toString());
        if (duration == 0) {
            Tools.showToast(R.string.oa_ask_for_leave_duration_empty, getApplicationContext());
            return false;
        }
        // With mMaxDay 5, a duration of 5.5 is rejected and 5 is allowed; a type whose limit was
        // mapped to Integer.MAX_VALUE skips this check entirely.
        if (duration > mMaxDay && mMaxDay != Integer.MAX_VALUE) {
            Tools.showToast(getResources().getString(R.string.oa_ask_for_leave_apply_time_to_long), getApplicationContext());
            return false;
        }
        return true;
    }

    private void applyLeave() {
        if (isParamCorrect()) {
            // Pauses the picker before checking that every attachment has finished uploading; the
            // request is not sent while any upload is still pending.
            mImageSoundPick.stop();
            if (!mImageSoundPick.isUploadSuccess()) {
                Tools.showToast(R.string.file_unupload, getApplicationContext());
                return;
            }
            LeaveApplyLeaveReq leaveApplyLeaveReq = new LeaveApplyLeaveReq();
            // A null id is sent for a new request; in edit mode the loaded leave id is sent so the
            // server updates that leave.
            leaveApplyLeaveReq.id = isEditModel ? mLeaveId : null;
            // isParamCorrect requires a non-empty type field, and that field is only filled when a
            // valid position is chosen, so the index is in range here.
            leaveApplyLeaveReq.vacationType = mLeaveType.get(mLeaveTypePosition).getCode();
            // The fields hold minute precision ("yyyy-MM-dd HH:mm"), so ":00" is appended to add
            // the seconds.
            leaveApplyLeaveReq.beginTime = mTvLeaveStartTime.getText().toString() + ":00";
            leaveApplyLeaveReq.endTime = mTvLeaveEndTime.getText().toString() + ":00";
            leaveApplyLeaveReq.workDays = mEtLeaveDuration.getText().toString();
            leaveApplyLeaveReq.reason = mEtLeaveReason.getText().toString();
            // Attachments are sent as a JSON string made from the picker's file infos.
            leaveApplyLeaveReq.attachsPath = new Gson().toJson(mImageSoundPick.getFileInfos());

            new DoNetWork(this, mHttpConfig, EmptyBean.class, leaveApplyLeaveReq, new DoNetWork.MsgCallback() {
                @Override
                public void onResult(boolean isSucceed, Object msg) {
                    if (isSucceed) {
                        Tools.showToast(R.string.submit_success, getApplicationContext());
                        // Returns the launching intent with RESULT_OK so the caller can tell a
                        // submission happened before this screen closes.
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                }
            }).request(getResources().getString(R.string.oa_ask_for_leave_applying));
        }
    }

    /**
     * Refreshes the type text, the limit prompt and mMaxDay from mLeaveTypePosition; an
     * out-of-range index leaves all three unchanged.
     */
    private void setLeaveTypeText() {
        if (mLeaveTypePosition == -1) {
            mTvLeaveType.setText(null);
            mTvPrompt.setText(null);
            mMaxDay = 0;
        } else if (mLeaveType != null && mLeaveTypePosition < mLeaveType.size()) {
            LeaveType type = mLeaveType.get(mLeaveTypePosition);
            mTvLeaveType.setText(type.getName());
            // Limits above 1000 count as unlimited, so 1200 becomes Integer.MAX_VALUE and shows no
            // prompt, while 0 shows the empty-limit prompt and keeps mMaxDay at 0.
            mMaxDay = type.getMaxDay() > 1000 ? Integer.MAX_VALUE : type.getMaxDay();
            if (type.getMaxDay() == 0) {
                mTvPrompt.setText(getResources().getString(R.string.oa_ask_for_leave_apply_prompt_empty));
            } else if (type.getMaxDay() > 1000) {//大于1000 不显示提醒
                mTvPrompt.setText(null);
            } else {
                // The prompt string is formatted with the raw day limit, for example 5 for a
                // five-day type.
                mTvPrompt.setText(String.format(getResources().getString(R.string.oa_ask_for_leave_apply_prompt), type.getMaxDay()));
            }
        }
    }

    private void getLeaveType() {
        LeaveGetLeaveTypeReq getLeaveTypeReq = new LeaveGetLeaveTypeReq();
        getLeaveTypeReq.type = "VacationTypeT";
        // Asks for the leave types of the logged-in user's school.
        getLeaveTypeReq.schoolId = app.getLoginInfo().getSchool().getId();
        DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, LeaveTypeBean.class, getLeaveTypeReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSucceed, Object msg) {
                if (isSucceed && msg != null) {
                    try {
                        LeaveTypeBean leaveTypeBean = (LeaveTypeBean) msg;
                        mLeaveType = leaveTypeBean.getResult();
                        // With no types the form cannot be completed, so the screen closes instead
                        // of showing an empty picker.
                        if (mLeaveType == null || mLeaveType.size() == 0) {
                            Tools.showToast(R.string.oa_ask_for_leave_apply_process_empty, getApplicationContext());
                            ApplyAskForLeaveActivity.this.finish();
                            return;
                        }
                        initData();
                    } catch (Exception e) {
                        Tools.showToast("数据异常", getApplicationContext());
                        ApplyAskForLeaveActivity.this.finish();
                    }
                }
            }
        });
        // If the failure dialog is dismissed, the screen closes, since it cannot work without
        // leave types.
        doNetWork.setOnFailDialogDismissLisenter(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ApplyAskForLeaveActivity.this.finish();
            }
        });
        doNetWork.request(true);
    }

    /*********************************
     * 获取请假详情
     ***************************/
    private void getLeaveDetail(String id) {
        LeaveTeacherLeaveDetailReq req = new LeaveTeacherLeaveDetailReq();
        req.id = id;
        DoNetWork netWork = new DoNetWork(this, mHttpConfig, LeaveDetailInfoBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSucceed, Object msg) {
                if (isSucceed && msg != null) {
                    try {
                        LeaveDetailInfoBean leaveDetailInfoBean = (LeaveDetailInfoBean) msg;
                        LeaveDetailInfo leaveDetailInfo = leaveDetailInfoBean.getResult();
                        if (leaveDetailInfo != null) {
                            // A null detail leaves the form empty but still in edit mode, because
                            // isEditModel and mLeaveId were set in initData.
                            setEditData(leaveDetailInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Tools.showToast(R.string.data_error, getApplicationContext());
                        ApplyAskForLeaveActivity.this.finish();
                    }
                }
            }
        });
        netWork.request(true);
    }

    /****************
     * 设置数据
     ***************************/
    private void setEditData(LeaveDetailInfo result) {
        if (result != null) {
            isEditModel = true;
            // Overwrites the id from the intent with the id reported by the server, as a string.
            mLeaveId = "" + result.getId();
            for (int i = 0; i < mLeaveType.size(); i++) {
                // The server's numeric vacation type is compared as a string with each type code;
                // if none matches, the position stays -1 and the type fields are cleared.
                if (mLeaveType.get(i).getCode().equals(String.valueOf(result.getVacationType()))) {
                    mLeaveTypePosition = i;
                    break;
                }
            }
            setLeaveTypeText();
            mTvLeaveStartTime.setText(result.getBeginTimeStr());
            mTvLeaveEndTime.setText(result.getEndTimeStr());
            mEtLeaveDuration.setText(AskForLeaveUtils.subZeroAndDot(result.getWorkDays()));
            mEtLeaveReason.setText(result.getReason());
            String[] images = null;
            if (result.getImage() != null) {
                // Image URLs arrive comma-separated; empty pieces are dropped, so "a,,b" yields
                // two entries.
                images = result.getImage().split(",");
            }
            if (images != null) {
                List<String> imageList = new ArrayList<>();
                for (String url : images) {
                    if (!TextUtils.isEmpty(url)) {
                        imageList.add(url);
                    }
                }
                // Downloads start only when at least one URL remains.
                if (imageList.size() != 0) {
                    loadImageData(imageList);
                }
            }

        }
    }

    /**
     * 加载完毕再添加图片
     */
    private void loadImageData(List<String> imageList) {
        for (final String url : imageList) {
            if (!TextUtils.isEmpty(url)) {
                // Each image is fetched through the cache by its full large-picture address, and
                // the picker gets an entry only after its download succeeds.
                new CacheUtil().getPath(mHttpConfig, this, Common.setBigPic(Tools.getCommpleteAddress(url)), new DownloaderCallback() {
                    @Override
                    public void isSuccess(boolean isSuccess, String msg) {
                        if (isSuccess) {
                            FileInfo fileInfo = new FileInfo();
                            fileInfo.setLocalPath(msg);
                            // The original relative URL is kept next to the local path, so an
                            // already-uploaded image keeps its server address.
                            fileInfo.setUrl(url);
                            mImageSoundPick.addImage(fileInfo);
                        } else {
                            Tools.showToast("加载图片失败...", getApplicationContext());
                        }
                    }
                });
            }
        }
    }

    /**
     * Format kept in the start and end fields, used by validation, by picker seeding and in the
     * request.
     */
    private final String REQ_TIMEFORMAT_WITH_TIME = "yyyy-MM-dd HH:mm";
    /**
     * Format of the text the DatePick callback returns.
     */
    private final String DATEPICK_TIMEFORMAT_WITH_TIME = "yyyy年MM月dd日HH时mm分";

    /**
     * 装换时间格式
     */
    private String formatToReqTime(String timeStr) {
        // Turns picker text into field text; for example "yyyy年MM月dd日HH时mm分" input is rewritten as
        // "yyyy-MM-dd HH:mm".
        Date date = null;
        try {
            date = DateUtil.stringToDate(timeStr, DATEPICK_TIMEFORMAT_WITH_TIME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the text cannot be parsed, the current time is used, so the field is never left
        // with unparseable text.
        if (date == null) {//这行主要是获取系统时间
            date = new Date();
        }
        SimpleDateFormat sdf = new SimpleDateFormat(REQ_TIMEFORMAT_WITH_TIME);
        return sdf.format(date);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results from image selection on to the picker so chosen images reach it.
        mImageSoundPick.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The picker's temporary files are removed before the activity is destroyed.
        mImageSoundPick.delTmpFile();
        super.onDestroy();
    }

}
