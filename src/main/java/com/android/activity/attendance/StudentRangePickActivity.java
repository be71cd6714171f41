/*
 * Lets the user narrow a student list to a grade and class, or to all of them, and returns that
 * choice to the calling screen. onCreate reads the intent in initView and wires clicks in
 * setListener. requestGradeClassData then either uses a leader class passed in as JSON or loads
 * the grade list over the network. Both paths end in initData, which puts an "all" or leader entry
 * at index 0 and builds the two grid adapters. Picking a grade refills the shared class list
 * through refreshClassLists, and the complete button or a student picked in the name search
 * returns the result with RESULT_STUDENT_RANGE.
 */
package com.android.activity.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.adapter.ClassAdapter;
import com.android.activity.attendance.adapter.GradeAdapter;
import com.android.activity.attendance.model.ClassInfo;
import com.android.activity.attendance.model.GradeClass;
import com.android.http.reply.GetGradeReq;
import com.android.model.login.ClassListInfo;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 学生班级范围选择
 */
public class StudentRangePickActivity extends BaseActivity {

	private EduBar mEduBar;
	private Button mCleanButton;
	private RelativeLayout mRlSearch;
	private MyGridView mGradeGV;
	private MyGridView mClassGV;
	private ImageView mIvGradeExpandeArrow;
	private ImageView mIvClassExpandeArrow;
	private ClassListInfo mLeaderClass;
	/**
	 * Grades shown in the grade grid; grid positions index straight into this list, and index 0 is
	 * the entry initData inserts ("all", or the leader grade).
	 */
	private final List<GradeClass> mGGradeClasss = new ArrayList<>();
	/**
	 * Same list instance the ClassAdapter is built on; refreshClassLists clears and refills it in
	 * place before calling refreshData.
	 */
	private final List<ClassInfo> mClassInfos = new ArrayList<>();
	private GradeAdapter mGradeAdapter;
	private ClassAdapter mClassAdapter;

	/**
	 * Selected grade and class sent back to the caller, where null stands for "all". In leader
	 * mode they hold the leader class's values, and getSelectItem leaves them untouched.
	 */
	private String mGradeid;
	private String mGradename;
	private String mClassid;
	private String mClassname;

	/**
	 * 是否是从门禁页面进入的
	 */
	private boolean isFromAccess = false;

	/**
	 * 是否显示姓名查找
	 */
	public static final String NEED_SEARCH_STUDENT_NAME = "need_to_search_stuname";

