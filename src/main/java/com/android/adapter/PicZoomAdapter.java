/*
 * Shows each image address in the data list in a zoomable PhotoView, loading it with Glide tied to
 * the given context. BaseQuickAdapter inflates item_pic_zoom and calls convert for each bound
 * item.
 */
package com.android.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.widget.photoview.PhotoView;

import java.util.ArrayList;

public class PicZoomAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    private Context mContext;
    public PicZoomAdapter(Context context,@Nullable ArrayList<String> data) {
        super(R.layout.item_pic_zoom,data);
        this.mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String s) {
        PhotoView photoView = holder.getView(R.id.photo_view);
        // The string goes straight to Glide, which loads and decodes it off the main thread.
        Glide.with(mContext).load(s).into(photoView);
    }
}
