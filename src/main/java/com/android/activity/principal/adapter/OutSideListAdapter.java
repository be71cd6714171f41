/*
 * Shows one outside-attendance request per row with its submit time, the outing span, the remark
 * and an icon for its review state.
 */
package com.android.activity.principal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.activity.principal.model.OutSideInfoBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

/**
 * 校外考勤申请列表
 */
public class OutSideListAdapter extends MyBaseAdapter<OutSideInfoBean> {

	public OutSideListAdapter(Context context, List<OutSideInfoBean> list) {
		super(context, list);
	}

	/**
	 * The outing span cuts each time at its last colon, so a start of 08:30:00 and an end of
	 * 17:00:00 show as 08:30~17:00.
	 */
	@Override
	public void getItemView(int position, View view,
			com.velsavo.jujianglibs.util.MyBaseAdapter<OutSideInfoBean>.ViewHolder holder,
			OutSideInfoBean item) {

		/**
		 * 审核状态
		 */
		ImageView ivState = (ImageView) holder.getView(R.id.iv_state);

		/**
		 * 提交时间
		 */
		holder.setText(R.id.tv_sign_time, item.getAddTime());

		/**
		 * 外出时间
		 */
		holder.setText(R.id.tv_out_side_time, item.getStartTime().substring(0, item.getStartTime().lastIndexOf(":")) + "~"
				+ item.getEndTime().substring(0, item.getEndTime().lastIndexOf(":")));

		/**
		 * 备注信息
		 */
		holder.setText(R.id.tv_remark_content, item.getRemark());

		// Codes 0 to 3 pick the waiting, approving, finished and failed icons; any other code sets
		// no image here.
		switch (item.getStatus()) {
		case 0:
			ivState.setImageResource(R.drawable.icon_oa_leave_status_wait_approve);
			break;
		case 1:
			ivState.setImageResource(R.drawable.icon_oa_leave_status_approving);
			break;
		case 2:
			ivState.setImageResource(R.drawable.icon_oa_leave_status_finish);
			break;

		case 3:
			ivState.setImageResource(R.drawable.icon_oa_leave_status_fail);
			break;
		}
	}

	@Override
	public int getItemResource() {
		return R.layout.item_out_side;
	}

}
