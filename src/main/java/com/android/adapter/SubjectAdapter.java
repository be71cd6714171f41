/*
 * Shows subject names in a list and marks one row, chosen by the stored index, as selected: that
 * row gets a gray background and a visible check icon, and every other row is white with the icon
 * gone. Row views are reused through a holder kept in the view tag.
 */
package com.android.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.model.login.SubjectInfo;
import com.velsavo.android.R;

public class SubjectAdapter extends ArrayListAdapter<SubjectInfo> {

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
		// Redraws the list so the old and new selected rows repaint at once.
		notifyDataSetChanged();
	}
	
	private int position;
	
	public SubjectAdapter(Activity context,int p){
		super(context);
		this.position = p;
	}
	
	public final class SubjectHolder {
		public RelativeLayout mLayout;
		public ImageView checkIcon;
		public TextView subjectText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubjectHolder holder = null;
		
		if (convertView != null && convertView.getTag() != null) {
			holder = (SubjectHolder) convertView.getTag();
		} else {
			convertView = mContext.getLayoutInflater().inflate(R.layout.subject_list_item,null);
			holder = new SubjectHolder();
			holder.subjectText = (TextView) convertView.findViewById(R.id.subject_text);
			holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.subject_layout);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_icon);
			convertView.setTag(holder);
		}
		
		SubjectInfo info = null;
		try {
			info = mList.get(position);
		} catch (Exception err) {
			return null;
		}
		
		holder.subjectText.setText(info.getName());
		// The field this.position is the selected index, while the bare position is the row being
		// drawn, so with selection 2 only row 2 turns gray.
		if(this.position == position){
			holder.mLayout.setBackgroundColor(Color.GRAY);
			holder.checkIcon.setVisibility(View.VISIBLE);
		}else{
			holder.mLayout.setBackgroundColor(Color.WHITE);
			holder.checkIcon.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
