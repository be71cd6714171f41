/*
 * Shows each image path string in a row of layout item_repair_image; the repair-request adapters
 * use it as their grid adapter.
 */
package com.android.activity.oa.devicemaintain.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class ImageAdapter extends MyBaseAdapter<String> {
    public ImageAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder holder, String image) {
        ImageView ivImage = holder.getView(R.id.iv_image);

        // The path is passed through Tools.getCommpleteAddress and then Common.getSmallPic, and
        // the result is handed to ImageLoaderUtil to load into ivImage.
        ImageLoaderUtil.displayImage(Common.getSmallPic(Tools.getCommpleteAddress(image)), ivImage);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_repair_image;
    }
}
