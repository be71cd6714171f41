/*
 * Binds attendance summary rows. Each row shows the creation time in two text fields, a count for
 * each attendance status, and a background chosen by the item's period. The status fields are
 * blanked first and then filled from the item's status list, and the period switch picks one of
 * four drawables.
 */
package com.android.activity.banpai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.activity.banpai.model.BanpaiAttendanceListItem;
import com.android.activity.banpai.model.BanpaiAttendanceStatus;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class BanpaiAttendanceListAdapter extends
		MyBaseAdapter<BanpaiAttendanceListItem> {

	public BanpaiAttendanceListAdapter(Context context,
			List<BanpaiAttendanceListItem> items) {
		super(context, items);
	}

	@Override
	public void getItemView(int position, View convertView,
			ViewHolder holder, BanpaiAttendanceListItem item) {
		if (item != null) {
			// Both time fields receive the same createTime value.
			holder.setText(R.id.tv_time1, item.getCreateTime());
			holder.setText(R.id.tv_time2, item.getCreateTime());
			// Status counts missing from the list, or the whole list missing, are shown blank.
			holder.setText(R.id.tv_status_normal, "");
			holder.setText(R.id.tv_status_later, "");
			holder.setText(R.id.tv_status_uncheckin, "");
			if (item.getStatusCount() != null)
			for(BanpaiAttendanceStatus b : item.getStatusCount()) {
				if(b != null) {
					// Codes 1, 2 and 4 fill their own fields, while code 3 and unknown codes
					// change nothing. If a status appears twice, the later entry's total wins.
					switch (b.getStatus()) {
					//1/正常部签到    //2/迟到    //3/早退     //4/未签
					case 1:
						holder.setText(R.id.tv_status_normal, b.getTotal());
						break;
					case 2:
						holder.setText(R.id.tv_status_later, b.getTotal());
						break;
					case 3:
						break;
					case 4:
						holder.setText(R.id.tv_status_uncheckin, b.getTotal());
						break;
					default:
						break;
					}
				}
			}
			RelativeLayout rl_bg = (RelativeLayout) holder.getView(R.id.rl_bg);
			// Periods 1 to 4 map to the morning start, morning end, afternoon start and afternoon
			// end backgrounds; any other value sets no background.
			switch (item.getPeriod()) {
			case 1:
				rl_bg.setBackgroundResource(R.drawable.icon_banpai_attendance_morning_start);
				break;
			case 2:
				rl_bg.setBackgroundResource(R.drawable.icon_banpai_attendance_morning_end);
				break;
			case 3:
				rl_bg.setBackgroundResource(R.drawable.icon_banpai_attendance_afternoon_start);
				break;
			case 4:
				rl_bg.setBackgroundResource(R.drawable.icon_banpai_attendance_afternoon_end);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public int getItemResource() {
		return R.layout.banpai_attendance_list_item;
	}

}
