/*
 * Shows lessons from the list kept by ArrayListAdapter as rows with the lesson title. Each row
 * caches its title and release views in a tagged LessonsInfoHodler, and only the title is filled
 * in while binding.
 */
package com.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsavo.jujianglibs.bean.HomeWorkInfo;
import com.android.model.LessonsInfo;
import com.velsavo.android.R;

import java.util.ArrayList;

public class ReleseWorkAdapter extends ArrayListAdapter<LessonsInfo> {
    public ArrayList<HomeWorkInfo> arr;

    public ReleseWorkAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final LessonsInfoHodler holder;

        // A recycled view without a tag is treated like no view, so a new row is inflated and
        // tagged.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mContext.getLayoutInflater().inflate(
                    R.layout.release_work, null);
            holder = new LessonsInfoHodler();
            holder.title = (TextView) convertView.findViewById(R.id.shomework);
            holder.releaseButton = (TextView) convertView.findViewById(R.id.isrelease);
            convertView.setTag(holder);
        } else {
            holder = (LessonsInfoHodler) convertView.getTag();
        }

        LessonsInfo item = null;
        // A position missing from mList makes getView return null instead of a row.
        try {
            item = mList.get(position);
        } catch (Exception e) {
            return null;
        }
        //课程标题
        holder.title.setText(item.getTitle());

        return convertView;
    }

    public final class LessonsInfoHodler {
        private TextView title;
        private TextView releaseButton;
    }

}
