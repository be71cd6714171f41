/*
 * Shows albums as cover tiles with a check mark and lets the user pick at most five as banners by
 * toggling each album's banner flag in place. getBanners then reports the flag of every album, so
 * the caller can save the whole selection at once.
 */
package com.android.activity.classlist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.activity.classlist.model.AlbumBanner;
import com.android.activity.classlist.model.ClassAlbumInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassAlbumBannerAdapter extends MyBaseAdapter<ClassAlbumInfo> {

    public ClassAlbumBannerAdapter(Context pContext, List<ClassAlbumInfo> pDatas) {
        super(pContext, pDatas);
    }

    @Override
    public int getItemResource() {
        return R.layout.class_album_banner_item;
    }

    @Override
    public void getItemView(final int position, View view, ViewHolder viewHolder, final ClassAlbumInfo item) {
        if (item != null) {
            /**
             * 先前图片地址与显示的不相同才重新赋值
             */
            ImageView iv = (ImageView) viewHolder.getView(R.id.iv_album_cover);
            // The tag holds the raw cover value, not the completed address. Comparing against it
            // skips reloading an image that is already shown, for example when
            // notifyDataSetChanged redraws every tile after one toggle.
            if (iv.getTag() == null || !iv.getTag().equals(item.getConver())) {
                iv.setTag(item.getConver());
                viewHolder.setImage(R.id.iv_album_cover, Tools.getCommpleteAddress(item.getConver()));
            }

            viewHolder.setImage(R.id.iv_select, item.getBanner() == 1 ? R.drawable.image_pick_checked : R.drawable.image_pick_unchecked);

            ImageView iv_select = (ImageView) viewHolder.getView(R.id.iv_select);
            // The listener captures the position at bind time and looks the album up in datas on
            // click.
            iv_select.setOnClickListener(new MyAlbumClickListener(position));
        }
    }

    private class MyAlbumClickListener implements View.OnClickListener {
        private int position;

        public MyAlbumClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            try {
                // Counts albums already flagged 1, skipping null entries.
                int size = 0;
                for (ClassAlbumInfo classAlbumInfo : datas) {
                    if (classAlbumInfo != null && classAlbumInfo.getBanner() == 1) {
                        size++;
                    }
                }
                ClassAlbumInfo albumInfo = datas.get(position);
                // Only adding is capped. With 5 already flagged, tapping an unflagged album shows
                // the toast, while tapping a flagged one still clears it and drops the count to 4.
                if (albumInfo.getBanner() == 0 && size >= 5) {
                    Tools.showToast("最多只能选择5张封面", mContext);
                    return;
                }

                int s = albumInfo.getBanner() == 1 ? 0 : 1;
                albumInfo.setBanner(s);
                // Redraws all tiles so the check icons follow the new flag.
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<AlbumBanner> getBanners() {
        List<AlbumBanner> albumBanners = new ArrayList<>();
        // Unselected albums are included with banner 0, so the result carries cleared flags as
        // well as set ones; null entries are skipped.
        if (datas != null) {
            for (ClassAlbumInfo albumInfo : datas) {
                if (albumInfo == null)
                    continue;
                AlbumBanner albumBanner = new AlbumBanner();
                albumBanner.setId(albumInfo.getId());
                albumBanner.setBanner(albumInfo.getBanner());
                albumBanners.add(albumBanner);
            }
        }
        return albumBanners;
    }
}
