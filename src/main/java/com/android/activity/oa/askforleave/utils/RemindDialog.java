/*
 * Shows a prompt with an optional title, a message and OK and Cancel buttons. Title and message
 * travel in the argument bundle, are read back in onCreate and are put on the views by initViews
 * during onCreateView. Each button first tells the registered listener and then dismisses. The
 * dialog is not cancelable, so only the buttons close it. hideCancelButton and hideOkButton use
 * views made in onCreateView and can only be called after it has run.
 */
package com.android.activity.oa.askforleave.utils;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.velsavo.android.R;

/**
 * 类说明：带标题和内容的提示对话框
 */
public class RemindDialog extends DialogFragment {

	public RemindDialog() {
	}
	
	/**
	 * Title and message are kept in the arguments, which the system hands back when it recreates
	 * the dialog.
	 */
	public RemindDialog(String title, String message) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the values that the two-argument constructor put in the bundle.
		this.mTitle = getArguments().getString("title");
		this.mMessage = getArguments().getString("message");
	}
	
	private String mTitle;
	private String mMessage;
	
	private TextView mTvTitle;
	private TextView mTvMessage;
	private Button mBtnCancel;
	private Button mBtnOk;
	/**
	 * Divider between the two buttons, hidden whenever either button is hidden.
	 */
	private View mDivide;

	private OnRemindDialogListener mDialogListener; 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Removes the title bar before the content is set, as window features require.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.remind_title_message_dialog, container);
		initViews(view);
		initListeners();
		// Back and outside taps no longer close the dialog, so the listener hears about every
		// close.
		setCancelable(false);
		return view;
	}

	private void initViews(View view) {
		mTvTitle = (TextView) view.findViewById(R.id.btn_remind_dialog_title);
		mTvMessage = (TextView) view.findViewById(R.id.et_remind_dialog_message);
		mDivide = view.findViewById(R.id.view_divide_btn);
		mBtnCancel = (Button) view.findViewById(R.id.btn_remind_dialog_cancel);
		mBtnOk = (Button) view.findViewById(R.id.btn_remind_dialog_ok);
		
		// A null or empty title hides its view; the message is always set, even when null.
		if(TextUtils.isEmpty(mTitle)){
			mTvTitle.setVisibility(View.GONE);
		} else {
			mTvTitle.setVisibility(View.VISIBLE);
			mTvTitle.setText(mTitle);
		}
		mTvMessage.setText(mMessage);
	}

	private void initListeners() {
		mBtnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The listener is optional; the dialog closes either way.
				if(mDialogListener != null){
					mDialogListener.onDialogCancelClick();
				}
				dismiss();
			}

		});
		
		mBtnOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mDialogListener != null){
					mDialogListener.onDialogOkClick();
				}
				dismiss();
			}
		});
	}

	/**
	 * Hides the divider too, so the single remaining button has no separator beside it.
	 */
	public void hideCancelButton() {
		mBtnCancel.setVisibility(View.GONE);
		mDivide.setVisibility(View.GONE);
	}
	
	public void hideOkButton() {
		mBtnOk.setVisibility(View.GONE);
		mDivide.setVisibility(View.GONE);
	}

	public void setButtonLisener(OnRemindDialogListener listener) {
		mDialogListener = listener;
	}
	
	/**
	 * Tells the caller which of the two buttons closed the dialog.
	 */
	public interface OnRemindDialogListener{
		
		void onDialogCancelClick();
		
		void onDialogOkClick();
	}
	
}
