package com.velsavo.jujianglibs.util;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jujianglibs.R;

/**
 * 带标题和输入框的对话框，按钮事件由调用方设置
 */
public class EditTDialog extends Dialog {
    public TextView tv_custom_dialog_title;
    public EditText et_content;
    public Button btn_custom_dialog_cancel;
    public Button btn_custom_dialog_sure;

    public EditTDialog(Context context, String title) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edit_t);
        tv_custom_dialog_title = (TextView) findViewById(R.id.tv_custom_dialog_title);
        et_content = (EditText) findViewById(R.id.et_content);
        btn_custom_dialog_cancel = (Button) findViewById(R.id.btn_custom_dialog_cancel);
        btn_custom_dialog_sure = (Button) findViewById(R.id.btn_custom_dialog_sure);
        tv_custom_dialog_title.setText(title);
    }

    /**
     * 输入的最大字数
     */
    public void setMaxLengh(int maxLength) {
        et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
