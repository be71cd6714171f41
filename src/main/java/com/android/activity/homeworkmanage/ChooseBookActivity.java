/*
 * Shows one tab per distinct grade among the logged-in user's classes, and each tab holds a
 * HomeBookFragmentLoad in "choose" mode for that grade. The plus button opens BookManageActivity
 * in add mode, passing the per-grade list as JSON and the current tab position. When that screen
 * reports success, this activity finishes and starts a fresh copy of itself with the same index,
 * so the tabs and their book lists are built again.
 */
package com.android.activity.homeworkmanage;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.android.activity.BaseActivity;
import com.android.activity.homeworkmanage.adapter.ChooseBookAdapter;
import com.android.activity.homeworkmanage.fragment.HomeBookFragmentLoad;
import com.android.activity.homeworkmanage.model.EduHomeBookInfo;
import com.android.activity.homeworkmanage.model.GetHomeWorkInfo;
import com.android.app.EbmApplication;
import com.android.model.login.ClassListInfo;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.view.AbSlidingTabView;
import com.velsavo.android.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ChooseBookActivity extends BaseActivity {
	private ChooseBookAdapter mAdapter;
	private ArrayList<EduHomeBookInfo> eduHomeBookInfoList = new ArrayList<EduHomeBookInfo>();
	private AbSlidingTabView mAbSlidingTabView;
	private ImageView add;
	private GetHomeWorkInfo homeBookInfo = new GetHomeWorkInfo();
	private int pageCount = 0;
	private int pageNo = 0;
	private int pageSize = 20;
	/**
	 * Holds one class per distinct grade name and is rebuilt in initViewBook; its positions match
	 * the tabs and gradeNameList.
	 */
	ArrayList<ClassListInfo> classInfoLists = new ArrayList<ClassListInfo>();  //book 管理下的年级列表
	private ArrayList<ClassListInfo> classInfoList = new ArrayList<ClassListInfo>();	//shouye的年级列表
	private ArrayList<String> gradeNameList = new ArrayList<String>();
	/**
	 * Request code for the add-book screen, checked in onActivityResult.
	 */
	private static final int FABU_CHOOSEBOOK_RESULT_CODE = 123;  //点击加号
	/**
	 * Read from the "index" extra (default 0), handed to every fragment, and carried over when the
	 * activity restarts.
	 */
	public int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		setContentView(R.layout.choosebook_activity);
		EduBar ed = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		ed.setTitle(getResources().getString(R.string.bk_choosebook));
		// The classes come from the login info and must be loaded before initViewBook builds the
		// tabs.
		classInfoList = ((EbmApplication) getApplication()).getLoginInfo().getClasses();
		index = getIntent().getIntExtra("index", 0);
		onClick();
		initViewBook();
	}
	
	private void initViewBook(){
		mAbSlidingTabView = (AbSlidingTabView)findViewById(R.id.mchoose_abslidingtabview);
		add = (ImageView)findViewById(R.id.iv_choosebook_add);	
		// Keeps up to five pages on each side of the current one alive, so switching between
		// nearby grade tabs doesn't recreate their fragments.
		mAbSlidingTabView.getViewPager().setOffscreenPageLimit(5);
		classInfoLists = new ArrayList<ClassListInfo>();
		// Keeps the first class seen for each grade name: classes in grades G1, G1, G2 give the
		// names [G1, G2] and two entries, so each tab lines up with one grade.
		for (int i = 0; i < classInfoList.size(); i++) {//获取班级的年级的（id,name）
			if (!gradeNameList.contains(classInfoList.get(i).getGradeName())) {
				gradeNameList.add(classInfoList.get(i).getGradeName());
				classInfoLists.add(classInfoList.get(i));
			}
		}
		List<Fragment> mFragments = new ArrayList<Fragment>();
		List<String> tabTexts = new ArrayList<String>();
		for (int j = 0; j < classInfoLists.size(); j++) {
			// Each page gets its own grade number plus the full per-grade list, while "choose", -1
			// and index are the same for every page.
			HomeBookFragmentLoad page = new HomeBookFragmentLoad(mHttpConfig, app, classInfoLists.get(j).getGrade(),
					classInfoLists, "choose", -1, index);
			mFragments.add(page); // 每个年级都加到tab当中
			tabTexts.add(gradeNameList.get(j));
		}

		mAbSlidingTabView.setTabTextColor(getResources().getColor(R.color.normal_gray));
		mAbSlidingTabView.setTabTextSize(28);
		mAbSlidingTabView.setTabSelectColor(getResources().getColor(R.color.normal_blue));
		mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);// 设置tab背景
		mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);// 设置tab条背景
		mAbSlidingTabView.addItemViews(tabTexts, mFragments);
		mAbSlidingTabView.setTabPadding(20, 8, 20, 8);
		onClickBook();
	}
	private void onClickBook(){
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ChooseBookActivity.this, BookManageActivity.class);
				Gson gson = new Gson();
				// Sends the one-per-grade list, so pageIndex (the grade tab) is a position in it.
				String stringObj = gson.toJson(classInfoLists);
				intent.putExtra("flag", "add");
				intent.putExtra("results", stringObj);
				// BookManageActivity uses this tab position to index the JSON list and preselect
				// that grade.
				intent.putExtra("pageIndex", mAbSlidingTabView.pageindenx);
				startActivityForResult(intent, FABU_CHOOSEBOOK_RESULT_CODE);
		}
	});
	}
	private void onClick() {
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and other request codes are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case FABU_CHOOSEBOOK_RESULT_CODE:
				String flag = data.getStringExtra("flag");
				if ("success".equals(flag)) {
					// Finishes first and then starts a new instance with the same index, so the
					// tabs and book lists are rebuilt after the new book is saved.
					finish();
					Intent intent = new Intent(this, ChooseBookActivity.class);
					intent.putExtra("index", index);
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}
	
}
