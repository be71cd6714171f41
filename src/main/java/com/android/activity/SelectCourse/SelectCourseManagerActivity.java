/*
 * Entry menu for elective-course management: four views each open a separate screen through one
 * shared click handler that switches on the view id. Nothing is loaded here, and none of the
 * opened screens is started for a result.
 */
package com.android.activity.SelectCourse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.android.activity.BaseActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ZhuGeUtil;

/**
 * 选课管理首页
 */
@ContentViewInject(ContentViewId = R.layout.activity_select_course)
public class SelectCourseManagerActivity extends BaseActivity implements View.OnClickListener {

    private Activity mActivity;
    private RelativeLayout rlCourseMySelect;
    private ImageButton ibAddCourse;
    private RelativeLayout rlMySelectCoursesTeacher;
    private RelativeLayout rlStudentCourses;

    @Override
    public void initBaseView() {
        mActivity = this;
        EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        bar.setTitle("选修管理");
        rlCourseMySelect = (RelativeLayout) getView(R.id.rl_course_my_select);
        rlStudentCourses = (RelativeLayout) getView(R.id.rl_student_courses);
        rlMySelectCoursesTeacher = (RelativeLayout) getView(R.id.rl_my_select_courses_teacher);
        ibAddCourse = (ImageButton) getView(R.id.ib_add_course);
        // All four views share this activity's onClick, which tells them apart by view id.
        rlCourseMySelect.setOnClickListener(this);
        rlStudentCourses.setOnClickListener(this);
        rlMySelectCoursesTeacher.setOnClickListener(this);
        ibAddCourse.setOnClickListener(this);
    }

    /**
     * Empty on purpose: the menu is fixed and needs no server data.
     */
    @Override
    public void initBaseData() {

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_course_my_select:      //我的申报
                intent = new Intent(mActivity, MyDeclareCourseActivity.class);
                startActivity(intent);
                break;
            case R.id.ib_add_course:        //申报选课
                // Only this entry records a user event, and it does so before opening the form.
                ZhuGeUtil.recordUserEvent("申报选课");
                // Opened without an id extra, so the form starts a new declaration, unlike the
                // detail screen's change link, which passes one.
                intent = new Intent(mActivity, DeclareCourseActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_select_courses_teacher:     //我的选修班
                intent = new Intent(mActivity, MyDeclareClassActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_student_courses:       //学生选课班级
                // Like the other entries, it is started with startActivity, so nothing comes back
                // to this screen.
                intent = new Intent(mActivity, StudentApplyManagerActivity.class);
                startActivity(intent);
                break;
        }
    }
}
