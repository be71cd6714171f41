/*
 * Binds each DaohuAdminTodayBean.GuideSignRecordListBean to one row of the
 * item_daohu_admin_today_list layout. MyBaseAdapter takes the layout from getItemResource and
 * calls getItemView for each position. getItemView colours the single time TextView by
 * signInStatus, then sets its text to jobTime.
 */
package com.android.activity.daohu.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.android.activity.daohu.model.DaohuAdminTodayBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class DaohuAdminTodayAdapter extends MyBaseAdapter<DaohuAdminTodayBean.GuideSignRecordListBean> {

    public DaohuAdminTodayAdapter(Context context, List<DaohuAdminTodayBean.GuideSignRecordListBean> datas) {
        super(context, datas);
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder holder, DaohuAdminTodayBean.GuideSignRecordListBean bean) {
        TextView tv_item_admin_today_list_time = (TextView) convertView.findViewById(R.id.tv_item_admin_today_list_time);
        // text colour depends on the sign-in status
        switch (bean.getSignInStatus()) {
            case 0:
                tv_item_admin_today_list_time.setTextColor(Color.parseColor("#FF3E3E"));
                break;
            case 1:
                tv_item_admin_today_list_time.setTextColor(Color.parseColor("#222222"));
                break;
            case 2:
                tv_item_admin_today_list_time.setTextColor(Color.parseColor("#FE7800"));
                break;
            case 3:
                tv_item_admin_today_list_time.setTextColor(Color.parseColor("#69C1F3"));
                break;
            // Any status outside 0 to 3 gets the same colour as status 1.
            default:
                tv_item_admin_today_list_time.setTextColor(Color.parseColor("#222222"));
                break;
        }
        holder.setText(R.id.tv_item_admin_today_list_time, bean.getJobTime());
    }

    @Override
    public int getItemResource() {
        return R.layout.item_daohu_admin_today_list;
    }
}
