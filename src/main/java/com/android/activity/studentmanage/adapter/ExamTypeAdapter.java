/*
 * Shows a list of exam types, one row per ExamTypeInfo, with only its type name displayed; rows
 * are recycled through a tagged holder.
 */
package com.android.activity.studentmanage.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.adapter.ArrayListAdapter;
import com.android.model.ExamTypeInfo;
import com.velsavo.android.R;

/**
 * 考试类型
 */
public class ExamTypeAdapter extends ArrayListAdapter<ExamTypeInfo> {

	public ExamTypeAdapter(Activity context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ExamTypeHolder holder = null;

		// Reuse happens only when the recycled view has a holder tag; otherwise a row is inflated
		// and tagged.
		if (view != null && view.getTag() != null) {
			holder = (ExamTypeHolder) view.getTag();
		} else {
			view = mContext.getLayoutInflater().inflate(R.layout.exam_type_list_item, null);

			holder = new ExamTypeHolder();

			holder.mExamTypeText = (TextView) view.findViewById(R.id.exam_type);
			
			view.setTag(holder);
		}

		ExamTypeInfo item = null;

		// Any failure reading mList at this position makes getView return null instead of a row.
		try {
			item = mList.get(position);
		} catch (Exception e) {
			return null;
		}

		holder.mExamTypeText.setText(item.getTypeName());

		return view;
	}
	
	public final class ExamTypeHolder {
		public TextView mExamTypeText;
	}
}
