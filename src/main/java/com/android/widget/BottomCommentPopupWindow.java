/*
 * Bottom popup for writing a comment: generateCustomView inflates the comment layout, keeps its
 * cancel button, confirm button and text field in public fields, and makes cancel close the popup.
 * The confirm button gets no listener here, so callers attach one through tvConfirm and read
 * etContent themselves; the fields are null until generateCustomView has run.
 */
package com.android.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velsavo.android.R;
import com.velsavo.jujianglibs.widget.BottomPushPopupWindow;

/**
 * 描述：评论的底部弹出框
 */

public class BottomCommentPopupWindow extends BottomPushPopupWindow<String> {


    public TextView tvCancel;
    public TextView tvConfirm;
    public EditText etContent;

    public BottomCommentPopupWindow(Context context, String resid) {
        super(context, resid);
    }

    @Override
    protected View generateCustomView(String snapShootPath, String watermark) {
        View view = View.inflate(context, R.layout.pw_comment, null);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        etContent = (EditText) view.findViewById(R.id.et_content);

        //取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked first so a tap on cancel while the popup is not showing does nothing.
                if(isShowing()){
                    dismiss();
                }
            }
        });

        return view;
    }

}
