/*
 * Invitation screen with two tabs, teacher and school, each backed by its own
 * InvitationListFragment. Both fragments are created once in initView with a "gettype" argument
 * and reused. Each tab click toggles the underline views and the selected text state, then calls
 * loadFragment to swap the list container.
 */
package com.android.activity.mine;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.mine.fragment.InvitationListFragment;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;

/**
 * 邀请界面
 */
public class MinInvitationActivity extends BaseActivity {

	private RelativeLayout rlinteacher, rlinschool;
	private TextView tvinteacher, tvinschool;
	private View vteacher, vschool;

	/**
	 * Created once and reused, so switching tabs never builds a new fragment.
	 */
	private InvitationListFragment teacherInvitationListFragment, schoolListFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.mininvitation_activity);

		// 标题
		EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		bar.setTitle(getString(R.string.min_invitation));

		initView();
		onClick();

	}

	private void initView() {
		rlinteacher = (RelativeLayout) findViewById(R.id.rl_invitation_teacher);
		rlinschool = (RelativeLayout) findViewById(R.id.rl_invitation_school);

		tvinteacher = (TextView) findViewById(R.id.tv_inteacher);
		tvinschool = (TextView) findViewById(R.id.tv_inschool);
		vteacher = findViewById(R.id.view_teacherblue);
		vschool = findViewById(R.id.view_schoolblue);

		// The teacher tab starts selected, matching the loadFragment(1) call at the end of
		// initView.
		tvinteacher.setSelected(true);
		tvinschool.setSelected(false);

		rlinteacher.setOnClickListener(new InTeacher());
		rlinschool.setOnClickListener(new InSchool());

		teacherInvitationListFragment = new InvitationListFragment();
		Bundle teaBundle = new Bundle();
		// A "gettype" of 1 requests teacher invitations and 2 requests school ones.
		teaBundle.putInt("gettype", 1);
		teacherInvitationListFragment.setArguments(teaBundle);

		schoolListFragment = new InvitationListFragment();
		Bundle schBundle = new Bundle();
		schBundle.putInt("gettype", 2);
		schoolListFragment.setArguments(schBundle);

		loadFragment(1);

	}

	/**
	 * Flag 1 shows the teacher list and any other value the school list; replace removes whichever
	 * fragment was shown before.
	 */
	private void loadFragment(int flag) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (flag == 1) {
			ft.replace(R.id.fl_mine_mininvition_list,
					teacherInvitationListFragment);
		} else {
			ft.replace(R.id.fl_mine_mininvition_list, schoolListFragment);
		}
		ft.commit();
	}

	private void onClick() {

	}

	/**
	 * Shows the teacher underline, hides the school one, moves the selected state and loads the
	 * teacher list.
	 */
	class InTeacher implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			vteacher.setVisibility(View.VISIBLE);
			vschool.setVisibility(View.GONE);
			tvinteacher.setSelected(true);
			tvinschool.setSelected(false);
			loadFragment(1);
		}

	}

	class InSchool implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			vteacher.setVisibility(View.GONE);
			vschool.setVisibility(View.VISIBLE);
			tvinschool.setSelected(true);
			tvinteacher.setSelected(false);
			loadFragment(2);
		}

	}

}
