/*
 * Drives a grid of class names that shows at most three cells while collapsed and every class when
 * expanded, with one position highlighted. clickTemp holds the selection and isExpande the
 * collapsed state. Each setter redraws the grid, and getCount and getView read both fields to
 * limit and style the cells.
 */
package com.android.activity.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.activity.attendance.model.ClassInfo;
import com.velsavo.android.R;

import java.util.List;

public class AttendanceClassAdapter extends BaseAdapter {
    /**
     * Index of the highlighted class; it starts at 0, so the first class is selected until
     * setSeclection changes it.
     */
    private int clickTemp = 0;
    private boolean isExpande = false;
    private Context context;
    private List<ClassInfo> classlist;
    /**
     * Number of cells shown while collapsed.
     */
    private final int COLUMNS = 3;

    public AttendanceClassAdapter(Context context, List<ClassInfo> classlist) {
        this.context = context;
        this.classlist = classlist;
    }

    /**
     * A position at or past the list size is ignored, and the previous selection stays.
     */
    public void setSeclection(int position) {
        if (classlist != null && position < classlist.size()) {
            clickTemp = position;
            notifyDataSetChanged();
        }
    }

    public int getSeclection() {
        return clickTemp;
    }

    /**
     * Redraws only when the state actually changes.
     */
    public void setExpandeEnable(boolean isExpande) {
        if (this.isExpande != isExpande) {
            this.isExpande = isExpande;
            notifyDataSetChanged();
        }
    }

    public boolean isExpande() {
        return this.isExpande;
    }

    /**
     * Clears in place the list object that was passed in, so the caller's list is emptied too.
     */
    public void clearlist() {
        if (classlist != null) {
            classlist.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and the old list kept, but the grid still redraws. The selection
     * index is not reset.
     */
    public void refreshData(List<ClassInfo> classlist) {
        if (classlist != null) {
            this.classlist = classlist;
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        if (classlist == null) {
            return 0;
        }
        if (isExpande) { //展开
            return classlist.size();
        } else { //未展开
            // For example, 7 classes give 3 cells collapsed and 7 expanded; 2 classes give 2 cells
            // either way.
            if (classlist.size() > COLUMNS) { //班级多于3
                return COLUMNS;
            } else {
                return classlist.size();
            }
        }
    }

    /**
     * Returns null past the end instead of throwing; getView and getSelectItem depend on this.
     */
    public ClassInfo getItem(int position) {
        if (classlist == null || position >= classlist.size()) {
            return null;
        }
        return classlist.get(position);
    }

    /**
     * Null when the list is empty or has become shorter than the saved index.
     */
    public ClassInfo getSelectItem() {
        return getItem(clickTemp);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.attendance_gridview_grade_item, null);
            holder.mItem = ((TextView) convertView.findViewById(R.id.gridview_item));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The literal 2 is COLUMNS - 1, so while collapsed only the first three positions are
        // drawn and any other is hidden with GONE.
        if ((this.isExpande) || (position <= 2)) {
            holder.mItem.setVisibility(View.VISIBLE);
            if (getItem(position) != null) {
                holder.mItem.setText(getItem(position).getClassName());
            }
            if (this.clickTemp == position) {
                // -1 is the ARGB int 0xFFFFFFFF, which is opaque white text on the pressed
                // background.
                holder.mItem.setTextColor(-1);
                holder.mItem.setBackgroundResource(R.drawable.attendance_grade_item_bg_press);
            } else {
                holder.mItem.setTextColor(context.getResources().getColorStateList(R.color.attendance_grade_item_textcolor_selector));
                holder.mItem.setBackgroundResource(R.drawable.attendance_grade_gridview_item_selection);
            }
        } else {
            holder.mItem.setVisibility(View.GONE);
        }
        return holder.mItem;
    }

    private class ViewHolder {
        TextView mItem;

        private ViewHolder() {
        }
    }
}
