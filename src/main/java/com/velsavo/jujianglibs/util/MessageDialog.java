/*
 * Shows a dialog window with no system title, an optional title line, a message and two buttons,
 * and reports which button was pressed. Text passed to the constructors is kept in fields.
 * onSaveInstanceState writes those fields to the saved-state Bundle and onCreate reads them back,
 * so the text survives the fragment being recreated. onCreateView then inflates the layout, fills
 * the views from the fields and wires the buttons. Either button calls the listener set through
 * setButtonLisener, if there is one, and then dismisses the dialog.
 */
package com.velsavo.jujianglibs.util;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.example.jujianglibs.R;

/**
 * The lint suppressions cover the constructors that take arguments; the empty constructor stays
 * for recreation, which is why the text is also restored from the Bundle.
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class MessageDialog extends DialogFragment {
    private TextView mContent;
    private Button mBtnRight;
    private Button mBtnLeft;
    private TextView mTvTitle;
    private String mTitle;
    private String mMessage;
    private String mLeftBtnText;
    private String mRightBtnText;
    // The listener is not written to the Bundle, so after recreation it stays null until
    // setButtonLisener is called again, and clicks then only dismiss.
    private OnMessageDialogListener mDialogListener;

    public interface OnMessageDialogListener {
        public void onLeftClick();

        public void onRightClick();
    }

    public MessageDialog() {
    }

    public MessageDialog(String message) {
        this(null, message, null, null);
    }

    public MessageDialog(String title, String message) {
        this(title, message, null, null);
    }

    public MessageDialog(String title, String message, String leftBtnText, String rightBtnText) {
        mTitle = title;
        mMessage = message;
        mLeftBtnText = leftBtnText;
        mRightBtnText = rightBtnText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the Bundle is null and the constructor values are kept; on recreation
        // the saved keys replace them, and a missing key yields null.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString("message_dialog_title");
            mMessage = savedInstanceState.getString("message_dialog_message");
            mLeftBtnText = savedInstanceState.getString("message_dialog_left_text");
            mRightBtnText = savedInstanceState.getString("message_dialog_right_text");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message_dialog_title", mTitle);
        outState.putString("message_dialog_message", mMessage);
        outState.putString("message_dialog_left_text", mLeftBtnText);
        outState.putString("message_dialog_right_text", mRightBtnText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window feature has to be requested before the dialog's content is set, so this comes
        // before inflating; the layout's own title view replaces the system title.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.message_dialog, container);
        initViews(rootView);
        initListeners();
        return rootView;
    }

    private void initViews(View root) {
        mBtnRight = (Button) root.findViewById(R.id.btn_message_right);
        mBtnLeft = (Button) root.findViewById(R.id.btn_message_left);
        mTvTitle = (TextView) root.findViewById(R.id.tv_message_title);
        mContent = (TextView) root.findViewById(R.id.tv_message_contain);
        mContent.setText(mMessage);
        // TextUtils.isEmpty is true for both null and "", so either hides the title view.
        if (TextUtils.isEmpty(mTitle)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(mTitle);
            mTvTitle.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mLeftBtnText)) {
            mBtnLeft.setText(mLeftBtnText);
        } else {
            // With no left text, the weight-1 params go to the right button so it takes the free
            // width, and the left button gets zero width and no weight, so it takes no space.
            LayoutParams leftLayoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            LayoutParams rightLayoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            mBtnLeft.setLayoutParams(rightLayoutParams);
            mBtnRight.setLayoutParams(leftLayoutParams);
        }
        // Empty right text leaves whatever text the layout gives the right button.
        if (!TextUtils.isEmpty(mRightBtnText)) {
            mBtnRight.setText(mRightBtnText);
        }
    }

    private void initListeners() {
        mBtnRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDialogListener != null)
                    mDialogListener.onRightClick();
                // Dismiss runs after the listener returns whether or not a listener is set; an
                // exception thrown by the listener would skip it.
                MessageDialog.this.dismiss();
            }
        });

        mBtnLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDialogListener != null)
                    mDialogListener.onLeftClick();
                MessageDialog.this.dismiss();
            }
        });
    }

    // May be called before or after the dialog is shown, because the click handlers read the field
    // at click time.
    public void setButtonLisener(OnMessageDialogListener listener) {
        mDialogListener = listener;
    }

}
