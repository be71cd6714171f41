/*
 * Shows a list of time strings in a list widget, one plain TextView per row.
 */
package com.android.activity.preparelessons.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 课前导学的上课时间，每行一个
 */
public class PrepareClassTimeAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mTimes;

    public PrepareClassTimeAdapter(Context context, List<String> times) {
        this.mContext = context;
        this.mTimes = times;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows.
        return mTimes == null ? 0 : mTimes.size();
    }

    @Override
    public String getItem(int position) {
        return mTimes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is already a TextView; otherwise a fresh unstyled
        // TextView is built, so every row uses the default text appearance.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        tv.setText(getItem(position));
        return tv;
    }
}
