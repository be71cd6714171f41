/*
 * Shows one class's attendance summary for a given time as a pie chart, three counts with
 * percentages, and a student list. getData sends time and classId to the server, stores the reply
 * in result, fills the chart and labels, and sorts each student into the in-school, out-of-school
 * or unsigned list by its isinout code. The three category panels toggle flags that add or remove
 * that category's students from selectDatas, which backs the list adapter. The search button opens
 * a search screen with the loaded term bounds, and a class search that returns OK reloads with the
 * returned time and classId.
 */
package com.android.activity.attendance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.adapter.ClassesStudentAccessAdapter;
import com.android.activity.attendance.model.StudentClassAccessBean;
import com.android.activity.attendance.model.StudentClassAccessInfoBean;
import com.android.activity.attendance.model.StudentClassAccessResultBean;
import com.android.http.reply.GetClassStudentAccessReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.widget.PieChartView;
import com.velsavo.jujianglibs.widget.UnScrollListView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 	班级考勤统计
 */
@ContentViewInject(ContentViewId = R.layout.activity_class_student_access)
public class ClassesStudentSchoolAccessActivity extends BaseActivity implements View.OnClickListener {

	private Activity mActivity;
	private UnScrollListView listView;
	private ClassesStudentAccessAdapter adapter;
	/**
	 * Latest result from the server; it stays null until a load succeeds, and the search button
	 * needs it for the start and end times.
	 */
	private StudentClassAccessBean result;
	private PieChartView pieChart;
	/**
	 * classId and time start from the launching intent and are replaced by a returned class
	 * search; gradeId comes only from the intent.
	 */
	private String classId;
	private String gradeId;
	private TextView tv_no_data;
	private TextView tvPieTitle;
	private ImageButton ibBack;

	private LinearLayout llytSchoolIn;
	private LinearLayout llytSchoolOut;
	private LinearLayout llytUnSign;
	private TextView tvInSchoolNum;
	private TextView tvInSchoolPer;
	private TextView tvOutSchoolNum;
	private TextView tvOutSchoolPer;
	private TextView tvUnsignNum;
	private TextView tvUnsignPer;

	private List<StudentClassAccessInfoBean> stuDatas;// 考勤信息
	private List<StudentClassAccessInfoBean> selectDatas;// 列表选中数据
	/**
	 * inDatas, outDatas and noDatas partition the loaded students by category and are rebuilt on
	 * each successful load.
	 */
	private List<StudentClassAccessInfoBean> inDatas;// 打卡记录
	private List<StudentClassAccessInfoBean> outDatas;// 打卡记录
	private List<StudentClassAccessInfoBean> noDatas;// 打卡记录
	/**
	 * Values of getIsinout: "0" and "2" count as in school, "1" and "3" as out of school, and any
	 * other value as unsigned.
	 */
	final private String IN_SCHOOL = "0";  //	校内
	final private String OUT_SCHOOL = "1";	// 校外
	final private String IN_SCHOOL_UP = "2"; // 校内
	final private String OUT_SCHOOL_UP = "3";	// 校外

	/**
	 * True while that category's students are shown; these flags outlive reloads, so a new load
	 * keeps the current filter.
	 */
	private boolean inSchoolCheck;
	private boolean outSchoolCheck;
	private boolean unSignCheck;

	private String time; // 考勤时间
	/**
	 * view1 to view3 are marks for the in, out and unsigned panels, visible only while that
	 * category is checked.
	 */
	private View view1;
	private View view2;
	private View view3;


