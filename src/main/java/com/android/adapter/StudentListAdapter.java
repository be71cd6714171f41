/*
 * Lists students by name and number, drawing from ArrayListAdapter's list. It also holds an index
 * set at construction and changed through setPosition, which redraws the whole list. getView binds
 * by its own position parameter.
 */
package com.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.activity.homeworkmanage.model.StudentsInfo;
import com.velsavo.android.R;

public class StudentListAdapter extends ArrayListAdapter<StudentsInfo> {

    /**
     * An index chosen by the caller; getView's parameter of the same name hides it inside that
     * method.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        // Redraws every visible row after the index changes.
        notifyDataSetChanged();
    }

    public StudentListAdapter(Activity context, int p) {
        super(context);
        position = p;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final SubjectHolder holder;

        // A missing view or a missing tag both lead to a fresh inflation, so the cast below only
        // sees views tagged here.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mContext.getLayoutInflater().inflate(
                    R.layout.student_delet_item, null);
            holder = new SubjectHolder();
            holder.studentName = (TextView) convertView
                    .findViewById(R.id.tv__delet_studentname);
            holder.studentId = (TextView) convertView.findViewById(R.id.tv__delet_studentid);
            convertView.setTag(holder);
        } else {
            holder = (SubjectHolder) convertView.getTag();
        }

        StudentsInfo item = null;
        // An out-of-range position makes getView return null instead of a row.
        try {
            item = mList.get(position);
        } catch (Exception e) {
            return null;
        }
        holder.studentName.setText(item.getStuName());
        // A null student number is shown as an empty string, so a recycled row never keeps the
        // previous student's number.
        holder.studentId.setText(item.getStuNo()==null?"":item.getStuNo());

        return convertView;
    }

    public final class SubjectHolder {
        public TextView studentName;
        public TextView studentId;
    }

}
