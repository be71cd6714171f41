/*
 * Lists seat configurations by name and shows a label on the one whose status is 1.
 */
package com.android.activity.classlist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.activity.classlist.model.ClassSeatConfig;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class ClassSeatConfigListAdapter extends MyBaseAdapter<ClassSeatConfig> {
    public ClassSeatConfigListAdapter(Context context, List<ClassSeatConfig> list) {
        super(context, list);
    }

    @Override
    public int getItemResource() {
        return R.layout.class_seat_config_list_item;
    }

    @Override
    public void getItemView(int position, View view, ViewHolder holder, ClassSeatConfig item) {
        if (item != null) {
            holder.setText(R.id.tv_name, item.getName());
            TextView tv_current = (TextView) holder.getView(R.id.tv_current);
            // Status 1 shows the label; any other status hides it with GONE. Both cases are set
            // explicitly on each bind.
            tv_current.setVisibility(item.getStatus() == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
