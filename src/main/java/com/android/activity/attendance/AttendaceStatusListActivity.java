/*
 * Lists the students in a class or grade who have one attendance status for a time span, with a
 * "(count/total)" header. onCreate binds views and listeners, then reads the filter extras and
 * sends the request. The callback stores the response and calls initData, which sets the title and
 * counts and converts each record into a StudentSearchInfo for the adapter. Tapping a row opens
 * AttendaceDetailActivity with the same status and time filters plus that student's ids.
 */
package com.android.activity.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.adapter.AttendanceDetailsAdapter;
import com.android.activity.attendance.model.AttendanceDetails;
import com.android.activity.attendance.model.StudentAttendanceInfo;
import com.android.activity.attendance.model.StudentSearchInfo;
import com.android.http.reply.StudentAttendanceReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.util.ArrayList;
import java.util.List;

public class AttendaceStatusListActivity extends BaseActivity {
    private ImageButton mIbBack;
    private TextView mTvTitle;
    private TextView mTvDescribe;
    private TextView mTvDone;
    private TextView mTvDateTime;
    private ListView mLvDetails;
    private AttendanceDetailsAdapter mDetailsAdapter;
    /**
     * Set only by a successful network callback; initData reads it and runs only once it is
     * non-null.
     */
    private StudentAttendanceInfo mStudentAttendanceInfo;
    private int mAttendanceStatus = 1;
    /**
     * The initial 2 is overwritten in requestData, where a missing "time_type" extra gives 0.
     */
    private int mTimeType = 2;
    private String mStartTime = "";
    private String mStopTime = "";
    private String mAttendanceTime = "";
    /**
     * Stays null when the response has no record list, and the adapter is then built with null.
     */
    private List<StudentSearchInfo> mClassStudentInfos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_status_list_activity);
        initView();
        setListener();
        requestData();
    }

    /**
     * The time fields are stored so the item click can pass the same filters on to the detail
     * screen.
     */
    private void requestData() {
        Intent intent = getIntent();
        mAttendanceStatus = intent.getIntExtra("status", 1);
        mStartTime = intent.getStringExtra("start_time");
        mStopTime = intent.getStringExtra("stop_time");
        mAttendanceTime = intent.getStringExtra("attendance_time");
        mTimeType = intent.getIntExtra("time_type", 0);

        String classId = intent.getStringExtra("classId");
        String className = intent.getStringExtra("className");
        String gradeId = intent.getStringExtra("gradeId");
        String gradeName = intent.getStringExtra("gradeName");

        requestStudentAttendanceDetails(mTimeType, mStartTime, mStopTime, classId,
                className, gradeId, gradeName, mAttendanceStatus);
    }

    private void initView() {
        View headView = findViewById(R.id.attendance_details_head);
        mIbBack = (ImageButton) headView.findViewById(R.id.ib_back); // 返回
        mTvTitle = (TextView) headView.findViewById(R.id.tv_title); // 考勤详情
        mTvDescribe = (TextView) headView.findViewById(R.id.tv_describe);//考勤总数
        mTvDescribe.setVisibility(View.VISIBLE);
        mTvDone = (TextView) headView.findViewById(R.id.tv_done); // 完成
        mTvDateTime = (TextView) findViewById(R.id.tv_date_time); // 考勤日期
        mLvDetails = (ListView) findViewById(R.id.attendance_details_listview);
        TextView emptyView = (TextView) findViewById(R.id.attendance_details_empty);
        mLvDetails.setEmptyView(emptyView);

        mTvDone.setVisibility(View.GONE);
    }

    private void setListener() {
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Forwards this screen's status, time type and range with the tapped student's name and
        // ids. The detail screen reads the user id as "stuId" and redoes its own request from
        // these values.
        mLvDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mDetailsAdapter exists only after initData, which also attaches it, so rows can
                // be tapped only once the response has arrived.
                StudentSearchInfo stuInfo = (StudentSearchInfo) mDetailsAdapter.getItem(position);
                Intent intent = new Intent(AttendaceStatusListActivity.this, AttendaceDetailActivity.class);
                intent.putExtra("isTeacher", false);
                intent.putExtra("status", mAttendanceStatus);
                intent.putExtra("name", stuInfo.getStuName());
                intent.putExtra("time_type", mTimeType);
                intent.putExtra("start_time", mStartTime);
                intent.putExtra("stop_time", mStopTime);
                intent.putExtra("classId", stuInfo.getClassId());
                intent.putExtra("stuId", stuInfo.getUserId());
                intent.putExtra("attendance_time", mAttendanceTime);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // Uses the same 1 to 6 status codes as the detail screen; any other value leaves the title
        // unchanged.
        if (1 == mAttendanceStatus) {
            mTvTitle.setText(getString(R.string.attendance_status_normal));
        } else if (2 == mAttendanceStatus) {
            mTvTitle.setText(getString(R.string.attendance_status_late));
        } else if (3 == mAttendanceStatus) {
            mTvTitle.setText(getString(R.string.attendance_status_leave));
        } else if (5 == mAttendanceStatus) {
            mTvTitle.setText(getString(R.string.attendance_status_leave_early));
        } else if (4 == mAttendanceStatus) {
            mTvTitle.setText(getString(R.string.attendance_status_absent));
        } else if (6 == mAttendanceStatus) {
            mTvTitle.setText(getString(R.string.attendance_status_sick_leave));
        }
        List<AttendanceDetails> mCountEduOutworkList = mStudentAttendanceInfo
                .getCountEduOutworkList();
        // With a null list, the count header and mClassStudentInfos keep their previous values.
        if (mCountEduOutworkList != null) {
            // Shows records in this status over the total, for example 3 records and a total of 40
            // give "(3/40)".
            mTvDescribe.setText("(" + mCountEduOutworkList.size()
                    + "/" + mStudentAttendanceInfo.getTotalNum() + ")");
            mClassStudentInfos = getClassStudentInfos(mCountEduOutworkList);
        }
        // The date is shown exactly as passed in the intent, unlike the detail screen, which
        // reformats the server's date.
        mTvDateTime.setText(mAttendanceTime);
        mDetailsAdapter = new AttendanceDetailsAdapter(getApplicationContext(),
                mClassStudentInfos, StudentSearchInfo.class);
        mLvDetails.setAdapter(mDetailsAdapter);
    }

    /**
     * Copies id, name, class, grade and image from each record, in order. The record's studentid
     * becomes userId, which the item click sends as "stuId". A null input returns an empty list.
     */
    private List<StudentSearchInfo> getClassStudentInfos(
            List<AttendanceDetails> countEduOutworkList) {
        List<StudentSearchInfo> classList = new ArrayList<>();
        StudentSearchInfo classStudentInfo;
        if (countEduOutworkList != null) {
            for (AttendanceDetails details : countEduOutworkList) {
                classStudentInfo = new StudentSearchInfo();
                classStudentInfo.setUserId(details.getStudentid());
                classStudentInfo.setStuName(details.getStuName());
                classStudentInfo.setClassId(details.getClassId());
                classStudentInfo.setStuClass(details.getClassName());
                classStudentInfo.setStuGrade(details.getGradeName());
                classStudentInfo.setGradeId(details.getGradeId());
                classStudentInfo.setOperImg(details.getOperImg());
                classList.add(classStudentInfo);
            }
        }
        return classList;
    }

    private void requestStudentAttendanceDetails(int timeType, String startTime, String stopTime,
                                                 String classId, String className, String gradeId,
                                                 String gradeName, int status) {
        StudentAttendanceReq attendanceReq = new StudentAttendanceReq();
        attendanceReq.type = timeType;
        // Only type 4 sets the start and end times; other types leave the request's own values in
        // place, unlike the detail screen, which writes empty strings.
        if (4 == timeType) {
            attendanceReq.startTime = startTime;
            attendanceReq.endTime = stopTime;
        }
        // Each of the four filters is sent only when it is non-empty and not "0"; the names are
        // checked against "0" just like the ids.
        if (!TextUtils.isEmpty(classId) && !"0".equals(classId)) {
            attendanceReq.classId = classId;
        }
        if (!TextUtils.isEmpty(className) && !"0".equals(className)) {
            attendanceReq.className = className;
        }
        if (!TextUtils.isEmpty(gradeId) && !"0".equals(gradeId)) {
            attendanceReq.gradeId = gradeId;
        }
        if (!TextUtils.isEmpty(gradeName) && !"0".equals(gradeName)) {
            attendanceReq.gradeName = gradeName;
        }
        // The status is always sent, including the default 1 when the "status" extra is missing.
        attendanceReq.status = status;

        new DoNetWork(this, mHttpConfig, StudentAttendanceInfo.class, attendanceReq,
                new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean resultFlag, Object result) {
                        // A failed request does nothing here; a success with a null result shows a
                        // short toast and leaves the list unfilled.
                        if (resultFlag) {
                            mStudentAttendanceInfo = (StudentAttendanceInfo) result;
                            if (mStudentAttendanceInfo != null) {
                                initData();
                            } else {
                                Toast.makeText(AttendaceStatusListActivity.this, "出错了哦", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    }
                }).requestResult(true,
                getString(R.string.attendance_loading_text));
    }
}
