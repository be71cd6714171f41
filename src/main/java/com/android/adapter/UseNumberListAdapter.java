/*
 * Lists attendance usage, putting each AttendanceUseInfo name and use count into the two TextViews
 * of a reused or newly inflated row; the holder in the view tag keeps the view lookups from
 * repeating.
 */
package com.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.model.AttendanceUseInfo;
import com.velsavo.android.R;

public class UseNumberListAdapter extends ArrayListAdapter<AttendanceUseInfo> {

    public UseNumberListAdapter(Activity context) {
        super(context);
    }

    public final class UseNumberListHolder {
        private TextView name;
        private TextView usecount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UseNumberListHolder holder = null;

        if (convertView != null && convertView.getTag() != null) {
            holder = (UseNumberListHolder) convertView.getTag();
        } else {
            convertView = mContext.getLayoutInflater().inflate(R.layout.use_number_list_item, null);
            holder = new UseNumberListHolder();
            holder.name = (TextView) convertView.findViewById(R.id.use_name);
            holder.usecount = (TextView) convertView.findViewById(R.id.use_count);
            convertView.setTag(holder);
        }

        AttendanceUseInfo info;
        try {
            info = mList.get(position);
        } catch (Exception err) {
            // Any failure to read the item, such as an index past the end of mList, returns null
            // for that row.
            return null;
        }
        holder.name.setText(info.getName().toString());
        // Joining with an empty string turns the count into text, so 7 becomes "7", before it is
        // shown.
        holder.usecount.setText("" + info.getUseCount());
        return convertView;
    }
}
