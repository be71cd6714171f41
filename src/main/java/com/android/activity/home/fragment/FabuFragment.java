/*
 * Hosts two child fragments, homework and notice management, in the `fabu_parent` container,
 * switched by two tab text views. Both are first looked up by tag in the child fragment manager,
 * so instances restored after re-creation are reused rather than added a second time. A tab tap
 * marks its tab selected, hides the other fragment, and shows the chosen one, adding it on first
 * use.
 */
package com.android.activity.home.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;

@ContentViewInject(ContentViewId = R.layout.fragment_fabu)
public class FabuFragment extends BaseTabHostFragment{
    private TextView mTabLeft;
    private TextView mTabRight;

    private FragmentManager fmmManager;

    private HomeWorkFragment homeWorkFragment;
    private Fragment mFragment;
    private NoticeManageFragment noticeManageFragment;

    public static final int REQUESTCODE_RANK = 1001;
    public static final int REQUESTCODE_PERFORMANCE = 1002;

    /**
     * Tags must match between `add` and `findFragmentByTag`, or restored children would be
     * duplicated.
     */
    private static final String TAG_HOMEWORK = "fabu_homework";
    private static final String TAG_NOTICE = "fabu_notice";

    @Override
    protected void initBaseView() {
        super.initBaseView();
        initView();
        selectPro();
    }

    private void initView() {
        mTabLeft = (TextView) getView(R.id.tab_left);
        mTabRight = (TextView) getView(R.id.tab_right);
        mTabLeft.setSelected(true);
        fmmManager = getChildFragmentManager();

        // A non-null result means the fragment survived re-creation. Otherwise a fresh one is
        // created, not yet added.
        homeWorkFragment = (HomeWorkFragment) fmmManager.findFragmentByTag(TAG_HOMEWORK);
        if (homeWorkFragment == null) {
            homeWorkFragment = new HomeWorkFragment();
        }
        noticeManageFragment = (NoticeManageFragment) fmmManager.findFragmentByTag(TAG_NOTICE);
        if (noticeManageFragment == null) {
            noticeManageFragment = new NoticeManageFragment();
        }

        // On a fresh start, homework is added as the visible child. If it was restored,
        // `selectHomeWork` hides notices and shows homework to match the left tab's selected
        // state.
        if (!homeWorkFragment.isAdded()) {
            fmmManager.beginTransaction().add(R.id.fabu_parent,homeWorkFragment,TAG_HOMEWORK).commit();
        } else {
            selectHomeWork();
        }
    }

    private void selectPro() {
        mTabLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectHomeWork();
            }
        });

        mTabRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectNotic();
            }
        });
    }

    /**
     * Marks the left tab selected and hides notices. It then shows homework, adding it under its
     * tag if this manager has not added it yet.
     */
    private void selectHomeWork() {
        mTabLeft.setSelected(true);
        mTabRight.setSelected(false);
        if (!homeWorkFragment.isAdded()) {
            // Tab switches use `commitAllowingStateLoss`, so a tap after the host's state is saved
            // does not throw. Such a transaction may be lost on restore.
            fmmManager.beginTransaction().hide(noticeManageFragment).add(R.id.fabu_parent, homeWorkFragment, TAG_HOMEWORK).commitAllowingStateLoss();
        } else {
            fmmManager.beginTransaction().hide(noticeManageFragment).show(homeWorkFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Mirrors `selectHomeWork` for the right tab and the notice fragment.
     */
    private void selectNotic() {
        mTabLeft.setSelected(false);
        mTabRight.setSelected(true);

        if (!noticeManageFragment.isAdded()) {
            fmmManager.beginTransaction().hide(homeWorkFragment).add(R.id.fabu_parent, noticeManageFragment, TAG_NOTICE).commitAllowingStateLoss();
        } else {
            fmmManager.beginTransaction().hide(homeWorkFragment).show(noticeManageFragment).commitAllowingStateLoss();
        }
    }




    @Override
    public void updateMsgCount() {

    }

    @Override
    public void fetchData() {

    }
}
