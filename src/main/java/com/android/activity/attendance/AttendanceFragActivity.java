/*
 * Hosts up to three attendance screens (student statistics, teacher statistics and school access
 * records) in one container and switches between them by hiding and showing fragments. The launch
 * intent's "action" extra picks the mode. In "attendance" mode, student statistics open first, and
 * with teacher permission a two-segment header lets the user switch to teacher statistics. In
 * "access" mode, only the access-record fragment is shown. Each fragment is created lazily, added
 * under its class name as tag, and looked up again by that tag in init. mFragmentTag records the
 * visible fragment so the search controls send doSearch to it.
 */
package com.android.activity.attendance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.fragment.NewStudentSchoolAccessFrag;
import com.android.activity.attendance.fragment.StudentStatisticsFrag;
import com.android.activity.attendance.fragment.TeacherStatisticsFrag;
import com.velsavo.android.R;

/**
 * 考勤统计可查看的页面 包括学生考勤统计，教职工考勤统计，学生到校记录
 */
@SuppressLint("NewApi")
public class AttendanceFragActivity extends BaseActivity {

	/**
	 * Stays null until switchFragment first creates this fragment or init finds a restored
	 * instance by tag; the other two fragment fields follow the same rule.
	 */
	public StudentStatisticsFrag mStudentStatisticsFrag;

	public TeacherStatisticsFrag mTeacherStatisticsFrag;

	public NewStudentSchoolAccessFrag mSchoolAccessRecordFrag;

	private ImageButton back, mImgBtnSearch;

	public View mMainView;

	private TextView tvAttenSearch;

	private RelativeLayout mRlHeader;

	/**
	 * Holds one of STUDENT, TEACHER or ACCESS and is updated by switchFragment, so it always names
	 * the fragment most recently shown.
	 */
	private int mFragmentTag = STUDENT;

	public TextView textView1, textView2;

	/**
	 * Any value other than these three constants falls to the default branches of switchFragment
	 * and the search listener, where nothing happens.
	 */
	private static final int STUDENT = 1;

	private static final int TEACHER = 2;

