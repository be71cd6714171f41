/*
 * Binds leave records to list rows, reusing convertView and binding every view and listener again
 * on each call. isApprove and isStudent decide which labels appear. Which buttons appear is worked
 * out per row from the record's status and the ids held in AskForLeaveUtils. Agree and refuse open
 * dialogs that pass the entered text to OnLeaveOperaListener, and cancel calls the listener
 * directly; the adapter itself sends no request. The context must be an Activity, because dialogs
 * and the detail screen are started through a cast to it.
 */
package com.android.activity.oa.askforleave.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.activity.oa.askforleave.AskForLeaveDetailActivity;
import com.android.activity.oa.askforleave.model.MineLeaveInfo;
import com.android.activity.oa.askforleave.student.AskForLeaveStudentDetailActivity;
import com.android.activity.oa.askforleave.utils.AskForLeaveUtils;
import com.android.activity.oa.askforleave.utils.LeaveAgreeDialog;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EditTextDialog;

import java.util.List;

/**
 * 请假列表（我的请假、待我审批、教师请假、学生请假）：点击一行打开详情（请求码148），
 * 待审批且审批人是我时可同意/拒绝，自己待审批的请假可撤销
 */
public class AskForLeaveMineListAdapter extends BaseAdapter {
	/** 打开详情的请求码，列表页在 onActivityResult 中据此刷新 */
	public static final int LEAVE_DETAIL_REQUEST = 148;
	private Context mContext;
	private List<MineLeaveInfo> mLeaveInfos;
	/** 审批列表：显示申请人，可同意/拒绝 */
	private boolean isApprove;
	/** 学生请假 */
	private boolean isStudent;
	/**
	 * May be null; each call site checks it, so without a listener the buttons do nothing.
	 */
	private OnLeaveOperaListener mListener;

	public AskForLeaveMineListAdapter(Context context, List<MineLeaveInfo> list, boolean isApprove, boolean isStudent) {
		mContext = context;
		mLeaveInfos = list;
		this.isApprove = isApprove;
		this.isStudent = isStudent;
	}

	public void setOnLeaveOperaListener(OnLeaveOperaListener listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		// A null list gives an empty list view instead of an error.
		return mLeaveInfos == null ? 0 : mLeaveInfos.size();
	}

	@Override
	public MineLeaveInfo getItem(int position) {
		return mLeaveInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every text, visibility and listener below is set on each call, not
		// only when a row is inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.oa_ask_for_leave_mine_list_item, parent, false);
		}
		final MineLeaveInfo info = getItem(position);
		String name = isStudent ? info.getStuName() : info.getUserName();
		// In approval lists the person's name comes first and the leave type moves to the second
		// label. Otherwise the type comes first and the second label is hidden by passing null.
		setText(convertView, R.id.tv_mine_leave_item_name, isApprove ? name : info.getVacationTypeName());
		setText(convertView, R.id.tv_mine_leave_item_type, isApprove ? info.getVacationTypeName() : null);
		setText(convertView, R.id.tv_mine_leave_item_time, info.getBeginTimeStr() + " 至 " + info.getEndTimeStr());
		setText(convertView, R.id.tv_mine_leave_item_duration, AskForLeaveUtils.subZeroAndDot(info.getWorkDays()) + "天");
		setText(convertView, R.id.tv_mine_leave_item_status, info.getVacationStatusName());
		setText(convertView, R.id.tv_mine_leave_item_create_time, info.getCreateTime());

		// The approve buttons need all three: an approval list, status 0 or 1, and the current
		// user as approver.
		final boolean isMyApprove = isApprove && isPending(info) && isApprover(info);
		// Cancel is never shown on student rows. For teacher rows it needs a pending status and a
		// user id equal to AskForLeaveUtils.userId, so a null userId hides it.
		boolean isMyLeave = !isStudent && isPending(info) && AskForLeaveUtils.userId != null
				&& AskForLeaveUtils.userId.equals(info.getUserId());
		convertView.findViewById(R.id.ll_mine_leave_item_approve).setVisibility(isMyApprove ? View.VISIBLE : View.GONE);
		convertView.findViewById(R.id.tv_mine_leave_item_cancel).setVisibility(isMyLeave ? View.VISIBLE : View.GONE);

