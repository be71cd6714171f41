/*
 * Lists a class's students for daily performance evaluation, split into not-yet-evaluated and
 * evaluated groups, and lets the teacher submit an evaluation or view a stored one. onCreate reads
 * the class id from the intent and calls classInfoReq. Its response goes to saveData, which splits
 * the students by isAppraise and shows the not-evaluated list through addInformation. Tapping a
 * student row resolves studentId and appraiseId by display name, then either opens the input
 * dialog whose submit calls sendPro, or calls getPro to fetch and show the stored evaluation
 * read-only. The fields studentId, appraiseId, performance and protext carry state from the row
 * click through the dialog into the request, and a successful send calls classInfoReq again to
 * rebuild the lists.
 */
package com.android.activity.studentmanage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.adapter.AllStudentInformationAdapter;
import com.android.bean.DayPerforInfoBean;
import com.android.bean.GetStudentPerformanceBean;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.android.http.request.DayPerforInfoReq;
import com.android.http.request.GetStudentPerformanceReq;
import com.android.http.request.SendPerforReq;
import com.android.model.DayPerforInfo;
import com.android.pinyin.AssortView;
import com.velsavo.jujianglibs.util.EduBar;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.util.ArrayList;

/**
 * 老师对学生的日常评价activity  在班级人数下
 */
public class DayPerforActivity extends BaseActivity{
	/**
	 * Message codes for mhandler; each value 0–6 selects one branch of the switch in
	 * handleMessage.
	 */
	public static final int MSG_SUCCESS = 0;
	public static final int MSG_SUCCESS_NOTDATA = 1;
	public static final int MSG_SEND_FAILURE = 2;
	public static final int MSG_SEND_SUCCEESS = 3;
	public static final int MSG_SEE_SUCCEESS = 4;
	public static final int MSG_SEE_FAILURE = 5;
	public static final int MSG_NOT_NETWORK = 6;
	private String Text; // 老师对学生的评价内容
 	private int aplise;  // 老师对学生的评价
 	private String studentId; // 被评学生的id
 	public GetStudentPerformanceBean getstudentperformancebean; // 根据评价Id获取的评价
 	public DayPerforInfoBean dayPerforInfoBean;                 // 获取评数据信息，用于数据的提取
 	/**
 	 * dayPerforInfoBean1 receives the students with isAppraise == 1 and dayPerforInfoBean2 the
 	 * rest. saveData replaces only their result lists, so the same two bean objects are reused on
 	 * every refresh.
 	 */
 	public DayPerforInfoBean dayPerforInfoBean1=new DayPerforInfoBean();
 	public DayPerforInfoBean dayPerforInfoBean2=new DayPerforInfoBean();
 	private AssortView assortView;
	 DayPerforInfo DayPerforIn;
	 DayPerforInfo DayPerforIn1;
	 /**
	  * Set to 1 when 优 is chosen and to 3 when 一般 is chosen; showDialog resets it to 1. It is sent
	  * as SendPerforReq.performance and also tells textWatcher which saved text to clear.
	  */
	 private int performance=1;              //评价等级
	/**
	 * arr holds the raw server list; arr1 and arr2 are created anew on each saveData call.
	 */
	private ArrayList<DayPerforInfo> arr,arr1,arr2;   //用于存储后台传过来的值
    private RadioButton rbPerfect, rbGeneral;
    public AllStudentInformationAdapter adapter;
	private ExpandableListView eListView;
	private AllStudentInformationAdapter informationAdapter;   // 用于处理未和已评
	private Button butSure;
	private Button butSureLook ;
	public TextView textView1, textView2, textEvaluation; //textEvaluation用于表现表现程度；textView1，textView2为未评已评控制
	private String classId;  //班级ID
	private String  className;  //班级名字
	private String  appraiseId;   //评数ID
	/**
	 * textgen and textpro keep the text typed under each level, so switching radio buttons can
	 * swap that text back into the box.
	 */
	private String textgen;                //选择“一般”时输入框中输入的内容
	private String textpro;                //选择“优”时输入框中输入的内容
	private String protext;                //点确定后发送的评价内容
	private EditText edText;
	private EditText lookedText;
	private AlertDialog dialog;
	private ProgressDialog progressDialog;
	private ResultBean resultbean;  // 老师对学生进行日常评价，若成功则为1，若失败则为其他
	/**
	 * t1 is set as the hint when 优 is chosen and t2 when 一般 is chosen. When the box is left empty,
	 * the hint is sent as the evaluation text.
	 */
	private String t1 = "\u4eca\u5929\u8868\u73b0\u4e0d\u9519\uff0c\u7ee7\u7eed\u4fdd\u6301\u54e6";
	private String t2 = "\u4eca\u5929\u8868\u73b0\u4e00\u822c\uff0c\u8fd8\u5f97\u7ee7\u7eed\u52a0\u6cb9\u54e6";

