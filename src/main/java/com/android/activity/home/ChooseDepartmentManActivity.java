/*
 * Shows people grouped by department as sliding tabs for a department notice. onCreate sets the
 * layout, theme and a back-and-title header, then initView builds three lists of placeholder
 * people. Each list is wrapped in a FragmentLoad page, and the tab strip is styled before the
 * pages and titles are added. onClick has an empty body.
 */
package com.android.activity.home;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;

import com.android.activity.BaseActivity;
import com.android.activity.homeworkmanage.fragment.FragmentLoad;
import com.android.model.ChooseDepManInfo;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.view.AbSlidingTabView;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseDepartmentManActivity extends BaseActivity {

	private AbSlidingTabView myChooseDepTabView;
	
	/**
	 * One list per tab; info is only a temporary reused across the fill loops.
	 */
	private ArrayList<ChooseDepManInfo> mList,mList1,mList2;
	private ChooseDepManInfo info;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_depman_activity);
		// Applied after setContentView, so views already inflated keep the theme active when they
		// were created.
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle("部门人员通知");
		initView();
		onClick();
	}
	
	private ViewPager myViewPage;
	@SuppressLint("NewApi")
	private void initView(){
		myChooseDepTabView = (AbSlidingTabView) findViewById(R.id.myChooseManList);
		
		// placeholder people for each department tab
		mList = new ArrayList<ChooseDepManInfo>();
		// Ten entries, each with an empty id and the same name; the two loops below repeat this
		// for the other tabs.
		for(int i = 0;i<10;i++){
			info = new ChooseDepManInfo();
			info.setId("");
			info.setName("鸡鸡老师");
			mList.add(info);
		}
		
		mList1 = new ArrayList<ChooseDepManInfo>();
		for(int i = 0;i<10;i++){
			info = new ChooseDepManInfo();
			info.setId("");
			info.setName("01老师");
			mList1.add(info);
		}
		
		mList2 = new ArrayList<ChooseDepManInfo>();
		for(int i = 0;i<10;i++){
			info = new ChooseDepManInfo();
			info.setId("");
			info.setName("02老师");
			mList2.add(info);
		}
		
		// A limit of 5 pages on each side covers all three tabs, so switching tabs keeps every
		// fragment alive.
		myChooseDepTabView.getViewPager().setOffscreenPageLimit(5);
	
		Fragment page1 = new FragmentLoad<ChooseDepManInfo>(mList,"department");
		Fragment page2 = new FragmentLoad<ChooseDepManInfo>(mList1,"department");
		 Fragment page3 = new FragmentLoad<ChooseDepManInfo>(mList2,"department");
		 
		 List<Fragment> mFragments = new ArrayList<Fragment>();
		  mFragments.add(page1);
		  mFragments.add(page2);
		  mFragments.add(page3);
		  
		  // Titles pair with fragments by index, so both lists must keep the same length and
		  // order.
		  List<String> mTabTitles = new ArrayList<String>(); 
		  mTabTitles.add("XX部门");
		  mTabTitles.add("XX部门");
		  mTabTitles.add("XX部门");
		  
		myChooseDepTabView.setTabTextColor(getResources().getColor(R.color.normal_gray));
		myChooseDepTabView.setTabTextSize(28);
		myChooseDepTabView.setTabSelectColor(getResources().getColor(R.color.normal_blue));
		myChooseDepTabView.setTabBackgroundResource(R.drawable.tab_bg);
		myChooseDepTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
		
		myChooseDepTabView.addItemViews(mTabTitles, mFragments);
		myChooseDepTabView.setTabPadding(20, 8, 20, 8);
		
	}
	
	private void onClick(){}
	
}
