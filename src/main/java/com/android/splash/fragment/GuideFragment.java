/*
 * Shows one guide page: an image picked by a drawable id from the fragment arguments, plus a start
 * button visible only on the page flagged as the end. Tapping it saves the app version code in
 * shared preferences, opens SplashActivity and finishes the host activity.
 */
package com.android.splash.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.activity.BaseActivity;
import com.android.app.EbmApplication;
import com.android.splash.SplashActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.util.SharedPreUtil;

public class GuideFragment extends BaseFragment{
	
	//图像资源标识
	public static final String GUIDE_DRAWABLE = "guide_drawable";
	//是否为结束页面
	public static final String IS_END_PAGE = "is_end_page";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Arguments must be set before display; a null Bundle throws here.
		Bundle args = getArguments();
		int drawable = args.getInt(GUIDE_DRAWABLE, 0);
		boolean isEndPage = args.getBoolean(IS_END_PAGE, false);
		View guideView = inflater.inflate(R.layout.guide_fragment, container, false);
		ImageView startButton = (ImageView) guideView.findViewById(R.id.iv_start);
		startButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//完成引导
				goSplashActivity();
			}
		});
		// GONE rather than INVISIBLE, so non-end pages reserve no space for the button.
		startButton.setVisibility(isEndPage ? View.VISIBLE : View.GONE);
		ImageView ivGuide = (ImageView) guideView.findViewById(R.id.iv_guide);
		
		Drawable d = null;
		// An id of 0 or an unknown id makes getDrawable throw; the error is printed and the image
		// is left unset.
		try {
			d = getResources().getDrawable(drawable);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(d != null){
			ivGuide.setImageDrawable(getResources().getDrawable(drawable));
		}
		return guideView;
	}
	
	/**
	 * 跳转到{@link SplashActivity}
	 */
	private void goSplashActivity(){
		// Assumes the host is a BaseActivity and its application an EbmApplication, else a
		// ClassCastException.
		BaseActivity activity = (BaseActivity) getActivity();
		//记录版本号
		SharedPreUtil.setIntShared("version_tag", "version_tag", 
				((EbmApplication)activity.getApplication()).getVersionCode(), activity);
		activity.startActivity(new Intent(activity,SplashActivity.class));
		// Finishing keeps Back from returning to the guide.
		activity.finish();
	}
}
