/*
 * Shows plan statuses as grid cells with a single highlighted index kept in clickTemp. Callers
 * move it with setSeclection, which checks the range and then redraws, and read it back either as
 * an index through getSeclection or as the status bean through getCurrentSelect.
 */
package com.android.activity.SelectCourse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.android.activity.SelectCourse.model.PlanStatusBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class PlanStatusAdapter extends MyBaseAdapter<PlanStatusBean> {

    /**
     * Highlighted index; 0 at start, so the first status is chosen by default.
     */
    private int clickTemp = 0;

    public PlanStatusAdapter(Context context, List<PlanStatusBean> datas) {
        super(context, datas);
    }

    public int getSeclection() {
        return clickTemp;
    }

    public void setSeclection(int position) {
        // The update is dropped when the list is null or the position is not below its size; with
        // 3 statuses, 3 is rejected and 2 accepted.
        if (datas == null || position >= datas.size()) {
            return;
        }
        clickTemp = position;
        notifyDataSetChanged();
    }

    public PlanStatusBean getCurrentSelect() {
        return getItem(clickTemp);
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder holder, PlanStatusBean item) {
        TextView textView = holder.getView(R.id.gridview_item);
        textView.setText(item.getName());
        // Setting text color and background in both branches keeps reused cells from showing a
        // stale highlight.
        if (clickTemp == position) {
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.attendance_grade_gridview_item_bg_press);
        } else {
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.attendance_grade_item_textcolor_selector));
            textView.setBackgroundResource(R.drawable.attendance_grade_gridview_item_selection);
        }
    }

    @Override
    public int getItemResource() {
        return R.layout.attendance_gridview_grade_item;
    }
}
