/*
 * Shows a teacher's weekly timetable. It sends a network request for the logged-in teacher's
 * courses in one week, then fills a morning grid and an afternoon grid (each seven cells wide) and
 * a set of lesson rows that show lesson names and times. Each course has a three-digit cell code
 * read digit by digit as column, section and row: section 1 is morning reading, 2 morning, 3
 * afternoon and 4 evening. Reading rows are merged into the morning grid and evening rows into the
 * afternoon grid, with blank placeholder cells where no course sits. Picking a week in the tab
 * sends the request again and rebuilds everything, and two scroll views are kept at the same
 * position.
 */
package com.android.activity.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.adapter.CourseTeacherAdapter;
import com.android.bean.CourseBean;
import com.android.bean.WeekDate;
import com.android.expandview.adapter.WeekModel;
import com.android.expandview.view.ExpandTabView;
import com.android.expandview.view.ViewWeek;
import com.android.http.reply.TeacherCoursesReq;
import com.android.model.course.Course;
import com.android.model.course.CourseModel;
import com.android.model.course.LessonTime;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ScrollViewListener;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.widget.MyGridView;
import com.velsavo.jujianglibs.widget.ObservableScrollView;

import java.util.ArrayList;

/**
 * 老师课表展示
 */

@SuppressLint("ClickableViewAccessibility")
public class MyCourseActivity extends BaseActivity implements ScrollViewListener {
	/**
	 * Container for the timetable; it is made visible only at the end of teacherSaveData, after
	 * both grids have adapters.
	 */
	private RelativeLayout rl_teacher_breahnoon;
	//老师上午的课程表
	private MyGridView teachergridmon;
	//老师下午的课程表
	private MyGridView teachergridafter;
	/**
	 * Replaced by the result of each successful response; teacherSaveData reads its courses,
	 * times, week dates and schedule counts.
	 */
	private CourseModel teacherModel = new CourseModel();
	private ArrayList<Course> teacherCourseList = new ArrayList<Course>();;
	/**
	 * Morning grid data: seven placeholders per reading row come first, then the morning courses
	 * with their cell codes shifted by the reading row count.
	 */
	private ArrayList<Course> teacherCoursemonList = new ArrayList<Course>();;
	/**
	 * Afternoon grid data: afternoon courses first, then the seven-per-row evening cells from the
	 * local courselistafter.
	 */
	private ArrayList<Course> teacherCourseafterList = new ArrayList<Course>();;
	/**
	 * Scratch objects; each qualifying course gets a fresh instance before it is added to a list.
	 */
	private Course teacherCourseMon,teacherCourseafter;
	private ArrayList<LessonTime> teacherTimes = new ArrayList<LessonTime>();
	private TextView mMonthText;
	private ArrayList<WeekDate> weekDate = new ArrayList<WeekDate>();
	/**
	 * Week number sent with the request. It starts at the school's current week and changes when
	 * another week is picked in the tab.
	 */
	private int thisWeek;
	private ExpandTabView weekTabView;
	private ViewWeek viewWeek;
	/**
	 * Holds only viewWeek, so getPositon finds it at position 0.
	 */
	private ArrayList<View> mWeekViewArray = new ArrayList<View>();
	private ObservableScrollView scrollView1 = null;
	private ObservableScrollView scrollView2 = null;
	
