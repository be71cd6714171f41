/*
 * List adapter for class groups that shows each class name in a single-text row. Both list setters
 * refresh the view at once, and a null list becomes an empty one.
 */
package com.android.activity.oa.contacts.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.activity.oa.contacts.model.ContactsClassInfo;
import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.List;

public class ContactsGroupClassAdapter extends ArrayListAdapter<ContactsClassInfo> {

	public ContactsGroupClassAdapter(Activity context) {
		super(context);
	}

	@Override
	public void setList(List<ContactsClassInfo> list) {
		// Swapping null for an empty list makes the adapter show zero rows.
		if (list == null) {
			list = new ArrayList<ContactsClassInfo>();
		}
		super.setList(list);
		notifyDataSetChanged();
	}

	@Override
	public void setList(ContactsClassInfo[] array) {
		super.setList(array);
		notifyDataSetChanged();
	}
	
	@Override
	public ContactsClassInfo getItem(int position) {
		// A null item stays null; otherwise the base item is cast to the class model.
		return super.getItem(position)==null?null:(ContactsClassInfo)super.getItem(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		
		// Inflates and caches the title view only for new rows; recycled rows reuse the cached
		// holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.oa_contacts_group_listview_item, null);
			viewHolder.mItem = (TextView)convertView.findViewById(R.id.oa_contacts_grop_item_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		ContactsClassInfo classModel = getItem(position);
		// A null item leaves a recycled row's previous title in place.
		if (classModel!=null) {
			viewHolder.mItem.setText(classModel.getClassName());
		}
		
		return convertView;
	}
	
	private class ViewHolder {
		TextView mItem;
	}
}
