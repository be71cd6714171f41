/*
 * Lets the user choose course teachers from the school's contact groups, with any names passed in
 * already selected, and returns the selection. initBaseView splits the "teacherName" extra into
 * teacherNameList. initBaseData wires the search row and confirm button, then requests contacts
 * using the logged-in user's ids. The success callback builds the adapter, attaches it and applies
 * the preselected names. Confirm returns adapter.getSelectPerson() under "teacher".
 */
package com.android.activity.SelectCourse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.activity.BaseActivity;
import com.android.activity.SelectCourse.adapter.CourseTeacherAdapter;
import com.android.activity.im.bean.ContactGroupDataBean;
import com.android.http.request.GetImContactsReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;

/**
 * 申报选修课授课老师
 */
@ContentViewInject(ContentViewId = R.layout.activity_course_teacher)
public class CourseTeacherActivity extends BaseActivity implements View.OnClickListener {
    private Activity mActivity;
    /**
     * Names to mark as selected once the contact list arrives. It stays empty when no
     * "teacherName" extra is given.
     */
    private ArrayList<String> teacherNameList;
    private ListView seListview;
    private CourseTeacherAdapter adapter;
    private EduBar bar;
    private LinearLayout llytSearch;

    @Override
    public void initBaseView() {
        mActivity = this;
        bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        bar.setTitle("申报选修课");
        bar.mComplete.setText("确定");
        teacherNameList = new ArrayList<>();
        String teacher = getIntent().getStringExtra("teacherName");
        if (teacher != null) {
            // Comma-separated input is split into names. For example "Li,Wang" gives
            // ["Li","Wang"], and "Li,,Wang" keeps an empty middle entry.
            String[] tea = teacher.split(",");
            for (int i = 0; i < tea.length; i++) {
                teacherNameList.add(tea[i]);
            }
        }
        llytSearch = (LinearLayout) getView(R.id.llyt_search);
        seListview = (ListView) getView(R.id.se_listview);
    }

    @Override
    public void initBaseData() {
        llytSearch.setOnClickListener(this);
        bar.mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter only exists after a successful contact request, so confirm does
                // nothing until then.
                if (adapter == null) {
                    return;
                }
                Intent i = new Intent();
                // Whatever the adapter currently holds as selected is returned, including the
                // preselected names if the user changed nothing.
                i.putExtra("teacher", adapter.getSelectPerson());
                setResult(Activity.RESULT_OK, i);

                finish();
            }
        });
        getData();
    }


    private void getData() {
        GetImContactsReq req = new GetImContactsReq();
        // Teacher, user and school ids all come from the stored login info, so login info must be
        // present before this screen loads.
        req.teacherId = app.getLoginInfo().getTeacherId();
        req.userType = "1";
        req.userId = app.getLoginInfo().getUserId();
        req.schoolId = app.getLoginInfo().getSchool().getId();
        DoNetWork d = new DoNetWork(mActivity, mHttpConfig, ContactGroupDataBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object msg) {
                if (success) {
                    ContactGroupDataBean b = (ContactGroupDataBean) msg;
                    adapter = new CourseTeacherAdapter(mActivity,
                            b.getResult().getDeparts());
                    seListview.setAdapter(adapter);
                    // The preselection is applied after the adapter is attached to the list, using
                    // the names parsed in initBaseView.
                    adapter.setSelectPerson(teacherNameList);
                }
            }
        });
        // Unlike the other pickers, this request passes no loading message.
        d.request();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llyt_search) {
            // The search screen is started without asking for a result, so nothing chosen there
            // comes back through this activity.
            startActivity(new Intent(mActivity, CourseTeacherSearchActivity.class));
        }
    }
}
