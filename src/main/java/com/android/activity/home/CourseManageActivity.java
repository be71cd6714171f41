/*
 * Shows a teacher's weekly timetable on one tab and a chosen class's timetable on the other, each
 * with change-notice text beneath. onCreate binds views, fills the color queue, wires the buttons
 * and tabs, then starts asynchronous requests for the teacher timetable, the change notices and
 * the teacher's class list. The teacher-timetable callback splits entries between two grids and
 * gives each class a color in the shared map, which both grid adapters and the legend read. On the
 * class tab, picking a class from the bottom menu sets classId and requests that class's timetable
 * and notices. The callbacks share the mutable fields text, arrinfo, result and changeNotice, so
 * the last callback to run decides what is shown.
 */
package com.android.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.relation.ProvinceCityActivity;
import com.android.adapter.GridViewAdapter;
import com.android.adapter.GridViewAdapter1;
import com.android.bean.ClassBean;
import com.android.bean.CourseGridViewBean;
import com.android.bean.GetChangeCourseNoticeBean;
import com.android.bean.ParentCurriculumBean;
import com.android.bean.TeacherCurriculumBean;
import com.android.http.request.GetChangeCourseNoticeReq;
import com.android.http.request.GetClassReq;
import com.android.http.request.ParentCourseReq;
import com.android.http.request.TeacherCourseReq;
import com.android.model.GetChangeCourseNoticeInfo;
import com.android.model.OtherClassInfo;
import com.android.model.ParentCourseInfo;
import com.android.model.TeacherCourseInfo;
import com.android.widgets.ShowBottomMenu;
import com.android.util.Tools;
import com.velsavo.jujianglibs.widget.OnWheelChangedListener;
import com.velsavo.jujianglibs.widget.WheelView;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.DoNetWork.MsgCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Also acts as the wheel listener for ShowBottomMenu's pickers; onChanged dispatches on which
 * static wheel moved.
 */
