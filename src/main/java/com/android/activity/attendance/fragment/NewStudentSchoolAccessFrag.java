/*
 * Loads a school-wide summary of student sign-ins (in school, out of school, not signed) for the
 * time passed to the host activity, and shows it as a pie chart, a per-grade list and a stacked
 * per-grade bar chart. initBaseView binds the views, then initBaseData wires the listeners, styles
 * the bar chart and calls getData. The reply fills the shared fields result, datas and
 * attenStatus, which every later action reads. A switch flips the pie, the list and the bar chart
 * between head counts and percentages together. Tapping a grade opens its detail screen, and the
 * remind entry lets the user pick grades and send a remind request built from the loaded result.
 */
package com.android.activity.attendance.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.attendance.NewGradeAttendanceActivity;
import com.android.activity.attendance.NewStudentAccessSearchActivity;
import com.android.activity.attendance.adapter.AllSchoolAccessAdapter;
import com.android.activity.attendance.adapter.CheckClassAdapter;
import com.android.activity.attendance.model.AccessRemindBean;
import com.android.activity.attendance.model.CheckClassBean;
import com.android.activity.attendance.model.StudentSchoolAccessBean;
import com.android.activity.attendance.model.StudentSchoolAccessInfoBean;
import com.android.activity.attendance.model.StudentSchoolAccessListBean;
import com.android.app.EbmApplication;
import com.android.http.reply.GetStudentSchoolAccessReq;
import com.android.http.reply.SetAccessRemindReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.CustomDialog;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.widget.AttendanceCheckClassWindow;
import com.velsavo.jujianglibs.widget.PieChartView;
import com.velsavo.jujianglibs.widget.UnScrollListView;
import com.velsavo.jujianglibs.widget.switchbutton.SwitchButton;
import com.github.mikephil.charting.charts.BarChart2;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.orhanobut.logger.Logger;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 获取学生出入校信息
 */

@ContentViewInject(ContentViewId = R.layout.fragment_student_access)
public class NewStudentSchoolAccessFrag extends BaseFragment implements View.OnClickListener {

    private Activity mActivity;
    private PieChartView pieChart;
    private BarChart2 mBarChart;
    private UnScrollListView listView;
    private SwitchButton sbutton;
    /**
     * Reply of the last load; null until a reply arrives. doSearch and setAttendance read its term
     * bounds and current time.
     */
    private StudentSchoolAccessBean result;
    private TextView tvSignOut, tvSignIn, tvUnSign, tvPieChartTitle, tvBarChartTitle, tvRemindAttention;
    //提醒设置结果状态
    private String SUCCEED = "1", FAIL = "2";
    /**
     * The grade checklist dialog and its rows, replaced each time the remind picker opens; the
     * sure button reads list to collect the checked ids.
     */
    private AttendanceCheckClassWindow dialog;
    private List<CheckClassBean> list;
    /**
     * The list adapter over datas. It is non-null only once a load returned at least one grade,
     * which the switch listener uses as its guard.
     */
    private AllSchoolAccessAdapter adapter1;
    //时间
    private String time;
    private LinearLayout llytContainer;

    @Override
    protected void initBaseView() {
        mActivity = getActivity();
        Intent intent = mActivity.getIntent();
        time = intent.getStringExtra("time");
        // attenStatus must exist before a load reply appends grade names to it.
        attenStatus = new ArrayList<>();
        pieChart = getView(R.id.pie_chart);
        mBarChart = getView(R.id.bar_chart);
        sbutton = getView(R.id.sbutton);
        listView = getView(R.id.my_gv);
        tvSignOut = getView(R.id.tv_sign_out);
        tvSignIn = getView(R.id.tv_sign_in);
        tvUnSign = getView(R.id.tv_un_sign);
        llytContainer = getView(R.id.llyt_container);
        tvPieChartTitle = getView(R.id.tv_pie_chart_title);
        tvBarChartTitle = getView(R.id.tv_bar_chart_title);
        tvRemindAttention = getView(R.id.tv_remind_attention);

        // The remind entry is made visible when the application reports a headmaster; its click
        // handler is set either way.
        if (((EbmApplication) getActivity().getApplication()).isHeadmaster()) {
            tvRemindAttention.setVisibility(View.VISIBLE);
        }

        tvRemindAttention.setOnClickListener(this);

    }

    /**
     * Grade names in the order of datas. They become the bar charts' x labels, so index i labels
     * the bar built from datas.get(i).
     */
    private List<String> attenStatus;
    private CheckClassAdapter adapter;
    /**
     * Per-grade rows of the last load that had grades; null before that.
     */
    private List<StudentSchoolAccessInfoBean> datas;

