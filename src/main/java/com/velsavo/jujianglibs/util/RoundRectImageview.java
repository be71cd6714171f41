/*
 * Draws an image clipped to a rectangle whose corners are rounded by 20 pixels. onLayout stores
 * the view's width and height, and onDraw builds a path from them, clips the canvas to it and then
 * lets the image view draw inside the clip. Views narrower than 20 or no taller than 20 are drawn
 * unclipped.
 */
package com.velsavo.jujianglibs.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RoundRectImageview extends AppCompatImageView {
    float height;
    float width;
    public RoundRectImageview(Context context){
        this(context,null);
    }
    public RoundRectImageview(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }
    public RoundRectImageview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The value is in raw pixels with no density scaling. Each corner is a quadratic curve
        // whose control point is the corner itself, for example the top-right curve runs from
        // (width-20, 0) to (width, 20).
        int halfDegree = 20;
        if (width >= halfDegree && height > halfDegree){
            Path clipPath = new Path();
            clipPath.moveTo(halfDegree,0);
            clipPath.lineTo(width-halfDegree,0);
            clipPath.quadTo(width,0,width,halfDegree);
            clipPath.lineTo(width,height-halfDegree);
            clipPath.quadTo(width,height,width-halfDegree,height);
            clipPath.lineTo(halfDegree,height);
            clipPath.quadTo(0,height,0,height-halfDegree);
            clipPath.lineTo(0,halfDegree);
            clipPath.quadTo(0,0,halfDegree,0);

            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
