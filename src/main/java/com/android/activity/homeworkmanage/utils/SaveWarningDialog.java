/*
 * Shows a fixed message in a custom AlertDialog with cancel and save buttons and reports the
 * choice to an optional listener. The message is set once in the constructor, which also creates
 * the dialog that show() and dismiss() reuse. Both methods check isShowing() first, so a repeated
 * call does nothing. Each button calls its listener method first and then closes the dialog.
 */
package com.android.activity.homeworkmanage.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velsavo.android.R;

public class SaveWarningDialog {
    
    private AlertDialog mAlertDialog;
    private Button mBtnCancel;
    private Button mBtnSave;
    private TextView mContent;
    
    private OnSaveWarningDialogListener mDialogListener;
    
    public interface OnSaveWarningDialogListener {
        void onCancel();
        
        void onSave();
    }
    
    public SaveWarningDialog (final Context context, String content) {
        View view = LayoutInflater.from(context).inflate(R.layout.homework_save_warning_dialog, null);
        mBtnCancel = (Button) view.findViewById(R.id.btn_save_warning_dialog_cancel);
        mBtnSave = (Button) view.findViewById(R.id.btn_save_warning_dialog_save);
        mContent = (TextView) view.findViewById(R.id.tv_save_warning_msg);
        mContent.setText(content);
        
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // With no listener set, either button only closes the dialog.
                if (mDialogListener != null) {
                    mDialogListener.onCancel();
                }
                dismiss();
            }
        });
        
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                if (mDialogListener != null) {
                    mDialogListener.onSave();
                }
                    dismiss();
            }
        });
        
        // The builder leaves the dialog cancelable, so closing it with the back key calls neither
        // onCancel nor onSave.
        mAlertDialog = new AlertDialog.Builder(context).setView(view).create();
    }
    
    public void setButtonLisener(OnSaveWarningDialogListener l) {
        this.mDialogListener = l;
    }
    
    public void show() {
        if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }
    
    public void dismiss() {
        if (mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }  
    }

}
