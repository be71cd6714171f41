/*
 * Shows each step of a leave request's approval flow as a list row with the approver's photo,
 * name, finish time and a status icon and text. notifyDataSetChanged first works out which step is
 * current from each step's comment record and the overall approval status, then lets the list
 * rebind. getView then styles each row by where it sits relative to that step. Because the current
 * step depends on mApproveStatus, setApproveStatus should be called before notifyDataSetChanged;
 * until the first notify the current step stays 0.
 */
package com.android.activity.oa.askforleave.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.oa.askforleave.model.LeaveApproveInfo;
import com.android.activity.oa.askforleave.model.LeaveStudentDetailProgram;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** 学生请假详情页之审核流程adapter
 */
public class AskForLeaveStudentDetailProgramAdapter extends BaseAdapter{
	private final int DEFAULT_ICON = R.drawable.default_head_icon;
	private Context mContext;
	private List<LeaveStudentDetailProgram> mLeaveInfos;
	private DisplayImageOptions mDefaultOptions;
	private Resources mRes;
	/**
	 * Index of the step that shows the overall status; rows before it show as passed and rows
	 * after it as pending.
	 */
	private int mCurrentPosition = 0;
	/**
	 * Overall status code. setStatus treats 0 and 1 as in progress, 2 as agreed, 3 as failed and 4
	 * as cancelled.
	 */
	private int mApproveStatus;
	
	public AskForLeaveStudentDetailProgramAdapter(Context context,
			List<LeaveStudentDetailProgram> infos) {
		super();
		this.mContext = context;
		this.mLeaveInfos = infos;
		this.mDefaultOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc(true).cacheInMemory(true)
				.showImageForEmptyUri(DEFAULT_ICON)
				.showImageOnFail(DEFAULT_ICON).build();
		this.mRes = this.mContext.getResources();
	}
	
	public void setApproveStatus(int approveStatus) {
		this.mApproveStatus = approveStatus;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Recomputed before the rebind so that getView styles rows against the current list and
		// status.
		caculateCurrentPosition();
		super.notifyDataSetChanged();
	}
	
	/**
	 * Picks the first step that is not finished, meaning its comment record is missing or has no
	 * end time; null steps are skipped. When the flow is over (status 2, 3 or 4) it points at the
	 * last handled step instead.
	 */
	private void caculateCurrentPosition() {
		mCurrentPosition = 0;
		boolean hasApproved = false;
		if(mLeaveInfos != null) {
			for (int i = 0; i < mLeaveInfos.size(); i++) {
				LeaveStudentDetailProgram info = mLeaveInfos.get(i);
				// Because && binds tighter than ||, the test below reads: record present with no
				// end time, or no record at all.
				if(info == null) {
					continue;
				} else if(info.getHistoricWithComment() != null&& info.getHistoricWithComment().getEndTime() == null || 
						info.getHistoricWithComment() == null) {
					mCurrentPosition = i;
					hasApproved = true;
					break;
				}
			}
		}
		String approvedStatusStr = String.valueOf(mApproveStatus);
		if("4".equals(approvedStatusStr) || "2".equals(approvedStatusStr) ||
				"3".equals(approvedStatusStr) ) {//流程已结束时指向最后处理的节点
			// Example: steps done, done, open with status 2 stop at index 2 and step back to 1.
			// With every step finished and status 3, the index becomes size-1. A match at index 0
			// stays 0.
			if(hasApproved) {
				if(mCurrentPosition > 0) {
					mCurrentPosition--;
				}
			} else {
				mCurrentPosition = mLeaveInfos.size()-1;
			}
		}
    }
	
	public LeaveStudentDetailProgram getCurrentItem() {
		// With an empty list the default index 0 makes get throw IndexOutOfBoundsException, which
		// is caught so that callers get null.
		try {
			return getItem(mCurrentPosition);
		} catch(Exception e) {
			return null;
		}
	}
	
	@Override
	public int getCount() {
		return mLeaveInfos == null? 0:mLeaveInfos.size();
	}

