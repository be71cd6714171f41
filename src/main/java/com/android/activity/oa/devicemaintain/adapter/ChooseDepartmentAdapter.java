/*
 * Plugs into MyBaseAdapter by naming the row layout item_choose_repair_department and filling each
 * row from one RepaireDepartmentBean.
 */
package com.android.activity.oa.devicemaintain.adapter;

import android.content.Context;
import android.view.View;

import com.android.activity.oa.devicemaintain.model.RepaireDepartmentBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

/**
 * 报修时选择维修部门的列表，每行显示部门简称
 */
public class ChooseDepartmentAdapter extends MyBaseAdapter<RepaireDepartmentBean> {
    public ChooseDepartmentAdapter(Context context, List<RepaireDepartmentBean> items) {
        super(context, items);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_choose_repair_department;
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder holder, RepaireDepartmentBean department) {
        // Only shortName is shown; fullName and id are not used for display, so two departments
        // with the same short name look identical in the list.
        holder.setText(R.id.tv_department_name, department.getShortName());
    }
}
