/*
 * Fills a list with one text row per string in mList, showing the check image only on rows whose
 * text exactly matches one of the comma-separated entries in the default string. Rows are recycled
 * through a Holder kept in the view tag.
 */
package com.android.activity.relation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavo.android.R;

import java.util.ArrayList;

/*自定义的列表*/
public class ButtonCheckBoxChooseAdapter extends BaseAdapter {
	Activity context;
	ArrayList<String> mList;
	private String defauleString;

	class Holder {
		TextView text;
		ImageView checkBox;
	}

	/**
	 * defaulestring must not be null, because every getView call splits it.
	 */
	public ButtonCheckBoxChooseAdapter(Activity context,
			ArrayList<String> mList, String defaulestring) {
		this.context = context;
		this.mList = mList;	
		this.defauleString=defaulestring;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Views are inflated and looked up only for a new row; a recycled row reuses the Holder
		// cached in its tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.control_checkbox_item, null);
			holder.text = (TextView) convertView.findViewById(R.id.tv_text);
			holder.checkBox = (ImageView) convertView
					.findViewById(R.id.cbk_isselect);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Example: with defaults "A,B" and the item "B", the split gives ["A","B"] and the second
		// entry matches, so the image shows. The match is exact and case-sensitive, so " B" would
		// not match.
		String [] temp=defauleString.split(",");
		boolean falg=false;
		if(temp!=null&&temp.length>0){
			for (int i = 0; i < temp.length; i++) {
				if(temp[i].equals(mList.get(position))){
					falg=true;
				}
			}
		}
		holder.text.setText(mList.get(position));
		// Both branches set visibility so that a recycled row does not keep the check state of the
		// item it showed before.
		if (falg) {
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		return convertView;
	}
}
