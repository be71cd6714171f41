/*
 * Binds HomeWorkInfo entries from the inherited mList to rows showing book name, class name and
 * publish date. Views are reused through a holder stored in each row's tag.
 */
package com.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.HomeWorkInfo;

public class HomeWorkHistoryAdapter extends ArrayListAdapter<HomeWorkInfo> {

    public HomeWorkHistoryAdapter(Activity activity) {
        super(activity);
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryHolder holder = null;

		if (convertView == null || convertView.getTag() == null) {
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.homework_history_list_item, null);
			holder = new HistoryHolder();
			holder.bookName = (TextView) convertView
					.findViewById(R.id.history_bookname);
			holder.className = (TextView) convertView
					.findViewById(R.id.classname);
			holder.bookTime = (TextView) convertView
					.findViewById(R.id.booktime);
			convertView.setTag(holder);
		} else {
			holder = (HistoryHolder) convertView.getTag();
		}

		HomeWorkInfo item;
		try {
			// An out-of-range position returns null instead of a row view.
			item = mList.get(position);
		} catch (Exception e) {
			return null;
		}
		holder.bookName.setText(item.getBookName());
		holder.className.setText(item.getClassName());
		// publishDate is parsed as whole seconds and multiplied by 1000 to get milliseconds, e.g.
		// "1" becomes 1000. A non-numeric value throws NumberFormatException, and the pattern adds
		// the weekday name after the date.
		holder.bookTime.setText(DateUtil.format("yyyy-MM-dd EEEE",Long.parseLong(item.getPublishDate())*1000));
		return convertView;
	}

	public final class HistoryHolder {
		public TextView bookName;
		public TextView className;
		public TextView bookTime;
	}
}
