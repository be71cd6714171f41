/*
 * Lists textbooks by name, each row with a delete button that drops the item from the list and
 * records its id. The recorded ids build up in one string that getDeleId returns; this class never
 * clears it.
 */
package com.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.model.HomeBookInfo;
import com.velsavo.android.R;

/**
 * 
 * 教材列表Adpter
 *
 */
public class HomeBookAdapter extends ArrayListAdapter<HomeBookInfo> {

	private String deleIds="";

	public HomeBookAdapter(Activity context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BookHolder mBookHolder;
		if (convertView != null && convertView.getTag() != null) {
			mBookHolder = (BookHolder) convertView.getTag();
		} else {
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.book_list_item, null);
			mBookHolder = new BookHolder();
			mBookHolder.mBookName = (TextView) convertView
					.findViewById(R.id.book_name);
			mBookHolder.mButton = (ImageButton) convertView
					.findViewById(R.id.add_delete);
			convertView.setTag(mBookHolder);
		}
		HomeBookInfo book;
		try {
			book = mList.get(position);
		} catch (Exception e) {
			return null;
		}
		mBookHolder.mBookName.setText(book.getName());
		mBookHolder.mButton.setBackgroundDrawable(mContext.getResources()
				.getDrawable(R.drawable.book_delete));
		mBookHolder.mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Ids are appended with a trailing comma, so deleting items with ids 12 and then 7
				// gives "12,7,". Items with a null id are removed without being recorded.
				if (mList.get(position).getId() != null) {
					deleIds += mList.get(position).getId() + ",";
				}
				mList.remove(position);
				// Redrawing rebinds every row, so each button's listener captures the row's
				// position after the list has shifted.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	public String getDeleId() {
		return deleIds;
	}

	public final class BookHolder {
		public TextView mBookName;
		public ImageButton mButton;

	}
}
