/*
 * Binds each ClassAttendantInfo to a row showing the attendant's name and photo, and sends taps on
 * the row's delete icon to an OnAttendantDeleteLisener together with that row's bean. The listener
 * lives in one field set through setOnAttendantDeleteLisener; while it is null, delete taps do
 * nothing.
 */
package com.android.activity.classlist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.activity.classlist.model.ClassAttendantInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

/**
 * 功能描述：指定志愿者Item
 */
public class ClassAttendantGroupChildAdapter extends MyBaseAdapter<ClassAttendantInfo> {

    /**
     * Read when the click happens, not when the row is bound, so a listener registered after
     * binding still receives taps.
     */
    private OnAttendantDeleteLisener lisener;

    public ClassAttendantGroupChildAdapter(Context context, List<ClassAttendantInfo> list) {
        super(context, list);
    }

    public interface OnAttendantDeleteLisener {
        void onAttendantDelete(ClassAttendantInfo bean);
    }

    @Override
    public int getItemResource() {
        return R.layout.class_attendant_group_child_item;
    }

    @Override
    public void getItemView(int position, View view, ViewHolder holder, final ClassAttendantInfo bean) {
        if (bean != null) {
            holder.setText(R.id.tv_name, bean.getUserName());
            // The stored photo path goes through Tools.getCommpleteAddress before it is handed to
            // the holder's head-image loader.
            holder.setHead(R.id.civ_photo, Tools.getCommpleteAddress(bean.getPhotoImg()));
            ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
            // A new click listener is set on every bind, replacing the earlier one, so the tap
            // always reports the bean bound most recently to this row.
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (lisener != null) {
                        lisener.onAttendantDelete(bean);
                    }
                }
            });
        }

    }

    public void setOnAttendantDeleteLisener(OnAttendantDeleteLisener lisener) {
        this.lisener = lisener;
    }

}
