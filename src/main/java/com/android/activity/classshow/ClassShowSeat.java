/*
 * Shows the seats of a class section as a grid and lets the teacher give each student an overall
 * grade from 1 to 4. getCurseCom picks the current course and requestClassData fetches that
 * section's student list. initSeat then places each student into the grid rows built by the parent
 * activity, colors the seat by grade and stores the StuAppInfo as the view's tag. A tap on a seat
 * goes to showAppr: during class it opens a grade dialog and submits the grade at once through
 * submitReq. After class it either opens an edit screen for a graded student or toggles an
 * ungraded one in selectInfos, which saveCall later hands to SubmitEvaluateActivity.
 */
package com.android.activity.classshow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.classcall.ClassCallActivity;
import com.android.activity.classcall.bean.CourseInfo;
import com.android.activity.classcall.bean.StuAppInfo;
import com.android.activity.classshow.model.ApprisResultBean;
import com.android.activity.classshow.model.StuBean;
import com.android.activity.classshow.model.StuappGetter;
import com.android.http.reply.GetStuAppraiseList;
import com.android.http.reply.SubmitZongHeEvaluateReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClassShowSeat extends ClassCallActivity {

	/**
	 * Seat background colors, one per grade; initSeat and the grade dialog map grades to these
	 * values.
	 */
	private static final int COLOREXCELLENT = 0xff0190ec;
	private static final int COLORGOOD = 0xffa2cc00;
	private static final int COLORNORMAL = 0xffdf00ee;
	private static final int COLORBAD = 0xffef0c66;
	private static final int COLORDEFAULT = 0xffaeadb3;

	/**
	 * Grade codes as stored in overallMerit: 1 to 4 equal the dialog's radio button index plus
	 * one, and 0 means not yet graded.
	 */
	private static final int APPEXCELLENT = 1;
	private static final int APPGOOD = 2;
	private static final int APPNORMAL = 3;
	private static final int APPBAD = 4;
	private static final int APPDEFAULT = 0;
	/**
	 * Ungraded students picked after class, in tap order; saveCall serializes this list and the
	 * receiver clears it after a reload.
	 */
	private List<StuAppInfo> selectInfos = new ArrayList<StuAppInfo>();

	private int selectIndex = -1;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
	 */
	Receiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		eb.setTitle("课堂评价");
		findViewById(R.id.group).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tips)).setText("请点击未评价的学生进行综合评价");

		submit.setText("评价");
		receiver = new Receiver();
		// Only broadcasts whose action is the package name plus ".submit" reach the receiver.
		IntentFilter filter = new IntentFilter(getPackageName() + ".submit");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * Reloads the seat data for the course at currentCall, then clears the pending selection
	 * because the rebuilt seats no longer show it as selected.
	 */
	class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			requestClassData(courseInfos.get(currentCall).getClassId(), courseInfos.get(currentCall).getSectionId(), courseInfos.get(currentCall).getIsCallName());
			selectInfos.clear();
		}
	}

	/**
	 * Set by either button of the reminder dialog, so that reminder is shown at most once for this
	 * activity even though getCurseCom runs again after each submit.
	 */
	private boolean isCheck = false;

	// 获取当前课程信息
	@Override
	public void getCurseCom() {
		// True once any section has status "3" and isCallName 0; currentBudianm ends up at the
		// last such section.
		boolean isCanCall = false;
		Iterator<CourseInfo> iterator = courseInfos.iterator();
		if (courseInfos.size() > 0) {

			int i = 0;
			while (iterator.hasNext()) {
				CourseInfo info = iterator.next();

				// Status 2 counts as in class: that course becomes current, its seats load and the
				// loop stops, so no reminder appears. For example, with statuses ["3", "2"] and
				// isCallName 0 on the first, index 0 sets isCanCall and index 1 breaks before the
				// reminder check.
				if (Integer.parseInt(info.getSectionStatus()) == 2) {
					className.setText(info.getClassName() + "  " + info.getSectionName() + " " + info.getCourseName());
					subjectId = info.getCourseId();
					subjectName = info.getCourseName();
					requestClassData(info.getClassId(), info.getSectionId(), info.getIsCallName());
					currentCall = i;
					classStatus.setText("课堂中");
					submit.setText("随机提问");
					randomCall = true;
					isClassin = true;
					break;
				} else {
					if ("3".equals(info.getSectionStatus())) {
						if (Integer.parseInt(info.getIsCallName()) == 0) {
							isCanCall = true;
							currentBudianm = i;
						}
					}
				}

				// On the last course, onClassSelected gets the current index plus one, the same
				// shift the dialog handler below uses.
				if (!iterator.hasNext()) {

					if (courseInfos.size() == 0) {
						classStatus.setText("无课程");
						className.setEnabled(false);
						submit.setVisibility(View.GONE);
					} else {
						onClassSelected(currentCall + 1);
					}
				}
				++i;
				// i has already been incremented, so this holds only after the last course was
				// scanned without a break.
				if (i == courseInfos.size() && isCanCall && !isCheck) {
					AlertDialog alertDialog = new AlertDialog(ClassShowSeat.this);
					alertDialog.builder();
					alertDialog.setTitle("提示");
					alertDialog.setMsg("老师您好，今日有课程尚对学生进行评价哦~");
					alertDialog.setPositiveButton("去评价", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							isCheck = true;
							className.setText(courseInfos.get(currentBudianm).getClassName() + " " + courseInfos.get(currentBudianm).getSectionName() + " "
									+ courseInfos.get(currentBudianm).getCourseName());

							// Switches to the ended section that still needs grading and shows the
							// after-class button state.
							currentCall = currentBudianm;
							classStatus.setText("课堂结束");
							submit.setText("评价");
							submit.setEnabled(true);
							submit.setTextColor(Color.parseColor("#FFFFFFFF"));
							onClassSelected(currentCall + 1);
						}
					});

					alertDialog.setNegativeButton("暂不评价", new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							isCheck = true;

						}
					});

					alertDialog.show();
				}
			}
		} else {
			classStatus.setText("无课程");
			submit.setVisibility(View.GONE);
			className.setEnabled(false);
			isClassin = false;
		}
	}

	// 获取课堂表格
	@Override
	public void requestClassData(final String classId, String sectionId, final String isCallName) {
		GetStuAppraiseList getStuAppraiseList = new GetStuAppraiseList();
		getStuAppraiseList.classId = classId;
		getStuAppraiseList.sectionId = sectionId;
		// The sign is computed after classId and sectionId are set, so it covers them.
		getStuAppraiseList.setSign(SignGetter.getSign(getStuAppraiseList));
		DoNetWork.MsgCallback callback = new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean succ, Object object) {
				// On failure the previous grid stays as it was; cast or parse errors are printed
				// and swallowed.
				if (succ)
					try {
						stuBean = (StuBean) object;

						initSeat(stuBean.getResult());
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		};
		new DoNetWork(this, mHttpConfig, StuBean.class, getStuAppraiseList, callback).request("加载中...");
	}

	private StuBean stuBean;
	private String subjectId, subjectName;

	private void initSeat(StuappGetter stuappGetter) {
		// The row count comes from the server and fillSeatView builds that many rows before any
		// seat is filled.
		row = stuappGetter.getMaxRow();
		fillSeatView(row);//分行添加布局
		List<StuAppInfo> list = stuappGetter.getStudentAppraiseList();// 学生的评价
		if (list.size() == 0) {
			submit.setEnabled(false);
		}
		for (int i = 0; i < list.size(); ++i) {
			StuAppInfo studentAppraise = list.get(i);
			// Seat coordinates arrive 1-based and become 0-based. The row index is flipped, so
			// seat row 1 lands in the last child of container, and the column is shifted by one to
			// skip child 0 of each row. With 5 rows, seat (1, 3) gives x = 0 and y = 2, so the row
			// child is 4 and the seat view is child 3.
			int x = studentAppraise.getStuSeatX() - 1;
			int y = studentAppraise.getStuSeatY() - 1;

			// column keeps the largest zero-based y seen so far.
			if (column < y) {
				column = y;
			}

			Corr corr = new Corr();
			corr.x = row - x - 1;
			corr.y = y + 1;


			corrs.add(corr);

			ViewGroup viewRow = (ViewGroup) container.getChildAt(row - x - 1);
			TextView textView = (TextView) viewRow.getChildAt(y + 1);
			textView.setText(studentAppraise.getStuName() + "");


			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showAppr(v);
				}
			});


			// An empty merit counts as grade 0, and a non-numeric one throws. A value outside 0 to
			// 4 matches no case, so the seat keeps its background and work value.
			String merit = studentAppraise.getOverallMerit();// 评级结果
			int grad = 0;

			if (!"".equals(merit)) {
				grad = Integer.parseInt(merit);
			}

			switch (grad) {
				case APPDEFAULT:
					changeViewBg(textView, COLORDEFAULT);
					studentAppraise.setWrok(APPDEFAULT);
					break;
				case APPEXCELLENT:
					changeViewBg(textView, COLOREXCELLENT);
					studentAppraise.setWrok(APPEXCELLENT);
					break;
				case APPGOOD:
					changeViewBg(textView, COLORGOOD);
					studentAppraise.setWrok(APPGOOD);
					break;
				case APPNORMAL:
					changeViewBg(textView, COLORNORMAL);
					studentAppraise.setWrok(APPNORMAL);
					break;
				case APPBAD:
					changeViewBg(textView, COLORBAD);
					studentAppraise.setWrok(APPBAD);
					break;
			}
			// The tag links the view to its student; showAppr reads it back and ignores views
			// without one.
			textView.setTag(studentAppraise);
		}
	}

	private void showAppr(final View imv) {
		if (imv == null) return;
		final StuAppInfo stu = (StuAppInfo) imv.getTag();
		if (stu == null) return;
		// An ungraded student defaults to grade 1, so the dialog preselects the first radio
		// button.
		int grad = APPEXCELLENT;
		String merit = stu.getOverallMerit();

		if (!"".equals(merit)) {
			grad = Integer.parseInt(merit);
		}
		if (!isClassin) {
			if (!"".equals(merit)) {

				// A graded student opens the edit screen alone, serialized as one object with
				// isEdit true.
				String str = new Gson().toJson(stu);

				Intent intent = new Intent(this, SubmitEvaluateActivity.class);
				intent.putExtra("json", str);
				intent.putExtra("isEdit", true);
				intent.putExtra("classId", courseInfos.get(currentCall).getClassId());
				intent.putExtra("sectionId", courseInfos.get(currentCall).getSectionId());
				intent.putExtra("subjectName", courseInfos.get(currentCall).getCourseName());
				intent.putExtra("subjectId", courseInfos.get(currentCall).getCourseId());
				startActivity(intent);
			} else if (!selectInfos.contains(stu)) {
				// 未评价的学生加入待评价列表
				selectInfos.add(stu);
				imv.setBackgroundResource(R.drawable.seat_selected);
			} else {
				// A second tap on a selected student removes it from the selection and restores
				// the default look.
				selectInfos.remove(stu);
				imv.setBackgroundResource(R.drawable.seat_normal);
				changeViewBg(imv, COLORDEFAULT);
			}
		} else {
			AlertDialog dialog = new AlertDialog(ClassShowSeat.this);
			dialog.builder();
			// The radio button at index grad minus one is checked, so a stored grade of 2
			// preselects the second button.
			View view = LayoutInflater.from(ClassShowSeat.this).inflate(R.layout.layout_show_group, null);
			((RadioButton) (((RadioGroup) view).getChildAt(grad - 1))).setChecked(true);
			dialog.addView(view);
			dialog.setTitle("综合评价");
			final RadioGroup vv = (RadioGroup) view;
			// 对话框确定按钮的点击事件
			dialog.setPositiveButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The first checked button decides the result: index i picks the color and
					// grade i + 1. For example, the third button gives COLORNORMAL and "3". The
					// grade is written back to the tag and submitted; if no button is checked,
					// nothing happens.
					int count = vv.getChildCount();

					int color = 0;
					for (int i = 0; i < count; ++i) {
						if (((RadioButton) vv.getChildAt(i)).isChecked()) {

							if (i == 0) {
								color = COLOREXCELLENT;
							} else if (i == 1) {
								color = COLORGOOD;
							} else if (i == 2) {
								color = COLORNORMAL;
							} else if (i == 3) {
								color = COLORBAD;
							}


							changeViewBg(imv, color);

							stu.setWrok(i + 1);
							stu.setOverallMerit(i + 1 + "");
							imv.setTag(stu);
							submitReq(stu);

							break;
						}
					}
				}
			});

			dialog.setNegativeButton("取消", new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			dialog.show();
		}

	}

	/**
	 * Plain holder for a target user's id and name.
	 */
	class User {

		private String toUserid;
		private String toUsername;

		public String getToUserid() {
			return toUserid;
		}

		public void setToUserid(String toUserid) {
			this.toUserid = toUserid;
		}

		public String getToUsername() {
			return toUsername;
		}

		public void setToUsername(String toUsername) {
			this.toUsername = toUsername;
		}

	}

	@Override
	protected void saveCall() {
		// Nothing happens when no students are selected.
		if (selectInfos.size() > 0) {

			// The whole selection goes out as one JSON array, and isEdit false tells the next
			// screen that these are new grades rather than an edit of one.
			String str = new Gson().toJson(selectInfos);

			Intent intent = new Intent(this, SubmitEvaluateActivity.class);
			intent.putExtra("json", str);
			intent.putExtra("isEdit", false);
			intent.putExtra("classId", courseInfos.get(currentCall).getClassId());
			intent.putExtra("sectionId", courseInfos.get(currentCall).getSectionId());
			intent.putExtra("subjectName", courseInfos.get(currentCall).getCourseName());
			intent.putExtra("subjectId", courseInfos.get(currentCall).getCourseId());
			startActivity(intent);
		}
	}

	/**
	 * Sends one student's grade for the section at currentCall. subjectId and subjectName are the
	 * values getCurseCom stored for the in-class course.
	 */
	private void submitReq(final StuAppInfo stu) {
		SubmitZongHeEvaluateReq submitZongHeEvaluateReq = new SubmitZongHeEvaluateReq();
		submitZongHeEvaluateReq.stuId = stu.getStuId();
		submitZongHeEvaluateReq.classId = courseInfos.get(currentCall).getClassId();
		submitZongHeEvaluateReq.stuName = stu.getStuName();
		submitZongHeEvaluateReq.sectionId = courseInfos.get(currentCall).getSectionId();
		submitZongHeEvaluateReq.overallMerit = stu.getOverallMerit();
		submitZongHeEvaluateReq.appraiseId = stu.getAppraiseId();
		submitZongHeEvaluateReq.subjectId = subjectId;
		submitZongHeEvaluateReq.subjectName = subjectName;
		// The sign is set after every field, so it covers all of them.
		SignGetter.setSign(submitZongHeEvaluateReq);

		DoNetWork.MsgCallback callback = new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean succ, Object object) {
				if (succ) {
					ZhuGeUtil.recordUserEvent("提交评价");
					Toast.makeText(ClassShowSeat.this, R.string.submit_success, Toast.LENGTH_SHORT).show();
					// Storing the returned appraiseId on the student means a later resubmission
					// for the same student carries it.
					ApprisResultBean apprisResultBean = (ApprisResultBean) object;
					if (apprisResultBean != null) {
						if (apprisResultBean.getAppraiseId() != null) {
							stu.setAppraiseId(apprisResultBean.getAppraiseId().toString());
						}
					}
					// Runs the course scan again, which reloads the grid with the new grade.
					getCurseCom();
				}
			}
		};
		new DoNetWork(this, mHttpConfig, ApprisResultBean.class, submitZongHeEvaluateReq, callback).requestResult(true, "正在提交评价");

	}

	@Override
	protected void setBtn(int position) {// 如果课程状态为课堂中还是课堂结束决定按钮变化
		// Status 2 puts the button in random question mode; any other status turns it into the
		// grade button.
		if (Integer.parseInt(courseInfos.get(position).getSectionStatus()) == 2) {
			randomCall = true;
			submit.setText("随机提问");
		} else {
			randomCall = false;
			submit.setText("评价");
		}
	}

	@Override
	protected void randomEnd(TextView name) {
		showAppr(name);
	}
}
