/*
 * Loads one course declaration by the id passed in the launching intent and fills the detail views
 * once the server answers. When the declaration's status is the refused value, it shows a change
 * link that opens the declaration form for a result. While the deadline has not passed, it also
 * shows a re-declare link that posts the declaration again. A successful re-declaration, or a
 * return from the form with RESULT_OK, reloads the details. The field result holds the last loaded
 * detail, and both click handlers read its id.
 */
package com.android.activity.SelectCourse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.SelectCourse.model.DeclareCourseDetailBean;
import com.android.activity.SelectCourse.model.DeclareCourseDetailInfoBean;
import com.android.http.reply.DeclareAgainReq;
import com.android.http.reply.GetDeclareDetailByReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 课程详情界面
 */
@ContentViewInject(ContentViewId = R.layout.activity_declare_course_detail)
public class MyDeclareCourseDetailActivity extends BaseActivity implements View.OnClickListener {

    private Activity mActivity;
    private ScrollView scrollView;
    private TextView tvCourse;
    private TextView tvCourseName;
    private TextView tvCoursePlan;
    private TextView tvCourseCategory;
    private TextView tvCourseTerritory;
    private TextView tvCourseTeacher;
    private TextView tvCourseAddress;
    private TextView tvCourseIntro;
    private TextView tvCourseObject;
    private TextView tvStudyNum;
    /**
     * Read from the intent with a default of 0 when the extra is missing; sent as the id of every
     * detail request.
     */
    private int id;
    private TextView tvDeclareAgain;
    /**
     * Status value that marks a refused declaration; only this value shows the change and
     * re-declare links.
     */
    private static final int REFUSE = 2;
    private TextView tvCourseChange;
    /**
     * Set on each successful load; the click listeners are attached only after it is set, so
     * onClick never sees it unset.
     */
    private DeclareCourseDetailInfoBean result;

    @Override
    public void initBaseView() {
        mActivity = this;
        EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        bar.setTitle("详情");
        id = getIntent().getIntExtra("id", 0);
        tvCourse = (TextView) getView(R.id.tv_course);
        // Underlines the text of this view; setFlags replaces the paint's whole flag set with the
        // underline flag.
        tvCourse.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCourseName = (TextView) getView(R.id.tv_course_name);
        tvCoursePlan = (TextView) getView(R.id.tv_course_plan);
        tvCourseCategory = (TextView) getView(R.id.tv_course_category);
        tvCourseTerritory = (TextView) getView(R.id.tv_course_territory);
        tvCourseTeacher = (TextView) getView(R.id.tv_course_teacher);
        tvCourseAddress = (TextView) getView(R.id.tv_course_address);
        tvCourseIntro = (TextView) getView(R.id.tv_introduction);
        tvStudyNum = (TextView) getView(R.id.tv_study_num);
        tvCourseObject = (TextView) getView(R.id.tv_course_object);
        tvDeclareAgain = (TextView) getView(R.id.tv_declare_again);
        tvCourseChange = (TextView) getView(R.id.tv_course_change);

        // Made visible only after the details arrive, so a failed load leaves the content as the
        // layout defines it.
        scrollView = (ScrollView) getView(R.id.scroll_view);
    }

    @Override
    public void initBaseData() {
        getData();
    }

    /**
     * Builds a request with the current id and fills the views in the callback; on failure nothing
     * is changed.
     */
    private void getData() {
        GetDeclareDetailByReq getDeclareDetailByReq = new GetDeclareDetailByReq();
        getDeclareDetailByReq.id = id;
        DoNetWork doNetWork = new DoNetWork(mActivity, mHttpConfig, DeclareCourseDetailBean.class, getDeclareDetailByReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean b, Object object) {
                if (b) {
                    scrollView.setVisibility(View.VISIBLE);
                    DeclareCourseDetailBean detailBean = (DeclareCourseDetailBean) object;
                    result = detailBean.getResult();
                    tvCourseName.setText(result.getName());
                    tvCoursePlan.setText(result.getEnclIcons());
                    tvCourseCategory.setText(result.getTypeName());
                    tvCourseTerritory.setText(result.getFieldName());
                    // Teacher names joined by dashes are shown with spaces, so "A-B" becomes "A
                    // B".
                    tvCourseTeacher.setText(result.getTearName().replace("-"," "));
                    tvCourseAddress.setText(result.getRoomName());
                    tvCourseIntro.setText(result.getIntr());
                    // For any other status the two links are hidden.
                    if (result.getStatus() == REFUSE) {
                        tvCourseChange.setVisibility(View.VISIBLE);
                        tvCourseChange.setOnClickListener(MyDeclareCourseDetailActivity.this);
                        // A time that fails to parse counts as not over, so the re-declare link is
                        // shown.
                        if (isOverTime(result.getTime())) { //超过截至日期
                            tvDeclareAgain.setVisibility(View.GONE);
                        } else {
                            tvDeclareAgain.setVisibility(View.VISIBLE);
                            tvDeclareAgain.setOnClickListener(MyDeclareCourseDetailActivity.this);
                        }
                    } else {
                        tvCourseChange.setVisibility(View.GONE);
                        tvDeclareAgain.setVisibility(View.GONE);
                    }
                    /**
                     * 1=一年级2=二年级3=三年级4=四年级5=五年级6=六年级7=初一8=初二9=初三10=高一11=高二12=高三
                     */
                    int apply = Integer.parseInt(result.getApply()) - 1;
                    String[] apply_e = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "初一", "初二", "初三", "高一", "高二", "高三",};
                    // The apply value runs from 1 to 12 and minus one gives the array index; for
                    // example "7" gives index 6, which is 初一.
                    tvCourseObject.setText(apply_e[apply]);
                }
            }
        });
        // Starts the request with a loading message; the callback runs once the server answers.
        doNetWork.request("正在加载");
    }

    /**
     * Any request code with RESULT_OK reloads, which covers a return from the change form started
     * with code 100.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_course_change:
                Intent intent = new Intent(mActivity, DeclareCourseActivity.class);
                // Passes the declaration's own id so the form opens on this declaration rather
                // than a new one.
                intent.putExtra("id", result.getId());
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_declare_again:
                reactCommit(result.getId());
                break;
        }
    }

    /**
     * 重新申报课程
     */
    private void reactCommit(int id) {
        DeclareAgainReq againReq = new DeclareAgainReq();
        againReq.id = id;
        // The status is sent as the string "3"; on success the reload shows whatever status the
        // server now returns, which decides whether the links stay.
        againReq.sta = "3";
        DoNetWork doNetWork = new DoNetWork(mActivity, mHttpConfig, EmptyBean.class, againReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean b, Object object) {
                if (b) {
                    getData();
                }
            }
        });
        doNetWork.request("正在申报~");
    }


    /**
     * 判断当前时间是否已超过截止时间
     * 超过，则只能查看课程信息。
     * 未超过，申报失败时可以点击重新申报。
     *
     * @return 当前时间晚于截止时间时为 true，解析失败时为 false
     */
    public boolean isOverTime(String time) {
        // Parses in the device's default time zone, so the deadline is read as local time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long timeStamp = format.parse(time).getTime();
            Date date = new Date();
            long endStamp = date.getTime();
            // Strictly later only: a current time equal to the deadline still counts as not over.
            return endStamp > timeStamp;
        } catch (ParseException e) {
            // A string that does not start with the pattern's layout throws here and the method
            // falls through to false.
            e.printStackTrace();
        }
        return false;
    }
}
