/*
 * Fills one row per student application with the student's avatar, name and class, read straight
 * from each StudentApplyDetailInfoBean; the adapter keeps no state of its own.
 */
package com.android.activity.SelectCourse.adapter;

import android.content.Context;
import android.view.View;

import com.android.activity.SelectCourse.model.StudentApplyDetailInfoBean;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class CourseApplyAdapter extends MyBaseAdapter<StudentApplyDetailInfoBean> {

    public CourseApplyAdapter(Context context, List<StudentApplyDetailInfoBean> datas) {
        super(context, datas);
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder holder, StudentApplyDetailInfoBean item) {
        // The stored image value is passed through Tools.getCommpleteAddress before it reaches the
        // holder, so the avatar is loaded from the completed address, not the raw value.
        holder.setHead(R.id.civ_icon, Tools.getCommpleteAddress(item.getOperImg()));
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_class_name, item.getbClass());
    }

    @Override
    public int getItemResource() {
        return R.layout.item_course_apply;
    }
}
