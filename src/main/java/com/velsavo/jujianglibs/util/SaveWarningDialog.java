/*
 * Shows a dialog with no system title, a message and cancel and save buttons, and reports the
 * choice to an optional listener. The message from the constructor is written to the saved-state
 * Bundle and restored in onCreate, so it survives recreation. onCreateView inflates the layout,
 * sets the message text and attaches the click handlers. Either button calls its listener method,
 * if a listener is set, and then dismisses the dialog.
 */
package com.velsavo.jujianglibs.util;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.jujianglibs.R;

public class SaveWarningDialog extends DialogFragment {
	private TextView mContent;
	private Button mBtnCancel;
	private Button mBtnSave;
	private String mMessage;
	/**
	 * The listener is not written to the Bundle, so after recreation it is null until
	 * setButtonLisener runs again.
	 */
	private OnSaveWarningDialogListener mDialogListener;

	public SaveWarningDialog() {
	}

	public interface OnSaveWarningDialogListener {
		public void onSave();
		
		public void onCancel();
	}
	
	public SaveWarningDialog(String message){
		mMessage = message;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// A missing key gives null, and the message view then shows empty text.
			mMessage = savedInstanceState.getString("save_warning_message");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("save_warning_message", mMessage);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View rootView = inflater.inflate(R.layout.homework_save_warning_dialog, container);
		initViews(rootView);
		initListeners();
		return rootView;
	}

	private void initViews(View root){
		mBtnCancel = (Button) root.findViewById(R.id.btn_save_warning_dialog_cancel);
		mBtnSave = (Button) root.findViewById(R.id.btn_save_warning_dialog_save);
		mContent = (TextView)root.findViewById(R.id.tv_save_warning_msg);
		mContent.setText(mMessage);
	}
	
	private void initListeners(){
		mBtnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mDialogListener != null)
					mDialogListener.onCancel();
				// Dismiss happens after the listener returns, with or without a listener.
				SaveWarningDialog.this.dismiss();
			}
		});
		
		mBtnSave.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mDialogListener != null)
					mDialogListener.onSave();
				SaveWarningDialog.this.dismiss();
			}
		});
	}
	
	public void setButtonLisener(OnSaveWarningDialogListener listener){
		mDialogListener = listener;
	}
	
}
