/*
 * Loads an image URL into an ImageView with Glide, after passing the URL through
 * UrlTools.getCommpleteAddress.
 */
package com.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.velsavo.jujianglibs.util.UrlTools;

/**
 * Glide 加载图片
 */
public class GlideTool {

	/**
	 * @param placeholder 占位图，0 表示不设置
	 */
	public static void setImg(Context context, ImageView imageView, String url, int placeholder) {
		DrawableRequestBuilder<String> builder = Glide.with(context).load(UrlTools.getCommpleteAddress(url));
		if (placeholder != 0) {
			// The same resource is shown while loading and when loading fails.
			builder = builder.placeholder(placeholder).error(placeholder);
		}
		builder.into(imageView);
	}
}
