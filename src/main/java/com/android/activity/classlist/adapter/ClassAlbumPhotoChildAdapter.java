/*
 * Fills each grid cell of ClassAlbumPhotoAdapter with one photo, loaded from its photo URL after
 * Tools.getCommpleteAddress.
 */
package com.android.activity.classlist.adapter;

import android.content.Context;
import android.view.View;

import com.android.activity.classlist.model.ClassAlbumDetailBean;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class ClassAlbumPhotoChildAdapter extends MyBaseAdapter<ClassAlbumDetailBean.DetailsBean.DataBean> {

    public ClassAlbumPhotoChildAdapter(Context pContext, List<ClassAlbumDetailBean.DetailsBean.DataBean> pDatas) {
        super(pContext, pDatas);
    }

    @Override
    public int getItemResource() {
        return R.layout.class_album_photo_child_item;
    }

    @Override
    public void getItemView(int i, View view, ViewHolder viewHolder, ClassAlbumDetailBean.DetailsBean.DataBean item) {
        // A null photo entry leaves the recycled cell showing whatever image it last held.
        if (item != null) {
            viewHolder.setImage(R.id.iv_photo, Tools.getCommpleteAddress(item.getPhotoUrl()));
        }
    }
}
