/*
 * Shows a dialog fragment with a title, one length-capped text field and two buttons, and passes
 * the trimmed entry to an OnEditTextDialogListener. The constructors fix the title, button text
 * and length cap; setAllowEmpty and setPrompt adjust the empty check and its toast. These settings
 * survive re-creation through onSaveInstanceState and onCreate. onDismiss clears the field, so a
 * reused instance opens empty.
 */
package com.velsavo.jujianglibs.util;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jujianglibs.R;
import com.velsavo.jujianglibs.Common;

public class EditTextDialog extends DialogFragment {

    /**
     * Any passed context is reduced to the application context, so the fragment keeps no activity
     * reference; it serves resources and the empty-entry toast.
     */
    private final Context mContext;
    private OnEditTextDialogListener mEditTextDialogListener;// 按钮监听
    private Button mBtnAdd, mBtnCancel;

    private EditText mEditText;

    /**
     * Integer.MAX_VALUE leaves the LengthFilter with no practical limit.
     */
    private int  mMaxLength = Integer.MAX_VALUE;
    private TextView mTvTitle;
    private String mTitle;
    private String mOkBtnText;
	private boolean isAllowEmpty = false;
	private String mPrompt;

    /**
     * The framework calls this no-argument form when it re-creates the fragment; the title and
     * other settings then come from the saved state.
     */
    public EditTextDialog() {
        this(Common.app, null);
    }
    public EditTextDialog(Context context, String title) {
        this(context,title,Integer.MAX_VALUE);
    }
    public EditTextDialog(Context context, String title,int maxLength) {
        this(context,title,null,maxLength);
    }
    public EditTextDialog(Context context, String title,
            String okBtnText) {
        this(context,title,okBtnText,Integer.MAX_VALUE);
    }
    public EditTextDialog(Context context, String title,String okBtnText,int maxLength) {
        mContext = context.getApplicationContext();
        mTitle = title;
        mMaxLength = maxLength;
        mOkBtnText = okBtnText;
        // This is the default toast text for a refused empty entry, until setPrompt replaces it.
        mPrompt = mContext.getResources().getString(R.string.homework_bookmarks_dialog_warning);
    }
  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The max length key marks saved state from this class. The listener is not saved, so it
        // stays null after re-creation until setButtonLisener is called again.
        if (savedInstanceState != null && savedInstanceState.containsKey("edit_dialog_max_length")) {
            mTitle = savedInstanceState.getString("edit_dialog_title");
            mMaxLength = savedInstanceState.getInt("edit_dialog_max_length");
            mOkBtnText = savedInstanceState.getString("edit_dialog_ok_text");
            isAllowEmpty = savedInstanceState.getBoolean("edit_dialog_allow_empty");
            mPrompt = savedInstanceState.getString("edit_dialog_prompt");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("edit_dialog_title", mTitle);
        outState.putInt("edit_dialog_max_length", mMaxLength);
        outState.putString("edit_dialog_ok_text", mOkBtnText);
        outState.putBoolean("edit_dialog_allow_empty", isAllowEmpty);
        outState.putString("edit_dialog_prompt", mPrompt);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // This must run before the content view is inflated, because requestWindowFeature has to
        // come before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.homework_bookmark_input_dialog,
                container);
        initViews(view);
        initListeners();
        return view;
    }

    private void initViews(View view) {
       mTvTitle = (TextView) view.findViewById(R.id.tv_bookmark_input_title);
       mTvTitle.setText(mTitle);
       mEditText = (EditText) view.findViewById(R.id.et_bookmark_input);
       mBtnCancel = (Button) view.findViewById(R.id.btn_bookmark_dialog_cancel);
       mBtnAdd = (Button) view.findViewById(R.id.btn_bookmark_dialog_add);
       // Typing stops at mMaxLength characters, and longer pasted text is cut by the filter.
       mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        if(mBtnAdd!=null&&!TextUtils.isEmpty(mOkBtnText)){
        	mBtnAdd.setText(mOkBtnText);
        }
    }

    private void initListeners() {
        mBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The empty check runs on the trimmed text that is delivered, so blanks alone are refused.
                if (!isAllowEmpty && TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                    Toast.makeText(mContext, mPrompt, Toast.LENGTH_SHORT).show();
                } else {
                    // Without a listener, the click still dismisses but delivers nothing.
                    if (mEditTextDialogListener != null)
                        mEditTextDialogListener.onBookmarksInput(mEditText.getText().toString().trim());
                    dismiss();
                }
            }
        });
    }
 
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Guards against a dismissal that happens before the view was created.
        if (mEditText != null) {
            mEditText.setText(null);
        }
        super.onDismiss(dialog);
    }
    
    public void setAllowEmpty(boolean isAllowEmpty) {
    	this.isAllowEmpty = isAllowEmpty;
    }
    
    public void setPrompt(String prompt) {
	    mPrompt = prompt;
    }
    
    public void setButtonLisener(OnEditTextDialogListener listener){
        mEditTextDialogListener =  listener;
    }
    public static interface OnEditTextDialogListener{
        public void onBookmarksInput(String str);
    }
}
