/*
 * Lets the user narrow an exam search through four dependent spinners (grade, class, subject, exam
 * type) and then opens the score list. A grade list is fetched at start. Picking a grade fills the
 * class spinner from local data, picking a class fetches its subjects, and picking a subject
 * fetches exam types. Each spinner position indexes straight into a list field (gradeBeans,
 * classList, subjectList, mTypeList), so every list must keep the same order as the strings shown.
 * The query button checks that all four spinners have a choice, then passes classId, subjectId and
 * the chosen type to ExamScoreListActivity.
 */
package com.android.activity.studentmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.model.ClassInfo;
import com.android.activity.attendance.model.GradeClass;
import com.android.bean.ExamTypeBean;
import com.android.bean.newbean.AllClassBen;
import com.android.bean.newbean.AllClassInfo;
import com.android.http.reply.GetClassSubjectReq;
import com.android.http.reply.GetGradeReq;
import com.android.http.request.ExamTypeReq;
import com.android.model.ClassSubjectInfo;
import com.android.model.ClassSubjectList;
import com.android.model.ExamTypeInfo;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringArrayPick;
import com.velsavo.jujianglibs.widget.CustomerSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试查询
 *
 */
public class ExamQueryActivity extends BaseActivity {
	// 控件
	private CustomerSpinner mGradeSpinner;
	private CustomerSpinner mClassSpinner;
	private CustomerSpinner mSubjectSpinner;
	private CustomerSpinner mTypeSpinner;

	private Button queryButton;
	
	// 数据
	private ArrayList<ExamTypeInfo> mTypeList = new ArrayList<ExamTypeInfo>();
	private List<GradeClass> gradeBeans = new ArrayList<GradeClass>();
	private List<ClassInfo> classList = new ArrayList<ClassInfo>();

	/**
	 * Set when a class is picked. It is sent with the subject and exam-type requests and passed on
	 * as an extra; it stays empty until then.
	 */
	private String classId = "";
	/**
	 * Filled only when a subject is picked, and read only by the query button.
	 */
	private String subjectId = "";
	
