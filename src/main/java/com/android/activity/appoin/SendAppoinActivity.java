/*
 * Lets the user compose an appointment (recipient students, time, place and subject) from scratch
 * or prefilled from JSON in the launching intent, and submit it either as sent or as a draft.
 * onCreate reads the intent, initView binds the views, getData fills them from the edit payload,
 * and setListener wires the handlers. Chosen students live as tag objects in the TagGroup and pass
 * to and from the chooser screen through the AppoinCache singleton. A send makes two network
 * requests, the appointment and then a calendar entry, while a draft makes one. The isModify flag
 * decides whether leaving first shows the save warning dialog.
 */
package com.android.activity.appoin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.appoin.model.AppoinSendInfo;
import com.android.activity.appoin.model.AppoinStudent;
import com.android.activity.appoin.model.SendInfo;
import com.android.activity.appoin.utils.AppoinCache;
import com.android.http.reply.AppointCreateReq;
import com.android.http.reply.InsertOaCalendarReq;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SaveWarningDialog;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.velsavo.jujianglibs.widget.ContainsEmojiEditText;
import com.velsavo.jujianglibs.widget.TagGroup;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建预约 （包括草稿，修改）
 */
public class SendAppoinActivity extends BaseActivity implements TagGroup.OnTagChangeListener {

    public static final int RESULT_EDIT = 0x374;   //修改后结果
    public static final int RESULT_SEND_CODE = 0x271B; //发送结果
    /**
     * Intent extra key under which a caller passes the appointment to edit, as a JSON string that
     * getData parses into AppoinSendInfo.
     */
    public static final String EDIT_PARAM = "edit_data";   //修改数据

    private EduBar mEduBar;

    private ImageButton mBackButton;

    private RelativeLayout rlAppoinTime;

    private TextView tvTime;

    private ContainsEmojiEditText mEtPlace;   //地点

    private ContainsEmojiEditText mEtContent;   //主题

    private Button mBtnSubmit;   //发送

    private Button mBtnDraft;    //草稿

    private ImageView mImgAddStudent;   //添加学生

    private TagGroup mTagGroupStudent;  //标签

    private ScrollView mScrollView; //滚动布局

    private AppoinSendInfo mEditData;   //修改数据

    /**
     * Parsed from the string extra "id" in onCreate; stays 0 when that extra is missing or empty.
     */
    private int id;

    /**
     * Set by any text change in place or subject and by a returned chooser selection;
     * checkShoundSave reads it to choose between the dialog and a plain finish.
     */
    private boolean isModify = false;

    /**
     * Comma-joined user ids of the tagged students, rebuilt in submitAppoint and emptied when the
     * chooser returns a new selection.
     */
    private String studentIds = "";    //学生Id

    /**
     * Holds -1 until the first submit, then 1 for a send or 0 for a draft.
     */
    private int status = -1;   //预约状态

