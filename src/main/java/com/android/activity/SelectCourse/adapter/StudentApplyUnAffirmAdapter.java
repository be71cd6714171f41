/*
 * Lists student applications with name and class, where a check flag on each bean drives a tick
 * icon and the selected state of the class label. setSelectAll and setUnSelectAll set or clear
 * that flag on every bean in the backing list and redraw, so the display always follows the beans'
 * own flags.
 */
package com.android.activity.SelectCourse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.SelectCourse.model.StudentApplyDetailInfoBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class StudentApplyUnAffirmAdapter extends MyBaseAdapter<StudentApplyDetailInfoBean> {

    public StudentApplyUnAffirmAdapter(Context context,
                                     List<StudentApplyDetailInfoBean> datas) {
        super(context, datas);
    }

    public void setSelectAll() {
        // Nothing to mark for a null or empty list, so it returns without a redraw.
        if(datas == null || datas.isEmpty()) {
            return;
        }
        for(StudentApplyDetailInfoBean bean : datas) {
            bean.setCheck(true);
        }
        notifyDataSetChanged();
    }

    public void setUnSelectAll() {
        if(datas == null || datas.isEmpty()) {
            return;
        }
        // Clearing acts on the beans themselves, so anyone else holding the same list sees the
        // flags cleared too.
        for(StudentApplyDetailInfoBean bean : datas) {
            bean.setCheck(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder holder, StudentApplyDetailInfoBean item) {
        holder.setText(R.id.tv_name, item.getName());
        TextView textView = holder.getView(R.id.tv_class_name);
        ImageView imageView = holder.getView(R.id.iv_check);
        textView.setText(item.getbClass());
        // Both branches set icon visibility and label selection, so reused rows never show another
        // row's tick; GONE also removes the icon's space from the row.
        if(item.isCheck()) {
            imageView.setVisibility(View.VISIBLE);
            textView.setSelected(true);
        } else {
            imageView.setVisibility(View.GONE);
            textView.setSelected(false);
        }
    }

    @Override
    public int getItemResource() {
        return R.layout.item_student_apply_unaffirm;
    }
}
