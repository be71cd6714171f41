/*
 * Lets the user edit one class-convention text. The caller passes the current text and its id as
 * extras, and initBaseData fills the input and wires the two buttons. Save sends the text with
 * type "3" through DoNetWork. On success the launching intent, now carrying the edited text under
 * CONTENT, is returned with RESULT_OK and the screen closes; Cancel closes without setting a
 * result.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.http.request.SaveClassInfoReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ZhuGeUtil;

/**
 * 班级公约编辑
 */
@ContentViewInject(ContentViewId = R.layout.activity_class_convention_edit)
public class ClassConventionEditActivity extends BaseActivity {
    /**
     * Extra keys shared with the launching screen: CONTENT is read on entry and written back on
     * success, and ID names the entry being edited.
     */
    public static final String CONTENT = "content";
    public static final String ID = "id";
    private int id;
    private TextView mTvCancel;  // 取消
    private TextView mTvSave;    // 保存
    private EditText mEtContent; // 输入框

    @Override
    public void initBaseView() {
        super.initBaseView();
        mTvCancel = (TextView) getView(R.id.tv_cancel);
        mTvSave = (TextView) getView(R.id.tv_save);
        mEtContent = (EditText) getView(R.id.et_content);
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        mEtContent.setText(getIntent().getStringExtra(CONTENT));
        // A missing id extra gives 0, which is then sent as the string "0".
        id = getIntent().getIntExtra(ID, 0);
        setLisener();
    }

    private void saveData() {
        SaveClassInfoReq req = new SaveClassInfoReq();
        req.id = String.valueOf(id);
        // Type "3" is the value ClassCultureActivity maps to the convention text when it loads
        // class info.
        req.type = "3";
        req.content = mEtContent.getText().toString();
        DoNetWork doNetWork = new DoNetWork(ClassConventionEditActivity.this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object obj) {
                // On failure nothing happens here, so the screen stays open with the typed text.
                if (isSuccess) {
                    ZhuGeUtil.recordUserEvent("保存班级公约");
                    // Reuses the incoming intent, so the result keeps the original extras with
                    // CONTENT overwritten by the saved text; the caller reads that key in
                    // onActivityResult.
                    Intent intent = getIntent();
                    intent.putExtra(CONTENT, req.content);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        doNetWork.request("正在保存...");
    }

    private void setLisener() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a null or zero-length string is rejected, so text made only of spaces is
                // still saved.
                if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                    Tools.showToast("内容不得为空！", getApplicationContext());
                } else {
                    saveData();
                }
            }
        });

    }
}
