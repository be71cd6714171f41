/*
 * Wraps one reusable AlertDialog with a custom layout that asks for bookmark text. The view and
 * dialog are built once in the constructor, then opened and closed through show() and dismiss().
 * The add button shows a warning toast when the field is empty. Otherwise it passes the trimmed
 * text to the listener set through setButtonLisener and closes. With no listener set, add only
 * closes the dialog.
 */
package com.android.activity.homeworkmanage.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velsavo.android.R;

public class BookmarksDialog {
    
    private AlertDialog mAlertDialog;
    private Button mBtnCancel;
    private Button mBtnAdd;
    private EditText mEditText;
    
    private OnBookmarksDialogListener mBookmarksDialogListener;
    
    public interface OnBookmarksDialogListener {
        void onBookmarksInput(String bookmarks);
    }
    
    public BookmarksDialog (final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.homework_bookmark_input_dialog, null);
        mEditText = (EditText) view.findViewById(R.id.et_bookmark_input);
        mBtnCancel = (Button) view.findViewById(R.id.btn_bookmark_dialog_cancel);
        mBtnAdd = (Button) view.findViewById(R.id.btn_bookmark_dialog_add);
        
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // The check runs on the untrimmed text, so input of only spaces passes and reaches
                // the listener as an empty string after trim().
                if (TextUtils.isEmpty(mEditText.getText().toString())) {
                    Toast.makeText(context, context.getText(R.string.homework_bookmarks_dialog_warning), Toast.LENGTH_SHORT).show();
                } else {
                    if (mBookmarksDialogListener != null) {
                        mBookmarksDialogListener.onBookmarksInput(mEditText.getText().toString().trim());
                    }
                    dismiss();
                }
            }
        });
        
        mAlertDialog = new AlertDialog.Builder(context).setView(view).create();
    }
    
    public void setButtonLisener(OnBookmarksDialogListener l){
        this.mBookmarksDialogListener = l;
    }
    
    public void show() {
        if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
            // The field is cleared on every opening, so text typed before a cancel never shows up
            // the next time.
            mEditText.setText("");
        }
    }
    
    public void dismiss() {
        if (mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

}