	@Override
	public void initBaseView() {
		mActivity = this;
		inDatas = new ArrayList<>();
		selectDatas = new ArrayList<>();
		outDatas = new ArrayList<>();
		noDatas = new ArrayList<>();
		// time, classId and gradeId are read before getData, which initBaseData calls, sends time
		// and classId.
		time = getIntent().getStringExtra("time");
		classId = getIntent().getStringExtra("classId");
		gradeId = getIntent().getStringExtra("gradeId");
		listView = (UnScrollListView) getView(R.id.recycler);
		// The adapter shows selectDatas, which each load and each filter tap refill.
		adapter = new ClassesStudentAccessAdapter(mActivity, selectDatas);
		listView.setAdapter(adapter);
		pieChart = (PieChartView) getView(R.id.pie_chart);
		tv_no_data = (TextView) getView(R.id.tv_no_data);


		llytSchoolIn = (LinearLayout) getView(R.id.llyt_school_in);
		llytSchoolOut = (LinearLayout) getView(R.id.llyt_school_out);
		llytUnSign = (LinearLayout) getView(R.id.llyt_un_sign);
		tvInSchoolNum = (TextView) getView(R.id.tv_in_school_num);
		tvInSchoolPer = (TextView) getView(R.id.tv_in_school_per);
		tvOutSchoolNum = (TextView) getView(R.id.tv_out_school_num);
		tvOutSchoolPer = (TextView) getView(R.id.tv_out_school_pre);
		tvUnsignNum = (TextView) getView(R.id.tv_unsign_num);
		tvUnsignPer = (TextView) getView(R.id.tv_unsign_pre);

		ImageButton imbtnSearch = (ImageButton) this.getView(R.id.imbtn_atten_search);

		view1 = getView(R.id.view1);
		view2 = getView(R.id.view2);
		view3 = getView(R.id.view3);

		tvPieTitle = (TextView) getView(R.id.tv_pie_title);
		ibBack = (ImageButton) this.getView(R.id.ib_back);
		ibBack.setOnClickListener(this);
		llytSchoolIn.setOnClickListener(this);
		llytSchoolOut.setOnClickListener(this);
		llytUnSign.setOnClickListener(this);

		imbtnSearch.setOnClickListener(this);

		// Every category starts checked, with a gray panel and a visible mark, matching the
		// unfiltered list that the first load shows.
		inSchoolCheck = true;
		outSchoolCheck = true;
		unSignCheck = true;
		llytSchoolIn.setBackgroundColor(getResources().getColor(R.color.gray_text_333));
		llytSchoolOut.setBackgroundColor(getResources().getColor(R.color.gray_text_333));
		llytUnSign.setBackgroundColor(getResources().getColor(R.color.gray_text_333));
		view1.setVisibility(View.VISIBLE);
		view2.setVisibility(View.VISIBLE);
		view3.setVisibility(View.VISIBLE);

	}

