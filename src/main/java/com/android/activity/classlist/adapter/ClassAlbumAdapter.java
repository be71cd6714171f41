/*
 * Renders each class album as a row with its name, remark and cover image; the cover address is
 * first passed through Tools.getCommpleteAddress.
 */
package com.android.activity.classlist.adapter;

import android.content.Context;
import android.view.View;

import com.android.activity.classlist.model.ClassAlbumInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class ClassAlbumAdapter extends MyBaseAdapter<ClassAlbumInfo> {

    public ClassAlbumAdapter(Context pContext, List<ClassAlbumInfo> pDatas) {
        super(pContext, pDatas);
    }

    @Override
    public int getItemResource() {
        return R.layout.class_album_list_item;
    }

    @Override
    public void getItemView(int position, View view, ViewHolder viewHolder, ClassAlbumInfo item) {
        // A null entry skips every setter, so a recycled row keeps showing the album it last held.
        if (item != null) {
            viewHolder.setText(R.id.tv_album_name, item.getName());
            viewHolder.setText(R.id.tv_album_discribe, item.getRemark());
            viewHolder.setImage(R.id.iv_album_cover, Tools.getCommpleteAddress(item.getConver()));
        }
    }
}
