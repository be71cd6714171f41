/*
 * Shows calendar plan entries in a list, each row with the entry's content and a time label, and
 * filters them by a date. updateData makes the shown list and the full source list the same list.
 * The filter reads the full list and replaces only the shown list, so getCount, getItem and
 * getView read whatever the last filter or update left. An empty filter string restores the full
 * list.
 */
package com.android.activity.oa.calendar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.android.activity.oa.calendar.model.OaCalendarData;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class CalendarPlanAdapter extends BaseAdapter implements Filterable {

    private MyFilter myFilter;
    /**
     * Rows currently displayed. They are replaced by updateData and by each filter result.
     */
    private List<OaCalendarData> mData = new ArrayList<OaCalendarData>();
    /**
     * Full list that the filter searches. After updateData it is the same list object as mData,
     * not a copy.
     */
    private List<OaCalendarData> mCalendarUnfilteredData;
    private Context mContext;

    public CalendarPlanAdapter(Context context, List<OaCalendarData> details) {
        mContext = context;
        updateData(details);
    }

    public void updateData(List<OaCalendarData> details) {
        if (details == null) {
            mData = new ArrayList<OaCalendarData>();
        } else {
            mData = details;
        }
        mCalendarUnfilteredData = mData;
        notifyDataSetChanged();
    }

    /**
     * Until a filter runs, both fields point to the list passed to updateData, so this empties
     * that list itself. After a filter, the filtered list and the full list are each cleared.
     */
    public void clear() {
        mData.clear();
        mCalendarUnfilteredData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public OaCalendarData getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // A recycled row keeps its TextViews in a ViewHolder tag, so findViewById only runs when a
        // row is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.oa_calendar_detail_list_item, null);
            holder.mTvTitle = (TextView) view.findViewById(R.id.tv_oa_calendar_detail_item_title);
            holder.mTvTime = (TextView) view.findViewById(R.id.tv_oa_calendar_detail_item_time);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        OaCalendarData detail = getItem(position);
        if (detail != null) {
            holder.mTvTitle.setText(detail.getContent());
            StringBuffer buffer = new StringBuffer();
            // Without an end time, the label is the start time minus its first five and last three
            // characters. With an end time, each time drops its first five characters, has '-'
            // turned into 月 and gets 日 appended, and the two are joined by '-'.
            if (TextUtils.isEmpty(detail.getPlanEndTime())) {
                buffer.append(detail.getPlanStartTime().substring(5, detail.getPlanStartTime().length() - 3));
            } else {
                buffer.append(detail.getPlanStartTime().substring(5, detail.getPlanStartTime().length()).replace("-", "月"));
                buffer.append("日");
                buffer.append("-");
                buffer.append(detail.getPlanEndTime().substring(5, detail.getPlanEndTime().length()).replace("-", "月"));
                buffer.append("日");
            }

            holder.mTvTime.setText(buffer.toString());
        }

        return view;
    }

    private class ViewHolder {
        TextView mTvTitle;
        TextView mTvTime;
    }

    @Override
    public Filter getFilter() {
        if (myFilter == null) {
            myFilter = new MyFilter();
        }
        return myFilter;
    }

    private class MyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            // Returning null makes publishResults keep the current rows.
            if (mCalendarUnfilteredData == null) {
                return null;
            }
            if (constraint == null || constraint.length() == 0) {
                List<OaCalendarData> list = mCalendarUnfilteredData;
                result.values = list;
                result.count = list.size();
            } else {
                String filterString = constraint.toString();
                List<OaCalendarData> filterList = new ArrayList<OaCalendarData>();
                for (OaCalendarData calendar : mCalendarUnfilteredData) {
                    String begin = null;
                    String end = null;
                    // Entries flagged "1" are matched on their full start-to-end span. Other
                    // entries use only the start time cut at its last space, as both ends of the
                    // range.
                    if ("1".equals(calendar.getIsMultiselect())) {
                        begin = calendar.getPlanStartTime();
                        end = calendar.getPlanEndTime();
                    } else {
                        if (calendar.getPlanStartTime() != null) {
                            begin = calendar.getPlanStartTime().substring(0, calendar.getPlanStartTime().lastIndexOf(" "));
                        }
                        end = begin;
                    }
                    // The constraint is checked against the range with the yyyy-MM-dd pattern, and
                    // matching entries keep their original order.
                    if (DateUtil.withInTimeRange(begin, end, filterString, "yyyy-MM-dd")) {
                        filterList.add(calendar);
                    }
                }

                result.values = filterList;
                result.count = filterList.size();
            }

            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results == null) {
                return;
            }
            mData = (List<OaCalendarData>) results.values;
            // An empty result invalidates the data set instead of only notifying a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
}
