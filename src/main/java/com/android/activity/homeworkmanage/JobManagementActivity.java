/*
 * Shows a three-tab sliding view of book lists, one FragmentLoad page per grade, each page given
 * ten Article entries with the same book and press names. initView builds the three data lists and
 * wraps each in a fragment. It then pairs the fragments with tab titles and badge numbers in
 * matching order, and styles the tab strip before adding the items.
 */
package com.android.activity.homeworkmanage;

import android.app.Fragment;
import android.os.Bundle;
import android.widget.TextView;

import com.android.activity.TitleTopActivity;
import com.android.activity.homeworkmanage.fragment.FragmentLoad;
import com.android.model.Article;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.view.AbSlidingTabView;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类名称：JobManagementActivity
 * 类描述：书本管理界面
 */
public class JobManagementActivity extends TitleTopActivity{
	private TextView background;
	private Article info;
	private AbSlidingTabView mAbSlidingTabView;
	private List<Article> mList = null;
	private List<Article> mList1 = null;
	private List<Article> mList2 = null;




	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.job_management_activity);
		// Builds the header in its back, title and message style and titles the screen "书本管理".
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_MASSAGE,
				JobManagementActivity.this).setTitle("书本管理");
		initTitleRightLayout();
		initView();
	}

	private void initView() {
		// 彩色背景
		background = (TextView) findViewById(R.id.tvs);
		// 背景的透明度设置
		background.getBackground().setAlpha(127);
		// The offscreen limit of 5 set next exceeds the three pages, so every fragment stays alive
		// once created.
		mAbSlidingTabView = (AbSlidingTabView) findViewById(R.id.mAbSlidingTabView);
		// 设置page缓存数量
		mAbSlidingTabView.getViewPager().setOffscreenPageLimit(5);
		// fragment对应的数据集合
		mList = new ArrayList<Article>();
		// Each loop makes ten entries that differ only by grade in the book name.
		for (int i = 0; i < 10; i++) {
			info = new Article();
			info.setBookName("一年级下册语文书");
			info.setPressName("人教版");
			mList.add(info);
		}
		mList1 = new ArrayList<Article>();
		for (int i = 0; i < 10; i++) {
			info = new Article();
			info.setBookName("二年级下册语文书");
			info.setPressName("人教版");
			mList1.add(info);
		}
		mList2 = new ArrayList<Article>();
		for (int i = 0; i < 10; i++) {
			info = new Article();
			info.setBookName("三年级下册语文书");
			info.setPressName("人教版");
			mList2.add(info);
		}
		// Each fragment receives its own list, in the same order as the tab titles below.
		FragmentLoad page1 = new FragmentLoad(mList);
		FragmentLoad page2 = new FragmentLoad(mList1);
		FragmentLoad page3 = new FragmentLoad(mList2);
		// 准备第一个TabView的视图列表
		List<Fragment> mFragments = new ArrayList<Fragment>();
		mFragments.add(page1);
		mFragments.add(page2);
		mFragments.add(page3);
		// 准备第一个TabView的数据列表
		List<String> tabTexts = new ArrayList<String>();
		tabTexts.add("一年级");
		tabTexts.add("二年级");
		tabTexts.add("三年级");
		// 准备第一个TabView的数字图标列表
		List<String> mNums = new ArrayList<String>();
		// The badge numbers are fixed text and do not follow the list sizes, which are ten each.
		mNums.add("10");
		mNums.add("20");
		mNums.add("77");
		// 添加第一个TabView
		mAbSlidingTabView.setTabTextColor(getResources().getColor(
				R.color.normal_gray));// 设置正常状态文字颜色
		mAbSlidingTabView.setTabTextSize(28);// 设置文字大小
		mAbSlidingTabView.setTabSelectColor(getResources().getColor(
				R.color.normal_blue));// 设计选中状态颜色
		mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);// 设置tab选项卡背景

		mAbSlidingTabView
				.setTabLayoutBackgroundResource(R.drawable.slide_top);// 设置整个菜单背景
		// The three lists are read index by index: item i of tabTexts, mFragments and mNums
		// together make one tab, so they must stay the same length and order.
		mAbSlidingTabView.addItemViews(tabTexts, mFragments, mNums);// 添加tabView对应的标题
		mAbSlidingTabView.setTabPadding(13, 8, 13, 8);// tab选项卡内容左，上，右，下留白

	}


	private void initTitleRightLayout() {
		
	}
	


}
