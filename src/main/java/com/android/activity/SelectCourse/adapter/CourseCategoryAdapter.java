/*
 * Lists plain category strings as grid cells with one highlighted position, using the same cell
 * layout and two-state styling as the other grid adapters here. setCurrentSelect moves the
 * highlight and refreshes all visible cells so the old cell loses its pressed look.
 */
package com.android.activity.SelectCourse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class CourseCategoryAdapter extends MyBaseAdapter<String> {

    /**
     * Starts at 0, so the first category appears chosen at once; an index past the end leaves
     * every cell unhighlighted.
     */
    private int currentSelect = 0;

    public CourseCategoryAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    public  void setCurrentSelect(int i) {
        currentSelect = i;
        notifyDataSetChanged();
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder holder, String s) {
        TextView item = holder.getView(R.id.gridview_item);
        item.setText(s);
        // Every branch sets both color and background so reused cells are fully restyled.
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
