/*
 * Binds each GroupInfoBean to one row of the item_group layout through the getItemResource and
 * getItemView hooks of MyRecycleAdapter. The row's icon text view gets a background and a short
 * label chosen from the group's numeric type, and the name view gets the group name.
 */
package com.android.activity.im.adapter;

import android.content.Context;
import android.widget.TextView;

import com.android.activity.im.bean.GroupInfoBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyRecycleAdapter;
import com.velsavo.jujianglibs.util.MyRecycleViewHolder;

import java.util.List;

public class GroupAdapter extends MyRecycleAdapter<GroupInfoBean> {

    public GroupAdapter(Context context, List<GroupInfoBean> list) {
        super(context, list);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_group;
    }

    @Override
    public void getItemView(MyRecycleViewHolder holder, int position, GroupInfoBean groupInfoBean) {
        TextView   tv_group_icon   = (TextView) holder.getView(R.id.tv_group_icon);
        TextView   tv_group_name   = (TextView) holder.getView(R.id.tv_group_name);
        int type       = groupInfoBean.getType();
        // Types 1 to 5 each pick a drawable and a label. Types 4 and 5 share the school background
        // and differ only in their label. Any other type sets nothing, so the icon keeps whatever
        // background and text the view already had.
        switch (type){
            case 1:
                tv_group_icon.setBackgroundResource(R.drawable.group_classes_bg);
                tv_group_icon.setText("班级");
                break;
            case 2:
                tv_group_icon.setBackgroundResource(R.drawable.group_grade_bg);
                tv_group_icon.setText("年级");
                break;
            case 3:
                tv_group_icon.setBackgroundResource(R.drawable.group_department_bg);
                tv_group_icon.setText("部门");
                break;
            case 4:
                tv_group_icon.setBackgroundResource(R.drawable.group_school_bg);
                tv_group_icon.setText("学校");
                break;
            case 5:
                tv_group_icon.setBackgroundResource(R.drawable.group_school_bg);
                tv_group_icon.setText("群");
                break;
        }
        tv_group_name.setText(groupInfoBean.getGroupName());
    }
}
