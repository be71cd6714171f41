/*
 * Shows a single-choice list of courses, where each row has the course name and a radio button.
 * Only the row whose index equals the stored position is checked. setPosition changes that index
 * and redraws, and getPosition reads it back.
 */
package com.android.activity.homeworkmanage.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.activity.homeworkmanage.model.SchoolCourse;
import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;

public class SchoolCourseListAdapter extends ArrayListAdapter<SchoolCourse> {
	
	/**
	 * Index of the checked row; it is given in the constructor and is not range-checked against
	 * the list.
	 */
	private int position;
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
		notifyDataSetChanged();
	}

	public SchoolCourseListAdapter(Activity context,int position) {
		super(context);
		this.position = position;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public SchoolCourse getItem(int position) {
		return mList==null?null:mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A view is reused only if it carries a holder tag; otherwise a fresh row is inflated and
		// tagged.
		if(convertView != null && convertView.getTag() != null){
			holder = (ViewHolder) convertView.getTag();
		}else{
			
			convertView = mContext.getLayoutInflater().inflate(R.layout.work_state_item, null);
			holder = new ViewHolder();
			
			holder.name = (TextView) convertView.findViewById(R.id.workbook_text);
			holder.checkButton = (RadioButton) convertView
					.findViewById(R.id.workbook_check);
			convertView.setTag(holder);
		}
		SchoolCourse course = getItem(index);
		if(course!=null){
			holder.name.setText(course.getcName());
			// Both branches set the radio button because a recycled row may still be checked from
			// an earlier index.
			if(position == index){
				holder.checkButton.setChecked(true);
			}else{
				holder.checkButton.setChecked(false);
			}
		}
		
		
		return convertView;
	}

	final class ViewHolder {
		public RadioButton checkButton;
		public TextView name;
	}

}
