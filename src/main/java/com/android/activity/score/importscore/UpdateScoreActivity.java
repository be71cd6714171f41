/*
 * Lets the user change one student's score and remark and save them to the server. initBaseView
 * reads a StuScore and a student name from the launching intent, initViews fills the fields from
 * them, and setListener wires the header's send button. A tap checks that both fields hold text,
 * then doRequest parses the score, builds an UpdateScoreReq and sends it through DoNetWork,
 * closing the screen only when the result reports success.
 */
package com.android.activity.score.importscore;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.score.importscore.model.StuScore;
import com.android.http.request.UpdateScoreReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ToastUtils;

@ContentViewInject(ContentViewId = R.layout.ac_update_score)
public class UpdateScoreActivity extends BaseActivity {

    private EduBar eduBar;
    private EditText etScore;
    private EditText etComment;
    private TextView tvName;
    private TextView tvObject;
    private StuScore stuScore;

    @Override
    public void initBaseView() {
        super.initBaseView();
        // Read before initViews, which fills the fields from it. doRequest later reads its id with
        // no null check, so the save path needs this extra to be present.
        stuScore = (StuScore) getIntent().getSerializableExtra("stuScore");
        initViews();
        setListener();
    }

    private void initViews() {
        eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEND, this);
        eduBar.setTitle("修改成绩");
        eduBar.mSend.setText("保存");
        etScore = (EditText) getView(R.id.et_input_score);
        etComment = (EditText) getView(R.id.et_input_comment);

        tvName = (TextView) getView(R.id.tv_stu_name);
        tvObject = (TextView) getView(R.id.tv_object);
        tvName.setText(getIntent().getStringExtra("stuName"));

        if (null != stuScore) {
            etComment.setText(stuScore.getRemark());
            // Appending an empty string gives the score's text form for the edit box.
            etScore.setText(stuScore.getScore() + "");
            // Puts the cursor after the prefilled score, so typing adds to it rather than
            // inserting at the start.
            etScore.setSelection(etScore.getText().length());
            tvObject.setText(stuScore.getCourseName());
        }
    }

    private void doRequest() {
        UpdateScoreReq updateScoreReq = new UpdateScoreReq();
        // Text that is no number, such as "." or "-", gets the same prompt as an empty score.
        try {
            // Double.parseDouble ignores leading and trailing spaces, so " 90 " becomes 90.0,
            // while text of spaces alone throws and gets the prompt below.
            updateScoreReq.score = Double.parseDouble(etScore.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtils.showShortMes(UpdateScoreActivity.this, "请输入成绩");
            return;
        }
        updateScoreReq.stuScoreId = stuScore.getId();
        // The remark is credited to the logged-in user's id, not to the student.
        updateScoreReq.remarkPerson = app.getLoginInfo().getUserId();
        updateScoreReq.remark = etComment.getText().toString();
        DoNetWork workerUtil = new DoNetWork(this, mHttpConfig, EmptyBean.class, updateScoreReq
                , new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean succeed, Object bean) {
                if (succeed) {
                    ToastUtils.showShortMes(UpdateScoreActivity.this, "保存成功");
                    // The screen closes only on success; on failure it stays open with the user's
                    // input intact.
                    finish();
                }
            }
        });
        workerUtil.request(true);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        eduBar.mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats only "" as empty, so text of spaces alone passes here
                // and is caught by the parse in doRequest.
                if (TextUtils.isEmpty(etScore.getText().toString())) {
                    ToastUtils.showShortMes(UpdateScoreActivity.this, "请输入成绩");
                    return;
                }
                // A remark is required; an empty one stops the save before any request is made.
                if (TextUtils.isEmpty(etComment.getText().toString())) {
                    ToastUtils.showShortMes(UpdateScoreActivity.this, "请输入评语");
                    return;
                }
                doRequest();
            }
        });
    }
}
