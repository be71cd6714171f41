/*
 * Shows a single-choice list of names, each with a radio button that is checked only on the row
 * whose index equals the stored position. The check state is set only while a row binds. After
 * setPosition, rows show the new choice only once they are bound again, for example after
 * notifyDataSetChanged.
 */
package com.android.activity.classshow.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.adapter.ArrayListAdapter;
import com.android.model.HomeWorkStateInfo;
import com.velsavo.android.R;

public class EvaluateTypeAdapter extends ArrayListAdapter<HomeWorkStateInfo> {
	
	/**
	 * Index of the checked row; a value matching no row leaves every button unchecked.
	 */
	private int position;
	
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	private final class Holder {
		private TextView name;
		private RadioButton button;
	}
	public EvaluateTypeAdapter(Activity context,int position) {
		super(context);
		this.position=position;
	}
	@Override
	public View getView(int posit, View convertView, ViewGroup arg2) {
		Holder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new Holder();
			convertView = mContext.getLayoutInflater().inflate(R.layout.view_list_item, null);
			holder.name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.button=(RadioButton)convertView.findViewById(R.id.check_button);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		HomeWorkStateInfo info;
		try {
			info = mList.get(posit);
		} catch (Exception e) {
			return null;
		}
		holder.name.setText(info.getName());
		// Both branches set the state, so a reused row never keeps an old check.
		if (position==posit) {
			holder.button.setChecked(true);
		}else{
			holder.button.setChecked(false);
		}
		return convertView;
	}

}
