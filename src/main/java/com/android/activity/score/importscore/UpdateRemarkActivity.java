/*
 * Edits one teacher remark on a student's score and saves it. initBaseView reads the ScoreInfoBean
 * extra before building the views, because initViews prefills the text box from that bean's
 * existing message. Save is refused while the text is empty. The request carries the student id
 * and, when a message already exists, that message's numId, teacher id and message id. A
 * successful save shows a toast and closes the screen.
 */
package com.android.activity.score.importscore;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.score.importscore.model.ScoreInfoBean;
import com.android.http.request.UpdateRemarkReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ToastUtils;

@ContentViewInject(ContentViewId = R.layout.ac_update_remark)
public class UpdateRemarkActivity extends BaseActivity{

    private EditText etComment;
    private EduBar eduBar;
    private ScoreInfoBean scoreInfoBean;
    private TextView tvName;

    @Override
    public void initBaseView() {
        super.initBaseView();
        scoreInfoBean = (ScoreInfoBean) getIntent().getSerializableExtra("scoreInfoBean");
        initViews();
        setListener();
    }

    private void initViews() {
        eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEND,this);
        eduBar.setTitle("修改寄语");
        eduBar.mSend.setText("保存");
        etComment = getView(R.id.et_input_comment);
        tvName = getView(R.id.tv_stu_name);
        // The student name comes from a separate stuName extra, not from the bean.
        tvName.setText(getIntent().getStringExtra("stuName"));
        // When there is no existing message, the box starts empty.
        if (scoreInfoBean.getTeaMessage() != null)
            etComment.setText(scoreInfoBean.getTeaMessage().getContext());
    }

    private void doRequest(){
        UpdateRemarkReq updateRemarkReq = new UpdateRemarkReq();
        updateRemarkReq.context = etComment.getText().toString();
        if (scoreInfoBean != null){
            // The student id is sent whether or not a message already exists.
            updateRemarkReq.stuUserId = scoreInfoBean.getStudent().getUserId();
            if (scoreInfoBean.getTeaMessage() != null){
                // These three fields are filled only for an existing message. For a new one,
                // teaUserId and messageId stay unset.
                updateRemarkReq.numId = "" + scoreInfoBean.getTeaMessage().getNumId();
                updateRemarkReq.teaUserId = scoreInfoBean.getTeaMessage().getTeaId();
                updateRemarkReq.messageId = String.valueOf(scoreInfoBean.getTeaMessage().getId());
            }
        }
        // numId is only set when a remark already exists; otherwise the numId intent extra is
        // used instead, defaulting to 0.
        if (TextUtils.isEmpty(updateRemarkReq.numId))
            updateRemarkReq.numId = "" + getIntent().getIntExtra("numId", 0);
        new DoNetWork(UpdateRemarkActivity.this, mHttpConfig, EmptyBean.class,
                updateRemarkReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                // On failure the screen stays open and the typed text is kept.
                if (isSuccess){
                    ToastUtils.showShortMes(UpdateRemarkActivity.this, "保存成功");
                    finish();
                }
            }
        }).request(true);
    }

    private void setListener() {
        eduBar.mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so text made only of spaces is still sent.
                if (TextUtils.isEmpty(etComment.getText().toString())) {
                    ToastUtils.showShortMes(UpdateRemarkActivity.this, "请输入寄语");
                    return;
                }
                doRequest();
            }
        });
    }
}