	//老师部分
	private LinearLayout rl_chen1,rl_chen2;
	private LinearLayout rl_night1,rl_night2;
	//上午
	private LinearLayout rl_am_first,rl_am_second,rl_am_three,rl_am_four,rl_am_five;
	//下午
	private LinearLayout rl_pm_first,rl_pm_second,rl_pm_three,rl_pm_four,rl_pm_five;
	private View line_chen1,line_chen2;
	//上午	
	private View line_am1,line_am2,line_am3,line_am4,line_am5;
	//下午
	private View line_pm1,line_pm2,line_pm3,line_pm4,line_pm5;
	//晚上
	private View line_night1,line_night2;
	//晨读、上午、下午、晚上的课节数
	private int amNum,pmNum,chenNum,nightNum;
	//课程名称
	private TextView tv_chen1,tv_chen2,tv_am_first,tv_am_second,tv_am_three,tv_am_four,tv_am_five,tv_pm_first,tv_pm_second,tv_pm_three,tv_pm_four,tv_pm_five,tv_night1,tv_night2;
	//课程时间
	private TextView tv_chen1_time,tv_chen2_time,tv_am_first_time,tv_am_second_time,tv_am_three_time,tv_am_four_time,tv_am_fire_time,tv_pm_first_time,tv_pm_second_time,tv_pm_three_time,tv_pm_four_time,tv_pm_fire_time,tv_night1_time,tv_night2_time;
	/**
	 * The 14 lesson rows in fixed order: 0-1 reading, 2-6 morning, 7-11 afternoon, 12-13 evening.
	 * setTimeData writes to these indexes, so LessonTimeId must keep the same order.
	 */
	private int[] LessonId = {R.id.tv_chen1,R.id.tv_chen2,R.id.tv_am_first,R.id.tv_am_second,R.id.tv_am_three,R.id.tv_am_four,R.id.tv_am_five,R.id.tv_pm_first,
	                          R.id.tv_pm_second,R.id.tv_pm_three,R.id.tv_pm_four,R.id.tv_pm_five,R.id.tv_night1,R.id.tv_night2};
	//课程时间资源
	private int[] LessonTimeId = {R.id.tv_chen1_time,R.id.tv_chen2_time,R.id.tv_am_first_time,R.id.tv_am_second_time,R.id.tv_am_three_time,R.id.tv_am_four_time,R.id.tv_am_five_time,R.id.tv_pm_first_time,
			R.id.tv_pm_second_time,R.id.tv_pm_three_time,R.id.tv_pm_four_time,R.id.tv_pm_five_time,R.id.tv_night1_time,R.id.tv_night2_time};
	/**
	 * Built while the named TextView fields are still null, so both arrays start as 14 null slots;
	 * setView stores the found views into the slots, not into the named fields.
	 */
	private TextView[] LessonTextView = {tv_chen1,tv_chen2,tv_am_first,tv_am_second,tv_am_three,tv_am_four,tv_am_five,tv_pm_first,tv_pm_second,tv_pm_three,tv_pm_four,tv_pm_five,tv_night1,tv_night2};
	private TextView[] LessonTimeTextView = {tv_chen1_time,tv_chen2_time,tv_am_first_time,tv_am_second_time,tv_am_three_time,tv_am_four_time,tv_am_fire_time,tv_pm_first_time,tv_pm_second_time,tv_pm_three_time,tv_pm_four_time,tv_pm_fire_time,tv_night1_time,tv_night2_time};
	//时间表
	private int[] dateId = { R.id.tv_mon_date, R.id.tv_tue_date, R.id.tv_wed_date, R.id.tv_thu_date, R.id.tv_fri_date, R.id.tv_sat_date, R.id.tv_sun_date };
	