public class CourseManageActivity extends ProvinceCityActivity implements
		OnWheelChangedListener {
	private ImageButton back;
	private Button submitButton;
	private GridView gridmon;
	private GridView gridafter;
	public LinearLayout llClassName;
	public LinearLayout llClassColor;
	private String week;
	private ArrayList<TeacherCourseInfo> course;
	private ArrayList<ParentCourseInfo> course1;
	private ParentCurriculumBean courseBeanParent;
	private TeacherCourseInfo courseInfomon;
	private TeacherCourseInfo courseInfoafter;
	private ArrayList<TeacherCourseInfo> coursemon;
	private ArrayList<TeacherCourseInfo> courseafter;
	private ParentCourseInfo courseInfomon1;
	private ParentCourseInfo courseInfoafter1;
	private ArrayList<ParentCourseInfo> coursemon1;
	private ArrayList<ParentCourseInfo> courseafter1;
	private TeacherCurriculumBean courseBean;
	private TextView weeks;
	public TextView textView1;
	public TextView textView2;
	public LinearLayout mycourseparent;
	public LinearLayout classcourseparent;
	public RelativeLayout mycoursetitle;
	public RelativeLayout classcoursetitle;
	/**
	 * Class id to its name and assigned color; filled only by saveData and handed to both grid
	 * adapter types, so the class grids see whatever the teacher timetable has produced so far.
	 */
	public Map<String, CourseGridViewBean> map = new HashMap<String, CourseGridViewBean>();
	/**
	 * Ten colors, filled once in onCreate. Entries are rotated to the back as classes are assigned, so order
	 * of insertion decides which class gets which color.
	 */
	public ConcurrentLinkedQueue<Integer> queue = new ConcurrentLinkedQueue<Integer>();
	public GetChangeCourseNoticeBean getchangecoursenoticeBean;
	private ArrayList<GetChangeCourseNoticeInfo> arrinfo;
	/**
	 * Notice or status text shared by every callback. The teacher-notice callback appends to its
	 * current value instead of clearing it first.
	 */
	private String text ="";
	/**
	 * Classes of the current teacher; stays empty until doNetWorkWithClass succeeds, and classInit
	 * only offers the picker when it is non-empty.
	 */
	private ArrayList<OtherClassInfo> result = new ArrayList<OtherClassInfo>();
	public View course_parentid;
	protected String[] mnumber;
	public TextView className;
	private GridView gridmon1;
	private GridView gridafter1;
	/**
	 * Bound to one notice view in init and rebound to the class tab's view in classInit, so each
	 * callback writes to whichever view is bound when it runs.
	 */
	public TextView changeNotice;
	private String classId;
	private int index;
	public RelativeLayout rlClassName;
	public TextView myClassNames;
	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_manage_activity);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		// Binds views and picks the first visible tab; when the class tab is chosen here,
		// classInit runs before the class list has arrived.
		this.init();
		// The colors must be queued before courseInfoReq's callback runs saveData, which takes
		// colors from this queue.
		this.queue.add(getResources().getColor(R.color.secondclass));
		this.queue.add(getResources().getColor(R.color.firstclass));
		this.queue.add(getResources().getColor(R.color.thirdclass));
		this.queue.add(getResources().getColor(R.color.fourthclass));
		this.queue.add(getResources().getColor(R.color.fifthclass));
		this.queue.add(getResources().getColor(R.color.sixthclass));
		this.queue.add(getResources().getColor(R.color.sevthclass));
		this.queue.add(getResources().getColor(R.color.eigthclass));
		this.queue.add(getResources().getColor(R.color.ninthclass));
		this.queue.add(getResources().getColor(R.color.tenthclass));
		this.onClick();
		// The four calls below return at once; their callbacks run later, in no fixed order.
		this.courseInfoReq();
		this.changeCourseNoticeReq();
		this.selectPro();
		this.doNetWorkWithClass();    //获取所有班级
	}
	
	/**
	 * 选择课表
	 */
	private void selectPro() {
		// Each tab label switches the visible panel and title; the class tab also reloads its
		// picker.
		textView1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setMyTable();
			}
		});

		textView2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setClassTable();
			}
		});
	}
	/**
	 * 获取所有老师任课班级
	 */
	private void doNetWorkWithClass() {
		// Asks for the classes of the logged-in user by their oper code, sending no key or auth.
		// On failure result keeps its previous value.
		GetClassReq req = new GetClassReq();
		req.teacher = app.getUserInfo().getOperCode();
		req.key = null;
		req.auth = null;
		DoNetWork doNetWork = new DoNetWork(CourseManageActivity.this,
				mHttpConfig, ClassBean.class, req,
				new MsgCallback() {

					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							ClassBean bean = (ClassBean) obj;
							result = bean.getResult();
						}
					}

				});
		doNetWork.request();
	}

	/**
	 * Moves focus, text color and background to the first tab, then shows only the teacher panel
	 * and title.
	 */
	private void setMyTable() {
		textView2.setFocusable(false);
		textView1.setFocusable(true);
		textView1.requestFocus();
		textView1.setTextColor(this.getResources().getColor(R.color.normal_blue));
		textView2.setTextColor(this.getResources().getColor(R.color.white));
		textView1.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.homeworkselect));
		textView2.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.seg_right1));
		mycourseparent.setVisibility(View.VISIBLE);
		classcourseparent.setVisibility(View.GONE);
		mycoursetitle.setVisibility(View.VISIBLE);
		classcoursetitle.setVisibility(View.GONE);
	}

	private void setClassTable() {
		textView1.setFocusable(false);
		textView2.setFocusable(true);
		textView2.requestFocus();
		textView2.setTextColor(this.getResources().getColor(R.color.normal_blue));
		textView1.setTextColor(this.getResources().getColor(R.color.white));
		textView1.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.seg_left1));
		textView2.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.homeworkselect1));
		mycourseparent.setVisibility(View.GONE);
		classcourseparent.setVisibility(View.VISIBLE);
		mycoursetitle.setVisibility(View.GONE);
		classcoursetitle.setVisibility(View.VISIBLE);
		// The class-list fetch is asynchronous, but classInit runs right away, so with an empty
		// list the label reads "暂无班级" and has no picker until the tab is selected again after the
		// list arrives.
		if(result.size()==0){
			doNetWorkWithClass();
		}
		classInit();
	}

	/**
	 * 班级课表切换页面
	 */
	private void classInit() {
		// Looks the class-tab views up again on every tab switch and rebinds changeNotice to the
		// class tab's notice view.
		gridmon1 = (GridView) findViewById(R.id.mon_GridView1);
		gridafter1 = (GridView) findViewById(R.id.after_GridView1);
		changeNotice = (TextView) findViewById(R.id.changecourse1);
		myClassNames =(TextView) findViewById(R.id.my_choose_class);
		if(result.size()==0){
			myClassNames.setText("暂无班级");
		}else{
			myClassNames.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Names are copied in result order, so a wheel position maps straight to the
					// same index in result when the selection is confirmed.
					String[] list = new String[result.size()];
					for (int i = 0; i < result.size(); i++) {
						list[i] = result.get(i).getClassName();
					}
					
					if (mnumber != null) {
						mnumber = new String[0];
					} 
					// mnumber ends up holding this list whether or not it was set before.
					mnumber = list;
					ShowBottomMenu.showMenu(CourseManageActivity.this,
							course_parentid, list, myClassNames);
					ShowBottomMenu.sa_close
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									ShowBottomMenu.popu.dismiss();
								}
							});
					ShowBottomMenu.sa_complete
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									myClassNames
											.setText(ShowBottomMenu.mpeopelnum);
									ShowBottomMenu.popu.dismiss();
									// The wheel's current position picks the class; this relies on
									// the list built above matching result's order.
									index = ShowBottomMenu.mViewDeparment
											.getCurrentItem();
								    classId = result.get(index).getClassId();
									classCourseInfoReq();
								}

							});
				}
			});
		}
	}

	/**
	 * 查询班级课表信息
	 */
	private void classCourseInfoReq() {
		// Sends the class timetable and class notice requests at once; each callback clears text
		// and changeNotice, so whichever finishes last decides the notice line. For example, an
		// empty timetable arriving after the notices replaces them with "暂无课程信息".
		ParentCourseReq req = new ParentCourseReq();
		req.classId = classId;
		DoNetWork doNetWork = new DoNetWork(CourseManageActivity.this,
				mHttpConfig, ParentCurriculumBean.class, req,
				new MsgCallback() {

					@Override
					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							courseBeanParent = (ParentCurriculumBean) obj;
							text="";
							changeNotice.setText(text);
							// Both branches call classSaveData, so the grids are rebuilt, and
							// emptied when no entries came back.
							if ((courseBeanParent.getResult() != null
									&& courseBeanParent.getResult().size() != 0)) {
								classSaveData();
							}else{
								text ="暂无课程信息";
								changeNotice.setText(text);
								classSaveData();
							}
						}
					}

				});
		doNetWork.request(true);
		
		
		GetChangeCourseNoticeReq req1 = new GetChangeCourseNoticeReq();
		req1.classId = classId;
		DoNetWork dw = new DoNetWork(CourseManageActivity.this, mHttpConfig, GetChangeCourseNoticeBean.class, req1, new MsgCallback() {
			
			@Override
			public void onResult(boolean isSuc, Object obj) {
				if(isSuc){
					GetChangeCourseNoticeBean noticeBean = (GetChangeCourseNoticeBean) obj;
					arrinfo = noticeBean.getResult();
					text="";
					changeNotice.setText(text);
					// A null value replaces the text gathered so far, and later values are
					// appended to it: values A, null, B give "暂无调课信息B  ". An empty list leaves the
					// text empty.
					for (int i = 0; i < arrinfo.size(); i++) {
						if (arrinfo.get(i).getValue() == null) {
							text = "暂无调课信息";
						} else {
							text = text + arrinfo.get(i).getValue() + "  ";
						}
					}
					changeNotice.setText(text);
				}
				
			}
		});
		dw.request();
					
	}

	/**
	 * 按上午/下午拆分班级课表并绑定到表格
	 */
	private void classSaveData() {
		// Fresh lists on each call, so a newly chosen class never mixes with the previous one.
		coursemon1 = new ArrayList<ParentCourseInfo>();
		courseafter1 = new ArrayList<ParentCourseInfo>();
		// A null result becomes an empty list, so both grids are still reset.
		course1 = courseBeanParent.getResult() != null ? courseBeanParent.getResult()
				: new ArrayList<ParentCourseInfo>();
		
		for (ParentCourseInfo info : course1) {
			// Entries with order 2 go to the first grid, all others to the second; only day, id,
			// num, order and course name are copied over.
			if (info.getOrder() == 2) {
				courseInfomon1 = new ParentCourseInfo();
				courseInfomon1.setDay(info.getDay());
				courseInfomon1.setId(info.getId());
				courseInfomon1.setNum(info.getNum());
				courseInfomon1.setOrder(info.getOrder());
				courseInfomon1.setCourseName(info.getCourseName());
				coursemon1.add(courseInfomon1);
			} else {
				courseInfoafter1 = new ParentCourseInfo();
				courseInfoafter1.setDay(info.getDay());
				courseInfoafter1.setId(info.getId());
				courseInfoafter1.setNum(info.getNum());
				courseInfoafter1.setOrder(info.getOrder());
				courseInfoafter1.setCourseName(info.getCourseName());
				courseafter1.add(courseInfoafter1);
			}

		}
		
		// The map comes from the teacher timetable; 1 and 2 tell the adapter which of the two
		// grids it fills.
		gridmon1.setAdapter(new GridViewAdapter1(map, CourseManageActivity.this,
				1, gridmon1, coursemon1));
		gridafter1.setAdapter(new GridViewAdapter1(map, CourseManageActivity.this,
				2, gridafter1, courseafter1));

	}

	/**
	 * 查询老师课表信息
	 */
	private void courseInfoReq() {
		TeacherCourseReq req = new TeacherCourseReq();
		DoNetWork doNetWork = new DoNetWork(CourseManageActivity.this,
				mHttpConfig, TeacherCurriculumBean.class, req,
				new MsgCallback() {

					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							// The new bean is replaced at once by the response object.
							courseBean = new TeacherCurriculumBean();
							courseBean = (TeacherCurriculumBean) obj;
							// A status of 1 counts as success; any other status shows a retry
							// toast and sets text, but changeNotice is not updated here.
							if (courseBean != null
									&& courseBean.getStatus() == 1) {
								if (courseBean.getResult() == null
										|| courseBean.getResult().size() == 0) {
									text = "暂无课表信息";
								} else {
									// saveData must run first, because addClassName builds the
									// legend from the map that saveData fills.
									saveData();
									addClassName();
								}
							} else {
								text = "暂无课表信息";
								Tools.showToast("获取失败，请重试",
										getApplicationContext());
							}
						}
					}

				});
		// This overload takes a loading message; the other requests here use the plain or boolean
		// overloads.
		doNetWork.request("数据加载中...");
	}
	private void changeCourseNoticeReq() {
		// No class id is set on this request, unlike the class-tab notice request.
		GetChangeCourseNoticeReq req = new GetChangeCourseNoticeReq();
		DoNetWork doNetWork = new DoNetWork(CourseManageActivity.this,
				mHttpConfig, GetChangeCourseNoticeBean.class, req,
				new MsgCallback() {

					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							getchangecoursenoticeBean = new GetChangeCourseNoticeBean();
							getchangecoursenoticeBean = (GetChangeCourseNoticeBean) obj;
							if (getchangecoursenoticeBean.getStatus()==1) {
								arrinfo = getchangecoursenoticeBean.getResult();
								// Same handling as the class-tab notices, except that text is not
								// cleared first, so anything already in it stays in front of the
								// notices.
								for (int i = 0; i < arrinfo.size(); i++) {
									if (arrinfo.get(i).getValue() == null) {
										text = "暂无调课信息";
									} else {
										text = text+arrinfo.get(i).getValue()+"   ";
									}
								}
							changeNotice.setText(text);
							}
						}
					}

				});
		doNetWork.request();
	}
	private void init() {
		back = (ImageButton) findViewById(R.id.course_header_backs);
		course_parentid = findViewById(R.id.course_parentid);
		textView1 = (TextView) findViewById(R.id.course_segLefts);
		textView2 = (TextView) findViewById(R.id.course_segRights);
		mycourseparent = (LinearLayout) findViewById(R.id.my_teachercourse);
		classcourseparent = (LinearLayout) findViewById(R.id.class_course);
		mycoursetitle = (RelativeLayout) findViewById(R.id.my_course_title);
		classcoursetitle = (RelativeLayout) findViewById(R.id.class_course_title);
		submitButton = (Button) findViewById(R.id.massgae_submit);
		this.gridmon = (GridView) findViewById(R.id.mon_GridView);
		this.gridafter = (GridView) findViewById(R.id.after_GridView);
		changeNotice = (TextView) findViewById(R.id.changecourse);

		this.weeks = (TextView) findViewById(R.id.howweeks);
		// Each tab label is shown only when check.contrastAuth accepts its code.
		if (!check.contrastAuth("114")) {
			textView1.setVisibility(View.GONE);
		} else {
			textView1.setVisibility(View.VISIBLE);
		}
		if (!check.contrastAuth("115")) {
			textView2.setVisibility(View.GONE);
		} else {
			textView2.setVisibility(View.VISIBLE);
		}
		// If the first tab is hidden, the class tab is shown even when its own label is hidden as
		// well.
		if (textView1.getVisibility() == View.VISIBLE) {
			setMyTable();
		}else{
			setClassTable();
		}

	}

	/**
	 * 设置调课和返回按钮的点击事件
	 */
	private void onClick() {
		this.submitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// course stays null until saveData runs, so the apply screen opens only after a
				// non-empty teacher timetable has loaded.
				if (course == null || course.size() == 0) {
					Tools.showToast("暂无课程信息，无法调课！", CourseManageActivity.this);
				} else {
					Intent intent = new Intent();
					intent.setClass(CourseManageActivity.this,
							CourseApplyActivity.class);
					Bundle bundle = new Bundle();
					// Passes the whole teacher timetable list as one Serializable extra under
					// "courseList".
					bundle.putSerializable("courseList", course);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			}
		});
		this.back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CourseManageActivity.this.finish();

			}
		});
	}

	

	/**
	 * 按上午/下午拆分老师课表，并为每个班级分配颜色
	 */
	private void saveData() {
		coursemon = new ArrayList<TeacherCourseInfo>();
		courseafter = new ArrayList<TeacherCourseInfo>();
		course = courseBean.getResult();
		// The week label comes from the first entry only; the caller has already checked that the
		// list is non-empty.
		this.week = String.valueOf(course.get(0).getWeek());
		weeks.setText("第" + this.week + "周");
		for (TeacherCourseInfo info : course) {
			String cid = info.getClassId();
			if (!map.containsKey(cid)) {
				// Each distinct class id takes the next color from the queue, in the order classes
				// first appear in the result; each taken color goes back to the end of the queue,
				// so colors repeat after ten classes.
				Integer c = queue.poll();
				queue.add(c);
				CourseGridViewBean bean = new CourseGridViewBean();
				bean.setClassId(cid);
				bean.setClassName(info.getClassName());
				bean.setColor(c);
				map.put(cid, bean);
			}
			// Same split as classSaveData: order 2 goes to the first grid, everything else to the
			// second, this time copying the class, time and week fields too.
			if (info.getOrder() == 2) {
				courseInfomon = new TeacherCourseInfo();
				courseInfomon.setClassId(info.getClassId());
				courseInfomon.setClassName(info.getClassName());
				courseInfomon.setCourseId(info.getCourseId());
				courseInfomon.setDay(info.getDay());
				courseInfomon.setId(info.getId());
				courseInfomon.setNum(info.getNum());
				courseInfomon.setOrder(info.getOrder());
				courseInfomon.setOrderNum(info.getOrderNum());
				courseInfomon.setTime(info.getTime());
				courseInfomon.setWeek(info.getWeek());
				coursemon.add(courseInfomon);
			} else {
				courseInfoafter = new TeacherCourseInfo();
				courseInfoafter.setClassId(info.getClassId());
				courseInfoafter.setClassName(info.getClassName());
				courseInfoafter.setCourseId(info.getCourseId());
				courseInfoafter.setDay(info.getDay());
				courseInfoafter.setId(info.getId());
				courseInfoafter.setNum(info.getNum());
				courseInfoafter.setOrder(info.getOrder());
				courseInfoafter.setOrderNum(info.getOrderNum());
				courseInfoafter.setTime(info.getTime());
				courseInfoafter.setWeek(info.getWeek());
				courseafter.add(courseInfoafter);
			}

		}

		// Both grids share the color map, so a class has the same color in each.
		gridmon.setAdapter(new GridViewAdapter(map, CourseManageActivity.this,
				1, gridmon, coursemon));
		gridafter.setAdapter(new GridViewAdapter(map, CourseManageActivity.this,
				2, gridafter, courseafter));
	}

	/**
	 * 显示各班级名称及其对应颜色
	 */
	private void addClassName() {
		this.llClassName = (LinearLayout) findViewById(R.id.courseclassname1);
		this.llClassColor = (LinearLayout) findViewById(R.id.courseclasscolor1);
		// HashMap iteration order is not the order classes were seen, so legend rows may not
		// follow color-assignment order. Each call appends rows without clearing old ones.
		Iterator<CourseGridViewBean> itr = map.values().iterator();
		while (itr.hasNext()) {
			llClassName = (LinearLayout) findViewById(R.id.courseclassname1);
			llClassColor = (LinearLayout) findViewById(R.id.courseclasscolor1);
			TextView className = new TextView(CourseManageActivity.this);
			TextView classColor = new TextView(CourseManageActivity.this);
			// The swatch holds fixed text drawn transparent, so every color cell wraps to the same
			// text width and only its background shows.
			classColor.setText("1年1班");
			classColor.setTextColor(Color.TRANSPARENT);
			LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			p.gravity = Gravity.CENTER;
			// The name and swatch rows get equal vertical margins so the two columns line up row
			// by row.
			p.setMargins(0, 5, 0, 5);
			LayoutParams p1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			p1.setMargins(0, 5, 0, 5);
			CourseGridViewBean bean = itr.next();
			className.setTextSize(Float.parseFloat("12"));
			classColor.setTextSize(Float.parseFloat("12"));
			className.setTextColor((Color.BLACK));
			className.setText(bean.getClassName());
			classColor.setBackgroundColor(bean.getColor());
			classColor.setPadding(0, -2, 0, -2);
			llClassColor.addView(classColor, p1);
			llClassName.addView(className, p);
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The province and city wheels refresh their dependent wheels; the department wheel, used
		// by the class picker, calls upData.
		if (wheel == ShowBottomMenu.mViewProvince) {
			ShowBottomMenu.updateCities(CourseManageActivity.this);
		} else if (wheel == ShowBottomMenu.mViewCity) {
			ShowBottomMenu.updateAreas(CourseManageActivity.this);
		} else if (wheel == ShowBottomMenu.mViewDistrict) {
			// The district name is read at index newValue from the current city's array, and the
			// zip code is then looked up by that name.
			ShowBottomMenu.mCurrentDistrictName = ShowBottomMenu.mDistrictDatasMap
					.get(ShowBottomMenu.mCurrentCityName)[newValue];
			ShowBottomMenu.mCurrentZipCode = ShowBottomMenu.mZipcodeDatasMap
					.get(ShowBottomMenu.mCurrentDistrictName);
		} else if (wheel == ShowBottomMenu.mViewDeparment) {
			ShowBottomMenu.upData();
		}
	}

}
