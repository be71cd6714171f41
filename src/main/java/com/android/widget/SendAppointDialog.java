/*
 * Wraps a plain Dialog inflated from a layout and exposes two of its LinearLayouts publicly, so
 * callers can attach their own handlers. showDialog and dismissDialog check isShowing first, so
 * calling either one twice in a row has no further effect.
 */
package com.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velsavo.android.R;

public class SendAppointDialog {
	private Dialog mDialog;
	public LinearLayout llytStudentParent;
	public LinearLayout llytOther;
	public SendAppointDialog(Context context) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.dialog_sned_appoint, null);
		mDialog = new Dialog(context,R.style.MyDialog);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(true);
		llytStudentParent = (LinearLayout) view.findViewById(R.id.llyt_student_parent);
		llytOther = (LinearLayout) view.findViewById(R.id.llyt_other);
	}
	
	public void showDialog() {
		if (!mDialog.isShowing())
			mDialog.show();
	}
	public void dismissDialog() {
		if (mDialog.isShowing())
			mDialog.dismiss();
	}
}