	/**
	 * Order matters: views must be bound in init before the request, whose callback writes into
	 * them, and thisWeek must be set before teacherCoursesReq reads it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_course_activity);
		init();
		thisWeek = app.getLoginInfo().getSchool().getNowWeek();
		teacherCoursesReq();
		TeacherExpandTab();
		
	}

	private void init() {
		// Fills LessonTextView and LessonTimeTextView first; setTimeData depends on them later.
		setView();
		rl_teacher_breahnoon = (RelativeLayout) findViewById(R.id.rl_teacher_breaknoon);
		mMonthText = (TextView) findViewById(R.id.tv_month);
		// The month label is hidden and never filled here.
		mMonthText.setVisibility(View.INVISIBLE);
		weekTabView = (ExpandTabView) findViewById(R.id.expandtab_mycourse_mine);
		
		 rl_chen1 = (LinearLayout) findViewById(R.id.rl_chen1);
		 rl_chen2 = (LinearLayout) findViewById(R.id.rl_chen2);
		 rl_am_first = (LinearLayout) findViewById(R.id.rl_am_first);
		 rl_am_second = (LinearLayout) findViewById(R.id.rl_am_second);
		 rl_am_three = (LinearLayout) findViewById(R.id.rl_am_three);
		 rl_am_four = (LinearLayout) findViewById(R.id.rl_am_four);
		 rl_am_five = (LinearLayout) findViewById(R.id.rl_am_five);
		 rl_pm_first= (LinearLayout) findViewById(R.id.rl_pm_first);
		 rl_pm_second= (LinearLayout) findViewById(R.id.rl_pm_second);
		 rl_pm_three= (LinearLayout) findViewById(R.id.rl_pm_three);
		 rl_pm_four= (LinearLayout) findViewById(R.id.rl_pm_four);
		 rl_pm_five= (LinearLayout) findViewById(R.id.rl_pm_five);
		 rl_night1 = (LinearLayout) findViewById(R.id.rl_night1);
		 rl_night2 = (LinearLayout) findViewById(R.id.rl_night2);
		//晨读
		 line_chen1 = findViewById(R.id.line_chen1);
		 line_chen2 = findViewById(R.id.line_chen2);
		//上午
		 line_am1 = findViewById(R.id.line_am1);
		 line_am2 = findViewById(R.id.line_am2);
		 line_am3 = findViewById(R.id.line_am3);
		 line_am4 = findViewById(R.id.line_am4);
		 line_am5 = findViewById(R.id.line_am5);
		//下午
		 line_pm1 = findViewById(R.id.line_pm1);
		 line_pm2 = findViewById(R.id.line_pm2);
		 line_pm3 = findViewById(R.id.line_pm3);
		 line_pm4 = findViewById(R.id.line_pm4);
		 line_pm5 = findViewById(R.id.line_pm5);
		//晚上
		 line_night1 = findViewById(R.id.line_night1);
		 line_night2 = findViewById(R.id.line_night2);
		 teachergridmon = (MyGridView) findViewById(R.id.teachermon_gridview);
		 teachergridafter = (MyGridView) findViewById(R.id.teacherafter_gridview);
		
		//监听autoscrollview
		scrollView1 = (ObservableScrollView) findViewById(R.id.scrollview1);
		scrollView1.setScrollViewListener(this);
		// Returning true consumes every touch, so the user cannot drag scrollView1; it moves only
		// when onScrollChanged mirrors scrollView2.
		scrollView1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// The scroll view the user actually drags; its changes are copied to scrollView1.
		scrollView2 = (ObservableScrollView) findViewById(R.id.scrollview2);
		scrollView2.setScrollViewListener(this);
	}

	private void setView() {
		// The bound 14 must match the length of all four lesson arrays.
		for(int i = 0;i<14 ;i++){

			LessonTextView[i] =(TextView) findViewById(LessonId[i]);
			LessonTimeTextView[i] = (TextView) findViewById(LessonTimeId[i]);
		}
	}

	/**
	 * Asks for this teacher's courses in thisWeek. Both onCreate and the week selector call it,
	 * and each successful reply rebuilds the whole view.
	 */
	private void teacherCoursesReq() {
		TeacherCoursesReq req = new TeacherCoursesReq();
		req.teacherId = app.getLoginInfo().getTeacherId();
		req.weekNo = thisWeek;
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, CourseBean.class, req, new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean resultStatus, Object data) {
				// A failed request does nothing here, so the previous week's grid stays on screen.
				if (resultStatus) {
					CourseBean bean = (CourseBean) data;
					teacherModel = bean.getResult();
					// A null result leaves teacherCourseList unchanged and falls through to the
					// no-courses dialog below.
					if(teacherModel!=null){
						teacherCourseList = teacherModel.getCourses();
					}
					// teacherSaveData reads all four lesson counts from the schedule, so it runs
					// only when a schedule is present.
					if(teacherModel!=null&&teacherModel.getSchedule()!=null){
						teacherSaveData();
					}else{
						new AlertDialog(MyCourseActivity.this).builder().setMsg("暂时没有课程信息哦！").setNegativeButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								
							}
						}).show();
					}
					 
				}
			}
		}).request(true);
	}

	/**
	 * Hides all 14 lesson rows and their divider lines so that only rows named in the newest
	 * lesson times get shown again.
	 */
	private void setGone() {

		rl_chen1.setVisibility(View.GONE);
		rl_chen2.setVisibility(View.GONE);
		rl_am_first.setVisibility(View.GONE);
		rl_am_second.setVisibility(View.GONE);
		rl_am_three.setVisibility(View.GONE);
		rl_am_four.setVisibility(View.GONE);
		rl_am_five.setVisibility(View.GONE);
		rl_pm_first.setVisibility(View.GONE);
		rl_pm_second.setVisibility(View.GONE);
		rl_pm_three.setVisibility(View.GONE);
		rl_pm_four.setVisibility(View.GONE);
		rl_pm_five.setVisibility(View.GONE);
		rl_night1.setVisibility(View.GONE);
		rl_night2.setVisibility(View.GONE);

		line_chen1.setVisibility(View.GONE);
		line_chen2.setVisibility(View.GONE);
		line_am1.setVisibility(View.GONE);
		line_am2.setVisibility(View.GONE);
		line_am3.setVisibility(View.GONE);
		line_am4.setVisibility(View.GONE);
		line_am5.setVisibility(View.GONE);
		line_pm1.setVisibility(View.GONE);
		line_pm2.setVisibility(View.GONE);
		line_pm3.setVisibility(View.GONE);
		line_pm4.setVisibility(View.GONE);
		line_pm5.setVisibility(View.GONE);
		line_night1.setVisibility(View.GONE);
		line_night2.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds both grids from teacherModel. The morning list gets reading placeholders and the
	 * evening list gets its own placeholders; pass one puts reading and evening courses into them
	 * by index, and pass two appends morning and afternoon courses.
	 */
	private void teacherSaveData() {
		// Must come before setTimeData, which shows again only the rows present in this week's
		// times.
		setGone();
		// New lists on every load, so courses from a previously shown week are not carried over.
		teacherCoursemonList = new ArrayList<Course>();
		teacherCourseafterList = new ArrayList<Course>();
		// Evening cells are built apart from the afternoon list so they can be filled by index,
		// then appended after all afternoon courses.
		ArrayList<Course> courselistafter = new ArrayList<Course>();
		this.teacherCourseList = teacherModel.getCourses();
		teacherTimes = teacherModel.getTimes();
		weekDate = teacherModel.getWeekDate();
		setTimeData(teacherTimes);
		setDataAndWeek(weekDate);
		amNum = teacherModel.getSchedule().getAmNum();
		pmNum = teacherModel.getSchedule().getPmNum();
		chenNum = teacherModel.getSchedule().getMorningNum();
		nightNum = teacherModel.getSchedule().getNightNum();
		
		// Reading rows are counted as morning rows for the grid size. For example amNum 4 and
		// chenNum 2 give 6 rows, so the morning grid is sized for 42 cells.
		if(0!=chenNum){
			amNum = amNum+chenNum;
			
			for(int i = 0;i<7 ;i++){
				Course c = new Course();
				// Column i+1, section 1, row 1: for i = 2 the cell is "311".
				c.setCell((i+1)+""+"11");
				c.setMain(" ");
				c.setVice("  ");
				c.setColor("17");
				teacherCoursemonList.add(c);
			}
			// A second reading row is added only when chenNum is exactly 2; other values above 1
			// still get just one row.
			if(chenNum==2){
				for(int i = 0;i<7 ;i++){
					Course c = new Course();
					c.setCell((i+1)+""+"12");
					c.setMain(" ");
					c.setVice("  ");
					c.setColor("17");
					teacherCoursemonList.add(c);
				}
			}
		}
		
		// The evening rows go below the afternoon grid and are counted as extra afternoon rows.
		// Their placeholder cells use the lesson numbers after the school's afternoon lessons, for
		// example "346" and "347" after five, "343" and "344" after two.
		if(0!=nightNum){
			pmNum = pmNum+nightNum;
			for(int i = 0;i<7 ;i++){
				Course c = new Course();
				c.setCell((i+1)+"4"+(teacherModel.getSchedule().getPmNum()+1));
				c.setMain("");
				c.setVice("  ");
				c.setColor("17");
				courselistafter.add(c);
			}
			if(nightNum==2){
				for(int i = 0;i<7 ;i++){
					Course c = new Course();
					c.setCell((i+1)+"4"+(teacherModel.getSchedule().getPmNum()+2));
					c.setMain("");
					c.setVice("  ");
					c.setColor("17");
					courselistafter.add(c);
				}
			}
		}
		// With no courses the dialog below is shown, but the grids are still given adapters: the
		// morning list keeps its placeholders and the afternoon list stays empty.
		if(null!=teacherCourseList&&teacherCourseList.size()!=0){
			for(Course l:teacherCourseList){
				// A reading course replaces the placeholder at index (row-1)*7 + day-1. That works
				// only when the placeholders above exist, so it depends on chenNum not being zero.
				if(subString(l.getCell(),1)==1){
					// Index = (row-1)*7 + column-1. For cell "312": (2-1)*7 + 3-1 = 9, the third
					// placeholder of reading row 2.
					int current = (subString(l.getCell(),2)-1)*7+subString(l.getCell(),0)-1;
					Course c = new Course();
					c.setCell(l.getCell());
					c.setMain(l.getMain());
					c.setVice(l.getVice());
					c.setColor(l.getColor());
					// set overwrites the placeholder, so the list length stays at seven per
					// reading row.
					teacherCoursemonList.set(current, c);
				}						
				if(subString(l.getCell(),1)==4){
					// Same index rule on courselistafter. For cell "241": (1-1)*7 + 2-1 = 1, the
					// second evening placeholder. The row digit must fall within the nightNum rows
					// built above.
					int current = (subString(l.getCell(),2)-1)*7+subString(l.getCell(),0)-1;
					Course c = new Course();
					// Adding the afternoon count moves an evening lesson past the afternoon slots.
					// For example, with five "341" becomes "346", which matches its placeholder.
					c.setCell(""+(Integer.parseInt(l.getCell())+teacherModel.getSchedule().getPmNum()));
					c.setMain(l.getMain());
					c.setVice(l.getVice());
					c.setColor(l.getColor());
					courselistafter.set(current, c);
				}
			}
	
			// Second pass over the same courses, done after reading cells are placed so morning
			// courses are appended behind all reading placeholders.
			for(Course l:teacherCourseList){
				if(subString(l.getCell(),1)==2){
					teacherCourseMon = new Course();
					int cell = 0;
					// Shifts the cell past the reading rows by adding to the whole number. For
					// cell "223" and chenNum 2, 223 + 2 = 225, so row 3 is treated as row 5 of the
					// morning grid.
					if(chenNum!=0){
						if(chenNum==1){
							cell = Integer.parseInt(l.getCell()) + 1;
						}else if(chenNum==2){
							cell = Integer.parseInt(l.getCell()) + 2;
						}
					}else{
						cell = Integer.parseInt(l.getCell());
					}
					
					teacherCourseMon.setCell(cell+"");
					teacherCourseMon.setMain(l.getMain());
					teacherCourseMon.setVice(l.getVice());
					teacherCourseMon.setColor(l.getColor());
					teacherCoursemonList.add(teacherCourseMon);
				}else if(subString(l.getCell(),1)==3){
					teacherCourseafter = new Course();
					teacherCourseafter.setCell(l.getCell());
					teacherCourseafter.setMain(l.getMain());
					teacherCourseafter.setVice(l.getVice());
					teacherCourseafter.setColor(l.getColor());
					teacherCourseafterList.add(teacherCourseafter);
				}
				
	
			}
			// Evening cells always come last in the afternoon list, whatever order the server sent
			// the courses in.
			teacherCourseafterList.addAll(courselistafter);
		}else{
			new AlertDialog(this).builder().setMsg("暂时没有课程信息哦！").setNegativeButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			}).show();
		}
		
		// The third argument is rows times seven, the cell count for each grid; row placement of
		// each course is left to CourseTeacherAdapter.
		teachergridmon.setAdapter(new CourseTeacherAdapter(this, teacherCoursemonList,amNum*7));
		teachergridafter.setAdapter(new CourseTeacherAdapter(this, teacherCourseafterList,pmNum*7));
		rl_teacher_breahnoon.setVisibility(View.VISIBLE);

	}
	/**
	 * Shows the rows named in the lesson times and writes their names and time ranges. Section and
	 * row digits pick the row index; codes outside reading 1-2, morning and afternoon 1-5 or
	 * evening 1-2 are skipped.
	 */
	private void setTimeData(ArrayList<LessonTime> teacherLessonTimes) {
		if (null != teacherLessonTimes) {
			for (int i = 0; i < teacherLessonTimes.size(); i++) {
				LessonTime ll = teacherLessonTimes.get(i);
				// An empty time string leaves the time text unchanged; a non-empty one must
				// contain "-" so that time[1] exists.
				boolean showTime = !"".equals(ll.getVice());
				String[] time = ll.getVice().split("-");
				if(subString(ll.getCell(),1)==1){
					if(subString(ll.getCell(),2)==1){
						rl_chen1.setVisibility(View.VISIBLE);
						line_chen1.setVisibility(View.VISIBLE);
						// Reading and evening rows get a fixed word before the lesson name;
						// morning and afternoon rows show the name alone.
						LessonTextView[0].setText("晨读"+ll.getMain());
						if(showTime){
							// The range is split over two lines, so "08:00-08:45" shows as "08:00"
							// above "08:45".
							LessonTimeTextView[0].setText(time[0]+"\n"+time[1]);
						}
					}else if(subString(ll.getCell(),2)==2){
						rl_chen2.setVisibility(View.VISIBLE);
						line_chen2.setVisibility(View.VISIBLE);
						LessonTextView[1].setText("晨读"+ll.getMain());
						if(showTime){
							LessonTimeTextView[1].setText(time[0]+"\n"+time[1]);
						}
					}
				}else if(subString(ll.getCell(),1)==2){
					if(subString(ll.getCell(),2)==1){
						rl_am_first.setVisibility(View.VISIBLE);
						line_am1.setVisibility(View.VISIBLE);
						LessonTextView[2].setText(ll.getMain());
						if(showTime){
							LessonTimeTextView[2].setText(time[0]+"\n"+time[1]);
						}
					}else if(subString(ll.getCell(),2)==2){
						rl_am_second.setVisibility(View.VISIBLE);
						line_am2.setVisibility(View.VISIBLE);
						LessonTextView[3].setText(ll.getMain());
						if(showTime){
							LessonTimeTextView[3].setText(time[0]+"\n"+time[1]);
						}
					}else if(subString(ll.getCell(),2)==3){
						rl_am_three.setVisibility(View.VISIBLE);
						line_am3.setVisibility(View.VISIBLE);
						LessonTextView[4].setText(ll.getMain());
						if(showTime){
							LessonTimeTextView[4].setText(time[0]+"\n"+time[1]);
						}
					}else if(subString(ll.getCell(),2)==4){
						rl_am_four.setVisibility(View.VISIBLE);
						line_am4.setVisibility(View.VISIBLE);
						LessonTextView[5].setText(ll.getMain());
						if(showTime){
							LessonTimeTextView[5].setText(time[0]+"\n"+time[1]);
						}
					}else if(subString(ll.getCell(),2)==5){
						rl_am_five.setVisibility(View.VISIBLE);
						line_am5.setVisibility(View.VISIBLE);
						LessonTextView[6].setText(ll.getMain());
						if(showTime){
							LessonTimeTextView[6].setText(time[0]+"\n"+time[1]);
						}
					}
				}else if(subString(ll.getCell(),1)==3){
					if(subString(ll.getCell(),2)==1){
						rl_pm_first.setVisibility(View.VISIBLE);
						line_pm1.setVisibility(View.VISIBLE);
						LessonTextView[7].setText(ll.getMain());
						if(showTime){
							LessonTimeTextView[7].setText(time[0]+"\n"+time[1]);
						}
					}else if(subString(ll.getCell(),2)==2){
						rl_pm_second.setVisibility(View.VISIBLE);
						line_pm2.setVisibility(View.VISIBLE);
						LessonTextView[8].setText(ll.getMain());
						if(showTime){
							LessonTimeTextView[8].setText(time[0]+"\n"+time[1]);
						}
					}else if(subString(ll.getCell(),2)==3){
						rl_pm_three.setVisibility(View.VISIBLE);
						line_pm3.setVisibility(View.VISIBLE);
						LessonTextView[9].setText(ll.getMain());
						if(showTime){
							LessonTimeTextView[9].setText(time[0]+"\n"+time[1]);
						}
					}else if(subString(ll.getCell(),2)==4){
						rl_pm_four.setVisibility(View.VISIBLE);
						line_pm4.setVisibility(View.VISIBLE);
						LessonTextView[10].setText(ll.getMain());
						if(showTime){
							LessonTimeTextView[10].setText(time[0]+"\n"+time[1]);
						}
					}else if(subString(ll.getCell(),2)==5){
						rl_pm_five.setVisibility(View.VISIBLE);
						line_pm5.setVisibility(View.VISIBLE);
						LessonTextView[11].setText(ll.getMain());
						if(showTime){
							LessonTimeTextView[11].setText(time[0]+"\n"+time[1]);
						}
					}
				}else if(subString(ll.getCell(),1)==4){//晚上
					if(subString(ll.getCell(),2)==1){
						rl_night1.setVisibility(View.VISIBLE);
						line_night1.setVisibility(View.VISIBLE);
						LessonTextView[12].setText("晚上"+ll.getMain());
						if(showTime){		
							LessonTimeTextView[12].setText(time[0]+"\n"+time[1]);
						}
					}else if(subString(ll.getCell(),2)==2){
						rl_night2.setVisibility(View.VISIBLE);
						line_night2.setVisibility(View.VISIBLE);
						LessonTextView[13].setText("晚上"+ll.getMain());
						if(showTime){
							LessonTimeTextView[13].setText(time[0]+"\n"+time[1]);
						}
					}
				}
			}
		}
	}	
	/**
	 * Returns the digit at position 0, 1 or 2 of a cell code; any other position gives 0. A
	 * shorter string throws StringIndexOutOfBoundsException and a non-digit throws
	 * NumberFormatException. For "312": position 0 gives 3, 1 gives 1, 2 gives 2.
	 */
	private int subString(String l, int i) {
		int num = 0;
		if(i==0){
			l=l.substring(0, 1);
			num = Integer.parseInt(l);
			
		}
		if(i==1){
			l=l.substring(1, 2);
			num = Integer.parseInt(l);
		}
		if(i==2){
			String a = l.substring(2,3);
			num = Integer.parseInt(a);
		}
		return num;
	}

	/**
	 * Each entry's cell is a one-based index into dateId, so cell "1" writes its value into
	 * tv_mon_date and "7" into tv_sun_date; any other number throws.
	 */
	private void setDataAndWeek(ArrayList<WeekDate> weekdate) {
		for(int i = 0 ;i<weekdate.size(); i++){
			((TextView) findViewById(dateId[Integer.parseInt(weekdate.get(i).getCell())-1])).setText(weekdate.get(i).getValue());
		}
	}
	
	/**
	 * Builds the week picker with one entry per school week. The tab starts titled with the
	 * current week, and each pick closes the popup and reloads the timetable.
	 */
	private void TeacherExpandTab() {
	    viewWeek = new ViewWeek(this);
	    viewWeek.setWeeklist(getWeek());
	    viewWeek.init();
	    mWeekViewArray.add(viewWeek);
	    ArrayList<String> mTextArray = new ArrayList<String>();
	    // Uses the school's current week rather than thisWeek, which is the same value at startup.
	    mTextArray.add("第"+app.getLoginInfo().getSchool().getNowWeek()+"周");
	    weekTabView.setValue(mTextArray, mWeekViewArray,false);
	    viewWeek.setOnSelectListener(new ViewWeek.OnSelectListener() {

	      @Override
	      public void getValue(String id,String showText) {
	    	  // Closes the dropdown before anything else, even if the same week is picked again.
	    	  weekTabView.onPressBack();
	        int position = getPositon(viewWeek, mWeekViewArray);
	        // Reloads only when the picked label differs from the current tab title, so picking
	        // the shown week again sends no request.
	        if (position >= 0&&!weekTabView.getTitle(position).equals(showText)) {
	          weekTabView.setTitle(showText,position);
	          // The week number is one more than the id passed back by ViewWeek; an id of "4"
	          // requests week 5.
	          thisWeek = Integer.parseInt(id)+1;
	          teacherCoursesReq();
	        }
	      }
	    });
	  }
	
	  /**
	   * 两个滚动视图同步滚动
	   */
	  @Override
	  public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
	    // Copies one view's position to the other. The echo from that scrollTo asks for the same
	    // position back, and Android does not report a scroll that does not move, so the mirroring
	    // stops there.
	    if (scrollView == scrollView1) {
	      scrollView2.scrollTo(x, y);
	    } else if (scrollView == scrollView2) {
	      scrollView1.scrollTo(x, y);
	    }
	  }
	  
	/**
	 * 获得周信息
	 * 
	 * @return
	 */
	private ArrayList<WeekModel> getWeek() {
		ArrayList<WeekModel> items = new ArrayList<WeekModel>();
		// A local that hides the field, so "(本周)" marks the school's actual current week even
		// after another week has been picked.
		int thisWeek = app.getLoginInfo().getSchool().getNowWeek();
		// Ids run from 1 to the school's total week count; a total of 0 gives an empty list.
		for (int i = 1; i <= app.getLoginInfo().getSchool().getTotalWeek(); i++) {
			WeekModel item = new WeekModel();
			item.setId(i + "");
			if (thisWeek==i) {
				item.setName("第" + i + "周(本周)");
			}else{
				item.setName("第" + i + "周");
			}
			items.add(item);
		}
		return items;
	}
	
	/**
	 * Matches by reference, not equals; returns -1 when the view is not in the list.
	 */
	private int getPositon(View tView, ArrayList<View> mViewArray) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}
	@Override
	public void onPause() {
		super.onPause();
		// Closes the week dropdown if it is open so it is not left showing when the activity
		// returns.
		if (weekTabView != null)
			weekTabView.onPressBack();
	}

}
