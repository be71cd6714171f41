/*
 * Shows each OtherClassInfo from the inherited list as a single row with its class name. It reuses
 * a cached holder whenever the recycled view carries one.
 */
package com.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.model.OtherClassInfo;
import com.velsavo.android.R;

/**
 * 班级列表适配器
 */
public class NewClassListViewAdapter extends ArrayListAdapter<OtherClassInfo>{

	public NewClassListViewAdapter(Activity context) {
		super(context);
	}

	public final class ClassesListHolder {
		private TextView classes;
	}
	
	@Override
	public int getCount() {
		return super.getCount();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ClassesListHolder mSchoolListHolder;
		// A view with no tag is inflated afresh as well, so the cast below only ever sees a tag
		// set here.
		if (convertView == null || convertView.getTag()==null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.new_classname_item, null);
			mSchoolListHolder = new ClassesListHolder();
			mSchoolListHolder.classes = (TextView) convertView.findViewById(R.id.new_classes);
			convertView.setTag(mSchoolListHolder);
		} else {
			mSchoolListHolder = (ClassesListHolder) convertView.getTag();
		}
		OtherClassInfo otherClassInfo;
		try {
			// The lookup reads the inherited mList by position.
			otherClassInfo = mList.get(position);
		} catch (Exception e) {
			return null;
		}	
		mSchoolListHolder.classes.setText(otherClassInfo.getClassName());
		return convertView;
	}

}
