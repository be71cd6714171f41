/*
 * Binds each seat within one seat group. A seat with no student id shows the empty-seat image and
 * the text 空; otherwise it shows the operator photo and operator name from the bean.
 */
package com.android.activity.classlist.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.android.activity.classlist.model.ClassSeatBean;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyRecycleAdapter;
import com.velsavo.jujianglibs.util.MyRecycleViewHolder;

import java.util.List;

public class ClassSeatChartGroupAdapter extends MyRecycleAdapter<ClassSeatBean.DetailBean.GroupBean> {
    public ClassSeatChartGroupAdapter(Context context, List<ClassSeatBean.DetailBean.GroupBean> list) {
        super(context, list);
    }

    @Override
    public int getItemResource() {
        return R.layout.class_seat_group_item;
    }

    @Override
    public void getItemView(MyRecycleViewHolder holder, int position, ClassSeatBean.DetailBean.GroupBean item) {
        if (item != null) {
            // A null or empty stuUserId marks the seat as empty. Occupied seats take their photo
            // and name from getOperImg and getOperName.
            if (TextUtils.isEmpty(item.getStuUserId())) {
                holder.setImage(R.id.iv_photo, mContext, R.drawable.class_seat_empty);
                holder.setText(R.id.tv_name, "空");
            } else {
                // The stored image path is made into a full address by Tools.getCommpleteAddress
                // before it is loaded as a head image.
                holder.setHead(R.id.iv_photo, Tools.getCommpleteAddress(item.getOperImg()));
                holder.setText(R.id.tv_name, item.getOperName());
            }
        }
    }
}
