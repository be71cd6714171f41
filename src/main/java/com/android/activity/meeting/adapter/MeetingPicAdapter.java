/*
 * Shows meeting pictures loaded from their full addresses. Tapping one opens PicZoomActivity with
 * every picture's full address and the tapped index, so the viewer starts at that picture and can
 * page through the rest.
 */
package com.android.activity.meeting.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.activity.PicZoomActivity;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MeetingPicAdapter extends MyBaseAdapter<String> {
    private Activity mActivity;

    public MeetingPicAdapter(Context context, List<String> datas) {
        super(context, datas);
        // The context must be an Activity, because the cast throws otherwise and the viewer is
        // started from it.
        mActivity = (Activity) context;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_pic;
    }

    @Override
    public void getItemView(final int position, View convertView, ViewHolder holder, final String data) {
        ImageView iv = (ImageView) holder.getView(R.id.image_view);
        final String imageUrl = Tools.getCommpleteAddress(data);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                ArrayList<String> urls = new ArrayList<>();
                // The address list is rebuilt on each tap, so the viewer gets the adapter's data
                // as it stands at that moment.
                for (String data : datas) {
                    String imageUrl = Tools.getCommpleteAddress(data);
                    urls.add(imageUrl);
                }
                // The index refers to the same order as the address list built above.
                bundle.putInt("URL_POSITION", position);
                bundle.putStringArrayList("URL_VALUE_LIST", urls);
                mActivity.startActivity(PicZoomActivity.getIntents(mActivity, bundle));
            }
        });
        ImageLoaderUtil.displayImage(imageUrl, iv);
    }
}
