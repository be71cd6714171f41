// Stand-in for the ArcSoft face engine's util.ImageUtils: bitmap helpers for the engine's BGR24
// input (width cut to a multiple of 4; pixels as blue, green, red bytes).
package com.arcsoft.face.util;

import android.graphics.Bitmap;

public class ImageUtils {
    public static Bitmap alignBitmapForBgr24(Bitmap bitmap) {
        int width = bitmap.getWidth() & ~3;
        if (width == bitmap.getWidth()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, width, bitmap.getHeight());
    }

    public static byte[] bitmapToBgr24(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] bgr = new byte[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            bgr[i * 3] = (byte) pixels[i];
            bgr[i * 3 + 1] = (byte) (pixels[i] >> 8);
            bgr[i * 3 + 2] = (byte) (pixels[i] >> 16);
        }
        return bgr;
    }
}
