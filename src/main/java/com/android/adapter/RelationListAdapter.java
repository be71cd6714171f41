/*
 * Lists plain strings in one of two text views of a shared row layout. The type fixed at
 * construction picks the view: type 1 shows the strings as subject names, and any other value
 * shows them as job names.
 */
package com.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsavo.android.R;

import java.util.ArrayList;

public class RelationListAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<String> mlist;
    /**
     * Fixed for the adapter's life; showing the other kind of list needs a new adapter.
     */
    private int type;

    public RelationListAdapter(Activity activity, ArrayList<String> mlist, int type) {
        this.context = activity;
        this.mlist = mlist;
        this.type = type;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RelationHolder holder;
        // Inflates a new row through the activity's inflater when there is no view or the view has
        // no tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = context.getLayoutInflater().inflate(
                    R.layout.relation_subject_item, null);
            holder = new RelationHolder();
            holder.subject_name = (TextView) convertView.findViewById(R.id.subjectname);
            holder.job_name = (TextView) convertView.findViewById(R.id.rljob);
        } else {
            holder = (RelationHolder) convertView.getTag();
        }

        // Both views get their visibility set on every bind so only the chosen one shows; e.g.
        // type 2 hides subject_name and puts the string in job_name.
        if (type == 1) {
            holder.subject_name.setVisibility(View.VISIBLE);
            holder.job_name.setVisibility(View.GONE);
            holder.subject_name.setText(mlist.get(position));
        } else {
            holder.subject_name.setVisibility(View.GONE);
            holder.job_name.setVisibility(View.VISIBLE);
            holder.job_name.setText(mlist.get(position));
        }
        return convertView;
    }

    public final class RelationHolder {
        private TextView subject_name;
        private TextView job_name;
    }
}
