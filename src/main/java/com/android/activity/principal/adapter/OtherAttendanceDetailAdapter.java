/*
 * Binds one attendance day per row: the date and weekday, the normal morning and afternoon hours,
 * the sign-in and sign-out times, a status for each of the four punches and any punch addresses.
 * Each status is drawn by AttendanceStatusUtils from a status code and the matching late or early
 * time. For a day whose times value is 1, the afternoon block is hidden and its sign-out values
 * are moved into the morning slots, so that step must run after the general binding it overwrites.
 */
package com.android.activity.principal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.bean.TeacherAttendanceDetailInfoBean;
import com.android.util.AttendanceStatusUtils;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

/**
 * 其他人的考勤详情
 */
public class OtherAttendanceDetailAdapter extends MyBaseAdapter<TeacherAttendanceDetailInfoBean> {

	/**
	 * Hands the context and the day list straight to the base adapter; no other state is kept
	 * here.
	 */
	public OtherAttendanceDetailAdapter(Context context,
			List<TeacherAttendanceDetailInfoBean> list) {
		super(context, list);
	}

	/**
	 * The bindings run in a fixed order: plain fields first, then statuses, then addresses, and
	 * last the single-session rewrite, which depends on replacing values set above.
	 */
	@Override
	public void getItemView(int position, View view,
			com.velsavo.jujianglibs.util.MyBaseAdapter<TeacherAttendanceDetailInfoBean>.ViewHolder holder,
			TeacherAttendanceDetailInfoBean item) {

		LinearLayout llytPm = (LinearLayout) holder.getView(R.id.llyt_pm);

		TextView tvTime = (TextView) holder.getView(R.id.tv_time);

		// 考勤日期（yyyy-MM-dd）
		holder.setText(R.id.tv_date, item.getWaDateStr());
		// 星期
		holder.setText(R.id.tv_week, item.getWeek());

		/**
		 * 上午考勤正常上班时间
		 */
		holder.setText(R.id.tv_am_time, item.getAiNormalTime() + "-"
				+ item.getAoNormalTime());
		/**
		 * 下午考勤正常上班时间
		 */
		holder.setText(R.id.tv_pm_time, item.getPiNormalTime() + "-"
				+ item.getPoNormalTime());

		/**
		 * 上午考勤签到时间
		 */
		holder.setText(R.id.tv_am_work_time, item.getAmInTimeStr());
		/**
		 * 下午考勤签到时间
		 */
		holder.setText(R.id.tv_pm_work_time, item.getPmInTimeStr());
		/**
		 * 上午考勤签退时间
		 */
		holder.setText(R.id.tv_am_out_work_time, item.getAmOutTimeStr());
		/**
		 * 下午考勤签退时间
		 */
		holder.setText(R.id.tv_pm_out_work_time, item.getPmOutTimeStr());

		// 上午签到状态
		TextView tvAmWorkStatus = (TextView) holder.getView(R.id.tv_am_work_status);
		// 下午签到状态
		TextView tvPmWorkStatus = (TextView) holder.getView(R.id.tv_pm_work_status);
		// 上午签退状态
		TextView tvAmOutWorkStatus = (TextView) holder.getView(R.id.tv_am_out_work_status);
		// 下午签退状态
		TextView tvPmOutWorkStatus = (TextView) holder.getView(R.id.tv_pm_out_work_status);
		/**
		 * 上午考勤状态
		 */
		AttendanceStatusUtils.setStatus(item.getAmIn(), tvAmWorkStatus,item.getAmLateTime());
		/**
		 * 下午考勤状态
		 */
		AttendanceStatusUtils.setStatus(item.getPmIn(), tvPmWorkStatus,item.getPmLateTime());
		/**
		 * 上午签退状态
		 */
		AttendanceStatusUtils.setStatus(item.getAmOut(), tvAmOutWorkStatus,item.getAmEarlyTime());
		/**
		 * 下午签退状态
		 */
		AttendanceStatusUtils.setStatus(item.getPmOut(), tvPmOutWorkStatus,item.getPmEarlyTime());

		TextView tvPmOutLegworkAddress = (TextView) holder.getView(R.id.tv_pm_out_legwork_address);
		TextView tvPmLegworkAddress = (TextView) holder.getView(R.id.tv_pm_legwork_address);
		TextView tvAmOutLegworkAddress = (TextView) holder.getView(R.id.tv_am_out_legwork_address);
		TextView tvAmLegworkAddress = (TextView) holder.getView(R.id.tv_am_legwork_address);

		// Address views are hidden first and shown only for an item that has the address, so a
		// recycled row does not keep an earlier item's address.
		tvAmLegworkAddress.setVisibility(View.GONE);
		tvAmOutLegworkAddress.setVisibility(View.GONE);
		tvPmLegworkAddress.setVisibility(View.GONE);
		tvPmOutLegworkAddress.setVisibility(View.GONE);
		// An address view is shown only when its string is non-null and non-empty; each of the
		// four punches is checked on its own, so a day can show any mix of them.
		if (item.getAiAddress() != null && !item.getAiAddress().isEmpty()) {
			// 上午考勤签到地址
			tvAmLegworkAddress.setVisibility(View.VISIBLE);
			tvAmLegworkAddress.setText(item.getAiAddress());
		}

		if (item.getAoAddress() != null && !item.getAoAddress().isEmpty()) {
			// 上午考勤签退地址
			tvAmOutLegworkAddress.setVisibility(View.VISIBLE);
			tvAmOutLegworkAddress.setText(item.getAoAddress());
		}

		if (item.getPiAddress() != null && !item.getPiAddress().isEmpty()) {
			// 下午考勤签到地址
			tvPmLegworkAddress.setVisibility(View.VISIBLE);
			tvPmLegworkAddress.setText(item.getPiAddress());
		}

		if (item.getPoAddress() != null && !item.getPoAddress().isEmpty()) {
			// 下午考勤签退地址
			tvPmOutLegworkAddress.setVisibility(View.VISIBLE);
			tvPmOutLegworkAddress.setText(item.getPoAddress());
		}

		/**
		 * 由于该接口考勤有两种，一是上下午考勤时间一致，另一种是上下午考勤时间不一致，所以要隐藏
		 * 上午/下午考勤讲述，处理逻辑是，当上下午考勤时间一致，只显示上午考勤，类目改为考勤时间
		 * 
		 */

		if (item.getTimes() == 1) {
			// With one session the morning row covers the whole day: its normal hours run from the
			// morning start to the afternoon end, e.g. 08:00 and 17:30 give 08:00-17:30, and its
			// sign-out status and time are taken from the afternoon sign-out.
			llytPm.setVisibility(View.GONE);
			tvTime.setText("考勤时间");
			holder.setText(R.id.tv_am_time, item.getAiNormalTime() + "-"
					+ item.getPoNormalTime());
			AttendanceStatusUtils.setStatus(item.getPmOut(), tvAmOutWorkStatus,item.getPmEarlyTime());
			holder.setText(R.id.tv_am_out_work_time, item.getPmOutTimeStr());
		} else {
			// Any times value other than 1 restores the afternoon block and the morning label,
			// undoing a single-session layout left on a reused row.
			llytPm.setVisibility(View.VISIBLE);
			tvTime.setText("上午");
		}
	}

	@Override
	public int getItemResource() {
		return R.layout.item_other_attendance_detail;
	}
}
