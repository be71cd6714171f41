/*
 * Shows notice view records as rows with the student name, the parent name and the notice content.
 * Each row's three text views are cached in a ViewHolder set as the view tag. The data comes
 * straight from the list given to the constructor, held by reference, so the caller's changes
 * appear after notifyDataSetChanged.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.model.NoticeIsLookInfo;
import com.velsavo.android.R;

import java.util.List;

public class NoticeManageIsLookAdapter extends BaseAdapter {
    private Context mContext;
    private List<NoticeIsLookInfo> mList;

    public NoticeManageIsLookAdapter(Context mContext,
            List<NoticeIsLookInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return no real data; bound rows read mList by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHodler;
        // A missing view and a missing tag both lead to a fresh inflation, so the cast below only
        // ever sees views tagged here.
        if (convertView == null || convertView.getTag() == null) {
            mHodler = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.notice_infomation_item, null);
            mHodler.Name = (TextView) convertView.findViewById(R.id.tv_hm_name);
            mHodler.fatherName = (TextView) convertView
                    .findViewById(R.id.tv_notic_parentname);
            mHodler.content = (TextView) convertView
                    .findViewById(R.id.tv_noticecontent);
            convertView.setTag(mHodler);
        } else {
            mHodler = (ViewHolder) convertView.getTag();
        }
        final NoticeIsLookInfo info = mList.get(position);
        mHodler.Name.setText(info.getStudentName());
        mHodler.fatherName.setText(info.getFatherName());
        mHodler.content.setText(info.getContent());
        return convertView;

    }

    /**
     * Only Name, fatherName and content are assigned in getView; the other fields stay null in
     * this adapter.
     */
    static class ViewHolder {
        RelativeLayout label;

        TextView flagstudent;
        TextView falghifather;
        TextView flagteacherevaluation;
        TextView flagparentevaluation;
        TextView fatherName;
        TextView Name;
        TextView content;
        TextView status;
        TextView parentStatusText;
        View parentStatus;
        RadioButton choose;
    }
}
