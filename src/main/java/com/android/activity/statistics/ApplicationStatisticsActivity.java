/*
 * Shows two paged rankings loaded from the server: one for teachers and one for classes. A
 * two-button segmented header chooses the ranking, and popups choose the ranking period and either
 * a department filter or a grade and class filter. onCreate builds the views, requests the
 * department and grade lists, and loads page 1 of both rankings. Every filter change resets that
 * tab's page counter and fetches again, and pull-to-refresh reloads or appends pages through the
 * same two request methods. The notice button puts the visible list into a multi-select mode,
 * where group clicks toggle indices in num or classNum. The send button then turns the adapter's
 * check map into an id string and a grouped name summary, asks for confirmation and posts a
 * message request. Most shared header controls hold state for only one tab at a time, so nearly
 * every handler first tests selectLeft.isChecked() to decide which tab's fields it reads or
 * writes.
 */
package com.android.activity.statistics;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.DateTimePickActivity;
import com.android.activity.attendance.model.GradeClass;
import com.android.activity.attendance.model.SchoolDepartBean;
import com.android.activity.homeworkmanage.adapter.HomeWorkListAdapter;
import com.android.activity.statistics.adapter.ClassGradeChooseAdapter;
import com.android.activity.statistics.adapter.ClassStatisticAdapter;
import com.android.activity.statistics.adapter.TeacherStatisticsAdapter;
import com.android.activity.statistics.bean.StatClassBean;
import com.android.activity.statistics.bean.StatTeacherBean;
import com.android.activity.statistics.model.ClassGradeChooseInfo;
import com.android.activity.statistics.model.StateClassDataInfo;
import com.android.activity.statistics.model.StateDataInfo;
import com.android.app.EbmApplication;
import com.android.bean.newbean.AllClassInfo;
import com.android.http.reply.GetClassExqReq;
import com.android.http.reply.GetGradeReq;
import com.android.http.reply.GetSchoolDepartmentsReq;
import com.android.http.reply.GetTeacherExpReq;
import com.android.http.reply.SendStudentMsgReq;
import com.android.http.reply.SendTeacherMsgReq;
import com.android.model.HomeWorkStateInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.widget.SegmentedGroup;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 应用统计页面
 */