	public TextView textViewdata ;  //用于当数据无时提示无数据
	/**
	 * 通过Handler处理控件显示施加评价的返回状态，及评价内容
	 */
	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Rebuilds the lists from dayPerforInfoBean, so that bean must already hold a
			// response.
			case MSG_SUCCESS:
				saveData();
				if(dayPerforInfoBean.getResult().size()==1){
					dayPerforInfoBean.getResult().size();
				}
				break;
			case MSG_SUCCESS_NOTDATA:
				textViewdata.setVisibility(View.VISIBLE);
				break;
			case MSG_SEND_FAILURE: // 根据handler中返回状态显示来判断老师对学生评价是否成功
				Toast.makeText(DayPerforActivity.this, "发送失败", 1)
						.show();
				break;
			// Mirrors the success path in sendPro's callback: it reloads the class data so the
			// student moves between lists.
			case MSG_SEND_SUCCEESS:
				Toast.makeText(DayPerforActivity.this, "发送成功", 1)
				.show();
				classInfoReq();
				informationAdapter.notifyDataSetChanged();
				break;
			// Reads the fetched evaluation and opens the read-only dialog (type 1) with its text
			// and level.
			case MSG_SEE_SUCCEESS:
				// 根据handler中返回状态显示来获取老师对被评学生评价的内容，评价等级
				Text = getstudentperformancebean.getResult().getText();
				aplise = getstudentperformancebean.getResult().getAppraise();
				showDialog(DayPerforActivity.this, R.layout.show_prof, 1, Text,
						aplise);
				break;
			case MSG_SEE_FAILURE:
				Toast.makeText(DayPerforActivity.this, "后台出错", 1)
						.show();
				break;
			case MSG_NOT_NETWORK:
				// 网络不稳定
				progressDialog.dismiss();
				Tools.showToast("亲！您的网络不给力！", DayPerforActivity.this);
				break;
			}
		};
	};	

	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chooose_pro);
		// 为了弹出的自定义对话框
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		//titlebar中显示题目名称
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE,this);		
		eb.setTitle(this.getIntent().getStringExtra("className"));
		// classInfoReq copies classId into the request, so classId must be set before that call.
		classId=this.getIntent().getStringExtra("classId");
		textViewdata = (TextView)findViewById(R.id.notdata);
		//向后台发送请求老师的评价数据内容
		classInfoReq();
		initView();    //组件的初始化
		selectPro();   // 所评和未评之间的切换
	  }
	/**
	 * 发送请求班级内对学生进行日常学习评价信息
	 */
	private void classInfoReq(){
		DayPerforInfoReq req = new DayPerforInfoReq(); 
		req.classId =classId;
		
		new DoNetWork(DayPerforActivity.this, mHttpConfig,
				DayPerforInfoBean.class, req, new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean isSuc, Object obj) {
					// Three outcomes. A failed request, or status 1 with a null or empty list,
					// shows the no-data view; every other response goes to saveData. For example,
					// status 1 with zero students only makes the notdata view visible.
					if (isSuc) {
							dayPerforInfoBean = new DayPerforInfoBean();// 老师对学生本日常评价信息的实列化
						dayPerforInfoBean = (DayPerforInfoBean) obj;
						arr=dayPerforInfoBean.getResult();
						if(dayPerforInfoBean.getStatus()==1&&(arr==null||arr.size()==0)){
							 textViewdata.setVisibility(View.VISIBLE);
						}else{
							saveData();
							if(dayPerforInfoBean.getResult().size()==1){
								dayPerforInfoBean.getResult().size();
							}
						}
							
					} else {
						textViewdata.setVisibility(View.VISIBLE);
					}
					}
				}).request("获取数据中...");

	}
		/**
		 * 发送老师对班上学生进行日常情况评价
		 */
		private void sendPro() {
			SendPerforReq sendreq = new SendPerforReq();
			sendreq.text = protext;
			sendreq.performance = performance;
			sendreq.studentId = studentId;
			// An empty appraiseId marks a new evaluation. Otherwise the id found by the row lookup
			// in onChildClick is sent.
			if (appraiseId == null) { // 若是未评，则appraieId为空
				sendreq.appraiseId = "";
			} else {
				sendreq.appraiseId = appraiseId;
			}
			new DoNetWork(DayPerforActivity.this, mHttpConfig,
					ResultBean.class, sendreq, new DoNetWork.MsgCallback() {

						@Override
						public void onResult(boolean isSuc, Object obj) {
							if (isSuc) {
								resultbean = new ResultBean();
								resultbean = (ResultBean) obj;
								// Status 1 counts as success, and the class list is reloaded. When
								// isSuc is false, nothing is shown here.
								if (resultbean.getStatus() == 1) {
									// 提示发送成功并刷新数据
									Toast.makeText(DayPerforActivity.this, "发送成功", 1).show();
									classInfoReq();
									informationAdapter.notifyDataSetChanged();
									
								} else {
									// 发送评价失败
									Toast.makeText(DayPerforActivity.this, "发送失败", 1).show();
								}
							}
						}
					}).request("评价中...");

		}

		/**
		 * 根据评价Id获取老师对学生的评价
		 */
		private void getPro() {
			GetStudentPerformanceReq getdreq = new GetStudentPerformanceReq();
			getdreq.appraiseId = appraiseId;
			DoNetWork mDoNetWork = new DoNetWork(DayPerforActivity.this,
					mHttpConfig, GetStudentPerformanceBean.class, getdreq,
					new DoNetWork.MsgCallback() {

						@Override
						public void onResult(boolean isSuc, Object obj) {
							if (isSuc) {
								getstudentperformancebean = new GetStudentPerformanceBean();
								getstudentperformancebean = (GetStudentPerformanceBean) obj;
								// Only status 1 opens the viewer dialog; any other status shows
								// the error toast.
								if (getstudentperformancebean.getStatus() == 1) 
								{
									Text = getstudentperformancebean.getResult().getText();
									aplise = getstudentperformancebean.getResult().getAppraise();
									showDialog(DayPerforActivity.this, R.layout.show_prof, 1, Text,
											aplise);
									
									
								}else {
									Toast.makeText(DayPerforActivity.this, "后台出错", 1)
											.show();
								}
							}
						}
					});
		// Called without a loading message, unlike the other two requests.
		mDoNetWork.request();
					
		}
			


	    /**
	     * 组件的初始化
	     */
		private void initView() {
			// 字母和ExpandListView的关联控件的初始化
			assortView = (AssortView) findViewById(R.id.assorts);
			eListView = (ExpandableListView) findViewById(R.id.ContactPer);
			textView1 = (TextView) findViewById(R.id.segLeft);
			textView2 = (TextView) findViewById(R.id.segRight);
			
			// 点击时的结果是否评价
			eListView
					.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

						@Override
						public boolean onChildClick(
								ExpandableListView parent, View v,
								int groupPosition, int childPosition,
								long id) {
							TextView t1 = (TextView) v.findViewById(R.id.childname);
							String sname=t1.getText().toString();
							// The match is by display name across the full result list, and the
							// last matching entry wins. With two students of the same name, the
							// later one's ids are used.
							for(int i=0;i<dayPerforInfoBean.getResult().size();i++){
								if(sname.equals(dayPerforInfoBean
										.getResult().get(i).getName())){
									studentId= dayPerforInfoBean
											.getResult().get(i).getId();
									appraiseId=dayPerforInfoBean
											.getResult().get(i).getAppraiseId();
								}
							}
							// selectPro makes exactly one tab focusable, so focusability tells
							// which tab is active: textView1 is the not-evaluated tab, where a tap
							// opens the input dialog.
							if (textView1.isFocusable()) {  //点击未评中，点击item施加评价
								// Taps within 1000 ms of the last accepted click are ignored, so
								// double taps do not open two dialogs or send two requests.
								if (!Utils.isFastClick()) {
									 showDialog(DayPerforActivity.this, R.layout.show_comment, 0,
											"", -1);
								
								
								}

							} else {
								// 点击已评中，点击item查看该学生评价内容
								if (!Utils.isFastClick()) {
									 getPro();
								}

							}

							// Returning false leaves the click unconsumed by this listener.
							return false;
						}
						
					});
			
		}
		/**
		 * 所评和未评之间的切换
		 */
		private void selectPro() {
			textView1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {                  //点击未评时
					// Each tab click flips focusability so onChildClick can tell the tabs apart,
					// swaps both backgrounds, and rebuilds the adapter with type 3 for the
					// not-evaluated view or type 4 for the evaluated view.
					textView2.setFocusable(false);
					textView1.setFocusable(true);
					textView1.requestFocus();
					textView1.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.background1));
					textView2.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.seg_right));
					if(dayPerforInfoBean1.result==null){
					textViewdata.setVisibility(View.VISIBLE);
					}else{
					addInformation(dayPerforInfoBean2, DayPerforActivity.this, 3);
					}
					
				}

			});

			textView2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {                 //点击已评时
					textView1.setFocusable(false);
					textView2.setFocusable(true);
					textView2.requestFocus();
					textView1.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.seg_left));
					textView2.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.background2));
					if(dayPerforInfoBean2.result==null){
						textViewdata.setVisibility(View.VISIBLE);
					}else{
					addInformation(dayPerforInfoBean1, DayPerforActivity.this, 4);    //已评选项下的列表
					}
				}

			});
		}

		/**
		 * 对施加评价单选按钮的监听
		 */
		public void radioButtonOnclick() {
			rbPerfect.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					performance=1;
					// Text already in the box belongs to the other level, so it is moved into
					// textgen and the box is cleared. Because performance was already set to 1,
					// the clear fires textWatcher, which sets textpro to "". Example: type "good"
					// under 一般, then tap 优: textgen becomes "good" and the box is empty; tap 一般
					// again and "good" is restored.
					if (edText.getText().length() > 0) { 
						textgen= edText.getText().toString();
						edText.getText().clear();
						edText.setHint(t1);
					}else
						if(textpro!= null){
						edText.setText(textpro);
						edText.setHint(t1);
					}
					else if(edText.getText().length()==0){
					textgen= null;
					edText.setHint(t1);
				    }else if( textgen.length()>0){
				    			edText.setText(textpro);
				    			}
					else {
						edText.setHint(t1);
					}
					// Keeps the cursor at the end of any restored text.
					edText.setSelection(edText.getText().length());

				}
			});
			
			
			rbGeneral.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					performance=3;
					// Mirror of the 优 handler with the roles of textpro and textgen swapped, and
					// level 3.
					if (edText.getText().length() > 0) { 
						textpro= edText.getText().toString();
						edText.getText().clear();
						edText.setHint(t2);
					} else if(textgen!= null){
						edText.setText(textgen);
						edText.setHint(t2);
					
					}else if(edText.getText().length()==0){
						textpro= null;
						edText.setHint(t2);
					    }else if( textpro.length()>0){
					    			edText.setText(textgen);
					    			}
						else {
							edText.setHint(t2);
						}

					edText.setSelection(edText.getText().length());
				}
			});
			
		}

		public void letterDisplay(AllStudentInformationAdapter adapter) {
			this.adapter = adapter;
			// Expands every group so all students under each letter are visible at once.
			int length = adapter.getGroupCount();
			for (int i = 0; i < length; i++) {
				eListView.expandGroup(i);
			}
			// 处理滑动字母显示的内容
			assortView
					.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
						PopupWindow popupWindow; // 弹出层效果
						View layoutView = LayoutInflater.from(
								DayPerforActivity.this).inflate(
								R.layout.alert_dialog_menu_layout, null);
						TextView text = (TextView) layoutView
								.findViewById(R.id.content);

						@Override
						public void onTouchAssortListener(String str) {
							// Finds the group for the touched letter. An index of -1 means no
							// student falls under that letter, so the list does not move, but the
							// popup still shows the letter.
							int index = DayPerforActivity.this.adapter
									.getAssort().getHashList()
									.indexOfKey(str);
							if (index != -1) {
								eListView.setSelectedGroup(index);
							}
							// 这里主要是用来判断触屏状态的
							if (popupWindow != null) {
								text.setText(str);
							} else {
								// One popup of fixed 155 by 175 size is created per touch sequence
								// and centered on the window. onTouchAssortUP dismisses it and
								// nulls it, so the next touch creates a new one.
								popupWindow = new PopupWindow(layoutView,
										155, 175, false);

								// 显示在Activity的中央
								popupWindow.showAtLocation(getWindow()
										.getDecorView(), Gravity.CENTER, 0,
										0);
							}
							text.setText(str);
						}

						@Override
						public void onTouchAssortUP() {
							if (popupWindow != null)
								popupWindow.dismiss();
							popupWindow = null;
						}
					});
		}

		/**
		 * eListView的实例化
		 * 
		 * @param namebean
		 *            - 要展示的学生评价数据
		 */
		public void addInformation(DayPerforInfoBean namebean, Activity activity,int type) {
			// A new adapter is built on every call. letterDisplay stores it in adapter, and the
			// refresh after a send calls notifyDataSetChanged on informationAdapter.
			informationAdapter = new AllStudentInformationAdapter(activity,
					namebean,type);
			eListView.setAdapter(informationAdapter);
			letterDisplay(informationAdapter);
		

		}
		/**
		 * 对未评或者已评状态下学生施加评价或者查看评价
		 * @param activity
		 * @param id
		 * @param type
		 * @param Text
		 * @param appraise
		 */
		public void showDialog(Activity activity, int id, int type, String Text, int appraise) {
			performance=1;
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			View view = View.inflate(activity, id, null);
			// Type 0 inflates the input layout and wires the radio buttons and text box; any other
			// type fills the read-only viewer.
			if (type == 0) {
				butSure = (Button) view.findViewById(R.id.subit);
				edText = (EditText) view.findViewById(R.id.commentct_release);
				edText.addTextChangedListener(textWatcher); 
				rbPerfect = (RadioButton) view.findViewById(R.id.radioexcellents);
				rbGeneral = (RadioButton) view.findViewById(R.id.isAppointments);
				if(rbPerfect.isChecked()){
					edText.setHint("今天表现不错，继续保持哦");
				}
				edText.setSelection(edText.getText().length());
				// This assigns the parameter, not the field; the input dialog does not use the
				// incoming text.
				Text=edText.getText().toString();

			} else {
				butSureLook = (Button) view.findViewById(R.id.subit_look);
				lookedText = (EditText) view.findViewById(R.id.student_commentct);
				textEvaluation = (TextView) view.findViewById(R.id.textels);
				// Level codes match performance: 1 is shown as 优, 3 as 一般, and any other value as
				// 良.
				if (appraise == 1) {                            //老师对学生评价类型
					textEvaluation.setText("优");
				} else if(appraise == 3){                 
					textEvaluation.setText("一般");
				}else{
					textEvaluation.setText("良");
				}
				this.Text = Text;
			}
			builder.setView(view);
			final AlertDialog dialog = builder.create(); 	
			dialog.setView(view, 0, 0, 0, -17);
			
			if (type == 0) {
				// The radio listeners must be rebound for each dialog, because rbPerfect and
				// rbGeneral now point at the newly inflated view.
				radioButtonOnclick();
				butSure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An empty box sends the current hint instead, which is whichever of t1 or
						// t2 the last radio click set, or the 优 hint from the dialog setup.
						if (edText.getText().length()!= 0
								&& edText.getText().toString()!="") {
							protext = edText.getText().toString();
						} else {
							// 用户未输入时，使用提示文字作为评价内容
							protext =edText.getHint().toString();
						}
						// sendPro reads protext, performance, studentId and appraiseId as they
						// stand at this moment.
						sendPro();  // 施加自定义对话框中的评价类型
						dialog.cancel();
					}
				});
			} else {
				lookedText.setText(Text);
				butSureLook.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
					}
				});
			}
			dialog.show();// 开启自定义dialog.
		}
		
		/**
		 * 将评价内容和评价类型分开存入两个List中，若在已评选项下，则字母下只展现已经评价 了的学生，
		 * 在未评选项下只展现为进行评价的学生。
		 */
		private void saveData() {
	          // Copies only name, id, studyId, isAppraise and appraise into the split lists; row
	          // clicks still look up ids in dayPerforInfoBean itself. Example: three students with
	          // isAppraise 1, 0 and 1 give arr1 two entries and arr2 one.
	          arr=dayPerforInfoBean.getResult();
	    	  arr1=new ArrayList<DayPerforInfo>();
	    	  arr2=new ArrayList<DayPerforInfo>();
			 for(int i=0;i<arr.size();i++){
				if( arr.get(i).getIsAppraise()==1){
					DayPerforIn=new DayPerforInfo();
					DayPerforIn.setName(arr.get(i).getName());
					DayPerforIn.setId(arr.get(i).getId());
					DayPerforIn.setStudyId(arr.get(i).getStudyId());
					DayPerforIn.setIsAppraise(arr.get(i).getIsAppraise());
					DayPerforIn.setAppraise(arr.get(i).getAppraise());
					arr1.add(DayPerforIn);
					
					
				 }else{
					    DayPerforIn1=new DayPerforInfo();
						DayPerforIn1.setName(arr.get(i).getName());
						DayPerforIn1.setId(arr.get(i).getId());
						DayPerforIn1.setStudyId(arr.get(i).getStudyId());
						DayPerforIn1.setIsAppraise(arr.get(i).getIsAppraise());
						DayPerforIn1.setAppraise(arr.get(i).getAppraise());
						arr2.add(DayPerforIn1);
			 }
			 
			 }
			 dayPerforInfoBean1.setResult(arr1);
			 dayPerforInfoBean2.setResult(arr2);
				// After every load the not-evaluated list (type 3) is displayed, whichever tab was
				// selected before.
				addInformation(dayPerforInfoBean2, DayPerforActivity.this, 3);	  
		}
		
		/**
		 * 输入框被清空时，清除当前评价等级下保存的输入内容
		 */
		private TextWatcher textWatcher = new TextWatcher() {

			public void afterTextChanged(Editable s) {
				// Fires when the box becomes empty, including after a radio handler calls clear().
				// It resets the saved text of the current level to "".
				if (edText.getText().length() == 0&&performance==1  ) { // 选择“优”时输入框为空，设置textpro为空
				
					textpro=	"";
				}else if(edText.getText().length() == 0&&performance==3  ){
					    textgen=	"";
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		};

		// 为了防止重复点击的
		public static class Utils {

			/**
			 * Static, so one timestamp is shared by every instance and by both click paths.
			 */
			private static long lastClickTime;

			public static synchronized boolean isFastClick() {
				boolean ret = true;
				long time = System.currentTimeMillis();
				// Only accepted clicks update lastClickTime. Example: clicks at 5000, 5600 and
				// 6100 ms; the first is accepted, the second is rejected at 600 ms, and the third
				// is accepted at 1100 ms.
				if (time - lastClickTime < 1000) {
					ret = true;
				} else {
					ret = false;
					lastClickTime = time;
				}
				return ret;
			}

		}


		
		
	}
