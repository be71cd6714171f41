/*
 * Lets a teacher grade one or more students on a homework: pick one of four levels, type or pick a
 * remark, record voice clips, then submit. onCreate reads the homework JSON, an optional
 * student-list JSON, an index and an edit flag from the intent. It then binds views, builds the
 * student label and wires listeners; in edit mode it also preloads that student's remark, level
 * and clips. Recording is press-and-hold on the record button driving MediaUtil, with
 * RecordCallback ticks capping clip length. Submit joins the student ids and sends an edit or save
 * request, broadcasting a refresh and finishing on success.
 */
package com.android.activity.homeworkmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.activity.homeworkmanage.model.EduHomeWorkInfo;
import com.android.activity.homeworkmanage.model.StudentsInfo;
import com.android.activity.mine.ChooseCommonListActivity;
import com.android.http.reply.HomeworkEditEvaluationReq;
import com.android.http.reply.HomeworkSaveEvaluationReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.MediaUtil;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.callback.RecordCallback;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.req.BaseRequest;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.util.StringUtil;
import com.velsavo.jujianglibs.widget.AudioViewLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tools.component.httpclient.DownloaderCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SubmitEvaluationActivity extends BaseActivity implements RecordCallback, View.OnTouchListener
{
	/**
	 * Parsed from the "result" extra; setData dereferences it with no null check, so the extra
	 * must be present.
	 */
	private EduHomeWorkInfo result;

	private EduBar mEduBar;
	
	private EditText etContent;
	
	private TextView tvStudentName;
	
	private CheckBox checkBox;
	
	private ImageView mRecordImage;
	
	private RelativeLayout mRlRecord;
	
	private RelativeLayout mRlRecordImage;
	
	private MediaUtil mediaUtil;
	
	private AudioViewLayout mAudioViewLayout;
	
	private String path;
	
	/**
	 * Seconds elapsed in the current recording as reported by onTimeChange; zero means idle, and
	 * ACTION_DOWN only starts a recording when it is zero.
	 */
	private int recordDur;
	
	private RadioButton good, better, common, bad;
	
	private PowerManager.WakeLock wakeLock;
	
	/**
	 * Replaced by Gson in onCreate and onActivityResult; Gson yields null for a missing extra,
	 * which setData handles by building a one-student list.
	 */
	private ArrayList<StudentsInfo> studentList=new ArrayList<StudentsInfo>();
	
	private LinearLayout rlCommentLibarary;
	
	private RelativeLayout addStudent;
	
	private View vStudentView;
	
	/**
	 * Index into result's students; stays 0 when the "position" extra is absent.
	 */
	private int position;
	
	private String stringObjs;
	
	/**
	 * Comma-joined student ids, rebuilt in Submit.onClick right before submitEvaluation reads it.
	 */
	private String ids = "";
	
	/**
	 * Level 1 to 4 for good, better, common and bad; the default 1 matches good being pre-checked
	 * in initView.
	 */
	private int teacherApprise = 1;
	
	private boolean isEditEvaluation = false;
	
	private static final int FABU_SUBMIT_RESULT_STUDENT = 0x03e9;
	
	/**
	 * True from the start of a press until the clip is saved or discarded; it gates stopRecord and
	 * saveSound so they only act on a live recording.
	 */
	private boolean startRecord = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_evaluation_action);
		mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
		mEduBar.setTitle("学生评价详情");
		mEduBar.mComplete.setText("提交");
		studentList.clear();
		Gson gson = new Gson();
		isEditEvaluation = getIntent().getBooleanExtra("is_edit", false);
		// The anonymous TypeToken subclass keeps the generic type so Gson can build the right
		// class.
		result = gson.fromJson(getIntent().getStringExtra("result"), new TypeToken<EduHomeWorkInfo>()
		{
		}.getType());
		stringObjs = getIntent().getStringExtra("studentList");
		studentList = gson.fromJson(stringObjs, new TypeToken<ArrayList<StudentsInfo>>()
		{
		}.getType());
		// The index arrives as a string; parseInt throws NumberFormatException on non-numeric
		// text.
		if (getIntent().getStringExtra("position") != null)
			position = Integer.parseInt(getIntent().getStringExtra("position"));
		// Order matters: setData and loadEditData use views bound here, and listeners need those
		// views too.
		initView();
		onClick();
		if (isEditEvaluation) {
			loadEditData();
		}
	}

	private void loadEditData()
	{
		if (result != null && result.getStudents() != null) {
			StudentsInfo student = result.getStudents().get(position);
			if (student != null) {
				etContent.setText(StringUtil.urlDecode(student.getTeacherRemark()));
				// Case 1 and unknown values leave teacherApprise at its initial 1, so the saved
				// level matches the checked button.
				switch (student.getTeacherAppraise()) {
					case 1:
						good.setChecked(true);
						break;
					case 2:
						better.setChecked(true);
						teacherApprise = 2;
						break;
					case 3:
						common.setChecked(true);
						teacherApprise = 3;
						break;
					case 4:
						bad.setChecked(true);
						teacherApprise = 4;
						break;
					default:
						good.setChecked(true);
						break;
				}
				loadSound(student.getTeacherSound(), mAudioViewLayout);
			}
		}
		
	}
	
	/**
	 * Splits a comma-separated URL list and downloads each clip through CacheUtil, adding an audio
	 * view in each success callback; e.g. "a.amr,b.amr" gives two downloads. String.split drops
	 * trailing empty strings, so a trailing comma adds no empty entry.
	 */
	private synchronized void loadSound(String url, final AudioViewLayout mAudioViewLayout){
		if (url != null) {
            String[] urls = null;
            int length = url.length();
            if(length>0){
            if(url.substring(url.length()-1, url.length()).equals(",")){
            	url = url.substring(0, url.length());
            }
            if(url!=null){
            	urls = url.split(",");
            }
            }
            if(urls!=null)
            for (int j=0;j<urls.length;j++) {
            	// Copied to a final local so the callback can record the remote URL alongside the
            	// local path.
            	final String u = urls[j];//radio 文件,音频文件
            	new CacheUtil().getPath(this.mHttpConfig, SubmitEvaluationActivity.this, Tools.getCommpleteAddress(u), new DownloaderCallback()
    					{
    						@Override
    						public void isSuccess(boolean success, String localPath)
    						{
    							if (success) {
    								FileInfo fileInfo = new FileInfo();
    								fileInfo.setUrl(u);
    								fileInfo.setLocalPath(localPath);
    								mAudioViewLayout.addAudioView(fileInfo);
    								// The layout stays hidden until the first clip with a
    								// non-empty local path arrives.
    								if (mAudioViewLayout.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(localPath))
    								{
    									mAudioViewLayout.setVisibility(View.VISIBLE);
    								}
    							}
    							else {
    								Tools.showToast("加载音频失败...", SubmitEvaluationActivity.this);
    							}
    						}
    					});
			}
            
            
        }
	}

	private void initView()
	{
		mRlRecord = (RelativeLayout) findViewById(R.id.rl_record_button);
		mRecordImage = (ImageView) findViewById(R.id.recording_image);
		mRlRecordImage = (RelativeLayout) findViewById(R.id.rl_recording_image);
		mAudioViewLayout = (AudioViewLayout) findViewById(R.id.audioViewLayout);
		// Deletion is enabled so the teacher can remove clips before submitting.
		mAudioViewLayout.setDeleteEnable(true);
		mAudioViewLayout.setModule(FileUploadUtil.FileUploadModule.HOMEWORK);
		vStudentView = findViewById(R.id.v_addview);
		rlCommentLibarary = (LinearLayout) findViewById(R.id.rl_commentlibrary);
		addStudent = (RelativeLayout) findViewById(R.id.rl_seaddstudent);
		tvStudentName = (TextView) findViewById(R.id.tv_submit_studentname);
		etContent = (EditText) findViewById(R.id.et_content);
		checkBox = (CheckBox) findViewById(R.id.check_btn);
		good = (RadioButton) findViewById(R.id.radio1);
		better = (RadioButton) findViewById(R.id.radio2);
		common = (RadioButton) findViewById(R.id.radio3);
		bad = (RadioButton) findViewById(R.id.radio4);
		good.setChecked(true);
		// setData needs tvStudentName, vStudentView and addStudent already bound, so it runs after
		// the lookups.
		setData();
		mediaUtil = new MediaUtil(this);
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Acquired when a recording starts and released in saveSound, stopRecord or onPause.
		wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, "power_Tag");
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// 外层ScrollView不起作用
		if (v.getId() == R.id.et_content) {
			v.getParent().requestDisallowInterceptTouchEvent(true);
			switch (event.getAction()&MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
			}
		}
		return false;
	}

	/**
	 * Fills the student label. With a passed list, a single student hides the add row, while two
	 * or more make it open the chooser; names "A" and "B" show "A,B". Without a list, the student
	 * at position in result becomes the only entry.
	 */
	private void setData()
	{
		String str = "";
		if (result.getClasses() != null) {
			for (int i = 0; i < result.getClasses().size(); i++) {
				if (str.equals(""))
				{
					str = result.getClasses().get(i).getClassName();
				}
				else
				{
					str += "," + result.getClasses().get(i).getClassName();
				}
			}
		}
		else {
			str = result.getStudents().get(0).getClassName();
		}
		if (studentList != null) {
			str = "";
			if (studentList.size() == 1) {
				vStudentView.setVisibility(View.GONE);
			}else{
				addStudent.setOnClickListener(new AddStudent());
			}
			for (int i = 0; i < studentList.size(); i++) {
				if (str.equals(""))
				{
					str = studentList.get(i).getStuName();
				}
				else
				{
					str += "," + studentList.get(i).getStuName();
				}
			}
		}
		else {
				// Only name, id and studentId are copied, which is all the label and Submit read.
				studentList = new ArrayList<StudentsInfo>();
				str = result.getStudents().get(position).getStuName();
				StudentsInfo student = new StudentsInfo();
				student.setStuName(result.getStudents().get(position).getStuName());
				student.setId(result.getStudents().get(position).getId());
				student.setStudentId(result.getStudents().get(position).getStudentId());
				studentList.add(student);
		}
		
		tvStudentName.setText(str);

	}

	private void onClick()
	{
		etContent.setOnTouchListener(this);
		mRlRecord.setOnTouchListener(new RecordTouchListener());
		// Stops playback and discards an in-progress recording before closing.
		mEduBar.setBackBtnClickLinstener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mAudioViewLayout.stopPlay();
				if (startRecord) {
					stopRecord();
				}
				finish();
			}
		});

		mEduBar.mComplete.setOnClickListener(new Submit());
	
	// Each level button only stores its number; Submit and the comment-library launch read it
	// later.
	good.setOnClickListener(new View.OnClickListener()
	{
		
		@Override
		public void onClick(View arg0)
		{
			teacherApprise = 1;
			
		}
	});

	
	better.setOnClickListener(new View.OnClickListener()
	{
		
		@Override
		public void onClick(View arg0)
		{
			teacherApprise = 2;
			
		}
	});
	
	
	common.setOnClickListener(new View.OnClickListener()
	{
		
		@Override
		public void onClick(View arg0)
		{
			teacherApprise = 3;
			
		}
	});

	
	bad.setOnClickListener(new View.OnClickListener()
	{
		
		@Override
		public void onClick(View arg0)
		{
			teacherApprise = 4;
			
		}
	});
	
	rlCommentLibarary.setOnClickListener(new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			Intent intent=new Intent();
			intent.setClass(SubmitEvaluationActivity.this, ChooseCommonListActivity.class);
			intent.putExtra("gettype", 1);
			intent.putExtra("level",teacherApprise);
			// The pick comes back through onActivityResult under request code 0x0301, and the
			// current level is passed as "level".
			startActivityForResult(intent, 0x0301);
			
		}
	});

}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent is ignored, so returning without data leaves the list and remark
		// unchanged.
		if (data != null) {
			switch (requestCode) {
				case FABU_SUBMIT_RESULT_STUDENT:
					if (resultCode == RESULT_OK) {
						String flag = data.getStringExtra("flag");
						// Only a "success" flag replaces the list; the label is rebuilt with the
						// same comma join as setData.
						if ("success".equals(flag)) 
						{
							studentList.clear();
							String obj = data.getStringExtra("studentList");
							studentList = new Gson().fromJson(obj, new TypeToken<ArrayList<StudentsInfo>>()
									{
									}.getType());
							
							String str = "";
							for (int i = 0; i < studentList.size(); i++) {
								if (str.equals(""))
								{
									str = studentList.get(i).getStuName();
								}
								else
								{
									str += "," + studentList.get(i).getStuName();
								}
							}
							tvStudentName.setText(str);
						}

					}
					break;
				case 0x0301:
					String evaluation ="";
					// Result code 0x0302 carries the chosen text in "evaluation", which replaces
					// the remark; 0x0301 changes nothing.
					if(resultCode==0x0301)
					{}
					else if(resultCode==0x0302)
					{
						evaluation =data.getStringExtra("evaluation");
						etContent.setText(evaluation);
					}
					break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Refuses to submit while any clip has not finished uploading. Otherwise it serialises the
	 * clip infos to JSON, sends the checkbox state as "true" or "false", and picks the edit or
	 * save request; only the edit request carries the school id.
	 */
	public void submitEvaluation()
	{
		mAudioViewLayout.stopPlay();
		boolean uploadState = mAudioViewLayout.isUploadSuccess();
		if (!uploadState)
		{
			Tools.showToast(R.string.file_unupload, getApplicationContext());
		}
		else {
			List<FileInfo> filePaths = mAudioViewLayout.getFileInfos();
			if (this.isEditEvaluation) {
				HomeworkEditEvaluationReq req = new HomeworkEditEvaluationReq();
				req.id  = this.ids;
				req.teacherAppraise = this.teacherApprise;
				req.teacherRemark = etContent.getText().toString();
				req.attachsPath = new Gson().toJson(filePaths);
				req.isAdd = String.valueOf(this.checkBox.isChecked());
				req.setSchoolId(app.getLoginInfo().getSchool().getId());
				doRequest(req);
			} else {
				HomeworkSaveEvaluationReq req = new HomeworkSaveEvaluationReq();
				req.id  = this.ids;
				req.teacherAppraise = this.teacherApprise;
				req.teacherRemark = etContent.getText().toString();
				req.attachsPath = new Gson().toJson(filePaths);
				req.isAdd = String.valueOf(this.checkBox.isChecked());
				doRequest(req);
			}
		}
    }
	
	/**
	 * On success it toasts, broadcasts the refresh action with flag "refuse", returns result code
	 * 0x215 with the launch intent, and finishes. On failure the screen stays open with its input
	 * intact.
	 */
	private void doRequest(BaseRequest request) {
		new DoNetWork(this, mHttpConfig, EmptyBean.class, request, new DoNetWork.MsgCallback()
		{
			@Override
			public void onResult(boolean success, Object originalObj)
			{
				if (success) {
					Tools.showToast(R.string.submit_success, getApplicationContext());
					Intent broadcast = new Intent("com.emb.android.homeworkrefuse");
					broadcast.putExtra("flag", "refuse");
					sendBroadcast(broadcast);
					setResult(0x215, getIntent());
					finish();
				}
			}
		}).request("正在保存评价");
	}

	/**
	 * Called with elapsed seconds: at 55 it warns that 5 seconds remain, and at 60 or more it
	 * saves the clip, capping each clip at 60 seconds.
	 */
	@Override
	public void onTimeChange(int time)
	{
		this.recordDur = time;
		if (recordDur == 55) {
			Toast.makeText(getApplicationContext(), "可录制时间剩余5秒", Toast.LENGTH_SHORT).show();
		} else if (recordDur >= 60)
		{
			saveSound();
		}
	}
	
	@Override
	public void onError(String error)
	{
		// Resetting recordDur lets the next press start a new recording.
		mRlRecordImage.setVisibility(View.GONE);
		recordDur = 0;
	}

	@Override
	public void onRecordEnd(String path)
	{
		// Only the indicator and counter are reset here; the clip itself is kept or discarded in
		// saveSound.
		mRlRecordImage.setVisibility(View.GONE);
		recordDur = 0;
	}
	
	@Override
	public void onVolumeChanger(int volume)
	{
		// MediaUtil turns the level into an image, so the indicator animates with loudness.
		mRecordImage.setImageBitmap(mediaUtil.drawBitmap(volume, getResources()));
		
	}
	
	/**
	 * Press-and-hold recording: a press starts if under the clip limit and idle, a release saves,
	 * a cancel discards. Every event returns true so the view keeps receiving the rest of the
	 * gesture.
	 */
	class RecordTouchListener implements View.OnTouchListener
	{

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
		    mAudioViewLayout.stopPlay();
			v.getParent().requestDisallowInterceptTouchEvent(true);
	        if (event.getAction() == MotionEvent.ACTION_UP) {
	        	v.getParent().requestDisallowInterceptTouchEvent(false);
	        	saveSound();
	        }else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
	        	if (startRecord) {
	        		stopRecord();
	        		recordDur = 0;
	        	}
	        }else if (event.getAction() == MotionEvent.ACTION_DOWN) {
	        	// Returning early also leaves startRecord false, so the matching release does
	        	// nothing.
	        	if (mAudioViewLayout.isReachLimit()) {
	        		Toast.makeText(getApplicationContext(), "语音数量已达上限", Toast.LENGTH_SHORT).show();
	        		return true;
	        	}
		        if (recordDur == 0) {
			        if (recordDur == 0) {
			        	startRecord = true;
			            // On a failed start every flag is rolled back and the wake lock was never
			            // acquired.
			            try {
			                mediaUtil.start(SubmitEvaluationActivity.this);
			                mRlRecordImage.setVisibility(View.VISIBLE);
	                        wakeLock.acquire();
			            } catch (Exception e) {
			                e.printStackTrace();
			                recordDur = 0;
			                startRecord = false;
			                mRlRecordImage.setVisibility(View.GONE);
			            }
			        } else {
			            recordDur = 0;
			        }
	            }else{
		            recordDur = 0;
	            }
            }
			return true;
		}
	}
	
	/**
	 * Does nothing unless recording. A clip under 2 seconds is deleted with a toast; e.g.
	 * recordDur 1 is discarded and 2 is kept. A kept clip is added to the layout and a new
	 * MediaUtil replaces the old one before the next recording.
	 */
	private void saveSound(){
		if (startRecord) {
			startRecord = false;
			mediaUtil.stopRecord();
            mRlRecordImage.setVisibility(View.GONE);
            if (recordDur < 2) {
                Toast.makeText(getApplicationContext(), "录音时间太短", Toast.LENGTH_SHORT)
                        .show();
                if (mediaUtil.getPath() != null) {
                    File file = new File(mediaUtil.getPath());
                    file.delete();
                }
                wakeLock.release();
            } else {
				path = mediaUtil.getPath();
				mediaUtil = new MediaUtil(SubmitEvaluationActivity.this);
				mAudioViewLayout.addAudioView(path);
				if (mAudioViewLayout.getVisibility() == View.GONE
				        && !TextUtils.isEmpty(path)) {
					mAudioViewLayout.setVisibility(View.VISIBLE);
				}
				if (wakeLock.isHeld()) {
					wakeLock.release();
				}
            }
            mRlRecordImage.setVisibility(View.GONE);
            recordDur = 0;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Mirrors the title-bar back button; returns false after finishing.
		switch (keyCode)
		{
		case android.view.KeyEvent.KEYCODE_BACK:
			mAudioViewLayout.stopPlay();
			if (startRecord) {
				stopRecord();
			}
			finish();
			break;
		}
		return false;
	}
	
	/**
	 * Sends the current list as JSON; the reply arrives under FABU_SUBMIT_RESULT_STUDENT.
	 */
	class AddStudent implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent();
			intent.setClass(SubmitEvaluationActivity.this, ChooseStudentListActivity.class);
			Gson gson = new Gson();
			String obj = gson.toJson(studentList);
			intent.putExtra("studentList", obj);
			startActivityForResult(intent, FABU_SUBMIT_RESULT_STUDENT);
		}
	}
	
	
	class Submit implements View.OnClickListener
	{
		
		@Override
		public void onClick(View v) {
			// Joins ids, e.g. 11 and 12 become "11,12"; an empty list shows a prompt instead of
			// submitting.
			ids = "";
			for (int i = 0; i < studentList.size(); i++) {
                if (ids.equals(""))
                {
                	ids =studentList.get(i).getId()+"";
                }
                else
                {
                	ids += "," + studentList.get(i).getId();
                }
            }
			if (ids.equals(""))
			{
				Tools.showToast("请选择评价学生", SubmitEvaluationActivity.this);
			}else if(teacherApprise== -1){
				Tools.showToast("请选择评价等级", SubmitEvaluationActivity.this);
			}else{

				submitEvaluation();
			}
		}
	}
	
	/**
	 * Discards the live recording: stops the recorder, deletes its file and releases the wake
	 * lock. Callers check startRecord first.
	 */
	private void stopRecord() {
		startRecord = false;
		mediaUtil.stopRecord();
        mRlRecordImage.setVisibility(View.GONE);
        if (mediaUtil.getPath() != null) {
            File file = new File(mediaUtil.getPath());
            file.delete();
        }
        wakeLock.release();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		mAudioViewLayout.stopPlay();
		if (mediaUtil != null) {
			try {
				mediaUtil.stopPlay();
				mediaUtil.stopRecord();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (startRecord) {
			startRecord = false;
			recordDur = 0;
			mRlRecordImage.setVisibility(View.GONE);
			if (wakeLock.isHeld()) {
				wakeLock.release();
			}
		}
	}
}
