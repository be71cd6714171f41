/*
 * Backs a list of appointment records, one row per record. getView inflates a row or reuses a
 * recycled one through a Holder kept in the row's tag. It colours a status label and badge from
 * the record's numeric status, then fills in the name, relation, appointment time, content and
 * creation time. Tapping a row turns that record into JSON with Gson and opens the detail activity
 * with it under the "stringObj" extra. The list is kept by reference, so changes to it appear once
 * the adapter is told to refresh.
 */
package com.android.activity.appoin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.appoin.AppoinInformationActivity;
import com.android.activity.appoin.model.AppoinManageInfo;
import com.velsavo.android.R;
import com.google.gson.Gson;

import java.util.ArrayList;

public class AppoinManageAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<AppoinManageInfo> mList;

	/**
	 * Anchor view for showBotton's popup; inside getView the ViewGroup argument of the same name
	 * hides this field.
	 */
	private View parent;

	public AppoinManageAdapter(Activity activity,
			ArrayList<AppoinManageInfo> list, View parent) {
		this.activity = activity;
		this.mList = list;
		this.parent = parent;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	/**
	 * Every row reports id 0, so rows cannot be told apart by id.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder myHolder = null;
		// Child views are looked up only for a freshly inflated row; a recycled row takes the
		// Holder stored in its tag, which skips repeated findViewById calls.
		if (convertView == null) {
			// With attachToRoot false, parent only supplies layout params; the list adds the row
			// itself.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.appoinmanage_item, parent, false);

			myHolder = new Holder();
			myHolder.background = (TextView) convertView
					.findViewById(R.id.tv_appoin_background);
			myHolder.status = (TextView) convertView
					.findViewById(R.id.tv_itemappoin_status);

			myHolder.name = (TextView) convertView
					.findViewById(R.id.tv_appoin_name);
			myHolder.relation = (TextView) convertView
					.findViewById(R.id.tv_appoin_relation);

			myHolder.appoinTime = (TextView) convertView
					.findViewById(R.id.tv_itemappoin_time);
			myHolder.appoinTheme = (TextView) convertView
					.findViewById(R.id.tv_itemappoin_theme);
			myHolder.heard = (ImageView) convertView
					.findViewById(R.id.iv_appoin_head);
			myHolder.createTime = (TextView) convertView
					.findViewById(R.id.tv_itemsendtime);

			myHolder.rlAccepted = (RelativeLayout) convertView
					.findViewById(R.id.rl_appoin_accepted);
			myHolder.appoinConcer = (TextView) convertView
					.findViewById(R.id.tv_appoin_concer);
			myHolder.delet = convertView.findViewById(R.id.view_delet);
			myHolder.edit = convertView.findViewById(R.id.view_edit);
			myHolder.revoke = convertView.findViewById(R.id.view_removke);

			myHolder.rlAcceptAgree = (RelativeLayout) convertView
					.findViewById(R.id.rl_appoin_sureconcer);
			myHolder.acceptAgree = (TextView) convertView
					.findViewById(R.id.tv_accept_agare);
			myHolder.acceptRefuse = (TextView) convertView
					.findViewById(R.id.tv_accept_refuse);
			convertView.setTag(myHolder);
		} else {
			myHolder = (Holder) convertView.getTag();
		}

		AppoinManageInfo info = mList.get(position);

		// Status codes map to label, colour and badge: 1 awaiting acceptance, 2 in progress, 3
		// cancelled, 4 failed, 5 succeeded (same blue style as 2). Any other value, 0 included,
		// shows as revoked in red. Each branch sets all three views, so a recycled row never keeps
		// the previous record's look.
		if (info.getStatus() == 1) {
			myHolder.status.setText("待接受");
			myHolder.status.setTextColor(activity.getResources().getColor(
					R.color.appoin_back1s));
			myHolder.background.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.appoin_round1));
		} else if (info.getStatus() == 2) {
			myHolder.status.setText("预约中");
			myHolder.status.setTextColor(activity.getResources().getColor(
					R.color.appoin_backblue2s));
			myHolder.background.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.appoin_round2));
		} else if (info.getStatus() == 3) {
			myHolder.status.setText("已取消");
			myHolder.status.setTextColor(activity.getResources().getColor(
					R.color.appoin_backgray3s));
			myHolder.background.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.appoin_round3));
		} else if (info.getStatus() == 4) {
			myHolder.status.setTextColor(activity.getResources().getColor(
					R.color.appoin_backred3s));
			myHolder.status.setText("预约失败");
			myHolder.background.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.appoin_round4));
		} else if (info.getStatus() == 5) {
			myHolder.status.setTextColor(activity.getResources().getColor(
					R.color.appoin_backblue2s));
			myHolder.status.setText("预约成功");
			myHolder.background.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.appoin_round2));
		} else {
			myHolder.status.setTextColor(activity.getResources().getColor(
					R.color.appoin_backred3s));
			myHolder.status.setText("已撤销");
			myHolder.background.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.appoin_round4));
		}

		myHolder.name.setText(info.getStudentName());
		myHolder.relation.setText(info.getRelation());
		myHolder.appoinTime.setText(info.getApppointTime());

		myHolder.appoinTheme.setText(info.getContent());
		myHolder.createTime.setText(info.getCreateTime());

		// A new listener is set on each bind with the current position, so a recycled row opens
		// the record it now shows, not the one it was built for.
		convertView.setOnClickListener(new itemOnclick(position));
		return convertView;
	}

	/**
	 * Shows a bottom popup titled with the given text, placed against the constructor's parent
	 * view.
	 */
	private void showBotton(final String title) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.control_upward_popuwindow, null);
		TextView tvSuredelet = (TextView) view
				.findViewById(R.id.tv_control_sure);

		TextView tvConcel = (TextView) view.findViewById(R.id.tv_control_cancel);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_control_title);

		tvTitle.setText(title);
		tvTitle.setTextColor(activity.getResources().getColor(
				R.color.normal_gray));

		final PopupWindow popu = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable with a background drawable let a tap outside or the back
		// key close the popup.
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		popu.setBackgroundDrawable(new BitmapDrawable());
		popu.setAnimationStyle(R.style.popwin_anim_style);
		popu.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		tvConcel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popu.dismiss();
			}
		});

		// Confirm only dismisses the popup, as cancel does.
		tvSuredelet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popu.dismiss();
			}
		});
	}

	/**
	 * Caches one row's child views so binding can reach them without further lookups.
	 */
	class Holder {
		public TextView status, background;
		public ImageView heard;
		public TextView name, appoinTime, appoinTheme, relation;
		public RelativeLayout rlAccepted;

		public TextView appoinConcer;
		public View delet, edit, revoke;

		public RelativeLayout rlAcceptAgree;
		public TextView acceptAgree, acceptRefuse;
		public TextView createTime;
	}

	class itemOnclick implements OnClickListener {
		private int position;

		public itemOnclick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			Intent intent = new Intent();
			Gson gson = new Gson();
			// The record is read from mList at click time, so the detail screen gets its current
			// state. The receiver must parse this JSON under the key "stringObj".
			String stringObj = gson.toJson(mList.get(position));
			intent.putExtra("stringObj", stringObj);
			intent.setClass(activity, AppoinInformationActivity.class);
			activity.startActivity(intent);
		}
	}

}
