/*
 * Shows one teacher's attendance detail for a chosen period. initBaseView reads the status, title
 * and userId extras, maps the title to a request type code and, for a custom range, cuts the title
 * into begin and end dates. initBaseData then sends one request for the first page of records and
 * fills the morning and afternoon rows from the first record only. A record whose times is 1
 * collapses the two sessions into one row.
 */
package com.android.activity.principal.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.bean.TeacherAttendanceDetailBean;
import com.android.bean.TeacherAttendanceDetailInfoBean;
import com.android.http.reply.TeacherSingleAttendanceDetailReq;
import com.android.util.AttendanceStatusUtils;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

@ContentViewInject(ContentViewId = R.layout.activity_today_attendance)
public class TodayAttendanceDetailActivity extends BaseActivity {

    /**
     * Kept so the network call and the header bar get the activity as their context.
     */
    private Activity mActivity;
    private EduBar bar;
    private TextView tvName, tvWeek, tvDate, tvAMTime, tvPMTime, tvAmWorkTime, tvPmWorkTime, tvAmWorkStatus,
            tvPmWorkStatus, tvAmOutWorkStatus, tvPmOutWorkStatus, tvAmOutWorkTime, tvPmOutWorkTime, tvAmLegworkAddress,
            tvAmOutLegworkAddress, tvPmOutLegworkAddress, tvPmLegworkAddress;
    /**
     * type is the request code derived from title, from "1" for 本日 to "5" for a custom range;
     * beginTime and endTime are set only in the custom case.
     */
    private String status, title, type, userId, beginTime, endTime;
    private LinearLayout llytPm;

    @Override
    public void initBaseView() {
        mActivity = this;
        Intent intent = getIntent();
        status = intent.getStringExtra("status");
        title = intent.getStringExtra("title");
        userId = intent.getStringExtra("userId");
        bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, mActivity);
        // title must not be null, because switching on a null String throws NullPointerException.
        switch (title) {
            case "本日":
                type = "1";
                break;
            case "本周":
                type = "2";
                break;
            case "本月":
                type = "3";
                break;
            case "本学期":
                type = "4";
                break;
            default:
                // custom range, title is "<begin>至<end>"
                type = "5";
                // Custom titles must contain 至, for example "A至B" gives begin "A" and end "B";
                // without it indexOf returns -1, endTime becomes the whole title and the next
                // substring(0, -1) throws.
                endTime = title.substring(title.indexOf("至") + 1, title.length());
                beginTime = title.substring(0, title.indexOf("至"));
                break;
        }
        tvName = getView(R.id.tv_name);
        tvWeek = getView(R.id.tv_week);
        tvDate = getView(R.id.tv_date);
        tvAMTime = getView(R.id.tv_am_time);
        tvPMTime = getView(R.id.tv_pm_time);
        tvAmWorkTime = getView(R.id.tv_am_work_time);
        llytPm = getView(R.id.llyt_pm);
        tvPmWorkTime = getView(R.id.tv_pm_work_time);
        tvAmWorkStatus = getView(R.id.tv_am_work_status);
        tvPmWorkStatus = getView(R.id.tv_pm_work_status);
        tvAmOutWorkStatus = getView(R.id.tv_am_out_work_status);
        tvPmOutWorkStatus = getView(R.id.tv_pm_out_work_status);
        tvAmOutWorkTime = getView(R.id.tv_am_out_work_time);
        tvPmOutWorkTime = getView(R.id.tv_pm_out_work_time);

