/*
 * Shows course fields as grid cells labelled with each bean's FName and highlights the cell whose
 * position equals currentSelect. setCurrentSelect stores a new index and redraws, after which that
 * cell takes the white text and pressed background and all others go back to the selector styling.
 */
package com.android.activity.SelectCourse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.android.activity.SelectCourse.model.CourseCatoryInfoBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class CourseTerritoryAdapter extends MyBaseAdapter<CourseCatoryInfoBean> {

    /**
     * Index of the highlighted cell; 0 at start, so the first field appears chosen. It is not
     * checked against the list size.
     */
    private int currentSelect = 0;

    public CourseTerritoryAdapter(Context context, List<CourseCatoryInfoBean> datas) {
        super(context, datas);
    }

    public  void setCurrentSelect(int i) {
        currentSelect = i;
        notifyDataSetChanged();
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder holder, CourseCatoryInfoBean bean) {
        TextView item = holder.getView(R.id.gridview_item);
        item.setText(bean.getFName());
        // Both branches restyle text and background, so a reused cell never keeps an earlier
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
