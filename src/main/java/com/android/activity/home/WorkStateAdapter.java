/*
 * Grid adapter for work-state items. Each cell, from item_work_state_grid, shows the bean's name
 * and image resource, while MyBaseAdapter supplies the holder and the list handling.
 */
package com.android.activity.home;

import android.content.Context;
import android.view.View;

import com.android.activity.home.fragment.WorkStateFragment;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class WorkStateAdapter extends MyBaseAdapter<WorkStateFragment.WorkStateItemBean> {

    public WorkStateAdapter(Context context, List<WorkStateFragment.WorkStateItemBean> list) {

        super(context, list);
    }

    @Override
    public void getItemView(int i, View convertView, ViewHolder holder, WorkStateFragment.WorkStateItemBean bean) {
        // A null bean leaves the cell's views untouched.
        if (bean != null) {
            holder.setText(R.id.tv_name, bean.getName());
            holder.setImage(R.id.civ_photo, bean.getImgId());
        }
    }
    /**
     * Stored through setOnAttendantDeleteLisener.
     */
    private OnAttendantDeleteLisener lisener;

    public void setOnAttendantDeleteLisener(OnAttendantDeleteLisener lisener) {
        this.lisener = lisener;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_work_state_grid;
    }


    public interface OnAttendantDeleteLisener {
        void onAttendantDelete(WorkStateFragment.WorkStateItemBean bean);
    }

}
