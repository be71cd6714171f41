/*
 * Shows one grade's student attendance for a chosen day: a pie chart of grade-wide counts, a
 * per-class list and a per-class stacked bar chart, all filled from one network reply held in
 * result. initBaseView reads gradeId and time from the intent and binds the views. initBaseData
 * then wires the listeners, styles the chart and calls getData, the one method that requests data
 * and repaints the screen. The reply's type picks the mode: type 2 adds a strip of sign-in and
 * sign-out periods whose selection sets period, while other types show entry, exit and unsensed
 * counts. The date arrows, the date picker and taps on the period strip change time or period and
 * call getData again, and an EventBus event marks the screen for a reload on the next resume.
 */
package com.android.activity.attendance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.adapter.AllSchoolAccessAdapter;
import com.android.activity.attendance.adapter.CheckClassAdapter;
import com.android.activity.attendance.model.AccessRemindBean;
import com.android.activity.attendance.model.AccessTimesInfoBean;
import com.android.activity.attendance.model.CheckClassBean;
import com.android.activity.attendance.model.StudentSchoolAccessBean;
import com.android.activity.attendance.model.StudentSchoolAccessInfoBean;
import com.android.activity.attendance.model.StudentSchoolAccessListBean;
import com.android.bean.event.UpdateAttendanceEvent;
import com.android.http.reply.GetClassStudentSchoolAccessReq;
import com.android.http.reply.SetAccessRemindReq;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.Tools;
import com.android.util.UIUtils;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.CustomDialog;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DisplayUtils;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.widget.AttendanceCheckClassWindow;
import com.velsavo.jujianglibs.widget.PieChartView;
import com.velsavo.jujianglibs.widget.PieChartView.PieceDataHolder;
import com.velsavo.jujianglibs.widget.UnScrollListView;
import com.velsavo.jujianglibs.widget.switchbutton.SwitchButton;
import com.github.mikephil.charting.charts.BarChart2;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.orhanobut.logger.Logger;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明：学生考勤(年级)
 */
