/*
 * Binds one row per day of a month, each with a morning check-in half and an afternoon check-out
 * half. Each half shows the scheduled time, the actual time or 暂无, a coloured status label, and a
 * detail link. That link opens MycheckDetailActivity with am or pm and the row's attendance id.
 * The day number comes from the row position, not from the item.
 */
package com.android.activity.company.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.activity.company.MycheckDetailActivity;
import com.android.activity.company.bean.MycheckMonthBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class MycheckMonthAdapter extends MyBaseAdapter<MycheckMonthBean.MycheckMonthBeanResult> {
    public MycheckMonthAdapter(Context context, List<MycheckMonthBean.MycheckMonthBeanResult> datas) {
        super(context, datas);
    }

    @Override
    public void getItemView(final int position, View convertView, MyBaseAdapter<MycheckMonthBean.MycheckMonthBeanResult>.ViewHolder holder, final MycheckMonthBean.MycheckMonthBeanResult item) {
        // Rule times are cut to HH:mm, so they must have at least five characters. Actual times
        // are cut only when present, and a null or empty one shows 暂无.
        String ruleIn = item.getAmInRuleTime().substring(0, 5);
        String realIn = TextUtils.isEmpty(item.getAmInTime()) ? "暂无" : item.getAmInTime().substring(0, 5);

        holder.setText(R.id.company_mycheck_month_morning, ruleIn);
        holder.setText(R.id.company_mycheck_month_in, realIn);

        TextView companyMycheckMonthMorningStatus = (TextView) convertView.findViewById(R.id.company_mycheck_month_morning_status);
        final TextView companyMycheckMonthMorningDetail = (TextView) convertView.findViewById(R.id.company_mycheck_month_morning_detail);
        companyMycheckMonthMorningDetail.setVisibility(View.VISIBLE);
        // Status codes 1 to 6 map to the same labels as the day list, each in its matching mycheck
        // colour. Any other code leaves the label's previous text and colour in place.
        switch (item.getAmInStatus()) {
            case 1:
                companyMycheckMonthMorningStatus.setText("正常");
                companyMycheckMonthMorningStatus.setTextColor(mContext.getResources().getColor(R.color.mycheck_normal));
                break;

            case 2:
                companyMycheckMonthMorningStatus.setText("迟到");
                companyMycheckMonthMorningStatus.setTextColor(mContext.getResources().getColor(R.color.mycheck_late));
                break;

            case 3:
                companyMycheckMonthMorningStatus.setText("早退");
                companyMycheckMonthMorningStatus.setTextColor(mContext.getResources().getColor(R.color.mycheck_early));
                break;

            case 4:
                companyMycheckMonthMorningStatus.setText("缺卡");
                companyMycheckMonthMorningStatus.setTextColor(mContext.getResources().getColor(R.color.mycheck_lost));
                // Missing-card rows hide the detail link but keep its space; it is shown again
                // before the switch, so other statuses keep it visible.
                companyMycheckMonthMorningDetail.setVisibility(View.INVISIBLE);
                break;

            case 5:
                companyMycheckMonthMorningStatus.setText("请假");
                companyMycheckMonthMorningStatus.setTextColor(mContext.getResources().getColor(R.color.mycheck_leave));
                break;

            case 6:
                companyMycheckMonthMorningStatus.setText("外勤");
                companyMycheckMonthMorningStatus.setTextColor(mContext.getResources().getColor(R.color.mycheck_out));
                break;
        }


        // A new listener is set on every bind, so the link always opens the item now bound to this
        // row; am makes MycheckDetailActivity request access and date type 1.
        companyMycheckMonthMorningDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent();
                intent.putExtra("type","am");
                intent.putExtra("id",item.getAttendanceId());
                intent.setClass(mContext, MycheckDetailActivity.class);
                mContext.startActivity(intent);
            }
        });

        // The afternoon half repeats the morning logic with the pm fields, including the rule that
        // status 4 makes the detail link invisible.
        String ruleOut = item.getPmOutRuleTime().substring(0, 5);
        String realOut = TextUtils.isEmpty(item.getPmOutTime()) ? "暂无" : item.getPmOutTime().substring(0, 5);

        holder.setText(R.id.company_mycheck_month_afternoon, ruleOut);
        holder.setText(R.id.company_mycheck_month_out, realOut);

        TextView companyMycheckMonthAfternoonStatus = (TextView) convertView.findViewById(R.id.company_mycheck_month_afternoon_status);
        TextView companyMycheckMonthAfternoonDetail = (TextView) convertView.findViewById(R.id.company_mycheck_month_afternoon_detail);
        companyMycheckMonthAfternoonDetail.setVisibility(View.VISIBLE);
        switch (item.getPmOutStatus()) {
            case 1:
                companyMycheckMonthAfternoonStatus.setText("正常");
                companyMycheckMonthAfternoonStatus.setTextColor(mContext.getResources().getColor(R.color.mycheck_normal));
                break;

            case 2:
                companyMycheckMonthAfternoonStatus.setText("迟到");
                companyMycheckMonthAfternoonStatus.setTextColor(mContext.getResources().getColor(R.color.mycheck_late));
                break;

            case 3:
                companyMycheckMonthAfternoonStatus.setText("早退");
                companyMycheckMonthAfternoonStatus.setTextColor(mContext.getResources().getColor(R.color.mycheck_early));
                break;

            case 4:
                companyMycheckMonthAfternoonStatus.setText("缺卡");
                companyMycheckMonthAfternoonStatus.setTextColor(mContext.getResources().getColor(R.color.mycheck_lost));
                companyMycheckMonthAfternoonDetail.setVisibility(View.INVISIBLE);
                break;

            case 5:
                companyMycheckMonthAfternoonStatus.setText("请假");
                companyMycheckMonthAfternoonStatus.setTextColor(mContext.getResources().getColor(R.color.mycheck_leave));
                break;

            case 6:
                companyMycheckMonthAfternoonStatus.setText("外勤");
                companyMycheckMonthAfternoonStatus.setTextColor(mContext.getResources().getColor(R.color.mycheck_out));
                break;
        }
        // pm makes MycheckDetailActivity request access and date type 2 for the same attendance
        // id.
        companyMycheckMonthAfternoonDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("type","pm");
                intent.putExtra("id",item.getAttendanceId());
                intent.setClass(mContext, MycheckDetailActivity.class);
                mContext.startActivity(intent);
            }
        });

        TextView companyMycheckMonthDaynum = (TextView) convertView.findViewById(R.id.company_mycheck_month_daynum);
        // Position 0 shows 01, position 8 shows 09 and position 11 shows 12, so entries are read
        // as consecutive days starting from the first.
        int num = position + 1;
        if(num<10){
            companyMycheckMonthDaynum.setText("0"+num);
        }else {
            companyMycheckMonthDaynum.setText(String.valueOf(num));
        }
    }

    @Override
    public int getItemResource() {
        return R.layout.item_mycheck_month;
    }
}
