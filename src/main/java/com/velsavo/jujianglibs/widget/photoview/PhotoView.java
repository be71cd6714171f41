/*
 * A TouchImageView subclass that adds nothing; both constructors pass straight to the parent,
 * which does all zoom and touch handling.
 */
package com.velsavo.jujianglibs.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.velsavo.jujianglibs.widget.TouchImageView;

/**
 * 可缩放查看的图片（大图预览页使用）
 */
public class PhotoView extends TouchImageView {

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
