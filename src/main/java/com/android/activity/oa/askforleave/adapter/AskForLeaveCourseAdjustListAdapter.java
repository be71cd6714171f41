/*
 * Lists leave requests whose courses were rearranged, showing the requester, leave type, time
 * range and notification state. Re-adjust and send-notification buttons appear only under the rule
 * stated inside getView. Views are inflated with the application context taken from the Activity,
 * while the Activity itself launches the adjust and detail screens for a result. Each bind
 * attaches new click listeners that store only the row position and look the item up again at
 * click time, so after refreshData a click reads from the current list. Sending a notification is
 * handed to the listener registered through setOnCourseAdjustOperaListener; with none registered
 * the button does nothing.
 */
package com.android.activity.oa.askforleave.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.oa.askforleave.AskForLeaveCourseAdjustActivity;
import com.android.activity.oa.askforleave.AskForLeaveCourseAdjustDetailActivity;
import com.android.activity.oa.askforleave.model.CourseAdjustListData;
import com.android.activity.oa.askforleave.utils.AskForLeaveUtils;
import com.android.util.Tools;
import com.velsavo.android.R;

import java.util.List;

public class AskForLeaveCourseAdjustListAdapter extends BaseAdapter {
	private List<CourseAdjustListData> mCourseInfos;
	private OnCourseAdjustOperaListener mOperaListener;
	private Context mContext;
	private Activity mActivity;
	private final int[] statusDrawables = {R.drawable.icon_oa_leave_status_wait_approve,
        R.drawable.icon_oa_leave_status_approving, 
        R.drawable.icon_oa_leave_status_finish, 
        R.drawable.icon_oa_leave_status_fail, 
        R.drawable.icon_oa_leave_status_cancel};
	
	/**
	 * getApplicationContext is called on the Activity at once, so a null Activity fails here
	 * rather than at bind time.
	 */
	public AskForLeaveCourseAdjustListAdapter(Activity act, List<CourseAdjustListData> list){
		mActivity = act;
		mContext = mActivity.getApplicationContext();
		mCourseInfos = list;
	}
	
	/**
	 * Swaps in the new list by reference and redraws; null is accepted and shows zero rows.
	 */
	public void refreshData (List<CourseAdjustListData> list){
		mCourseInfos = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mCourseInfos == null ? 0 : mCourseInfos.size();
	}

