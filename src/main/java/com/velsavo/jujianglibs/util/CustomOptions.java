package com.velsavo.jujianglibs.util;

import android.graphics.Bitmap;

import com.example.jujianglibs.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载的显示选项
 */
public class CustomOptions {

    public static DisplayImageOptions getOptions() {
        return getOptions(R.drawable.empty_photo);
    }

    /**
     * 加载中、地址为空、加载失败都显示 defaultImg
     */
    public static DisplayImageOptions getOptions(int defaultImg) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImg)
                .showImageForEmptyUri(defaultImg)
                .showImageOnFail(defaultImg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 头像
     */
    public static DisplayImageOptions getHeadIconOptions() {
        return getOptions(R.drawable.default_head_icon);
    }
}
