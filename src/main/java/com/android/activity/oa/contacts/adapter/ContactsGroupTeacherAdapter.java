/*
 * List adapter for teacher groups that shows each department's full name in a single-text row.
 * Both list setters refresh the view at once, and a null list becomes an empty one.
 */
package com.android.activity.oa.contacts.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.activity.attendance.model.SchoolDepartBean;
import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.List;

public class ContactsGroupTeacherAdapter extends ArrayListAdapter<SchoolDepartBean> {

	public ContactsGroupTeacherAdapter(Activity context) {
		super(context);
	}

	@Override
	public void setList(List<SchoolDepartBean> list) {
		// Swapping null for an empty list makes the adapter show zero rows.
		if (list == null) {
			list = new ArrayList<SchoolDepartBean>();
		}
		super.setList(list);
		notifyDataSetChanged();
	}

	@Override
	public void setList(SchoolDepartBean[] array) {
		super.setList(array);
		notifyDataSetChanged();
	}
	
	@Override
	public SchoolDepartBean getItem(int position) {
		// A null item stays null; otherwise the base item is cast to the department bean.
		return super.getItem(position)==null?null:(SchoolDepartBean)super.getItem(position);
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
		
		SchoolDepartBean schoolDepartBean = getItem(position);
		// A null item leaves a recycled row's previous text in place.
		if (schoolDepartBean!=null) {
			viewHolder.mItem.setText(schoolDepartBean.getFullName());
		}
		
		return convertView;
	}
	
	private class ViewHolder{
		TextView mItem;
	}
}