	@Override
	public CourseAdjustListData getItem(int position) {
		return mCourseInfos == null ? null : mCourseInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private int getStatusDrawable(int status){
		return statusDrawables[status % statusDrawables.length];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.oa_ask_for_leave_course_adjust_list_item, null);
			holder.mTvCreateTime = (TextView) convertView.findViewById(R.id.tv_oa_leave_adjust_create_time);
			holder.mTvLeaveType = (TextView) convertView.findViewById(R.id.tc_oa_leave_adjust_leave_type);
			holder.mTvLeavePersonName = (TextView) convertView.findViewById(R.id.tv_oa_leave_adjust_person_name);
			holder.mTvLeaveTime = (TextView) convertView.findViewById(R.id.tv_oa_leave_adjust_leave_time);
			holder.mTvNotifyStatus = (TextView) convertView.findViewById(R.id.tv_oa_leave_adjust_notify_status);
			holder.mLlLeaveOperaBtn = (LinearLayout) convertView.findViewById(R.id.ll_oa_leave_adjust_opera_btn);
			holder.mTvReAdjust = (TextView) convertView.findViewById(R.id.tv_oa_leave_adjust_readjust);
			holder.mTvNotify = (TextView) convertView.findViewById(R.id.tv_oa_leave_adjust_notify);
			holder.mLlItemBg =(LinearLayout) convertView.findViewById(R.id.ll_oa_leave_adjust_item);
			convertView.setTag(holder);
			
		}  else {
			holder = (ViewHolder) convertView.getTag();
			
		}
		CourseAdjustListData data = getItem(position);
		if(data != null){
			holder.mTvLeavePersonName.setText(data.getUserName());
			holder.mTvCreateTime.setText(data.getCreateTime());
			holder.mTvLeaveType.setText(data.getVacationTypeName());
			StringBuffer temp = new StringBuffer();
			// The leave time argument is begin and end joined by a tilde; begin B and end E give
			// "B~E", which is inserted into the format string.
			temp.append(data.getBeginTime()).append("~").append(data.getEndTime());
			holder.mTvLeaveTime.setText(String.format(mContext.getResources().getString(R.string.oa_ask_for_leave_adjust_leave_time), temp.toString()));
			
			// Only a notice status of 1 counts as sent; any other value, 0 included, is shown as
			// not sent.
			if(data.getNoticeStatus() == 1){
				holder.mTvNotifyStatus.setBackgroundResource(R.drawable.oa_leave_course_order_sms_notify);
				holder.mTvNotifyStatus.setText(mContext.getResources().getString(R.string.oa_ask_for_leave_course_status_notify));
				
			} else {
				holder.mTvNotifyStatus.setBackgroundResource(R.drawable.oa_leave_course_order_sms_unnotify);
				holder.mTvNotifyStatus.setText(mContext.getResources().getString(R.string.oa_ask_for_leave_course_status_unnotify));
			}
			
			// 未过调课时间、未发通知、有课程且为当前教师时，才显示操作按钮
			if(data.isOverSchedulerTime() || data.getNoticeStatus() == 1
					|| data.getCourseCount() == 0
					|| !AskForLeaveUtils.teacherId.equals(data.getManagerId())){
				// Hidden buttons cannot be tapped, so listeners left over from an earlier bind of
				// this recycled row have no effect.
				holder.mLlLeaveOperaBtn.setVisibility(View.GONE);
				
			} else {
				// New listeners are made on every bind because a recycled row may now stand for a
				// different position.
				holder.mTvReAdjust.setOnClickListener(new OnReAdjustClickListener(position));
				holder.mTvNotify.setOnClickListener(new OnSendNotifyClickListener(position));
				holder.mLlLeaveOperaBtn.setVisibility(View.VISIBLE);
			}
			// The whole-row click is attached for every non-null item, whatever the button rule
			// above decided.
			holder.mLlItemBg.setOnClickListener(new OnItemClickListener(position));
			
		}
		return convertView;
	}
	
	private class ViewHolder {
		TextView mTvCreateTime;
		TextView mTvLeavePersonName;
		TextView mTvLeaveType;
		TextView mTvLeaveTime;
		TextView mTvNotifyStatus;
		LinearLayout mLlLeaveOperaBtn;
		TextView mTvReAdjust;
		TextView mTvNotify;
		LinearLayout mLlItemBg;
	}
	
	public void setOnCourseAdjustOperaListener(OnCourseAdjustOperaListener listener){
		mOperaListener = listener;
	}
	
	public interface OnCourseAdjustOperaListener{
		public void onSendNotify(CourseAdjustListData data);
		
	}
	
	/**
	 * Opens the adjust screen for the item found at click time. It passes the id as a string plus
	 * the vacation id, with request code 369, which differs from the detail screen's 148 so the
	 * Activity can tell the two results apart.
	 */
	private class OnReAdjustClickListener implements android.view.View.OnClickListener {
		int position;
		
		public OnReAdjustClickListener(int index){
			position = index;
			
		}

		@Override
		public void onClick(View arg0) {
			CourseAdjustListData data = getItem(position);
			if(data != null){
				Intent i = new Intent(mActivity, AskForLeaveCourseAdjustActivity.class);
				i.putExtra("id", String.valueOf(data.getId()));
				i.putExtra("leave_id", data.getVacationId());
				mActivity.startActivityForResult(i, 369);
			
			}
		}
		
	}
	
	/**
	 * Passes the item at the stored position to the registered listener. That item is null only
	 * when the list is null, and getItem throws if the list has since shrunk below the position.
	 */
	private class OnSendNotifyClickListener implements android.view.View.OnClickListener {
		int position;
		
		public OnSendNotifyClickListener(int index){
			position = index;
			
		}

		@Override
		public void onClick(View arg0) {
			if(mOperaListener != null){
				mOperaListener.onSendNotify(getItem(position));
			
			}
		}
		
	}
	
	/**
	 * Opens the detail screen with the same two extras and request code 148; a null item shows a
	 * data-error toast instead.
	 */
	private class OnItemClickListener implements android.view.View.OnClickListener{
		int position;
		
		public OnItemClickListener(int index){
			position = index;
			
		}

		@Override
		public void onClick(View arg0) {
			CourseAdjustListData data = getItem(position);
			if(data == null){
				Tools.showToast(R.string.data_error, mContext);
				
			} else {
				Intent i = new Intent(mActivity, AskForLeaveCourseAdjustDetailActivity.class);
				i.putExtra("id", String.valueOf(data.getId()));
				i.putExtra("leave_id", data.getVacationId());
				mActivity.startActivityForResult(i, 148);
			
			}
			
		}
		
	}

}
