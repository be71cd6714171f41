/*
 * Shows the courses affected by one leave request and lets the user arrange each one, either as
 * self-study or with a substitute teacher, then saves the plan and can send a notice. onCreate
 * reads the leave id and an optional course-adjust id from the intent, builds the views and
 * requests the course info. The response fills the teacher header and flattens a date-to-courses
 * map into the list shown by the adapter. The adapter reports selections back through
 * onCourseSelect. Picking a teacher opens a chooser screen under request code 1062, and its JSON
 * reply is passed to the adapter. The complete button saves only when every row is arranged; after
 * a successful save, a dialog offers to send the notice, and cancelling it or a successful notice
 * closes the screen with RESULT_OK.
 */
package com.android.activity.oa.askforleave;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.oa.askforleave.adapter.AskForLeaveCourseAdjustAdapter;
import com.android.activity.oa.askforleave.bean.CourseAdjustInfoBean;
import com.android.activity.oa.askforleave.bean.SaveCourseAdjustBean;
import com.android.activity.oa.askforleave.model.CourseAdjustInfoItem;
import com.android.activity.oa.askforleave.model.CourseAdjustInfoResult;
import com.android.activity.oa.askforleave.model.CourseAdjustLeaveInfo;
import com.android.activity.oa.askforleave.model.CourseAdjustSaveInfo;
import com.android.activity.oa.askforleave.model.LeaveOperaResult;
import com.android.activity.oa.askforleave.model.LeaveTeacherInfo;
import com.android.activity.oa.askforleave.model.QueryTeacherParam;
import com.android.activity.oa.askforleave.utils.RemindDialog;
import com.android.activity.relation.ProvinceCityActivity;
import com.android.http.reply.LeaveCourseAdjustInfoReq;
import com.android.http.reply.LeaveCourseAdjustNotifyReq;
import com.android.http.reply.LeaveCourseAdjustSaveReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AskForLeaveCourseAdjustActivity extends ProvinceCityActivity implements  
    AskForLeaveCourseAdjustAdapter.OnCourseAdjustSelectLisenter {

    /**
     * Intent key for the optional course-adjust id string; when present it is sent as substituteId
     * and also becomes the id used for the notice.
     */
    public static final String COURSE_INFO_ID = "id";
    /**
     * Intent key for the required int leave id; -1 is read back when it is absent.
     */
    public static final String COURSE_INFO_LEAVE_ID = "leave_id";
    private EduBar mEduBar;// 头工具栏目
    private CircleImageView mCivPhoto;
    private TextView mTvName;
    private TextView mTvLeaveType;
    private TextView mTvLeaveStartTime;
    private TextView mTvLeaveEndTime;
    private LinearLayout mLlOperaAdjust;
    private TextView mTvAdjustSelf;
    private TextView mTvAdjustAdjust;
    private ListView mLvCourseList;
    private DisplayImageOptions mDefaultOptions;
    /**
     * Shown in place of the teacher photo when the image URI is empty or the image fails to load.
     */
    private final int DEFAULT_ICON = R.drawable.default_head_icon;
    private AskForLeaveCourseAdjustAdapter mAdapter;
    /**
     * Backing list handed to the adapter in initView; it is refilled in place with clear and
     * addAll rather than reassigned, so the adapter keeps seeing the same list object.
     */
    private final List<CourseAdjustInfoItem> mAdjustInfoItems = new ArrayList<CourseAdjustInfoItem>();
    /**
     * Latest selection reported by the adapter; read when building the teacher query.
     */
    private final List<CourseAdjustInfoItem> mSelectItems = new ArrayList<CourseAdjustInfoItem>();
    /**
     * Set only by a successful info response; saving reads the leave detail id and cpDate from it,
     * so it depends on that response having arrived.
     */
    private CourseAdjustInfoResult mAdjustInfoResult;
    /**
     * 调课结果
     */
    public static final int RESULT_COURSE_ADJUST = 369;
    private int mLeaveId;
    private String mCourseAdjustId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_ask_for_leave_course_adjust_activity);
        // A missing extra yields -1, which the next check treats as bad input.
        mLeaveId = getIntent().getIntExtra(COURSE_INFO_LEAVE_ID, -1);
        mCourseAdjustId = getIntent().getStringExtra(COURSE_INFO_ID);
        // Without a leave id there is nothing to request, so the user sees a data-error toast and
        // the screen is closed.
        if (mLeaveId == -1) {
            Tools.showToast(R.string.data_error, getApplicationContext());
            finish();
        }
        // Views must exist before listeners are attached and before the request callback writes
        // into them, so this order is kept.
        initView();
        initLinstener();
        requestCourseAdjustInfo();
    }

    private void initView() {
        // The header style includes a complete button; it is relabelled here and wired to the save
        // step in initLinstener.
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        mEduBar.setTitle(getResources().getString(R.string.oa_ask_for_leave_course_adjust_title));
        mEduBar.mComplete.setText(getResources().getString(R.string.oa_ask_for_leave_refuse_dialog_ok));
        mCivPhoto = (CircleImageView) findViewById(R.id.civ_leave_teacher_info_photo);
        mTvName = (TextView) findViewById(R.id.tv_leave_teacher_info_name); // 姓名
        mTvLeaveType = (TextView) findViewById(R.id.tv_leave_teacher_info_type);
        mTvLeaveStartTime = (TextView) findViewById(R.id.tv_oa_leave_teacher_start_time);
        mTvLeaveEndTime = (TextView) findViewById(R.id.tv_oa_leave_teacher_end_time);
        mLlOperaAdjust = (LinearLayout) findViewById(R.id.ll_oa_leave_teacher_adjust_opera);
        mTvAdjustSelf = (TextView) findViewById(R.id.tv_oa_leave_teacher_adjust_self);
        mTvAdjustAdjust = (TextView) findViewById(R.id.tv_oa_leave_teacher_adjust_adjust);
        mLvCourseList = (ListView) findViewById(R.id.lv_oa_leave_teacher_adjust_list);
        mDefaultOptions = new DisplayImageOptions.Builder()
            .cacheOnDisc(true).cacheInMemory(true)
            .showImageForEmptyUri(DEFAULT_ICON).showImageOnFail(DEFAULT_ICON).build();
        // The adapter calls back into this activity through onCourseSelect whenever the selection
        // changes.
        mAdapter = new AskForLeaveCourseAdjustAdapter(this, mAdjustInfoItems);
        mAdapter.setOnCourseAdjustSelectLisenter(this);
        mLvCourseList.setAdapter(mAdapter);
        TextView tvEmpty = (TextView) findViewById(R.id.tv_oa_leave_teacher_adjust_empty);
        // The empty view shows while the list is empty, for example before the info response
        // arrives or when it has no course map.
        mLvCourseList.setEmptyView(tvEmpty);
    }
    
    private void initLinstener() {
        mTvAdjustSelf.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
               // The self-study choice is applied inside the adapter; this activity keeps no
               // separate record of it.
               mAdapter.setStudySelf();
            }
        });
        mTvAdjustAdjust.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Builds one query parameter per selected course, turning the numeric ids and
                // slots into strings and joining the date with the start time through
                // getCourseTime.
                List<QueryTeacherParam> params = new ArrayList<QueryTeacherParam>();
                for (CourseAdjustInfoItem item : mSelectItems) {
                    QueryTeacherParam teacherParam = new QueryTeacherParam();
                    teacherParam.setClassid(String.valueOf(item.getClassId()));
                    teacherParam.setCourseid(String.valueOf(item.getPlan().getCourseId()));
                    teacherParam.setDate(getCourseTime(item.getDate(), item.getTime().getStartTime()));
                    teacherParam.setOrderIndex(String.valueOf(item.getTime().getOrderIdex()));
                    teacherParam.setPeriod(String.valueOf(item.getTime().getPeriod()));
                    teacherParam.setWeekday(String.valueOf(item.getTime().getWeekday()));
                    params.add(teacherParam);
                }
                Intent intent = new Intent(AskForLeaveCourseAdjustActivity.this,
                        AskForLeaveChooseTeacherActivity.class);
                // The parameter list travels as a JSON string under "param"; the chosen teacher
                // comes back in onActivityResult under the same request code, 1062.
                intent.putExtra("param", new Gson().toJson(params));
                startActivityForResult(intent, 1062);
            }
        });
        mEduBar.mComplete.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                saveCourseAdjustInfo();
            }
        });
    }
    
    /**
     * Removes the "1970-01-01" date part from a time value and appends what is left to the real
     * date. For example, date D and time "1970-01-01 08:30" give "D 08:30", keeping the space. A
     * time without that prefix is appended unchanged.
     */
    private String getCourseTime(String date, String time) {
        StringBuffer buffer = new StringBuffer(date);
        buffer.append(time.replace("1970-01-01", ""));
        return buffer.toString();
    }
    
    private void setData(CourseAdjustInfoResult info) {
        CourseAdjustLeaveInfo leaveInfo = info.getDetail();
        // The stored photo path is completed by Tools before loading, and the default icon options
        // cover empty or failed images.
        ImageLoader.getInstance().displayImage(Tools.getCommpleteAddress(leaveInfo.getOperImg()), mCivPhoto, mDefaultOptions);
        mTvName.setText(leaveInfo.getUserName());
        mTvLeaveType.setText(leaveInfo.getVacationTypeName());
        mTvLeaveStartTime.setText(leaveInfo.getBeginTimeStr());
        mTvLeaveEndTime.setText(leaveInfo.getEndTimeStr());
    }
    
    private void saveCourseAdjustInfo() {
        // Saving requires that the number of planned items equals the row count. With 5 rows and
        // only 4 planned, the user gets a toast saying some courses are still unarranged, and
        // nothing is sent.
        if (mAdapter.getPlanItems().size() != mAdapter.getCount()) {
            Tools.showToast("您还有课程安排未安排哦！", getApplicationContext());
            return;
        }
        List<CourseAdjustSaveInfo> infos = new ArrayList<CourseAdjustSaveInfo>();
        // Maps each planned item to a save record carrying its class, course, date, slot and the
        // substitute teacher id and name stored on the item.
        for (CourseAdjustInfoItem item : mAdapter.getPlanItems()) {
            CourseAdjustSaveInfo save = new CourseAdjustSaveInfo();
            save.setClassid(String.valueOf(item.getClassId()));
            save.setClassName(item.getPlan().getClassName());
            save.setCourseid(String.valueOf(item.getPlan().getCourseId()));
            save.setCourseName(item.getPlan().getCourseName());
            save.setDate(item.getDate());
            save.setOrderIndex(String.valueOf(item.getTime().getOrderIdex()));
            save.setPeriod(String.valueOf(item.getTime().getPeriod()));
            save.setProxyTeacherId(item.getProxyUserId());
            save.setProxyTeacherName(item.getProxyUserName());
            save.setWeekday(String.valueOf(item.getTime().getWeekday()));
            infos.add(save);
        }
        LeaveCourseAdjustSaveReq req = new LeaveCourseAdjustSaveReq();
        req.vacationId = mAdjustInfoResult.getDetail().getId();
        req.cpDate = mAdjustInfoResult.getCpDate();
        // The plan goes out as a JSON array together with the leave id and the cpDate that came
        // from the info response.
        req.json = new Gson().toJson(infos);
        DoNetWork work = new DoNetWork(this, mHttpConfig, SaveCourseAdjustBean.class, 
                req, new DoNetWork.MsgCallback() {
                    
                    @Override
                    public void onResult(boolean sucess, Object obj) {
                        // A failed request produces no message here; a reply with a status other
                        // than 1 shows the server's message and leaves the screen open.
                        if (sucess && obj != null) {
                            final SaveCourseAdjustBean result = (SaveCourseAdjustBean) obj;
                            if (result != null && result.getResult() != null) {
                                if (1 == result.getResult().getStatus()) {
                                    RemindDialog dialog = new RemindDialog(getResources()
                                            .getString(R.string.oa_ask_for_leave_course_notify_dialog_title), 
                                            getResources().getString(R.string.oa_ask_for_leave_course_notify_dialog_message));
                                    dialog.setButtonLisener(new RemindDialog.OnRemindDialogListener() {
                                        
                                        @Override
                                        public void onDialogOkClick() {
                                            try {
                                                // If the screen was opened without an adjust id, the
                                                // notice uses the id returned by the save; otherwise
                                                // the intent's id is parsed. A non-numeric id throws
                                                // and ends in the data-error toast.
                                                doNotify(mCourseAdjustId == null 
                                                        ? result.getResult().getResult() 
                                                        : Integer.parseInt(mCourseAdjustId));
                                            } catch (Exception e) {
                                                Tools.showToast(R.string.data_error, getApplicationContext());
                                            }
                                        }
                                        
                                        @Override
                                        public void onDialogCancelClick() {
                                            // The save has already succeeded, so skipping the
                                            // notice still reports RESULT_OK to the caller.
                                            setResult(RESULT_OK, getIntent());
                                            finish();
                                        }
                                    });
                                    dialog.show(getFragmentManager(), "leave_course_save");
                                } else {
                                    Tools.showToast(result.getResult().getMsg(),
                                            getApplicationContext());
                                }
                            }
                        }
                    }
                });
        work.request(true);
    }
    
    private void doNotify(int leaveId) {
        LeaveCourseAdjustNotifyReq req = new LeaveCourseAdjustNotifyReq();
        req.id = leaveId;
        DoNetWork work = new DoNetWork(this, mHttpConfig, LeaveOperaResult.class, req,
                new DoNetWork.MsgCallback() {
                    
                    @Override
                    public void onResult(boolean sucess, Object obj) {
                        if (sucess && obj != null) {
                            LeaveOperaResult result = (LeaveOperaResult) obj;
                            if (result != null && result.getResult() != null) {
                                // Status 1 closes the screen with RESULT_OK; in both cases the
                                // server message is then shown as a toast.
                                if (1 == result.getResult().getStatus()) {
                                    setResult(RESULT_OK, getIntent());
                                    finish();
                                }
                                Tools.showToast(result.getResult().getMsg(), 
                                        getApplicationContext());
                            }
                        } else {
                            // Covers a failed request or an empty reply, which the save callback
                            // does not report.
                            Tools.showToast(R.string.request_fail, getApplicationContext());
                        }
                    }
                });
        // The request shows the progress text "sending notice, please wait" while it runs.
        work.request("正在发送通知，请稍后");
    }
    
    private void requestCourseAdjustInfo() {
        LeaveCourseAdjustInfoReq req = new LeaveCourseAdjustInfoReq();
        req.id = mLeaveId;
        // substituteId is sent only when an adjust id was passed in, so a new adjustment requests
        // by leave id alone.
        if (!TextUtils.isEmpty(mCourseAdjustId)) {
            req.substituteId = mCourseAdjustId;
        }
        DoNetWork doNetWork = new DoNetWork(this, mHttpConfig,
                CourseAdjustInfoBean.class, req, new DoNetWork.MsgCallback() {

                    @Override
                    public void onResult(boolean sucess, Object obj) {
                        if (sucess && obj != null) {
                            CourseAdjustInfoBean bean;
                            try {
                                bean = (CourseAdjustInfoBean) obj;
                                // Status 1 stores the result, fills the header and rebuilds the
                                // list. Any other status shows the server message and closes
                                // without setting a result.
                                if (bean.getResult().getStatus() == 1) {
                                    mAdjustInfoResult = bean.getResult().getResult();
                                    setData(mAdjustInfoResult);
                                    mAdjustInfoItems.clear();
                                    mAdjustInfoItems.addAll(mapToList(mAdjustInfoResult.getDateCoursesMap()));
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    Tools.showToast(bean.getResult().getMsg(), 
                                            getApplicationContext());
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Tools.showToast(R.string.data_error, getApplicationContext());
                                setResult(RESULT_OK, getIntent());
                                finish();
                            }
                        }
                    }
                });
        // When the failure dialog from the network helper is dismissed, the screen closes with
        // RESULT_OK, so a failed load never leaves an empty editor open.
        doNetWork.setOnFailDialogDismissLisenter(new DialogInterface.OnDismissListener() {
            
            @Override
            public void onDismiss(DialogInterface dialog) {
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
        doNetWork.request(true);
    }
    
    /**
     * Flattens the map into one list and stamps each item with its map key as the date, which
     * later steps read through getDate. Row order follows the map's iteration order, and a null
     * map gives an empty list.
     */
    private List<CourseAdjustInfoItem> mapToList(Map<String, List<CourseAdjustInfoItem>> map) {
        List<CourseAdjustInfoItem> items = new ArrayList<CourseAdjustInfoItem>();
        if (map != null) {
            for (Map.Entry<String, List<CourseAdjustInfoItem>> it : map.entrySet()) {
                // A null course list for a date throws inside this try, so that date is skipped
                // while the other dates are still added.
                try {
                    String date = it.getKey();
                    for (CourseAdjustInfoItem item : it.getValue()) {
                        item.setDate(date);
                        items.add(item);
                    }
                } catch (Exception e) {
                }
            }
        }
        return items;
    }

    @Override
    public void onCourseSelect(List<CourseAdjustInfoItem> items) {
        // The selection is replaced, not merged. An empty selection hides the action panel and
        // tells the adapter that nothing is selected.
        mSelectItems.clear();
        if (items.size() != 0) {
            mSelectItems.addAll(items);
            mLlOperaAdjust.setVisibility(View.VISIBLE);
            mAdapter.setHasItemSelect(true);
        } else {
            mLlOperaAdjust.setVisibility(View.GONE);
            mAdapter.setHasItemSelect(false);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply from the teacher chooser with a non-empty "result" string is
        // used. The JSON is parsed into LeaveTeacherInfo and handed to the adapter.
        if (RESULT_OK == resultCode && data != null && requestCode == 1062) {
            String result = data.getStringExtra("result");
            if (!TextUtils.isEmpty(result)) {
                LeaveTeacherInfo info = new Gson().fromJson(result, LeaveTeacherInfo.class);
                mAdapter.setTeacher(info);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
