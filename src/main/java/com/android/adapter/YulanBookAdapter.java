/*
 * Lists book entries with their name, text and a time shown as hours and minutes, binding each
 * HomeBookInfo to a row that is reused when its tag holds a holder.
 */
package com.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.model.HomeBookInfo;
import com.velsavo.android.R;

public class YulanBookAdapter extends ArrayListAdapter<HomeBookInfo> {

	public YulanBookAdapter(Activity context) {
		super(context);
	}

	 public final class YulanHolder {
		 public TextView mBookName;
		 public TextView mBookContent;
		 public TextView mBookTime;
	 }
	 

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		YulanHolder holder = null;
		if (convertView != null && convertView.getTag() != null) {
			holder = (YulanHolder) convertView.getTag();
		} else {
			convertView = mContext.getLayoutInflater().inflate(R.layout.yulan_list_item, null);
			holder = new YulanHolder();
			holder.mBookName = (TextView) convertView.findViewById(R.id.book_name);
			holder.mBookContent = (TextView) convertView.findViewById(R.id.book_content);
			holder.mBookTime = (TextView) convertView.findViewById(R.id.book_time);
			convertView.setTag(holder);
		}

		HomeBookInfo info = null;
		try {
			info = mList.get(position);
		} catch (Exception err) {
			return null;
		}
		
		holder.mBookName.setText(info.getName());
		holder.mBookContent.setText(info.getText());
		
		// A time with a dash is split on it first, so "1-30" shows 1小时30分钟; only when there is no
		// dash is a colon tried, turning "2:05" into 2小时05分钟.
		if(info.getTime().contains("-")){
			String s = info.getTime();
			String[] t = s.split("-");
			holder.mBookTime.setText(t[0]+"小时"+t[1]+"分钟");
		}else if(info.getTime().contains(":")){
			String s = info.getTime();
			String[] t = s.split(":");
			holder.mBookTime.setText(t[0]+"小时"+t[1]+"分钟");
		}

		// When the time holds neither separator, mBookTime keeps whatever text it had before this
		// call.
		return convertView;
	}

}
