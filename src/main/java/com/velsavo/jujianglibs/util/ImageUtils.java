package com.velsavo.jujianglibs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * 用 color 填充图片的不透明部分
     */
    public static Bitmap getAlphaBitmap(Bitmap src, int color) {
        Bitmap alpha = src.extractAlpha();
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawBitmap(alpha, 0, 0, paint);
        alpha.recycle();
        return out;
    }

    /**
     * 由图库返回的 uri 得到文件路径
     */
    public static String getAbsoluteImagePath(Context context, Uri uri) {
        return LocFileNameUtils.getPath(context, uri);
    }
}