	private List<ClassSubjectInfo> subjectList = new ArrayList<ClassSubjectInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up the spinners. setListener must follow
		// initView because it attaches to those views, and the grade request comes last to fill
		// the grade spinner.
		setContentView(R.layout.exam_query_activity);
		
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE,this).setTitle(getString(R.string.exam_query));
		
		initView();
		setListener();
		reqGradeClassData();
	}
	
	private void initView() {
		mGradeSpinner = (CustomerSpinner)findViewById(R.id.result_grade);
		mClassSpinner = (CustomerSpinner)findViewById(R.id.result_class);
		mSubjectSpinner = (CustomerSpinner)findViewById(R.id.result_subject);
		mTypeSpinner = (CustomerSpinner)findViewById(R.id.result_type);

		queryButton = (Button)findViewById(R.id.queryButton);
		
		// All four spinners get false. The query handler later reads getPosition() and treats -1
		// as no choice made.
		mGradeSpinner.setDefaultZeroPosition(false);
		mClassSpinner.setDefaultZeroPosition(false);
		mSubjectSpinner.setDefaultZeroPosition(false);
		mTypeSpinner.setDefaultZeroPosition(false);
	}
	
	private void setListener() {
		findViewById(R.id.header_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mGradeSpinner.setOnItemSelectListener(new StringArrayPick.OnItemSelectListener() {
			
			@Override
			public void OnItemSelect(int position, String str) {
				// Replaced with the picked grade's classes; it is narrowed below to the entries
				// actually shown.
				classList = gradeBeans.get(position).getClassList();
				ArrayList<String> listClass = new ArrayList<String>();
				ArrayList<ClassInfo> shownClasses = new ArrayList<ClassInfo>();
				for(int i=0; i<classList.size(); i++){
					String className =classList.get(i).getClassName();
					// Names of two characters or fewer are skipped, so the spinner can hold fewer
					// entries than the grade's classes. classList keeps only the shown ones.
					if (!TextUtils.isEmpty(className) && className.length()>2) {
						// The first two characters are dropped for display: a five-character name
						// shows only its last three.
						listClass.add(className.substring(2, className.length()));
						shownClasses.add(classList.get(i));
					}
				}
				// Swapping in the filtered list keeps classList index-aligned with listClass,
				// which the class listener depends on.
				classList = shownClasses;
				mClassSpinner.setList(listClass);
				// Subject and type choices belong to the previous class, so both are cleared. The
				// type spinner is shown again in case getExamType hid it.
				mSubjectSpinner.setList(null);
				mTypeSpinner.setList(null);
				if (mTypeSpinner.getVisibility()==View.GONE) {
					mTypeSpinner.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void OnDismiss() {
				
			}
		});
		
		// 监听班级
		mClassSpinner.setOnItemSelectListener(new StringArrayPick.OnItemSelectListener() {

			@Override
			public void OnItemSelect(int position, String str) {
				// Guards against an empty class list; otherwise position indexes the filtered
				// classList.
				if (classList != null && classList.size() != 0) {
					classId = classList.get(position).getClassId();
					// Reads the classId field just set, so it must be assigned before this call.
					reqClassSubjectData();
				}
				mTypeSpinner.setList(null);
				if (mTypeSpinner.getVisibility()==View.GONE) {
					mTypeSpinner.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void OnDismiss() {
				
			}
		});
		
		// 监听科目
		mSubjectSpinner.setOnItemSelectListener(new StringArrayPick.OnItemSelectListener() {

			@Override
			public void OnItemSelect(int position, String str) {
				// Kept for the query extra. The same position indexes subjectList, because
				// listSubject was built in that order.
				subjectId = String.valueOf(subjectList.get(position).getSubjectId());
				getExamType(classId, String.valueOf(subjectList.get(position).getSubjectId()));
			}
			
			@Override
			public void OnDismiss() {
				
			}
		});
		
		// 查询
		queryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in cascade order; the first spinner without a choice shows a toast
				// and stops the query.
				if (mGradeSpinner.getPosition() == -1) {
					Toast.makeText(getApplicationContext(), "请选择年级", Toast.LENGTH_SHORT).show();
					return;
				}
				if (mClassSpinner.getPosition() == -1) {
					Toast.makeText(getApplicationContext(), "请选择班级", Toast.LENGTH_SHORT).show();
					return;
				}

				if (mSubjectSpinner.getPosition() == -1) {
					Toast.makeText(getApplicationContext(), "请选择科目", Toast.LENGTH_SHORT).show();
					return;
				}

				if (mTypeSpinner.getPosition() == -1) {
					Toast.makeText(getApplicationContext(), "请选择考试类型", Toast.LENGTH_SHORT).show();
					return;
				}
				// mTypeList holds the most recent exam-type response, so the spinner position maps
				// onto it.
				String typeId=mTypeList.get(mTypeSpinner.getPosition()).getTypeId();
				
				Intent intent = new Intent(ExamQueryActivity.this,ExamScoreListActivity.class);
				intent.putExtra("classId", classId);
				intent.putExtra("subjectId", subjectId);
				intent.putExtra("typeId", typeId);
				intent.putExtra("titleName", mTypeList.get(mTypeSpinner.getPosition()).getTypeName());
				// ExamScoreListActivity reads this "type" extra into its type field.
				intent.putExtra("type", "result");
				startActivity(intent);
			}
		});
	}
	
	private void reqGradeClassData() {
		GetGradeReq req = new GetGradeReq();
		// The request is signed before it is sent. On failure the callback does nothing and the
		// grade spinner stays empty.
		SignGetter.setSign(req);
		
		new DoNetWork(this, mHttpConfig, AllClassBen.class, req, new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean success, Object message) {
				if (success) {
					AllClassBen ben = (AllClassBen) message;
					AllClassInfo allClassInfo = new AllClassInfo();
					allClassInfo = ben.getResult();
					// If getGradeList returns null, the grade spinner is never filled below.
					gradeBeans = allClassInfo.getGradeList();
					
					if (gradeBeans!=null) {
						ArrayList<String> listGrade = new ArrayList<String>();
						for(int i=0; i<gradeBeans.size(); i++){
							listGrade.add(gradeBeans.get(i).getGradeName());
						}
						mGradeSpinner.setList(listGrade);
					}
				}
			}
		}).request(true);
	}
	
	private void reqClassSubjectData() {
		GetClassSubjectReq req = new GetClassSubjectReq();
		// Uses the classId field, so a class must already be chosen.
		req.classId = classId;
		SignGetter.setSign(req);
		
		new DoNetWork(this, mHttpConfig, ClassSubjectList.class, req, new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean success, Object message) {
				if (success) {
					ClassSubjectList ben = (ClassSubjectList) message;
					// Replaced on each response; listSubject is built in the same order so spinner
					// positions index it directly.
					subjectList = ben.getResult();
					ArrayList<String> listSubject = new ArrayList<String>();
					for(int i=0; i<subjectList.size(); i++){
						listSubject.add(subjectList.get(i).getSubject());
					}
					mSubjectSpinner.setList(listSubject);
				}
			}
		}).request(true);
	}
	
	/**
	 * The parameters shadow the fields of the same names; the caller passes the current classId
	 * and the chosen subject's id.
	 */
	private void getExamType(String classId, String subjectId) {
		ExamTypeReq req = new ExamTypeReq();
		
		req.classId = classId;
		// A null subjectId leaves req.subjectId at whatever the request object already holds.
		if (subjectId != null) {
			req.subjectId = subjectId;
		}
		
		new DoNetWork(this, mHttpConfig, ExamTypeBean.class, req, new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean success, Object message) {
				if (success) {
					ExamTypeBean bean = (ExamTypeBean) message;
					
					mTypeList = bean.getResult();
					
					if (mTypeList!=null) {
						ArrayList<String> typeList = new ArrayList<String>();
						
						if (mTypeList != null) {
							for (ExamTypeInfo examType : mTypeList) {
								typeList.add(examType.getTypeName());
							}
						}
						
						// An empty type list hides the spinner and shows a toast instead of
						// offering no choices.
						if (typeList.size() > 0) {
							mTypeSpinner.setList(typeList);
							mTypeSpinner.setVisibility(View.VISIBLE);
						} else {
							mTypeSpinner.setVisibility(View.GONE);
							Toast.makeText(getApplicationContext(), "暂无考试类型", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		}).request(true);
	}
	
	@Override
	public void onBackPressed() {
		// finish() runs before the default back handling in super.
		finish();
		super.onBackPressed();
	}
}
