/*
 * Renders each row of a salary message list from the inherited mList and mContext, reusing
 * inflated rows through a holder stored in the view tag. Read messages are drawn in gray, and
 * unread ones in black with an orange name.
 */
package com.android.activity.message.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.activity.message.model.UserSalaryModel;
import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;

public class SalaryMessageAdapter extends ArrayListAdapter<UserSalaryModel> {

	public SalaryMessageAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MsgSystemHolder holder = null;

		// A new row is inflated when there is no recycled view, or when the recycled view carries
		// no holder tag. Casting a missing tag would leave the holder null.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.message_usersalary_item, null);
			holder = new MsgSystemHolder();
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_message_usersalary_item_sendtime);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_message_usersalary_item_title);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_message_usersalary_item_name);
			holder.tip = (TextView) convertView
					.findViewById(R.id.tv_message_usersalary_item_tip);
			holder.info = (TextView) convertView
					.findViewById(R.id.tv_see_info);
			convertView.setTag(holder);
		} else {
			holder = (MsgSystemHolder) convertView.getTag();
		}

		UserSalaryModel UserSalaryModel;
		try {
			// Any exception from the lookup, such as a position past the end of mList, makes
			// getView return null instead of a row.
			UserSalaryModel = mList.get(position);
		} catch (Exception e) {
			return null;
		}
		// For a null item, the row keeps whatever texts and colors its recycled view last showed.
		if (UserSalaryModel != null) {
			holder.time.setText(UserSalaryModel.getCreateTime());
			holder.content.setText(UserSalaryModel.getTitle());
			holder.name.setText(UserSalaryModel.getReceiveUserName());

			// Only an isRead value of "1" counts as read; any other value, including null, takes
			// the unread colors. Both branches set all five colors, because a recycled row would
			// otherwise keep the colors of its previous state.
			if ("1".equals(UserSalaryModel.getIsRead())) {
				holder.time.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
				holder.content.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
				holder.name.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
				holder.tip.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
				holder.info.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
			} else {
				holder.time.setTextColor(mContext.getResources().getColor(R.color.black));
				holder.content.setTextColor(mContext.getResources().getColor(R.color.black));
				holder.name.setTextColor(mContext.getResources().getColor(R.color.orange));
				holder.tip.setTextColor(mContext.getResources().getColor(R.color.black));
				holder.info.setTextColor(mContext.getResources().getColor(R.color.black));
			}
		}

		return convertView;
	}

	/**
	 * Caches the five text views of one row so that findViewById runs only when a row is first
	 * inflated.
	 */
	private final class MsgSystemHolder {

		private TextView time, content, name ;
		private TextView tip;
		private TextView info;
	}

}
