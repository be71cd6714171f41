/*
 * Shows a list of SubjectInfo courses, each row with the course name and a radio button, with
 * exactly one row position marked as selected. The selection is a single index held in the
 * adapter. setPosition changes it and redraws the list, and getView checks the radio button only
 * on the row whose index matches.
 */
package com.android.activity.preparelessons.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.adapter.ArrayListAdapter;
import com.android.model.login.SubjectInfo;
import com.velsavo.android.R;

/**
 * The selected index starts at 0, so the first row shows as checked before any setPosition call.
 * An index past the end of the list checks no row.
 */
public class CourseListAdapter extends ArrayListAdapter<SubjectInfo> {
    //记录当前选中的课程条目
    private int mSelectPosition = 0;
    /**
     * Provides a reference for the {@link android.content.Context} for subclasses.
     *
     * @param mContext
     */
    public CourseListAdapter(Activity mContext) {
        super(mContext);
    }

    public int getPosition(){
        return mSelectPosition;
    }

    public void setPosition(int position){
        this.mSelectPosition = position;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public SubjectInfo getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder ;
        // A recycled view that carries no holder tag is inflated again rather than cast.
        if(view == null || view.getTag() == null){
            view = mContext.getLayoutInflater().inflate(R.layout.work_state_item,null);
            holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.workbook_text);
            holder.checkButton = (RadioButton) view.findViewById(R.id.workbook_check);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        final SubjectInfo subjectInfo = getItem(i);
        if(subjectInfo != null){
            holder.name.setText(subjectInfo.getName());
            // The radio state is set both ways on every bind, because a recycled view may still
            // carry the check from another row. If getItem returns null, the row keeps its old
            // text and check.
            if(mSelectPosition == i){
                holder.checkButton.setChecked(true);
            }else{
                holder.checkButton.setChecked(false);
            }
        }
        return view;
    }

    static class ViewHolder{
        private TextView name;
        private RadioButton checkButton;
    }
}
