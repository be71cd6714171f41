/*
 * Lists courses the user declared, showing title, type name, time and a status label whose text
 * color depends on the status string. Three status texts are recognised, meaning passed, rejected
 * and under review; each gets its own color resource.
 */
package com.android.activity.SelectCourse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.activity.SelectCourse.model.MyDeclareCourseInfoBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class MyDeclareCourseAdapter extends MyBaseAdapter<MyDeclareCourseInfoBean> {

    /**
     * These must stay constant Strings because switch case labels require constants, and they must
     * match the received status text character for character.
     */
    private final String STATUS_SUCCEED = "通过";
    private final String STATUS_FAIL = "拒绝";
    private final String STATUS_ING = "审核中";

    public MyDeclareCourseAdapter(Context context, List<MyDeclareCourseInfoBean> datas) {
        super(context, datas);
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder holder, MyDeclareCourseInfoBean item) {
        holder.setText(R.id.tv_title, item.getName());
        holder.setText(R.id.tv_content, item.getTypeName());
        holder.setText(R.id.tv_time, item.getTime());
        TextView textView = holder.getView(R.id.tv_status);
        textView.setText(item.getStatus());
        // A null status throws NullPointerException here, since a String switch calls hashCode.
        // Any unlisted status keeps whatever color the view already had, which may be one left
        // from another row.
        switch (item.getStatus()) {
            case STATUS_FAIL:
                textView.setTextColor(mContext.getResources().getColor(R.color.appoin_fail_text));
                break;
            case STATUS_SUCCEED:
                textView.setTextColor(mContext.getResources().getColor(R.color.tab_blue));
                break;
            case STATUS_ING:
                textView.setTextColor(mContext.getResources().getColor(R.color.appoin_yellos));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemResource() {
        return R.layout.item_declare_course;
    }

}
