/*
 * Hosts the lesson-preparation list inside a two-tab title layout whose right tab is hidden, so
 * only the list tab is used. initView styles the left tab and selects it through setLeftFrag.
 * switchFragment then attaches one PrepareLessonsListFragment to rl_contain, reusing an instance
 * the fragment manager restored, and shows it. mFragmentTag records the selected tab so that
 * onActivityResult forwards results to the list fragment only while the left tab is active.
 */
package com.android.activity.preparelessons;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.preparelessons.fragment.PrepareLessonsListFragment;
import com.velsavo.android.R;

/**
 * 备课主页面，显示备课列表
 */
public class PrepareLessonsAcitivity extends BaseActivity {
	
	private ImageButton back;
	private TextView mTabLeft;
	private TextView mTabRight;
	
	private static final int TAB_LEFT = 1;
	private static final int TAB_RIGHT = 2;

	//界面
	private PrepareLessonsListFragment mPrepareLessonsListFragment; //备课列表fragment
	/**
	 * The left tab is the default, and initView selects it again on creation.
	 */
	private int mFragmentTag = TAB_LEFT; // fragment当前tag
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_title_activity);
		// initView must run first because setlistener uses the views it binds.
		initView();
		setlistener();
	}
	
	private void setLeftFrag() {
		mTabLeft.setSelected(true);
		mTabRight.setSelected(false);
		switchFragment(TAB_LEFT);
	}

	private void setRightFrag() {
		mTabLeft.setSelected(false);
		mTabRight.setSelected(true);
		switchFragment(TAB_RIGHT);
	}
	
	private void initView(){
		back = (ImageButton) findViewById(R.id.id_header_back);
		mTabLeft = (TextView) this.findViewById(R.id.tab_left);
		mTabRight = (TextView) this.findViewById(R.id.tab_right);
		mTabLeft.setText(getResources().getString(R.string.prepare_lessons_list));
		// The right tab is hidden, so only the list tab is visible.
		mTabRight.setVisibility(View.GONE);
		mTabLeft.setBackgroundColor(getResources().getColor(R.color.white));
		mTabLeft.setTextColor(getResources().getColor(R.color.tab_blue));
		mTabLeft.setTextSize(18);

		setLeftFrag();
		
	}
	
	private void switchFragment(int index) {
		if (index == TAB_LEFT) {
			mFragmentTag = TAB_LEFT;
			if (null == mPrepareLessonsListFragment) {
				// After recreation the fragment manager re-adds the old fragment while this field
				// is null. Looking it up in rl_contain avoids adding a second copy on top.
				Fragment restored = getSupportFragmentManager().findFragmentById(R.id.rl_contain);
				if (restored instanceof PrepareLessonsListFragment) {
					mPrepareLessonsListFragment = (PrepareLessonsListFragment) restored;
				}
			}
			if (null == mPrepareLessonsListFragment) {
				mPrepareLessonsListFragment = new PrepareLessonsListFragment();
				addFragment(mPrepareLessonsListFragment);
			}
			showFragment(mPrepareLessonsListFragment);
			
		}else{
			// The right tab only records the tag and attaches no fragment.
			mFragmentTag = TAB_RIGHT;
		}
	}
	
	private void setlistener(){
		mTabLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setLeftFrag();
			}
		});
		
		mTabRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setRightFrag();
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PrepareLessonsAcitivity.this.finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results reach the list fragment only while the left tab is current, and super is still
		// called afterwards in every case.
		if (mFragmentTag == TAB_LEFT) {
			if (mPrepareLessonsListFragment!= null) {
				mPrepareLessonsListFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	public void addFragment(Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Adding uses plain commit, while showFragment commits allowing state loss.
		transaction.add( R.id.rl_contain, fragment);
		transaction.commit();
	}

	public void removeFragment(Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.remove(fragment);
		transaction.commit();
	}

	public void showFragment(Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The list fragment is hidden before the target is shown. The steps apply in order, so
		// showing the list fragment itself leaves it visible.
		if(mPrepareLessonsListFragment!= null)
			transaction.hide(mPrepareLessonsListFragment);
		transaction.show(fragment);
		transaction.commitAllowingStateLoss();
	} 
	
	
}
