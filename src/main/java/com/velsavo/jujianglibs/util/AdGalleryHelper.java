package com.velsavo.jujianglibs.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velsavo.jujianglibs.model.ImageInfo;

import java.util.List;

/**
 * 组装广告轮播：图片 + 底部圆点指示
 */
@SuppressWarnings("deprecation")
public class AdGalleryHelper {
    private final Context mContext;
    private final List<ImageInfo> mImages;
    private final RelativeLayout mLayout;
    private final AdGallery mAdGallery;
    private final LinearLayout mDots;

    /**
     * @param switchTime   自动切换间隔（毫秒）
     * @param isAutoSwitch 是否自动切换
     */
    public AdGalleryHelper(Context context, final List<ImageInfo> images, long switchTime, boolean isAutoSwitch) {
        this.mContext = context;
        this.mImages = images;
        mLayout = new RelativeLayout(context);
        mAdGallery = new AdGallery(context);
        mAdGallery.setRealCount(images.size());
        mAdGallery.setAdapter(new AdAdapter());
        mLayout.addView(mAdGallery, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        mDots.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams dotsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dotsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dotsParams.bottomMargin = dp(6);
        int size = dp(6);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = dp(3);
            mDots.addView(dot, lp);
        }
        mLayout.addView(mDots, dotsParams);

        mAdGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectDot(position % mImages.size());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // 从中间开始，左右都能滑动
        if (!images.isEmpty()) {
            int middle = Integer.MAX_VALUE / 2;
            mAdGallery.setSelection(middle - middle % images.size());
            selectDot(0);
        }
        if (isAutoSwitch && images.size() > 1) {
            mAdGallery.startAutoSwitch(switchTime);
        }
    }

    private void selectDot(int index) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == index ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mDots.getChildAt(i).setBackground(d);
        }
    }

    private int dp(float value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public View getLayout() {
        return mLayout;
    }

    public AdGallery getAdGallery() {
        return mAdGallery;
    }

    public void startAutoSwitch(long switchTime) {
        mAdGallery.startAutoSwitch(switchTime);
    }

    public void stopAutoSwitch() {
        mAdGallery.stopAutoSwitch();
    }

    private class AdAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position % mImages.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageInfo info = mImages.get(position % mImages.size());
            ImageLoaderUtil.displayImage(UrlTools.getCommpleteAddress(info.getCover()), iv);
            return iv;
        }
    }
}
