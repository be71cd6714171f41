/*
 * Shows one row per course with its name followed by a bracketed count from getPNum, plus two more
 * counts from getAlCfmNum and getUnCfmNum.
 */
package com.android.activity.SelectCourse.adapter;

import android.content.Context;
import android.view.View;

import com.android.activity.SelectCourse.model.StudentApplyInfoBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class StudentApplyManagerAdapter extends MyBaseAdapter<StudentApplyInfoBean> {

    public StudentApplyManagerAdapter(Context context, List<StudentApplyInfoBean> datas) {
        super(context, datas);
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder holder, StudentApplyInfoBean item) {
        // The title is built by concatenation, so a course named Art with a count of 30 shows as
        // Art(30).
        holder.setText(R.id.tv_course_name, item.getName() + "(" + item.getPNum() + ")");
        // Appending an empty string turns each count into text before setText.
        holder.setText(R.id.tv_yes_num, item.getAlCfmNum() + "");
        holder.setText(R.id.tv_no_num, item.getUnCfmNum() + "");
    }

    @Override
    public int getItemResource() {
        return R.layout.item_student_apply;
    }
}
