/*
 * Shows news channels as a scrollable radio-button tab strip linked to a pager of News fragments.
 * onCreate reads the parenting flag and the hidden-channel list stored under "localData". initItem
 * then fetches the channel list, and setNavigate builds one button and one fragment for each
 * channel that is not hidden. Buttons drive the pager through CheckedListener, and swipes check
 * buttons through onPageSelected, so btnList and newsList share indexes. The add button opens
 * EditNewsItem, and the hidden list it returns makes setNavigate rebuild the tabs.
 */
package com.velsavo.jujianglibs.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.velsavo.jujianglibs.BaseActivity;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.bean.NewsNavigateBean;
import com.velsavo.jujianglibs.bean.NewsNavigateInfo;
import com.velsavo.jujianglibs.fragments.News;
import com.velsavo.jujianglibs.req.NavigateReq;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.LogUtil;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.widget.MyViewPager;
import com.example.jujianglibs.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.tools.component.httpclient.HttpConfig;
import com.tools.component.httpclient.HttpLog;

import java.util.ArrayList;
import java.util.List;

public class DiscoverySchool extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{
	/**
	 * Holds the full channel list from the server, or only the parenting channel. This whole list
	 * is sent to the editor, hidden channels included.
	 */
	private List<NewsNavigateInfo> items;
	private HorizontalScrollView scrollView;
	private RelativeLayout mRlNavigate;
	private RadioGroup mRadioGroup;
	private View mDivideLine;
	private MyViewPager viewPager;
	private List<News> newsList=new ArrayList<News>();
	private List<RadioButton> btnList=new ArrayList<RadioButton>();
	private View edit;
	/**
	 * Holds the channels the user hid, matched by id. It is loaded from preferences and replaced
	 * by the editor's result.
	 */
	private List<NewsNavigateInfo> hiddenItems=new ArrayList<NewsNavigateInfo>();
	public HttpConfig mHttpConfig = new HttpConfig().buildLog(new HttpLog() {

				
			@Override
			public void log(String classify, String content) {

				LogUtil.log(classify, content);
			}

			@Override
			public void error(String info, String error) {
				LogUtil.error(info, error);
			}

			@Override
			public void error(String info, String error, Throwable e) {
				LogUtil.error(info, error, e);
			}
		});
	
