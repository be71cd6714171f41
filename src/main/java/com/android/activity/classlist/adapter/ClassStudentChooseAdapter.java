/*
 * Rows for picking students. They reuse the unassigned-attendant layout to show name, head image
 * and a checkbox that follows the bean's getChecked() value.
 */
package com.android.activity.classlist.adapter;

import android.content.Context;
import android.view.View;

import com.android.activity.classlist.model.ClassStudentInfoBean;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class ClassStudentChooseAdapter extends MyBaseAdapter<ClassStudentInfoBean.StuListBean>{
    public ClassStudentChooseAdapter(Context context, List<ClassStudentInfoBean.StuListBean> list) {
        super(context, list);
    }

    @Override
    public int getItemResource() {
        return R.layout.class_attendant_unarrange_item;
    }

    @Override
    public void getItemView(int position, View view, ViewHolder holder, ClassStudentInfoBean.StuListBean bean) {
    if(bean!=null){
        holder.setText(R.id.tv_name, bean.getUserName());
        // The head image path is expanded with Tools.getCommpleteAddress before loading.
        holder.setHead(R.id.civ_photo,Tools.getCommpleteAddress( bean.getHeadImage()));
        // The checkbox is drawn from the bean on each bind, so toggling a student shows only after
        // the bean changes and the row is bound again.
        holder.setImage(R.id.iv_check_box, bean.getChecked() ? R.drawable.icon_attendant_checkbox_select : R.drawable.icon_attendant_checkbox_unselect);

    }

    }
}
