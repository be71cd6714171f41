/*
 * Edits a class target's title and content, both prefilled from the launching intent, and saves
 * them to the server. Cancel just finishes. Save first checks that both fields are non-empty, then
 * sends a SaveClassInfoReq. Only on a successful reply does it put the saved text back into the
 * launching intent and finish with RESULT_OK, so the caller gets the new values without reloading.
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

@ContentViewInject(ContentViewId = R.layout.activity_class_target_edit)
public class ClassTargetEditActivity extends BaseActivity {
    /**
     * These are intent extra keys, read on start and written back after a successful save, so a
     * caller uses the same keys in both directions.
     */
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String ID = "id";
    /**
     * 控件
     */
    private TextView mTvCancel;
    private TextView mTvSave;
    private EditText mEtTitle;
    private EditText mEtContent;
    /**
     * Id of the record being edited. It is 0 when the intent carries no ID extra, and is then sent
     * as the string "0".
     */
    private int id;

    @Override
    public void initBaseView() {
        super.initBaseView();
        mTvCancel = (TextView) getView(R.id.tv_cancel);
        mTvSave = (TextView) getView(R.id.tv_save);
        mEtTitle = (EditText) getView(R.id.et_title);
        mEtContent = (EditText) getView(R.id.et_content);
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        mEtTitle.setText(getIntent().getStringExtra(TITLE));
        mEtContent.setText(getIntent().getStringExtra(CONTENT));
        id = getIntent().getIntExtra(ID, 0);
        // Listeners are wired here because they use the view fields assigned in initBaseView.
        setLisener();
    }

    /**
     * 保存数据
     */
    private void saveData() {
        final SaveClassInfoReq reqInfo = new SaveClassInfoReq();
        reqInfo.id = String.valueOf(id);
        reqInfo.type = "2";//类型: 班级目标
        reqInfo.content = mEtContent.getText().toString();
        reqInfo.title = mEtTitle.getText().toString();

        DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, EmptyBean.class, reqInfo, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                // On failure nothing happens here, so the screen stays open with the user's text
                // intact for another try.
                if (isSuccess) {
                    ZhuGeUtil.recordUserEvent("保存班级目标");
                    // Reuses the launching intent, so any other extras it carried go back to the
                    // caller unchanged.
                    Intent intent = getIntent();
                    intent.putExtra(CONTENT, reqInfo.content);
                    intent.putExtra(TITLE, reqInfo.title);
                    ClassTargetEditActivity.this.setResult(RESULT_OK, intent);
                    ClassTargetEditActivity.this.finish();
                }
            }
        });
        doNetWork.request("正在保存...");

    }

    private void setLisener() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClassTargetEditActivity.this.finish();
            }
        });
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty only rejects zero-length text, so a title of a single space
                // passes and is saved.
                if (!TextUtils.isEmpty(mEtTitle.getText().toString()) && !TextUtils.isEmpty(mEtContent.getText().toString())) {
                    saveData();
                } else {
                    Tools.showToast("标题和内容不得为空！", getApplicationContext());
                }
            }
        });
    }
}
