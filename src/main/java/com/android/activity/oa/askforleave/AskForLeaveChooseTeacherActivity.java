/*
 * Shows a teacher picker whose list is fetched from a server, sorted by pinyin, narrowed by a
 * category and by typed search text, with a letter side bar for jumping within it. onCreate reads
 * a JSON list of query parameters from the starting intent, builds the views, wires the listeners
 * and then makes the first request. Each request sends the chosen category value together with
 * those parameters, and the response replaces the shared teacher list, which the adapter then
 * shows. Tapping a row returns that teacher as JSON through setResult and closes the screen.
 */
package com.android.activity.oa.askforleave;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.askforleave.adapter.LeaveTeacherListAdapter;
import com.android.activity.oa.askforleave.bean.LeaveTeacherInfoResultBean;
import com.android.activity.oa.askforleave.model.LeaveTeacherInfo;
import com.android.activity.oa.askforleave.model.QueryTeacherParam;
import com.android.http.reply.LeaveQueryTeacherLlistReq;
import com.android.org.pingyin.LeaveTeacherPinyinComparator;
import com.android.pinyin.PinYinTools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.StringArrayPick;
import com.velsavo.jujianglibs.widget.SideBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AskForLeaveChooseTeacherActivity extends BaseActivity {
	
	/**
	 * Intent extra key whose value is a JSON array of QueryTeacherParam objects.
	 */
	public static final String CHOOSE_TEACHER_PARAM = "param";
	
	/**
	 * Extra key under which the chosen teacher is put, serialized with Gson, in the result intent.
	 */
	public static final String CHOOSE_TEACHER_RESULT = "result";
	
	public static final int RESULT_CHOOSE_TEACHER = 1062;
	
	/**
	 * Display labels parallel to TEACHER_TYPES_VALUE, so the same index picks a label here and the
	 * value sent to the server there.
	 */
	private final String[] TEACHER_TYPES = {"全部教师","同班教师","同科教师"};
	
	private final String[] TEACHER_TYPES_VALUE = {"all","sameClass","sameCourse"};
	
	/**
	 * Index into both category arrays; it starts at 0, which sends "all".
	 */
	private int mTeacherTypePosition = 0;
	
	private ImageButton mIbBack;
	
	private LinearLayout mLlTeacherClassify;
	
	private TextView mTvTeacherClassify;
	
	private ImageView mIvArrow;
	
	private RelativeLayout mRlSearch;
	
	private TextView mTvSearch;
	
	private EditText mEtSearch;
	
	private SideBar mSideBar;

	private TextView mTvSideBarDialog;
	
	private ListView mListView;
	
	private LeaveTeacherListAdapter mAdapter;
	
	/**
	 * The same list object is handed to the adapter, and each successful response clears and
	 * refills it.
	 */
	private final List<LeaveTeacherInfo> mTeacherInfos = new ArrayList<LeaveTeacherInfo>();
	
	/**
	 * Parsed once in onCreate and sent unchanged with every request.
	 */
	private final List<QueryTeacherParam> mParams = new ArrayList<QueryTeacherParam>();
	
	private StringArrayPick mTeacherTypePick;
	
	private List<String> mTeacherTypeList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_leave_course_adjust_choose_teacher_activity);
		
		String params = this.getIntent().getStringExtra(CHOOSE_TEACHER_PARAM);
		// When the extra is missing or empty, mParams stays empty and each request sends "[]" as
		// its json.
		if ( !TextUtils.isEmpty(params) ) {
			List<QueryTeacherParam > list = new Gson().fromJson(params, new TypeToken<List<QueryTeacherParam>>(){}.getType());
			mParams.addAll(list);
		}
		
		initView();
		setListener();
		requestTeacherList();
	}

	private void initView() {
		mIbBack = (ImageButton) this.findViewById(R.id.tv_oa_course_adjust_choose_teacher_back);
		mTvTeacherClassify = (TextView) this.findViewById(R.id.tv_oa_course_adjust_teacher_classify);
		mLlTeacherClassify = (LinearLayout) this.findViewById(R.id.ll_oa_course_adjust_teacher_classify);
		mIvArrow = (ImageView) this.findViewById(R.id.iv_oa_course_adjust_teacher_arrow);
		mRlSearch = (RelativeLayout) this.findViewById(R.id.rl_oa_course_adjust_teacher_search);
		mTvSearch = (TextView) this.findViewById(R.id.tv_oa_course_adjust_teacher_search);
		mEtSearch = (EditText) this.findViewById(R.id.et_oa_course_adjust_teacher_search);
		
		mSideBar = (SideBar) this.findViewById(R.id.sidrbar_oa_leave_teacher);
		mTvSideBarDialog = (TextView) this.findViewById(R.id.tv_oa_leave_teacher_siderbar_dialog);
		mSideBar.setTextView(mTvSideBarDialog);
		
		mListView = (ListView) this.findViewById(R.id.lv_oa_course_adjust_teacher_list);
		TextView tvEmpty = (TextView) this.findViewById(R.id.tv_oa_course_adjust_list_empty);
		// The empty view is shown whenever the adapter has no rows, including before the first
		// response arrives.
		mListView.setEmptyView(tvEmpty);
		mAdapter = new LeaveTeacherListAdapter(this, mTeacherInfos);
		mListView.setAdapter(mAdapter);
		
		mTeacherTypeList = Arrays.asList(TEACHER_TYPES);
		// Picking a category stores its index, updates the label and fetches again; dismissing the
		// picker puts back the arrow image that was replaced when it opened.
		mTeacherTypePick = new StringArrayPick(this, mTeacherTypeList, new StringArrayPick.OnItemSelectListener() {
			
			@Override
			public void OnItemSelect(int postion, String value) {
				mTeacherTypePosition = postion;
				mTvTeacherClassify.setText(value);
				requestTeacherList();
			}

			@Override
			public void OnDismiss() {
				mIvArrow.setImageDrawable(getResources().getDrawable((R.drawable.icon_xiala)));
			}
		});
	}

	private void setListener() {
		mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@SuppressLint("NewApi")
			@Override
			public void onTouchingLetterChanged(String s) {
				if ( null != mTeacherInfos) {
					// Only the first character of the touched letter is looked up, and a result of
					// -1 means no row starts with it, so the list is not moved.
					int position = mAdapter.getPositionForSection(s.charAt(0));
					if(position != -1) {
						mListView.setSelection(position);
					}
				}
			}
		});
		
		mLlTeacherClassify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if ( null != mTeacherTypePick) {
					// The picker is shown before its selection is set, so the current category is
					// marked each time it opens.
					mTeacherTypePick.show(mTvTeacherClassify);
					mTeacherTypePick.setSelectPosition(mTeacherTypePosition);
					mIvArrow.setImageDrawable(getResources().getDrawable((R.drawable.icon_shangla)));
				} 
			}
		});
		
		mEtSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if ( null != mAdapter ) {
					// Filtering and highlighting both run on every text change, so clearing the
					// field passes an empty sequence to each.
					mAdapter.getFilter().filter(s);
					mAdapter.showKeyWordsColor(s);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		mRlSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tappable placeholder text is swapped for the edit field, which takes focus
				// before the soft keyboard is toggled.
				mTvSearch.setVisibility(View.GONE);
				mEtSearch.setVisibility(View.VISIBLE);
				mEtSearch.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		
		this.mIbBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				
				Intent intent = new Intent(AskForLeaveChooseTeacherActivity.this, AskForLeaveCourseAdjustActivity.class);
				// The row is resolved through the adapter rather than mTeacherInfos, because the
				// position refers to the rows the adapter currently shows.
				LeaveTeacherInfo teacher = mAdapter.getItem(position);
				
				intent.putExtra(CHOOSE_TEACHER_RESULT, new Gson().toJson(teacher));
				// The caller receives RESULT_OK with the teacher JSON under CHOOSE_TEACHER_RESULT.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
	private void requestTeacherList() {
		LeaveQueryTeacherLlistReq req = new LeaveQueryTeacherLlistReq();
		// The modulo keeps the index inside the array; for example, position 2 gives "sameCourse"
		// and position 3 would wrap round to "all".
		req.val = TEACHER_TYPES_VALUE[mTeacherTypePosition%TEACHER_TYPES_VALUE.length];
		req.json = new Gson().toJson(mParams);
		
		DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, LeaveTeacherInfoResultBean.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean status, Object result) {
						// A failed status or a null result leaves the current list and the adapter
						// as they are.
						if (status && null != result) {
							try {
								LeaveTeacherInfoResultBean bean = (LeaveTeacherInfoResultBean) result;
								// If an exception is thrown after the clear, it is caught silently
								// and the list can be left empty or partly filled.
								mTeacherInfos.clear();
								mTeacherInfos.addAll(bean.getResult().getResult());
								for (LeaveTeacherInfo leaveTeacherInfo : mTeacherInfos) {
									// Each teacher gets its simple spelling from the operator name
									// before the list is sorted with the pinyin comparator.
									leaveTeacherInfo.setSimpleSpelling(PinYinTools.getSimpleChar(leaveTeacherInfo.getOperName()));
								}
								Collections.sort(mTeacherInfos, new LeaveTeacherPinyinComparator());
								mAdapter.setData(mTeacherInfos);
							} catch (Exception e) {
								
							}
						}
					}
				});
		// This only starts the request, and the list is updated later, when onResult runs.
		doNetWork.request(true);
	}
}
