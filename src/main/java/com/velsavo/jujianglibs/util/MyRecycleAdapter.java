package com.velsavo.jujianglibs.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 RecyclerView 适配器：子类给出条目布局并在 getItemView 中绑定
 */
public abstract class MyRecycleAdapter<T> extends RecyclerView.Adapter<MyRecycleViewHolder> {
    protected Context mContext;
    protected List<T> datas;
    private OnItemClickListener mOnItemClickListener;

    public MyRecycleAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract int getItemResource();

    public abstract void getItemView(MyRecycleViewHolder holder, int position, T item);

    @Override
    public MyRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyRecycleViewHolder(LayoutInflater.from(mContext).inflate(getItemResource(), parent, false));
    }

    @Override
    public void onBindViewHolder(final MyRecycleViewHolder holder, int position) {
        getItemView(holder, position, getItemForPosition(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(v, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItemForPosition(int position) {
        if (datas == null || position < 0 || position >= datas.size()) {
            return null;
        }
        return datas.get(position);
    }

    /**
     * 替换数据并刷新
     */
    public void setItems(List<T> items) {
        this.datas = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }
}
