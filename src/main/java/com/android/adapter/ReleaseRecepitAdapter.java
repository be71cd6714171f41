/*
 * Lists the usernames of a notice's recipients, one text view per row, cached in a tagged mHolder.
 * Paging state is kept here with getters and setters for the loading code. setData swaps in a
 * whole new list and redraws.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.model.GetViewOrNoViewInfo;
import com.velsavo.android.R;

import java.util.ArrayList;

/**
 * 发布通知，获取班级名单
 *
 */
public class ReleaseRecepitAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GetViewOrNoViewInfo> mList;
    /**
     * isLoading starts true and isOver starts false; the adapter only stores these values and
     * leaves their meaning to its callers.
     */
    private boolean isLoading = true;
    private boolean isOver = false;
    private int pageNum;
    private int totalPage;

    public ReleaseRecepitAdapter(Context context, ArrayList<GetViewOrNoViewInfo> mList) {
        this.context = context;
        this.mList = mList;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public boolean isOver() {
        return isOver;
    }

    public void setOver(boolean isOver) {
        this.isOver = isOver;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the real element at the position, and getItemId below returns the position
        // itself.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mHolder holder;
        // A missing view or a missing tag both lead to a fresh inflation, so the cast below only
        // sees views tagged here.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.release_recepit_name, null);
            holder = new mHolder();
            holder.name = (TextView) convertView
                    .findViewById(R.id.releasereceiptnames);
            convertView.setTag(holder);
        } else {
            holder = (mHolder) convertView.getTag();
        }
        GetViewOrNoViewInfo info = mList.get(position);
        holder.name.setText(info.getUsername());

        return convertView;
    }

    /**
     * Keeps the passed list by reference rather than copying it, so later changes to it show on
     * the next redraw; notifyDataSetChanged makes the list call getCount again and rebind.
     */
    public void setData(ArrayList<GetViewOrNoViewInfo> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public final class mHolder {
        private TextView name;
    }

}
