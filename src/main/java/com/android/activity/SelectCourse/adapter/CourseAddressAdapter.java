/*
 * Shows course addresses as grid cells labelled with each bean's dname, and highlights at most one
 * cell: the one whose position equals currentSelect. Callers move the highlight with
 * setCurrentSelect, which redraws the list so every visible cell runs the styling branch again.
 */
package com.android.activity.SelectCourse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.android.activity.SelectCourse.model.CourseAddressBean.CourseAddressInfoBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class CourseAddressAdapter extends MyBaseAdapter<CourseAddressInfoBean> {

    /**
     * Position of the highlighted cell. It starts at 0, so the first address looks chosen before
     * any call; a value outside the list highlights nothing.
     */
    private int currentSelect = 0;

    public CourseAddressAdapter(Context context, List<CourseAddressInfoBean> datas) {
        super(context, datas);
    }

    public  void setCurrentSelect(int i) {
        currentSelect = i;
        notifyDataSetChanged();
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder holder, CourseAddressInfoBean bean) {
        TextView item = holder.getView(R.id.gridview_item);
        item.setText(bean.getDname());
        // Both branches set the text color and the background, so a reused cell never keeps the
        // styling of the row it showed before.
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
