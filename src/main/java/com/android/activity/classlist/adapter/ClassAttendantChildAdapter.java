/*
 * Renders one roster grid cell per ClassAttendantInfo, showing the person's name and head photo;
 * the photo address goes through Tools.getCommpleteAddress.
 */
package com.android.activity.classlist.adapter;

import android.content.Context;
import android.view.View;

import com.android.activity.classlist.model.ClassAttendantInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class ClassAttendantChildAdapter extends MyBaseAdapter<ClassAttendantInfo> {

    public ClassAttendantChildAdapter(Context pContext, List<ClassAttendantInfo> pDatas) {
        super(pContext, pDatas);
    }

    @Override
    public int getItemResource() {
        return R.layout.class_attendant_child_item;
    }

    @Override
    public void getItemView(int i, View view, ViewHolder viewHolder, ClassAttendantInfo t) {
        // Null entries are skipped, leaving the recycled cell's old name and photo in place.
        if (t != null) {
            viewHolder.setText(R.id.tv_name, t.getUserName());
            viewHolder.setHead(R.id.civ_photo, Tools.getCommpleteAddress(t.getPhotoImg()));
        }
    }
}
