/*
 * Presents a class performance menu with three entries: a seat view, an evaluation record list and
 * a subject teacher record list. The last entry appears only when leader class info can be read
 * from shared preferences, and it passes that class's id on to SubjectTeacherRecordActivity.
 */
package com.android.activity.classshow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.activity.BaseActivity;
import com.android.model.login.ClassListInfo;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.google.gson.Gson;

public class ClassShowActivity extends BaseActivity {

    private RelativeLayout mClassShow;
    private RelativeLayout mClassRecord;
    private RelativeLayout mSubjectTeacher;
    private String currentClassId;
    private ClassListInfo mLeaderClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_show_activity);
        setTheme(android.R.style.Theme_DeviceDefault_Light);

        EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        bar.setTitle(getResources()
                .getString(R.string.appoin_performa));

        initView();
    }


    private void initView() {
        mClassShow = (RelativeLayout) findViewById(R.id.rl_classshow);
        mClassRecord = (RelativeLayout) findViewById(R.id.rl_evaluate_record);
        mSubjectTeacher = (RelativeLayout) findViewById(R.id.rl_subject_teacher);

        //获取班主任班级的信息
        try {
            Gson gson = new Gson();
            mLeaderClass = gson.fromJson(
                    SharedPreUtil.getStringShared("leader_class_info_db", this),
                    ClassListInfo.class);
        } catch (Exception e) {
        }
        if (mLeaderClass != null) {
            // Taken only when the login info has at least one class. The id from the first class
            // is overwritten right below, so currentClassId always ends up as the leader class's
            // id.
            if (app.getLoginInfo().getClasses().size() != 0) {
                currentClassId = app.getLoginInfo().getClasses().get(0)
                        .getId();
            }

            currentClassId = mLeaderClass.getId();
            // Only a user with stored leader class info gets the subject teacher entry.
            mSubjectTeacher.setVisibility(View.VISIBLE);
        } else {
            mSubjectTeacher.setVisibility(View.GONE);
        }
        setListener();
    }

    private void setListener() {
        // The header back button simply closes this screen.
        findViewById(R.id.header_back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ClassShowActivity.this.finish();
                    }
                });


        mClassShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Neither of the first two entries passes any extra, so their target screens start
                // without a class id.
                intent.setClass(ClassShowActivity.this
                        .getApplicationContext(), ClassShowSeat.class);
                startActivity(intent);
            }
        });

        mClassRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ClassShowActivity.this
                        .getApplicationContext(), EvaluateRecordActivity.class);
                startActivity(intent);
            }
        });

        mSubjectTeacher.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ClassShowActivity.this
                        .getApplicationContext(), SubjectTeacherRecordActivity.class);
                // currentClassId is set whenever this entry is visible, because both depend on the
                // same leader class check.
                intent.putExtra("classId", currentClassId);
                startActivity(intent);
            }
        });
    }
}
