/*
 * Shows each unassigned UnArrangeStudent with name, photo and a checkbox image. The adapter keeps
 * no selection state of its own; the checkbox reflects the bean's isSelect() only at bind time.
 */
package com.android.activity.classlist.adapter;

import android.content.Context;
import android.view.View;

import com.android.activity.classlist.model.UnArrangeStudent;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

/**
 * 功能描述：待分配志愿者Item
 */
public class ClassAttendantStudentAdapter extends MyBaseAdapter<UnArrangeStudent> {

    public ClassAttendantStudentAdapter(Context context, List<UnArrangeStudent> list) {
        super(context, list);
    }

    @Override
    public int getItemResource() {
        return R.layout.class_attendant_unarrange_item;
    }

    @Override
    public void getItemView(int position, View view, ViewHolder holder, UnArrangeStudent bean) {
        if (bean != null) {
            holder.setText(R.id.tv_name, bean.getUserName());
            holder.setHead(R.id.civ_photo, Tools.getCommpleteAddress(bean.getPhotoImg()));
            // The checkbox image is picked from the bean on each bind, so a change to the
            // selection appears only after the bean is updated and the row is bound again.
            holder.setImage(R.id.iv_check_box, bean.isSelect() ? R.drawable.icon_attendant_checkbox_select : R.drawable.icon_attendant_checkbox_unselect);
        }
    }
}
