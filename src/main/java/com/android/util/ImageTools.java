/*
 * Two static helpers: one returns a new rounded-corner copy of a bitmap, leaving the input
 * untouched; the other deletes one named file.
 */
package com.android.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;

/**
 * 图片处理
 */
public class ImageTools {

	/**
	 * 圆角图片，roundPx 为圆角半径
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		// The rounded rectangle is drawn first as a mask; SRC_IN then keeps source pixels only
		// where it was drawn, so reversing the order loses the rounding.
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 删除 path 目录下名为 photoName 的文件
	 */
	public static boolean deletePhotoAtPathAndName(String path, String photoName) {
		if (photoName == null || photoName.length() == 0) {
			return false;
		}
		File file = new File(path, photoName);
		// False for a directory, a missing file or a failed delete; a null path resolves photoName
		// on its own.
		return file.isFile() && file.delete();
	}
}
