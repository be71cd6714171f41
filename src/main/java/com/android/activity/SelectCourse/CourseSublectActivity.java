/*
 * Builds the elective-subject screen from its layout with a back, title and confirm header.
 * initBaseData is empty, so nothing is loaded or returned here.
 */
package com.android.activity.SelectCourse;

import com.android.activity.BaseActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.EduBar;

/**
 * 申报选修课科目
 */
@ContentViewInject(ContentViewId = R.layout.activity_course_subject)
public class CourseSublectActivity extends BaseActivity {

    @Override
    public void initBaseView() {
        EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        bar.setTitle("申报选修课");
        bar.mComplete.setText("确定");
    }

    @Override
    public void initBaseData() {

    }
}
