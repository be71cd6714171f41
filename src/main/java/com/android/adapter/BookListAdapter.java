/*
 * Shows a list of textbooks by name and marks one selected row with a checked image, while every
 * other row gets an unchecked one. The selected index is held in the field position, given at
 * construction and changed by setPosition.
 */
package com.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.model.HomeBookInfo;
import com.velsavo.android.R;

/**
 * 
 * 教材列表Adpter
 *
 */
public class BookListAdapter extends ArrayListAdapter<HomeBookInfo>{

	private int position;
	public BookListAdapter(Activity context,int position){
		super(context);
		this.position=position;
	}
	
	/**
	 * This only stores the index; rows show the new mark once the list is redrawn, for example
	 * after notifyDataSetChanged.
	 */
	public void setPosition(int position){
		this.position=position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookHolder mBookHolder;		
		
		if (convertView != null && convertView.getTag() != null) {
			mBookHolder = (BookHolder) convertView.getTag();
		} else {
			convertView = mContext.getLayoutInflater().inflate(R.layout.new_book_list_item, null);
			mBookHolder = new BookHolder();
			mBookHolder.bookText = (TextView) convertView.findViewById(R.id.book_text);
			mBookHolder.bookCheck = (ImageView) convertView.findViewById(R.id.book_check);
			mBookHolder.bookLayout = (RelativeLayout) convertView.findViewById(R.id.book_layout);
			convertView.setTag(mBookHolder);
		}
		HomeBookInfo book ;
		try {
			book = mList.get(position);
		} catch (Exception e) {
			return null;
		}
		
		
		mBookHolder.bookText.setText(book.getName());
		// The parameter shadows the field, so this.position is the selected index and position is
		// the row being drawn. Both branches set an image, so a recycled row never keeps a stale
		// mark.
		if(this.position==position){
			mBookHolder.bookCheck.setImageResource(R.drawable.book_checked);
		}else{
			mBookHolder.bookCheck.setImageResource(R.drawable.book_unchecked);
		}
		
		return convertView;
	}

	public final class BookHolder {
		public TextView bookText;
		public ImageView bookCheck;
		public RelativeLayout bookLayout;
		
	}
}
