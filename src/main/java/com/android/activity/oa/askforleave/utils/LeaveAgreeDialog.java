/*
 * Shows the details of one leave request with a remark box and asks the approver to agree.
 * onCreateView inflates the layout and calls initViews and then initListeners; initViews fills the
 * detail texts from the request passed to the constructor. Agree passes the request and the remark
 * text to the registered listener and closes the dialog, while Cancel only closes it. The request
 * and the student flag are held only in fields, so an instance made with the no-argument
 * constructor shows no details and reports a null request.
 */
package com.android.activity.oa.askforleave.utils;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.activity.oa.askforleave.model.MineLeaveInfo;
import com.velsavo.android.R;

/**
 * 类说明：自定义请假同意对话框，可输入备注
 */
public class LeaveAgreeDialog extends DialogFragment {
	
	/**
	 * Chooses the shown name: the student's name when true, the user's name otherwise.
	 */
	private boolean isStudent = false;
	
	public LeaveAgreeDialog() {
	}
	
	public LeaveAgreeDialog(MineLeaveInfo leaveInfo, boolean isStudent) {
		this.mLeaveInfo = leaveInfo;
		this.isStudent = isStudent;
	}
	
	private Button mBtnCancel;
	private Button mBtnAgree;
	
	private TextView mLeavePerson;
	private TextView mLeaveType;
	private TextView mLeaveStartTime;
	private TextView mLeaveEndTime;
	private TextView mLeaveDuration;
	private EditText mEtRemark;
	
	private MineLeaveInfo mLeaveInfo;
	
	/**
	 * Optional; when it is not set, Agree only closes the dialog.
	 */
	private OnLeaveAgreeListener mDialogListener; 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Removes the title bar; a window feature must be requested before the dialog's content is
		// set.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.oa_leave_agree_dialog, container);
		initViews(view);
		initListeners();
		return view;
	}

	private void initViews(View view) {
		mLeavePerson = (TextView) view.findViewById(R.id.tv_leave_dialog_agree_person);
		mLeaveType = (TextView) view.findViewById(R.id.tv_leave_dialog_agree_type);
		mLeaveStartTime = (TextView) view.findViewById(R.id.tv_leave_dialog_agree_starttime);
		mLeaveEndTime = (TextView) view.findViewById(R.id.tv_leave_dialog_agree_endtime);
		mLeaveDuration = (TextView) view.findViewById(R.id.tv_leave_dialog_agree_duration);
		mBtnCancel = (Button) view.findViewById(R.id.btn_leave_dialog_agree_cancel);
		mBtnAgree = (Button) view.findViewById(R.id.btn_leave_dialog_agree);
		mEtRemark = (EditText) view.findViewById(R.id.et_leave_dialog_agree_remark);
		// Without a request, the detail views keep what the layout gives them.
		if(mLeaveInfo != null){
			mLeavePerson.setText(isStudent?mLeaveInfo.getStuName():mLeaveInfo.getUserName());
			mLeaveType.setText(mLeaveInfo.getVacationTypeName());
			mLeaveStartTime.setText(mLeaveInfo.getBeginTimeStr());
			mLeaveEndTime.setText(mLeaveInfo.getEndTimeStr());
			// Work days shown with trailing zeros removed, e.g. 2.0 shows as 2, followed by the
			// day unit.
			mLeaveDuration.setText(AskForLeaveUtils.subZeroAndDot(mLeaveInfo.getWorkDays()) + "天");
		}
	}

	private void initListeners() {
		mBtnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		mBtnAgree.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mDialogListener != null){
					// The remark may be an empty string when nothing was typed.
					mDialogListener.onLeaveAgree(mLeaveInfo, mEtRemark.getText().toString());
				}
				dismiss();
			}
		});
	}
	
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Clears the remark so a reused instance starts blank; the field is null if the view was
		// never created.
		if(mEtRemark != null){
			mEtRemark.setText(null);
		}
		super.onDismiss(dialog);
	}

	public void setButtonLisener(OnLeaveAgreeListener listener) {
		mDialogListener = listener;
	}
	
	/**
	 * Receives the approved request and the remark text from the Agree button.
	 */
	public interface OnLeaveAgreeListener{
		
		void onLeaveAgree(MineLeaveInfo mineLeaveInfo, String comment);
	}
}
