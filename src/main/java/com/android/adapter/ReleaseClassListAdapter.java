/*
 * Lists class names inside a dialog, inflating rows with the dialog's own layout inflater, so the
 * adapter needs no separate Context. Each row caches its single text view in a tagged
 * ClassesListHolder.
 */
package com.android.adapter;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.model.ClassInfo;
import com.velsavo.android.R;

import java.util.ArrayList;

public class ReleaseClassListAdapter extends BaseAdapter {
    private Dialog dialog;
    private ArrayList<ClassInfo> mclassinfo;

    public ReleaseClassListAdapter(Dialog dialog, ArrayList<ClassInfo> mclassinfo) {
        this.dialog = dialog;
        this.mclassinfo = mclassinfo;
    }

    @Override
    public int getCount() {
        return mclassinfo.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item and id 0; rows read mclassinfo by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ClassesListHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = dialog.getLayoutInflater().inflate(R.layout.release_class_item, null);
            holder = new ClassesListHolder();
            holder.classes = (TextView) convertView.findViewById(R.id.release_classes);
            convertView.setTag(holder);
        } else {
            holder = (ClassesListHolder) convertView.getTag();
        }
        // Only the class name is shown; the other ClassInfo fields play no part in the row.
        holder.classes.setText(mclassinfo.get(position).getClassName());
        return convertView;
    }

    public final class ClassesListHolder {
        private TextView classes;
    }
}
