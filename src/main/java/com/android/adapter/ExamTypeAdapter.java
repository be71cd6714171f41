/*
 * Lists exam types, showing each ExamTypeInfo's type name in a row inflated from
 * exam_type_list_item and reused through ExamTypeHolder.
 */
package com.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.model.ExamTypeInfo;
import com.velsavo.android.R;

public class ExamTypeAdapter extends ArrayListAdapter<ExamTypeInfo> {

	public ExamTypeAdapter(Activity context) {
		super(context);
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ExamTypeHolder mExamTypeHolder;
		View view = null;
		if ((convertView != null) && (convertView.getTag() != null)) {
			mExamTypeHolder = (ExamTypeHolder) convertView.getTag();
		} else {
			convertView = mContext.getLayoutInflater().inflate(R.layout.exam_type_list_item, null);
			mExamTypeHolder = new ExamTypeHolder();
			mExamTypeHolder.mExamTypeText = (TextView) convertView.findViewById(R.id.exam_type);
			convertView.setTag(mExamTypeHolder);
		}
		ExamTypeInfo classInfo;
		// If mList.get throws, view is still null, and that null is returned before any text is
		// set.
		try {
			classInfo = mList.get(position);
			view = convertView;
		} catch (Exception e) {
			return view;
		}
		mExamTypeHolder.mExamTypeText.setText(classInfo.getTypeName());
		return view;
	}
	
	public final class ExamTypeHolder {
		public TextView mExamTypeText;
	}
	
}
