/*
 * Shows the class names of one HomeWorkInfo, reading its class list on every call: getCount uses
 * the list's size and getView binds the class at the row index. Rows are reused through a holder
 * stored in the view tag.
 */
package com.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.ClassObjInfo;
import com.velsavo.jujianglibs.bean.HomeWorkInfo;

public class WorkManageClassAdapter extends BaseAdapter {
    private HomeWorkInfo workManageInfo;
    private Activity mContext;
    /**
     * Holds the class last bound by getView; it is overwritten on each call and not tied to any
     * row.
     */
    private ClassObjInfo info;

    public WorkManageClassAdapter(Activity context, HomeWorkInfo workManageInfo) {
        this.workManageInfo = workManageInfo;
        this.mContext = context;
    }

    public final class ClassesListHolder {
        private TextView classes;
    }

    @Override
    public int getCount() {
        return workManageInfo.getClassObj().size();
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed here, since rows read workManageInfo directly, and getItemId gives
        // 0 for every row.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassesListHolder holder = null;

        if (convertView != null && convertView.getTag() != null) {
            holder = (ClassesListHolder) convertView.getTag();
        } else {
            convertView = mContext.getLayoutInflater().inflate(R.layout.new_classname_item, null);
            holder = new ClassesListHolder();
            holder.classes = (TextView) convertView.findViewById(R.id.new_classes);
            convertView.setTag(holder);
        }

        try {
            info = workManageInfo.getClassObj().get(position);
        } catch (Exception err) {
            // Any failure to read the class at this index returns null instead of a row.
            return null;
        }
        holder.classes.setText(info.getClassName());
        return convertView;
    }

}
