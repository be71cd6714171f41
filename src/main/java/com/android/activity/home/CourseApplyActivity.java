/*
 * Lets the user ask to move one of their courses to another date and send that request to the
 * server. The course list comes serialized in the launching intent under "courseList". initView
 * splits it into one group per class, filling the class spinner with names and the course spinner
 * with the first group's courses. Selecting a class swaps the course adapter's list, selecting a
 * course computes fromDate, and touching the date field opens a date picker. onClick checks the
 * date and remarks, then posts a MoveCourseReq and closes the screen on success.
 */
package com.android.activity.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.activity.BaseActivity;
import com.android.adapter.ClassInfoSpinner;
import com.android.bean.TeacherClassInfo;
import com.android.http.request.MoveCourseReq;
import com.android.model.TeacherCourseInfo;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.jujianglibs.util.EduBar;
import com.android.util.ListSplit;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CourseApplyActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText classTime;
	private Spinner classSpinner, courseSpinner, howclassSpinner, ampmSpinner;
	private Button ok;
	private EditText editRemarks;

	private ArrayList<TeacherCourseInfo> courseList;

	private List<String> spinnerName = new ArrayList<String>();
	private List<String> spinnerData = new ArrayList<String>();

	private String className;
	private String courseName;
	private String fromDate;
	private ArrayAdapter<String> nameAdapter;
	private ClassInfoSpinner DataAdapter;
	private List<TeacherClassInfo> infos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curriculum_management);
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		eb.setTitle(getString(R.string.class_massgae));

		// courseList must be set here because initView reads it right away, so initView and
		// setListener have to run after this line, in that order.
		courseList = (ArrayList<TeacherCourseInfo>) getIntent().getExtras()
				.getSerializable("courseList");

		initView();
		setListener();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		classTime = (EditText) findViewById(R.id.classtime);
		classSpinner = (Spinner) findViewById(R.id.classSpinner);
		courseSpinner = (Spinner) findViewById(R.id.courseSpinner);
		howclassSpinner = (Spinner) findViewById(R.id.howclassnameSpinner);
		ampmSpinner = (Spinner) findViewById(R.id.ampmSpinner);


		// positions holds start/end index pairs, with end exclusive for subList. For example,
		// [0,3,3,5] gives two groups, courses 0–2 and 3–4. With an odd count the last entry is
		// dropped by the integer division.
		List<Integer> positions = ListSplit.getPositions(courseList);
		int size = positions.size() / 2;
		infos = new ArrayList<TeacherClassInfo>();
		
		
		ok = (Button) findViewById(R.id.sure);
		ok.setOnClickListener(this);

		editRemarks = (EditText) findViewById(R.id.editRemarks);

		for (int i = 0; i < size; i++) {
			int start = positions.get(i * 2);
			int end = positions.get(i * 2 + 1);

			TeacherClassInfo info = new TeacherClassInfo();
			// The group's display name is the class name of its first course.
			String name = courseList.get(start).getClassName();
			info.setClassName(name);
			info.setList(courseList.subList(start, end));
			spinnerName.add(name);
			infos.add(info);
		}

		nameAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, spinnerName);

		// This needs at least one group. With an empty course list, infos.get(0) throws
		// IndexOutOfBoundsException.
		DataAdapter = new ClassInfoSpinner(this, infos.get(0).getList());
		nameAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		classSpinner.setAdapter(nameAdapter);
		courseSpinner.setAdapter(DataAdapter);

	}

	/**
	 * 为组件接接听器
	 */
	private void setListener() {
		// Returning true consumes every touch on the field, so only this listener reacts. The
		// picker dialog is built once per ACTION_DOWN.
		classTime.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							CourseApplyActivity.this);
					View view = View.inflate(CourseApplyActivity.this,
							R.layout.show_time_control, null);
					final DatePicker datePicker = (DatePicker) view
							.findViewById(R.id.date_picker);
					view.findViewById(R.id.time_text).setVisibility(View.GONE);
					builder.setView(view);
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(System.currentTimeMillis());
					datePicker
							.init(cal.get(Calendar.YEAR),
									cal.get(Calendar.MONTH),
									cal.get(Calendar.DAY_OF_MONTH), null);
					if (v.getId() == R.id.classtime) {

						// Setting the input type to TYPE_NULL for the native touch handler lets
						// the field take focus and cursor without popping the soft keyboard. The
						// old type is then put back.
						final int inType = classTime.getInputType(); // backup
																		// the
																		// input
																		// type
						classTime.setInputType(InputType.TYPE_NULL); // disable
																		// soft
																		// input
						classTime.onTouchEvent(event); // call native handler
						classTime.setInputType(inType); // restore input type
						classTime.setSelection(classTime.getText().length());
						builder.setTitle("选取预约时间");
						builder.setPositiveButton("确  定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// DatePicker months are 0-based, so index 2 is written as
										// 03. Two trailing spaces are appended and sent as part of
										// toDate.
										StringBuffer sb = new StringBuffer();
										sb.append(String
												.format("%d-%02d-%02d",
														datePicker.getYear(),
														datePicker.getMonth() + 1,
														datePicker.getDayOfMonth()));
										sb.append("  ");
										classTime.setText(sb);
										dialog.cancel();
									}
								});
					}
					// The dialog opens even when the id check fails, but then it has no confirm
					// button.
					Dialog dialog = builder.create();
					dialog.show();
				}
				return true;
			}
		});

		classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				className = (String) classSpinner.getItemAtPosition(position);
				// Spinner positions line up with infos because both were filled in the same loop.
				DataAdapter.setList(infos.get(position).getList());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		courseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Finds this week's date for the course's weekday. DAY_OF_WEEK runs
				// Sunday=1..Saturday=7. Subtracting 1 and mapping 0 to 7 gives Monday=1..Sunday=7.
				// getDay()+1 is compared on that scale.
				TeacherCourseInfo info = DataAdapter.getItem(position);
				Calendar calendar = Calendar.getInstance();
				Date dNow = new Date();
				Date dBefore = new Date();
				calendar.setTime(dNow);
				int courseDate = info.getDay() + 1;
				int date = calendar.get(Calendar.DAY_OF_WEEK) - 1;
				if (date == 0) {
					date = 7;
				}
				// The calendar moves by -tem days. For example, if today is Thursday (4) and
				// courseDate is 2, tem is 2, giving Tuesday. A later weekday makes tem negative
				// and moves forward.
				int tem = date - courseDate;
				if (courseDate < date)
					calendar.add(Calendar.DAY_OF_MONTH, -tem);
				else
					calendar.add(Calendar.DAY_OF_MONTH, -tem);
				dBefore = calendar.getTime();
				fromDate = DateUtil.format("yyyy-MM-dd", dBefore);
				Log.d("CourseApplyActivity", "fromDate:" + fromDate);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});
	}

	@Override
	public void onClick(View arg0) {
		// The course position is taken within the selected class's group, because the course
		// adapter was swapped to that group's list.
		int father = classSpinner.getSelectedItemPosition();
		int position = courseSpinner.getSelectedItemPosition();
		TeacherClassInfo info = infos.get(father);
		TeacherCourseInfo tInfo = info.getList().get(position);
		String classId = tInfo.getClassId();
		// This throws NumberFormatException if the course id is not numeric.
		int fromId = Integer.parseInt(tInfo.getId());
		String toDate = classTime.getText().toString();
		// toOrder is the am/pm position plus 2, so the first entry becomes 2. toNum is the period
		// position plus 1.
		int toOrder = ampmSpinner.getSelectedItemPosition() + 2;
		int toNum = howclassSpinner.getSelectedItemPosition() + 1;
		String remarks = editRemarks.getText().toString();
		// Only the first empty field gets a toast, and no request is sent until both the date and
		// remarks are filled.
		if (toDate.equals("")) {
			Tools.showToast("请选择调课时间", getApplicationContext());
		} else if (remarks.equals("")) {
			Tools.showToast("备注不能为空", getApplicationContext());
		}
		else {
			MoveCourseReq req = new MoveCourseReq();
			req.classId = classId;
			req.fromId = fromId;
			req.toDate = toDate;
			req.toNum = toNum;
			req.toOrder = toOrder;
			req.remarks = remarks;
			req.fromDate = fromDate;

			new DoNetWork(this, mHttpConfig, EmptyBean.class, req,
					new DoNetWork.MsgCallback() {
						@Override
						public void onResult(boolean isSuc, Object obj) {
							// On failure nothing happens here, so the screen stays open for
							// another try.
							if (isSuc) {
								Tools.showToast("申请成功", getApplicationContext());
								finish();
							}
						}
					}).request("申请中,请稍候");
		}
	}
}
