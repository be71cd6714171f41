/*
 * Timetable menu: it sets a back-and-title header and wires three entries, so a tap opens the
 * personal, class or teacher timetable screen. The layout comes from ContentViewInject, and
 * initBaseView runs the base setup before looking up the three views.
 */
package com.android.activity.course;

import android.content.Intent;
import android.view.View;

import com.android.activity.BaseActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.EduBar;

/**
 * 课表信息：我的课表、班级课表、教师课表
 */
@ContentViewInject(ContentViewId = R.layout.ac_new_course_manage)
public class NewCourseManageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initBaseView() {
        super.initBaseView();
        new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle(getString(R.string.home_syllabus_info));
        getView(R.id.tv_my_course).setOnClickListener(this);
        getView(R.id.tv_class_course).setOnClickListener(this);
        getView(R.id.tv_teacher_course).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id. Only the three views registered in initBaseView reach here; any
        // other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.tv_my_course:
                startActivity(new Intent(this, MyCourseActivity.class));
                break;
            case R.id.tv_class_course:
                startActivity(new Intent(this, ClassCourseActivity.class));
                break;
            case R.id.tv_teacher_course:
                startActivity(new Intent(this, TeacherCourseActivity.class));
                break;
        }
    }
}
