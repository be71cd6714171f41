/*
 * Routes each image value that SimpleAdapter binds as text to ImageLoaderUtil.displayImage;
 * Integer values still go to SimpleAdapter's int overload, which sets them as resource ids.
 */
package com.android.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.velsavo.jujianglibs.util.ImageLoaderUtil;

import java.util.List;
import java.util.Map;

/**
 * SimpleAdapter 的图片项按地址加载网络/本地图片（而不是当作资源 id）
 */
public class ImageLoaderSimpleAdapter extends SimpleAdapter {

	public ImageLoaderSimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
	}

	@Override
	public void setViewImage(ImageView v, String value) {
		ImageLoaderUtil.displayImage(value, v);
	}
}
