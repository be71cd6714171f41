/*
 * Builds a news screen with an auto-advancing image carousel above a news fragment. onCreate sets
 * up the header, pager and dot group, and runs the initParams hook. It then hands a NewsEdu
 * fragment to the abstract setSchoolId before committing it, and finally calls the abstract
 * requestTopData. fillTop turns a list of top items into one image page and one radio dot per
 * item, so page indexes and dot indexes run together. The activity itself is the Runnable that the
 * handler reposts every 3 seconds: startPlay queues it, onPageSelected requeues it and onDestroy
 * cancels it.
 */
package com.velsavo.jujianglibs.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.activity.WebViewActivity;
import com.velsavo.jujianglibs.BaseActivity;
import com.velsavo.jujianglibs.bean.NewsEduTopBean;
import com.velsavo.jujianglibs.fragments.NewsEdu;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.LogUtil;
import com.velsavo.jujianglibs.util.UrlTools;
import com.example.jujianglibs.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.component.httpclient.HttpConfig;
import com.tools.component.httpclient.HttpLog;

import java.util.ArrayList;
import java.util.List;

public abstract class DiscoveryEdu extends BaseActivity implements ViewPager.OnPageChangeListener, Runnable{



	public ViewPager viewPager;
	/**
	 * Routes the HTTP client's log and error output to LogUtil.
	 */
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

	private TextView title;
	private RadioGroup mRadioGroup;
	/**
	 * Runs the carousel's run() on the UI thread. The same handler and runnable are used
	 * everywhere, so removeCallbacks can cancel the pending step.
	 */
	Handler handler = new Handler();

	private List<NewsEduTopBean> mData;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discovery_edu);
		LinearLayout tLinearLayout =(LinearLayout)findViewById(R.id.heand);
		title=(TextView)findViewById(R.id.title);
		EduBar edubar=new EduBar(EduBar.HEADER_STYLE_BACK_TITLE,this);
		edubar.setTitle("校园动态");
		viewPager=(ViewPager)findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(this);
		mRadioGroup=(RadioGroup)findViewById(R.id.radiogroup);
		
		initParams();
		NewsEdu news=NewsEdu.newInstance("edunews");
		setSchoolId(news);
		
		getSupportFragmentManager().beginTransaction().replace(R.id.container, news).commit();
		
		requestTopData();
		
	}
	
	/**
	 * Queues only the first advance; later ones are queued by onPageSelected. Without this call
	 * the carousel stays still until the user swipes.
	 */
	public void startPlay() {
		handler.postDelayed(this, 3000);
	}
	/**
	 * 请求最新的动态
	 */
	public abstract void requestTopData();
	public void fillTop(List<NewsEduTopBean> data) {
		
		// A null list is treated as empty, so the later size check and onPageSelected's lookup
		// never dereference null.
		if(data==null){
			mData=new ArrayList<NewsEduTopBean>();
		}else{
			mData=data;
		}
		
		List<View> viewLists=new ArrayList<View>();
		for(NewsEduTopBean a:mData){
			// Items with no cover list get neither a page nor a dot, so a page index counts only
			// the items that pass this check.
			if(a==null||a.getCovers()==null)
				continue;
			ImageView tImageView=new ImageView(this);
			
			ViewGroup.LayoutParams tParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			tImageView.setLayoutParams(tParams);
			tImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Uses the first cover; an empty cover list passes null to UrlTools.
			String url=UrlTools.getCommpleteAddress(a.getCovers().size()==0?null:a.getCovers().get(0));
			ImageLoader.getInstance().displayImage(url, tImageView);
			// Stores the item on the view so the click handler can read it back through getTag.
			tImageView.setTag(a);
			viewLists.add(tImageView);
			//3.添加小点
			RadioButton rButton=new  RadioButton(this);
			
			rButton.setButtonDrawable(R.drawable.radio_btn_selector);
			// Makes the dot 10 density-independent units square: density 2.0 gives 20 by 20
			// pixels. The 13 left margin is in raw pixels.
			RadioGroup.LayoutParams paramsRadio=new RadioGroup.LayoutParams((int)(10*getDensity(this)),(int)(10*getDensity(this)));
			paramsRadio.leftMargin=13;
			mRadioGroup.addView(rButton, paramsRadio);
			
			
			//5.添加监听
			tImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NewsEduTopBean a=(NewsEduTopBean)v.getTag();
					Intent tIntent=new Intent(DiscoveryEdu.this,WebViewActivity.class);
					tIntent.putExtra("title", a.getTitle());
					tIntent.putExtra("url", a.getUrl());
					// url is this iteration's local, captured by the listener, so each slide
					// passes its own image address.
					tIntent.putExtra("imgUrl", url);
					startActivity(tIntent);
				}
			});
			
		}
		//2.Adapter
		MyAdapter adapter=new MyAdapter(viewLists);
		
		viewPager.setAdapter(adapter);
		//4.显示title
		if(mData.size()>0){
			NewsEduTopBean a=mData.get(0);
			if(a!=null)
			title.setText(a.getTitle());
		}
		
		
	}
	
	//5.监听functions
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}
	/**
	 * Checks the matching dot and shows that item's title, or a blank title if the index is
	 * outside mData or the item is null. It then restarts the 3-second countdown; removing the
	 * callback first keeps only one advance pending.
	 */
	@Override
	public void onPageSelected(int position) {
		((RadioButton)(mRadioGroup.getChildAt(position))).setChecked(true);
		
		try {
			NewsEduTopBean tData=mData.get(position);
			title.setText(tData.getTitle());
		} catch (Exception e) {
			title.setText(null);
		}
		
		handler.removeCallbacks(this);
		handler.postDelayed(this, 3000);
	}
	
	
	
	@Override
	public void run() {
		
		// The dot count equals the page count because one dot is added per page. With 3 pages,
		// position 1 goes to 2 and position 2 wraps to 0.
		int size=mRadioGroup.getChildCount();
		int position=viewPager.getCurrentItem();
		if(position<size-1)
			viewPager.setCurrentItem(1+position);
		else{
			viewPager.setCurrentItem(0);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the pending advance so run() does not touch the views after destruction.
		handler.removeCallbacks(this);
	}

	/**
	 * Pages are prebuilt views. instantiateItem adds the view at index 0 and returns the view
	 * itself as the key, which is why isViewFromObject compares identity.
	 */
	class  MyAdapter extends PagerAdapter{

		List<View> viewLists;
		public MyAdapter(List<View> list){
			this.viewLists=list;
			
		}
			
		@Override
		public int getCount() {
			return viewLists.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(viewLists.get(position));
		}
		
		@Override
		public Object instantiateItem(View container, int position) {
			View tView=viewLists.get(position);
			((ViewPager)container).addView(tView,0);
			return tView;
		}
		
	}
	public abstract void setSchoolId(NewsEdu news);
	
	/**
	 * 设置中得到的单位大小
	 */
	public float getDensity(Context activity)
	{
		DisplayMetrics dm=new DisplayMetrics();
		Resources tResources=activity.getApplicationContext().getResources();
		dm=tResources.getDisplayMetrics();
		return dm.density;
	}
	/**
	 * An empty hook run in onCreate before the fragment is created; subclasses may override it.
	 */
	public void initParams(){
		
	}

}
