/*
 * Hosts two CommentListFragment instances: "my comments" (type 0) and "system comments" (type 1).
 * A segmented control swaps them into fl_comment_list. Both fragments receive the
 * "from_evaluation" extra passed to this activity. When request 10000 returns RESULT_OK, the
 * visible fragment is refreshed and COMMENT_RESULT is set as this activity's result.
 */
package com.android.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.activity.BaseActivity;
import com.android.activity.homeworkmanage.SubmitEvaluationActivity;
import com.android.activity.mine.fragment.CommentListFragment;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.widget.SegmentedGroup;

public class CommentLibraryActivity extends BaseActivity {
    private SegmentedGroup sgHeadSelect;
    private RadioButton selectLeft, selectRight;
    private ImageButton back;
    // 1显示系统评语；0显示我的评语
    private int getType = 0;
    /**
     * Result codes returned to callers. EVALUATION_RESULT is also used by
     * ChooseCommonListActivity.
     */
    public static final int COMMENT_RESULT = 769;
    public static final int EVALUATION_RESULT = 770;
    // 是否提交评语
    private boolean isFromEvaluation = false;
    // 我的评语和系统评语
    private CommentListFragment myCommentListFragment, commentListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        setContentView(R.layout.commentlibrary_activity);
        isFromEvaluation = getIntent().getBooleanExtra("from_evaluation", false);
        initView();
        onClick();
    }

    private void initView() {
        selectLeft = (RadioButton) findViewById(R.id.button_left);
        selectRight = (RadioButton) findViewById(R.id.button_right);
        back = (ImageButton) findViewById(R.id.ib_header_back);
        // The initial check is set before onClick() attaches the listener, so no callback fires;
        // loadView(getType) shows the first fragment explicitly.
        selectLeft.setChecked(true);
        selectLeft.setText("我的评语");
        selectRight.setText("系统评语");
        sgHeadSelect = (SegmentedGroup) findViewById(R.id.sg_head_select);
        // Both fragments are created once and reused; each tab switch replaces the container's
        // content with one of them.
        commentListFragment = new CommentListFragment();
        Bundle commentBundle = new Bundle();
        // 系统评语
        commentBundle.putInt("type", 1);
        commentBundle.putBoolean("from_evaluation", isFromEvaluation);
        commentListFragment.setArguments(commentBundle);
        // 我的评语，
        myCommentListFragment = new CommentListFragment();
        Bundle mycommentBundle = new Bundle();
        mycommentBundle.putInt("type", 0);
        mycommentBundle.putBoolean("from_evaluation", isFromEvaluation);
        myCommentListFragment.setArguments(mycommentBundle);
        loadView(getType);
    }

    // 点击事件
    private void onClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sgHeadSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,
                                         int checkedId) {
                // Any checked id other than the left button is treated as system comments.
                if (checkedId == selectLeft.getId()) {
                    // 我的评语
                    getType = 0;
                    loadView(getType);
                } else {
                    // 系统评语
                    getType = 1;
                    loadView(getType);
                }
            }
        });
    }

    /**
     * 加载我的评语和系统评语的UI
     */
    private void loadView(int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (type == 0) {
            // 我的评语
            transaction.replace(R.id.fl_comment_list, myCommentListFragment);
        } else {
            // 系统评语
            transaction.replace(R.id.fl_comment_list, commentListFragment);
        }
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10000 with RESULT_OK is acted on. getType picks which of the two
        // fragments reloads.
        if (requestCode == 10000) {// 添加我的评语
            if (resultCode == RESULT_OK) {
                if (getType == 0) {
                    myCommentListFragment.refreshData();
                } else {
                    commentListFragment.refreshData();
                }
                // setResult does not close the screen. The caller receives COMMENT_RESULT whenever
                // this activity later finishes, for example via the back button.
                Intent intent = new Intent(this, SubmitEvaluationActivity.class);
                setResult(COMMENT_RESULT, intent);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
