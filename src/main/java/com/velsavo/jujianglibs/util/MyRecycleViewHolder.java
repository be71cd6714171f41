package com.velsavo.jujianglibs.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.velsavo.jujianglibs.util.recyclerView.BaseRecycleHolder;

/**
 * MyRecycleAdapter 的条目缓存
 */
public class MyRecycleViewHolder extends BaseRecycleHolder {

    public MyRecycleViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int viewId) {
        return findView(viewId);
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