        tvPmOutLegworkAddress =getView(R.id.tv_pm_out_legwork_address);
        tvPmLegworkAddress =getView(R.id.tv_pm_legwork_address);
        tvAmOutLegworkAddress =getView(R.id.tv_am_out_legwork_address);
        tvAmLegworkAddress =getView(R.id.tv_am_legwork_address);

    }

    @Override
    public void initBaseData() {
        getData();
    }

    private void getData() {
        TeacherSingleAttendanceDetailReq req = new TeacherSingleAttendanceDetailReq();
        req.status = status;
        req.type = type;
        req.userId = userId;
        // The range is sent only for type "5"; the named periods need just the code.
        if ("5".equals(type)) {
            req.begin = beginTime;
            req.end = endTime;
        }
        // Only the first page is asked for, and only its first record is shown below.
        req.start = 1;
        req.limit = PAGE_SIZE;

        new DoNetWork(mActivity, mHttpConfig, TeacherAttendanceDetailBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object bean) {
                if (isSuccess) {
                    TeacherAttendanceDetailBean.TeacherAttendanceInfoBean result = ((TeacherAttendanceDetailBean) bean)
                            .getResult();
                    // On a failed call, a null result or an empty list, every view keeps its
                    // layout text.
                    if (result != null && result.getData() != null && result.getData().size() > 0) {
                        TeacherAttendanceDetailInfoBean teacherAttendanceInfo = result.getData().get(0);
                        // The name view shows the period label, while the bar title takes the user
                        // name from the response.
                        tvName.setText(title);
                        bar.setTitle(result.getUserName());
                        tvDate.setText(teacherAttendanceInfo.getWaDateWebStr());
                        tvWeek.setText(teacherAttendanceInfo.getWeek());

                        // Each session's scheduled span is its normal start and end time joined by
                        // "-".
                        tvAMTime.setText(teacherAttendanceInfo.getAiNormalTime() + "-" + teacherAttendanceInfo.getAoNormalTime());
                        tvPMTime.setText(teacherAttendanceInfo.getPiNormalTime() + "-" + teacherAttendanceInfo.getPoNormalTime());

                        // Each punch (morning in, morning out, afternoon in, afternoon out) is
                        // paired with its status view and with its late or early value.
                        AttendanceStatusUtils.setStatus(teacherAttendanceInfo.getAmIn(), tvAmWorkStatus, teacherAttendanceInfo.getAmLateTime());
                        AttendanceStatusUtils.setStatus(teacherAttendanceInfo.getAmOut(), tvAmOutWorkStatus, teacherAttendanceInfo.getAmEarlyTime());
                        AttendanceStatusUtils.setStatus(teacherAttendanceInfo.getPmIn(), tvPmWorkStatus, teacherAttendanceInfo.getPmLateTime());
                        AttendanceStatusUtils.setStatus(teacherAttendanceInfo.getPmOut(), tvPmOutWorkStatus, teacherAttendanceInfo.getPmEarlyTime());

                        tvAmWorkTime.setText(teacherAttendanceInfo.getAmInTimeStr());
                        tvPmWorkTime.setText(teacherAttendanceInfo.getPmInTimeStr());
                        tvAmOutWorkTime.setText(teacherAttendanceInfo.getAmOutTimeStr());
                        tvPmOutWorkTime.setText(teacherAttendanceInfo.getPmOutTimeStr());

                        //外勤考勤地址
                        if(teacherAttendanceInfo.getAiAddress()!=null && !teacherAttendanceInfo.getAiAddress().isEmpty()){
                            tvAmLegworkAddress.setVisibility(View.VISIBLE);
                            tvAmLegworkAddress.setText(teacherAttendanceInfo.getAiAddress());
                        }
                        if(teacherAttendanceInfo.getAoAddress()!=null && !teacherAttendanceInfo.getAoAddress().isEmpty()){
                            tvAmOutLegworkAddress.setVisibility(View.VISIBLE);
                            tvAmOutLegworkAddress.setText(teacherAttendanceInfo.getAoAddress());
                        }
                        if(teacherAttendanceInfo.getPiAddress()!=null && !teacherAttendanceInfo.getPiAddress().isEmpty()){
                            tvPmLegworkAddress.setVisibility(View.VISIBLE);
                            tvPmLegworkAddress.setText(teacherAttendanceInfo.getPiAddress());
                        }
                        if(teacherAttendanceInfo.getPoAddress()!=null && !teacherAttendanceInfo.getPoAddress().isEmpty()){
                            tvPmOutLegworkAddress.setVisibility(View.VISIBLE);
                            tvPmOutLegworkAddress.setText(teacherAttendanceInfo.getPoAddress());
                        }

                        // Must come after the morning-out and afternoon-out setup above, because
                        // it overwrites the morning-out row with the afternoon-out time and
                        // status. It then hides the afternoon block and stretches the morning span
                        // from morning start to afternoon end.
                        if (teacherAttendanceInfo.getTimes() == 1) {
                            llytPm.setVisibility(View.GONE);
                            tvAmOutWorkTime.setText(teacherAttendanceInfo.getPmOutTimeStr());
                            AttendanceStatusUtils.setStatus(teacherAttendanceInfo.getPmOut(), tvAmOutWorkStatus, teacherAttendanceInfo.getPmEarlyTime());
                            tvAMTime.setText(teacherAttendanceInfo.getAiNormalTime() + "-" + teacherAttendanceInfo.getPoNormalTime());
                        }

                    }
                }
            }
        }).request(true);
    }

}
