package com.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.model.HomeWorkStateInfo;
import com.velsavo.android.R;

/**
 * List of homework states where the row at the stored position has its radio button checked on
 * each bind.
 */
public class HomeWorkListAdapter extends ArrayListAdapter<HomeWorkStateInfo>{
	private int position;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
		// Rebinds the rows so the new selected position is shown at once.
		notifyDataSetChanged();
	}

	public HomeWorkListAdapter(Activity context,int position) {
		super(context);
		this.position = position;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeWorkState homeworkstate;
		if ((convertView != null) && (convertView.getTag() != null)) {
			homeworkstate = (HomeWorkState) convertView.getTag();
		} else {
			convertView = mContext.getLayoutInflater().inflate(R.layout.work_state_item, null);
			homeworkstate = new HomeWorkState();
			homeworkstate.name = (TextView) convertView.findViewById(R.id.workbook_text);
			homeworkstate.checkButton = (RadioButton) convertView.findViewById(R.id.workbook_check);
			convertView.setTag(homeworkstate);
		}
		HomeWorkStateInfo homeworkStateinfo = null;
		try {
			// Any failure is swallowed, and then the null info makes the next line throw.
			homeworkStateinfo = mList.get(position);
		} catch (Exception e) {
		}
		homeworkstate.name.setText(homeworkStateinfo.getName());
		// Each bind sets the check from the selected position, so the selected row is checked
		// and every other row, including a recycled view, is unchecked.
		homeworkstate.checkButton.setChecked(this.position == position);
		return convertView;
	}
	
	public final class HomeWorkState{
		public TextView name;
		public RadioButton checkButton;
	}


}
