/*
 * Edits a class introduction. The current text and a class id arrive as extras. Save refuses empty
 * input, then sends a SaveClassInfoReq; on success it returns the saved text under CONTENT with
 * RESULT_OK and closes. Cancel closes with no result set.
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

@ContentViewInject(ContentViewId = R.layout.activity_class_introduce_edit)
public class ClassIntroduceEditActivity extends BaseActivity {

    /**
     * Extra keys shared with the caller: CONTENT carries the text both in and out, and ID carries
     * the class id.
     */
    public static final String CONTENT = "content";
    public static final String ID = "id";
    private TextView mTvCancel;
    private TextView mTvSave;
    private EditText mEtContent;
    private int id;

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
        // A missing id extra yields 0, which saveData still sends as "0".
        id = getIntent().getIntExtra(ID,0);
        setLisener();
    }

    private void saveData(){
        final SaveClassInfoReq req = new SaveClassInfoReq();
        req.id = String.valueOf(id);
        req.type = "1";
        // The content is read once here; the callback returns this captured value, not whatever
        // the field holds later.
        req.content = mEtContent.getText().toString();
        new DoNetWork(this,mHttpConfig,EmptyBean.class,req,new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object result) {
                // On failure nothing happens here, so the screen stays open with the user's text
                // intact.
                if (success) {
                    ZhuGeUtil.recordUserEvent("保存班级介绍");
                    // Reuses the launching intent, so its other extras, including ID, go back
                    // together with the new CONTENT.
                    Intent intent = getIntent();
                    intent.putExtra(CONTENT,req.content);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        }).request("正在保存...");
    }

    private void setLisener() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only fully empty text is refused; whitespace-only content passes and is sent.
                if(TextUtils.isEmpty(mEtContent.getText().toString())){
                    Tools.showToast("内容不得为空！", getApplicationContext());
                    return;
                }
                saveData();
            }
        });
    }
}
