package com.velsavo.jujianglibs.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * MyRecycleAdapter 的条目缓存
 */
public class MyRecycleViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();

    public MyRecycleViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public MyRecycleViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public MyRecycleViewHolder setImage(int viewId, Context context, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageDrawable(ContextCompat.getDrawable(context, resId));
        return this;
    }

    /**
     * 头像
     */
    public MyRecycleViewHolder setHead(int viewId, String url) {
        ImageView iv = getView(viewId);
        ImageLoaderUtil.displayHead(url, iv);
        return this;
    }
}
