/*
 * Binds attendance detail rows, each showing the operator's name, the time part of the creation
 * timestamp, and a head photo loaded from the completed image address.
 */
package com.android.activity.banpai.adapter;

import android.content.Context;
import android.view.View;

import com.android.activity.banpai.model.AttendanceDetail;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class BanpaiAttendanceDetailAdapter extends MyBaseAdapter<AttendanceDetail>{

	public BanpaiAttendanceDetailAdapter(Context context,
			List<AttendanceDetail> items) {
		super(context, items);
	}

	@Override
	public void getItemView(int position, View convertView,
			ViewHolder holder, AttendanceDetail item) {
		if(item != null) {
			holder.setText(R.id.tv_name, item.getOperName());
			holder.setText(R.id.tv_time, getTime(item.getCreateTime()));
			holder.setHead(R.id.civ_photo, Tools.getCommpleteAddress(item.getOperImg()));
		}
	}
	
	/**
	 * Keeps everything from the first space onward, including that space, so "d 08:30" becomes "
	 * 08:30". With no space, indexOf gives -1 and substring throws; a null input also throws. Both
	 * cases are caught, and the input comes back unchanged.
	 */
	private String getTime(String time) {
		try {
			return time.substring(time.indexOf(" "), time.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	@Override
	public int getItemResource() {
		return R.layout.banpai_attendance_detail_item;
	}

}