	/**
	 * Result code for both ways of finishing: the complete button, and a student forwarded from
	 * the name search.
	 */
	public static final int RESULT_STUDENT_RANGE = 12306;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendance_student_selection_activity);
		initView();
		setListener();
		// Runs last because it depends on mLeaderClass and on the views that initView sets up.
		requestGradeClassData();
	}

	private void initView() {
		mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
		mEduBar.hideGrayLine();
		mEduBar.setTitle(getString(R.string.filter_label));
		mCleanButton = (Button) findViewById(R.id.btn_clean);
		mRlSearch = (RelativeLayout) findViewById(R.id.rl_student_search);
		mGradeGV = (MyGridView) findViewById(R.id.grade_gridview);
		mClassGV = (MyGridView) findViewById(R.id.class_gridview);
		mIvGradeExpandeArrow = (ImageView) findViewById(R.id.grade_expande_arrow);
		mIvClassExpandeArrow = (ImageView) findViewById(R.id.class_expande_arrow);

		// The leader class arrives as ClassListInfo JSON; when the extra is absent or empty,
		// mLeaderClass stays null and the grade list is loaded from the server.
		String leader_class = getIntent().getStringExtra("leader_class");
		if (!TextUtils.isEmpty(leader_class))
			mLeaderClass = new Gson().fromJson(leader_class, ClassListInfo.class);

		isFromAccess = getIntent().getBooleanExtra("isFromAccess", false);

		// The search row shows unless the caller passes false.
		boolean need_to_search_name = getIntent().getBooleanExtra(NEED_SEARCH_STUDENT_NAME, true);
		if (need_to_search_name) {
			mRlSearch.setVisibility(View.VISIBLE);
		} else {
			mRlSearch.setVisibility(View.GONE);
		}
	}

	private void initData() {
		GradeClass gradeClassl = new GradeClass();
		List<ClassInfo> ls = new ArrayList<>();
		ClassInfo classInfo = new ClassInfo();

		// Without a leader class, or with all-student permission, index 0 becomes an "all" grade
		// with null ids. Otherwise the list is cleared so the leader grade is the only entry, its
		// class fills mClassInfos, and both grids are disabled so the choice can't change.
		if (mLeaderClass == null || isAllStudentPermission) {
			classInfo.setClassId(null);
			ls.add(classInfo);
			gradeClassl.setClassList(ls);
			gradeClassl.setGradeId(null);
			gradeClassl.setGradeName(getString(R.string.all_label));
		} else {
			mGGradeClasss.clear();
			classInfo.setClassId(mClassid);
			classInfo.setClassName(mClassname);
			ls.add(classInfo);
			gradeClassl.setClassList(ls);
			gradeClassl.setGradeId(mGradeid);
			gradeClassl.setGradeName(mGradename);
			mClassInfos.addAll(ls);
			mGradeGV.setEnabled(false);
			mClassGV.setEnabled(false);
		}
		// Inserting at 0 keeps the server grades after this entry, so the grade at server index 0
		// sits at grid position 1.
		mGGradeClasss.add(0, gradeClassl);

		mGradeAdapter = new GradeAdapter(getApplicationContext(), mGGradeClasss);
		mGradeGV.setAdapter(mGradeAdapter);
		mClassAdapter = new ClassAdapter(getApplicationContext(), mClassInfos);
		mClassGV.setAdapter(mClassAdapter);

		// In "all" mode the class grid starts hidden; refreshClassLists shows it once a real grade
		// is picked.
		if (mLeaderClass == null)
			mClassGV.setVisibility(View.GONE);

		mGradeGV.setOnItemClickListener(new GradeOnItemClickListener());
		mClassGV.setOnItemClickListener(new ClassItemClickListener());

		// The arrow appears only with more than three grades, e.g. "all" plus three server grades
		// gives four.
		if (mGGradeClasss.size() > 3) {
			mIvGradeExpandeArrow.setVisibility(View.VISIBLE);
		}

		// Positions a caller got back from this screen can be passed in again to restore the
		// earlier choice. refreshClassLists must run between the two setSeclection calls because
		// it resets the class selection to 0. A restored index above 2, meaning the fourth item or
		// later, turns expansion on.
		int grade_pos = getIntent().getIntExtra("grade_position", 0);
		int class_pos = getIntent().getIntExtra("class_position", 0);
		mGradeAdapter.setSeclection(grade_pos);
		this.refreshClassLists(grade_pos);
		mClassAdapter.setSeclection(class_pos);
		if (grade_pos > 2)
			mGradeAdapter.setExpandeEnable(true);
		if (class_pos > 2) {
			mClassAdapter.setExpandeEnable(true);
		}
	}

	private void requestGradeClassData() {
		if (mLeaderClass != null && !isAllStudentPermission) {
			// Leader mode sends no request: the selection is taken from the leader class and the
			// grids are built at once.
			mGradeid = String.valueOf(mLeaderClass.getGrade());
			mGradename = mLeaderClass.getGradeName();
			mClassid = mLeaderClass.getId();
			mClassname = mLeaderClass.getName();
			initData();
		} else {
			GetGradeReq getGradeReq = new GetGradeReq();
			new DoNetWork(this, mHttpConfig, Object.class, getGradeReq, new DoNetWork.MsgCallback() {

				@SuppressWarnings("unchecked")
				@Override
				public void onResult(boolean isSuc, Object result) {
					if (isSuc) {
						try {
							Type type = new TypeToken<Map<String, List<GradeClass>>>() {
							}.getType();
							List<GradeClass> ls = new ArrayList<GradeClass>();
							Gson gson = new Gson();
							// The untyped result is written back to JSON and re-read as a map, so
							// the "gradeList" entry becomes GradeClass objects. If that entry is
							// missing, the list stays as it is and initData still adds the "all"
							// entry.
							Map<String, List<GradeClass>> earlyMap = gson.fromJson(gson.toJson(result), type);
							ls = earlyMap.get("gradeList");
							if (ls != null) {
								mGGradeClasss.addAll(ls);
							}
							initData();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}).requestResult(true, getString(R.string.attendance_load_class_data));
		}
	}

	/**
	 * 刷新右侧班级数据
	 */
	private void refreshClassLists(int position) {
		// Position 0 is the "all" or leader grade, so the whole class section is hidden instead of
		// listing classes.
		if (position == 0) {
			this.findViewById(R.id.rl_class).setVisibility(View.GONE);
			mClassGV.setVisibility(View.GONE);
			mIvClassExpandeArrow.setVisibility(View.GONE);
		} else {
			mClassInfos.clear();
			try {
				List<ClassInfo> classInfos = mGGradeClasss.get(position).getClassList();
				if (classInfos != null)
					mClassInfos.addAll(classInfos);
				// An "all" class with a null id is put in front unless the first class already
				// carries that label. For example, classes A, B, C become all, A, B, C, which is
				// four items, so the expand arrow shows.
				if (mClassInfos.size() > 0) {
					if (mClassInfos.get(0).getClassName().equals(getString(R.string.all_label))) {
					} else {
						ClassInfo classInfo = new ClassInfo();
						classInfo.setClassName(getString(R.string.all_label));
						classInfo.setClassId(null);
						mClassInfos.add(0, classInfo);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			mClassAdapter.refreshData(mClassInfos);
			// 刷新右侧班级显示UI和数据
			mClassAdapter.setSeclection(0);
			this.findViewById(R.id.rl_class).setVisibility(View.VISIBLE);
			mClassGV.setVisibility(View.VISIBLE);
			// Each grade change starts collapsed, with the down arrow and the "all" class
			// selected.
			mClassAdapter.setExpandeEnable(false);
			mIvClassExpandeArrow.setImageResource(R.drawable.attendance_expand_arrow_blue_down);

			if (mClassInfos.size() > 3) {
				mIvClassExpandeArrow.setVisibility(View.VISIBLE);
			} else {
				mIvClassExpandeArrow.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Fills the selection fields from the adapters when there is no leader class or full
	 * permission is held: a grade other than "all" fills them, "all" sets them to null;
	 * otherwise they keep their leader values.
	 */
	private void getSelectItem() {
		if (mLeaderClass == null || isAllStudentPermission) {
			if (mGradeAdapter != null) {
				if (mGradeAdapter.getSeclection() == 0) {
					mGradeid = mGradename = mClassid = mClassname = null;
				} else {
					GradeClass gradeClass = mGradeAdapter.getSelectItem();
					if (gradeClass != null) {
						mGradeid = gradeClass.getGradeId();
						mGradename = gradeClass.getGradeName();
					}
					// Class position 0 is the inserted "all" entry, so choosing it gives a null
					// class id while the grade id is kept.
					ClassInfo classInfo = mClassAdapter.getSelectItem();
					if (classInfo != null) {
						mClassid = classInfo.getClassId();
						mClassname = classInfo.getClassName();
					}
				}
			}
		}
	}

	private void setListener() {
		mCleanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The adapter is null until grade data has loaded.
				if (mGradeAdapter != null) {
					mGradeAdapter.setSeclection(0);
					mGradeAdapter.setExpandeEnable(false);
				}
				mIvGradeExpandeArrow.setImageResource(R.drawable.attendance_expand_arrow_blue_up);
				// Position 0 hides the class section, which matches the reset grade selection.
				refreshClassLists(0);
			}
		});

		mEduBar.mComplete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent data = new Intent();
				// Must run before the extras are written, so they carry the current grid choice
				// and not stale values.
				getSelectItem();
				data.putExtra("gradeid", mGradeid);
				data.putExtra("gradename", mGradename);
				data.putExtra("classid", mClassid);
				data.putExtra("classname", mClassname);
				// Positions use the same keys that initData reads, so the caller can hand them
				// back to restore the selection.
				if (mGradeAdapter != null)
					data.putExtra("grade_position", mGradeAdapter.getSeclection());
				if (mClassAdapter != null)
					data.putExtra("class_position", mClassAdapter.getSeclection());
				setResult(RESULT_STUDENT_RANGE, data);
				finish();
			}
		});

		mRlSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(StudentRangePickActivity.this, PersonnelSearchActivity.class);
				intent.putExtra("isTeacherSearch", false);
				// The search is scoped to the grade and class chosen so far, where null ids stand
				// for "all".
				getSelectItem();
				intent.putExtra("gradeid", mGradeid);
				intent.putExtra("classid", mClassid);
				intent.putExtra("isFromAccess", isFromAccess);
				startActivityForResult(intent, 10086);
			}
		});

		mIvGradeExpandeArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mGradeAdapter.isExpande()) {
					mGradeAdapter.setExpandeEnable(false);
					mIvGradeExpandeArrow.setImageResource(R.drawable.attendance_expand_arrow_blue_down);
				} else {
					mGradeAdapter.setExpandeEnable(true);
					mIvGradeExpandeArrow.setImageResource(R.drawable.attendance_expand_arrow_blue_up);
				}
			}
		});
		mIvClassExpandeArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mClassAdapter.isExpande()) {
					mClassAdapter.setExpandeEnable(false);
					mIvClassExpandeArrow.setImageResource(R.drawable.attendance_expand_arrow_blue_down);
				} else {
					mClassAdapter.setExpandeEnable(true);
					mIvClassExpandeArrow.setImageResource(R.drawable.attendance_expand_arrow_blue_up);
				}
			}
		});
	}

	class GradeOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Re-tapping the selected grade does nothing, so the class selection isn't reset to
			// "all".
			if (mGradeAdapter.getSeclection() != position) {
				// set selection
				mGradeAdapter.setSeclection(position);
				// 刷新class数据
				refreshClassLists(position);
			}
		}
	}

	class ClassItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only a different class changes the selection; the class list itself is left as it
			// is.
			if (mClassAdapter.getSeclection() == position) {
			} else {
				mClassAdapter.setSeclection(position);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null)
			switch (resultCode) {
			case 10086:
				Intent intent = new Intent();
				String stuid = data.getStringExtra("stuid");
				String stuname = data.getStringExtra("stuname");
				String classid = data.getStringExtra("classid");
				String classname = data.getStringExtra("classname");
				String gradeid = data.getStringExtra("gradeid");
				String gradename = data.getStringExtra("gradename");
				// A result is forwarded only when it has both a student id and a name, together
				// with the current grid positions; otherwise this screen stays open.
				if (!TextUtils.isEmpty(stuid) && !TextUtils.isEmpty(stuname)) {
					intent.putExtra("stuid", stuid);
					intent.putExtra("stuname", stuname);
					intent.putExtra("classid", classid);
					intent.putExtra("classname", classname);
					intent.putExtra("gradeid", gradeid);
					intent.putExtra("gradename", gradename);
					if (mGradeAdapter != null)
						intent.putExtra("grade_position", mGradeAdapter.getSeclection());
					if (mClassAdapter != null)
						intent.putExtra("class_position", mClassAdapter.getSeclection());
					setResult(RESULT_STUDENT_RANGE, intent);
					finish();
				}
				break;
			default:
				break;
			}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
