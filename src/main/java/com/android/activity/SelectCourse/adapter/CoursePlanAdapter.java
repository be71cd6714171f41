/*
 * Binds each plan entry to a row that shows only its name in the title view; no selection or other
 * state is kept.
 */
package com.android.activity.SelectCourse.adapter;

import android.content.Context;
import android.view.View;

import com.android.activity.SelectCourse.model.CoursePlanBean.CoursePlanInfoBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class CoursePlanAdapter extends MyBaseAdapter<CoursePlanInfoBean> {

    public CoursePlanAdapter(Context context, List<CoursePlanInfoBean> datas) {
        super(context, datas);
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder holder, CoursePlanInfoBean item) {
        // Only the name is shown; other fields of the plan bean do not reach the row.
        holder.setText(R.id.tv_title, item.getName());
    }

    @Override
    public int getItemResource() {
        return R.layout.item_course_plan;
    }
}