    @Override
    protected void initBaseData() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes datas directly because adapter1 is built over the same list.
                // For example, totalNum 0 shows a notice, while 35 opens
                // NewGradeAttendanceActivity with time and gradeId.
                int totalNum = datas.get(position).getTotalNum();
                if (totalNum == 0) {
                    initCloseDialog("提醒", "该年级暂无学生", "确定");
                } else {
                    Intent intent = new Intent(mActivity, NewGradeAttendanceActivity.class);
                    intent.putExtra("time", time);
                    intent.putExtra("gradeId", datas.get(position).getGradeId());
                    startActivity(intent);
                }

            }
        });
        sbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The pie chart, the list adapter and the bar chart all switch between counts and
                // percentages together. adapter1 is set only after a load with grades; before that
                // there is nothing to switch.
                if (adapter1 == null) return;
                pieChart.setPercentage(isChecked);
                adapter1.isPercent(isChecked);
                if (isChecked) {
                    tvSignIn.setText("校内占比");
                    tvSignOut.setText("校外占比");
                    tvUnSign.setText("未打卡占比");
                    showBarChart2();
                } else {
                    tvSignIn.setText("校内人数");
                    tvSignOut.setText("校外人数");
                    tvUnSign.setText("未打卡");
                    showBarChart();
                }
            }
        });
        // The axes are styled once here, so later showBarChart calls only set the data, the labels
        // and the y maximum.
        initBarChart();
        getData();
    }

    //初始化Bar
    private void initBarChart() {
        // Fixed styling: no touch, no markers, no grid, white axes on the bottom and left, and no
        // right axis, legend or visible description.
        mBarChart.setDrawBarShadow(false);
        //不需要缩放功能
        mBarChart.setTouchEnabled(false);
        mBarChart.setDrawValueAboveBar(true);
        mBarChart.setMaxVisibleValueCount(360);
        //不需要点击后弹出MarkerView
        mBarChart.setDrawMarkerViews(false);
        //调整坐标轴
        mBarChart.setDrawGridBackground(false);
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setYOffset(4);
        xAxis.setAxisLineColor(Color.WHITE);
        YAxis leftAxis = this.mBarChart.getAxisLeft();
        // Asks for eleven left-axis labels; false lets the library choose the steps rather than
        // forcing exactly eleven.
        leftAxis.setLabelCount(11, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setXOffset(8);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setTextColor(Color.WHITE);
        mBarChart.setDescriptionColor(Color.TRANSPARENT);
        YAxis rightAxis = mBarChart.getAxisRight();
        //设置不显示右方Y值
        rightAxis.setEnabled(false);
        //设置不显示图例
        mBarChart.getLegend().setEnabled(false);
    }

    private void showBarChart2() {
        // Percent mode uses the same chart with a relabelled y axis and data from getBarData2;
        // animateXY replays the entry animation on every switch.
        mBarChart.setNoDataText("暂无数据");
        mBarChart.setDrawXDescribe("年级");
        mBarChart.setDrawYDescribe("百分比");
        mBarChart.setData(getBarData2());
        mBarChart.animateXY(1000, 1000);
    }

    /**
     * 格式化为百分比字符串，保留一位小数
     */
    public static String getPercentFormat(double d) {
        // The percent instance multiplies by 100 and appends the percent sign. Setting one minimum
        // fraction digit also raises the maximum to one, so 0.256 formats as "25.6%".
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMaximumIntegerDigits(2);//整数部分只显示2位，小数部分只显示1位
        nf.setMinimumFractionDigits(1);
        return nf.format(d);
    }

    /**
     * 计算公式：(各状态人数) / (总人数)
     */

    private BarData getBarData2() {
        // 110 leaves room above a full 100 percent bar and replaces the count-based maximum set by
        // getBarData.
        mBarChart.getAxisLeft().setAxisMaxValue(110);//设置柱状图的左侧y轴最大值为110
        ArrayList<String> xValues = new ArrayList<>();
        for (int i = 0; i < attenStatus.size(); i++) {
            xValues.add(attenStatus.get(i));
        }
        // The empty label gives the axis one more x value than there are bars.
        xValues.add("");
        List<BarEntry> yValues = new ArrayList<>();

        for (int i = 0; i < datas.size(); i++) {
            StudentSchoolAccessInfoBean bean = datas.get(i);

            // Each share is the count over totalNum as a float, made into a percent number by
            // formatting and stripping the sign. For example, 9 of 36 gives 0.25, then "25.0%",
            // then 25.0. A ratio of exactly 1 is set to 100 directly because the format keeps at
            // most two integer digits.
            Float unSign = bean.getNoSignNum() / (bean.getTotalNum() + 0.0f) == 1 ? Float.valueOf("100") : Float.valueOf(getPercentFormat((bean.getNoSignNum() / (bean.getTotalNum() + 0.0f))).replace("%", ""));
            Float schoolIn = (bean.getInSignNum() / (bean.getTotalNum() + 0.0f)) == 1 ? Float.valueOf("100") : Float.valueOf(getPercentFormat((bean.getInSignNum() / (bean.getTotalNum() + 0.0f))).replace("%", ""));
            Float schoolOut = (bean.getOutSignNum() / (bean.getTotalNum() + 0.0f)) == 1 ? Float.valueOf("100") : Float.valueOf(getPercentFormat(bean.getOutSignNum() / (bean.getTotalNum() + 0.0f)).replace("%", ""));
            // The stack order in, out, not signed matches the three colours below and the count
            // chart.
            float[] arr = new float[]{schoolIn, schoolOut, unSign};
            yValues.add(new BarEntry(arr, i));

        }
        BarDataSet barDataSet = new BarDataSet(yValues, "");
        // Values are transparent in percent mode, so only the bars show; count mode draws them in
        // white.
        barDataSet.setValueTextColor(Color.TRANSPARENT);
        barDataSet.setValueTextSize(12f);
        //设置Bar间距占比为50%
        barDataSet.setBarSpacePercent(50f);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.school_in));
        colors.add(getResources().getColor(R.color.school_out));
        colors.add(getResources().getColor(R.color.un_sign));
        barDataSet.setColors(colors);
        return new BarData(xValues, barDataSet);
    }

    public void doSearch() {
        // The term bounds come from the loaded result; before a load there is nothing to search.
        if (result == null) return;
        // Opens the search screen with the loaded term's begin and end as startTime and endTime.
        Intent intent = new Intent(mActivity, NewStudentAccessSearchActivity.class);
        intent.putExtra("startTime", result.getBeginTime());
        intent.putExtra("endTime", result.getEndTime());
        startActivity(intent);
    }

    private void showBarChart() {
        mBarChart.setNoDataText("暂无数据");
        mBarChart.setDrawXDescribe("年级");
        mBarChart.setDrawYDescribe("人数");
        mBarChart.setData(getBarData());
        mBarChart.animateXY(1000, 1000);
    }

    private BarData getBarData() {
        // temp collects each grade's total only to find the largest one, which sizes the y axis.
        List<Integer> temp = new ArrayList<>();
        List<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            StudentSchoolAccessInfoBean bean = datas.get(i);
            temp.add(bean.getTotalNum());
            float[] arr = new float[]{bean.getInSignNum(), bean.getOutSignNum(), bean.getNoSignNum()};
            barEntries.add(new BarEntry(arr, i));
        }

        // Collections.max needs a non-empty list. This point is reached only after getData saw at
        // least one grade, either directly or through the switch, whose guard is adapter1.
        int maxTem = Collections.max(temp);
        // For example, a largest total of 10 gives 30, 15 gives 15*3/2 = 22 in integer math, and
        // 40 gives 60.
        mBarChart.getAxisLeft().setAxisMaxValue(maxTem < 15 ? 30 : (maxTem * 3 / 2));//左侧y轴最大值：最大总人数不足15时为30，否则为其1.5倍
        ArrayList<String> xValues = new ArrayList<>();
        for (int i = 0; i < attenStatus.size(); i++) {
            xValues.add(attenStatus.get(i));
        }
        xValues.add("");
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        //显示柱子的值
        barDataSet.setValueTextColor(Color.WHITE);
        barDataSet.setValueTextSize(12f);
        //设置Bar间距占比为50%
        barDataSet.setBarSpacePercent(50f);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.school_in));
        colors.add(getResources().getColor(R.color.school_out));
        colors.add(getResources().getColor(R.color.un_sign));
        barDataSet.setColors(colors);
        return new BarData(xValues, barDataSet);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_remind_attention:
                // The checklist is rebuilt from datas each time it opens, with every grade
                // unchecked, so choices from the last opening are not kept. Before a load there are
                // no grades to pick.
                if (datas == null) break;
                list = new ArrayList<>();
                dialog = new AttendanceCheckClassWindow(mActivity);
                for (StudentSchoolAccessInfoBean bean : datas) {
                    CheckClassBean checkClassBean = new CheckClassBean();
                    checkClassBean.setCheck(false);
                    checkClassBean.setClassName(bean.getGradeName());
                    checkClassBean.setId(bean.getGradeId());
                    list.add(checkClassBean);
                }
                adapter = new CheckClassAdapter(mActivity, list);
                // The dialog's list shows rows through adapter; each tap flips one row's check
                // flag and redraws.
                dialog.recycler.setAdapter(adapter);
                dialog.recycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CheckClassBean bean = list.get(position);
                        bean.setCheck(!bean.isCheck());
                        adapter.notifyDataSetChanged();

                    }
                });
                dialog.btn_custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.btn_custom_dialog_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked ids are joined with commas and the last comma is cut, so ids 3
                        // and 7 give "3,7," and then "3,7". With nothing checked, no request is
                        // sent and the dialog just closes.
                        StringBuffer sb = new StringBuffer();

                        for (CheckClassBean bean : list) {
                            if (bean.isCheck()) {
                                sb.append(bean.getId());
                                sb.append(",");
                            }
                        }
                        if (sb.length() > 0) {
                            String substring = sb.toString().substring(0, sb.lastIndexOf(","));
                            setAttendance(substring);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show(getActivity());
                break;

        }
    }


    /**
     * 设置接收提醒的年级
     */
    public void setAttendance(String ids) {
        // Sends the grade ids with a remind time and reports the reply status in a one-button
        // dialog. result is non-null here because the picker that calls this opens only once datas
        // is set, and datas is taken from a non-null result.
        Logger.e("gradeIds = " + ids);
        SetAccessRemindReq req = new SetAccessRemindReq();
        // curTime is expected to hold a date and a time separated by a space. Only the part after
        // the first space is sent as the remind time; without one the local clock is used.
        String[] split = result.getCurTime().split(" ");
        req.time = split.length > 1 ? split[1] : DateUtil.getCurrentDate("HH:mm");
        req.gradeIds = ids;
        new DoNetWork(mActivity, mHttpConfig, AccessRemindBean.class, req, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean success, Object object) {
                // A failed request shows nothing; any reply status other than SUCCEED counts as a
                // failure.
                if (success) {
                    AccessRemindBean bean = (AccessRemindBean) object;
                    AccessRemindBean.ResultBean result = bean.getResult();
                    if (SUCCEED.equals(result.getStatus())) {
                        initCloseDialog("提醒", "提醒成功", "确定");
                    } else {
                        initCloseDialog("提醒", "提醒失败", "确定");
                    }
                }
            }
        }).request("加载中~~");
    }


    private void initCloseDialog(String title, String content, String buttonTxt) {
        // A one-button notice: the cancel button and its divider are hidden, and the sure button
        // only dismisses.
        final CustomDialog dialog = new CustomDialog(mActivity, title, content);
        dialog.btn_custom_dialog_cancel.setVisibility(View.GONE);
        dialog.view_divide.setVisibility(View.GONE);
        dialog.btn_custom_dialog_sure.setText(buttonTxt);

        dialog.btn_custom_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void getData() {
        // Requests the summary for time. Only the success branch is handled, so a failed request
        // changes no field or view.
        GetStudentSchoolAccessReq req = new GetStudentSchoolAccessReq();
        req.time = time;
        new DoNetWork(mActivity, mHttpConfig, StudentSchoolAccessListBean.class, req, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean success, Object object) {
                if (success) {
                    StudentSchoolAccessListBean bean = (StudentSchoolAccessListBean) object;
                    if (bean != null) {
                        result = bean.getResult();
                        if (result != null) {
                            // Pie slices use the whole-school totals from the reply rather than
                            // sums of the grade rows, in the fixed order in, out, not signed.
                            tvPieChartTitle.setText(result.getPieTitle());
                            tvBarChartTitle.setText(result.getBarTitle());
                            List<PieChartView.PieceDataHolder> list = new ArrayList<>();
                            list.add(new PieChartView.PieceDataHolder(result.getPieInSignNum(), getResources().getColor(R.color.school_in), "校内", true));
                            list.add(new PieChartView.PieceDataHolder(result.getPieOutSignNum(), getResources().getColor(R.color.school_out), "校外", true));
                            list.add(new PieChartView.PieceDataHolder(result.getPieNoSignNum(), getResources().getColor(R.color.un_sign), "未打卡", true));
                            pieChart.setData(list);
                            // Grade names, the list adapter and the bar chart are set only for a
                            // non-empty grade list, so until grades arrive, adapter1 stays null
                            // and the switch does nothing.
                            datas = result.getDatas();
                            if (datas != null && !datas.isEmpty()) {

                                for (StudentSchoolAccessInfoBean studentSchoolAccessInfoBean : datas) {
                                    attenStatus.add(studentSchoolAccessInfoBean.getGradeName());
                                }

                                adapter1 = new AllSchoolAccessAdapter(mActivity, datas);
                                listView.setAdapter(adapter1);
                                // The bar chart opens in count mode whatever state the switch is
                                // in.
                                showBarChart();
                            }

                        }
                    }
                }
            }
        }).request("加载中~~");
    }
}