@SuppressLint("InflateParams")
public class ApplicationStatisticsActivity extends BaseActivity implements
        OnHeaderRefreshListener, OnFooterLoadListener {

    private SegmentedGroup sgHeadSelect;
    private RadioButton selectLeft;
    private RadioButton selectRight;
    private ExpandableListView myAsListview;
    private ExpandableListView myClassAsListview;
    private TeacherStatisticsAdapter myAdapter;
    private ClassStatisticAdapter myClassAdapter;

    private View viewRank;
    private View viewDeparment;
    private ImageButton back;

    private LinearLayout rlDeparment;
    private LinearLayout rlTime;

    private Button btNotice;
    private RadioButton flag;
    private RadioButton flags;

    private View classView;
    private View teacherView;
    private TextView mCancel;// 取消
    private RelativeLayout rlAllChoose;
    private RelativeLayout rlFlag;
    private RadioButton rbAllChoose;
    private TextView tvChooseNum;
    private RelativeLayout rlClass;
    private RelativeLayout rlTeahcer;
    private TextView tvStatus;// 状态统计
    private TextView tvTime;// 时间
    private AbPullToRefreshView myAbPullToReView;
    private AbPullToRefreshView myAbPullToReViewClass;
    /**
     * Teacher rows backing myAdapter. A first page replaces the contents, and each later non-empty
     * page is appended, so indices here match group positions in the teacher list.
     */
    private final ArrayList<StateDataInfo> mList = new ArrayList<>();
    /**
     * Class rows backing myClassAdapter, filled the same way as mList.
     */
    private final ArrayList<StateClassDataInfo> mClassList = new ArrayList<>();
    /**
     * Page size sent with both list requests. The show/hide checks for btNotice compare list sizes
     * against a literal 30 rather than this field.
     */
    private int pageSize = 30;

    private TextView tvSrcRank;
    /**
     * The five period entries built in setDatas. The same HomeWorkStateInfo objects are also added
     * to listClassInfo, so both popups list identical items in the order 0 all, 1 week, 2 month, 3
     * term, 4 custom.
     */
    private final ArrayList<HomeWorkStateInfo> listTeacherInfo = new ArrayList<HomeWorkStateInfo>();
    private final ArrayList<HomeWorkStateInfo> listClassInfo = new ArrayList<HomeWorkStateInfo>();
    /**
     * Department entries for the teacher filter popup, filled by setDeparData once the department
     * request succeeds; index 0 is the "全部" entry with No -1.
     */
    private final ArrayList<HomeWorkStateInfo> listDeparInfo = new ArrayList<HomeWorkStateInfo>();
    private HomeWorkStateInfo info;
    /**
     * Highlighted row in each popup when it reopens. A custom range is stored as 4 only after the
     * date picker returns OK.
     */
    private int positonTeacherRange = 0;
    private int positonClassRange = 0;
    private int positonDept = 0;
    /**
     * Toggled on each range-popup click: a position is added if absent and removed if present. pos
     * is shared by the teacher and class range popups; poss is used by the department popup.
     */
    private final ArrayList<Integer> pos = new ArrayList<Integer>();
    private final ArrayList<Integer> poss = new ArrayList<Integer>();

    /**
     * Indices into gradeStringList and ClassStringList. Index 0 is the "all" entry in each grid.
     */
    private int posGrade = 0;// 年级
    private int posClass = 0;// 班级

    private TextView promptCancel;
    private TextView promptSure;
    private TextView tvSendMsg;

    private final List<SchoolDepartBean> schoolDepartments = new ArrayList<>();
    /**
     * Period codes sent as req.range: "all", "week", "month", "term" or "define". The value
     * "define" also makes the request carry the custom start and end times.
     */
    private String range = "all";
    private String rangeclass = "all";
    /**
     * An empty string means no department filter. It is set to "" when the chosen entry has No -1,
     * and otherwise to that department's id as text.
     */
    private String deptId = "";
    /**
     * Label of the chosen period for each tab. It is written back into the shared tvSrcRank when
     * the user switches tabs.
     */
    private String teacherRange;
    private String classRange;
    /**
     * Group positions selected in choose mode, one list per tab. Their size is shown in
     * tvChooseNum, and the all-choose button is checked exactly when the size equals the row
     * count.
     */
    private ArrayList<Integer> num = new ArrayList<Integer>();
    private ArrayList<Integer> classNum = new ArrayList<Integer>();
    private TextView tvTeaExp;// 教师列表中的经验值标题
    private TextView tvClassExp;// 班级列表中的经验值标题
    /**
     * Experience column titles for each tab, chosen by period: total for "all" and "new since"
     * wording for the others.
     */
    private String teaExp;
    private String classExp;
    private final List<ClassGradeChooseInfo> gradeStringList = new ArrayList<ClassGradeChooseInfo>();
    private final List<ClassGradeChooseInfo> ClassStringList = new ArrayList<ClassGradeChooseInfo>();
    /**
     * Grades from the server, preceded by a "全部班" entry whose id is "-1". scrGrade copies them in
     * order, so gradeStringList index i and gradeList index i refer to the same grade.
     */
    private ArrayList<GradeClass> gradeList = new ArrayList<GradeClass>();
    /**
     * Next page to request for each list. Each starts at 1, is reset to 1 by every filter change
     * or header refresh, and goes up by one after each successful response.
     */
    private int mTeacherCurrentPage = 1;
    private int mClassCurrentPage = 1;
    private String deptText;
    private String classText;
    /**
     * Grade filter for the class request. It is an Integer so it can be null, and it is set to
     * null when the "-1" entry is chosen.
     */
    private Integer grade;
    /**
     * Class filter for the class request. An empty string means all classes of the chosen grade.
     */
    private String classId = "";
    private RelativeLayout rlSendMsg;
    /**
     * Filled by getTeacherCheck or getClassCheck just before the confirm popup opens. sendMsg is
     * the text shown there, and teacherId or studentId is the comma-joined payload.
     */
    private String sendMsg = "";
    private String teacherId = "";
    private String studentId = "";
    private TextView teNodata;
    private TextView clNodata;

    /**
     * Period bounds reported by the last successful response for each tab. setTeacherTime and
     * setClassTime show them when the period is not "all".
     */
    private String teacherEndTime;
    private String teacherStartTime;
    private String classStartTime;
    private String classEndTime;

    /**
     * Bounds returned by the date picker for the custom period. They are copied into startT and
     * endT only while the tab's range is "define".
     */
    private String teacherScreenStartTime;
    private String teacherScreenEndTime;

    private String classScreenStartTime;
    private String classScreenEndTime;

    /**
     * Page counts from the last successful response. After each load, the current page is compared
     * with them to turn footer loading on or off.
     */
    private int teacherTotalPage;
    private int classTotalPage;

    /**
     * "ln" count taken from the response's "other" block. It is embedded in every entry of the id
     * string built for sending.
     */
    private int lnCount;
    private int lnclassCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme runs after super.onCreate but before setContentView, so the layout inflates
        // with the light theme. initView must run before the requests, because their callbacks
        // write into the views and adapters it creates.
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_DeviceDefault_Light);
        setContentView(R.layout.applicationstatistics_activity);
        initView();
        requestDepart();
        reqGradeClassData();
        getData();
        getClassData();
        onClick();
    }

    private void initView() {

        // Runs first so the period lists and default labels already exist when any popup or tab
        // switch reads them.
        setDatas();

        selectLeft = (RadioButton) findViewById(R.id.button_left);
        selectRight = (RadioButton) findViewById(R.id.button_right);
        back = (ImageButton) findViewById(R.id.ib_header_back);
        // Checked before onClick registers the segmented group's listener, so the tab-switch
        // handler does not run for this initial state.
        selectLeft.setChecked(true);
        selectLeft.setText("教师统计");
        selectRight.setText("班级统计");
        sgHeadSelect = (SegmentedGroup) findViewById(R.id.sg_head_select);
        myAsListview = (ExpandableListView) findViewById(R.id.exlv_myaslistview);
        viewRank = findViewById(R.id.view_appointime_xiala);
        tvSrcRank = (TextView) findViewById(R.id.tv_srcerank);
        rlTime = (LinearLayout) findViewById(R.id.tv_appoin_time);
        tvDeparment = (TextView) findViewById(R.id.tv_deparment);
        viewDeparment = findViewById(R.id.view_appoin_xiala);
        rlDeparment = (LinearLayout) findViewById(R.id.rl_appoin_deparment);
        btNotice = (Button) findViewById(R.id.tv_infoappoin_notice);
        flag = (RadioButton) findViewById(R.id.flag);
        flags = (RadioButton) findViewById(R.id.flags);
        teacherView = findViewById(R.id.view_teacher);
        classView = findViewById(R.id.view_class);
        mCancel = (TextView) findViewById(R.id.tv_applicationconcer);
        rlAllChoose = (RelativeLayout) findViewById(R.id.rl_all_choose);
        rlFlag = (RelativeLayout) findViewById(R.id.rl_flag);
        rbAllChoose = (RadioButton) findViewById(R.id.application_all_choose);
        tvChooseNum = (TextView) findViewById(R.id.tv_choosenum);
        rlClass = (RelativeLayout) findViewById(R.id.rl_class);
        rlTeahcer = (RelativeLayout) findViewById(R.id.rl_teacher);
        myClassAsListview = (ExpandableListView) findViewById(R.id.exlv_myclassaslistview);
        tvStatus = (TextView) findViewById(R.id.tv_assituation);
        tvTime = (TextView) findViewById(R.id.tv_astime);
        myAbPullToReView = (AbPullToRefreshView) findViewById(R.id.application_listview);
        myAbPullToReViewClass = (AbPullToRefreshView) findViewById(R.id.applicationclass_listview);
        rlSendMsg = (RelativeLayout) findViewById(R.id.rl_applic_sendmsg);
        teNodata = (TextView) findViewById(R.id.tv_teacher_nodata);
        clNodata = (TextView) findViewById(R.id.tv_class_nodata);
        tvTeaExp = (TextView) findViewById(R.id.tv_experience);
        tvClassExp = (TextView) findViewById(R.id.tv_experiences);
        classExp = "总经验值";
        teaExp = "总经验值";
        // The adapters are built around the same lists that getData and getClassData later clear
        // and refill.
        myAdapter = new TeacherStatisticsAdapter(this, mList);
        myClassAdapter = new ClassStatisticAdapter(this, mClassList);

        // Passing null removes the default expand and collapse arrow from group rows.
        myAsListview.setGroupIndicator(null);
        myClassAsListview.setGroupIndicator(null);

        myAsListview.setAdapter(myAdapter);
        myClassAsListview.setAdapter(myClassAdapter);

        // Both pull views report to this activity. onHeaderRefresh and onFooterLoad choose which
        // list to reload by the checked tab, not by the view passed in.
        myAbPullToReView.setOnHeaderRefreshListener(this);
        myAbPullToReView.setOnFooterLoadListener(this);
        myAbPullToReView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        myAbPullToReView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));

        myAbPullToReViewClass.setOnHeaderRefreshListener(this);
        myAbPullToReViewClass.setOnFooterLoadListener(this);
        myAbPullToReViewClass.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        myAbPullToReViewClass.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
    }


    /**
     * Registers every click handler. It runs after initView, because every view referenced here
     * must already be found.
     */
    private void onClick() {

        // 全选
        rlFlag.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Toggles select-all for the visible list. Selecting all rebuilds the index list
                // as 0..size-1; for example, 45 teacher rows give num = [0..44] and the label
                // reads "45". Deselecting empties the list and shows "0".
                if (selectLeft.isChecked()) {
                    if (rbAllChoose.isChecked()) {
                        rbAllChoose.setChecked(false);
                        num.clear();
                        tvChooseNum.setText(num.size() + "");
                        myAdapter.setAllChoose(false);
                    } else {
                        rbAllChoose.setChecked(true);
                        num.clear();
                        for (int i = 0; i < mList.size(); i++) {
                            num.add(i);
                        }

                        myAdapter.setAllChoose(true);
                        tvChooseNum.setText(num.size() + "");
                    }
                } else {
                    if (rbAllChoose.isChecked()) {
                        rbAllChoose.setChecked(false);
                        classNum.clear();
                        tvChooseNum.setText(classNum.size() + "");
                        myClassAdapter.setAllChoose(false);
                    } else {
                        rbAllChoose.setChecked(true);
                        classNum.clear();
                        for (int i = 0; i < mClassList.size(); i++) {
                            classNum.add(i);
                        }

                        myClassAdapter.setAllChoose(true);
                        tvChooseNum.setText(classNum.size() + "");
                    }
                }
            }
        });

        // 返回
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // The period label, filter label, time text and notice button are shared by both tabs, so
        // each switch writes back the values saved for the tab now shown. The notice button
        // appears only when that tab's adapter holds at least 30 rows.
        sgHeadSelect.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == selectLeft.getId()) {
                    if (myAdapter.getList().size() < 30) {
                        btNotice.setVisibility(View.GONE);
                    } else {
                        btNotice.setVisibility(View.VISIBLE);
                    }
                    rlClass.setVisibility(View.GONE);
                    rlTeahcer.setVisibility(View.VISIBLE);
                    myAsListview.setVisibility(View.VISIBLE);
                    myClassAsListview.setVisibility(View.GONE);
                    myAbPullToReView.setVisibility(View.VISIBLE);
                    myAbPullToReViewClass.setVisibility(View.GONE);
                    tvStatus.setText("———教师使用情况统计");
                    // tvTime is shared, so it is rewritten from this tab's own range and server
                    // times.
                    setTeacherTime();

                    tvDeparment.setText(deptText);

                    tvSrcRank.setText(teacherRange);
                } else {
                    if (myClassAdapter.getList().size() < 30) {
                        btNotice.setVisibility(View.GONE);
                    } else {
                        btNotice.setVisibility(View.VISIBLE);
                    }

                    rlClass.setVisibility(View.VISIBLE);
                    rlTeahcer.setVisibility(View.GONE);
                    myAsListview.setVisibility(View.GONE);
                    myClassAsListview.setVisibility(View.VISIBLE);
                    myAbPullToReView.setVisibility(View.GONE);
                    myAbPullToReViewClass.setVisibility(View.VISIBLE);
                    tvStatus.setText("———学生使用情况统计");
                    setClassTime();

                    tvDeparment.setText(classText);

                    tvSrcRank.setText(classRange);
                }
            }
        });

        // 排行时段选择
        rlTime.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View aopyView) {
                if (selectLeft.isChecked()) {
                    showPopuTeacherRange();
                } else {
                    showPopuClassRange();
                }
            }
        });

        // 部门或班级选择
        rlDeparment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View anchor) {
                if (selectLeft.isChecked()) {
                    srcDeparment();
                } else {
                    showClassChoose();
                }
            }
        });

        // 通知按钮，进入选择状态
        btNotice.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Hides and disables the tabs, so the tab cannot change while num or classNum hold
                // positions from the visible list.
                sgHeadSelect.setVisibility(View.INVISIBLE);
                selectLeft.setEnabled(false);
                selectRight.setEnabled(false);

                // Collapses every group of the teacher list.
                for (int i = 0; i < myAsListview.getExpandableListAdapter().getGroupCount(); i++) {
                    myAsListview.collapseGroup(i);
                }

                mCancel.setVisibility(View.VISIBLE);

                back.setVisibility(View.GONE);
                if (selectLeft.isChecked()) {
                    // setChoose(true) switches the adapter into selection display. groupChoose
                    // then swaps the group-click handler so taps toggle selection instead of
                    // expanding.
                    myAdapter.setChoose(true);

                    groupChoose();
                    flag.setVisibility(View.VISIBLE);
                    teacherView.setVisibility(View.GONE);
                } else {
                    myClassAdapter.setChoose(true);

                    classGroupChoose();

                    flags.setVisibility(View.VISIBLE);
                    classView.setVisibility(View.GONE);
                }
                // The notice button hides while in choose mode. removeCheckStatus decides again
                // whether it should show.
                rlAllChoose.setVisibility(View.VISIBLE);
                btNotice.setVisibility(View.GONE);

            }
        });

        // 取消
        mCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaves choose mode and drops every selection.
                removeCheckStatus();
            }
        });

        //发送
        rlSendMsg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the confirm popup. It returns without showing anything if no row is
                // selected.
                showPrompt();
            }
        });
    }


    /**
     * 退出选择状态，清空已选项
     */
    private void removeCheckStatus() {
        // Called by the cancel button, by the dismissal of every filter popup and after a
        // successful send. The all-choose state, num and classNum are cleared for both tabs, but
        // only the visible tab gets its choose flag and group-click handler reset.
        sgHeadSelect.setVisibility(View.VISIBLE);
        selectLeft.setEnabled(true);
        selectRight.setEnabled(true);

        mCancel.setVisibility(View.GONE);

        back.setVisibility(View.VISIBLE);

        rbAllChoose.setChecked(false);
        myAdapter.setAllChoose(false);
        myClassAdapter.setAllChoose(false);
        num.clear();
        classNum.clear();
        // num was just cleared, so the label always reads "0" here.
        tvChooseNum.setText(num.size() + "");

        // Restores the visible tab's normal layout and shows btNotice again when its list has 30
        // or more rows.
        if (selectLeft.isChecked()) {
            myAdapter.setChoose(false);
            groupNoChoose();
            flag.setVisibility(View.GONE);
            teacherView.setVisibility(View.VISIBLE);
            if (myAdapter.getList().size() < 30) {
                btNotice.setVisibility(View.GONE);
            } else {
                btNotice.setVisibility(View.VISIBLE);
            }
        } else {
            myClassAdapter.setChoose(false);
            groupClassNoChoose();
            flags.setVisibility(View.GONE);
            classView.setVisibility(View.VISIBLE);
            if (myClassAdapter.getList().size() < 30) {
                btNotice.setVisibility(View.GONE);
            } else {
                btNotice.setVisibility(View.VISIBLE);
            }
        }

        rlAllChoose.setVisibility(View.GONE);
    }


    /**
     * Shared filter label. It shows deptText on the teacher tab and classText on the class tab.
     */
    private TextView tvDeparment;

    /**
     * 点击教师列表，触发事件
     */
    private void groupChoose() {
        // Returning true consumes the click, so ExpandableListView does not expand the group while
        // selecting. The adapter is told which position was tapped through setPosition.
        myAsListview.setOnGroupClickListener(new OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                myAdapter.setPosition(groupPosition);
                if (num.contains(groupPosition)) {
                    // Removing with Integer.valueOf removes by value, not by index. For example,
                    // with num = [0, 3, 5], a tap on group 3 leaves [0, 5]; remove(3) with an int
                    // would drop the element at index 3 instead.
                    num.remove(Integer.valueOf(groupPosition));
                } else {
                    num.add(groupPosition);
                }
                tvChooseNum.setText(num.size() + "");
                // Keeps the all-choose button in step with manual toggles: it is checked once
                // every row is selected and unchecked as soon as one is deselected.
                if (num.size() == mList.size()) {
                    rbAllChoose.setChecked(true);
                } else {
                    rbAllChoose.setChecked(false);
                }

                return true;
            }
        });

    }

    /**
     * 点击班级列表，触发事件
     */
    private void classGroupChoose() {
        // Same toggle logic as groupChoose, applied to the class list and classNum.
        myClassAsListview.setOnGroupClickListener(new OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                myClassAdapter.setPosition(groupPosition);
                if (classNum.contains(groupPosition)) {
                    classNum.remove(Integer.valueOf(groupPosition));
                } else {
                    classNum.add(groupPosition);
                }
                tvChooseNum.setText(classNum.size() + "");
                if (classNum.size() == mClassList.size()) {
                    rbAllChoose.setChecked(true);
                } else {
                    rbAllChoose.setChecked(false);
                }

                return true;
            }
        });

    }

    /**
     * 变成点击教师列表，设置不可点击
     */
    private void groupNoChoose() {
        // Returning false lets ExpandableListView apply its default expand and collapse again once
        // choose mode ends.
        myAsListview.setOnGroupClickListener(new OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return false;
            }
        });
    }

    /**
     * 变成点击班级列表，设置不可点击
     */
    private void groupClassNoChoose() {
        // Class-list counterpart of groupNoChoose.
        myClassAsListview.setOnGroupClickListener(new OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return false;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, or one returning no intent, leaves the previous range, labels and
        // page counter unchanged. The period popup does not change them when the custom entry is
        // chosen.
        if (resultCode == RESULT_OK && data != null) {
            // 自定义跳转
            switch (requestCode) {
                case 12315:// 自定义时间段
                    // The currently checked tab decides whether the picked range applies to the
                    // teacher list or the class list; only now does that tab switch to the custom
                    // range and its label. Either way the list reloads from page 1.
                    if (selectLeft.isChecked()) {
                        // Stored as 4 only now, so reopening the popup after a cancelled picker
                        // still highlights the earlier period.
                        positonTeacherRange = 4;
                        range = "define";
                        teacherRange = listTeacherInfo.get(4).getName();
                        teaExp = "经验值";
                        tvSrcRank.setText(teacherRange);
                        tvTeaExp.setText(teaExp);
                        // The picker returns its bounds under the extras "start_time" and
                        // "stop_time". getData sends them because range is now "define".
                        teacherScreenStartTime = data.getStringExtra("start_time");
                        teacherScreenEndTime = data.getStringExtra("stop_time");
                        mTeacherCurrentPage = 1;
                        getData();
                    } else {
                        positonClassRange = 4;
                        rangeclass = "define";
                        classRange = listClassInfo.get(4).getName();
                        classExp = "经验值";
                        tvSrcRank.setText(classRange);
                        tvClassExp.setText(classExp);
                        classScreenStartTime = data.getStringExtra("start_time");
                        classScreenEndTime = data.getStringExtra("stop_time");
                        mClassCurrentPage = 1;
                        getClassData();
                    }
                    break;
            }
        }
        // The superclass is called for every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showPrompt() {
        View view;
        // The layout is inflated before the empty-selection check, so the early return below
        // leaves it unused.
        view = LayoutInflater.from(this).inflate(
                R.layout.application_sure_popu, null);
        promptCancel = (TextView) view.findViewById(R.id.prompt_cancel);
        promptSure = (TextView) view.findViewById(R.id.prompt_sure);
        tvSendMsg = (TextView) view.findViewById(R.id.send_msg);

        if (selectLeft.isChecked()) {
            // Nothing is selected, so no popup opens. This also protects getTeacherCheck and
            // getClassCheck, which trim the last character of a string that is empty when nothing
            // is checked.
            if (num.size() == 0) {
                return;
            }
            // Must run before the popup text is set, because it fills sendMsg, and before the
            // confirm button can call sendTeacherMsg, which reads teacherId.
            getTeacherCheck();
        } else {
            if (classNum.size() == 0) {
                return;
            }
            getClassCheck();
        }

        // A focusable popup with outside touch enabled and a background drawable closes when the
        // user taps outside it. The background is required for that on older Android versions.
        final PopupWindow popuPrompt = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popuPrompt.setFocusable(true);
        popuPrompt.setOutsideTouchable(true);
        popuPrompt.setBackgroundDrawable(new BitmapDrawable());
        popuPrompt.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popuPrompt.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popuPrompt.showAsDropDown(rlTime, Gravity.CENTER, 0);
        tvSendMsg.setText(sendMsg);

        promptCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popuPrompt.dismiss();
            }
        });

        // Sends for the checked tab and dismisses at once, without waiting for the response. The
        // send callback leaves choose mode when it succeeds.
        promptSure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectLeft.isChecked()) {
                    sendTeacherMsg();
                } else {
                    sendStudentMsg();
                }
                popuPrompt.dismiss();

            }
        });

    }

    /**
     * 显示教师排行时段选择列表
     */
    private void showPopuTeacherRange() {
        // Highlights the period label and flips its arrow while the popup is open. The dismiss
        // listener below reverts both.
        tvSrcRank.setTextColor(getResources().getColor(R.color.normal_blue));
        viewRank.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shanglablue));
        View view = LayoutInflater.from(this).inflate(R.layout.work_state_list, null);
        ListView listView = (ListView) view.findViewById(R.id.work_state_list);
        final HomeWorkListAdapter madapter = new HomeWorkListAdapter(this, -1);
        madapter.setList(listTeacherInfo);
        listView.setAdapter(madapter);
        final PopupWindow popu = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        popu.setFocusable(true);
        popu.setOutsideTouchable(true);
        popu.setBackgroundDrawable(new BitmapDrawable());
        popu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popu.showAsDropDown(rlTime, Gravity.BOTTOM, 0);

        madapter.setPosition(positonTeacherRange);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                // Toggles the tapped position in pos. Nothing else in this activity reads pos.
                if (pos.contains(position)) {
                    pos.remove(Integer.valueOf(position));
                } else {
                    pos.add(position);
                }

                // Positions follow the order set in setDatas: 0 all, 1 week, 2 month, 3 term, 4
                // custom (set in onActivityResult). The exp column title changes to match the
                // range.
                if (position == 0) {
                    range = "all";
                    teacherRange = listTeacherInfo.get(0).getName();
                    teaExp = "总经验值";
                } else if (position == 1) {
                    range = "week";
                    teacherRange = listTeacherInfo.get(1).getName();
                    teaExp = "本周新增经验值";
                } else if (position == 2) {
                    range = "month";
                    teacherRange = listTeacherInfo.get(2).getName();
                    teaExp = "本月新增经验值";
                } else if (position == 3) {
                    range = "term";
                    teacherRange = listTeacherInfo.get(3).getName();
                    teaExp = "本学期新增经验值";
                }
                // For the custom entry, teacherRange and teaExp are not changed above, so the
                // labels keep showing the previous period until the picker returns OK.
                tvSrcRank.setText(teacherRange);
                tvTeaExp.setText(teaExp);
                madapter.setPosition(position);
                // The custom range changes nothing here. It waits for the picker, whose result
                // arrives in onActivityResult under request code 12315.
                if (position == 4) {
                    Intent intent = new Intent(ApplicationStatisticsActivity.this, DateTimePickActivity.class);
                    startActivityForResult(intent, 12315);
                } else {
                    // The chosen position is stored only for the four fixed periods. The request
                    // starts again from page 1 with the new range.
                    positonTeacherRange = position;
                    mTeacherCurrentPage = 1;
                    getData();
                }

                // Dismissing always runs the dismiss listener, which leaves choose mode through
                // removeCheckStatus.
                popu.dismiss();
            }
        });

        // Fires on any close, whether by item tap or outside touch, so opening and closing this
        // popup also ends choose mode.
        popu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvSrcRank.setTextColor(getResources().getColor(R.color.text_nomals));
                viewRank.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_xialablack));
                removeCheckStatus();
            }
        });


    }

    /**
     * 显示班级排行时段选择列表
     */
    private void showPopuClassRange() {
        // Class-tab copy of showPopuTeacherRange. It writes rangeclass, classRange and classExp,
        // and reloads through getClassData.
        tvSrcRank.setTextColor(getResources().getColor(R.color.normal_blue));
        viewRank.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shanglablue));
        View view = LayoutInflater.from(this).inflate(R.layout.work_state_list, null);
        ListView listView = (ListView) view.findViewById(R.id.work_state_list);
        final HomeWorkListAdapter madapter = new HomeWorkListAdapter(this, -1);
        madapter.setList(listClassInfo);
        listView.setAdapter(madapter);
        final PopupWindow popu = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        popu.setFocusable(true);
        popu.setOutsideTouchable(true);
        popu.setBackgroundDrawable(new BitmapDrawable());
        popu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popu.showAsDropDown(rlTime, Gravity.BOTTOM, 0);

        madapter.setPosition(positonClassRange);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                // Shares pos with the teacher popup, so toggles from both popups collect in one
                // list.
                if (pos.contains(position)) {
                    pos.remove(Integer.valueOf(position));
                } else {
                    pos.add(position);
                }

                // Positions follow the order set in setDatas: 0 all, 1 week, 2 month, 3 term, 4
                // custom (set in onActivityResult).
                if (position == 0) {
                    rangeclass = "all";
                    classRange = listClassInfo.get(0).getName();
                    classExp = "总经验值";
                } else if (position == 1) {
                    rangeclass = "week";
                    classRange = listClassInfo.get(1).getName();
                    classExp = "本周新增经验值";
                } else if (position == 2) {
                    rangeclass = "month";
                    classRange = listClassInfo.get(2).getName();
                    classExp = "本月新增经验值";
                } else if (position == 3) {
                    rangeclass = "term";
                    classRange = listClassInfo.get(3).getName();
                    classExp = "本学期新增经验值";
                }
                tvSrcRank.setText(classRange);
                tvClassExp.setText(classExp);
                madapter.setPosition(position);
                // The custom range changes nothing here. It waits for the picker, whose result
                // arrives in onActivityResult under request code 12315.
                if (position == 4) {
                    Intent intent = new Intent(ApplicationStatisticsActivity.this, DateTimePickActivity.class);
                    startActivityForResult(intent, 12315);
                } else {
                    // Stored only for fixed periods; the custom entry is stored in
                    // onActivityResult. The class list reloads from page 1.
                    positonClassRange = position;
                    mClassCurrentPage = 1;
                    getClassData();
                }

                popu.dismiss();
            }
        });

        popu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvSrcRank.setTextColor(getResources().getColor(R.color.text_nomals));
                viewRank.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_xialablack));
                removeCheckStatus();
            }
        });


    }

    /**
     * Department filter popup for the teacher tab. It lists listDeparInfo, which stays empty until
     * the department request has succeeded.
     */
    private void srcDeparment() {
        tvDeparment.setTextColor(getResources().getColor(R.color.normal_blue));
        viewDeparment.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shanglablue));
        View view = LayoutInflater.from(this).inflate(R.layout.work_state_list, null);
        ListView listView = (ListView) view.findViewById(R.id.work_state_list);
        final HomeWorkListAdapter madapter = new HomeWorkListAdapter(this, -1);
        madapter.setList(listDeparInfo);
        listView.setAdapter(madapter);
        final PopupWindow popu = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        popu.setFocusable(true);
        popu.setOutsideTouchable(true);
        popu.setBackgroundDrawable(new BitmapDrawable());
        popu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popu.showAsDropDown(rlTime, Gravity.BOTTOM, 0);

        madapter.setPosition(positonDept);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                // Stored before the list entry is read, so the popup reopens on the tapped row.
                positonDept = position;
                if (poss.contains(position)) {
                    poss.remove(Integer.valueOf(position));
                } else {
                    poss.add(position);
                }

                // The "全部" entry carries No -1 and clears the filter. Any other entry sends its
                // id, for example No 12 becomes deptId "12".
                if (listDeparInfo.get(position).getNo() == -1) {
                    deptId = "";
                } else {
                    deptId = listDeparInfo.get(position).getNo() + "";
                }
                tvDeparment.setText(listDeparInfo.get(position).getName());
                deptText = listDeparInfo.get(position).getName();
                madapter.setPosition(position);
                // A new department always reloads the teacher list from page 1.
                mTeacherCurrentPage = 1;
                getData();
                popu.dismiss();
            }
        });

        popu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvDeparment.setTextColor(getResources().getColor(R.color.text_nomals));
                viewDeparment.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_xialablack));
                removeCheckStatus();
            }
        });


    }

    /**
     * 筛选班级
     */
    private void showClassChoose() {
        // Grade and class grid popup for the class tab. Taps only change posGrade, posClass, grade
        // and classId; the list is requested when the confirm button is pressed. The cancel button
        // only dismisses, so filter values set by taps stay in those fields and are used by the
        // next getClassData call, while classText keeps its earlier value.
        tvDeparment.setTextColor(getResources().getColor(R.color.normal_blue));
        viewDeparment.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shanglablue));
        View view = LayoutInflater.from(this).inflate(R.layout.application_classchoose_popu, null);
        GridView gradeGrid = (GridView) view.findViewById(R.id.gv_grade);
        GridView classGrid = (GridView) view.findViewById(R.id.gv_class);
        final ClassGradeChooseAdapter mGradeAdapter = new ClassGradeChooseAdapter(this, -1);
        final ClassGradeChooseAdapter mClassAdapter = new ClassGradeChooseAdapter(this, -1);
        mGradeAdapter.setList(gradeStringList);
        gradeGrid.setAdapter(mGradeAdapter);
        mClassAdapter.setList(ClassStringList);
        classGrid.setAdapter(mClassAdapter);
        Button sureButton = (Button) view.findViewById(R.id.tv_classsure_btn);
        Button cancelButton = (Button) view.findViewById(R.id.tv_classconcer_btn);

        // Restores the previous grid selections when the popup reopens.
        mGradeAdapter.setPosition(posGrade);
        mClassAdapter.setPosition(posClass);

        final PopupWindow popu = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        popu.setFocusable(true);
        popu.setOutsideTouchable(true);
        popu.setBackgroundDrawable(new BitmapDrawable());
        popu.showAsDropDown(rlDeparment, Gravity.BOTTOM, 0);

        gradeGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                // Choosing a different grade resets the class choice to index 0, the "全部" entry,
                // and clears classId. Tapping the same grade again keeps the chosen class.
                if (posGrade != position) {
                    posClass = 0;
                    classId = "";
                    mClassAdapter.setPosition(posClass);
                }
                posGrade = position;
                mGradeAdapter.setPosition(position);
                mGradeAdapter.notifyDataSetChanged();

                // Rebuilds ClassStringList in place for the tapped grade. The adapter is given the
                // list again and notified so the class grid redraws.
                scrClass(position);
                mClassAdapter.setList(ClassStringList);
                mClassAdapter.notifyDataSetChanged();
                ClassGradeChooseInfo classGradeChooseInfo = (ClassGradeChooseInfo) mGradeAdapter.getItem(position);
                // The grade id is parsed as an int, so a non-numeric id would throw
                // NumberFormatException. The leading "全部班" entry has id "-1", which becomes a null
                // grade and no class filter.
                grade = Integer.parseInt(classGradeChooseInfo.getId());
                if (grade == -1) {
                    grade = null;
                    classId = "";
                }

            }
        });

        classGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 of the class grid is the "全部" entry with id "", which means all classes
                // of the grade.
                posClass = position;
                mClassAdapter.setPosition(position);
                mClassAdapter.notifyDataSetChanged();
                ClassGradeChooseInfo classGradeChooseInfo = (ClassGradeChooseInfo) mClassAdapter.getItem(position);
                classId = classGradeChooseInfo.getId();
            }
        });

        sureButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no specific class chosen, the label takes the grade's name, for example
                // "全部班级" for the first grade entry. Otherwise it takes the class name.
                if (posClass == 0) {
                    ClassGradeChooseInfo classGradeChooseInfo = (ClassGradeChooseInfo) mGradeAdapter.getItem(posGrade);
                    tvDeparment.setText(classGradeChooseInfo.getName());
                    classText = classGradeChooseInfo.getName();
                } else {
                    ClassGradeChooseInfo classGradeChooseInfo = (ClassGradeChooseInfo) mClassAdapter.getItem(posClass);
                    tvDeparment.setText(classGradeChooseInfo.getName());
                    classText = classGradeChooseInfo.getName();
                }

                // Confirming always reloads the class list from page 1 with the current grade and
                // classId.
                mClassCurrentPage = 1;
                getClassData();

                popu.dismiss();
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                popu.dismiss();
            }
        });


        // As with the other popups, any close restores the label style and leaves choose mode.
        popu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvDeparment.setTextColor(getResources().getColor(R.color.text_nomals));
                viewDeparment.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_xialablack));
                removeCheckStatus();
            }
        });

    }

    /**
     * Builds the five period entries. The shared field info serves as the cursor, and each entry
     * is added to both period lists. The No values 0..4 match the positions that the range popups
     * branch on. It also sets the default labels shown before any filter is chosen.
     */
    private void setDatas() {
        info = new HomeWorkStateInfo();
        info.setNo(0);
        info.setName("总排行榜");
        listTeacherInfo.add(info);
        listClassInfo.add(info);
        info = new HomeWorkStateInfo();
        info.setNo(1);
        info.setName("周排行榜");
        listTeacherInfo.add(info);
        listClassInfo.add(info);
        info = new HomeWorkStateInfo();
        info.setNo(2);
        info.setName("月排行榜");
        listTeacherInfo.add(info);
        listClassInfo.add(info);
        info = new HomeWorkStateInfo();
        info.setNo(3);
        info.setName("学期排行榜");
        listTeacherInfo.add(info);
        listClassInfo.add(info);
        info = new HomeWorkStateInfo();
        info.setNo(4);
        info.setName("自定义时段排行");
        listTeacherInfo.add(info);
        listClassInfo.add(info);
        // Defaults that match the initial range "all" and the empty filters.
        classRange = "总排行榜";
        teacherRange = "总排行榜";
        deptText = "所有部门";
        classText = "所有班级";
    }

    /**
     * Converts each loaded department into a popup entry, copying its id into No and its full name
     * into the label. Run after requestDepart has placed the "全部" entry with id -1 first.
     */
    private void setDeparData() {
        for (int i = 0; i < schoolDepartments.size(); i++) {
            info = new HomeWorkStateInfo();
            info.setNo(schoolDepartments.get(i).getId());
            info.setName(schoolDepartments.get(i).getFullName());
            listDeparInfo.add(info);
        }

    }

    /**
     * Requests one page of teacher statistics with the current page, period and department. The
     * callback updates the page count, the time label and mList, then the notice button and the
     * pull-view state.
     */
    private void getData() {
        GetTeacherExpReq req = new GetTeacherExpReq();
        req.pageNo = mTeacherCurrentPage;
        req.pageSize = pageSize;
        req.range = range;
        // Custom bounds are sent only for the "define" period; other periods leave startT and endT
        // unset.
        if ("define".equals(req.range)) {
            req.startT = teacherScreenStartTime;
            req.endT = teacherScreenEndTime;
        }
        req.deptId = deptId;
        SignGetter.setSign(req);
        new DoNetWork(this, mHttpConfig, StatTeacherBean.class, req,
                new DoNetWork.MsgCallback() {

                    @Override
                    public void onResult(boolean aSuccess, Object aResultObj) {
                        if (aSuccess) {
                            StatTeacherBean value = (StatTeacherBean) aResultObj;

                            // Page count, period bounds and lnCount are all taken from the
                            // response's result block before the rows are handled.
                            teacherTotalPage = value.getResult().getPageCount();

                            teacherStartTime = value.getResult().getOther().getStartTime();

                            teacherEndTime = value.getResult().getOther().getEndTime();

                            lnCount = value.getResult().getOther().getLnCount();
                            setTeacherTime();

                            // A non-empty page replaces the list when it is page 1 and is appended
                            // otherwise. An empty or missing data list clears mList whatever the
                            // page and shows the no-data text.
                            if (value.getResult().getData() != null && value.getResult().getData().size() > 0) {
                                if (mTeacherCurrentPage == 1) {
                                    mList.clear();
                                }
                                mList.addAll(value.getResult().getData());
                                myAdapter.setList(mList);
                                myAdapter.notifyDataSetChanged();
                                teNodata.setVisibility(View.GONE);
                            } else {
                                mList.clear();
                                if (value.getResult().getData() != null) {

                                    mList.addAll(value.getResult().getData());
                                }
                                myAdapter.setList(mList);
                                myAdapter.notifyDataSetChanged();
                                teNodata.setVisibility(View.VISIBLE);
                            }
                        }

                        // Runs after failures too, using whatever mList holds. In choose mode with
                        // 30 or more rows, the selection is dropped and the button stays hidden,
                        // because newly loaded rows change what the selected positions point to.
                        if (mList.size() < 30) {
                            btNotice.setVisibility(View.GONE);
                        } else {
                            if (myAdapter.ischoose) {
                                rbAllChoose.setChecked(false);
                                num.clear();
                                tvChooseNum.setText(num.size() + "");
                                myAdapter.setAllChoose(false);
                                btNotice.setVisibility(View.GONE);
                            } else {
                                btNotice.setVisibility(View.VISIBLE);
                            }

                        }

                        // The counter has not been incremented yet, so page 1 here means this was
                        // a first-page load, which ends the header animation, and any other page
                        // ends the footer animation.
                        if (mTeacherCurrentPage == 1) {
                            myAbPullToReView.onHeaderRefreshFinish();
                        } else {
                            myAbPullToReView.onFooterLoadFinish();
                        }

                        // For example, with pageCount 3, loading page 2 keeps footer loading on,
                        // and loading page 3 turns it off and hides the footer.
                        if (mTeacherCurrentPage >= teacherTotalPage) {
                            myAbPullToReView.setLoadMoreEnable(false);
                            myAbPullToReView.getFooterView().hide();
                        } else {
                            myAbPullToReView.setLoadMoreEnable(true);
                            myAbPullToReView.getFooterView().show();
                        }

                        // The page counter advances only after a successful response.
                        // The next footer load therefore asks for the page after the one just
                        // shown, and a header refresh must reset it to 1 first.
                        if (aSuccess) {
                            mTeacherCurrentPage++;
                        }

                    }
                }).request("请求数据中...");
    }


    /**
     * Copies each grade into a grid entry, appending "级" to the name, and the "全部班" entry becomes
     * "全部班级". Entries are appended in gradeList order, which keeps grid positions aligned with
     * gradeList.
     */
    private void scrGrade() {
        for (int i = 0; i < gradeList.size(); i++) {
            ClassGradeChooseInfo classGradeChooseInfo = new ClassGradeChooseInfo();
            classGradeChooseInfo.setName(gradeList.get(i).getGradeName() + "级");
            classGradeChooseInfo.setId(gradeList.get(i).getGradeId());
            gradeStringList.add(classGradeChooseInfo);
        }
    }

    /**
     * Grid position 0 is the "全部班" entry, which leaves the class list empty. Any other grade gets
     * a "全部" entry with id "" followed by its classes in server order.
     */
    private void scrClass(int position) {
        ClassStringList.clear();
        if (position != 0) {
            ClassGradeChooseInfo classGradeChooseInfo = new ClassGradeChooseInfo();
            classGradeChooseInfo.setName("全部");
            classGradeChooseInfo.setId("");
            ClassStringList.add(classGradeChooseInfo);
            for (int i = 0; i < gradeList.get(position).getClassList().size(); i++) {
                classGradeChooseInfo = new ClassGradeChooseInfo();
                classGradeChooseInfo.setName(gradeList.get(position).getClassList().get(i).getClassName());
                classGradeChooseInfo.setId(gradeList.get(position).getClassList().get(i).getClassId());
                ClassStringList.add(classGradeChooseInfo);
            }
        }
    }

    /**
     * Class counterpart of getData. A null grade and an empty classId mean no grade or class
     * filter.
     */
    private void getClassData() {
        GetClassExqReq req = new GetClassExqReq();
        req.pageNo = mClassCurrentPage;
        req.pageSize = pageSize;
        req.grade = grade;
        req.range = rangeclass;

        // Custom bounds are sent only while the class period is "define".
        if ("define".equals(req.range)) {
            req.startT = classScreenStartTime;
            req.endT = classScreenEndTime;
        }
        req.classId = classId;
        SignGetter.setSign(req);
        new DoNetWork(this, mHttpConfig, StatClassBean.class, req,
                new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean aSuccess, Object aResultObj) {
                        if (aSuccess) {
                            StatClassBean value = (StatClassBean) aResultObj;

                            classTotalPage = value.getResult().getPageCount();

                            classStartTime = value.getResult().getOther().getStartTime();

                            classEndTime = value.getResult().getOther().getEndTime();

                            lnclassCount = value.getResult().getOther().getLnCount();
                            setClassTime();

                            // As with the teacher list, page 1 replaces the rows, later pages
                            // append them, and an empty result clears the list and shows clNodata.
                            if (value.getResult().getData() != null && value.getResult().getData().size() > 0) {
                                if (mClassCurrentPage == 1) {
                                    mClassList.clear();
                                }
                                mClassList.addAll(value.getResult().getData());
                                myClassAdapter.setList(mClassList);
                                myClassAdapter.notifyDataSetChanged();
                                clNodata.setVisibility(View.GONE);
                            } else {
                                mClassList.clear();
                                if (value.getResult().getData() != null) {
                                    mClassList.addAll(value.getResult().getData());
                                }
                                myClassAdapter.setList(mClassList);
                                myClassAdapter.notifyDataSetChanged();
                                clNodata.setVisibility(View.VISIBLE);
                            }
                        }

                        // Hides the notice button below 30 rows and, in choose mode, drops the
                        // class selection after a reload.
                        if (mClassList.size() < 30) {
                            btNotice.setVisibility(View.GONE);
                        } else {
                            if (myClassAdapter.isChoose()) {
                                rbAllChoose.setChecked(false);
                                classNum.clear();
                                tvChooseNum.setText(classNum.size() + "");
                                myClassAdapter.setAllChoose(false);
                                btNotice.setVisibility(View.GONE);
                            } else {
                                btNotice.setVisibility(View.VISIBLE);
                            }

                        }

                        if (mClassCurrentPage == 1) {
                            myAbPullToReViewClass.onHeaderRefreshFinish();
                        } else {
                            myAbPullToReViewClass.onFooterLoadFinish();
                        }

                        // Footer loading stays on while the page just loaded is below the server's
                        // page count.
                        if (mClassCurrentPage >= classTotalPage) {
                            myAbPullToReViewClass.setLoadMoreEnable(false);
                            myAbPullToReViewClass.getFooterView().hide();
                        } else {
                            myAbPullToReViewClass.setLoadMoreEnable(true);
                            myAbPullToReViewClass.getFooterView().show();
                        }

                        // The page counter advances only after a successful response.
                        // The next footer load therefore asks for the following page, and a header
                        // refresh must reset it to 1 first.
                        if (aSuccess) {
                            mClassCurrentPage++;
                        }
                    }
                }).request("请求数据中...");
    }


    /**
     * Loads the school's departments, using the school id from the logged-in user stored on the
     * application object.
     */
    private void requestDepart() {
        EbmApplication app = (EbmApplication) getApplication();
        String mSchoolId = app.getLoginInfo().getSchool().getId();

        GetSchoolDepartmentsReq req = new GetSchoolDepartmentsReq();
        req.schoolId = mSchoolId;

        // The TypeToken carries the generic List element type, so the response is parsed into
        // SchoolDepartBean objects.
        Type type = new TypeToken<List<SchoolDepartBean>>() {
        }.getType();

        new DoNetWork(this, mHttpConfig, type, req, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean aSuccess, Object aResultObj) {
                if (aSuccess) {
                    List<SchoolDepartBean> value = null;
                    // The cast is unchecked, and any exception leaves value null, which yields a
                    // list holding only the "全部" entry.
                    try {
                        value = (List<SchoolDepartBean>) aResultObj;
                    } catch (Exception e) {
                    }

                    schoolDepartments.clear();
                    if (value != null) {
                        schoolDepartments.addAll(value);
                    }

                    // Prepends the "all departments" entry with id -1. srcDeparment maps it to an
                    // empty deptId.
                    SchoolDepartBean schoolDepartBean = new SchoolDepartBean();
                    schoolDepartBean.setFullName("全部");
                    schoolDepartBean.setId(-1);
                    schoolDepartments.add(0, schoolDepartBean);

                    setDeparData();
                }
            }
        }).requestResult(false, "");
    }

    /**
     * Loads grades and their classes for the class filter grid. The "全部班" entry with id "-1" is
     * added to gradeList before the server grades, then scrGrade builds the grid entries.
     */
    private void reqGradeClassData() {
        GetGradeReq req = new GetGradeReq();
        new DoNetWork(this, mHttpConfig, AllClassInfo.class, req,
                new DoNetWork.MsgCallback() {

                    @Override
                    public void onResult(boolean aSuccess, Object aResultObj) {
                        if (aSuccess) {
                            AllClassInfo allClassInfo = (AllClassInfo) aResultObj;
                            // This local grade shadows the Integer field of the same name; only
                            // the local GradeClass is used here.
                            GradeClass grade = new GradeClass();
                            grade.setGradeName("全部班");
                            grade.setGradeId("-1");
                            gradeList.add(grade);
                            gradeList.addAll(allClassInfo.getGradeList());
                            scrGrade();

                        }

                    }
                }).requestResult(false, "");

    }

    /**
     * Sends a message to the selected teachers, using the teacher period code and the id string
     * built by getTeacherCheck. Only a successful response shows the toast and ends choose mode.
     */
    private void sendTeacherMsg() {
        SendTeacherMsgReq req = new SendTeacherMsgReq();
        req.range = range;
        req.teacherIds = teacherId;
        SignGetter.setSign(req);
        new DoNetWork(this, mHttpConfig, EmptyBean.class, req,
                new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean aSuccess, Object aResultObj) {
                        if (aSuccess) {
                            Tools.showToast("发送成功", ApplicationStatisticsActivity.this);
                            removeCheckStatus();
                        }
                    }
                }).requestResult(true,
                "发送短信中，请稍候");
    }

    /**
     * Student counterpart of sendTeacherMsg, using rangeclass and the id string from
     * getClassCheck.
     */
    private void sendStudentMsg() {
        SendStudentMsgReq req = new SendStudentMsgReq();
        req.range = rangeclass;
        req.studentIds = studentId;
        new DoNetWork(this, mHttpConfig, EmptyBean.class, req,
                new DoNetWork.MsgCallback() {

                    @Override
                    public void onResult(boolean aSuccess, Object aResultObj) {
                        if (aSuccess) {
                            Tools.showToast("发送成功", ApplicationStatisticsActivity.this);
                            removeCheckStatus();
                        }
                    }
                }).requestResult(true,
                "发送短信中，请稍候");
    }


    /**
     * The "all" period shows fixed text, and any other period shows the bounds from the last
     * successful teacher response, as "start~end".
     */
    private void setTeacherTime() {
        if (range.equals("all")) {
            tvTime.setText("学校开通至今");
        } else {
            tvTime.setText(teacherStartTime + "~" + teacherEndTime);
        }
    }

    /**
     * Same as setTeacherTime, using the class period and the class response's bounds.
     */
    private void setClassTime() {
        if (rangeclass.equals("all")) {
            tvTime.setText("学校开通至今");
        } else {
            tvTime.setText(classStartTime + "~" + classEndTime);
        }
    }

    /**
     * 获取对象老师id和姓名
     */
    private void getTeacherCheck() {
        // Reads the check map as keys 0..size-1, each mapped to a non-null Boolean whose index
        // matches mList. Each checked row adds "operId:name:lnCount:ln:hasClass," to teacherId.
        // Department names are collected in first-seen order to build the summary. At least one
        // entry must be checked, or the final substring call gets a negative end index.
        sendMsg = "";
        teacherId = "";
        Map<Integer, Boolean> teacherCheckMap = myAdapter.getTeacherCheck();
        List<String> deptList = new ArrayList<String>();
        for (int i = 0; i < teacherCheckMap.size(); i++) {
            if (teacherCheckMap.get(i)) {
                teacherId += mList.get(i).getOperId()+":"+mList.get(i).getName()+":"+lnCount+":"+mList.get(i).getLn()+":"+mList.get(i).isHasClass() + ",";
                String deptName = mList.get(i).getDeptName();
                // Together with the contains check, this adds each department name once, in the
                // order first met.
                if (deptList.size() == 0) {
                    deptList.add(deptName);
                } else {
                    if (!deptList.contains(deptName)) {
                        deptList.add(deptName);
                    }
                }

            }
        }

        for (int i = 0; i < deptList.size(); i++) {
            String deptName = deptList.get(i);
            String tName = "";
            // A second pass groups the checked names under each department. For example, A and B
            // in X plus C in Y give "X:\nA\tB\t\nY:\nC\t\n".
            for (int j = 0; j < teacherCheckMap.size(); j++) {
                if (teacherCheckMap.get(j)) {
                    // A null department name matches no row here, so teachers without a department
                    // get a "null:" heading with no names listed under it.
                    if (deptName != null && deptName.equals(mList.get(j).getDeptName())) {
                        tName += mList.get(j).getName() + "\t";
                    }
                }
            }
            sendMsg += deptName + ":" + "\n" + tName + "\n";
        }
        // Drops the trailing comma, so "1:A:5:2:true,3:B:5:0:false," becomes
        // "1:A:5:2:true,3:B:5:0:false".
        teacherId = teacherId.substring(0, teacherId.length() - 1);
        Log.d("appstat", "tname ==" + sendMsg + "---tid ==" + teacherId);
    }

    /**
     * 获取班级对象id和姓名
     */
    private void getClassCheck() {
        // Class-tab counterpart of getTeacherCheck. Each entry is "operId:name:lnclassCount:ln",
        // and the summary is grouped by class name. It has the same preconditions: contiguous
        // Boolean keys and at least one checked row.
        sendMsg = "";
        studentId = "";
        Map<Integer, Boolean> classCheckMap = myClassAdapter.getClassCheck();
        List<String> classAnmelist = new ArrayList<String>();
        for (int i = 0; i < classCheckMap.size(); i++) {
            if (classCheckMap.get(i)) {
                studentId += mClassList.get(i).getOperId() + ":" + mClassList.get(i).getName() + ":" + lnclassCount + ":" + mClassList.get(i).getLn() + ",";
                String className = mClassList.get(i).getClassName();
                if (classAnmelist.size() == 0) {
                    classAnmelist.add(className);
                } else {
                    if (!classAnmelist.contains(className)) {
                        classAnmelist.add(className);
                    }
                }

            }
        }

        for (int i = 0; i < classAnmelist.size(); i++) {
            String className = classAnmelist.get(i);
            String sName = "";
            for (int j = 0; j < classCheckMap.size(); j++) {
                if (classCheckMap.get(j)) {
                    // Unlike the teacher version there is no null check, so a checked row with a
                    // null class name throws here.
                    if (className.equals(mClassList.get(j).getClassName())) {
                        sName += mClassList.get(j).getName() + "\t";
                    }
                }
            }
            sendMsg += className + ":" + "\n" + sName + "\n";
        }
        // Removes the trailing comma left by the loop above.
        studentId = studentId.substring(0, studentId.length() - 1);
        Log.d("appstat", "sname ==" + sendMsg + "---sid ==" + studentId);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // No reset here: the counter already points at the page after the last one loaded
        // successfully, so this appends the next page.
        if (selectLeft.isChecked()) {
            getData();
        } else {
            getClassData();
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A header refresh resets the visible tab's counter to 1, so the response replaces the
        // list instead of appending to it.
        if (selectLeft.isChecked()) {
            mTeacherCurrentPage = 1;
            getData();
        } else {
            mClassCurrentPage = 1;
            getClassData();
        }
    }

}
