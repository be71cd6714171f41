/*
 * Collects a date range and, depending on boolean intent flags, a grade and class, a student, a
 * keyword and a share flag, then returns them to the calling screen as result extras. onCreate
 * runs initView to decide which sections appear and to prefill earlier values. When grade and
 * class filtering is on, requestGradeClassData either uses the leader's own class or loads grades
 * over the network, and then initData builds both grid adapters. Listeners and reset write the
 * shared fields mGradeid, mClassid, studentId and isShare. Done reads them through checkTime,
 * which validates the dates before doResult finishes with RESULTCODE_WITH_FILTER, while Back
 * finishes with result code 0 and an empty intent.
 */
package com.android.activity.outsideschooperformance;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.PersonnelSearchActivity;
import com.android.activity.attendance.adapter.ClassAdapter;
import com.android.activity.attendance.adapter.GradeAdapter;
import com.android.activity.attendance.model.ClassInfo;
import com.android.activity.attendance.model.GradeClass;
import com.android.http.reply.GetGradeReq;
import com.android.model.login.ClassListInfo;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.widget.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 时间筛选界面
 */
public class FilterTimeActivity extends BaseActivity {
    /**
     * 时间格式为：yyyy-MM-dd
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd";
    /**
     * 时间格式： yyyy年MM月dd日
     */
    private static final String TIME_FORMAT_CHINA = "yyyy年" + "MM月" + "dd日";
    /**
     * Result code set by doResult, so the caller can tell a confirmed filter apart from Back,
     * which returns 0.
     */
    public static final int RESULTCODE_WITH_FILTER = 1002;
    /**
     * Keys of boolean intent extras read in initView. Each defaults to false, so a section stays
     * hidden unless the caller asks for it.
     */
    public static final String NEED_SHOW_GRADE_CLASS = "showGradeClassFilter";
    public static final String NEED_SHOW_IS_SHARE = "showIsShare";
    public static final String NEED_SEARCH_KEY = "need_to_search_key";
    public static final String NEED_SEARCH_STUDENT_NAME = "need_to_search_stuname";

    private ImageButton mIbBack;
    private TextView mTvTitle, mTvDone;
    private RelativeLayout mRlStartTime, mRlStopTime;
    private TextView mTvStartTime, mTvStopTime;
    private Button btnReset;
    private RelativeLayout rlStuName;
    private RelativeLayout rlKeyLayout;
    private RelativeLayout rlKey1;
    private RelativeLayout rlKey2;
    private TextView tvStuName;
    private EditText etKey;
    private MyGridView mGradeGV, mClassGV;
    private GradeAdapter mGradeAdapter;
    private ClassAdapter mClassAdapter;
    /**
     * Grade entries backing the grade grid. Grid positions index straight into this list, and
     * initData always inserts the "all" entry (or the leader's grade) at index 0.
     */
    private final List<GradeClass> mGGradeClasss = new ArrayList<GradeClass>();
    /**
     * Classes shown in the class grid. The same list instance is given to ClassAdapter and later
     * passed to refreshData, and refreshClassLists rebuilds it on each grade change.
     */
    private final List<ClassInfo> mClassInfos = new ArrayList<ClassInfo>();
    private ImageView mIvGradeExpandeArrow, mIvClassExpandeArrow;

    /**
     * Filled from the "studentId" extra or from the student search result, and cleared by reset.
     */
    private String studentId;
    private String mGradeid, mClassid;
    private String mGradename, mClassname;
    /**
     * "1" when the No box is checked, "2" when the Yes box is checked, and null when neither is.
     */
    private String isShare;

