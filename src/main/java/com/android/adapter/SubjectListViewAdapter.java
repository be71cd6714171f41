/*
 * Fills each row of a list with the value text of a GetSubjectInfo item, inflating
 * choose_subject_item only when no tagged view can be reused and caching its TextView in a holder.
 */
package com.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.model.GetSubjectInfo;
import com.velsavo.android.R;

public class SubjectListViewAdapter extends ArrayListAdapter<GetSubjectInfo> {

    public SubjectListViewAdapter(Activity context) {
        super(context);
    }

    public final class SubjectListHolder {
        private TextView value;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubjectListHolder holder = null;

        // A recycled view without a tag is treated as new and inflated again.
        if (convertView != null && convertView.getTag() != null) {
            holder = (SubjectListHolder) convertView.getTag();
        } else {
            convertView = mContext.getLayoutInflater().inflate(R.layout.choose_subject_item, null);
            holder = new SubjectListHolder();
            holder.value = (TextView) convertView.findViewById(R.id.new_subject);
            convertView.setTag(holder);
        }

        GetSubjectInfo info = null;
        try {
            info = mList.get(position);
        } catch (Exception err) {
            // An index outside mList yields null instead of a row.
            return null;
        }

        holder.value.setText(info.getValue());

        return convertView;
    }
}
