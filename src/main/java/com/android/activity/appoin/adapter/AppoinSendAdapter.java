/*
 * Binds a list of sent appointment records to rows of the appoinmanage_item layout, showing each
 * record's status label and colours, its invitee avatar and relation text, and its times and
 * theme. The owning Activity supplies records through setList and may register a listener for the
 * send icon with setOnSendClickListener. That listener must be set before rows are bound, because
 * getView only wires the icon while a listener exists. Tapping a whole row opens
 * AppoinInformationActivity for a result, passing the record id, status and fromType as extras.
 */
package com.android.activity.appoin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.appoin.AppoinInformationActivity;
import com.android.activity.appoin.model.AppoinSendInfo;
import com.android.adapter.ArrayListAdapter;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AppoinSendAdapter extends ArrayListAdapter<AppoinSendInfo> {

	/**
	 * Used to inflate rows, read colours and drawables, and start the detail screen for a result.
	 */
	private Activity activity;

	private final int DEFAULT_ICON = R.drawable.default_head_icon;
	/**
	 * The fromType value for which rows in status 2 or 3 show the send icon.
	 */
	private static final int OTHERS = 3;
	private onSendClickListener listener;
	/**
	 * Built once in the constructor so every row shares it: images are cached in memory and on
	 * disc, and DEFAULT_ICON shows when the URI is empty or loading fails.
	 */
	private DisplayImageOptions mDefaultOptions;

	public AppoinSendAdapter(Activity mContext) {
		super(mContext);
		this.activity = mContext;

		mDefaultOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc(true).cacheInMemory(true)
				.showImageForEmptyUri(DEFAULT_ICON)
				.showImageOnFail(DEFAULT_ICON).build();
	}
	
	/**
	 * Keeps the caller's list reference as the data source and redraws every row from it.
	 */
	public void setList(ArrayList<AppoinSendInfo> list) {
		mList = list;
		notifyDataSetChanged();
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder caches the row's child views on the tag, so a recycled row skips the
		// findViewById lookups.
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.appoinmanage_item, parent,false);
			holder = new Holder();
			holder.background = (TextView) convertView
					.findViewById(R.id.tv_appoin_background);
			holder.status = (TextView) convertView
					.findViewById(R.id.tv_itemappoin_status);
			holder.relation = (TextView) convertView
					.findViewById(R.id.tv_appoin_relation);
			holder.appoinTime = (TextView) convertView
					.findViewById(R.id.tv_itemappoin_time);
			holder.appoinTheme = (TextView) convertView
					.findViewById(R.id.tv_itemappoin_theme);
			holder.heard = (CircleImageView) convertView
					.findViewById(R.id.iv_appoin_head);
			holder.createTime = (TextView) convertView
					.findViewById(R.id.tv_itemsendtime);
			holder.ivSend = (ImageView) convertView
					.findViewById(R.id.iv_send);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		AppoinSendInfo info;
		try {
			info = mList.get(position);
		} catch (IndexOutOfBoundsException e) {
			return null;
		} catch (Exception e) {
			return null;
		}
		
		// Hidden before the status branches because a recycled row may still show the icon from an
		// earlier record; only statuses 2 and 3 with fromType OTHERS turn it back on.
		holder.ivSend.setVisibility(View.GONE);		
		if (info.getStatus() == 0) {
			// Status 0 splits on expireAppointTime: 0 selects the first label and any other value
			// selects the second, with the same grey colour and round3 background in both cases.
			if (info.getExpireAppointTime() == 0) {
				holder.status
						.setTextColor(activity.getResources().getColor(R.color.appoin_cancel_text));
				holder.status.setText("未发布");
				holder.background
						.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.appoin_round3));
			} else {
				holder.status
						.setTextColor(activity.getResources().getColor(R.color.appoin_cancel_text));
				holder.status.setText("已失效");
				holder.background
						.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.appoin_round3));
			}

		} else if (info.getStatus() == 1) {
			holder.status.setText("待接受");
			holder.status
					.setTextColor(activity.getResources().getColor(R.color.appoin_wait_accept_text));
			holder.background
					.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.appoin_round1));
		} else if (info.getStatus() == 2) {
			holder.status.setText("预约中");
			holder.status
					.setTextColor(activity.getResources().getColor(R.color.appoin_success_text));
			holder.background
					.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.appoin_round2));
			
			// For example, status 2 with fromType 3 shows the send icon, while status 2 with
			// fromType 1 leaves it hidden.
			if (info.getFromType() == OTHERS) {
				holder.ivSend.setVisibility(View.VISIBLE);
			}
		} else if (info.getStatus() == 3) {
			holder.status
					.setTextColor(activity.getResources().getColor(R.color.appoin_success_text));
			holder.status.setText("预约成功");
			holder.background
					.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.appoin_round2));
			
			if (info.getFromType() == OTHERS) {
				holder.ivSend.setVisibility(View.VISIBLE);
			}
		} else if (info.getStatus() == 4) {
			holder.status
					.setTextColor(activity.getResources().getColor(R.color.appoin_fail_text));
			holder.status.setText("预约失败");
			holder.background
					.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.appoin_round4));
		} else if (info.getStatus() == 6) {
			holder.status
					.setTextColor(activity.getResources().getColor(R.color.appoin_cancel_text));
			holder.status.setText("已取消");
			holder.background
					.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.appoin_round3));
		}
		
		// Three cases: one invitee shows that user's photo and name, several show a group icon and
		// a count, and none shows the default icon with empty text.
		if (info.getAppointmentUsers() !=null && info.getAppointmentUsers().size() != 0) {
			if (info.getAppointmentUsers().size() == 1) {
				ImageLoader.getInstance().displayImage(Tools.getCommpleteAddress(
						Tools.getCommpleteAddress(info
								.getAppointmentUsers().get(0).getPhoto())),
						holder.heard, mDefaultOptions);
				// A non-empty relation is joined to the name, so toName "Li" with relation
				// "mother" gives "Li的mother"; a null or empty relation shows the name alone.
				if (info.getAppointmentUsers().get(0).getRelation() != null && !info.getAppointmentUsers().get(0).getRelation().isEmpty()) {
					holder.relation.setText(info
							.getAppointmentUsers().get(0).getToName()+ "的" + info.getAppointmentUsers().get(0).getRelation());
				} else {
					holder.relation.setText(info
							.getAppointmentUsers().get(0).getToName());
				}
				
			} else {
				holder.heard.setImageDrawable(activity.getResources().getDrawable(R.drawable.appoin_head_icon));
				// For example, acceptNum 2 and countNum 5 display "2/5人".
				holder.relation.setText(info.getAcceptNum() + "/" + info.getCountNum()+"人");
			}
		} else {
			// An empty URI makes the image loader fall back to DEFAULT_ICON through
			// showImageForEmptyUri.
			ImageLoader.getInstance().displayImage("",
					holder.heard, mDefaultOptions);
			holder.relation.setText("");
		}
		
		if (listener != null) {
			// The record is stored on the icon so the click handler reads whichever record is
			// bound to the view when it is tapped, not the one from an earlier bind.
			holder.ivSend.setTag(info);
			holder.ivSend.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					AppoinSendInfo info = (AppoinSendInfo) view.getTag();
					listener.onSendClickListener(info);
				}
			});
		}

		holder.appoinTime.setText(info.getApppointTime());
		holder.appoinTheme.setText(info.getContent());
		holder.createTime.setText(info.getCreateTime());
		// A new listener is attached on every bind, capturing this row's position, status and
		// fromType.
		convertView.setOnClickListener(new itemOnclick(position, info.getStatus(), info.getFromType()));

		return convertView;
	}

	class Holder {
		public TextView background;
		public TextView status;
		public TextView appoinTime;
		public TextView appoinTheme;
		public TextView relation;
		public CircleImageView heard;
		public TextView createTime;
		public ImageView ivSend;
	}

	/**
	 * Status and fromType are fixed when the row is bound, but the id is read from mList by
	 * position at click time.
	 */
	class itemOnclick implements View.OnClickListener {
		private int position;
		private int status;
		private int fromType;

		public itemOnclick(int position, int status, int fromType) {
			this.position = position;
			this.status = status;
			this.fromType = fromType;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("classId", mList.get(position).getId());
			intent.putExtra("status", status);
			intent.putExtra("isMessage", false);
			intent.putExtra("isReceive", false);
			intent.putExtra("fromType", fromType);
			intent.setClass(activity, AppoinInformationActivity.class);
			// Request code 10046 lets the calling Activity recognise this result in
			// onActivityResult.
			activity.startActivityForResult(intent, 10046);
		}
	}
	
	public void setOnSendClickListener(onSendClickListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Implemented by the host to act on a record when its send icon is tapped.
	 */
	public interface onSendClickListener {
		void onSendClickListener(AppoinSendInfo appoinSendInfo);
	}

}