    /**
     * Parsed from the "leader_class" JSON extra. When it is set and isAllStudentPermission is
     * false, the grade and class choice is locked to this class.
     */
    private ClassListInfo mLeaderClass;
    private boolean showGradeClassFilter = false, showIsShare = false, showKeySearch = false, showStudentNameSearch = false;
    private LinearLayout gradeClassLayout, showIsShareLayout;
    private CheckBox cbYes, cbNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_datetime_activity);
        // initView must run first, because it sets showGradeClassFilter and mLeaderClass, which
        // the request branch reads, and it finds the views that setListener attaches to.
        initView();
        if (showGradeClassFilter) {
            requestGradeClassData();
        }
        setListener();
    }

    private void initView() {
        // Flags are read before any view is configured, because the visibility decisions below
        // depend on them.
        showGradeClassFilter = getIntent().getBooleanExtra(NEED_SHOW_GRADE_CLASS, false);
        showIsShare = getIntent().getBooleanExtra(NEED_SHOW_IS_SHARE, false);
        showKeySearch = getIntent().getBooleanExtra(NEED_SEARCH_KEY, false);
        showStudentNameSearch = getIntent().getBooleanExtra(NEED_SEARCH_STUDENT_NAME, false);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvDone = (TextView) findViewById(R.id.tv_done);
        mTvTitle.setText(getString(R.string.filter_label));
        mTvDone.setText(getString(R.string.attendance_done));
        mRlStartTime = (RelativeLayout) findViewById(R.id.rl_starttime);
        mRlStopTime = (RelativeLayout) findViewById(R.id.rl_stoptime);
        mTvStartTime = (TextView) findViewById(R.id.tv_starttime);
        mTvStopTime = (TextView) findViewById(R.id.tv_stoptime);
        btnReset = (Button) findViewById(R.id.reset);
        tvStuName = (TextView) findViewById(R.id.tv_stuname);
        rlStuName = (RelativeLayout) findViewById(R.id.rl_search_stu);
        rlKeyLayout = (RelativeLayout) findViewById(R.id.rl_search_key);
        rlKey1 = (RelativeLayout) findViewById(R.id.rl_search_layout1);
        rlKey2 = (RelativeLayout) findViewById(R.id.rl_search_layout2);
        etKey = (EditText) findViewById(R.id.et_key);
        mGradeGV = (MyGridView) findViewById(R.id.grade_gridview);
        mClassGV = (MyGridView) findViewById(R.id.class_gridview);
        mIvGradeExpandeArrow = (ImageView) findViewById(R.id.grade_expande_arrow);
        mIvClassExpandeArrow = (ImageView) findViewById(R.id.class_expande_arrow);

        // A missing or empty extra leaves mLeaderClass null, which selects the full grade list
        // path later.
        String leaderClassStr = getIntent().getStringExtra("leader_class");
        if (!TextUtils.isEmpty(leaderClassStr)) {
            mLeaderClass = new Gson().fromJson(leaderClassStr, ClassListInfo.class);

        }
        // Prefills the previous range so reopening the filter shows the current choice. Empty
        // extras leave the layout's default text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("start_time"))) {
            mTvStartTime.setText(getIntent().getStringExtra("start_time"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("stop_time"))) {
            mTvStopTime.setText(getIntent().getStringExtra("stop_time"));
        }

        // The student id travels with the name, so doResult can return both even when the user
        // doesn't search again.
        if (getIntent().getBooleanExtra(NEED_SEARCH_STUDENT_NAME, false)) {
            rlStuName.setVisibility(View.VISIBLE);
            tvStuName.setText(getIntent().getStringExtra("studentName"));
            studentId = getIntent().getStringExtra("studentId");
        } else {
            rlStuName.setVisibility(View.GONE);
        }
        // When a keyword was passed in, the placeholder row rlKey1 is swapped for the editable row
        // rlKey2 at once. Otherwise the swap waits for a tap on rlKey1.
        if (getIntent().getBooleanExtra(NEED_SEARCH_KEY, false)) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("key"))) {
                rlKey1.setVisibility(View.GONE);
                rlKey2.setVisibility(View.VISIBLE);
                etKey.setText(getIntent().getStringExtra("key"));
                // Places the cursor after the restored keyword.
                etKey.setSelection(getIntent().getStringExtra("key").length());
            }
            rlKeyLayout.setVisibility(View.VISIBLE);
        } else {
            rlKeyLayout.setVisibility(View.GONE);
        }
        gradeClassLayout = (LinearLayout) findViewById(R.id.grade_and_class_layout);
        showIsShareLayout = (LinearLayout) findViewById(R.id.show_is_share_layout);
        // The grade and class layout is only ever made visible here. When the flag is false, the
        // layout keeps its default visibility.
        if (showGradeClassFilter) {
            gradeClassLayout.setVisibility(View.VISIBLE);
        }

        // The checkboxes are looked up only in this branch. When the share section is off, cbYes
        // and cbNo stay null, and reset tests for that.
        if (showIsShare) {
            showIsShareLayout.setVisibility(View.VISIBLE);
            cbYes = (CheckBox) findViewById(R.id.cb_yes);
            cbNo = (CheckBox) findViewById(R.id.cb_no);
            isShare = getIntent().getStringExtra("isShare");
            // The two boxes behave like a radio pair. When Yes is checked while No is on,
            // cbNo.setChecked(false) fires No's listener first, which leaves isShare alone because
            // Yes is checked, and then isShare becomes "2".
            cbYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        cbNo.setChecked(false);
                        isShare = "2";
                    } else if (!cbNo.isChecked()) {
                        isShare = null;
                    }
                }
            });
            cbNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        cbYes.setChecked(false);
                        isShare = "1";
                    } else if (!cbYes.isChecked()) {
                        isShare = null;
                    }
                }
            });
            // The restore runs after the listeners are attached, so checking a box re-sets isShare
            // to the same value. For example, "1" checks No, and its listener writes "1" again.
            if ("1".equals(isShare)) {
                cbNo.setChecked(true);
            } else if ("2".equals(isShare)) {
                cbYes.setChecked(true);
            }
        }
    }

    private void setListener() {
        // The first tap on the placeholder reveals the edit field and focuses it.
        rlKey1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlKey1.setVisibility(View.GONE);
                rlKey2.setVisibility(View.VISIBLE);
                etKey.requestFocus();
            }
        });
        // Back discards every change: nothing is copied into the result.
        mIbBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                FilterTimeActivity.this.setResult(0, intent);
                FilterTimeActivity.this.finish();
            }
        });
        // getSelectItem must run before checkTime, because doResult reads mGradeid and mClassid
        // and the grid selection is copied into them only there.
        mTvDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String startTime = mTvStartTime.getText().toString();
                String stopTime = mTvStopTime.getText().toString();
                if (showGradeClassFilter) {
                    getSelectItem();
                }
                checkTime(startTime, stopTime);
            }
        });
        mRlStartTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDateTimePick(mTvStartTime.getText().toString(), mTvStartTime);
            }
        });

        mRlStopTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDateTimePick(mTvStopTime.getText().toString(), mTvStopTime);
            }
        });

        // Reset clears the fields in place and keeps the screen open. Dates set to null read back
        // as empty strings, so checkTime skips validation and Done returns an unbounded range.
        btnReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mTvStartTime.setText(null);
                mTvStopTime.setText(null);
                if (mGradeAdapter != null) {
                    mGradeAdapter.setSeclection(0);
                    mGradeAdapter.setExpandeEnable(false);
                }
                if (mIvGradeExpandeArrow != null) {
                    mIvGradeExpandeArrow.setImageResource(R.drawable.attendance_expand_arrow_blue_up);
                    // Position 0 is the "all" grade, so this hides the class row and its arrow.
                    refreshClassLists(0);
                }
                if (!TextUtils.isEmpty(tvStuName.getText().toString())) {
                    tvStuName.setText("");
                }
                if (etKey != null) {
                    etKey.setText("");
                }
                if (cbYes != null) {
                    isShare = null;
                    cbYes.setChecked(false);
                    cbNo.setChecked(false);
                }
                // The ids are cleared last, so a following Done sends null for each of them unless
                // getSelectItem picks a real grade again.
                studentId = null;
                mGradeid = null;
                mClassid = null;
            }
        });

        // Toggles the grade grid's expanded state and swaps the arrow image to match.
        mIvGradeExpandeArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mGradeAdapter.isExpande()) {
                    mGradeAdapter.setExpandeEnable(false);
                    mIvGradeExpandeArrow.setImageResource(R.drawable.attendance_expand_arrow_blue_down);
                } else {
                    mGradeAdapter.setExpandeEnable(true);
                    mIvGradeExpandeArrow.setImageResource(R.drawable.attendance_expand_arrow_blue_up);
                }
            }
        });

        // The same toggle for the class grid.
        mIvClassExpandeArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mClassAdapter.isExpande()) {
                    mClassAdapter.setExpandeEnable(false);
                    mIvClassExpandeArrow.setImageResource(R.drawable.attendance_expand_arrow_blue_down);
                } else {
                    mClassAdapter.setExpandeEnable(true);
                    mIvClassExpandeArrow.setImageResource(R.drawable.attendance_expand_arrow_blue_up);
                }
            }
        });

        // Sends the current grade and class to the search screen so it can narrow its results. The
        // selection is read first for the same reason as on Done.
        rlStuName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FilterTimeActivity.this, PersonnelSearchActivity.class);
                if (showGradeClassFilter) {
                    getSelectItem();
                }
                intent.putExtra("isFromAccess", true);
                intent.putExtra("isTeacherSearch", false);
                intent.putExtra("gradeid", mGradeid);
                intent.putExtra("classid", mClassid);
                startActivityForResult(intent, 10086);
            }
        });

        // The placeholder hint shows only while no student name is set, including after reset
        // blanks the name.
        tvStuName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(tvStuName.getText().toString())) {
                    tvStuName.setHint(getString(R.string.search_studentname_label));
                } else {
                    tvStuName.setHint("");
                }
            }
        });
    }

    private void getSelectItem() {
        // Grade and class ids are read from the grids only for users with full permission who
        // picked a real grade, meaning position 0 is not selected. When such a user has the "all"
        // grade selected, both ids become null. For other users the ids set by
        // requestGradeClassData or by reset stay as they are. When the "all" class is picked, the
        // class id becomes null.
        if (isAllStudentPermission) { // 所有人
            if (mGradeAdapter != null && mGradeAdapter.getSeclection() != 0) { // 有选择
                GradeClass gradeClass = mGradeAdapter.getSelectItem();
                if (gradeClass != null) {
                    mGradeid = gradeClass.getGradeId();
                    mGradename = gradeClass.getGradeName();
                }
                ClassInfo classInfo = mClassAdapter.getSelectItem();
                if (classInfo != null) {
                    mClassid = classInfo.getClassId();
                    mClassname = classInfo.getClassName();
                }
            } else if (mGradeAdapter != null) {
                mGradeid = null;
                mClassid = null;
            }
        }
    }

    /**
     * 显示年级班级信息
     */
    private void initData() {
        // Builds the entry that goes first in the grade grid.
        GradeClass gradeClass = new GradeClass();
        List<ClassInfo> classLists = new ArrayList<ClassInfo>();
        ClassInfo info = new ClassInfo();
        // Users without a leader class, or with full permission, get an "all" grade: null grade
        // id, localized "all" name, and one class with a null id. Leaders get their own grade and
        // class only, with both grids disabled so the choice can't change.
        if (mLeaderClass == null || isAllStudentPermission) { // 所有班级
            info.setClassId(null);
            classLists.add(info);
            gradeClass.setClassList(classLists);
            gradeClass.setGradeId(null);
            gradeClass.setGradeName(getString(R.string.all_label));
        } else {
            // Clearing first leaves the leader's grade as the only entry.
            mGGradeClasss.clear();
            info.setClassId(mClassid);
            info.setClassName(mClassname);
            classLists.add(info);
            gradeClass.setClassList(classLists);
            gradeClass.setGradeId(mGradeid);
            gradeClass.setGradeName(mGradename);
            // Puts the leader's class in the class grid's list, because refreshClassLists is the
            // only other place that fills it.
            mClassInfos.addAll(classLists);
            mGradeGV.setEnabled(false);
            mClassGV.setEnabled(false);
        }
        // Inserting at index 0 places "all" ahead of any grades the request already appended. For
        // example, server grades [G1, G2] become [all, G1, G2].
        mGGradeClasss.add(0, gradeClass);
        mGradeAdapter = new GradeAdapter(getApplicationContext(), mGGradeClasss);
        mGradeGV.setAdapter(mGradeAdapter);
        mClassAdapter = new ClassAdapter(getApplicationContext(), mClassInfos);
        mClassGV.setAdapter(mClassAdapter);
        // With no leader class, the class grid starts hidden until a real grade is picked.
        if (mLeaderClass == null) {
            mClassGV.setVisibility(View.GONE);
        }
        mGradeGV.setOnItemClickListener(new GradeOnItemClickListener());
        mClassGV.setOnItemClickListener(new ClassItemClickListener());

        // The grade expand arrow appears only with more than three entries.
        if (mGGradeClasss.size() > 3) {
            mIvGradeExpandeArrow.setVisibility(View.VISIBLE);
        }
        // Restores the positions passed in, defaulting to 0 ("all"). refreshClassLists must run
        // before the class selection is set, because it resets the class selection to 0.
        int gradePosition = getIntent().getIntExtra("grade_position", 0);
        int classPosition = getIntent().getIntExtra("class_position", 0);

        mGradeAdapter.setSeclection(gradePosition);
        refreshClassLists(gradePosition);
        mClassAdapter.setSeclection(classPosition);
        // Positions above 2 (the fourth item on) turn expansion on, matching the three-item
        // threshold used for the arrows.
        if (gradePosition > 2) {
            mGradeAdapter.setExpandeEnable(true);
        }
        if (classPosition > 2) {
            mClassAdapter.setExpandeEnable(true);
        }
    }

    private void requestGradeClassData() {
        // The leader path copies the leader's ids and names into the shared fields and builds the
        // grids without a network call.
        if (mLeaderClass != null && !isAllStudentPermission) {
            mGradeid = String.valueOf(mLeaderClass.getGrade());
            mGradename = mLeaderClass.getGradeName();
            mClassid = mLeaderClass.getId();
            mClassname = mLeaderClass.getName();
            initData();
        } else {
            // The request is typed as Object, so the reply is serialized back to JSON and parsed
            // with a TypeToken into a map of grade lists, which yields typed GradeClass objects.
            // The grades are read from the "gradeList" key.
            GetGradeReq req = new GetGradeReq();
            new DoNetWork(FilterTimeActivity.this, mHttpConfig, Object.class, req, new DoNetWork.MsgCallback() {

                @Override
                public void onResult(boolean result, Object detail) {
                    // On a failed result nothing is built, so mGradeAdapter stays null. A parse
                    // exception is caught before initData runs, with the same effect.
                    if (result) {
                        try {
                            Type type = new TypeToken<Map<String, List<GradeClass>>>() {
                            }.getType();
                            List<GradeClass> gradeClassList = new ArrayList<GradeClass>();
                            Gson gson = new Gson();
                            String json = gson.toJson(detail);
                            Map<String, List<GradeClass>> map = gson.fromJson(json, type);
                            gradeClassList = map.get("gradeList");
                            if (gradeClassList != null) {
                                mGGradeClasss.addAll(gradeClassList);
                            }
                            initData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).requestResult(true, getString(R.string.attendance_load_class_data));
        }
    }

    /**
     * Only a change of grade rebuilds the class list. Tapping the selected grade again keeps the
     * current class choice.
     */
    class GradeOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int selectedPos = mGradeAdapter.getSeclection();
            if (selectedPos != position) {
                mGradeAdapter.setSeclection(position);
                refreshClassLists(position);
            }
        }

    }

    /**
     * Records the tapped class. getSelectItem reads it when Done or the student search is pressed.
     */
    class ClassItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int selectedPos = mClassAdapter.getSeclection();
            if (selectedPos != position) {
                mClassAdapter.setSeclection(position);
            }
        }

    }

    private void refreshClassLists(int gradePosition) {
        // Position 0 is the first grade entry: "all", or the leader's grade in leader mode. It has
        // no class row, so the row, the grid and the arrow are all hidden.
        if (gradePosition == 0) {
            findViewById(R.id.rl_class).setVisibility(View.GONE);
            mClassGV.setVisibility(View.GONE);
            mIvClassExpandeArrow.setVisibility(View.GONE);
        } else {
            // The class list is rebuilt from the chosen grade's classes, with a null-id "all" item
            // put in front unless the first class already carries that name. For example, [A, B,
            // C] becomes [all, A, B, C], and its size of 4 shows the arrow.
            mClassInfos.clear();
            try {
                List<ClassInfo> list = mGGradeClasss.get(gradePosition).getClassList();
                if (list != null) {
                    mClassInfos.addAll(list);
                }
                if (mClassInfos.size() > 0 && !mClassInfos.get(0).getClassName().equals(getString(R.string.all_label))) {
                    ClassInfo info = new ClassInfo();
                    info.setClassName(getString(R.string.all_label));
                    info.setClassId(null);
                    mClassInfos.add(0, info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mClassAdapter.refreshData(mClassInfos);
            // Every grade change selects "all" and collapses the grid, so a class from the
            // previous grade can't stay selected.
            mClassAdapter.setSeclection(0);
            findViewById(R.id.rl_class).setVisibility(View.VISIBLE);
            mClassGV.setVisibility(View.VISIBLE);
            mClassAdapter.setExpandeEnable(false);
            mIvClassExpandeArrow.setImageResource(R.drawable.attendance_expand_arrow_blue_down);
            if (mClassInfos.size() > 3) {
                mIvClassExpandeArrow.setVisibility(View.VISIBLE);
            } else {
                mIvClassExpandeArrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The picker reports its pick in the TIME_FORMAT_CHINA layout. The text view therefore always
     * stores TIME_FORMAT, which is the layout checkTime parses.
     */
    private void showDateTimePick(String time, final TextView view) {
        DatePick picker = new DatePick(getApplicationContext(), new DatePick.OnDateTimeSelect() {

            @Override
            public void OnDateTimeSelect(String dateTime) {
                view.setText(DateUtil.changeDateFormat(dateTime, TIME_FORMAT_CHINA, TIME_FORMAT));
            }
        });
        picker.setTimeEnable(false);
        picker.show(view);
        // An existing value is loaded in TIME_FORMAT. Otherwise the current time is formatted with
        // minutes and passed with a null format.
        if (!TextUtils.isEmpty(time)) {
            picker.setDateTime(time, TIME_FORMAT);
        } else {
            picker.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
        }
    }


    /**
     * The keyword and student extras are added only when their sections were enabled. Dates, ids
     * and isShare are always sent, and they may be empty or null.
     */
    private void doResult(String startTime, String stopTime) {
        Intent intent = new Intent();
        if (showKeySearch) {
            intent.putExtra("key", etKey.getText().toString());
        }
        if (showStudentNameSearch) {
            intent.putExtra("studentName", tvStuName.getText().toString());
            intent.putExtra("studentId", studentId);
        }
        intent.putExtra("start_time", startTime);
        intent.putExtra("stop_time", stopTime);
        intent.putExtra("gradeId", mGradeid);
        intent.putExtra("classId", mClassid);
        intent.putExtra("isShare", isShare);
        FilterTimeActivity.this.setResult(RESULTCODE_WITH_FILTER, intent);
        FilterTimeActivity.this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 10086 is handled, and a null data intent is ignored. The chosen
        // student's id and name replace the current ones.
        if (data != null) {
            if (resultCode == 10086) {//选择结果的搜索
                if (tvStuName != null) {
                    String selectStuName = data.getStringExtra("stuname");
                    studentId = data.getStringExtra("stuid");
                    tvStuName.setText(selectStuName);
                }
            }
        }
    }

    /**
     * Range validation runs only when both dates are present. A missing end, a missing start or
     * both missing pass straight through as an open range.
     */
    private void checkTime(String startTime, String stopTime) {
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(stopTime)) {
            try {
                long startTimeLong = DateUtil.transferStringDateToLong(TIME_FORMAT, startTime);
                long stopTimeLong = DateUtil.transferStringDateToLong(TIME_FORMAT, stopTime);
                // The comparison is strict, so equal start and end days are accepted as a one-day
                // range. A later start shows a toast and keeps the screen open.
                if (startTimeLong > stopTimeLong) {
                    Toast.makeText(getApplicationContext(), getString(R.string.start_time_no_greater_than_end_time_label), Toast.LENGTH_SHORT).show();
                } else {
                    doResult(startTime, stopTime);
                }
            } catch (ParseException e) {
                Toast.makeText(getApplicationContext(), getString(R.string.time_format_defeat_label), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            doResult(startTime, stopTime);
        }
    }
}
