/*
 * Shows the parents of one student, with relation, name and phone number on each row. Tapping the
 * phone area hands the number to the owning ContactsInfoActivity to place the call. The email area
 * is hidden and blanked on every bind. As with the other list adapters here, both setters refresh
 * at once and a null list becomes empty.
 */
package com.android.activity.oa.contacts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.classmanage.model.ParentInfo;
import com.android.activity.oa.contacts.ContactsInfoActivity;
import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.List;

public class ContactsParentInfoAdapter extends ArrayListAdapter<ParentInfo>{

	/**
	 * Kept with its concrete type so phone taps can reach doCallService on the activity.
	 */
	private ContactsInfoActivity mActivity;
	
	public ContactsParentInfoAdapter(ContactsInfoActivity context) {
		super(context);
		mActivity = context;
	}
	
	@Override
	public void setList(List<ParentInfo> list) {
		// Swapping null for an empty list makes the adapter show zero rows.
		if (list == null) {
			list = new ArrayList<ParentInfo>();
		}
		super.setList(list);
		notifyDataSetChanged();
	}

	@Override
	public void setList(ParentInfo[] array) {
		super.setList(array);
		notifyDataSetChanged();
	}
	
	@Override
	public ParentInfo getItem(int position) {
		return super.getItem(position)==null?null:(ParentInfo)super.getItem(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		
		// New rows inflate the layout and cache all six views; recycled rows reuse the cached
		// holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.oa_contacts_info_parent_list_item, null);
			
			viewHolder.mTvRelation = (TextView)convertView.findViewById(R.id.tv_oa_contacts_info_parent_relation);
			viewHolder.mTvParentName = (TextView)convertView.findViewById(R.id.tv_oa_contacts_info_parent_name);
			viewHolder.mTvParentMobile = (TextView)convertView.findViewById(R.id.tv_oa_contacts_info_parent_mobliephone);
			viewHolder.mTvParentEmail = (TextView)convertView.findViewById(R.id.tv_oa_contacts_info_parent_email);
			
			viewHolder.mRlParentEmail = (RelativeLayout)convertView.findViewById(R.id.rl_oa_contacts_info_parent_email);
			viewHolder.mRlParentMobile = (RelativeLayout) convertView.findViewById(R.id.rl_oa_contacts_info_parent_mobliephone);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Runs before the null check, so the email area is hidden even on rows whose item is null.
		viewHolder.mRlParentEmail.setVisibility(View.GONE);
		
		final ParentInfo parentInfo = getItem(position);
		if (parentInfo!=null) {
			viewHolder.mTvRelation.setText(parentInfo.getRelation());
			viewHolder.mTvParentName.setText(parentInfo.getName());
			viewHolder.mTvParentMobile.setText(parentInfo.getPhone());
			// The email text is always cleared, so a recycled row shows no earlier value.
			viewHolder.mTvParentEmail.setText("");
			// A new listener is set on each bind, so a recycled row dials the phone of the parent
			// it now shows, captured through the final local.
			viewHolder.mRlParentMobile.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					doCallService(parentInfo.getPhone());
				}
			});
		}
	
		return convertView;
	}
	
	/**
	 * Does nothing when no activity is held.
	 */
	private void doCallService(String phonenumber) {
		if (mActivity != null) {
			mActivity.doCallService(phonenumber);
		}
		
	}

	private class ViewHolder{
		TextView mTvRelation;
		TextView mTvParentName;
		TextView mTvParentMobile;
		TextView mTvParentEmail;
		RelativeLayout mRlParentEmail;
		RelativeLayout mRlParentMobile;
	}
}