	@Override
	public void initBaseData() {
		// Only rows holding a StudentClassAccessInfoBean open the track screen, which gets the
		// student id, the record's add time and the whole bean.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object ob = listView.getItemAtPosition(position);
				if(ob instanceof StudentClassAccessInfoBean){
					StudentClassAccessInfoBean stuBean = (StudentClassAccessInfoBean) ob;
					Intent intent = new Intent(mActivity, StudentSignTrackActivity.class);
					intent.putExtra("studentId",stuBean.getStudentId());
					intent.putExtra("time",stuBean.getAddTime());//时间
					intent.putExtra("info", stuBean);
					startActivity(intent);
				}
			}
		});
		// The first load runs after the click listener is set.
		this.getData();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked; any OK result is treated as a class search reply and
		// triggers a full reload.
		if(resultCode == RESULT_OK){ // 查询
			time = data.getStringExtra("time");
			classId = data.getStringExtra("classId");
			getData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			onBackPressed();
			break;
		case R.id.imbtn_atten_search:
			// Headmasters and grade masters with a grade open a search started with startActivity,
			// so no result comes back here. Only the class search is started for a result. The
			// term bounds come from the loaded result, so there is no search before a load.
			if(result == null) break;
			if(app.isHeadmaster()){// 校长
				Intent intent = new Intent(mActivity,NewStudentAccessSearchActivity.class);
				intent.putExtra("startTime", result.getBeginTime());
				intent.putExtra("endTime", result.getEndTime());
				startActivity(intent);
				break;
			}
			else if(app.isGradeMaster()){//年级主任

				if(gradeId != null){ // 按年级查询
					Intent gradeSearchIntent = new Intent(mActivity,GradeStudentAccessSearchActivity.class);
					gradeSearchIntent.putExtra("startTime", result.getBeginTime());
					gradeSearchIntent.putExtra("endTime", result.getEndTime());
					gradeSearchIntent.putExtra("gradeId", gradeId);
					startActivity(gradeSearchIntent);
					return;
				}else{
					Intent gradeIntent = new Intent(mActivity,ClassStudentAccessSearchActivity.class);
					gradeIntent.putExtra("startTime", result.getBeginTime());
					gradeIntent.putExtra("endTime", result.getEndTime());
					gradeIntent.putExtra("classesid", classId);
					startActivityForResult(gradeIntent, 0);
					break;
				}
			}else{
				Intent classesIntent = new Intent(mActivity,ClassStudentAccessSearchActivity.class);
				classesIntent.putExtra("startTime", result.getBeginTime());
				classesIntent.putExtra("endTime", result.getEndTime());
				classesIntent.putExtra("classesid", classId);
				startActivityForResult(classesIntent,0);
				break;
			}

		case R.id.llyt_school_in:

			// Each panel tap flips its flag and keeps the pie slice, the list, the mark and the
			// panel color in step; pie index 0, 1 and 2 are in, out and unsigned, in the order
			// getData adds the slices.
			inSchoolCheck = !inSchoolCheck;
			pieChart.setSelect(0,inSchoolCheck);
			if(inSchoolCheck){
				// Re-added students go to the end of the list, so after toggling off and on the
				// order differs from the load order.
				selectDatas.addAll(inDatas);
				adapter.setItems(selectDatas);
				view1.setVisibility(View.VISIBLE);
				llytSchoolIn.setBackgroundColor(getResources().getColor(R.color.gray_text_333));
			}else{
				// removeAll drops every element equal to one in that category.
				selectDatas.removeAll(inDatas);
				adapter.setItems(selectDatas);
				view1.setVisibility(View.INVISIBLE);
				llytSchoolIn.setBackgroundColor(getResources().getColor(R.color.access_bg));
			}

			break;
		case R.id.llyt_school_out:

			// Same toggle as the in-school panel, for out-of-school students and pie slice 1.
			outSchoolCheck = !outSchoolCheck;
			pieChart.setSelect(1,outSchoolCheck);
			if(outSchoolCheck){
				selectDatas.addAll(outDatas);
				adapter.setItems(selectDatas);
				view2.setVisibility(View.VISIBLE);
				llytSchoolOut.setBackgroundColor(getResources().getColor(R.color.gray_text_333));
			}else{
				selectDatas.removeAll(outDatas);
				adapter.setItems(selectDatas);
				view2.setVisibility(View.INVISIBLE);
				llytSchoolOut.setBackgroundColor(getResources().getColor(R.color.access_bg));
			}

			break;
		case R.id.llyt_un_sign:

			// Same toggle for unsigned students and pie slice 2.
			unSignCheck = !unSignCheck;
			pieChart.setSelect(2,unSignCheck);
			if(unSignCheck){
				selectDatas.addAll(noDatas);
				adapter.setItems(selectDatas);
				view3.setVisibility(View.VISIBLE);
				llytUnSign.setBackgroundColor(getResources().getColor(R.color.gray_text_333));
			}else{
				selectDatas.removeAll(noDatas);
				adapter.setItems(selectDatas);
				view3.setVisibility(View.INVISIBLE);
				llytUnSign.setBackgroundColor(getResources().getColor(R.color.access_bg));
			}

			break;
		}
	}



	/**
	 *  making the double changed to percentage format 把小数点转换成百分数
	 */
	public static String getPercentFormat(double data) {
		// With at most two integer digits, 1.0 would lose its leading digit, so callers pass
		// "100%" directly for a ratio of exactly 1; for example, 0.75 gives "75.0%" and 1.0/3
		// gives "33.3%" in a locale such as English.
		NumberFormat num = NumberFormat.getPercentInstance();// 百分号
		num.setMaximumIntegerDigits(2);// 二位最大整数
		num.setMinimumFractionDigits(1);// 1位最小小数
		return num.format(data);
	}
	/**
	 *	加载学生详情
	 */
	private void getData(){
		// On failure or a null reply, nothing is changed, so the previous data and list stay on
		// screen.
		GetClassStudentAccessReq req = new GetClassStudentAccessReq();
		req.time = time;
		req.classId = classId;
		new DoNetWork(mActivity, mHttpConfig, StudentClassAccessResultBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean result, Object obj) {
				if(result){
					StudentClassAccessResultBean resobj = (StudentClassAccessResultBean) obj;
					if(resobj != null){
						ClassesStudentSchoolAccessActivity.this.result = resobj.getResult();
						if(ClassesStudentSchoolAccessActivity.this.result != null){
							// If all three counts are zero, the no-data text is shown over an
							// empty chart, zero counts and an empty list; total is then taken as 1
							// so the divisions below give 0.
							tv_no_data.setVisibility(ClassesStudentSchoolAccessActivity.this.result.getPieNoSignNum() == 0
									&& ClassesStudentSchoolAccessActivity.this.result.getPieInSignNum() == 0
									&& ClassesStudentSchoolAccessActivity.this.result.getPieOutSignNum() == 0 ? View.VISIBLE : View.GONE);
							tvPieTitle.setText(ClassesStudentSchoolAccessActivity.this.result.getPieTitle());
							List<PieChartView.PieceDataHolder> pieChartData = new ArrayList<>();
							tvInSchoolNum.setText(ClassesStudentSchoolAccessActivity.this.result.getPieInSignNum() + "");
							// Example: 3 in, 1 out and 0 unsigned give total 4; in is 0.75, shown
							// as "75.0%", out is 0.25, shown as "25.0%", and unsigned is shown as
							// "0.0%".
							Float total = Float.valueOf(Math.max(1, ClassesStudentSchoolAccessActivity.this.result.getPieInSignNum()
									+ClassesStudentSchoolAccessActivity.this.result.getPieNoSignNum()
									+ClassesStudentSchoolAccessActivity.this.result.getPieOutSignNum()));
							// Each ratio equal to 1 means every student is in that category, and
							// "100%" is written literally.
							String inPer =
									ClassesStudentSchoolAccessActivity.this.result.getPieInSignNum()/total
											==
											1?
											"100%"
											:ClassesStudentSchoolAccessActivity.getPercentFormat(ClassesStudentSchoolAccessActivity.this.result.getPieInSignNum()/total);
							tvInSchoolPer.setText(inPer);
							tvOutSchoolNum.setText(ClassesStudentSchoolAccessActivity.this.result.getPieOutSignNum() + "");
							String outPer =
									ClassesStudentSchoolAccessActivity.this.result.getPieOutSignNum()/total
											==
											1?
											"100%"
											:ClassesStudentSchoolAccessActivity.getPercentFormat(ClassesStudentSchoolAccessActivity.this.result.getPieOutSignNum()/total);
							tvOutSchoolPer.setText(outPer);
							tvUnsignNum.setText(ClassesStudentSchoolAccessActivity.this.result.getPieNoSignNum() + "");
							String unsignPer = ClassesStudentSchoolAccessActivity.this.result.getPieNoSignNum()/total
									==
									1?
									"100%"
									:ClassesStudentSchoolAccessActivity.getPercentFormat(ClassesStudentSchoolAccessActivity.this.result.getPieNoSignNum()/total);
							tvUnsignPer.setText(unsignPer);
							// Slices are added in the order in, out, unsigned; the setSelect
							// indices here and in onClick depend on this order.
							pieChartData.add(new PieChartView.PieceDataHolder(ClassesStudentSchoolAccessActivity.this.result.getPieInSignNum(), getResources().getColor(R.color.school_in), "校内", true));
							pieChartData.add(new PieChartView.PieceDataHolder(ClassesStudentSchoolAccessActivity.this.result.getPieOutSignNum(), getResources().getColor(R.color.school_out), "校外", true));
							pieChartData.add(new PieChartView.PieceDataHolder(ClassesStudentSchoolAccessActivity.this.result.getPieNoSignNum(), getResources().getColor(R.color.un_sign), "未打卡",true));
							pieChart.setData(pieChartData);
							// setData gets a new piece list, so the current filter flags are
							// applied again to the new slices.
							pieChart.setSelect(0, inSchoolCheck);
							pieChart.setSelect(1, outSchoolCheck);
							pieChart.setSelect(2, unSignCheck);
							stuDatas = ClassesStudentSchoolAccessActivity.this.result.getStuDatas();
							// All four lists are cleared even when no students come back, so the
							// list is emptied instead of keeping stale rows.
							inDatas.clear();
							outDatas.clear();
							noDatas.clear();
							selectDatas.clear();
							if(stuDatas != null && !stuDatas.isEmpty()){
								for (StudentClassAccessInfoBean stu : stuDatas) {
									// sType stays -1 for any code outside the four constants, and
									// the second switch sends such students to noDatas.
									int sType = -1;
									switch(stu.getIsinout()){
										case IN_SCHOOL:
											sType = 0;
											break;
										case OUT_SCHOOL:
											sType = 2;
											break;
										case IN_SCHOOL_UP:
											sType = 1;
											break;
										case OUT_SCHOOL_UP:
											sType = 3;
											break;
									}
									// Codes 0 and 1 (from "0" and "2") go to the in-school list,
									// and codes 2 and 3 (from "1" and "3") go to the out-of-school
									// list.
									switch(sType){
										case 0:
										case 1:
											inDatas.add(stu);
											break;
										case 2:
										case 3:
											outDatas.add(stu);
											break;
										default:
											noDatas.add(stu);
											break;
									}
								}
								// The list shows the students of every category whose filter
								// is currently checked.
								selectDatas.addAll(stuDatas);
								// Categories that are unchecked are taken back out, so the list
								// matches the panels' current state.
								if(!inSchoolCheck) selectDatas.removeAll(inDatas);
								if(!outSchoolCheck) selectDatas.removeAll(outDatas);
								if(!unSignCheck) selectDatas.removeAll(noDatas);
							}
							// Called even when stuDatas is empty, so the adapter shows the cleared
							// list.
							adapter.setItems(selectDatas);
						}
					}
				}
			}
		}).request("加载中~~");
	}
}
