// Stand-in for yanzhenjie SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe; the served
// recyclerview-swipe 1.1.4 stands on the support RecyclerView, not AndroidX): one menu button.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

public class SwipeMenuItem {

    final Context context;
    Drawable background;
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.MATCH_PARENT;
    String text;
    int textColor;
    int textSize;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundDrawable(Drawable drawable) {
        background = drawable;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    /** Text size in sp. */
    public SwipeMenuItem setTextSize(int size) {
        textSize = size;
        return this;
    }
}
