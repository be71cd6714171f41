package com.velsavo.jujianglibs.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：子类给出条目布局（getItemResource）并在 getItemView 中绑定数据
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> datas;

    public MyBaseAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    /**
     * 条目布局
     */
    public abstract int getItemResource();

    /**
     * 绑定条目
     */
    public abstract void getItemView(int position, View convertView, ViewHolder holder, T item);

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        if (datas == null || position < 0 || position >= datas.size()) {
            return null;
        }
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        getItemView(position, convertView, holder, getItem(position));
        return convertView;
    }

    public List<T> getItems() {
        return datas;
    }

    /**
     * 替换数据并刷新
     */
    public void setItems(List<T> items) {
        this.datas = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    /**
     * 条目视图缓存
     */
    public class ViewHolder {
        private final SparseArray<View> views = new SparseArray<View>();
        private final View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        public View getConvertView() {
            return convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (V) view;
        }

        public ViewHolder setText(int viewId, CharSequence text) {
            TextView tv = getView(viewId);
            tv.setText(text);
            return this;
        }

        public ViewHolder setImage(int viewId, int resId) {
            ImageView iv = getView(viewId);
            iv.setImageResource(resId);
            return this;
        }

        public ViewHolder setImage(int viewId, String url) {
            ImageView iv = getView(viewId);
            ImageLoaderUtil.displayImage(url, iv);
            return this;
        }

        /**
         * 头像
         */
        public ViewHolder setHead(int viewId, String url) {
            ImageView iv = getView(viewId);
            ImageLoaderUtil.displayHead(url, iv);
            return this;
        }

        public ViewHolder setVisibility(int viewId, int visibility) {
            getView(viewId).setVisibility(visibility);
            return this;
        }

        /**
         * 文字颜色（颜色资源id）
         */
        public ViewHolder setTextColor(int viewId, int colorResId) {
            TextView tv = getView(viewId);
            tv.setTextColor(tv.getResources().getColor(colorResId));
            return this;
        }
    }
}
