/*
 * Shows homework images as thumbnails loaded by Universal Image Loader from a list of small-image
 * URLs, and opens the picture preview on tap with the list of large-image URLs. The two lists are
 * paired by index: the tapped thumbnail's adapter position is passed straight through as the
 * preview's start index, so the large list must hold the same images in the same order. The row
 * count follows the small list only.
 */
package com.android.activity.homeworkmanage.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velsavo.android.R;
import com.velsavo.jujianglibs.activity.PicturePreviewActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeWorkShareImageAdapter extends BaseAdapter {

    private Activity mContext;

    /**
     * Built once in the constructor and shared by every row: images are cached in memory and on
     * disk, and picture_empty is shown when loading fails.
     */
    private DisplayImageOptions defaultOptions;
    //小图列表
    private List<String> mSmallImages;
    //大图列表
    private List<String> mBigImages;


    public HomeWorkShareImageAdapter(Activity context, List<String> images, List<String> bigImages) {
        this.mSmallImages = images;
        this.mBigImages = bigImages;
        this.mContext = context;
        defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnFail(R.drawable.picture_empty)
                .build();
    }

    @Override
    public int getCount() {
        return mSmallImages == null ? 0 : mSmallImages.size();
    }

    @Override
    public String getItem(int position) {
        return mSmallImages == null ? null : mSmallImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.homework_share_image_list_item, parent, false);
            holder = new ViewHolder();
            holder.mImageView = (ImageView) convertView.findViewById(R.id.iv_homework_share_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //url为空时不绑定数据
        String item = getItem(position);
        // Rows with an empty URL skip loading and get no click listener.
        if (!TextUtils.isEmpty(item)) {
            //获取图片
            ImageLoader.getInstance().displayImage(item, holder.mImageView, defaultOptions);
            holder.mImageView.setOnClickListener(new OnFileOpenListener(position));
        }

        return convertView;
    }


    final class ViewHolder {
        //文件图标
        ImageView mImageView;
    }

    //打开文件点击事件
    private class OnFileOpenListener implements View.OnClickListener {

        int position;

        public OnFileOpenListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            String url = getItem(position);
            // A tap is ignored when the thumbnail URL at this position is empty.
            if (mSmallImages == null || TextUtils.isEmpty(url)) {
                return;
            }

            Intent intent = new Intent(mContext, PicturePreviewActivity.class);
            intent.putExtra("position", position);
            // Only the large-image list is sent to the preview. The small URL serves only to
            // decide whether the tap counts.
            intent.putExtra("return_data", new Gson().toJson(mBigImages));

            mContext.startActivity(intent);
        }
    }
}
