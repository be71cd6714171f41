/*
 * Pairs a title with an optional drawable for one action entry; constructors take both directly or
 * resolve resource ids through a Context, and callers read the public fields.
 */
package com.android.activity.im.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {
    public CharSequence mTitle;
    public Drawable mDrawable;

    public ActionItem(Drawable drawable, CharSequence charSequence) {
        mDrawable = drawable;
        mTitle = charSequence;
    }

    public ActionItem(CharSequence charSequence) {
        // No icon here, so any reader of mDrawable must handle null.
        mDrawable = null;
        mTitle = charSequence;
    }

    public ActionItem(Context c, int titleId, int drawableId) {
        // Both lookups throw if a resource id is not found.
        mTitle = c.getResources().getText(titleId);
        mDrawable = c.getResources().getDrawable(drawableId);
    }

    public ActionItem(Context c, CharSequence charSequence, int drawableId) {
        mTitle = charSequence;
        mDrawable = c.getResources().getDrawable(drawableId);
    }

    public void setItemTv(CharSequence charSequence) {
        this.mTitle = charSequence;
    }
}