@ContentViewInject(ContentViewId = R.layout.activity_student_grade_attendance)
public class NewGradeAttendanceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Same object as this; inner listeners use it wherever a Context or Activity is needed.
     */
    private Activity mActivity;
    private ImageButton search;//搜索按钮
    private ImageButton back;//返回按钮
    /**
     * Query day, expected to start with yyyy-MM-dd; it comes from the intent and is overwritten by
     * the date arrows and the picker before each getData.
     */
    private String time;//查询日期
    private String gradeId;
    private UnScrollListView listView;
    private PieChartView pieChart;
    private BarChart2 mBarChart;//渲染统计图
    private SwitchButton sbutton;//开关按钮
    private TextView tvCurTime;//截止时间
    private TextView tv_no_data;//无数据
    private TextView tvSignOut;//出校
    private TextView tvSignIn;//签到/入校
    private TextView tvUnSign;//未签到
    /**
     * Set by setmIsAttendance and consumed once in onResume, so a reload waits until this screen
     * is back in front.
     */
    private boolean mIsRefreshData;
    /**
     * Last reply from getData. The switch listener, search button, reminder request and period
     * strip all read it, so they assume at least one successful load.
     */
    private StudentSchoolAccessBean result;
    private TextView tvTitle;//标题日期
    /**
     * Per-class rows of the last reply; their order matches the list rows, the bar x indexes and
     * attenStatus.
     */
    private List<StudentSchoolAccessInfoBean> datas;
    private CheckClassAdapter adapter;
    private List<CheckClassBean> list;
    private ImageView ivDateBack;
    private ImageView ivDateNext;
    private AttendanceCheckClassWindow dialog;
    private TextView tvRemindAttention;//提醒关注
    /**
     * Class names from the last reply, used as the bar chart's x labels; cleared and refilled on
     * each load that has data.
     */
    private List<String> attenStatus;
    /**
     * Status value that marks a successful reminder in the setAttendance reply.
     */
    private String SUCCEED = "1";
    private String FAIL = "2";
    /**
     * 0 means no period chosen, so getData sends none. Values 1 to 6 are the constants below: odd
     * values are sign-in and even values are sign-out, for morning, afternoon and evening.
     */
    private int period = 0;//上午下午晚上
    private final int AMSIGN = 1;  //上午签到
    private final int AMOUTSIGN = 2; //上午签退
    private final int PMSIGN = 3;   //下午签到
    private final int PMOUTSIGN = 4; //下午签退
    private final int NMSIGN = 5;  //晚上签到
    private final int NMOUTSIGN = 6;  //晚上签退

    /**
     * Container for the period strip that setBanpaiAccess builds; it is made visible only for type
     * 2 replies.
     */
    private LinearLayout llytBanpaiAttendance;
    /**
     * List adapter; null whenever the last load produced no classes, which is what the switch
     * listener checks.
     */
    private AllSchoolAccessAdapter adapter1;
    private TextView tvGrade;
    private TextView tvClass;
    private TextView tvPieChartTitle;
    private TextView tvBarChartTitle;

    @Override
    public void initBaseView() {
        mActivity = this;
        attenStatus = new ArrayList<>();
        // Both extras come from the launching intent; time's first ten characters are compared
        // with today's date below.
        gradeId = getIntent().getStringExtra("gradeId");
        time = getIntent().getStringExtra("time");
        back = (ImageButton) getView(R.id.ib_back);
        back.setOnClickListener(this);
        pieChart = (PieChartView) getView(R.id.pie_chart);
        listView = (UnScrollListView) getView(R.id.my_listview);
        mBarChart = (BarChart2) getView(R.id.bar_chart);
        search = (ImageButton) getView(R.id.imbtn_atten_search);//搜索按钮
        sbutton = (SwitchButton) getView(R.id.sbutton);//开关
        tvCurTime = (TextView) getView(R.id.tv_cur_time);//截止时间
        tv_no_data = (TextView) getView(R.id.tv_no_data);//无数据
        tvSignOut = (TextView) getView(R.id.tv_sign_out);//出校
        tvSignIn = (TextView) getView(R.id.tv_sign_in);//签到/入校
        tvUnSign = (TextView) getView(R.id.tv_un_sign);//未签到
        tvTitle = (TextView) getView(R.id.tv_title);//标题日期
        llytBanpaiAttendance = (LinearLayout) getView(R.id.llyt_banpai_attendance);
        tvPieChartTitle = (TextView) getView(R.id.tv_pie_chart_title);
        tvBarChartTitle = (TextView) getView(R.id.tv_bar_chart_title);
        tvRemindAttention = (TextView) getView(R.id.tv_remind_attention);//提醒关注
        tvRemindAttention.setOnClickListener(this);
        search.setOnClickListener(this);
        // The reminder link is made visible only when app reports one of these two roles;
        // otherwise it keeps its layout visibility.
        if (app.isHeadmaster() || app.isGradeMaster()) {
            tvRemindAttention.setVisibility(View.VISIBLE);
        }
        tvGrade = (TextView) getView(R.id.tv_grade);
        tvClass = (TextView) getView(R.id.tv_class);
        ivDateBack = (ImageView) getView(R.id.iv_date_back);
        ivDateNext = (ImageView) getView(R.id.iv_date_next);
        ivDateBack.setOnClickListener(this);
        ivDateNext.setOnClickListener(this);
        // Forward navigation starts enabled only when the screen opens on a day before today.
        boolean past = time != null && time.length() >= 10 && time.substring(0, 10).compareTo(DateUtil.getCurrentDate("yyyy-MM-dd")) < 0;
        // Enabled and selected are always set together, here and in each date handler.
        ivDateNext.setEnabled(past);
        ivDateNext.setSelected(past);
    }


    @Override
    public void initBaseData() {
        // Rows map one to one onto datas. A class with zero students opens a notice dialog instead
        // of the detail screen, which is given the same day, class and grade.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //考勤班级统计详情
                if (datas.get(position).getTotalNum() == 0) {
                    initCloseDialog("提醒", "该班级暂无学生", "确定");
                } else {
                    Intent intent = new Intent(mActivity, ClassesStudentSchoolAccessActivity.class);
                    intent.putExtra("time", time);
                    intent.putExtra("classId", datas.get(position).getClassId());
                    intent.putExtra("gradeId", gradeId);
                    startActivity(intent);
                }
            }
        });
        // The switch moves the pie, the list adapter and the bar chart between counts and
        // percentages, and relabels the legend texts to match.
        sbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without classes from the last load there is nothing to switch.
                if (adapter1 == null) return;
                pieChart.setPercentage(isChecked);
                adapter1.isPercent(isChecked);
                // Type 2 has only signed and unsigned categories, and getData hides tvSignOut in
                // that mode, so only two labels are visible there.
                if (result.getType() != 2) {
                    if (isChecked) {
                        tvSignIn.setText("入校占比");
                        tvSignOut.setText("出校占比");
                        tvUnSign.setText("未感应占比");
                        showBarChart2();
                    } else {
                        tvSignIn.setText("感应入校");
                        tvSignOut.setText("感应出校");
                        tvUnSign.setText("未感应到");
                        showBarChart();
                    }

                } else {
                    if (isChecked) {
                        tvSignIn.setText("已签到占比");
                        tvUnSign.setText("未签到占比");
                        showBarChart2();
                    } else {
                        tvSignIn.setText("已签到");
                        tvSignOut.setText("未签到");
                        tvUnSign.setText("未感应到");
                        showBarChart();
                    }
                }

            }
        });
        // Chart styling is applied once here; getData then fills the chart asynchronously when its
        // reply arrives.
        initBarChart();
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; while registered, setmIsAttendance receives
        // events on the main thread.
        EventBus.getDefault().register(this);
    }


    /**
     * 判断是否需要重新加载数据
     */
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one event causes one reload.
        if (mIsRefreshData) {
            mIsRefreshData = false;
            getData();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 事件回调订阅方法
     *
     * @param event 事件所传送的对象即发送方发送的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setmIsAttendance(UpdateAttendanceEvent event) {
        if (event != null) {
            // Only records the flag; the reload runs on the next onResume, and a false value
            // cancels a pending one.
            mIsRefreshData = event.mIsAttendance;
        }
    }

    /**
     * 初始化barChart图表
     */
    private void initBarChart() {
        // Touch is off, so the chart is display-only. Axes and labels are white, the right axis
        // and the legend are hidden, and the description is made transparent instead of removed.
        mBarChart.setDrawBarShadow(false);//是否绘制阴影背景
        mBarChart.setTouchEnabled(false); //是否启用图表的触摸交互
        mBarChart.setDrawValueAboveBar(true);// 如果禁用,值将绘制在每个条形框的顶部,如果启用,则值将绘制在每个栏的顶部上方。
        mBarChart.setMaxVisibleValueCount(360);//可在图表上绘制的最大条目计数，也可以在对应的DataSet上设置。如果条目计数高于此值，则不会在图表上绘制任何值。
        mBarChart.setDrawMarkerViews(false); //图表不必在选定值上绘制标记视图
        mBarChart.setDrawGridBackground(false); //网格背景是否绘制
        mBarChart.setNoDataText("暂无数据"); //无数据时显示的文字
        XAxis xLabels = mBarChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);//底部显示X轴
        xLabels.setDrawGridLines(false);//设置是否显示 X轴上的刻度竖线
        xLabels.setTextColor(Color.WHITE);
        xLabels.setYOffset(4f);
        xLabels.setAxisLineColor(Color.WHITE);
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setLabelCount(11, false);//设置Y轴上的标签个数,两个参数，第一个参数设置个数，第二个参数设置是否强制执行这个参数
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//Y轴标签显示在图表外
        leftAxis.setXOffset(8f);
        leftAxis.setDrawGridLines(false);//设置当前y轴上是否显示刻度线！
        leftAxis.setAxisLineColor(Color.WHITE);//设置坐标轴颜色
        leftAxis.setTextColor(Color.WHITE);
        mBarChart.setDescriptionColor(Color.TRANSPARENT);//设置描述的颜色为透明（图表的描述是图表右下角那段文字）
        YAxis rightaxis = mBarChart.getAxisRight();
        rightaxis.setEnabled(false); //如果被禁用，则不绘制轴
        Legend l = mBarChart.getLegend();
        l.setEnabled(false);//禁用图例
    }

    /**
     * 展示百分比柱状图
     */

    private void showBarChart2() {
        // Redraws the chart with percentage stacks from getBarData2 and replays a one-second
        // animation on both axes; only the switch listener calls this.
        mBarChart.setDrawXDescribe("班级");
        mBarChart.setDrawYDescribe("百分比");
        mBarChart.setData(getBarData2());
        mBarChart.animateXY(1000, 1000);
    }

    /**
     * 格式化为百分比字符串
     */

    public static String getPercentFormat(double value) {
        // Formats a ratio as a percent with one decimal, for example 0.375 gives "37.5%" in a
        // locale that uses a dot and a trailing percent sign. Only two integer digits are kept and
        // higher digits are dropped, so callers map a ratio of exactly 1 to "100%" themselves.
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMaximumIntegerDigits(2);//小数点前保留几位
        nf.setMinimumFractionDigits(1);// 小数点后保留几位
        return nf.format(value);
    }

    /**
     * 生成百分比柱状图数据
     *
     * @return 柱状图数据
     */
    private BarData getBarData2() {
        // Percentages top out at 100, so a 110 axis maximum leaves room above a full bar.
        mBarChart.getAxisLeft().setAxisMaxValue((float) 110);
        // Without a period, three stacked segments (entry, exit, unsensed); with a period, two
        // (signed or signed-out, and unsigned).
        int count = 3;//柱的个数
        if (period != 0) {
            count = 2;       //选择了具体时段时，柱的个数为2
        }
        ArrayList<String> xValues = new ArrayList<String>(); //X轴标签
        for (int i = 0; i < attenStatus.size(); i++) {
            xValues.add(attenStatus.get(i));
        }
        // An extra empty label follows the class names, so there is one more label than there are
        // bars.
        xValues.add("");
        List<BarEntry> yValues = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            float[] studentArray1 = new float[count]; //设置数据
            float[] studentArray2 = new float[count];//设置数据
            StudentSchoolAccessInfoBean temp = datas.get(i);
            if (period == 0) {
                // Each value is the count divided by the class total as a float, formatted and
                // stripped of its percent sign: 30 of 40 gives 0.75, then "75.0%", then 75.0. A
                // ratio of exactly 1 becomes "100%" first, because the two-digit format would drop
                // the hundreds digit.
                studentArray1[0] = Float.valueOf((temp.getInSignNum() / (temp.getTotalNum() + 0.0f) == 1.00 ? "100%" : getPercentFormat(temp.getInSignNum() / (temp.getTotalNum() + 0.0f))).replace("%", ""));
                studentArray1[1] = Float.valueOf((temp.getOutSignNum() / (temp.getTotalNum() + 0.0f) == 1.00 ? "100%" : getPercentFormat(temp.getOutSignNum() / (temp.getTotalNum() + 0.0f))).replace("%", ""));
                studentArray1[2] = Float.valueOf((temp.getNoSignNum() / (temp.getTotalNum() + 0.0f) == 1.00 ? "100%" : getPercentFormat(temp.getNoSignNum() / (temp.getTotalNum() + 0.0f))).replace("%", ""));
                yValues.add(new BarEntry(studentArray1, i));
            } else {
                // Index 1 is always the unsigned share. Index 0 is filled below from the sign-in
                // or sign-out count, depending on which kind of constant period is; a period
                // outside 1 to 6 adds no entry for that class.
                studentArray2[1] = Float.valueOf((temp.getNoSignNum() / (temp.getTotalNum() + 0.0f) == 1.00 ? "100%" : getPercentFormat(temp.getNoSignNum() / (temp.getTotalNum() + 0.0f))).replace("%", ""));
                switch (period) {
                    case AMSIGN:
                    case PMSIGN:
                    case NMSIGN:
                        studentArray2[0] = Float.valueOf((temp.getInSignNum() / (temp.getTotalNum() + 0.0f) == 1.00 ? "100%" : getPercentFormat(temp.getInSignNum() / (temp.getTotalNum() + 0.0f))).replace("%", ""));
                        yValues.add(new BarEntry(studentArray2, i));
                        break;
                    case AMOUTSIGN:
                    case PMOUTSIGN:
                    case NMOUTSIGN:
                        studentArray2[0] = Float.valueOf((temp.getOutSignNum() / (temp.getTotalNum() + 0.0f) == 1.00 ? "100%" : getPercentFormat(temp.getOutSignNum() / (temp.getTotalNum() + 0.0f))).replace("%", ""));
                        yValues.add(new BarEntry(studentArray2, i));
                        break;
                }
            }

        }
        BarDataSet set;

        set = new BarDataSet(yValues, "");
        // Values are drawn transparent, so percentage bars show no numbers on top.
        set.setValueTextColor(Color.TRANSPARENT);
        set.setValueTextSize(12f);
        set.setBarSpacePercent(50f);
        ArrayList<Integer> ColorList = new ArrayList<>();
        // Colours apply to stack segments in order, matching the segment order of the arrays built
        // above.
        if (period != 0) {
            ColorList.add(getResources().getColor(R.color.access_sign));
            ColorList.add(getResources().getColor(R.color.access_unsign));
        } else {
            ColorList.add(getResources().getColor(R.color.access_sign));
            ColorList.add(getResources().getColor(R.color.access_red));
            ColorList.add(getResources().getColor(R.color.access_unsign));
        }

        set.setColors(ColorList);
        return new BarData(xValues, set);
    }

    /**
     * 展示绝对值柱状图
     */
    private void showBarChart() {
        // Redraws the chart with head counts. getData calls this after each load with classes, and
        // the switch calls it when turned off, so a fresh load always shows counts.
        mBarChart.setNoDataText("暂无数据");
        mBarChart.setDrawXDescribe("班级");
        mBarChart.setDrawYDescribe("人数");
        mBarChart.setData(getBarData());
        mBarChart.animateXY(1000, 1000);
    }

    /**
     * 生成人数柱状图数据
     *
     * @return 柱状图数据
     */
    private BarData getBarData() {
        // Collects each class's total so the y axis can be sized to the largest class.
        List<Integer> studentTotal = new ArrayList<>();
        int count = 3;//柱的个数
        if (period != 0) {
            count = 2;     //选择了具体时段时，柱的个数为2
        }
        ArrayList<String> xValues = new ArrayList<String>(); //X轴标签
        List<BarEntry> yValues = new ArrayList<>();//数据
        for (int i = 0; i < datas.size(); i++) {
            float[] studentArray1 = new float[count]; //设置数据
            StudentSchoolAccessInfoBean temp = datas.get(i);
            studentTotal.add(temp.getTotalNum());
            // Without a period, each bar stacks entry, exit and unsensed counts; with one, it
            // stacks the signed-in or signed-out count over the unsigned count.
            if (period == 0) {
                studentArray1[0] = temp.getInSignNum();
                studentArray1[1] = temp.getOutSignNum();
                studentArray1[2] = temp.getNoSignNum();
                yValues.add(new BarEntry(studentArray1, i));
            } else {
                switch (period) {
                    case AMSIGN:
                    case PMSIGN:
                    case NMSIGN:
                        studentArray1[0] = temp.getInSignNum();
                        studentArray1[1] = temp.getNoSignNum();
                        yValues.add(new BarEntry(studentArray1, i));
                        break;
                    case AMOUTSIGN:
                    case PMOUTSIGN:
                    case NMOUTSIGN:
                        studentArray1[0] = temp.getOutSignNum();
                        studentArray1[1] = temp.getNoSignNum();
                        yValues.add(new BarEntry(studentArray1, i));
                        break;
                }
            }
        }
        // Collections.max throws on an empty list. This method is reached only when datas is
        // non-empty: getData checks it, and the switch listener checks adapter1, which is set only
        // in that case.
        int studentTotalMax = Collections.max(studentTotal);
        // The axis maximum is 30 when the largest class has fewer than 15 students, otherwise 1.5
        // times that size with integer division: a largest class of 41 gives 123 / 2 = 61.
        mBarChart.getAxisLeft().setAxisMaxValue(studentTotalMax < 15 ? 30 : (3 * studentTotalMax) / 2);
        for (int i = 0; i < attenStatus.size(); i++) {
            xValues.add(attenStatus.get(i));
        }
        xValues.add("");
        BarDataSet set;
        set = new BarDataSet(yValues, "");
        // Counts are drawn in white above each bar, unlike the transparent percentage values.
        set.setValueTextColor(Color.WHITE);
        set.setValueTextSize(12f);
        set.setBarSpacePercent(50f);
        ArrayList<Integer> ColorList = new ArrayList<>();
        if (period != 0) {
            ColorList.add(getResources().getColor(R.color.access_sign));
            ColorList.add(getResources().getColor(R.color.access_unsign));
        } else {
            ColorList.add(getResources().getColor(R.color.access_sign));
            ColorList.add(getResources().getColor(R.color.access_red));
            ColorList.add(getResources().getColor(R.color.access_unsign));
        }
        set.setColors(ColorList);
        return new BarData(xValues, set);
    }

    /**
     * One handler serves back, search, both date arrows, the reminder link and the title date.
     * Each date change writes tvTitle first and copies it into time before getData runs.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back: //返回按钮
                onBackPressed();
                break;
            case R.id.imbtn_atten_search: //搜索按钮
                //考勤记录查询
                Intent intent = new Intent(mActivity, NewGradeStudentAccessSearchActivity.class);
                // Passes the reply's begin and end times, so it relies on result from a completed
                // load.
                intent.putExtra("startTime", result.getBeginTime());
                intent.putExtra("endTime", result.getEndTime());
                intent.putExtra("gradeId", gradeId);
                startActivity(intent);
                break;
            case R.id.iv_date_back:
                try {
                    // The title is parsed as yyyy-MM-dd and one day in milliseconds (24 * 60 * 60
                    // * 1000 = 86,400,000) is subtracted; the formatted result becomes the new
                    // query day.
                    long time = DateUtil.stringToDate(tvTitle.getText().toString(), "yyyy-MM-dd").getTime();
                    String bactTime = DateUtil.format("yyyy-MM-dd", time - 24 * 60 * 60 * 1000);
                    tvTitle.setText(bactTime);
                    this.time = tvTitle.getText().toString();
                    // Going back clears period, so the request carries none and the reply's
                    // selected period takes over. A day earlier always leaves a later day to
                    // return to, so forward is enabled.
                    period = 0;
                    getData();
                    ivDateNext.setSelected(true);
                    ivDateNext.setEnabled(true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_date_next:
                try {
                    long time = DateUtil.stringToDate(tvTitle.getText().toString(), "yyyy-MM-dd").getTime();
                    String nextTime = DateUtil.format("yyyy-MM-dd", time + 24 * 60 * 60 * 1000);
                    tvTitle.setText(nextTime);
                    this.time = tvTitle.getText().toString();
                    getData();
                    // Forward navigation stops once the title reaches today's date.
                    if (nextTime.equals(DateUtil.getCurrentDate("yyyy-MM-dd"))) {
                        ivDateNext.setSelected(false);
                        ivDateNext.setEnabled(false);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_remind_attention: //提醒关注
                // The class list is rebuilt from the current data each time, with every class
                // unchecked; before any classes have loaded there is nothing to pick.
                if (datas == null) break;
                list = new ArrayList<>();
                // A new window is built on every open and kept in the dialog field, so
                // setAttendance can close it after a successful reply.
                dialog = new AttendanceCheckClassWindow(mActivity);
                for (StudentSchoolAccessInfoBean item : datas) {
                    CheckClassBean bean = new CheckClassBean();
                    bean.setCheck(false);
                    bean.setClassName(item.getClassName());
                    bean.setId(item.getClassId());
                    list.add(bean);
                }
                adapter = new CheckClassAdapter(mActivity, list);
                dialog.recycler.setAdapter(adapter);
                dialog.recycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A tap toggles the row's checked flag in list, and the adapter redraws
                        // from that list.
                        CheckClassBean item = list.get(position);
                        item.setCheck(item.isCheck() ? false : true);
                        adapter.notifyDataSetChanged();
                    }
                });

                dialog.btn_custom_dialog_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked class ids are joined, each followed by a comma, and the last
                        // comma is cut off: ids a and b give "a,b," and then "a,b".
                        StringBuffer classIds = new StringBuffer();
                        for (CheckClassBean item : list) {
                            if (item.isCheck()) {
                                classIds.append(item.getId()).append(",");
                            }
                        }
                        //未选择班级时不提交
                        if (classIds.lastIndexOf(",") < 0) {
                            return;
                        }
                        setAttendance(classIds.toString().substring(0, classIds.lastIndexOf(",")));
                    }
                });
                dialog.show(mActivity);
                // Cancel only dismisses; the checked state is lost because list is rebuilt on the
                // next open.
                dialog.btn_custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_title:
                // The picker reports dates as "yyyy年MM月dd日", which are converted to yyyy-MM-dd
                // before use. When Tools.reduceTime returns true the choice is rejected with a
                // toast saying the date cannot be later than today. tvTitle gets this click
                // listener only in getData's type 2 branch.
                DatePick pickerPopWin = new DatePick(mActivity,
                        new DatePick.OnDateTimeSelect() {
                            @Override
                            public void OnDateTimeSelect(String date) {
                                Logger.e("time = " + date);
                                boolean reduce = Tools.reduceTime(DateUtil.getCurrentDate("yyyy-MM-dd "), DateUtil.changeDateFormat(date, "yyyy年MM月dd日", "yyyy-MM-dd"), "yyyy-MM-dd");
                                if (!reduce) {
                                    tvTitle.setText(DateUtil.changeDateFormat(date, "yyyy年MM月dd日", "yyyy-MM-dd"));
                                    time = tvTitle.getText().toString();
                                    period = 0;
                                    try {
                                        // The forward arrow is enabled only when the chosen day,
                                        // as milliseconds, is earlier than today's date.
                                        if (DateUtil.transferStringDateToLong("yyyy-MM-dd", DateUtil.changeDateFormat(date, "yyyy年MM月dd日", "yyyy-MM-dd")) < DateUtil.transferStringDateToLong("yyyy-MM-dd", DateUtil.getCurrentDate("yyyy-MM-dd"))) {
                                            ivDateNext.setSelected(true);
                                            ivDateNext.setEnabled(true);
                                        } else {
                                            ivDateNext.setSelected(false);
                                            ivDateNext.setEnabled(false);
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    getData();
                                } else {
                                    ToastUtils.showShortMes(mActivity, "选择的日期不能大于当前日期");
                                }

                            }
                        });
                // Time fields are turned off. The picker opens on the title's date, or on the
                // current time when the title is empty.
                pickerPopWin.setTimeEnable(false);
                pickerPopWin.show(tvTitle);
                if (!TextUtils.isEmpty(tvTitle.getText().toString())) {
                    pickerPopWin.setDateTime(tvTitle.getText().toString(), "yyyy-MM-dd");
                } else {
                    pickerPopWin.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
                }


                break;
        }
    }

    //设置提醒关注班级
    public void setAttendance(String classIds) {
        // Sends the comma-joined class ids together with the time of day taken from result's
        // curTime, and reports the outcome in a one-button notice.
        Logger.e("classIds = " + classIds);
        SetAccessRemindReq req = new SetAccessRemindReq();
        // curTime is "date time"; index 1 is the part after the space. Without a time part the
        // local clock is used, as getData does for the cutoff.
        String[] time = result.getCurTime().split(" ");
        req.time = time.length > 1 ? time[1] : DateUtil.getCurrentDate("HH:mm");
        req.classIds = classIds;
        new DoNetWork(mActivity, mHttpConfig,
                AccessRemindBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object obj) {
                // A status of "1" shows the success notice and any other status shows the failure
                // notice. When the request fails, this callback shows nothing and leaves the class
                // window open.
                if (success) {
                    AccessRemindBean bean = (AccessRemindBean) obj;
                    AccessRemindBean.ResultBean result = bean.getResult();
                    if (SUCCEED.equals(result.getStatus())) {
                        initCloseDialog("提醒", "提醒成功", "确定");
                    } else {
                        initCloseDialog("提醒", "提醒失败", "确定");
                    }
                    // This is the class-picker field; initCloseDialog uses its own local dialog.
                    dialog.dismiss();
                }
            }
        }).request("加载中~~");
    }


    /**
     * 关闭对话框方法
     */
    private void initCloseDialog(String title, String context, String button) {
        // The cancel button and its divider are hidden, leaving a single button with the given
        // text that only dismisses.
        final CustomDialog dialog = new CustomDialog(mActivity, title, context);
        dialog.btn_custom_dialog_cancel.setVisibility(View.GONE);
        dialog.view_divide.setVisibility(View.GONE);
        dialog.btn_custom_dialog_sure.setText(button);
        dialog.btn_custom_dialog_sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Requests the grade's attendance for time and gradeId, adding period only when it is nonzero.
     * The callback runs after this returns and refills every view from the reply.
     */
    private void getData() {
        //年级学生考勤请求
        GetClassStudentSchoolAccessReq req = new GetClassStudentSchoolAccessReq();
        req.time = time;
        req.gradeId = gradeId;
        if (period != 0) {
            req.period = period + "";
        }
        new DoNetWork(mActivity, mHttpConfig, StudentSchoolAccessListBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object obj) {
                // On a failed request or a null bean or result, the screen keeps its previous
                // contents.
                if (success) {
                    StudentSchoolAccessListBean bean = (StudentSchoolAccessListBean) obj;
                    if (null != bean) {
                        result = bean.getResult();
                        if (null != result) {
                            // When all three pie counts are zero, the no-data label is shown over
                            // emptied charts and list.
                            if (!(result.getPieNoSignNum() == 0 && result.getPieInSignNum() == 0 && result.getPieOutSignNum() == 0)) { //存在数据
                                tv_no_data.setVisibility(View.GONE);
                                // curTime is split on a space and its second part shown as the
                                // cutoff: "<day> 08:30" gives "截止:08:30". Without a time part, the
                                // local clock's HH:mm is shown.
                                if (result.getCurTime() != null && !result.getCurTime().isEmpty()) {
                                    if (result.getCurTime().split(" ") != null && result.getCurTime().split(" ").length > 1) {
                                        tvCurTime.setText("截止:" + result.getCurTime().split(" ")[1]);
                                    } else {
                                        tvCurTime.setText("截止:" + DateUtil.getCurrentDate("HH:mm"));
                                    }
                                }
                                List<PieceDataHolder> dataList = new ArrayList<>();
                                tvGrade.setText(result.getBarTitle());
                                tvClass.setText(result.getPieTitle());
                                // period defaults to the first sign-in constant, and
                                // setBanpaiAccess may then replace it with the reply's selected
                                // period, so the pie below uses the final value.
                                if (result.getType() == 2) {//班牌考勤
                                    llytBanpaiAttendance.setVisibility(View.VISIBLE);
                                    tvSignOut.setVisibility(View.GONE);
                                    if (period == 0) {
                                        period = AMSIGN;
                                    }
                                    setBanpaiAccess();
                                    tvTitle.setText(result.getCurTime());//标题日期
                                    // The title's date picker listener is attached only in this
                                    // mode, and the arrows are made visible here.
                                    ivDateBack.setVisibility(View.VISIBLE);
                                    ivDateNext.setVisibility(View.VISIBLE);
                                    tvTitle.setOnClickListener(NewGradeAttendanceActivity.this);
                                    ivDateBack.setOnClickListener(NewGradeAttendanceActivity.this);
                                    ivDateNext.setOnClickListener(NewGradeAttendanceActivity.this);
                                    switch (period) {
                                        case AMSIGN:
                                        case PMSIGN:
                                        case NMSIGN:
                                            // Two slices: the signed count for the period (the
                                            // entry count for sign-in periods, the exit count for
                                            // sign-out periods) and the unsigned count.
                                            dataList.add(new PieceDataHolder(result.getPieInSignNum(), getResources().getColor(R.color.access_sign), "已签到", true));
                                            dataList.add(new PieceDataHolder(result.getPieNoSignNum(), getResources().getColor(R.color.access_unsign), "未签到", false));
                                            break;
                                        case AMOUTSIGN:
                                        case PMOUTSIGN:
                                        case NMOUTSIGN:
                                            dataList.add(new PieceDataHolder(result.getPieOutSignNum(), getResources().getColor(R.color.access_sign), "已签到", true));
                                            dataList.add(new PieceDataHolder(result.getPieNoSignNum(), getResources().getColor(R.color.access_unsign), "未签到", false));
                                            break;
                                    }

                                } else {//正常考勤
                                    // Other types show the search button and three slices for
                                    // entry, exit and unsensed counts.
                                    search.setVisibility(View.VISIBLE);
                                    dataList.add(new PieceDataHolder(result.getPieInSignNum(), getResources().getColor(R.color.access_sign), "感应入校", true));
                                    dataList.add(new PieceDataHolder(result.getPieOutSignNum(), getResources().getColor(R.color.access_red), "感应出校", false));
                                    dataList.add(new PieceDataHolder(result.getPieNoSignNum(), getResources().getColor(R.color.access_unsign), "未感应到", false));
                                }
                                pieChart.setData(dataList);
                                // datas and attenStatus are rebuilt together, so the bar labels
                                // stay aligned with the list rows and bar indexes.
                                datas = result.getDatas();
                                attenStatus.clear();
                                if (datas != null && !datas.isEmpty()) {
                                    for (StudentSchoolAccessInfoBean item : datas) {
                                        attenStatus.add(item.getClassName());
                                    }
                                    // With classes a new adapter is set; without, the list and bar
                                    // chart are cleared below.
                                    adapter1 = new AllSchoolAccessAdapter(mActivity, datas, result.getType(), period);
                                    // The adapter is given the reply type and the current period;
                                    // the chart always returns to counts here, whatever the switch
                                    // shows.
                                    listView.setAdapter(adapter1);
                                    showBarChart();

                                } else {
                                    adapter1 = null;
                                    listView.setAdapter(null);
                                    mBarChart.setData(new BarData(new ArrayList<String>(), new ArrayList<BarDataSet>()));
                                }
                            } else {
                                tv_no_data.setVisibility(View.VISIBLE);
                                pieChart.setData(null);
                                // Nulling adapter1 makes the switch listener ignore toggles until
                                // a load brings classes again.
                                adapter1 = null;
                                listView.setAdapter(null);
                                mBarChart.setData(new BarData(new ArrayList<String>(), new ArrayList<BarDataSet>()));
                            }
                        }
                    }

                }
            }
        }).request("加载中~~");
    }

    /**
     * Index of the selected item in the period strip; taps compare against it, so tapping the
     * current period does nothing.
     */
    private int select = 0;

    /**
     * Rebuilds the period strip from result.getTimes(), one tappable view per entry. The entry the
     * reply marks as selected sets select, period and the sign label.
     */
    private void setBanpaiAccess() {
        final List<AccessTimesInfoBean> times = result.getTimes();
        llytBanpaiAttendance.removeAllViews();
        if (times != null && !times.isEmpty()) {
            for (int i = 0; i < times.size(); i++) {
                AccessTimesInfoBean item = times.get(i);
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_banpai_access, null);
                LinearLayout llytItem = (LinearLayout) view.findViewById(R.id.llyt_item);
                ViewGroup.LayoutParams params = llytItem.getLayoutParams();
                // Each item takes a quarter of the screen width less 24dp: a 1080px screen at
                // density 3 gives (1080 - 72) / 4 = 252px.
                params.width = (DisplayUtils.getSereenWidth(mActivity) -
                        UIUtils.dip2px(mActivity, 24)) / 4;
                llytItem.setLayoutParams(params);
                ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
                TextView tvAccessName = (TextView) view.findViewById(R.id.tv_access_name);
                // The icon marks morning, afternoon or evening and the text marks sign-in or
                // sign-out; any other period value keeps the layout's defaults.
                switch (item.getPeriod()) {
                    case AMSIGN:
                        ivIcon.setImageResource(R.drawable.am_sign);
                        tvAccessName.setText("签到");
                        break;
                    case AMOUTSIGN:
                        ivIcon.setImageResource(R.drawable.am_sign);
                        tvAccessName.setText("签退");
                        break;
                    case PMSIGN:
                        ivIcon.setImageResource(R.drawable.pm_sign);
                        tvAccessName.setText("签到");
                        break;
                    case PMOUTSIGN:
                        ivIcon.setImageResource(R.drawable.pm_sign);
                        tvAccessName.setText("签退");
                        break;
                    case NMSIGN:
                        ivIcon.setImageResource(R.drawable.night_sign);
                        tvAccessName.setText("签到");
                        break;
                    case NMOUTSIGN:
                        ivIcon.setImageResource(R.drawable.night_sign);
                        tvAccessName.setText("签退");
                        break;
                }
                if (item.getIsSelect()) {
                    select = i;
                    period = times.get(select).getPeriod();
                    view.setSelected(true);
                    // Sign-in constants label the count "已签到"; sign-out constants label it "已签退".
                    if (period == AMSIGN || period == PMSIGN || period == NMSIGN) {
                        tvSignIn.setText("已签到");
                    } else {
                        tvSignIn.setText("已签退");
                    }
                } else {
                    view.setSelected(false);
                }
                // The tag holds the item's position, which the click handler reads back.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        // A tap on a different item stores its index and period and reloads. The
                        // strip is then rebuilt from the new reply, whose selected flags decide
                        // the highlight.
                        if (select != position) {
                            select = position;
                            AccessTimesInfoBean bean = times.get(select);
                            bean.setIsSelect(false);
                            period = bean.getPeriod();
                            getData();
                        }

                    }
                });
                llytBanpaiAttendance.addView(view);
            }
        }
    }
}
