/*
 * Lets the user pick a department as a filter and sends the choice back to the caller. It loads
 * the departments of the logged-in user's school and puts an "all" entry with id 0 in front. It
 * then shows them in a grid whose adapter keeps the selection and an expanded or collapsed state.
 * The complete button returns the chosen department's id, name and grid position. A teacher picked
 * in the person search is sent back with the same result code, and the caller's earlier position
 * is restored from "depart_position".
 */
package com.android.activity.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.adapter.DepartmentAdapter;
import com.android.activity.attendance.model.SchoolDepartBean;
import com.android.app.EbmApplication;
import com.android.http.reply.GetSchoolDepartmentsReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.DoNetWork.MsgCallback;
import com.velsavo.jujianglibs.util.EduBar;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class TeacherRangePickActivity extends BaseActivity {

	private EduBar mEduBar;
	private Button mCleanButton;
	private ImageView mIvDepartmentExpandeArrow;
	private GridView mDepartmentGV;
	private DepartmentAdapter mDepartmentAdapter;
	private List<SchoolDepartBean> mDepartBeans;
	private RelativeLayout mRlSearch;

	/**
	 * Both return paths, the complete button and the person search, use this result code.
	 */
	public static final int RESULT_TEACHER_RANGE = 12121;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendance_teacher_selection_activity);
		initView();
		setListener();
		requestDepart();
	}

	private void initView() {
		mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
		mEduBar.hideGrayLine();
		mEduBar.setTitle(getString(R.string.filter_label));

		mCleanButton = (Button) findViewById(R.id.btn_clean);
		mRlSearch = (RelativeLayout) findViewById(R.id.rl_teacher_search);
		mRlSearch.setVisibility(View.GONE);
		mDepartmentGV = (GridView) findViewById(R.id.department_gridview);
		mIvDepartmentExpandeArrow = (ImageView) findViewById(R.id.department_expande_arrow);
	}

	private void setListener() {
		mCleanButton.setOnClickListener(new OnClickListener() {//全部情况下的点击
			@Override
			public void onClick(View view) {
				if (null != mDepartmentAdapter) {
					// Position 0 is always the "all" entry that initData inserts, so this resets
					// the filter to all departments and collapses the grid.
					mDepartmentAdapter.setSeclection(0);
					mDepartmentAdapter.setExpandeEnable(false);
				}
				mIvDepartmentExpandeArrow.setImageResource(R.drawable.attendance_expand_arrow_blue_up);
			}
		});
		mEduBar.mComplete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				if (null != mDepartmentAdapter) {
					SchoolDepartBean s = mDepartmentAdapter.getSelectItem();
					if (null != s) {
						// The "all" entry's id of 0 is sent as a null department id.
						intent.putExtra("departmentid", s.getId() == 0 ? null : String.valueOf(s.getId()));
						intent.putExtra("departmentname", s.getFullName());
						intent.putExtra("depart_position", mDepartmentAdapter.getSelection());
					}
				}
				// The result is still sent when the list has not loaded or nothing is selected,
				// and in that case the intent carries no extras.
				setResult(RESULT_TEACHER_RANGE, intent);
				finish();
			}
		});
		//人员搜索监听
		mRlSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDepartmentAdapter != null) {
					SchoolDepartBean s = mDepartmentAdapter.getSelectItem();
					if (null != s) {
						Intent intent = new Intent(TeacherRangePickActivity.this, PersonnelSearchActivity.class);
						intent.putExtra("isTeacherSearch", true);//人员搜索
						intent.putExtra("departid", String.valueOf(s.getId()));
						intent.putExtra("departname", s.getFullName());
						// The reply is recognised in onActivityResult by its result code 10086,
						// not by this request code.
						startActivityForResult(intent, 10086);
					}
				}
			}
		});

		mIvDepartmentExpandeArrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDepartmentAdapter.isExpande()) {
					mDepartmentAdapter.setExpandeEnable(false);
					mIvDepartmentExpandeArrow.setImageResource(R.drawable.attendance_expand_arrow_blue_down);
				} else {
					mDepartmentAdapter.setExpandeEnable(true);
					mIvDepartmentExpandeArrow.setImageResource(R.drawable.attendance_expand_arrow_blue_up);
				}
			}
		});
	}

	/**
	 * Must run only after mDepartBeans is non-null. The list is changed in place, so three
	 * departments from the server become four entries with "all" at index 0.
	 */
	private void initData() {
		SchoolDepartBean schoolDepartBean = new SchoolDepartBean();
		schoolDepartBean.setFullName("全部");
		schoolDepartBean.setId(0);
		mDepartBeans.add(0, schoolDepartBean);
		mDepartmentAdapter = new DepartmentAdapter(getApplicationContext(), mDepartBeans);
		mDepartmentGV.setAdapter(mDepartmentAdapter);
		mDepartmentGV.setOnItemClickListener(new DepartmentOnItemClickListener());
		// With three server departments there are four entries, so the arrow is shown. With two
		// there are three entries, so it stays in its layout state.
		if (mDepartBeans.size() > 3) {
			mIvDepartmentExpandeArrow.setVisibility(View.VISIBLE);
		}
		int defaultPosition = getIntent().getIntExtra("depart_position", 0);
		mDepartmentAdapter.setSeclection(defaultPosition);
		// This matches the three-entry threshold above. A restored position of 3 or more starts
		// the grid expanded, so the selected entry is among the visible ones.
		if (defaultPosition > 2) {
			mDepartmentAdapter.setExpandeEnable(true);
		}
	}

	private void requestDepart() {
		// Assumes a logged-in user whose school is set, because the chain is not null-checked.
		String schoolId = ((EbmApplication) getApplication()).getLoginInfo().getSchool().getId();
		GetSchoolDepartmentsReq departmentsReq = new GetSchoolDepartmentsReq();
		departmentsReq.schoolId = schoolId;
		// The anonymous TypeToken subclass keeps the generic List type so DoNetWork can parse a
		// list of SchoolDepartBean.
		Type type = new TypeToken<List<SchoolDepartBean>>() {
		}.getType();
		DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, type, departmentsReq, new MsgCallback() {
			@Override
			public void onResult(boolean res, Object msgObj) {
				if (res) {
					// The cast depends on DoNetWork having parsed the reply with the type above.
					// If the list is null, the grid is never built and the adapter stays null.
					mDepartBeans = (List<SchoolDepartBean>) msgObj;
					if (mDepartBeans != null) {
						initData();
					}
				}
			}
		});
		doNetWork.requestResult(true, "部门加载中，请稍候");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Matches the search screen's result code rather than the request code. Teacher id,
		// teacher name and department id come from the search result, and the grid position and
		// department name come from this screen's current selection.
		if (data != null && resultCode == 10086) {//老师搜索回来的数据
			Intent intent = new Intent();
			String teacherId = data.getStringExtra("teacherid");
			String teacherName = data.getStringExtra("teachername");
			String departmentid = data.getStringExtra("departmentid");
			intent.putExtra("teacherid", teacherId);
			intent.putExtra("teachername", teacherName);
			intent.putExtra("departmentid", departmentid);
			if (mDepartmentAdapter != null) {
				intent.putExtra("depart_position", mDepartmentAdapter.getSelection());
				if (mDepartmentAdapter.getSelectItem() != null) {
					intent.putExtra("departmentname", mDepartmentAdapter.getSelectItem().getFullName());
				}
			}
			setResult(RESULT_TEACHER_RANGE, intent);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class DepartmentOnItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Tapping the entry that is already selected does nothing, so the adapter is updated
			// only when the selection changes.
			if (mDepartmentAdapter.getSelection() != position) {
				mDepartmentAdapter.setSeclection(position);
			}
		}
	}
}
