/*
 * Fills each item_all_school_access row with a class or grade name, a total and three counts (in
 * school, out of school, not signed). The counts show either as plain numbers or as shares of the
 * total. The type and period passed to the four-argument constructor decide which columns appear
 * and what the in-school column holds. isPercent switches the display mode and redraws the list.
 */
package com.android.activity.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.activity.attendance.model.StudentSchoolAccessInfoBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.text.NumberFormat;
import java.util.List;

/**
 * 全校通出入列表适配器
 *
 */
public class AllSchoolAccessAdapter extends MyBaseAdapter<StudentSchoolAccessInfoBean> {
    //是否显示百分比，默认不显示
    private boolean isPercent = false;
    /**
     * Set only by the four-argument constructor and 0 otherwise; the value 2 hides the
     * out-of-school column.
     */
    private int type;

    public AllSchoolAccessAdapter(Context context, List<StudentSchoolAccessInfoBean> list) {
        super(context, list);
    }

    /**
     * Rows only change for type 2 and for period 2, 4 or 6.
     */
    public AllSchoolAccessAdapter(Context context, List<StudentSchoolAccessInfoBean> list, int type, int period) {
        super(context, list);
        this.type = type;
        this.period = period;
    }

    /**
     * Switches between counts and percentages; notifyDataSetChanged redraws the visible rows right
     * away.
     */
    public void isPercent(boolean isPercent){
        this.isPercent = isPercent;
        notifyDataSetChanged();
    }

    /**
     * 获取百分数
     *
     * @param value
     * @return
     */
    public static String getPercentFormat(double value) {
        // The percent format multiplies by 100, keeps at most two integer digits and at least one
        // fraction digit, so 0.375 gives "37.5%". With two integer digits, 1.0 would print as
        // "00.0%", so the callers below write "100%" themselves when the share is exactly 1.
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMaximumIntegerDigits(2);
        nf.setMinimumFractionDigits(1);
        return nf.format(value);
    }

    /**
     * Like type, this is set only by the four-argument constructor; periods 2, 4 and 6 change the
     * in-school column.
     */
    private int period;

    @Override
    public void getItemView(int position, View view, ViewHolder holder,
            StudentSchoolAccessInfoBean data) {
        //显示班级名称
        if (data.getClassName() != null && !data.getClassName().isEmpty()) {
            holder.setText(R.id.tv_student_name, data.getClassName());
        } else { //显示年级名称
            holder.setText(R.id.tv_student_name, data.getGradeName());
        }
        holder.setText(R.id.tv_total, data.getTotalNum() + "");
        if (type == 2){ //类型为2时，隐藏离校
            ((TextView) holder.getView(R.id.tv_out_school)).setVisibility(View.GONE);
        }

        if (isPercent){ //显示百分比
            // With a zero total every share is written as "0.0%" directly, so no division by zero
            // takes place.
            if (data.getTotalNum() == 0){ //总人数为0
                holder.setText(R.id.tv_in_school, "0.0%");
                holder.setText(R.id.tv_out_school, "0.0%");
                holder.setText(R.id.tv_un_sign, "0.0%");
            }else {
                // Adding 0.f makes the division floating point: 12 of 40 gives 0.3 and shows
                // "30.0%", while 40 of 40 gives exactly 1 and shows "100%".
                holder.setText(R.id.tv_in_school, data.getInSignNum()/(data.getTotalNum()+0.f)==1?"100%":getPercentFormat(data.getInSignNum()/(data.getTotalNum()+0.f)));
                holder.setText(R.id.tv_out_school, data.getOutSignNum()/(data.getTotalNum()+0.f)==1?"100%":getPercentFormat(data.getOutSignNum()/(data.getTotalNum()+0.f)));
                holder.setText(R.id.tv_un_sign, data.getNoSignNum()/(data.getTotalNum()+0.f)==1?"100%":getPercentFormat(data.getNoSignNum()/(data.getTotalNum()+0.f)));
                // In these periods the in-school column is overwritten with the out-of-school
                // share, so both columns show the same value.
                if (period == 2||period==4||period == 6){ //时段为2、4、6时显示离校比例
                    holder.setText(R.id.tv_in_school, data.getOutSignNum()/(data.getTotalNum()+0.f)==1?"100%":getPercentFormat(data.getOutSignNum()/(data.getTotalNum()+0.f)));
                }
            }
        }else { //不显示百分比
            holder.setText(R.id.tv_in_school, data.getInSignNum() + "");
            holder.setText(R.id.tv_out_school, data.getOutSignNum() + "");
            holder.setText(R.id.tv_un_sign, data.getNoSignNum() + "");
            // The same rule applies to plain counts: in periods 2, 4 and 6 the in-school column
            // shows the out-of-school number.
            if (period == 2||period==4||period==6){
                holder.setText(R.id.tv_in_school, data.getOutSignNum()+"");
            }
        }
    }


    @Override
    public int getItemResource() {
        return R.layout.item_all_school_access;
    }
}
