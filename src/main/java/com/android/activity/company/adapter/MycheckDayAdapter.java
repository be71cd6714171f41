/*
 * Binds one row per punch in a day: the scheduled time, a 上 or 下 label, and the punch status with
 * its photo. Whether a status is shown depends on the device clock. Until the scheduled minute has
 * passed, the row reads 暂无记录 and hides the photo, whatever the server returned.
 */
package com.android.activity.company.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.company.bean.MycheckDayBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;
import com.tools.GlideTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MycheckDayAdapter extends MyBaseAdapter<MycheckDayBean.MycheckDayBeanResult.MycheckDayBeanResultList> {
    public MycheckDayAdapter(Context context, List<MycheckDayBean.MycheckDayBeanResult.MycheckDayBeanResultList> datas) {
        super(context, datas);
    }

    @Override
    public void getItemView(final int position, View convertView, MyBaseAdapter<MycheckDayBean.MycheckDayBeanResult.MycheckDayBeanResultList>.ViewHolder holder, final MycheckDayBean.MycheckDayBeanResult.MycheckDayBeanResultList item) {
        TextView companyMycheckDayType = (TextView) convertView.findViewById(R.id.company_mycheck_day_type);
        TextView companyMycheckDayStatus = (TextView) convertView.findViewById(R.id.company_mycheck_day_status);
        TextView companyMycheckDayTime = (TextView) convertView.findViewById(R.id.company_mycheck_day_time);
        ImageView companyMycheckDayImg = (ImageView) convertView.findViewById(R.id.company_mycheck_day_img);

        // Keeps the first five characters as HH:mm, so 08:30:00 gives 08:30; a rule time shorter
        // than five characters throws StringIndexOutOfBoundsException.
        String timeStr = item.getDayRuleTime().substring(0,5);
        companyMycheckDayTime.setText(timeStr);

        // Odd day types are labelled 上 and even ones 下, so 1 gives 上 and 2 gives 下.
        if(item.getDayType()%2!=0){
            companyMycheckDayType.setText("上");
        }else {
            companyMycheckDayType.setText("下");
        }

        // Current time as a four-digit string, so 09:05 gives 0905.
        SimpleDateFormat sdf = new SimpleDateFormat("HHmm", Locale.CHINA);
        String date = sdf.format(new Date());


        // Both sides become integers so they compare as HHmm times of day: now 0905 is 905 and
        // rule 08:30 is 830, and since 905 > 830 the status is shown. The test is strict, so
        // during the rule minute itself the row still reads 暂无记录.
        boolean isCheck = (Integer.valueOf(date)>Integer.valueOf(timeStr.replace(":","")));
        if(isCheck){
            // Each status code from 1 to 6 sets a label, formatted with the actual punch time
            // through company_check_time, and a matching background. Any other code leaves the
            // status view's text and background unchanged.
            switch (item.getDayStatus()){
                case 1:
                    companyMycheckDayStatus.setText(mContext.getResources().getString(R.string.company_check_time,"正常",item.getDayTime()));
                    companyMycheckDayStatus.setBackgroundResource(R.drawable.mycheck_status_normal);
                    break;

                case 2:
                    companyMycheckDayStatus.setText(mContext.getResources().getString(R.string.company_check_time,"迟到",item.getDayTime()));
                    companyMycheckDayStatus.setBackgroundResource(R.drawable.mycheck_status_late);
                    break;

                case 3:
                    companyMycheckDayStatus.setText(mContext.getResources().getString(R.string.company_check_time,"早退",item.getDayTime()));
                    companyMycheckDayStatus.setBackgroundResource(R.drawable.mycheck_status_early);
                    break;

                case 4:
                    companyMycheckDayStatus.setText(mContext.getResources().getString(R.string.company_check_time,"缺卡",item.getDayTime()));
                    companyMycheckDayStatus.setBackgroundResource(R.drawable.mycheck_status_lost);
                    break;

                case 5:
                    companyMycheckDayStatus.setText(mContext.getResources().getString(R.string.company_check_time,"请假",item.getDayTime()));
                    companyMycheckDayStatus.setBackgroundResource(R.drawable.mycheck_status_leave);
                    break;

                case 6:
                    companyMycheckDayStatus.setText(mContext.getResources().getString(R.string.company_check_time,"外勤",item.getDayTime()));
                    companyMycheckDayStatus.setBackgroundResource(R.drawable.mycheck_status_out);
                    break;
            }
            // Statuses 6 and 4 never show a photo.
            if(item.getDayStatus()==6 || item.getDayStatus()==4){
                companyMycheckDayImg.setVisibility(View.GONE);
            }else {
                // Passing 0 as the placeholder; the image view is set back to visible first,
                // since a recycled row may have hidden it earlier.
                companyMycheckDayImg.setVisibility(View.VISIBLE);
                GlideTool.setImg(mContext,companyMycheckDayImg,item.getImage(),0);
            }
        }else {
            // Before the rule time all three parts of the row are reset, so a recycled row cannot
            // keep an earlier status or photo.
            companyMycheckDayStatus.setText("暂无记录");
            companyMycheckDayStatus.setBackgroundResource(R.drawable.mycheck_status_normal);
            companyMycheckDayImg.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemResource() {
        return R.layout.item_mycheck_day;
    }
}