    private SaveWarningDialog mSaveWarningDialog;   //提示

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendappoin_ativity);
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        mEduBar.setTitle("创建预约");

        // When present, the extra must be a decimal integer string, because Integer.parseInt
        // throws NumberFormatException otherwise.
        String idStr = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(idStr)) {
            id = Integer.parseInt(idStr);
        }

        // getData runs before setListener, so filling the fields from edit data does not fire the
        // text watchers and the form does not start out marked as modified.
        initView();
        getData();
        setListener();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mBackButton = (ImageButton) findViewById(R.id.header_back);   //返回

        rlAppoinTime = (RelativeLayout) findViewById(R.id.rl_appoin_time);  //预约时间

        tvTime = (TextView) findViewById(R.id.tv_satime);

        //预约地点
        mEtPlace = (ContainsEmojiEditText) findViewById(R.id.et_place);

        //预约主题
        mEtContent = (ContainsEmojiEditText) findViewById(R.id.et_appoincontent);

        //发送
        mBtnSubmit = (Button) findViewById(R.id.tv_appoin_submit);

        //保存草稿
        mBtnDraft = (Button) findViewById(R.id.tv_appoin_save);

        //添加学生
        mImgAddStudent = (ImageView) findViewById(R.id.iv_add_appoin_classstudent);

        //标签
        mTagGroupStudent = (TagGroup) findViewById(R.id.tag_group_appoin_classstudent);

        //滑动监听布局
        mScrollView = (ScrollView) findViewById(R.id.sv_appoin_send);

        // Only built here; its save and cancel handlers are attached in setListener.
        mSaveWarningDialog = new SaveWarningDialog(getResources().getString(R.string.appoin_save_warning_dialog_msg));
    }

    /**
     * 获取数据
     */
    private void getData() {
        String editStr = getIntent().getStringExtra(EDIT_PARAM);   //获取修改数据
        if (!TextUtils.isEmpty(editStr)) {     //有值
            Gson gson = new Gson();
            // Gson maps the JSON fields onto AppoinSendInfo; malformed JSON makes fromJson throw,
            // and a null result leaves the form blank.
            mEditData = gson.fromJson(editStr, AppoinSendInfo.class);
        }

        if (null != mEditData) {  //设置修改数据到页面上
            setData(mEditData);
        }
    }

    private void setData(AppoinSendInfo data) {
        if (null != data) {

            // Drops the last three characters, so a value in yyyy-MM-dd HH:mm:ss form loses its
            // ":ss" and matches the yyyy-MM-dd HH:mm pattern that the picker and the request use;
            // a value of three characters or fewer leaves the time blank.
            if (null != data.getApppointTime() && data.getApppointTime().length() > 3) {    //设置预约时间
                String time = data.getApppointTime().substring(0, data.getApppointTime().length() - 3);
                tvTime.setText(time);
            }
            //设置地点
            mEtPlace.setText(data.getPlace());

            //设置内容
            mEtContent.setText(data.getContent());

            if (null != data.getAppointmentUsers() && data.getAppointmentUsers().size() != 0) {

                List<AppoinStudent> appoinStudentList = new ArrayList<AppoinStudent>();
                // Each recipient becomes the AppoinStudent shape that the chooser and getStudents
                // work with; toUserId fills both userId and stuId, and the numeric classId becomes
                // a String.
                for (SendInfo sendInfo : data.getAppointmentUsers()) {

                    AppoinStudent student = new AppoinStudent();

                    student.setClassId(String.valueOf(sendInfo.getClassId()));
                    student.setClassName(sendInfo.getClassName());
                    student.setPhoto(sendInfo.getPhoto());
                    student.setName(sendInfo.getToName());
                    student.setPuserId(sendInfo.getParentUserId());
                    student.setRelation(sendInfo.getRelation());
                    student.setUserId(sendInfo.getToUserId());
                    student.setStuId(sendInfo.getToUserId());

                    appoinStudentList.add(student);
                }

                addStudents(appoinStudentList);   //设置学生集合
            }
        }
    }

    private void setListener() {
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header back button takes the same path as the hardware back key in
                // onKeyDown.
                checkShoundSave();
            }
        });

        mTagGroupStudent.setOnTagChangeListener(this);

        //预约时间
        rlAppoinTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatePick datePick = new DatePick(SendAppoinActivity.this, new DatePick.OnDateTimeSelect() {
                    @Override
                    public void OnDateTimeSelect(String date) {
                        // The picker returns its date in the Chinese year-month-day-hour-minute
                        // pattern, which is converted to yyyy-MM-dd HH:mm, the form that is shown
                        // and sent.
                        tvTime.setText(DateUtil.changeDateFormat(date, "yyyy年MM月dd日HH时mm分",
                                "yyyy-MM-dd HH:mm"));
                    }
                });
                // Seconds are turned off so the chosen value stays at minute precision, matching
                // the format above.
                datePick.setSecondEnable(false);
                datePick.show(rlAppoinTime);
                // The picker opens on the time already in the field, or on the current time when
                // the field is empty.
                if (!TextUtils.isEmpty(tvTime.getText().toString())) {
                    datePick.setDateTime(tvTime.getText().toString(), "yyyy-MM-dd HH:mm");
                } else {
                    datePick.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);

                }

                // Focus moves to the first unfilled text field, checking place before subject.
                if (TextUtils.isEmpty(mEtPlace.getText().toString())) {
                    mEtPlace.requestFocus();
                } else {
                    mEtContent.requestFocus();
                }
            }
        });

        //添加学生
        mImgAddStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SendAppoinActivity.this, ChooseAppoinStudentActivity.class);
                // The current tags are placed in the cache so the chooser starts from them;
                // request code 545 is matched in onActivityResult.
                AppoinCache.getInstance().setStudentData(getStudents());
                startActivityForResult(intent, 545);
            }
        });

        //发送
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAppoint(true);
            }
        });

        //保存草稿
        mBtnDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAppoint(false);
            }
        });

        //内容进行滑动处理
        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down or moving on the subject field, the ScrollView is told
                // not to intercept, so a long subject can scroll inside itself; ACTION_UP gives
                // interception back. Returning false leaves normal EditText handling in place.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        //内容
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the subject counts as an unsaved change.
                isModify = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //地点
        mEtPlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the place counts as an unsaved change.
                isModify = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //草稿 弹出框
        mSaveWarningDialog.setButtonLisener(new SaveWarningDialog.OnSaveWarningDialogListener() {
            @Override
            public void onSave() {   //保存草稿
                // This runs the same draft check as the draft button, so a form with all four
                // parts empty shows a toast and the screen stays open.
                submitAppoint(false);
            }

            @Override
            public void onCancel() {    //退出
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled result or one without data leaves the current selection unchanged.
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case 545://添加学生
                    isModify = true;
                    studentIds = "";   //清空学生Id
                    // Old tags are removed first so the chooser's list replaces the selection, and
                    // the cache is cleared after reading so the next open starts from the tags,
                    // not from a stale list.
                    mTagGroupStudent.removeAllViews();  //移除所有view
                    addStudents(AppoinCache.getInstance().getStudentData());  //设置数据
                    AppoinCache.getInstance().clear();
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tag changes do not set isModify; only text edits and a chooser result do.
     */
    @Override
    public void onAppend(TagGroup tagGroup, String tag) {

    }

    @Override
    public void onDelete(TagGroup tagGroup, String tag, Object object) {

    }

    /**
     * 提交发送，或保存草稿
     */
    private void submitAppoint(boolean isSend) {  //isSend是否发送

        // A send needs all four parts, checked in the order students, time, place, subject, and
        // only the first missing one is reported; a draft needs at least one of them.
        if (isSend) {   //发送
            if (mTagGroupStudent.getTags().length == 0) {  //学生标签为0
                Tools.showToast("请选择预约对象", getApplicationContext());
                return;
            }

            if (TextUtils.isEmpty(tvTime.getText().toString())) {   //预约时间
                Tools.showToast("请选择预约时间", getApplicationContext());
                return;
            }

            if (TextUtils.isEmpty(mEtPlace.getText().toString())){   //地点
                Tools.showToast("请填写预约地点", getApplicationContext());
                return;
            }

            if (TextUtils.isEmpty(mEtContent.getText().toString())){   //内容
                Tools.showToast("请填写预约内容", getApplicationContext());
                return;
            }
        } else {    //保存草稿
            if (mTagGroupStudent.getTags().length == 0 && TextUtils.isEmpty(tvTime.getText().toString())
                    && TextUtils.isEmpty(mEtPlace.getText().toString())
                    && TextUtils.isEmpty(mEtContent.getText().toString())){   //对象、时间、地点、主题全部为空

                Tools.showToast("请最少选择预约对象或时间或地点或主题",
                        getApplicationContext());
                return;
            }
        }

        // Joins the user ids in tag order, for example students with ids 12 and 34 give "12,34".
        StringBuffer stuIdBuff = new StringBuffer();
        List<AppoinStudent> students = getStudents();
        if (null != students && 0 != students.size()) {  //获取学生id

            for (AppoinStudent appoinStudent : students) {
                if (stuIdBuff.length() == 0) {
                    stuIdBuff.append(appoinStudent.getUserId());
                } else {
                    stuIdBuff.append(",");
                    stuIdBuff.append(appoinStudent.getUserId());
                }

                studentIds = stuIdBuff.toString();
            }
        }

        AppointCreateReq appointCreateReq = new AppointCreateReq();  //请求
        if (isSend){    //发送
            // Status follows the current submit: 1 for send, 0 for draft.
            status = 1;
        } else {    //保存草稿
            status = 0;
        }
        appointCreateReq.acceptUserId = studentIds;   //被预约人Id
        appointCreateReq.date = tvTime.getText().toString();    //时间
        appointCreateReq.place = mEtPlace.getText().toString();   //地点
        appointCreateReq.content = mEtContent.getText().toString();    //主题

        //预约Id
        if (null != mEditData) {
            appointCreateReq.id = mEditData.getId();
        } else {
            appointCreateReq.id = null;
        }

        appointCreateReq.status = status;      //预约状态

        // A final copy, so the anonymous callback can read which button started the request.
        final boolean sendReq = isSend;
        DoNetWork doNetWork = new DoNetWork(SendAppoinActivity.this, mHttpConfig, EmptyBean.class,
                appointCreateReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object result) {
                // The calendar entry is added only after a send request succeeds with a
                // result. A saved draft closes the screen without it. On failure the screen
                // stays open with its input kept.
                if (success && result != null) {
                    if (sendReq) {
                        inseartCalendar();
                    } else {
                        if (result instanceof EmptyBean) {
                            Tools.showToast(((EmptyBean) result).getMsg(), getApplicationContext());
                        }
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                }
            }
        });

        doNetWork.request(true);
    }

    private void inseartCalendar() {
        InsertOaCalendarReq insertOaCalendarReq = new InsertOaCalendarReq();
        insertOaCalendarReq.isMultiselect = "0";
        // The calendar entry reuses the time and subject fields; place and recipients are not part
        // of it.
        insertOaCalendarReq.planStartTime = tvTime.getText().toString();
        insertOaCalendarReq.isTiming = "0";
        insertOaCalendarReq.content = mEtContent.getText().toString();

        DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, EmptyBean.class,
                insertOaCalendarReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object result) {
                // Runs on any outcome of the calendar request, so the screen always closes after a
                // successful appointment request. When the result is an EmptyBean, the toast
                // shows its message.
                ZhuGeUtil.recordUserEvent("提交预约");
                if (result instanceof EmptyBean) {
                    Tools.showToast(((EmptyBean)result).getMsg(), getApplicationContext());
                }
                // RESULT_OK with the launching intent tells the caller that the appointment went
                // through, whatever the calendar request returned.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
        doNetWork.request();
    }

    /**
     * 检查是否保存
     */
    private boolean checkShoundSave() {
        // Returns true when the dialog is shown, which consumes the back key in onKeyDown;
        // otherwise the screen finishes right away and false is returned.
        if (isModify) {
            mSaveWarningDialog.show(getFragmentManager(), "appoint_save");
            return true;
        } else {
            finish();
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through the unsaved-change check; all other keys keep the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return checkShoundSave();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null list does nothing, and null entries are skipped; names become tag labels and each
     * student object is kept in the same position, so getStudents can read the objects back.
     */
    private void addStudents(List<AppoinStudent> students) {
        if (students != null) {
            List<String> tags = new ArrayList<String>();
            List<Object> objects = new ArrayList<Object>();
            for (AppoinStudent appoinStudent : students) {
                if (appoinStudent != null) {
                    tags.add(appoinStudent.getName());
                    objects.add(appoinStudent);
                }
            }
            mTagGroupStudent.setTags(tags, objects);
        }
    }

    /**
     * Rebuilds the selection from the tag objects, skipping nulls and any other object type; it
     * returns an empty list rather than null when no students are tagged.
     */
    private List<AppoinStudent> getStudents() {
        List<AppoinStudent> appoinStudentList = new ArrayList<AppoinStudent>();
        for (Object object : mTagGroupStudent.getTagObjects()) {
            AppoinStudent student = null;
            if (object == null) continue;
            if (object instanceof AppoinStudent) {
                student = (AppoinStudent) object;
            }
            if (student != null) {
                appoinStudentList.add(student);
            }
        }
        return appoinStudentList;
    }
}
