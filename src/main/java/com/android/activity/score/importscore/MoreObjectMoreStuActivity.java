/*
 * Shows a two-tab screen, student list on the left and subject list on the right, switching
 * between two fragments in one container. initBaseView binds the header views and tabs and picks
 * up any fragments the fragment manager already holds. initBaseData then reads the ScoreList extra
 * and opens tab 0, so selectTab needs both to have run. Each selectTab call hides whichever
 * fragments exist, then creates the chosen one from the ScoreList on first use or shows the
 * existing instance, and setView highlights the matching tab.
 */
package com.android.activity.score.importscore;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.score.importscore.fragment.ObjectNameFragment;
import com.android.activity.score.importscore.fragment.StudentNameFragment;
import com.android.activity.score.importscore.model.ScoreList;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;

@ContentViewInject(ContentViewId = R.layout.activity_teacher_attendance)
public class MoreObjectMoreStuActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvLeft;
    private TextView tvRight;
    private LinearLayout line;
    private ImageButton ibBack;
    private LinearLayout loading;
    private Activity mActivity;
    private FragmentManager manager;
    private ScoreList scoreList;
    private ObjectNameFragment objectFragment;
    private StudentNameFragment StudentFragment;

    @Override
    public void initBaseView() {
        mActivity = this;
        line = (LinearLayout) getView(R.id.line_layout);
        line.setVisibility(View.GONE);
        ibBack = (ImageButton) getView(R.id.ib_header_backs);
        tvLeft = (TextView) getView(R.id.tab_left);
        tvRight = (TextView) getView(R.id.tab_right);
        loading = (LinearLayout) getView(R.id.llyt_loading);
        loading.setVisibility(View.GONE);
        tvLeft.setText("学生列表");
        tvRight.setText("科目列表");
        tvLeft.setSelected(true);
        tvRight.setSelected(false);
        manager = getSupportFragmentManager();
        // After the activity is recreated, the manager may already hold fragments added earlier;
        // reusing them here keeps selectTab from adding a second copy into the container.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof StudentNameFragment) {
                StudentFragment = (StudentNameFragment) fragment;
            } else if (fragment instanceof ObjectNameFragment) {
                objectFragment = (ObjectNameFragment) fragment;
            }
        }


    }

    @Override
    public void initBaseData() {
        ibBack.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        // Read once and handed to a fragment's newInstance only when that fragment is first
        // created; later tab switches do not pass it again.
        scoreList = (ScoreList) getIntent().getSerializableExtra("scoreList");
        selectTab(0);
    }

    /**
     * @param index 0代表学生列表，1代表科目列表
     */
    public void selectTab(int index) {
        setView(index);
        FragmentTransaction transaction = manager.beginTransaction();
        // Hiding every existing fragment first leaves only the one shown or added below visible;
        // e.g. going from tab 0 to tab 1 hides the student fragment, then adds the subject
        // fragment on the first visit.
        hideFragment(transaction);
        switch (index) {
            case 0:
                if (StudentFragment == null) {
                    StudentFragment = StudentNameFragment.newInstance(scoreList);
                    transaction.add(R.id.fl_container, StudentFragment);
                } else {
                    transaction.show(StudentFragment);
                }
                break;


            case 1:
                if (objectFragment == null) {
                    objectFragment = ObjectNameFragment.newInstance(scoreList);
                    transaction.add(R.id.fl_container, objectFragment);
                } else {
                    transaction.show(objectFragment);
                }
                break;

        }
        // Each tab switch is recorded on the back stack; onBackPressed below calls finish first,
        // so back closes the screen.
        transaction.addToBackStack(null);
        // Unlike commit, this does not throw if the activity's state was already saved; a switch
        // made then may be lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Any index other than 0 highlights the right tab.
     */
    private void setView(int index) {
        if (index == 0) {
            tvLeft.setSelected(true);
            tvRight.setSelected(false);
        } else {
            tvLeft.setSelected(false);
            tvRight.setSelected(true);
        }

    }

    /**
     * The null checks skip fragments not yet created; on the first call neither exists unless it
     * was restored, so nothing is hidden.
     */
    private void hideFragment(FragmentTransaction transaction) {

        if (StudentFragment != null) {
            transaction.hide(StudentFragment);
        }

        if (objectFragment != null) {
            transaction.hide(objectFragment);
        }

    }

    @Override
    public void onClick(View v) {
        // The back button, the left tab (index 0) and the right tab (index 1) are handled here;
        // any other id is ignored.
        switch (v.getId()) {
            case R.id.ib_header_backs:
                onBackPressed();
                break;
            case R.id.tab_left:
                selectTab(0);
                break;
            case R.id.tab_right:
                selectTab(1);
                break;
            default:
                break;
        }
    }

    /**
     * finish runs before the default back handling, so the activity closes instead of only undoing
     * the last fragment transaction.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
