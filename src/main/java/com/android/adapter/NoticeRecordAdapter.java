/*
 * Lists published notices with title, class name, date and a read summary. Besides binding rows,
 * it stores paging state (a loading flag, an end flag, the current page and the total pages)
 * through plain getters and setters for the code that fetches pages. The adapter itself never
 * changes these values. The list is held by reference, so pages the caller appends appear after
 * notifyDataSetChanged.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.model.PublishNoticeList;
import com.velsavo.android.R;
import com.tools.component.httpclient.HttpConfig;

import java.util.List;

public class NoticeRecordAdapter extends BaseAdapter {
    private Context context;
    private List<PublishNoticeList> mlist;
    /**
     * Starts true, so a caller that checks it before the first load sees a load as under way.
     */
    private boolean isLoading = true;
    /**
     * Starts false; only the caller sets it, and nothing in this class reads it.
     */
    private boolean isOver = false;
    private int pageNum;
    private int totalPage;
    private HttpConfig mHttpConfig;

    public NoticeRecordAdapter(Context context,
            List<PublishNoticeList> mlist, HttpConfig mHttpConfig) {
        this.context = context;
        this.mlist = mlist;
        this.mHttpConfig = mHttpConfig;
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

    public int getCount() {
        return mlist.size();
    }

    public Object getItem(int position) {
        return mlist.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final mHolder holder;
        // Only a null view triggers inflation; any non-null view is assumed to carry an mHolder
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.release_item, null);
            holder = new mHolder();
            holder.title = (TextView) convertView
                    .findViewById(R.id.releasetitle);
            holder.mans = (TextView) convertView.findViewById(R.id.mans);
            holder.rightbracket = (TextView) convertView
                    .findViewById(R.id.rightbracket);
            holder.noticeclassname = (TextView) convertView
                    .findViewById(R.id.releaseclass);
            holder.noticedata = (TextView) convertView
                    .findViewById(R.id.releasedata);
            holder.noreceipt = (TextView) convertView
                    .findViewById(R.id.noreceipt);
            holder.allread = (TextView) convertView.findViewById(R.id.allread);
            convertView.setTag(holder);
        } else {
            holder = (mHolder) convertView.getTag();
        }
        // When no one is left unread, the count is hidden, and either the no-receipt or the
        // all-read label shows depending on whether getReceipt is 0. Otherwise both labels are
        // hidden and the count is shown with its bracket; e.g. 3 unread shows "3". Every branch
        // sets all four views, so a recycled row keeps nothing from its previous item.
        if (mlist.get(position).getNoViewTotalNum() == 0) {
            holder.mans.setVisibility(View.GONE);
            if (mlist.get(position).getReceipt() == 0) {
                holder.allread.setVisibility(View.GONE);
                holder.rightbracket.setVisibility(View.GONE);
                holder.noreceipt.setVisibility(View.VISIBLE);
            } else {
                holder.noreceipt.setVisibility(View.GONE);
                holder.rightbracket.setVisibility(View.GONE);
                holder.allread.setVisibility(View.VISIBLE);
            }

        } else {
            holder.allread.setVisibility(View.GONE);
            holder.noreceipt.setVisibility(View.GONE);
            holder.rightbracket.setVisibility(View.VISIBLE);
            holder.mans.setVisibility(View.VISIBLE);
            // Appending "" turns the int into its decimal text; passing the int alone to setText
            // would be taken as a string resource id.
            holder.mans.setText(mlist.get(position).getNoViewTotalNum() + "");
        }
        holder.title.setText(mlist.get(position).getTitle());
        holder.noticeclassname.setText(mlist.get(position).getClassname());
        holder.noticedata.setText(mlist.get(position).getNoticedate());
        return convertView;
    }

    public final class mHolder {
        private TextView title;
        private TextView mans;
        private TextView rightbracket;
        private TextView noticeclassname;
        private TextView noticedata;
        private TextView noreceipt;
        private TextView allread;
    }

}