	@Override
	public LeaveStudentDetailProgram getItem(int position) {
		return mLeaveInfos == null ? null : mLeaveInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and caches the row's views only when there is no recycled row; otherwise it
		// reuses the holder stored in the tag.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.oa_ask_for_leave_detail_program_item, null);
			holder.mTvLeaveApproveName = (TextView) convertView.findViewById(R.id.tv_leave_detail_program_item_name);
			holder.mCivLeaveApprovePhoto = (CircleImageView) convertView.findViewById(R.id.civ_leave_detail_program_item_photo);
			holder.mTvLeaveApproveStatus = (TextView) convertView.findViewById(R.id.tv_leave_detail_program_item_status);
			holder.mTvLeaveApproveTime = (TextView) convertView.findViewById(R.id.tv_leave_detail_program_item_time);
			holder.mIvLeaveApproveStep = (ImageView) convertView.findViewById(R.id.iv_oa_leave_detail_program);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LeaveStudentDetailProgram info = getItem(position);
		if(info != null) {
			ImageLoader.getInstance().displayImage(Tools.getCommpleteAddress(info.getUserIcon()), holder.mCivLeaveApprovePhoto,mDefaultOptions);
			holder.mTvLeaveApproveName.setText(info.getUserName());
			String message = "";
			LeaveApproveInfo approveInfo = info.getHistoricWithComment();
			// Cleared first so that a recycled row doesn't keep the previous step's time when this
			// step has no record.
			holder.mTvLeaveApproveTime.setText("");
			if(approveInfo != null) {
				holder.mTvLeaveApproveTime.setText(approveInfo.getEndTime());
				if(!TextUtils.isEmpty(approveInfo.getMessage())) {
					message = approveInfo.getMessage();
				}
			}

			//当前节点显示整体审批状态，之前的节点为已通过，之后的节点为待处理
			if(position == mCurrentPosition) {
				setStatus(String.valueOf(mApproveStatus), holder.mIvLeaveApproveStep, holder.mTvLeaveApproveStatus,message);
			} else if(position < mCurrentPosition) {
				setStatus("2", holder.mIvLeaveApproveStep, holder.mTvLeaveApproveStatus,message);
			} else {
				// A null status falls into setStatus's last branch: in-progress icon, grey empty
				// text.
				setStatus(null, holder.mIvLeaveApproveStep, holder.mTvLeaveApproveStatus,message);
			}
		}
		return convertView;
	}

	/**
	 * Sets the step icon and status text for a status code compared as a string. For 2 and 3 the
	 * text is the agree or fail string, with the comment appended in brackets when there is one.
	 * Only its first three characters are coloured, blue for agreed and grey for failed. Codes 0
	 * and 1 show the in-progress string and 4 the cancel string. Any other code, null included,
	 * gives an empty text.
	 */
	private void setStatus(String approveStatus, ImageView headView, 
			TextView statusView,String message) {
		if("2".equals(approveStatus)) {
			headView.setImageDrawable(mRes.getDrawable(R.drawable.icon_oa_leave_detail_program_pass));
			StringBuffer buffer = new StringBuffer();
			buffer.append(mRes.getString(R.string.oa_ask_for_leave_agree_message));
			if(!TextUtils.isEmpty(message)) {
				buffer.append("(").append(message).append(")");
			}
			SpannableString spannableString = new SpannableString(buffer.toString());
			ForegroundColorSpan span = new ForegroundColorSpan(mRes.getColor(R.color.tab_blue));
			spannableString.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			statusView.setText(spannableString);
		} else if("3".equals(approveStatus)) {
			headView.setImageDrawable(mRes.getDrawable(R.drawable.icon_oa_leave_detail_program_fail));
			StringBuffer buffer = new StringBuffer();
			buffer.append(mRes.getString(R.string.oa_ask_for_leave_fail_message));
			if(!TextUtils.isEmpty(message)) {
				buffer.append("(").append(message).append(")");
			}
			SpannableString spannableString = new SpannableString(buffer.toString());
			ForegroundColorSpan span = new ForegroundColorSpan(mRes.getColor(R.color.gray_text));
			spannableString.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			statusView.setText(spannableString);
		} else if("1".equals(approveStatus) || "0".equals(approveStatus)) {
			headView.setImageDrawable(mRes.getDrawable(R.drawable.icon_oa_leave_detail_program_approving));
			statusView.setText(mRes.getString(R.string.oa_ask_for_leave_status_approving));
		}else if("4".equals(approveStatus)) {
			headView.setImageDrawable(mRes.getDrawable(R.drawable.icon_oa_leave_detail_program_fail));
			statusView.setTextColor(mRes.getColor(R.color.gray_text));
			statusView.setText(mRes.getString(R.string.oa_ask_for_leave_status_cancel));
		} else {
			headView.setImageDrawable(mRes.getDrawable(R.drawable.icon_oa_leave_detail_program_approving));
			statusView.setTextColor(mRes.getColor(R.color.gray_text));
			statusView.setText("");
		}
		
	}
	
	
	 /** 用于缓存listview的item布局*/
	 private class ViewHolder {
		 private CircleImageView mCivLeaveApprovePhoto;
		 private TextView mTvLeaveApproveName;
		 private TextView mTvLeaveApproveTime;
		 private TextView mTvLeaveApproveStatus;
		 private ImageView mIvLeaveApproveStep;
		 
	}
}
