/*
 * Binds attachment records to the rows of a horizontal list, each row showing a type icon, the
 * original file name and a size text. getView reuses the holder stored in a recycled view's tag.
 * Otherwise it inflates a new row and caches its three views in a new holder. It then fills them
 * from the item at that position.
 */
package com.android.activity.newnotice.classnotice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.newnotice.classnotice.model.ResourceInfo;
import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;

// 附件适配器
public class HorizontalListViewAdapter extends ArrayListAdapter<ResourceInfo> {

	public HorizontalListViewAdapter(Activity context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HorizontalListviewHolder mHolder;
		if (convertView != null && convertView.getTag() != null) {
			mHolder = (HorizontalListviewHolder) convertView.getTag();
		} else {
			mHolder = new HorizontalListviewHolder();
			convertView = mContext.getLayoutInflater().inflate(R.layout.attach_horizontal_list_item, null);
			mHolder.mImagView = (ImageView) convertView.findViewById(R.id.img_list_item);
			mHolder.mName = (TextView) convertView.findViewById(R.id.text_item_name);
			mHolder.mSize = (TextView) convertView.findViewById(R.id.text_item_size);

			convertView.setTag(mHolder);
		}
		ResourceInfo attach ;
		try {
			attach = mList.get(position);
		} catch (Exception e) {
			// A position outside the list makes the lookup throw, and the adapter then returns
			// null instead of a row.
			return null;
		}

		String type =attach.getType();
		// The checks are suffix tests taken in order, so "docx" gets the document icon, while
		// "xlsx" or "pptx" match none of them and fall through to the picture icon.
		if (type.endsWith("doc")||type.endsWith("docx")) 
		{
			mHolder.mImagView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_noticeword));
		
		}
		else if (type.endsWith("xls"))
		{
			mHolder.mImagView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_noticeexc));
		}
		else if(type.endsWith("ppt"))
		{
			mHolder.mImagView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_noticeppt));
		}
		else
		{
			mHolder.mImagView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_noticepic));
		}

		mHolder.mName.setText(attach.getOriginalName());
		mHolder.mSize.setText(attach.getSize());

		return convertView;
	}

	private final class HorizontalListviewHolder {
		public ImageView mImagView;
		public TextView mName;
		public TextView mSize;
	}

}
