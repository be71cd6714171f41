/*
 * Lets the user narrow a leave list and writes the choice back into a filter cache. onCreate picks
 * the cache by search_model, fills the date and keyword fields from it, and builds four option
 * grids through initGrid, restoring each cached position before any names load. Depending on
 * is_department it then fetches either departments or grades. Each callback puts a "全部" (all)
 * entry first, so grid position 0 means no filter and position n stands for the nth loaded item.
 * doSearch checks the dates, turns the selected positions into ids, stores them and finishes with
 * RESULT_OK.
 */
package com.android.activity.oa.askforleave;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.model.ClassInfo;
import com.android.activity.attendance.model.GradeClass;
import com.android.activity.attendance.model.GradeResult;
import com.android.activity.attendance.model.SchoolDepartBean;
import com.android.activity.oa.askforleave.adapter.LeaveStatusAdapter;
import com.android.activity.oa.askforleave.model.LeaveFilterCache;
import com.android.activity.oa.askforleave.utils.AskForLeaveUtils;
import com.android.http.reply.GetGradeReq;
import com.android.http.reply.GetSchoolDepartmentsReq;
import com.android.util.Tools;
import com.google.gson.reflect.TypeToken;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 请假筛选：起止日期、审批状态（search_model 1）、部门（is_department）或年级班级、姓名关键字；
 * 确定后写入筛选缓存（search_model 0 为待审批的缓存）并以 RESULT_OK 返回
 */
public class AskForLeaveSearchActivity extends BaseActivity {
	/**
	 * Any search_model other than 0 reads and writes the leave-list cache, but the status grid is
	 * shown only for exactly 1. For example, 2 uses that cache with the status grid hidden.
	 */
	public static final int SEARCH_WAIT_APPROVE = 0;
	public static final int SEARCH_LEAVE_LIST = 1;

