/*
 * Shows the teacher's prepare-lesson records as a paged list with pull-to-refresh and load-more,
 * filtered by a course from a dropdown popup and by a class plus a date range from a screen popup.
 * Each filter change resets pageNo to 1 and calls requestPrepareLessonsList. That method builds
 * the request from shared fields (course, class, dates, page) and then replaces or extends
 * mPrepareLessonsList. Row callbacks from the adapter send delete and notify through confirmation
 * dialogs to network requests, and send status taps to another activity. A successful delete or
 * notify, and a RESULT_OK return from request codes 311, 359 or 1061, reloads from page 1.
 */
package com.android.activity.preparelessons.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.preparelessons.PrepareLessonsStatusActivity;
import com.android.activity.preparelessons.PublishPrepareLessonsActivity;
import com.android.activity.preparelessons.adapter.CourseListAdapter;
import com.android.activity.preparelessons.adapter.PrepareLessonsListAdapter;
import com.android.activity.preparelessons.bean.PrepareLessonsListBean;
import com.android.activity.preparelessons.model.PrepareLessonsItem;
import com.android.adapter.GridviewClassNameAdapter;
import com.android.app.EbmApplication;
import com.android.http.reply.PrepareLessonsDeleteReq;
import com.android.http.reply.PrepareLessonsListReq;
import com.android.http.reply.PrepareLessonsNotifyReq;
import com.android.model.login.ClassListInfo;
import com.android.model.login.LoginInfo;
import com.android.model.login.SubjectInfo;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.util.ArrayList;

/**
 * Serves as the row-action listener for the list adapter and as the header and footer listener for
 * both pull views, so the same refresh logic runs whether or not the list has rows.
 */
