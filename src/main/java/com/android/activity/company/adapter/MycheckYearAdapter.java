/*
 * Binds one row per month of a year: six attendance counts, each padded by addZero, and a month
 * label built from the row position, so position 0 reads 01月 and position 11 reads 12月.
 */
package com.android.activity.company.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.activity.company.bean.MycheckYearBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class MycheckYearAdapter extends MyBaseAdapter<MycheckYearBean.MycheckYearBeanResult> {
    public MycheckYearAdapter(Context context, List<MycheckYearBean.MycheckYearBeanResult> datas) {
        super(context, datas);
    }

    @Override
    public void getItemView(final int position, View convertView, MyBaseAdapter<MycheckYearBean.MycheckYearBeanResult>.ViewHolder holder, final MycheckYearBean.MycheckYearBeanResult item) {

        holder.setText(R.id.company_mycheck_year_normal, addZero(item.getNormalDay()));
        holder.setText(R.id.company_mycheck_year_late, addZero(item.getLateNum()));
        holder.setText(R.id.company_mycheck_year_lost, addZero(item.getUnSignNum()));
        holder.setText(R.id.company_mycheck_year_out, addZero(item.getOutsideNum()));
        holder.setText(R.id.company_mycheck_year_early, addZero(item.getEarlyNum()));
        holder.setText(R.id.company_mycheck_year_leave, addZero(item.getLeaveNum()));

        TextView companyMycheckMonthMonthnum = (TextView) convertView.findViewById(R.id.company_mycheck_month_monthnum);
        int num = position + 1;
        if(num<10){
            companyMycheckMonthMonthnum.setText("0"+num+"月");
        }else {
            companyMycheckMonthMonthnum.setText(num+"月");
        }
    }

    /**
     * Pads one-digit counts: 7 gives 07, while 0 stays 0 and 12 stays 12.
     */
    private String addZero(int num){
        return num<10&&num!=0 ? "0"+num : String.valueOf(num);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_mycheck_year;
    }
}
