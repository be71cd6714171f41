/*
 * Binds each declared course to a row showing its name and two counts taken from getPNum and
 * getAlNum; nothing is stored between binds.
 */
package com.android.activity.SelectCourse.adapter;

import android.content.Context;
import android.view.View;

import com.android.activity.SelectCourse.model.MySecInfoBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class MyDeclareAdapter extends MyBaseAdapter<MySecInfoBean> {

    public MyDeclareAdapter(Context context, List<MySecInfoBean> datas) {
        super(context, datas);
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder holder, MySecInfoBean item) {
        holder.setText(R.id.tv_course_name, item.getName());
        // Concatenating with an empty string converts the count to a String before it is handed to
        // setText.
        holder.setText(R.id.tv_yes_num, "" + item.getPNum());
        holder.setText(R.id.tv_no_num, "" + item.getAlNum());
    }

    @Override
    public int getItemResource() {
        return R.layout.item_student_apply;
    }
}