	/**
	 * When the launching intent sets this flag, the screen shows one fixed channel with the tab
	 * strip hidden and swiping turned off.
	 */
	private boolean isParentingBible = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar);
		setContentView(R.layout.activity_discovery);
		scrollView=(HorizontalScrollView)findViewById(R.id.scrollView);
		
		mRlNavigate = (RelativeLayout) findViewById(R.id.rl_navigate);
		mDivideLine = findViewById(R.id.view_divide_line);
		
		LinearLayout tLinearLayout =(LinearLayout)findViewById(R.id.heand);
		EduBar edubar=new EduBar(EduBar.HEADER_STYLE_BACK_TITLE,this);
		
		edit=findViewById(R.id.add);
		edit.setOnClickListener(this);
		
		viewPager=(MyViewPager)findViewById(R.id.viewpager);
		
		isParentingBible = getIntent().getBooleanExtra("is_parenting_bible", false);
		if(isParentingBible){
			edubar.setTitle("家长学堂");
			viewPager.setScrollble(false);
			mRlNavigate.setVisibility(View.GONE);
		}else{
			edubar.setTitle("教育资讯");
		}
		
		initParams();
		String local=SharedPreUtil.getStringShared("localData", this);
		// An empty stored string means nothing is hidden, so the empty list stays in place.
		if(!local.equals(""))
		hiddenItems=new Gson().fromJson(local, new TypeToken<List<NewsNavigateInfo>>(){}.getType());
	
		initItem();
	}
	
	/**
	 * Returns the stored item names split on "-", or Common.NEWSITEMS when nothing is stored.
	 */
	private String[] getNewsItem() {
		String item = SharedPreUtil.getStringShared(Common.NEWSITEM, this);
		if (item.equals("")) {
			return Common.NEWSITEMS;
		} else {
			return item.split("-");
		}
	}

	/**
	 * 初始化类型
	 */
	private void initItem(){
		NavigateReq req=new NavigateReq();
		req.setSign("");
		DoNetWork net=new DoNetWork(this, mHttpConfig, NewsNavigateBean.class, req, new DoNetWork.MsgCallback() {
			
			@Override
			public void onResult(boolean success, Object data) {
				// A failed request leaves items null, so the add button's click does nothing.
				if(success){
					if(isParentingBible) {
						items=new ArrayList<NewsNavigateInfo>();
						List<NewsNavigateInfo> result = ((NewsNavigateBean)data).getResult();
						if(result != null) {
							for(NewsNavigateInfo n : result) {
								// Keeps at most the first channel with this name. If none matches,
								// items is empty and setNavigate hides the divider.
								if("育儿宝典".equals(n.getCatname())) {
									items.add(n);
									break;
								}
							}
						}
					} else 
						items=((NewsNavigateBean)data).getResult();
					setNavigate(items);
				}
			}
		});
		net.request("正在加载数据...");
	}
	
	/**
	 * 初始化导航
	 */
	private void setNavigate(List<NewsNavigateInfo> mItems){
		// A null or empty list builds no tabs and only hides the divider line.
		if(mItems != null && mItems.size() != 0) {
			mRadioGroup=(RadioGroup)findViewById(R.id.radioParent);
			int size=mItems.size();
			for(int i=0;i<size;i++){
				if(!isHiden(mItems.get(i))){
					RadioButton btn=new RadioButton(this);
					LinearLayout.LayoutParams btnParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					btn.setTextColor(Color.parseColor("#6d6d6d"));
					btn.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
					btn.setText(mItems.get(i).getCatname());
					btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					btn.setPadding(45, 10, 45, 10);
					mRadioGroup.addView(btn, btnParams);
					// page index among the visible channels
					btn.setOnCheckedChangeListener(new CheckedListener(newsList.size()));
					// Checks a button here only for the server's first channel, and only when that
					// channel is visible. Checking it fires CheckedListener with page 0.
					if(i==0){
						btn.setChecked(true);
					}
					btnList.add(btn);
					News new1=new News();
					new1.setInfo(mItems.get(i));
					new1.setReq();
					newsList.add(new1);
				}
			}
			
			//3.viewPager添加到容器
			
			viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), newsList));
			viewPager.setCurrentItem(0);
			viewPager.setOnPageChangeListener(this);
			mDivideLine.setVisibility(View.VISIBLE);
		}
		// 把横线隐藏
		else {
			mDivideLine.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 是被添加进入了隐藏数据
	 */
	private boolean isHiden(NewsNavigateInfo info){
		for(int i=0,size=hiddenItems.size();i<size;i++){
			String id1=hiddenItems.get(i).getId();
			if(info.getId().equals(id1)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Serves the prebuilt News fragments in list order.
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		List<News> list;
		public MyFragmentPagerAdapter(FragmentManager fm,List<News> list) {
			super(fm);
			this.list=list;
		}
		@Override
		public int getCount() {
			return list.size();
		}
	
		@Override
		public Fragment getItem(int position) {
			return list.get(position);
						
		}

		@Override
		public long getItemId(int position) {
			// Ids come from object identity. After a rebuild, FragmentPagerAdapter therefore looks
			// up fragments for the new objects instead of reusing those cached under positional
			// ids.
			return System.identityHashCode(list.get(position));
		}
	}
	
	/**
	 * 标题滑动
	 * @param view
	 */
	private void scrollTo(final View view) {
		// Waits 100 ms, then scrolls the strip so the checked button's left edge lines up with the
		// strip's left edge.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				scrollView.scrollTo(view.getLeft(), 0);
				
			}
		}, 100);
		
	}
	
	/**
	 * Holds the page index fixed at creation. A checked button turns blue, selects its page and
	 * scrolls into view; an unchecked one goes back to grey.
	 */
	class CheckedListener implements CompoundButton.OnCheckedChangeListener{
		int position;
		public CheckedListener(int position){
			this.position=position;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				buttonView.setTextColor(Color.parseColor("#00aced"));
				viewPager.setCurrentItem(position);
				scrollTo(buttonView);
			}else{
				buttonView.setTextColor(Color.parseColor("#6d6d6d"));
			}
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int position) {
		// The pager position indexes btnList directly. Checking the button clears the others in
		// the RadioGroup, and its listener then sets the same page again.
		btnList.get(position).setChecked(true);
	}

	@Override
	public void onClick(View arg0) {
		
		// Nothing can be edited until the channel list has loaded and is non-empty. By then
		// setNavigate has already found mRadioGroup.
		if(items==null||items.size()==0)
			return;
		Intent tIntent=new Intent(this,EditNewsItem.class);
		tIntent.putExtra("json", new Gson().toJson(items));
		startActivityForResult(tIntent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String json=null;
		if(data!=null)
		 json=data.getStringExtra("json");
		if(Common.isDEBUG)
			Logger.json(json);
		if(json!=null){
			// A result without json (an editor session with no moves) keeps the current tabs.
			// Otherwise the views and both lists are cleared before setNavigate, so indexes
			// restart at zero.
			hiddenItems=new Gson().fromJson(json, new TypeToken<List<NewsNavigateInfo>>(){}.getType());
			mRadioGroup.removeAllViews();
			newsList.clear();
			btnList.clear();
			setNavigate(items);
		}
	}
	
	public void initParams(){
		
	}
}