public class PrepareLessonsListFragment extends Fragment implements
		PrepareLessonsListAdapter.onPrepareLessonsAdapterListener,
		AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {

	private View mRootView;
	/** 导学管理的ListView */
	private ListView mLvPrepareLessons;
	/**
	 * Wraps mPrepareLessonsList directly, so every change to that list is followed by
	 * notifyDataSetChanged on this adapter.
	 */
	private PrepareLessonsListAdapter mPrepareLessonsAdapter;

	private ListView mLvCourse;
	private CourseListAdapter mCourseListAdapter;

	private ImageView mIvPublish;
	private AbPullToRefreshView myAbPullToReView;
	/**
	 * Set as the list's empty view, so pull gestures still work when no rows are loaded; every
	 * reply finishes both this view and myAbPullToReView.
	 */
	private AbPullToRefreshView mEmptyAbPullToRefreshView;
	private RelativeLayout mRlChooseCourse;
	private RelativeLayout mRlScreen;

	private TextView mTvChooseCourse;
	private TextView mTvScreen;
	private View mViewChooseCourse;
	private View mViewScreen;
	/** 存储导学记录的集合 */
	private final ArrayList<PrepareLessonsItem> mPrepareLessonsList = new ArrayList<PrepareLessonsItem>();

	/**
	 * Inflated once in initView and reused each time the course popup opens; the list view and its
	 * adapter are rebound on each opening.
	 */
	private View mChooseCourseLayout;
	/**
	 * One-based page to request next; it is set to 1 before every full reload so the reply
	 * callback clears the list instead of appending.
	 */
	private int pageNo = 1;
	/**
	 * Total page count from the last successful reply; it stays 0 until the first reply arrives.
	 */
	private int pageCount;
	/**
	 * Number of rows asked for per request.
	 */
	private final int pageSize = 8;
	/**
	 * Applied start date as "yyyy-MM-dd", or null for no lower bound; it is changed only by the
	 * screen popup's confirm button, as is endTime.
	 */
	private String startTime;
	private String endTime;

	/**
	 * Index 0 holds the "全部" entry with a null id, followed by the user's subjects, so popup
	 * positions map straight onto this list.
	 */
	private final ArrayList<SubjectInfo> mSubjectInfos = new ArrayList<SubjectInfo>();
	/**
	 * Index into mSubjectInfos of the applied course, highlighted each time the popup opens.
	 */
	private int mCoursePosition = 0;
	/**
	 * Its id is sent as courseId; the "全部" entry gives null, meaning no course filter.
	 */
	private SubjectInfo mSelectSubjectInfo;
	/** 存储班级信息的集合 */
	private final ArrayList<ClassListInfo> mClassInfoList = new ArrayList<ClassListInfo>();
	/**
	 * Inflated once; its child views and listeners are looked up and reattached each time
	 * showPopuScreen runs.
	 */
	private View mScreenLayout;
	/**
	 * Class tapped in the open screen popup but not yet applied; it is copied to mSelectPosition
	 * only on confirm, so closing the popup keeps the previous filter.
	 */
	private int classPositionCache;
	private int mSelectPosition = 0;
	/**
	 * Null when the "全部" class (id "-1") is selected; otherwise taken from the chosen
	 * ClassListInfo, as is className.
	 */
	private String classId;
	private String className;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is built once and reused; when the fragment's view is recreated a kept view
		// still in its old parent is detached from it so it can be returned again without a "child
		// already has a parent" error; the container has usually removed it already. The data and
		// listeners set up below keep their state across recreation.
		if (mRootView == null) {
			// Passing false for attachToRoot leaves attaching the returned view to the fragment
			// machinery.
			mRootView = inflater.inflate(R.layout.prepare_lessons_list_frag,
					container, false);
			// initView must run first because it creates the adapter and inflates both popup
			// layouts.
			initView();
			// Sets mSelectSubjectInfo, which requestPrepareLessonsList dereferences, so it must
			// come before the first request.
			initData();
			// Registers this fragment on the adapter, so it needs the adapter that initView
			// created.
			onClick();
			requestPrepareLessonsList(true);
		} else if (mRootView.getParent() != null) {
			((ViewGroup) mRootView.getParent()).removeView(mRootView);
		}
		return mRootView;
	}

	private void initData() {
		// The cast requires the host activity to be a BaseActivity; requestPrepareLessonsList and
		// the delete and notify requests rely on the same cast.
		BaseActivity activity = (BaseActivity) this.getActivity();
		// Placeholder "all courses" entry; its null id makes the request carry no course filter.
		mSelectSubjectInfo = new SubjectInfo();
		mSelectSubjectInfo.setName("全部");

		mSelectSubjectInfo.setId(null);
		mSubjectInfos.add(mSelectSubjectInfo);
		mSubjectInfos.addAll(activity.app.getLoginInfo().getUserSubjectInfos());
	}

	private void initView() {
		mViewChooseCourse = mRootView.findViewById(R.id.view_course_xiala);
		mViewScreen = mRootView.findViewById(R.id.view_screen_xiala);

		myAbPullToReView = (AbPullToRefreshView) mRootView
				.findViewById(R.id.prepare_lessons_manage_view);

		/** 选择的课程 */
		mTvChooseCourse = (TextView) mRootView.findViewById(R.id.tv_course);
		mRlChooseCourse = (RelativeLayout) mRootView
				.findViewById(R.id.tv_prepare_course);
		/** 筛选 */
		mTvScreen = (TextView) mRootView.findViewById(R.id.tv_screen);
		mRlScreen = (RelativeLayout) mRootView.findViewById(R.id.rl_screen);

		myAbPullToReView.setOnHeaderRefreshListener(this);
		myAbPullToReView.setOnFooterLoadListener(this);
		// 设置进度条的样式
		myAbPullToReView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		myAbPullToReView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		/** 导学管理的ListView */
		mLvPrepareLessons = (ListView) mRootView
				.findViewById(R.id.lv_prepare_lessons_histroy);

		mEmptyAbPullToRefreshView = (AbPullToRefreshView) mRootView
				.findViewById(R.id.prepare_lessons_list_empty);
		mEmptyAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mEmptyAbPullToRefreshView.setOnFooterLoadListener(this);
		// 设置进度条的样式
		mEmptyAbPullToRefreshView.getHeaderView()
				.setHeaderProgressBarDrawable(
						this.getResources().getDrawable(
								R.drawable.progress_circular));
		mEmptyAbPullToRefreshView.getFooterView()
				.setFooterProgressBarDrawable(
						this.getResources().getDrawable(
								R.drawable.progress_circular));

		// The ListView swaps to the empty pull view whenever the adapter reports no rows.
		mLvPrepareLessons.setEmptyView(mEmptyAbPullToRefreshView);

		// Placeholder "all classes" entry at index 0; its id "-1" is turned into a null classId
		// when the filter is applied.
		ClassListInfo mClassListInfo = new ClassListInfo();
		mClassListInfo.setName("全部");
		mClassListInfo.setId("-1");
		mClassInfoList.add(mClassListInfo);

		EbmApplication app = ((EbmApplication) this.getActivity()
				.getApplication());

		mClassInfoList.addAll(app.getLoginInfo().getClasses());
		mIvPublish = (ImageView) mRootView.findViewById(R.id.im_add);
		BaseActivity activity = (BaseActivity) this.getActivity();

		loadCourseChooseDialogLayout();
		loadScreenDialogLayout();

		// The adapter shares the same list instance; that field is final, so the reference never
		// changes underneath it.
		mPrepareLessonsAdapter = new PrepareLessonsListAdapter(getActivity(),
				mPrepareLessonsList);
		mLvPrepareLessons.setAdapter(mPrepareLessonsAdapter);
	}

	private void onClick() {
		mPrepareLessonsAdapter
				.setonPrepareLessonsAdapterListener(this);
		mIvPublish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(),
						PublishPrepareLessonsActivity.class);
				// Request code 1061 is one of those onActivityResult reloads on RESULT_OK.
				startActivityForResult(intent, 1061);
			}
		});

		mRlChooseCourse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showChooseCourse();
			}
		});

		mRlScreen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopuScreen();
			}
		});

	}

	private void loadCourseChooseDialogLayout() {
		mChooseCourseLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.work_state_list, null);
	}

	/** 选择课程状态 */
	private void showChooseCourse() {
		// Turns the header blue while the popup is open; the dismiss listener below switches it
		// back to black.
		mTvChooseCourse.setTextColor(getResources().getColor(
				R.color.tab_blue));
		mViewChooseCourse.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.icon_shanglablue));
		mLvCourse = (ListView) mChooseCourseLayout
				.findViewById(R.id.work_state_list);
		// A new adapter is built on every opening over the shared mSubjectInfos list.
		mCourseListAdapter = new CourseListAdapter(getActivity());
		mCourseListAdapter.setList(mSubjectInfos);
		mLvCourse.setAdapter(mCourseListAdapter);
		mCourseListAdapter.setPosition(mCoursePosition);

		final PopupWindow popu = new PopupWindow(mChooseCourseLayout,
				ListPopupWindow.MATCH_PARENT, ListPopupWindow.WRAP_CONTENT);

		popu.setFocusable(true); // 加上这个popupwindow中的ListView才可以接收点击事件
		popu.setOutsideTouchable(true);
		popu.setBackgroundDrawable(new BitmapDrawable()); // 要为popu设置一个背景才有效

		popu.showAsDropDown(mRlChooseCourse, Gravity.CENTER, 0);

		mLvCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// For example, tapping position 0 selects "全部", so the next request goes out with
				// a null courseId.
				mCoursePosition = position;
				mSelectSubjectInfo = mCourseListAdapter
						.getItem(mCoursePosition);
				mTvChooseCourse.setText(mSelectSubjectInfo.getName());
				// Reset so the reply replaces the list with page 1 of the new course rather than
				// appending to it.
				pageNo = 1;
				mCourseListAdapter.setPosition(mCoursePosition);
				requestPrepareLessonsList(true);
				popu.dismiss();
			}

		});
		// popu收回后背景改变
		popu.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mTvChooseCourse.setTextColor(getResources().getColor(
						R.color.black));
				mViewChooseCourse.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.icon_xialablack));
			}
		});
	}

	private void loadScreenDialogLayout() {
		mScreenLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.homework_record_publish_status, null);
	}

	/** 筛选弹出框 */
	private void showPopuScreen() {
		mTvScreen.setTextColor(getResources().getColor(R.color.tab_blue));
		mViewScreen.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.icon_shanglablue));
		// A fresh adapter and a fresh set of listeners are attached to the reused layout on every
		// opening.
		GridView classGrid = (GridView) mScreenLayout
				.findViewById(R.id.gv_classname);
		final GridviewClassNameAdapter mClassAdapter = new GridviewClassNameAdapter(
				getActivity(), -1);
		mClassAdapter.setList(mClassInfoList);
		classGrid.setAdapter(mClassAdapter);

		final TextView tvStartTime = (TextView) mScreenLayout
				.findViewById(R.id.tv_starttime);
		final TextView tvEndTime = (TextView) mScreenLayout
				.findViewById(R.id.tv_endtime);
		TextView relationButton = (TextView) mScreenLayout
				.findViewById(R.id.relation_tv_btn);
		RelativeLayout startTimeLayout = (RelativeLayout) mScreenLayout
				.findViewById(R.id.search_start_time);
		RelativeLayout endTimeLayout = (RelativeLayout) mScreenLayout
				.findViewById(R.id.search_end_time);
		TextView resetButton = (TextView) mScreenLayout
				.findViewById(R.id.reset_tv_btn);
		// Highlights the class that is currently applied, not any earlier unconfirmed tap.
		mClassAdapter.setPosition(mSelectPosition);
		final PopupWindow popu = new PopupWindow(mScreenLayout,
				ListPopupWindow.MATCH_PARENT, ListPopupWindow.MATCH_PARENT);
		popu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popu.setFocusable(true); // 加上这个popupwindow中的ListView才可以接收点击事件
		popu.setOutsideTouchable(true);
		popu.setBackgroundDrawable(new BitmapDrawable()); // 要为popu设置一个背景才有效
		popu.showAsDropDown(mRlScreen, Gravity.BOTTOM, 0);
		// Prefills the applied dates; a null value shows an empty field.
		tvStartTime.setText(startTime);
		tvEndTime.setText(endTime);
		// Resets the pending choice to the applied one, discarding taps from an earlier opening
		// that was closed without confirming.
		classPositionCache = mSelectPosition;
		startTimeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DatePick datePick = new DatePick(getActivity(),
						new DatePick.OnDateTimeSelect() {

							@Override
							public void OnDateTimeSelect(String dateTime) {
								// The picker's result is turned from the "yyyy年MM月dd日" pattern
								// into "yyyy-MM-dd", the pattern that Tools.reduceTime and the
								// request use.
								String time = DateUtil.changeDateFormat(
										dateTime, "yyyy年MM月dd日", "yyyy-MM-dd");
								tvStartTime.setText(time);
							}
						});
				datePick.setTimeEnable(false);
				datePick.show(mRlScreen);
				// Seeds the picker with the date already in the field, or with the current time
				// when the field is empty.
				if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
					datePick.setDateTime(tvStartTime.getText().toString(),
							"yyyy-MM-dd");
				} else {
					String str = DateUtil.format("yyyy-MM-dd HH:mm",
							System.currentTimeMillis());
					datePick.setDateTime(str, null);
				}
			}
		});

		endTimeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DatePick datePick = new DatePick(getActivity(),
						new DatePick.OnDateTimeSelect() {

							@Override
							public void OnDateTimeSelect(String dateTime) {
								String time = DateUtil.changeDateFormat(
										dateTime, "yyyy年MM月dd日", "yyyy-MM-dd");
								tvEndTime.setText(time);
							}
						});
				datePick.setTimeEnable(false);
				datePick.show(mRlScreen);
				// Same seeding rule as the start-date picker, applied to the end-date field.
				if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
					datePick.setDateTime(tvEndTime.getText().toString(),
							"yyyy-MM-dd");
				} else {
					String str = DateUtil.format("yyyy-MM-dd HH:mm",
							System.currentTimeMillis());
					datePick.setDateTime(str, null);
				}
			}
		});

		classGrid
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View itemView,
											int position, long id) {
						// Only records the pending choice and redraws the highlight; nothing is
						// applied until confirm.
						classPositionCache = position;
						mClassAdapter.setPosition(position);
						mClassAdapter.notifyDataSetChanged();
					}

				});

		relationButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty fields become null, so clearing a date removes that bound from the next
				// request.
				if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
					startTime = tvStartTime.getText().toString();
				} else {
					startTime = null;
				}
				if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
					endTime = tvEndTime.getText().toString();
				} else {
					endTime = null;
				}
				// The order check runs only when both dates are set; if Tools.reduceTime returns
				// false, a toast is shown and the popup stays open with the class choice not
				// applied.
				if (!TextUtils.isEmpty(startTime)
						&& !TextUtils.isEmpty(endTime)) {
					if (!Tools.reduceTime(startTime, endTime, "yyyy-MM-dd")) {
						Tools.showToast(R.string.endtime_before_starttime,
								getActivity());
						return;
					}
				}
				// Commits the pending class choice, which showPopuScreen will highlight next time.
				mSelectPosition = classPositionCache;
				ClassListInfo classListInfo = mClassInfoList
						.get(mSelectPosition);
				if (classListInfo == null) {
					classId = null;
					className = null;
				} else {
					// The "-1" placeholder means no class filter, so both class fields are
					// cleared.
					if ("-1".equals(classListInfo.getId())) {
						classId = null;
						className = null;
					} else {
						classId = classListInfo.getId();
						className = classListInfo.getName();
					}
				}
				// Reloads from page 1 with the new filter before closing the popup.
				pageNo = 1;
				requestPrepareLessonsList(true);
				popu.dismiss();
			}
		});

		resetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears only the popup's fields and the pending class; the applied filter changes
				// only after confirm.
				tvStartTime.setText(null);
				tvEndTime.setText(null);
				classPositionCache = 0;
				mClassAdapter.setPosition(classPositionCache);
				mClassAdapter.notifyDataSetChanged();

			}
		});
		popu.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mTvScreen.setTextColor(getResources().getColor(R.color.black));
				mViewScreen.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.icon_xialablack));
			}
		});
	}

	/** 请求导学管理的网络数据 */
	private void requestPrepareLessonsList(boolean isShowDialog) {
		// Sends school, course, class, date range and paging; pageNo always names the page this
		// reply will fill.
		PrepareLessonsListReq req = new PrepareLessonsListReq();
		BaseActivity activity = (BaseActivity) this.getActivity();
		LoginInfo li = activity.app.getLoginInfo();
		try {
			// If the login info has no school, the exception is printed, schoolId stays unset and
			// the request is still sent.
			req.schoolId = li.getSchool().getId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		req.courseId = mSelectSubjectInfo.getId();
		// 筛选
		req.classId = classId;
		req.className = className;
		req.pageNo = pageNo;
		req.pageSize = pageSize;
		req.begin = startTime;
		req.end = endTime;

		new DoNetWork(this.getActivity(), activity.mHttpConfig,
				PrepareLessonsListBean.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean success, Object result) {

						// On failure the list and pageNo stay as they were; only the spinners
						// below are stopped.
						if (success) {
							PrepareLessonsListBean result2 = (PrepareLessonsListBean) result;
							// Refreshed on every successful reply, so onFooterLoad compares
							// against the latest total.
							pageCount = result2.getResult().getPageCount();
							// Page 1 replaces the whole list; any later page is appended. A null
							// data field adds nothing but still counts as a loaded page.
							if (pageNo == 1) {
								mPrepareLessonsList.clear();
							}
							if (result2.getResult().getData() != null)
								mPrepareLessonsList.addAll(result2.getResult().getData());
							mPrepareLessonsAdapter.notifyDataSetChanged();
							// pageNo is bumped here, after each successful reply, so it
							// already points at the next page to fetch; onFooterLoad depends on this
							// and sends it unchanged. Example: pageCount 3, page 1 loaded, pageNo
							// becomes 2; page 3 loaded, pageNo becomes 4.
							if (pageNo <= pageCount) {
								pageNo++;
							}
						}

						// Both views are finished whether or not the request succeeded, because
						// either one may be the view currently showing a spinner.
						myAbPullToReView.onHeaderRefreshFinish();
						myAbPullToReView.onFooterLoadFinish();

						mEmptyAbPullToRefreshView.onHeaderRefreshFinish();
						mEmptyAbPullToRefreshView.onFooterLoadFinish();
					}

				}).request(isShowDialog);
	}

	// 下拉刷新
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Pull-down reloads page 1 without the blocking dialog.
		pageNo = 1;
		requestPrepareLessonsList(false);
	}

	// 上拉加载
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Since pageNo was advanced after the last reply, pageNo past pageCount means the last
		// page was the one requested; with pageCount 3 this triggers once page 3 has been loaded.
		// It also triggers before any reply, while pageCount is still 0.
		if (pageNo > pageCount) {
			Tools.showToast("没有数据啦~", getActivity());
			myAbPullToReView.onFooterLoadFinish();
			mEmptyAbPullToRefreshView.onFooterLoadFinish();
		} else {
			requestPrepareLessonsList(false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 从新增导学、查看状态等页面成功返回后刷新导学列表
		if (resultCode == Activity.RESULT_OK
				&& (requestCode == 311
				|| requestCode == 359
				|| requestCode == 1061)) {
			// Request codes 311, 359 and 1061 reload page 1 on RESULT_OK; any other code or result
			// leaves the list untouched.
			pageNo = 1;
			requestPrepareLessonsList(true);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 删除》"是/否" */
	@Override
	public void onPrepareLessonsDelete(final String id) {
		// The delete request is sent only from the positive button; the id comes from the adapter
		// row.
		new AlertDialog.Builder(getActivity())
				.setTitle("删除确认")
				.setMessage("删除该条导学后家长不能看到该导学相关信息，确认删除吗？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						delPrepareLesson(id);
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					// The negative button does nothing beyond closing the dialog.
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	/** 弹出确认框 */
	@Override
	public void onPrepareLessonsNotify(final String id) {
		// The notify request is sent only from the positive button.
		new AlertDialog.Builder(getActivity())
				.setTitle("提醒查看")
				.setMessage("确定要通知未查看的学生吗？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						notifyPrepareLesson(id);
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	@Override
	public void onPrepareLessonsStatusSelect(String prepareId, String lookStatus) {
		// Opens the status screen for the row with the look status the adapter passed in.
		showParentLookStatus(prepareId, lookStatus);
	}

	/** 删除 */
	private void delPrepareLesson(String guidIds) {
		PrepareLessonsDeleteReq req = new PrepareLessonsDeleteReq();
		// The row id is passed as the value of guidIds.
		req.guidIds = guidIds;
		final BaseActivity activity = (BaseActivity) this.getActivity();
		new DoNetWork(activity, activity.mHttpConfig, EmptyBean.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean success, Object result) {
						if (success) {
							// Only a successful delete shows a toast and reloads from page 1; a
							// failure changes nothing here.
							Tools.showToast(R.string.succes, activity);

							pageNo = 1;
							requestPrepareLessonsList(true);
						}
					}
				}).request("删除中...");
	}

	/** 批量通知学生查看 */
	private void notifyPrepareLesson(String guidId) {
		PrepareLessonsNotifyReq req = new PrepareLessonsNotifyReq();
		req.guidId = guidId;
		final BaseActivity activity = (BaseActivity) this.getActivity();
		new DoNetWork(activity, activity.mHttpConfig, EmptyBean.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean success, Object result) {
						if (success) {
							// Like delete, a successful notify reloads page 1 so the rows reflect
							// the new state.
							Tools.showToast(R.string.succes, activity);

							pageNo = 1;
							requestPrepareLessonsList(true);
						}
					}
				}).request("批量提醒查看");
	}

	// 跳转
	private void showParentLookStatus(String prepareId, String lookStatus) {
		// Opened with request code 359, so a RESULT_OK return reloads the list.
		Intent intent = new Intent(getActivity(),
				PrepareLessonsStatusActivity.class);
		intent.putExtra("prepare_id", prepareId);
		intent.putExtra("look_status", lookStatus);
		startActivityForResult(intent, 359);
	}


}
