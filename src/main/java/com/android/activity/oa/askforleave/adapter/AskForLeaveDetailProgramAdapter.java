/*
 * Shows the approval chain of a leave request, one row per approval node, each with the approver's
 * photo, name, finish time, and a status icon and text. caculateCurrentPosition picks the current
 * row each time notifyDataSetChanged runs. Rows before it render as passed, the current row
 * renders the request's overall approval status, and rows after it render blank. setApproveStatus
 * only stores the status, so it must be called before notifyDataSetChanged for the current row to
 * reflect it; until the first notifyDataSetChanged the current row stays 0.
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
import com.android.activity.oa.askforleave.model.LeaveDetailProgram;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AskForLeaveDetailProgramAdapter extends BaseAdapter {
	private List<LeaveDetailProgram> mLeaveInfos;
	private Context mContext;
	private DisplayImageOptions mDefaultOptions ;
	private final int DEFAULT_ICON = R.drawable.default_head_icon;
	private Resources mRes;
	private int mApproveStatus;
	
	public void setApproveStatus(int approveStatus) {
		this.mApproveStatus = approveStatus;
	}

	public AskForLeaveDetailProgramAdapter(Context context, List<LeaveDetailProgram> list){
		mContext = context;
		mLeaveInfos = list;
		// Images are cached on disc and in memory, and the default head icon stands in for an
		// empty address or a failed load.
		mDefaultOptions = new DisplayImageOptions.Builder()
        	.cacheOnDisc(true)
        	.cacheInMemory(true)
        	.showImageForEmptyUri(DEFAULT_ICON)
        	.showImageOnFail(DEFAULT_ICON)
        	.build();
		mRes = mContext.getResources();
	}
	
	/**
	 * Index of the row drawn with the overall status; it changes only inside notifyDataSetChanged.
	 */
	private int mCurrentPosition = 0;
	
	@Override
	public void notifyDataSetChanged() {
		// The position is recomputed before the superclass notifies observers, so the redraw they
		// trigger already uses the new value.
		caculateCurrentPosition();
		super.notifyDataSetChanged();
	}
	
	/**
	 * The current node is the first non-null node that has no approval record or whose record has
	 * no end time; null entries are skipped. If none qualifies and the status is not 2, 3 or 4,
	 * the position stays 0.
	 */
	private void caculateCurrentPosition(){
		mCurrentPosition = 0;
		boolean hasCurrent = false;
		if(mLeaveInfos != null && mLeaveInfos.size() > 0){
			for(int i = 0; i < mLeaveInfos.size(); i++){
				LeaveDetailProgram data = mLeaveInfos.get(i);
				if(data != null){
					if((data.getHistoricWithComment() != null && data.getHistoricWithComment().getEndTime() == null) 
							|| data.getHistoricWithComment() == null){
						mCurrentPosition = i;
						hasCurrent = true;
						break;
					}
				}
			}
		}
		
		String status = String.valueOf(mApproveStatus);
		// Example: with four nodes and the first open node at index 2, status 2 gives 1. An open
		// node at index 0 stays 0, and with no open node the position becomes the last index, 3.
		if ("4".equals(status) || "2".equals(status) || "3".equals(status)) {
			// 请假完成后，当前最后处理节点为当前审核的节点
			if (hasCurrent) {
				if (mCurrentPosition > 0) {
					mCurrentPosition -= 1;
				}
			} else {
				mCurrentPosition = mLeaveInfos.size() - 1;
			}
		}
	}
	
	/**
	 * getItem throws IndexOutOfBoundsException when the position is past the end (for instance
	 * position 0 on an empty list); that is caught here and null is returned, as it is for a null
	 * list.
	 */
	public LeaveDetailProgram getCurrentItem(){
		try {
			return getItem(mCurrentPosition);
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public int getCount() {
		return mLeaveInfos == null ? 0 : mLeaveInfos.size();
	}

	@Override
	public LeaveDetailProgram getItem(int position) {
		return mLeaveInfos == null ? null : mLeaveInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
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
		LeaveDetailProgram data = getItem(position);
		if(data != null){
			ImageLoader.getInstance().displayImage(Tools.getCommpleteAddress(data.getOperImg()), holder.mCivLeaveApprovePhoto, mDefaultOptions);
			holder.mTvLeaveApproveName.setText(data.getUserName());
			
			String message = "";
			LeaveApproveInfo approveInfo = data.getHistoricWithComment();
			// The time is cleared first so that a recycled row does not keep an earlier node's
			// time when this node has no approval record.
			holder.mTvLeaveApproveTime.setText("");
			if(approveInfo != null) {
				holder.mTvLeaveApproveTime.setText(approveInfo.getEndTime());
				if(!TextUtils.isEmpty(approveInfo.getMessage())){
					message = approveInfo.getMessage();
				}
			}
			// The current row uses the overall status; for example, "1" gives the approving icon.
			// Earlier rows are forced to "2" (passed) but keep their own message, and later rows
			// pass null, which lands in the blank branch.
			if(position == mCurrentPosition){
                   setStatus(String.valueOf(mApproveStatus), holder.mIvLeaveApproveStep, holder.mTvLeaveApproveStatus, message);
                   
			} else if(position < mCurrentPosition){
				setStatus("2", holder.mIvLeaveApproveStep, holder.mTvLeaveApproveStatus, message);
				
			} 
			else {
				setStatus(null, holder.mIvLeaveApproveStep, holder.mTvLeaveApproveStatus, message);
			}
		}
		return convertView;
	}
	
	/**
	 * Maps a status string to an icon and text. "2" (passed) and "3" (failed) append a non-empty
	 * message in parentheses and colour the first three characters. "0" and "1" show approving,
	 * "4" shows cancelled in gray, and anything else, null included, clears the text.
	 */
	private void setStatus(String status, ImageView iv, TextView tv, String message){
		if("2".equals(status)){
			iv.setImageDrawable(mRes.getDrawable(R.drawable.icon_oa_leave_detail_program_pass));
			StringBuffer buffer = new StringBuffer();
			buffer.append(mRes.getString(R.string.oa_ask_for_leave_agree_message));
			if(!TextUtils.isEmpty(message)){
				buffer.append("(").append(message).append(")");
			}
			SpannableString sp = new SpannableString(buffer.toString());
			// The span runs from index 0 to 3 exclusive, so the resource string must be at least
			// three characters long or setSpan throws.
			sp.setSpan(new ForegroundColorSpan(mRes.getColor(R.color.tab_blue)), 0, 3, 
					   Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(sp);
			
		} else if("3".equals(status)) {
			iv.setImageDrawable(mRes.getDrawable(R.drawable.icon_oa_leave_detail_program_fail));
			StringBuffer buffer = new StringBuffer();
			buffer.append(mRes.getString(R.string.oa_ask_for_leave_fail_message));
			if(!TextUtils.isEmpty(message)){
				buffer.append("(").append(message).append(")");
			}
			SpannableString sp = new SpannableString(buffer.toString());
			sp.setSpan(new ForegroundColorSpan(mRes.getColor(R.color.gray_text)), 0, 3, 
					   Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(sp);
			
		} else if("1".equals(status) || "0".equals(status)){
			iv.setImageDrawable(mRes.getDrawable(R.drawable.icon_oa_leave_detail_program_approving));
			tv.setText(mRes.getString(R.string.oa_ask_for_leave_status_approving));
			
		} else if ("4".equals(status)){
			iv.setImageDrawable(mRes.getDrawable(R.drawable.icon_oa_leave_detail_program_fail));
			tv.setTextColor(mRes.getColor(R.color.gray_text));
			tv.setText(mRes.getString(R.string.oa_ask_for_leave_status_cancel));
			
		} else {
			iv.setImageDrawable(mRes.getDrawable(R.drawable.icon_oa_leave_detail_program_approving));
			tv.setTextColor(mRes.getColor(R.color.gray_text));
			tv.setText("");
			
		}
	}
	
	private class ViewHolder{
		CircleImageView  mCivLeaveApprovePhoto;
		TextView mTvLeaveApproveName;
		TextView mTvLeaveApproveStatus;
		TextView mTvLeaveApproveTime;
		ImageView mIvLeaveApproveStep;
		
	}

}
