/*
 * Shows a seating chart for a class period, lets the teacher mark each student's attendance, and
 * posts the marks to the server. getCurrentClass loads the day's course list. getCurseCom picks a
 * default course, and requestClassData then loads that course's seats into initSeat, which builds
 * rows through fillSeatView. Each seat view carries its WorkInfo as a tag, and seat clicks write
 * the chosen local status into it. saveCall reads those tags back, groups student ids by server
 * status code and submits them. courseInfos, currentCall, row and workgetter must all come from
 * the latest successful loads before saveCall runs.
 */
package com.android.activity.classcall;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.TitleTopActivity;
import com.android.activity.classcall.bean.CourseBean;
import com.android.activity.classcall.bean.CourseInfo;
import com.android.activity.classcall.bean.UpCallBean;
import com.android.activity.classcall.bean.WorkBean;
import com.android.activity.classcall.bean.WorkInfo;
import com.android.activity.classcall.bean.Workgetter;
import com.android.http.reply.ClassCallReq;
import com.android.http.reply.GetOutWorkInfoReq;
import com.android.http.reply.SaveCallNameReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.ActionSheetDialog;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ImageUtils;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 课堂点名
 */
public class ClassCallActivity extends TitleTopActivity implements
		CompoundButton.OnCheckedChangeListener, Runnable, View.OnClickListener {

	public EduBar eb;
	
	/**
	 * Local attendance codes. They index RES and are what WorkInfo.setWrok stores. They differ
	 * from the server codes: convertLoacalStatus and the switch in initSeat translate between the
	 * two.
	 */
	protected static final int NORMAL=0;
	protected static final int SHIJIA=1;
	protected static final int CHIDAO=2;
	protected static final int ZAOTUI=3;
	protected static final int QUEQIN=4;
	protected static final int BINGJIA=5;
	
	/**
	 * Number of random jumps before the draw stops. run checks time against it, so it runs
	 * TOTALCOUNT + 1 times (21 with 20).
	 */
	protected static final int TOTALCOUNT=20;

	protected LinearLayout container;

	/**
	 * Row count of the latest successful seat load. saveCall walks exactly this many row views.
	 */
	protected int row;

	protected LinearLayout leftParent;
	protected Button submit;
	protected RadioButton shijia, chidao, zaotui, queqin, bingjia;
	protected TextView className;
	protected TextView classStatus;
	/**
	 * Status that ImageViewClick applies to an unmarked seat. While it stays NORMAL, tapping a
	 * seat leaves it normal.
	 */
	protected int currentStatus = NORMAL;
	/**
	 * Largest zero-based column seen by initSeat. It is only ever raised and never reset between
	 * loads.
	 */
	protected int column = -1;
	/**
	 * Sends submit clicks to startRandom instead of saveCall. Every assignment shown sets it to
	 * false.
	 */
	protected boolean randomCall = false;
	/**
	 * Counts steps of the random draw. It goes back to 0 when the draw ends or the activity is
	 * destroyed.
	 */
	protected int time = 0;
	/**
	 * Index into courseInfos of the last ended course whose isCallName is "0". The reminder
	 * dialog's make-up button reloads this course.
	 */
	protected int currentBudianm = -1;
	/**
	 * The last "which" value picked in the course sheet (1-based), passed back so the sheet can
	 * mark it; -1 before any pick.
	 */
	protected int selectIndex = -1;
	protected List<CourseInfo> courseInfos = new ArrayList<CourseInfo>();

	/**
	 * Seat backgrounds indexed by the local status constants, for example RES[CHIDAO] for status
	 * 2.
	 */
	protected static final int RES[] = { R.drawable.seat_normal, 
		R.drawable.seat_shijia_big,
		R.drawable.seat_chidao_big,
		R.drawable.seat_zaotui_big, R.drawable.seat_queqin_big,
		R.drawable.seat_bingjia_big
		};
	/**
	 * Index into courseInfos of the course being shown. saveCall takes the class, section and
	 * course ids from it.
	 */
	protected int currentCall = 0;
	/**
	 * A seat address for the random draw: x is the child index of a row in container, and y is the
	 * child index inside that row, where 0 is the row label.
	 */
	public class Corr {
		public int x, y;
	}
	
	
	/**
	 * True only when the selected course has section status 2 (in class).
	 */
	public boolean isClassin=false;
	protected List<Corr> corrs = new ArrayList<Corr>();
	/**
	 * Set once the teacher answers the missed-call reminder, so later runs of getCurseCom do not
	 * show it again.
	 */
	private boolean isCheck = false;
	private RelativeLayout rlMang;
	private ScrollView mScrollView;

	/**
	 * Binds the views, registers this activity as the listener for the five status radios, the
	 * course title and submit, and starts the course-list request. Seats are drawn only after that
	 * request and a later seat request both succeed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_class_call);
		setTheme(android.R.style.Theme_DeviceDefault_Light);

		eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		eb.setTitle("课堂点名");
		container = (LinearLayout) findViewById(R.id.container);
		leftParent = (LinearLayout) findViewById(R.id.leftParent);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		shijia = (RadioButton) findViewById(R.id.shijia);
		bingjia=(RadioButton) findViewById(R.id.bingjia);
		
		chidao = (RadioButton) findViewById(R.id.chidao);
		zaotui = (RadioButton) findViewById(R.id.zaotui);
		queqin = (RadioButton) findViewById(R.id.queqin);
		className = (TextView) findViewById(R.id.className);
		classStatus = (TextView) findViewById(R.id.classStatus);
		rlMang = (RelativeLayout) findViewById(R.id.rl_heardmsg);
		mScrollView = (ScrollView) findViewById(R.id.sv_seat);
		className.setOnClickListener(this);
		shijia.setOnCheckedChangeListener(this);
		chidao.setOnCheckedChangeListener(this);
		zaotui.setOnCheckedChangeListener(this);
		queqin.setOnCheckedChangeListener(this);
		bingjia.setOnCheckedChangeListener(this);

		getCurrentClass();
		rlMang.setOnClickListener(new View.OnClickListener() {
			 @Override
			   public void onClick(View v) {
			    showMenuMsg(rlMang);
			   }
			  });
		eb.mBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClassCallActivity.this.finish();
			}
		});
	}

	/**
	 * Rebuilds the grid from the top down. For row = 3, children 0, 1 and 2 of container are
	 * labelled 3, 2 and 1. Each row view holds the label at child 0 and eight seats at children 1
	 * to 8.
	 */
	public void fillSeatView(int row) {
 
		container.removeAllViews();
		for (int i = row; i > 0; i--) {
			LinearLayout horizontal = new LinearLayout(this);
			android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
					(int) (21 * Tools.getDensity(this)),
					LinearLayout.LayoutParams.MATCH_PARENT);
			lp.rightMargin = 10;
			horizontal.setGravity(Gravity.CENTER);

			TextView tv = new TextView(this);
			tv.setText(i + "");
			// A single row gets a fully rounded label. Otherwise the top row is rounded at the
			// top, row 1 at the bottom, and middle rows get a flat colour.
			if (row == 1) {
				tv.setBackgroundResource(R.drawable.class_round);
			} else if ( i== row) {

				tv.setBackgroundResource(R.drawable.class_round_top);
			} else if (i == 1) {
				tv.setBackgroundResource(R.drawable.class_round_bottom);
			} else {

				tv.setBackgroundColor(Color.parseColor("#00abed"));
			}

			tv.setTextColor(Color.parseColor("#ffffffff"));
			tv.setGravity(Gravity.CENTER);
			horizontal.addView(tv, lp);

			for (int j = 8; j > 0; j--) {

				TextView imv = new TextView(this);
				imv.setBackgroundResource(R.drawable.seat_normal);
				int margin = 10;
				imv.setPadding(margin, margin, margin, margin);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						(int) (48 * Tools.getDensity(this)),
						(int) (44 * Tools.getDensity(this)));
				params.leftMargin = 10;
				params.rightMargin = 10;
				params.topMargin = 10;
				params.bottomMargin = 10;
				horizontal.setOrientation(LinearLayout.HORIZONTAL);
				imv.setGravity(Gravity.CENTER);
				horizontal.addView(imv, params);
				imv.setTextSize(2, 10);
				imv.setTextColor(Color.BLACK);
			}

			container.addView(horizontal);
			// Keeps the view scrolled to the bottom so row 1 stays visible.
			mScrollView.fullScroll(ScrollView.FOCUS_DOWN);//输入滚动到最下面
		}
	}

	/**
	 * Puts each student from the response on the grid, labels the seat with their name and makes
	 * it tappable. X must lie in 1..maxRow and Y in 1..8, or the child lookup returns null.
	 */
	public void initSeat(Workgetter getter, String isSave) {
		fillSeatView(getter.getMaxRow());
		int count = getter.getOutWorkList().size();
		for (int i = 0; i < count; i++) {
			WorkInfo info = getter.getOutWorkList().get(i);
			// Starts every student as NORMAL, so any status code not matched below leaves the seat
			// normal.
			info.setWrok(NORMAL);
			int row =info.getX()-1;
			int col =info.getY()-1;
			if (column < col) {
				column = col;
			}
			// Rows are stored top-down, so the server row X maps to child maxRow − X. For maxRow =
			// 5, X = 5 maps to child 0 and X = 1 maps to child 4.
			ViewGroup view = (ViewGroup) container.getChildAt( getter.getMaxRow()-row-1);
			// Adds one to skip the row label at child 0, so Y = 1 maps to child 1.
			TextView imv = (TextView) view.getChildAt(col + 1 );
			System.out.println(imv+"----imv");
			imv.setText(info.getUserName()+"");
			imv.setOnClickListener(new ImageViewClick());
			// Maps server codes to local ones: 2 to CHIDAO, 3 to SHIJIA, 4 to QUEQIN, 5 to ZAOTUI,
			// 6 to BINGJIA. This is the reverse of convertLoacalStatus.
			switch (info.getStatus()) {
			case 2:
				imv.setBackgroundResource(RES[CHIDAO]);
				info.setWrok(CHIDAO);
				break;
			case 3:
				imv.setBackgroundResource(RES[SHIJIA]);
				info.setWrok(SHIJIA);
				break;
			case 4:
				imv.setBackgroundResource(RES[QUEQIN]);
				info.setWrok(QUEQIN);
				break;
			case 5:
				imv.setBackgroundResource(RES[ZAOTUI]);
				info.setWrok(ZAOTUI);
				
				break;
			case 6:
				imv.setBackgroundResource(RES[BINGJIA]);
				info.setWrok(BINGJIA);
				break;
			default:
				break;
			}
			// The tag is the only record of a seat's student and status. saveCall and
			// ImageViewClick both read it from here.
			imv.setTag(info);
		}

	}

	/**
	 * Reacts only to a radio becoming checked. Any checked radio other than the four tested first
	 * is taken as QUEQIN.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {
			if (buttonView == shijia) {
				currentStatus = SHIJIA;
			} else if (buttonView == chidao) {
				currentStatus = CHIDAO;
			} else if (buttonView == zaotui) {
				currentStatus = ZAOTUI;
			} else if (buttonView == bingjia){
				currentStatus = BINGJIA;
			}else {

				currentStatus = QUEQIN;
			}
		}

	}

	/**
	 * Lists every course in the sheet. Courses whose section status is "4" show only the class
	 * name with a no-class mark.
	 */
	protected void showSelectDialog() {
		ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
		dialog.setTitle("请选择课节\t");
		int count=courseInfos.size();
		for(int i=0;i<count;i++){
			dialog.addSheetItem("4".equals(courseInfos.get(i).getSectionStatus())?courseInfos.get(i).getClassName()+" 无课":courseInfos.get(i).getClassName()+"  "+courseInfos.get(i).getSectionName()+" "+courseInfos.get(i).getCourseName(),null,new ItemLisstener());	
		}
		dialog.setSelectIndex(selectIndex);
		dialog.show();
	}

	/**
	 * Called with the sheet's 1-based position, so which = 1 selects courseInfos[0]. It loads the
	 * seats, then sets the submit button for status 1 (not started, disabled), 3 (ended, make-up
	 * call), 4 (no course, hidden) or any other value (in class).
	 */
	public void onClassSelected(int which) {
		int index = which - 1;
		requestClassData(courseInfos.get(index).getClassId(), courseInfos.get(index).getSectionId(), courseInfos.get(index).getIsCallName());
		className.setText(courseInfos.get(index).getClassName()+" "+courseInfos.get(index).getSectionName()+" "+courseInfos.get(index).getCourseName());
		int status=Integer.parseInt(courseInfos.get(index).getSectionStatus());
		if (status == 1) {
			classStatus.setText("未开始");
			submit.setEnabled(false);
 			container.setEnabled(false);
 			submit.setVisibility(View.VISIBLE);
 			submit.setTextColor(Color.parseColor("#55FFFFFF"));
 			randomCall=false;
 			isClassin=false;
		} else if(status == 3){
			classStatus.setText("课堂结束");
			submit.setTextColor(Color.parseColor("#FFFFFFFF"));
			submit.setVisibility(View.VISIBLE);
 			submit.setText("补点名");
 			submit.setEnabled(true);
 			container.setEnabled(true);
 			randomCall=false;
 			isClassin=false;
		}else if(status == 4){
			classStatus.setText("无课程");
			submit.setVisibility(View.GONE);
			container.setEnabled(false);
			randomCall=false;
			isClassin=false;
			
		}else {
			classStatus.setText("课堂中");
			submit.setEnabled(true);
			submit.setVisibility(View.VISIBLE);
			container.setEnabled(true);
			submit.setTextColor(Color.parseColor("#FFFFFFFF"));
			randomCall=false;
			isClassin=true;
		}
		// setBtn overrides the label set above. Status 3 gives the make-up text and every other
		// status gives the save text.
		setBtn(index);
		currentCall = index;
	}

	protected void setBtn(int index) {
		if (StringUtil.parseInt(courseInfos.get(index).getSectionStatus())==3) {
			submit.setText("补点名");
		}else {
			submit.setText("保存点名");
		}
	}

	/**
	 * Fetches the seat layout for one class and section. On success it draws the seats and keeps
	 * maxRow and the getter for saveCall. It does nothing when the request fails.
	 */
	public void requestClassData(String classid,String sectionid,final String isSave) {
		GetOutWorkInfoReq req = new GetOutWorkInfoReq();
		req.classId=classid;
		req.sectionId=sectionid;
		req.setSign(SignGetter.getSign(req));
		new DoNetWork(this, mHttpConfig, WorkBean.class, req, new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean isSuccess, Object data) {
				if (isSuccess) {
					initSeat(((WorkBean) data).getResult(), isSave);
					row=((WorkBean) data).getResult().getMaxRow();
					workgetter=((WorkBean) data).getResult();
				}
			}
		}).request("加载中...");
	}
	/**
	 * Source of the grade id and name sent by saveCall. It is null until a seat load succeeds.
	 */
	protected Workgetter workgetter;
	
	
	protected void getCurrentClass(){
		ClassCallReq req = new ClassCallReq();

		req.setSign("");
		new DoNetWork(this, mHttpConfig, CourseBean.class, req, new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean isSuccess, Object data) {
				if (isSuccess) {
					CourseBean courseBean = ((CourseBean) data);
					// Replaces the course list with the "sectionList" entry of the result map,
					// then chooses which course to show.
					courseInfos =courseBean.getResult().get("sectionList");
					getCurseCom();
				}
			}
		}).request("加载中...");
	}



	/**
	 * Shows the first course with status "2" and stops. If the loop reaches the last course
	 * without finding one, it loads course 0 instead. Before that it offers a reminder when some
	 * ended course has isCallName "0" and the reminder has not been answered.
	 */
	public void getCurseCom() {
			boolean hasCallName=false;
			courseInfos.iterator();
			// An empty list hides the title and submit. The loop below then does not run.
			if (courseInfos.size()==0) {//暂时用这种方法来判断当天无课程
				className.setVisibility(View.INVISIBLE);
				classStatus.setText("无课程");
				submit.setVisibility(View.GONE);
			} 
			int count=courseInfos.size();
			for (int a=0;a<count;a++) {
				CourseInfo courseInfo=courseInfos.get(a);
				
				if ("2".equals(courseInfo.getSectionStatus())) {  //课堂中
					className.setText(courseInfo.getClassName()+"  "+courseInfo.getSectionName()+" "+courseInfo.getCourseName());
					requestClassData(courseInfo.getClassId(),courseInfo.getSectionId(),courseInfo.getIsCallName());
					currentCall=a;
					classStatus.setText("课堂中");
					isClassin=true;
					className.setEnabled(true); //加上此句使className可点击
					submit.setEnabled(true);
					submit.setTextColor(Color.parseColor("#FFFFFFFF"));
					break;
				}else if ("3".equals(courseInfo.getSectionStatus())&&"0".equals(courseInfo.getIsCallName())) {
					currentBudianm=a;
					hasCallName=true;
				}
				// Reached only when no course had status "2", because that branch breaks first.
				if(a==count-1){
					if (hasCallName && !isCheck) {
						AlertDialog dialog = new AlertDialog(this);
						dialog.builder();
						dialog.setTitle("提示");
						dialog.setMsg("老师您好，今日有课程尚未点名哦~");
						dialog.setCancelable(false);
						dialog.setPositiveButton("补点名", new View.OnClickListener() {

							@Override
							public void onClick(View paramView) {
								isCheck = true;
								requestClassData(courseInfos.get(currentBudianm).getClassId(), courseInfos.get(currentBudianm).getSectionId(),
										courseInfos.get(currentBudianm).getIsCallName());
								className.setText(courseInfos.get(currentBudianm).getClassName() + " "
										+ courseInfos.get(currentBudianm).getSectionName() + " " + courseInfos.get(currentBudianm).getCourseName());
								currentCall = currentBudianm;
								classStatus.setText("课堂结束");
								submit.setText("补点名");
								submit.setEnabled(true);
								submit.setTextColor(Color.parseColor("#FFFFFFFF"));
							}
						});
						dialog.setNegativeButton("暂不点名", new View.OnClickListener() {

							@Override
							public void onClick(View paramView) {
								isCheck = true;
							}
						});
						dialog.show();
					}
					// Runs even while the reminder is open. Choosing the make-up button then
					// issues a second load for currentBudianm, which replaces this one on screen
					// once it returns.
					requestClassData(courseInfos.get(0).getClassId(), courseInfos.get(0).getSectionId(),
							courseInfos.get(0).getIsCallName());
					className.setText(courseInfos.get(0).getClassName() + courseInfos.get(0).getSectionName() + " "
							+ courseInfos.get(0).getCourseName());
					currentCall = 0;
					int status = Integer.parseInt(courseInfos.get(0).getSectionStatus());
					if (status == 1) {
						classStatus.setText("未开始");
						submit.setEnabled(false);
						submit.setTextColor(Color.parseColor("#55FFFFFF"));
					} else if (status == 4) {
						classStatus.setText("无课程");
						submit.setVisibility(View.GONE);
					} else {
						classStatus.setText("课堂结束");
						submit.setEnabled(true);
						submit.setTextColor(Color.parseColor("#FFFFFFFF"));
					}
				
				}
			}
	}

	protected static final int JUMPTIME = 150;

	/**
	 * Locks submit and runs the first step of the draw at once. Later steps are spaced by the
	 * handler.
	 */
	public void startRandom() {
		submit.setEnabled(false);
		submit.setTextColor(Color.parseColor("#55FFFFFF"));
		handler.post(this);
	}

	/**
	 * Each empty message re-posts run after JUMPTIME ms (150), so a full draw of 21 steps takes
	 * about 3 seconds.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			handler.postDelayed(ClassCallActivity.this, JUMPTIME);
		}

	};

	/**
	 * Seat highlighted by the previous draw step. Its background is reset before the next pick.
	 */
	protected TextView tmpImv;

	/**
	 * Each step resets the previous seat, picks a random Corr and paints that seat with the late
	 * background as a highlight. After TOTALCOUNT re-posts it unlocks submit and passes the final
	 * seat to randomEnd. That seat is null if the chosen Corr was out of range. The draw ends at
	 * once when corrs is empty.
	 */
	@Override
	public void run() {
		if (corrs.size() == 0) {
			return;
		}
		if (tmpImv != null) {
			changeViewBg(tmpImv, -5329485);
		}
		Random random = new Random();
		int index = random.nextInt(corrs.size());
		int x = corrs.get(index).x;
		int y = corrs.get(index).y;
		LinearLayout ll = (LinearLayout) container.getChildAt(x);
		TextView imv = null;
		if (ll != null) {
			imv = (TextView) ll.getChildAt(y);
			if (imv != null) {
				imv.setBackgroundResource(R.drawable.seat_chidao_big);
				tmpImv = imv;
			}
		}
		if (time < TOTALCOUNT) {
			handler.sendEmptyMessage(0);
			time++;
		} else {
			time = 0;
			submit.setEnabled(true);
			submit.setTextColor(Color.parseColor("#FFFFFFFF"));
			randomEnd(imv);
		}

	}

	/**
	 * Hook for the seat chosen by the draw. It does nothing here.
	 */
	protected void randomEnd(TextView imv) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any pending run so the draw does not touch views after destroy.
		handler.removeCallbacks(this);
		time = 0;
	}

	/**
	 * Collects every tagged seat's converted status and user id into two parallel comma lists.
	 * add2List groups them, and the groups are sent as JSON. With no tagged seats, substring(0,
	 * -1) throws and onClick swallows the error, so nothing is sent.
	 */
	protected void saveCall() {
		String statuses = "";
		String userIds = "";
		for (int i = 0; i < row; i++) {
			ViewGroup view = (ViewGroup) container.getChildAt(i);
			for (int j = 1; j < 9; j++) {
				TextView tv = (TextView) view.getChildAt(j);
				if (tv.getTag() != null) {
					WorkInfo info = (WorkInfo) tv.getTag();
					int work = info.getWrok();
					String id = info.getUserId();
					statuses += convertLoacalStatus(work) + ",";
					userIds += id + ",";
				}
				
			}
		}
		String status = statuses.substring(0, statuses.length() - 1);
		String userId = userIds.substring(0, userIds.length() - 1);
		// Example: statuses "1,2,1" and users "a,b,c" give bucket 0 = ",a,c" and bucket 1 = ",b".
		List<String> list = add2List(status, userId);
		List<UpCallBean> beans=new ArrayList<UpCallBean>();
		int huan=list.size();
		for (int l = 0; l < huan; l++) {
			String str=list.get(l);
			
			// Empty buckets are skipped. For ",a,c" at l = 0, the leading comma is cut, giving ids
			// "a,c" with status "1".
			if (!str.equals("")) {
				String otherUserId = str.substring(1);
				String realStatus = ""+(l+1);
				UpCallBean uBean=new UpCallBean();
				uBean.setStatus(realStatus);
				uBean.setStuIds(otherUserId);
				beans.add(uBean);
			}
		}
		
		// 按状态分组的UpCallBean列表转成Json后提交
		Gson gson=new Gson();
		
		SaveCallNameReq req=new SaveCallNameReq();
		req.classId = courseInfos.get(currentCall).getClassId();
		req.sectionId = courseInfos.get(currentCall).getSectionId();
		req.courseId = courseInfos.get(currentCall).getCourseId();
		req.className = courseInfos.get(currentCall).getClassName();
		req.gradeId = workgetter.getGradeId();
		req.gradeName = workgetter.getGradeName();
		req.attendList=gson.toJson(beans);
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuccess, Object data) {
						if (isSuccess) {
							ZhuGeUtil.recordUserEvent("点名成功");
							Toast.makeText(ClassCallActivity.this, "保存成功",Toast.LENGTH_SHORT).show();
						}
					}
				}).request("正在保存，请稍候");
	}

	/**
	 * Groups user ids into six buckets, one for each server status 1 to 6, by appending ",id" to
	 * bucket status − 1. Both lists must have the same length and each status must lie in 1..6, or
	 * the lookup fails.
	 */
	protected List<String> add2List(String s, String s1) {
		String[] str = s.split(",");// numofstatus
		String[] str1 = s1.split(",");// numofUserIds

		List<String> temp = new ArrayList<String>();

		temp.add("");
		temp.add("");
		temp.add("");
		temp.add("");
		temp.add("");
		temp.add("");

		int length = str.length;
		for (int i = 0; i < length; i++) {

			int status = Integer.parseInt(str[i]) - 1;

			String userId = str1[i];
			String s2 = temp.get(status);
			s2 += ("," + userId);
			temp.set(status, s2);
		}
		return temp;
	}

	/**
	 * Shared by the course title and submit. Seat taps and the header use their own listeners.
	 */
	@Override
	public void onClick(View v) {
		if (v == className) {
			showSelectDialog();
		} else if (randomCall) {
			startRandom();
		} else {
			// Any exception from saveCall is swallowed, so a failed build ends silently.
			try {
				saveCall();
			} catch (Exception e) {
				
			}
		}
	}

	/**
	 * Replaces the seat background with the seat_normal bitmap passed through
	 * ImageUtils.getAlphaBitmap with the given filter value.
	 */
	protected void changeViewBg(View imv, int colorFilter) {
		Bitmap test = ImageUtils.getAlphaBitmap(
				((BitmapDrawable) getResources()
						.getDrawable(R.drawable.seat_normal)).getBitmap(),
				colorFilter);
		imv.setBackgroundDrawable(new BitmapDrawable(test));
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	/**
	 * Records the picked position after loading it, so the next sheet can show it as selected.
	 */
	public class ItemLisstener implements ActionSheetDialog.OnSheetItemClickListener {
		@Override
		public void onClick(int which) {
			onClassSelected(which);
			selectIndex = which;
		}
	}

	/**
	 * Toggles a seat: a marked seat goes back to NORMAL, and a normal seat takes currentStatus.
	 * The tag holds the same WorkInfo, so the change is what saveCall later reads.
	 */
	public class ImageViewClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			WorkInfo info=(WorkInfo) v.getTag();
			int index=Integer.valueOf(info.getWrok());
			if (index!=NORMAL) {
				info.setWrok(NORMAL);
				v.setTag(info);
				v.setBackgroundResource(RES[NORMAL]);
			}else {
				info.setWrok(currentStatus);
				v.setTag(info);
				v.setBackgroundResource(RES[currentStatus]);
			}
			
		}
	}
	
	/**
	 * Maps local codes to server codes: NORMAL to 1, CHIDAO to 2, SHIJIA to 3, QUEQIN to 4, ZAOTUI
	 * to 5, BINGJIA to 6. Any unknown value also gives 1.
	 */
	protected int convertLoacalStatus(int status){
		switch (status) {
		case NORMAL:
			return 1;
		case CHIDAO:
			return 2;
		case SHIJIA:
			return 3;
		case QUEQIN:
			return 4;
		case ZAOTUI:
			return 5;
		case BINGJIA:
			return 6;
		default:
			break;
		}
		return 1;
	}
}
