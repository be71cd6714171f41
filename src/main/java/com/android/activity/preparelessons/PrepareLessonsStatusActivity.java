/*
 * Reads a prepare id and a status code from the launching intent, asks the server for per-class
 * student counts filtered by that status, and shows one tab per class, each backed by a
 * PrepareLessonsStatusFragment. onCreate runs initView before initListener, because the back
 * listener attaches to the bar that initView creates. The network callback fills
 * mClassStudentNumbers, and setData then turns that list into tab titles, count badges and
 * fragments, keeping all three in the same order. Both the back button and the bar's back arrow
 * leave through doFinish, which sets a result only when needNotifyUpdate is true.
 */
package com.android.activity.preparelessons;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.activity.BaseActivity;
import com.android.activity.preparelessons.bean.PrepareClassStudentNumberBean;
import com.android.activity.preparelessons.fragment.PrepareLessonsStatusFragment;
import com.android.activity.preparelessons.model.PrepareClassStudentNumber;
import com.android.http.reply.PrepareLessonsClassStatusReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.view.SlidingTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已阅未阅列表
 * 
 */
public class PrepareLessonsStatusActivity extends BaseActivity {

	private EduBar mEduBar;
	
	private SlidingTabView mSlidingTabView;
	
	/**
	 * Required value; onCreate finishes the activity when it is empty.
	 */
	private String mPrepareId;
	/**
	 * Picks both the request filter and the title; a value other than "1" to "4", including null,
	 * sends no filter and shows the looked title.
	 */
	private String mPrepareStatus;
	
	private boolean needNotifyUpdate = false;
	
	public static final int PREPARE_UPDATE = 0x167;
	public static final String PREPARE_STATUS = "look_status";
	public static final String PREPARE_ID = "prepare_id";
	
	/**
	 * Filled only from the server reply, and only ever appended to.
	 */
	private final List<PrepareClassStudentNumber> mClassStudentNumbers = new ArrayList<PrepareClassStudentNumber>();
	
	/**
	 * Holds one fragment per non-null class entry, in the same order as the tab titles passed
	 * alongside it.
	 */
	private final List<Fragment> mFragments = new ArrayList<Fragment>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prepare_lessons_status_list_activity);
		mPrepareId = getIntent().getStringExtra(PREPARE_ID);
		// No request can be built without the id, so the activity shows an error and finishes; the
		// return keeps the view setup and the request from running on a finishing activity.
		if(TextUtils.isEmpty(mPrepareId)){
			Tools.showToast(R.string.data_error, getApplicationContext());
			finish();
			return;
		}
		mPrepareStatus = getIntent().getStringExtra(PREPARE_STATUS);
		initView();
		initListener();
		requestClassList();
	}

	private void initView() {
		mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		mEduBar.setTitle(getTitleString());
		mSlidingTabView = (SlidingTabView) findViewById(R.id.stv_prepare_students);
		// Keeps up to five pages on each side of the current one alive, so moving between class
		// tabs does not rebuild their fragments.
		mSlidingTabView.getViewPager().setOffscreenPageLimit(5);
		mSlidingTabView.setTabTextSize(30);
		mSlidingTabView.setTabTextColor(getResources().getColor(
				R.color.gray_text_dark));
		mSlidingTabView
				.setTabSelectColor(getResources().getColor(R.color.tab_blue));
		mSlidingTabView.setTabNumberTextSize(20);
		mSlidingTabView.setTabNumberTextColor(getResources().getColor(
				R.color.gray_text_dark));
		mSlidingTabView.setTabNumberSelectColor(getResources().getColor(
				R.color.white));
		mSlidingTabView.setTabNumberBackgroud(getResources().getDrawable(
				R.drawable.tab_top_num_color));
		mSlidingTabView.setTabBackgroundResource(R.drawable.tab_indicator_bg);
		mSlidingTabView
				.setTabLayoutBackgroundResource(R.drawable.slide_top1);
	}
	
	private void initListener() {
		mEduBar.mBackButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doFinish();
			}
		});
	}
	
	private void requestClassList(){
		PrepareLessonsClassStatusReq req = new PrepareLessonsClassStatusReq();
		req.guidId = mPrepareId;
		// Status "1" or "2" sets readStatus to "1" or "0", and "3" or "4" sets feedbackStatus to
		// "1" or "0"; for example, status "4" sends feedbackStatus "0" and leaves readStatus
		// unset.
		if("1".equals(mPrepareStatus)){
			req.readStatus = "1";
		}else if("2".equals(mPrepareStatus)){
			req.readStatus = "0";
		}else if("3".equals(mPrepareStatus)){
			req.feedbackStatus = "1";
		}else if("4".equals(mPrepareStatus)){
			req.feedbackStatus = "0";
		}
		DoNetWork doNetWork = new DoNetWork(this, mHttpConfig,PrepareClassStudentNumberBean.class, req, new DoNetWork.MsgCallback() {
			
			@Override
			public void onResult(boolean success, Object model) {
				// A failed or null reply builds no tabs; a bad cast or a null result list is
				// caught, and setData still runs on whatever the list already holds.
				if (success && null != model) {
					try {
						PrepareClassStudentNumberBean bean = (PrepareClassStudentNumberBean) model;
						mClassStudentNumbers.addAll(bean.getResult());
					} catch (Exception e) {
						e.printStackTrace();
					}
					setData();
				}
			}
		});
		doNetWork.request(true);
	}
	
	private void setData(){
		List<String> tabs = new ArrayList<String>();
		List<String> tabNumbers = new ArrayList<String>();
		for(PrepareClassStudentNumber prepareClassStudentNumber : mClassStudentNumbers){
			// Null entries are skipped for all three lists at once, so titles, numbers and
			// fragments stay index-aligned.
			if(null != prepareClassStudentNumber){
				tabs.add(prepareClassStudentNumber.getClassName());
				tabNumbers.add(prepareClassStudentNumber.getStuCount());
				// Only the first fragment built gets false as its last argument; every later one
				// gets true.
				PrepareLessonsStatusFragment prepareLessonsStatusFragment = mFragments.size() == 0
						? new PrepareLessonsStatusFragment(prepareClassStudentNumber.getClassId(),mPrepareId,mPrepareStatus, false) 
						: new PrepareLessonsStatusFragment(prepareClassStudentNumber.getClassId(),mPrepareId,mPrepareStatus, true);
				mFragments.add(prepareLessonsStatusFragment);
			}
		}
		mSlidingTabView.addItemViews(tabs, mFragments, tabNumbers);
		mSlidingTabView.setTabPadding(10, 5, 10, 5);
		mSlidingTabView.setMargin(20, 20);
	}
	
	private String getTitleString(){
		if("2".equals(mPrepareStatus)){
			return getResources().getString(R.string.prepare_lessons_status_unlooked);
		}else if("3".equals(mPrepareStatus)){
			return getResources().getString(R.string.prepare_lessons_status_feedback);
		}else if("4".equals(mPrepareStatus)){
			return getResources().getString(R.string.prepare_lessons_status_unfeedback);
		}else{
			return getResources().getString(R.string.prepare_lessons_status_looked);
		}
	}

	@Override
	public void onBackPressed() {
		doFinish();
		super.onBackPressed();
	}
	
	private void doFinish(){
		// Without the flag the caller gets no RESULT_OK, only the default result of finish.
		if(needNotifyUpdate){
			setResult(RESULT_OK,getIntent());
		}
		finish();
	}
}
