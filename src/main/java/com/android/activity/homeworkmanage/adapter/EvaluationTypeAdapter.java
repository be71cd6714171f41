/*
 * Shows evaluation-type names as single-choice rows, checking the radio button of the row whose
 * index equals the stored selected position. Calling setPosition moves the check by redrawing
 * every row.
 */
package com.android.activity.homeworkmanage.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;

public class EvaluationTypeAdapter extends ArrayListAdapter<String> {

	/**
	 * 选填位置下标
	 */
	private int position;
	

	public int getPosition() {
		return position;
	}

	/**
	 * Any int is accepted, and an index outside the list leaves every row unchecked.
	 */
	public void setPosition(int pos) {
		this.position = pos;
		notifyDataSetChanged();
		
	}

	public EvaluationTypeAdapter(Activity context, int i) {
		super(context);
		this.position = i;
	}

	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	public String getItem(int i) {
		return mList == null ? null : mList.get(i);
	}

	public long getItemId(int i) {
		return 0L;
	}

	public View getView(int i, View convertView, ViewGroup viewgroup) {
		Viewholder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new Viewholder();
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.evaluation_type_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_evaluation_type);
			holder.checkButton = (RadioButton) convertView
					.findViewById(R.id.rb_evaluation_type);
		} else
			holder = (Viewholder) convertView.getTag();
		holder.name.setText(getItem(i));
				
		// The check state is set on every bind and is true only for the selected index. As a
		// result, exactly one row is checked when the index is in range, and none otherwise.
		if(position==i){
			holder.checkButton.setChecked(true);
		}else{
			holder.checkButton.setChecked(false);
		}

		return convertView;
	}

	private class Viewholder {
		public RadioButton checkButton;
		public TextView name;

	}
}
