/*
 * Hosts the appointment status tabs for one direction, received or sent, chosen by the isReceive
 * argument. initData creates one AppoinChildFragment per title, passing the title and the
 * direction as its arguments, and builds a pager adapter over them. initView then binds that
 * adapter and a tab indicator to the pager. For send tabs, a shared listener turns a tapped
 * appointment into a share link and message. The selected page index is tracked so that
 * getCurrentFragment can return the visible child.
 */
package com.android.activity.appoin.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.activity.appoin.AppoinManageActivity;
import com.android.activity.appoin.model.AppoinSendInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ShareUtil;
import com.velsavo.jujianglibs.widget.MyViewPager;
import com.velsavo.jujianglibs.widget.viewpagerindicator.TabPageIndicator;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 	预约
 */
public class AppoinMainFragment extends Fragment{
	/**
	 * Argument key for the direction flag, read both here and by each AppoinChildFragment.
	 */
	public static final String TYPE_NAME = "isReceive";
	private MyViewPager mViewPager;
	private TabPageIndicator mIndicator;
	private List<String> mTitles;
	private List<Fragment> mTabContents = new ArrayList<Fragment>();
	private FragmentPagerAdapter mAdapter;
	/**
	 * Selected tab index for each direction, updated by the indicator's page listener; only the
	 * one matching isReceive is used.
	 */
	private int mCurrentSendFragment;
	private int mCurrentReceiveFragment;
	/**
	 * Tab titles in order; each is passed to a child as fgName, where it selects the status
	 * filter.
	 */
	private List<String> mSendDatas = Arrays.asList("全部", "未发布", "待接受", "预约中",
			"预约成功", "预约失败", "已取消");
	private List<String> mReceiveDatas = Arrays.asList("全部", "待接受", "预约中",
			"预约成功", "预约失败", "已拒绝","已取消");	
	private View mRootView;
	private boolean isReceive = false;
	private AppoinManageActivity mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Built once per instance; later calls reuse the root and keep the existing tabs and
		// adapter.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.appoin_main_fragment,
					container, false);
			initData();
			initView();
		}
		if (mRootView == null)
			return super.onCreateView(inflater, container, savedInstanceState);
		else
			return mRootView;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroyView() {
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		super.onDestroyView();
	}

	private void initData() {
		// The host must be an AppoinManageActivity, because the share listener reads login info
		// through its app field.
		mActivity = (AppoinManageActivity) getActivity();
		Bundle bundle = getArguments();
		if (bundle != null) {
			isReceive = bundle.getBoolean(TYPE_NAME);
		}
		final AppoinChildFragment.OnShareListener shareListener = new AppoinChildFragment.OnShareListener() {
			@Override
			public void setOnShareListener(SHARE_MEDIA share_media, AppoinSendInfo mSendInfo) {
				// The link carries the appointment id and the logged-in school id and is completed
				// by Tools.getCommpleteAddress; the message text names the school and the teacher.
				StringBuffer urlBuufer = new StringBuffer();
				urlBuufer.append("ijinbu/appointment/m/share?appointmentId=").append(mSendInfo.getId());
				urlBuufer.append("&schoolId=").append(((AppoinManageActivity)getActivity()).app.getLoginInfo().getSchool().getId());
				StringBuffer contentBuffer = new StringBuffer();
				contentBuffer.append(mActivity.app.getLoginInfo().getSchool().getName()).append("的");
				contentBuffer.append(mActivity.app.getLoginInfo().getUserName()).append("老师给您发了一张入校通行证，到达校门请打开该二维码给保安人员扫一扫");
				ShareUtil.share(getActivity(), share_media, "爱进步",contentBuffer.toString(), "",R.drawable.icon_ebm_android, Tools.getCommpleteAddress(urlBuufer.toString()));
			}
		};
		// Each title gets its own child, and only send tabs get the share listener because only
		// they open the share popup.
		if(isReceive == true){
			for (int i = 0; i < mReceiveDatas.size(); i++){
				AppoinChildFragment fragment = new AppoinChildFragment();
				mTabContents.add(fragment);
				Bundle bundle1 = new Bundle();
				bundle1.putString("fgName", mReceiveDatas.get(i));
				bundle1.putBoolean(TYPE_NAME, isReceive);
				fragment.setArguments(bundle1);
			}
			
		}else {
			for (int i = 0; i < mSendDatas.size(); i++) {
				AppoinChildFragment fragment = new AppoinChildFragment();
				fragment.setOnShareListener(shareListener);
				mTabContents.add(fragment);
				Bundle bundle1 = new Bundle();
				bundle1.putString("fgName", mSendDatas.get(i));
				bundle1.putBoolean(TYPE_NAME, isReceive);
				fragment.setArguments(bundle1);
			}

		}
		// The fragments are created up front; any instance restored by the fragment manager replaces
		// its entry, so getCurrentFragment can reach the live tab.
		mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public int getCount() {
				return mTabContents.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mTabContents.get(position);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				Fragment fragment = (Fragment) super.instantiateItem(container, position);
				mTabContents.set(position, fragment);
				// A restored instance does not carry the listener set at creation, so it is
				// attached again here for send tabs.
				if (!isReceive) {
					((AppoinChildFragment) fragment).setOnShareListener(shareListener);
				}
				return fragment;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				// mTitles is the same size as mTabContents, so the modulo leaves positions
				// unchanged; initView assigns mTitles before it sets the adapter.
				return mTitles.get(position % mTitles.size());
			}
		};
		
	}

	public void initView() {
		mIndicator = (TabPageIndicator) mRootView.findViewById(R.id.appoin_indicator);
		mViewPager = (MyViewPager) mRootView.findViewById(R.id.vp_appoin_contain);		
		// Titles come from the same list that created the tabs, so each tab label matches its
		// child's status filter.
		if (isReceive) {
			mTitles = mReceiveDatas;

		} else {
			mTitles = mSendDatas;
		}
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOffscreenPageLimit(0);
		// Starts on tab 0, which matches the initial value of the stored selected index.
		mIndicator.setViewPager(mViewPager, 0);
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (isReceive) {
					mCurrentReceiveFragment = position;

				} else {
					mCurrentSendFragment = position;
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
				
			}
		});

	}

	/**
	 * Returns the live instance for the selected tab, which is 0 until the page
	 * changes.
	 */
	public AppoinChildFragment getCurrentFragment(){
		if(isReceive){
			return (AppoinChildFragment) mAdapter.getItem(mCurrentReceiveFragment);
		}else{
			return (AppoinChildFragment) mAdapter.getItem(mCurrentSendFragment);
		}		
	}
}