		// Listeners are bound again on every call so they capture this row's info, not the info of
		// the row this view last showed.
		convertView.findViewById(R.id.tv_mine_leave_item_agree).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LeaveAgreeDialog dialog = new LeaveAgreeDialog(info, isStudent);
				dialog.setButtonLisener(new LeaveAgreeDialog.OnLeaveAgreeListener() {
					@Override
					public void onLeaveAgree(MineLeaveInfo mineLeaveInfo, String comment) {
						if (mListener != null) mListener.onLeaveAgree(mineLeaveInfo, comment);
					}
				});
				dialog.show(((Activity) mContext).getFragmentManager(), "leave_agree");
			}
		});
		convertView.findViewById(R.id.tv_mine_leave_item_refuse).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = mContext.getResources().getString(R.string.oa_ask_for_leave_refuse_dialog_title);
				EditTextDialog dialog = new EditTextDialog(mContext, title,
						mContext.getResources().getString(R.string.oa_ask_for_leave_refuse_dialog_ok));
				dialog.setPrompt(title);
				dialog.setButtonLisener(new EditTextDialog.OnEditTextDialogListener() {
					@Override
					public void onBookmarksInput(String str) {
						// The refusal reason is the text the dialog returns, paired with this
						// row's info.
						if (mListener != null) mListener.onLeaveRefuse(info, str);
					}
				});
				dialog.show(((Activity) mContext).getFragmentManager(), "leave_refuse");
			}
		});
		convertView.findViewById(R.id.tv_mine_leave_item_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) mListener.onLeaveCancel(info);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Student rows open the student detail screen; both screens use the same
				// LEAVE_DETAIL_REQUEST code.
				Intent intent = new Intent(mContext, isStudent ? AskForLeaveStudentDetailActivity.class : AskForLeaveDetailActivity.class);
				intent.putExtra("leave_id", info.getId());
				// Passes the row's computed isMyApprove, so the detail screen gets the same
				// approve decision as the row's buttons.
				intent.putExtra("is_approve", isMyApprove);
				((Activity) mContext).startActivityForResult(intent, LEAVE_DETAIL_REQUEST);
			}
		});
		return convertView;
	}

	/** 待审批(0)或审批中(1) */
	private boolean isPending(MineLeaveInfo info) {
		// Any other status, for example 2, counts as not pending and hides both the approve
		// buttons and cancel.
		return info.getVacationStatus() == 0 || info.getVacationStatus() == 1;
	}

	/** 当前审批人是我：学生请假比对用户id，教师请假比对教师id */
	private boolean isApprover(MineLeaveInfo info) {
		// A missing approver or a null current id on either path gives false.
		if (isStudent) {
			return info.getSapprover() != null && AskForLeaveUtils.userId != null
					&& AskForLeaveUtils.userId.equals(info.getSapprover().getApproverId());
		}
		return info.getApprover() != null && AskForLeaveUtils.teacherId != null
				&& AskForLeaveUtils.teacherId.equals(info.getApprover().getWheelTeaId());
	}

	private void setText(View parent, int id, String text) {
		TextView tv = (TextView) parent.findViewById(id);
		tv.setText(text);
		// null hides the view, while an empty string still shows it.
		tv.setVisibility(text == null ? View.GONE : View.VISIBLE);
	}

	/** 列表中的审批操作 */
	public interface OnLeaveOperaListener {
		/** 列表数据需要刷新 */
		void onUpdate();

		/**
		 * reason receives the agree dialog's comment; onLeaveRefuse receives the refuse dialog's
		 * text.
		 */
		void onLeaveAgree(MineLeaveInfo info, String reason);

		void onLeaveRefuse(MineLeaveInfo info, String reason);

		void onLeaveCancel(MineLeaveInfo info);
	}
}
