/*
 * Lists album photos in groups. Each row has a time label above a non-scrolling grid of that
 * group's photos, filled by ClassAlbumPhotoChildAdapter. Tapping a photo hands its DataBean to the
 * optional OnPhotoPreviewListener.
 */
package com.android.activity.classlist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.android.activity.classlist.model.ClassAlbumDetailBean;
import com.android.activity.classlist.model.ClassAlbumPhotoItem;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;
import com.velsavo.jujianglibs.widget.UnScrollGridView;

import java.util.List;

public class ClassAlbumPhotoAdapter extends MyBaseAdapter<ClassAlbumPhotoItem> {
    private OnPhotoPreviewListener listener;

    public ClassAlbumPhotoAdapter(Context pContext, List<ClassAlbumPhotoItem> pDatas) {
        super(pContext, pDatas);
    }

    @Override
    public int getItemResource() {
        return R.layout.class_album_photo_item;
    }

    @Override
    public void getItemView(int i, View view, ViewHolder viewHolder, final ClassAlbumPhotoItem item) {
        if (item != null) {
            viewHolder.setText(R.id.tv_label, item.getTime());
            UnScrollGridView unScrollGridView = (UnScrollGridView) viewHolder.getView(R.id.grid_view);
            // A fresh child adapter is built on every bind, since a recycled row may have shown a
            // different group's photos before.
            ClassAlbumPhotoChildAdapter adapter = new ClassAlbumPhotoChildAdapter(mContext, item.getPhotos());
            unScrollGridView.setAdapter(adapter);
            unScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Without a listener the tap is ignored, so no toast shows either.
                    if (listener != null) {
                        try {
                            // The grid position i indexes straight into item.getPhotos(), the same
                            // list the child adapter displays. A null list or a bad index is
                            // caught and shows a view-failed toast instead of crashing.
                            ClassAlbumDetailBean.DetailsBean.DataBean dataBean = item.getPhotos().get(i);
                            listener.onPhotoPreview(dataBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Tools.showToast("查看图片失败", mContext);
                        }
                    }
                }
            });
        }
    }

    public interface OnPhotoPreviewListener {
        void onPhotoPreview(ClassAlbumDetailBean.DetailsBean.DataBean t);
    }

    public void setOnPhotoPreviewListener(OnPhotoPreviewListener listener) {
        this.listener = listener;
    }
}