	private static final int ACCESS = 3;

	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendance_frag_activity);
		// init must run before onClick and selectPro, because both attach listeners to views that
		// init looks up.
		init();
		onClick();
		selectPro();
	}

	/**
	 * Wires the two header segments: the left one opens student statistics and the right one opens
	 * teacher statistics.
	 */
	private void selectPro() {
		textView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				setStudentFrag();
			}
		});

		textView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				setTeacherFrag();
			}
		});

	}

	/**
	 * Gives focus to the left segment and swaps colours and drawables so it looks selected, then
	 * shows the student fragment.
	 */
	private void setStudentFrag() {
		textView2.setFocusable(false);
		textView1.setFocusable(true);
		textView1.requestFocus();

		textView1.setTextColor(getResources().getColor(R.color.normal_blue));
		textView2.setTextColor(getResources().getColor(R.color.white));
		textView1.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.homeworkselect));
		textView2.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.seg_right1));
		switchFragment(STUDENT);

	}

	/**
	 * Mirror of setStudentFrag: it marks the right segment as selected with the left and right
	 * background drawables reversed.
	 */
	private void setTeacherFrag() {
		textView1.setFocusable(false);
		textView2.setFocusable(true);
		textView2.requestFocus();

		textView2
				.setTextColor(getResources().getColor(R.color.normal_blue));
		textView1.setTextColor(getResources().getColor(R.color.white));
		textView1.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.seg_left1));
		textView2.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.homeworkselect1));
		switchFragment(TEACHER);
	}

	private void init() {
		mRlHeader = (RelativeLayout) findViewById(R.id.header_layout);
		back = (ImageButton) findViewById(R.id.course_header_backs);
		mImgBtnSearch = (ImageButton) findViewById(R.id.imbtn_atten_search);
		mMainView = findViewById(R.id.course_parentid);
		textView1 = (TextView) findViewById(R.id.course_segLefts);
		tvAttenSearch = (TextView) findViewById(R.id.tv_atten_search);
		textView2 = (TextView) findViewById(R.id.course_segRights);

		Intent intent = getIntent();
		String action = intent.getStringExtra("action");
		// Only "attendance" and "access" are handled; for any other action the header keeps its
		// layout defaults and mFragmentTag stays STUDENT.
		if (action.equals("attendance")) {
			boolean teacher = intent
					.getBooleanExtra("permission_teacher", false);
			initActionBar(teacher);
			mFragmentTag = STUDENT;
			mRlHeader.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.attendance_statistical_header_bg));
		} else if (action.equals("access")) {
			// Access mode has a single fragment, so the header is reduced to a plain title and the
			// image button replaces the text search.
			initActionBar(false);
			textView1.setText(getString(R.string.home_attendance_records_access));
			textView1.setTextSize(18);
			mFragmentTag = ACCESS;
			tvAttenSearch.setVisibility(View.GONE);
			mImgBtnSearch.setVisibility(View.VISIBLE);
			mMainView.setBackgroundColor(getResources().getColor(
					R.color.access_bg));
		}

		// Fragments restored by the fragment manager after recreation are picked up again here.
		mStudentStatisticsFrag = (StudentStatisticsFrag) getSupportFragmentManager()
				.findFragmentByTag(StudentStatisticsFrag.class.getName());
		mTeacherStatisticsFrag = (TeacherStatisticsFrag) getSupportFragmentManager()
				.findFragmentByTag(TeacherStatisticsFrag.class.getName());
		mSchoolAccessRecordFrag = (NewStudentSchoolAccessFrag) getSupportFragmentManager()
				.findFragmentByTag(NewStudentSchoolAccessFrag.class.getName());

		// Shows the fragment for the chosen mode, creating it if no restored instance was found
		// above.
		switchFragment(mFragmentTag);
	}

	// 初始化菜单标题栏
	private void initActionBar(boolean teacher) {
		// With teacher permission both segments stay clickable; without it, the left segment
		// becomes a static title (transparent background, white text, disabled) and the right one
		// is hidden.
		if (teacher) {
			textView1.setVisibility(View.VISIBLE);
			textView2.setVisibility(View.VISIBLE);
		} else {
			textView1.setTextSize(18);
			textView2.setVisibility(View.GONE);
			textView1.setBackgroundColor(Color.parseColor("#00000000"));
			textView1.setTextColor(Color.parseColor("#FFFFFF"));
			textView1.setEnabled(false);
		}
	}

	// 切换Fragment
	private void switchFragment(int which) {
		// Each case creates and adds its fragment only when the field is null, then routes through
		// showFragment so only that fragment stays visible.
		switch (which) {
		case STUDENT:
			if (mStudentStatisticsFrag == null) {
				mStudentStatisticsFrag = new StudentStatisticsFrag();
				addFragment(mStudentStatisticsFrag);
				Bundle bundle = new Bundle();
				// Passes the inherited isAllStudentPermission value on to the student fragment.
				bundle.putBoolean("isAllStudentPermission",
						isAllStudentPermission);
				mStudentStatisticsFrag.setArguments(bundle);
			}
			showFragment(mStudentStatisticsFrag);
			mFragmentTag = STUDENT;
			break;
		case TEACHER:
			if (mTeacherStatisticsFrag == null) {
				mTeacherStatisticsFrag = new TeacherStatisticsFrag();
				Bundle bundle = new Bundle();
				// The teacher fragment receives the logged-in user's id as "userId".
				bundle.putString("userId", app.getLoginInfo().getUserId());
				mTeacherStatisticsFrag.setArguments(bundle);
				addFragment(mTeacherStatisticsFrag);
			}
			showFragment(mTeacherStatisticsFrag);
			mFragmentTag = TEACHER;
			break;
		case ACCESS:
			if (mSchoolAccessRecordFrag == null) {
				mSchoolAccessRecordFrag = new NewStudentSchoolAccessFrag();
				addFragment(mSchoolAccessRecordFrag);
			}
			showFragment(mSchoolAccessRecordFrag);
			mFragmentTag = ACCESS;
			break;
		default:
			break;
		}
	}

	private void onClick() {
		// The text view is visible outside access mode; it searches the shown fragment, as the
		// image button does.
		tvAttenSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mImgBtnSearch.performClick();
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mImgBtnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// init always calls switchFragment, which creates the fragment before setting
				// mFragmentTag, so the reference chosen here is non-null by the time a click
				// arrives.
				switch (mFragmentTag) {
				case STUDENT:
					mStudentStatisticsFrag.doSearch();
					break;
				case TEACHER:
					mTeacherStatisticsFrag.doSearch();
					break;
				case ACCESS:
					mSchoolAccessRecordFrag.doSearch();
					break;
				default:
					break;
				}

			}
		});
	}

	public void addFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// The tag is the class name, the same key that init passes to findFragmentByTag.
		transaction.add(R.id.my_fff, fragment, fragment.getClass().getName());
		transaction.commit();
	}

	public void removeFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.remove(fragment);
		transaction.commit();
	}

	/**
	 * Hides every fragment created so far and shows the target, all in one transaction.
	 * commitAllowingStateLoss lets this run even after state has been saved, but the change may
	 * then be missing when the activity is restored.
	 */
	public void showFragment(Fragment fragment) {

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		if (mSchoolAccessRecordFrag != null) {
			transaction.hide(mSchoolAccessRecordFrag);
		}
		if (mTeacherStatisticsFrag != null) {
			transaction.hide(mTeacherStatisticsFrag);
		}
		if (mStudentStatisticsFrag != null) {
			transaction.hide(mStudentStatisticsFrag);
		}
		transaction.show(fragment);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

}
