/*
 * Lists student applications with name and class, marking checked rows with a visible tick and a
 * selected class label. setSelectAll and setUnSelectAll write the check flag on every bean in the
 * backing list and then redraw, so the marks always come from the beans' own flags rather than
 * from adapter state.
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

public class StudentApplyAffirmAdapter extends MyBaseAdapter<StudentApplyDetailInfoBean> {

    public StudentApplyAffirmAdapter(Context context, List<StudentApplyDetailInfoBean> datas) {
        super(context, datas);
    }

    public void setSelectAll() {
        // A null or empty list returns at once, with no refresh.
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
        // The flags live on the beans, so clearing them here also changes them for any other
        // holder of the same list.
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
        // Visibility and selected state are set on every bind, so a reused row never keeps another
        // row's tick.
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
        return R.layout.item_student_apply_affirm;
    }
}
