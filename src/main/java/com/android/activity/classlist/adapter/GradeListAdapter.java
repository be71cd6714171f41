/*
 * Lists grades. Each row shows the grade name with 级 appended and the number of classes in that
 * grade, filled into the grade_class_number format string.
 */
package com.android.activity.classlist.adapter;

import android.content.Context;
import android.view.View;

import com.android.activity.attendance.model.GradeClass;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class GradeListAdapter extends MyBaseAdapter<GradeClass> {
    public GradeListAdapter(Context context, List<GradeClass> list) {
        super(context, list);
    }

    @Override
    public int getItemResource() {
        return R.layout.grade_list_item;
    }

    @Override
    public void getItemView(int position, View view, ViewHolder holder, GradeClass item) {
        if (item != null) {
            holder.setText(R.id.tv_grade_name, item.getGradeName() + "级");
            // A null class list counts as 0. With three classes the string "3" is substituted into
            // the format string.
            String count = String.valueOf((item.getClassList() != null) ? item.getClassList().size() : 0);
            holder.setText(R.id.tv_class_count, String.format(mContext.getString(R.string.grade_class_number), count));
        }
    }
}