	private int mSearchModel;
	private LeaveFilterCache mCache;
	private TextView mTvStartTime, mTvEndTime;
	private EditText mEtContain;
	private LeaveStatusAdapter mStatusAdapter, mDepartAdapter, mGradeAdapter, mClassAdapter;
	/**
	 * Department ids lined up with the department grid: index 0 holds null for the all entry, so a
	 * grid position indexes this list directly.
	 */
	private final List<String> mDepartIds = new ArrayList<String>();
	/**
	 * Loaded grades; grid position n (n > 0) is mGrades.get(n - 1) because of the leading all
	 * entry.
	 */
	private final List<GradeClass> mGrades = new ArrayList<GradeClass>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_ask_for_leave_search_activity);
		mSearchModel = getIntent().getIntExtra("search_model", SEARCH_LEAVE_LIST);
		boolean isDepartment = getIntent().getBooleanExtra("is_department", false);
		mCache = mSearchModel == SEARCH_WAIT_APPROVE ? AskForLeaveUtils.getWaitApproveFilterCache()
				: AskForLeaveUtils.getLeaveFilterCache();

		EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
		bar.setTitle("筛选");
		bar.mComplete.setText(getResources().getString(R.string.oa_ask_for_leave_refuse_dialog_ok));
		bar.mComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSearch();
			}
		});
		mTvStartTime = (TextView) findViewById(R.id.tv_leave_search_start_time);
		mTvEndTime = (TextView) findViewById(R.id.tv_leave_search_end_time);
		mEtContain = (EditText) findViewById(R.id.et_leave_search_contain);
		mTvStartTime.setText(mCache.getStartTime());
		mTvEndTime.setText(mCache.getEndTime());
		mEtContain.setText(mCache.getContain());
		setDatePick(mTvStartTime);
		setDatePick(mTvEndTime);

		// Each cached position is set while the grid is still empty; it only points at a name once
		// refreshData supplies the list.
		mStatusAdapter = initGrid(R.id.gv_leave_search_status, R.id.ll_leave_search_status, R.id.tv_leave_search_status_all,
				mSearchModel == SEARCH_LEAVE_LIST, mCache.getLeaveStatusPosition());
		// Status names are fixed locally, so no request is needed; doSearch later saves position p
		// as p - 1.
		mStatusAdapter.refreshData(new ArrayList<String>(Arrays.asList(AskForLeaveUtils.LEAVE_STATUS)));
		mDepartAdapter = initGrid(R.id.gv_leave_search_depart, R.id.ll_leave_search_depart, R.id.tv_leave_search_depart_all, isDepartment,
				mCache.getDepartPosition());
		mGradeAdapter = initGrid(R.id.gv_leave_search_grade, R.id.ll_leave_search_grade, R.id.tv_leave_search_grade_all, !isDepartment,
				mCache.getGradePosition());
		mClassAdapter = initGrid(R.id.gv_leave_search_class, R.id.ll_leave_search_class, R.id.tv_leave_search_class_all, !isDepartment,
				mCache.getClassPosition());
		((GridView) findViewById(R.id.gv_leave_search_grade)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This listener replaces the one initGrid set on the grade grid, so it must move
				// the grade selection itself. The class selection goes back to 0 because the old
				// position referred to the previous grade's classes.
				mGradeAdapter.setSeclection(position);
				mClassAdapter.setSeclection(0);
				showClasses();
			}
		});
		if (isDepartment) {
			requestDepartments();
		} else {
			requestGrades();
		}
	}

	/** 一组选项（网格+“全部/收起”）：不显示时隐藏整组 */
	private LeaveStatusAdapter initGrid(int gridId, int groupId, int expandId, boolean isShow, int position) {
		findViewById(groupId).setVisibility(isShow ? View.VISIBLE : View.GONE);
		final LeaveStatusAdapter adapter = new LeaveStatusAdapter(this, new ArrayList<String>());
		adapter.setSeclection(position);
		GridView gridView = (GridView) findViewById(gridId);
		gridView.setAdapter(adapter);
		// By default a tap only moves the selection; onCreate overrides this for the grade grid.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setSeclection(position);
			}
		});
		findViewById(expandId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles between collapsed and expanded, and the button text follows the new
				// state: 收起 when expanded, 全部 when collapsed.
				adapter.setExpandeEnable(!adapter.isExpande());
				((TextView) v).setText(adapter.isExpande() ? "收起" : "全部");
			}
		});
		return adapter;
	}

	private void setDatePick(final TextView textView) {
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePick pick = new DatePick(AskForLeaveSearchActivity.this, new DatePick.OnDateTimeSelect() {
					@Override
					public void OnDateTimeSelect(String datetime) {
						// The picked value is converted from the picker format to the display
						// format, and doSearch later compares and stores this display text.
						textView.setText(DateUtil.changeDateFormat(datetime, AskForLeaveUtils.DATEPICK_TIMEFORMAT,
								AskForLeaveUtils.OUTPUT_TIMEFORMAT));
					}
				});
				pick.setTimeEnable(false);
				pick.show(textView);
			}
		});
	}

	private void requestDepartments() {
		GetSchoolDepartmentsReq req = new GetSchoolDepartmentsReq();
		req.schoolId = app.getLoginInfo().getSchool().getId();
		new DoNetWork(this, mHttpConfig, new TypeToken<List<SchoolDepartBean>>() {
		}.getType(), req, new DoNetWork.MsgCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResult(boolean success, Object obj) {
				// The all entry is added even when the request fails, so position 0 always exists
				// and mDepartIds stays lined up with the names.
				List<String> names = new ArrayList<String>();
				names.add("全部");
				mDepartIds.add(null);
				if (success && obj != null) {
					for (SchoolDepartBean depart : (List<SchoolDepartBean>) obj) {
						names.add(depart.getFullName());
						// Ids are stored as strings in the same order as the names. For example,
						// the third department listed lands at index 3 in both lists.
						mDepartIds.add(String.valueOf(depart.getId()));
					}
				}
				mDepartAdapter.refreshData(names);
			}
		}).requestResult(true, "正在加载数据,请稍候...");
	}

	private void requestGrades() {
		new DoNetWork(this, mHttpConfig, GradeResult.class, new GetGradeReq(), new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object obj) {
				// A failed request is treated like an empty result, which leaves only the all
				// entry.
				GradeResult result = success ? (GradeResult) obj : null;
				if (result != null && result.getResult() != null && result.getResult().getGradeList() != null) {
					mGrades.addAll(result.getResult().getGradeList());
				}
				List<String> names = new ArrayList<String>();
				names.add("全部");
				for (GradeClass grade : mGrades) {
					names.add(grade.getGradeName());
				}
				mGradeAdapter.refreshData(names);
				// Classes are built only after grades arrive, because getClasses reads the grade
				// selection against mGrades.
				showClasses();
			}
		}).request(true);
	}

	/** 所选年级的班级，首项为“全部” */
	private List<ClassInfo> getClasses() {
		// Returns an empty list for position 0, an out-of-range position or a grade with no
		// classes. Before grades load, mGrades is empty, so every position gives an empty list.
		int grade = mGradeAdapter.getSeclection();
		if (grade > 0 && grade <= mGrades.size() && mGrades.get(grade - 1).getClassList() != null) {
			return mGrades.get(grade - 1).getClassList();
		}
		return new ArrayList<ClassInfo>();
	}

	private void showClasses() {
		// The all entry comes first, so class position n matches getClasses().get(n - 1).
		List<String> names = new ArrayList<String>();
		names.add("全部");
		for (ClassInfo info : getClasses()) {
			names.add(info.getClassName());
		}
		mClassAdapter.refreshData(names);
	}

	private void doSearch() {
		String start = mTvStartTime.getText().toString();
		String end = mTvEndTime.getText().toString();
		// Dates are compared as strings, so the order check depends on both using the same fixed
		// format. If either one is empty the check is skipped and the empty value is saved.
		if (start.length() > 0 && end.length() > 0 && start.compareTo(end) > 0) {
			Tools.showToast("开始日期不能晚于结束日期", getApplicationContext());
			return;
		}
		mCache.setStartTime(start);
		mCache.setEndTime(end);
		mCache.setContain(mEtContain.getText().toString());
		int status = mStatusAdapter.getSeclection();
		mCache.setLeaveStatusPosition(status);
		// Position 0 maps to LEAVE_STATUS_ALL; any other position p is saved as the string p - 1,
		// so position 3 becomes "2".
		mCache.setLeaveStatus(status == 0 ? AskForLeaveUtils.LEAVE_STATUS_ALL : String.valueOf(status - 1));
		int depart = mDepartAdapter.getSeclection();
		mCache.setDepartPosition(depart);
		// When the department grid was never loaded, mDepartIds is empty, so the bound check gives
		// null instead of an index error.
		mCache.setDepartId(depart < mDepartIds.size() ? mDepartIds.get(depart) : null);
		int grade = mGradeAdapter.getSeclection();
		mCache.setGradePosition(grade);
		// Same shift as the grid: position 2 reads mGrades.get(1), and position 0 or an empty
		// grade list gives null.
		mCache.setGradeId(grade > 0 && grade <= mGrades.size() ? mGrades.get(grade - 1).getGradeId() : null);
		int cls = mClassAdapter.getSeclection();
		// Classes are read from the currently selected grade, so the class id always comes from
		// that grade's list.
		List<ClassInfo> classes = getClasses();
		mCache.setClassPosition(cls);
		mCache.setClassId(cls > 0 && cls <= classes.size() ? classes.get(cls - 1).getClassId() : null);
		if (mSearchModel == SEARCH_WAIT_APPROVE) {
			AskForLeaveUtils.setWaitApproveFilterCache(mCache);
		} else {
			AskForLeaveUtils.setLeaveFilterCache(mCache);
		}
		// The result carries no data; the chosen filter reaches the caller only through the cache.
		// An invalid date range returns earlier, leaving the cache unchanged and the screen open.
		setResult(RESULT_OK, new Intent());
		finish();
	}
}
