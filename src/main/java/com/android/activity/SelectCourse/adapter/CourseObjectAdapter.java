/*
 * Shows course target options as grid cells labelled with each bean's name, highlighting the cell
 * at currentSelect. Calling setCurrentSelect stores the new index and redraws, so exactly the
 * matching position takes the white-on-pressed style while all others use the selector colors and
 * background.
 */
package com.android.activity.SelectCourse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.android.activity.SelectCourse.model.CourseObjectBean.CourseObjectInfoBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class CourseObjectAdapter extends MyBaseAdapter<CourseObjectInfoBean> {

    /**
     * Highlighted index, 0 by default; it is not checked against the list size, so an out-of-range
     * value simply highlights no cell.
     */
    private int currentSelect = 0;

    public CourseObjectAdapter(Context context, List<CourseObjectInfoBean> datas) {
        super(context, datas);
    }

    public  void setCurrentSelect(int i) {
        currentSelect = i;
        notifyDataSetChanged();
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder holder, CourseObjectInfoBean bean) {
        TextView item = holder.getView(R.id.gridview_item);
        item.setText(bean.getName());
        // Setting color and background in both branches keeps reused cells from showing a stale
        // highlight.
        if(currentSelect == position){
            item.setTextColor(Color.WHITE);
            item.setBackgroundResource(R.drawable.attendance_grade_gridview_item_bg_press);
        }else{
            item.setTextColor(mContext.getResources().getColorStateList(R.color.attendance_grade_item_textcolor_selector));
            item.setBackgroundResource(R.drawable.attendance_grade_gridview_item_selection);
        }

    }

    @Override
    public int getItemResource() {
        return R.layout.attendance_gridview_grade_item;
    }
}
