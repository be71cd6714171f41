/*
 * Lets a user rate one student, or a group of students, on three categories plus a derived overall
 * grade, attach voice notes and a comment, and submit the result. onCreate reads the intent to
 * choose between editing one existing record, which setData restores from JSON, and a group entry
 * built from a JSON list. Each tap on a rating view stores 5, 4, 3 or 1 in jlFlag, fyFlag or
 * zyFlag and reruns ZongHeCheck, which derives overallMerit from their mean. Pressing and holding
 * the record button drives MediaUtil, whose callbacks feed clips into the AudioViewLayout, and the
 * submit button checks the ratings before submitReq sends everything.
 */
package com.android.activity.classshow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.activity.classcall.bean.StuAppInfo;
import com.android.activity.mine.ChooseCommonListActivity;
import com.android.http.reply.SubmitKetangEvaluateReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.MediaUtil;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.callback.RecordCallback;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.DoNetWork.MsgCallback;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.util.FileUtils;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.widget.AudioViewLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tools.component.httpclient.DownloaderCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SubmitEvaluateActivity extends BaseActivity implements RecordCallback {
	private EduBar eb;
	private EditText pingyuEditText;
	private TextView nameText;
	/**
	 * Category ratings, shared by the click listeners, ZongHeCheck, setData and submitReq. Each is
	 * 0 until a view is tapped, then 5, 4, 3 or 1; no listener ever stores 2.
	 */
	private int jlFlag = 0;
	private int fyFlag = 0;
	private int zyFlag = 0;
	private int zhFlag = 0;
	/**
	 * Derived grade where 1 is the best and 4 the worst. It stays 0 until ZongHeCheck or setData
	 * sets it, and both the submit check and the comment-library click refuse to proceed while it
	 * is 0.
	 */
	private int overallMerit;
	private MediaUtil mediaUtil;
	private AudioViewLayout mAudioViewLayout;
	private RelativeLayout mRlRecordImage, mRecordBtn;
	private ImageView mRecordImage;
	/**
	 * Seconds elapsed in the current recording, as reported by onTimeChange. hideRecordLayout
	 * resets it to 0, and ACTION_DOWN only starts a recording when it is 0.
	 */
	private int recordDur;
	/**
	 * True between a successful MediaUtil.start and the next save or stop. It keeps saveSound and
	 * the cancel branch from acting twice, for example on an ACTION_UP that follows the automatic
	 * save at 60 seconds.
	 */
	private boolean startRecord = false;
	/**
	 * Read only by onVolumeChanger, where it picks a fixed image instead of the volume bitmap.
	 */
	private boolean outOfBtn = false;
	PowerManager.WakeLock wakeLock;
	private TextView jlExcellent, jlGood, jlGeneral, jlBad;
	private TextView fyExcellent, fyGood, fyGeneral, fyBad;
	private TextView zyExcellent, zyGood, zyGeneral, zyBad;
	private TextView zhExcellent, zhGood, zhGeneral, zhBad;
	private LinearLayout rlCommentLibarary;
	/**
	 * Only one of these is filled, depending on the isEdit extra. submitReq treats a non-null
	 * appInfos as group mode and otherwise relies on appInfo.
	 */
	private StuAppInfo appInfo;
	private List<StuAppInfo> appInfos;
	private String classId;
	private String sectionId;
	private String subjectId;
    private String subjectName;
	private CheckBox checkBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_evaluate_activity);
		eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
		eb.setTitle("学生评价详情");
		eb.mComplete.setText("提交");
		PowerManager power = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The lock is created once here and acquired only when a recording starts. Holding it
		// keeps the screen on, and the ACQUIRE_CAUSES_WAKEUP flag turns the screen on when it is
		// acquired.
		wakeLock = power.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "");
		// initView must run before setListener, because the listeners are attached to views that
		// initView looks up.
		initView();
		setListener();

		// The isEdit extra defaults to true. In that mode the json extra must hold one StuAppInfo
		// object; otherwise it must hold a JSON array of them.
		boolean isEdit = getIntent().getBooleanExtra("isEdit", true);
		String json = getIntent().getStringExtra("json");
		classId = getIntent().getStringExtra("classId");
		sectionId = getIntent().getStringExtra("sectionId");
        subjectName = getIntent().getStringExtra("subjectName");
		subjectId = getIntent().getStringExtra("subjectId");
		if (isEdit) {
			appInfo = new Gson().fromJson(json, StuAppInfo.class);
			setData();
		} else {
			appInfos = new Gson().fromJson(json, new TypeToken<List<StuAppInfo>>() {
			}.getType());
			// Builds the name header. With seven students, indices 0 to 4 are appended, and at
			// index 4 the and_so_on string is added and the loop stops, so five names are shown.
			// With five or fewer, every name, including the last, is followed by ", ".
			if (appInfos != null && appInfos.size() > 0) {
				String total = "";
				for (int i = 0; i < appInfos.size(); i++) {
					total = total + appInfos.get(i).getStuName();
					if (i >= 4) {
						total += getString(R.string.and_so_on);
						break;
					}
					total += ", ";
				}
				nameText.setText(total);
			}
		}
	}

	private void initView() {
		mediaUtil = new MediaUtil(this);
		nameText = (TextView) findViewById(R.id.tv_stu_info);
		mRecordBtn = (RelativeLayout) findViewById(R.id.record_layout);
		mAudioViewLayout = (AudioViewLayout) findViewById(R.id.audioViewLayout);
		mRecordImage = (ImageView) findViewById(R.id.recording_image);
		mRlRecordImage = (RelativeLayout) findViewById(R.id.rl_recording_image);
		jlExcellent = (TextView) findViewById(R.id.tv_ketang_excellent);
		jlGood = (TextView) findViewById(R.id.tv_ketang_good);
		jlGeneral = (TextView) findViewById(R.id.tv_ketang_general);
		jlBad = (TextView) findViewById(R.id.tv_ketang_bad);
		fyExcellent = (TextView) findViewById(R.id.tv_fayan_excellent);
		fyGood = (TextView) findViewById(R.id.tv_fayan_good);
		fyGeneral = (TextView) findViewById(R.id.tv_fayan_general);
		fyBad = (TextView) findViewById(R.id.tv_fayan_bad);
		zyExcellent = (TextView) findViewById(R.id.tv_zuoye_excellent);
		zyGood = (TextView) findViewById(R.id.tv_zuoye_good);
		zyGeneral = (TextView) findViewById(R.id.tv_zuoye_general);
		zyBad = (TextView) findViewById(R.id.tv_zuoye_bad);
		zhExcellent = (TextView) findViewById(R.id.tv_zonghe_excellent);
		zhGood = (TextView) findViewById(R.id.tv_zonghe_good);
		zhGeneral = (TextView) findViewById(R.id.tv_zonghe_general);
		zhBad = (TextView) findViewById(R.id.tv_zonghe_bad);
		pingyuEditText = (EditText) findViewById(R.id.et_pingyu);
		rlCommentLibarary = (LinearLayout) findViewById(R.id.rl_commentlibrary);
		// Setting the module tells the audio layout which upload module its recorded files belong
		// to.
		mAudioViewLayout.setDeleteEnable(true);
		mAudioViewLayout.setModule(FileUploadUtil.FileUploadModule.CLASSSHOW);
		checkBox = (CheckBox) findViewById(R.id.check_btn);

	}

	private void setListener() {
		jlListener();
		fyListener();
		zyListener();
		// Only these three category listeners are wired here. The comment-library click is
		// registered at the end of jlListener.
		mRecordBtn.setOnTouchListener(new RecordTouchListener());
		eb.mComplete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in a fixed order, so only the first missing rating is reported.
				// overallMerit is nonzero whenever any category has been tapped, so the fourth
				// check passes once the first three do.
				if (jlFlag == 0) {
					Tools.showToast(getString(R.string.choose_class_jilv_plancemence), getApplicationContext());
					return;
				}
				if (fyFlag == 0) {
					Tools.showToast(getString(R.string.choose_class_fayan_plancemence), getApplicationContext());
					return;
				}
				if (zyFlag == 0) {
					Tools.showToast(getString(R.string.choose_class_work_plancemence), getApplicationContext());
					return;
				}
				if (overallMerit == 0) {
					Tools.showToast(getString(R.string.general_plancemence_error), getApplicationContext());
					return;
				}
				submitReq();
			}
		});
	}

	/**
	 * Press and hold to record, release to save. Returning true consumes the whole gesture, so
	 * ACTION_UP or ACTION_CANCEL always reaches this listener. Asking the parent not to intercept keeps a scrolling
	 * container from stealing the gesture mid-recording.
	 */
	class RecordTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Every touch event first stops any clip that is playing, so playback never overlaps a
			// new recording.
			mAudioViewLayout.stopPlay();
			v.getParent().requestDisallowInterceptTouchEvent(true);
			// Releasing the finger saves the clip. A cancelled gesture instead discards the
			// partial file through stopRecord.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				saveSound();
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				if (startRecord) {
					stopRecord();
					hideRecordLayout();
				}
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// If the layout already holds its maximum number of clips, only a toast is shown,
				// startRecord stays false, and the matching ACTION_UP does nothing.
				if (mAudioViewLayout.isReachLimit()) {
					Toast.makeText(getApplicationContext(), getString(R.string.voice_number_too_max), 0).show();
				} else if (recordDur == 0) {
					startRecord = true;
					try {
						mediaUtil.start(SubmitEvaluateActivity.this);
						mRlRecordImage.setVisibility(View.VISIBLE);
						// The wake lock keeps the screen on while recording. Every path that stops
						// a recording releases it, in saveSound, stopRecord or onPause.
						wakeLock.acquire();
					} catch (Exception e) {
						// If MediaUtil.start throws, the state is rolled back, so the following
						// ACTION_UP finds startRecord false and does nothing. The wake lock has
						// not been acquired at that point.
						e.printStackTrace();
						recordDur = 0;
						startRecord = false;
						mRlRecordImage.setVisibility(View.GONE);
					}
				} else {
					recordDur = 0;
				}
			}
			// Returning true on every event, including the limit case, keeps this listener
			// receiving the rest of the gesture.
			return true;
		}
	}

	/**
	 * Finishes a recording, called on ACTION_UP or automatically at 60 seconds. Clips under 2
	 * seconds are deleted and reported as too short. Longer clips are handed to the audio layout,
	 * but only if the file size read back is above 0.
	 */
	private void saveSound() {
		if (startRecord) {
			startRecord = false;
			mediaUtil.stopRecord();
			mRlRecordImage.setVisibility(View.GONE);
			// recordDur holds whole seconds from onTimeChange, so a press released after 1.9
			// seconds still reads 1 and is discarded.
			if (recordDur < 2) {
				Toast.makeText(getApplicationContext(), getString(R.string.voice_time_too_short), 0).show();
				if (mediaUtil.getPath() != null) {
					new File(mediaUtil.getPath()).delete();
				}
				if (wakeLock.isHeld()) {
					wakeLock.release();
				}
			} else {
				if (wakeLock.isHeld()) {
					wakeLock.release();
				}
				// The path is read before mediaUtil is replaced, so the finished file is kept and
				// the next press records through a new MediaUtil instance.
				String path = mediaUtil.getPath();
				mediaUtil = new MediaUtil(this);
				long fileLenth = 0;
				try {
					// If reading the size throws, fileLenth stays 0 and the clip is silently left
					// out of the layout.
					fileLenth = FileUtils.getFileSize(path);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (fileLenth > 0) {
					mAudioViewLayout.addAudioView(path);
					// The layout starts hidden in that case and becomes visible with its first
					// clip.
					if (mAudioViewLayout.getVisibility() == View.GONE && !TextUtils.isEmpty(path)) {
						mAudioViewLayout.setVisibility(View.VISIBLE);
					}
				}
			}
			hideRecordLayout();
		}
	}

	/**
	 * Stops a cancelled recording and deletes its file, so nothing from an interrupted gesture
	 * reaches the audio layout. The caller must still run hideRecordLayout to reset recordDur.
	 */
	private void stopRecord() {
		startRecord = false;
		mediaUtil.stopRecord();
		mRlRecordImage.setVisibility(View.GONE);
		if (mediaUtil.getPath() != null) {
			new File(mediaUtil.getPath()).delete();
		}
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	private void hideRecordLayout() {
		mRlRecordImage.setVisibility(View.GONE);
		// Resetting recordDur to 0 here is what allows the next ACTION_DOWN to start a new
		// recording.
		recordDur = 0;
	}

	@Override
	public void onTimeChange(int second) {
		recordDur = second;
		if (recordDur == 55) {
			Toast.makeText(getApplicationContext(), getString(R.string.voice_time_leave_five_second), 0).show();
		} else if (recordDur >= 60) {
			saveSound();
		}
	}

	@Override
	public void onError(String err) {
		// Errors and the end of a recording only reset the indicator and the counter. The clip
		// itself is saved or discarded by the touch-driven paths.
		hideRecordLayout();
	}

	@Override
	public void onRecordEnd(String path) {
		hideRecordLayout();
	}

	@Override
	public void onVolumeChanger(int volume) {
		if (!outOfBtn) {
			// The indicator image is redrawn on every volume report from MediaUtil.
			mRecordImage.setImageBitmap(mediaUtil.drawBitmap(volume, getResources()));
		} else {
			mRecordImage.setImageResource(R.drawable.pro_back);
		}
	}

	/**
	 * Stops playback and recording when the screen leaves the foreground. The wake lock is
	 * released here if it is held.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Both the layout's player and MediaUtil are stopped. The MediaUtil calls are wrapped in a
		// try block, so a failure there does not skip the wake-lock release below.
		mAudioViewLayout.stopPlay();
		if (mediaUtil != null) {
			try {
				mediaUtil.stopPlay();
				mediaUtil.stopRecord();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	/**
	 * Each of the four click listeners sets the tapped view's selected icon, resets the other
	 * three to plain icons, stores its score and calls ZongHeCheck. The same pattern is repeated
	 * in fyListener and zyListener.
	 */
	private void jlListener() {
		jlExcellent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jlExcellent.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_excellent_selected_icon), null,
						null, null);
				jlGood.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_good_icon), null, null, null);
				jlGeneral.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_general_icon), null, null, null);
				jlBad.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_bad_icon), null, null, null);
				jlFlag = 5;
				ZongHeCheck();
			}
		});

		jlGood.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jlExcellent.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_excellent_icon), null, null,
						null);
				jlGood.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_good_selected_icon), null, null,
						null);
				jlGeneral.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_general_icon), null, null, null);
				jlBad.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_bad_icon), null, null, null);
				jlFlag = 4;
				ZongHeCheck();
			}
		});

		jlGeneral.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jlExcellent.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_excellent_icon), null, null,
						null);
				jlGood.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_good_icon), null, null, null);
				jlGeneral.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_general_selected_icon), null,
						null, null);
				jlBad.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_bad_icon), null, null, null);
				jlFlag = 3;
				ZongHeCheck();
			}
		});

		jlBad.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jlExcellent.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_excellent_icon), null, null,
						null);
				jlGood.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_good_icon), null, null, null);
				jlGeneral.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_general_icon), null, null, null);
				jlBad.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_bad_selected_icon), null, null, null);
				jlFlag = 1;
				ZongHeCheck();
			}
		});
		rlCommentLibarary.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The library needs a derived grade, so at least one category must be rated before
				// the chooser opens.
				if (overallMerit == 0) {
					ToastUtils.showShortMes(SubmitEvaluateActivity.this, getString(R.string.homework_manage_msg_label));
					return;
				}
				Intent intent = new Intent();
				intent.setClass(SubmitEvaluateActivity.this, ChooseCommonListActivity.class);
				// The chooser receives the grade as the level extra and a fixed gettype of 2.
				// Request code 769 is matched in onActivityResult.
				intent.putExtra("level", overallMerit);
				intent.putExtra("gettype", 2);
				startActivityForResult(intent, 769);

			}
		});
	}

	private void fyListener() {
		fyExcellent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fyExcellent.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_excellent_selected_icon), null,
						null, null);
				fyGood.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_good_icon), null, null, null);
				fyGeneral.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_general_icon), null, null, null);
				fyBad.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_bad_icon), null, null, null);
				fyFlag = 5;
				ZongHeCheck();
			}
		});

		fyGood.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fyExcellent.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_excellent_icon), null, null,
						null);
				fyGood.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_good_selected_icon), null, null, null);
				fyGeneral.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_general_icon), null, null, null);
				fyBad.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_bad_icon), null, null, null);
				fyFlag = 4;
				ZongHeCheck();
			}
		});

		fyGeneral.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fyExcellent.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_excellent_icon), null, null,
						null);
				fyGood.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_good_icon), null, null, null);
				fyGeneral.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_general_selected_icon), null,
						null, null);
				fyBad.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_bad_icon), null, null, null);
				fyFlag = 3;
				ZongHeCheck();
			}
		});

		fyBad.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fyExcellent.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_excellent_icon), null, null,
						null);
				fyGood.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_good_icon), null, null, null);
				fyGeneral.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_general_icon), null, null, null);
				fyBad.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_bad_selected_icon), null, null, null);
				fyFlag = 1;
				ZongHeCheck();
			}
		});
	}

	private void zyListener() {
		zyExcellent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				zyExcellent.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_excellent_selected_icon), null,
						null, null);
				zyGood.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_good_icon), null, null, null);
				zyGeneral.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_general_icon), null, null, null);
				zyBad.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_bad_icon), null, null, null);
				zyFlag = 5;
				ZongHeCheck();
			}
		});

		zyGood.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				zyExcellent.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_excellent_icon), null, null,
						null);
				zyGood.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_good_selected_icon), null, null,
						null);
				zyGeneral.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_general_icon), null, null, null);
				zyBad.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_bad_icon), null, null, null);
				zyFlag = 4;
				ZongHeCheck();
			}
		});

		zyGeneral.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				zyExcellent.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_excellent_icon), null, null,
						null);
				zyGood.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_good_icon), null, null, null);
				zyGeneral.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_general_selected_icon), null,
						null, null);
				zyBad.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_bad_icon), null, null, null);
				zyFlag = 3;
				ZongHeCheck();
			}
		});

		zyBad.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				zyExcellent.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_excellent_icon), null, null,
						null);
				zyGood.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_good_icon), null, null, null);
				zyGeneral.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_general_icon), null, null, null);
				zyBad.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_bad_selected_icon), null, null, null);
				zyFlag = 1;
				ZongHeCheck();
			}
		});
	}

	/**
	 * Sums the three ratings and divides by 3, treating any unrated category as 0. For example, 5
	 * + 4 + 3 = 12 gives a mean of 4.0, which yields overallMerit 2. 5 + 5 + 4 = 14 gives about
	 * 4.67, which yields 1. 1 + 1 + 4 = 6 gives 2.0, which yields 4. Tapping only one category at
	 * 5 gives about 1.67, which also yields 4.
	 */
	private void ZongHeCheck() {
		zhFlag = jlFlag + fyFlag + zyFlag;
		float zhFlagAverage = zhFlag / 3f;
		// The bands are 4.5 and above for 1, 3.5 up to 4.5 for 2, 2.5 up to 3.5 for 3, and
		// anything above 0 but below 2.5 for 4. Each branch also redraws all four overall icons so
		// that exactly the matching one is selected.
		if (zhFlagAverage >= 4.5) {
			zhExcellent.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_excellent_selected_icon), null,
					null, null);
			zhGood.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_good_icon), null, null, null);
			zhGeneral.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_general_icon), null, null, null);
			zhBad.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_bad_icon), null, null, null);
			overallMerit = 1;// 优秀
		} else if (zhFlagAverage >= 3.5 && zhFlagAverage < 4.5) {
			zhExcellent.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_excellent_icon), null, null, null);
			zhGood.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_good_selected_icon), null, null, null);
			zhGeneral.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_general_icon), null, null, null);
			zhBad.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_bad_icon), null, null, null);
			overallMerit = 2;// 良好
		} else if (zhFlagAverage >= 2.5 && zhFlagAverage < 3.5) {
			zhExcellent.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_excellent_icon), null, null, null);
			zhGood.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_good_icon), null, null, null);
			zhGeneral.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_general_selected_icon), null, null,
					null);
			zhBad.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_bad_icon), null, null, null);
			overallMerit = 3;// 一般
		} else if (zhFlagAverage > 0 && zhFlagAverage < 2.5) {
			zhExcellent.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_excellent_icon), null, null, null);
			zhGood.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_good_icon), null, null, null);
			zhGeneral.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_general_icon), null, null, null);
			zhBad.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_bad_selected_icon), null, null, null);
			overallMerit = 4;// 较差
		} else {
			zhExcellent.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_excellent_icon), null, null, null);
			zhGood.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_good_icon), null, null, null);
			zhGeneral.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_general_icon), null, null, null);
			zhBad.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_bad_icon), null, null, null);
			overallMerit = 5;
		}
	}

	private Drawable setDrawable(int id) {
		Drawable drawable = getResources().getDrawable(id);
		// setCompoundDrawables draws a drawable at its current bounds, so without this call the
		// icon would have zero size and not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}

	private void submitReq() {
		mAudioViewLayout.stopPlay();
		// Submission waits until every attached clip has been uploaded. This check comes before
		// any request is built.
		if (!mAudioViewLayout.isUploadSuccess()) {
			Tools.showToast(R.string.file_unupload, getApplicationContext());
			return;
		}
		SubmitKetangEvaluateReq req = new SubmitKetangEvaluateReq();
		List<StuList> studentsList = new ArrayList<StuList>();
		List<String> appraiseIds = new ArrayList<String>();
		// In group mode one entry is added per student. In edit mode the list holds only the
		// single student from appInfo.
		if (appInfos != null) {
			for (int i = 0; i < appInfos.size(); i++) {
				StuList stulist = new StuList();
				StuAppInfo item = appInfos.get(i);
				stulist.toUsername = item.getStuName();
				stulist.toUserid = item.getStuId();
				studentsList.add(stulist);
				appraiseIds.add(item.getAppraiseId());
			}
		} else {
			StuList stulist = new StuList();
			stulist.toUsername = appInfo.getStuName();
			stulist.toUserid = appInfo.getStuId();
			studentsList.add(stulist);
		}
		// The appraiseId field is sent only when editing one record. In group mode it is an empty
		// string.
		String appraiseIdStr = appInfo != null ? appInfo.getAppraiseId() : "";
		// The attachment list is the JSON form of the layout's FileInfo list, covering both newly
		// recorded clips and clips loaded by loadSound.
		String sounds = new Gson().toJson(mAudioViewLayout.getFileInfos());
		String studentsJson = new Gson().toJson(studentsList);
		req.students = studentsJson;
		req.classId = classId;
		req.subjectId = subjectId;
		req.sectionId = sectionId;
		req.overallMerit = overallMerit + "";
		req.subjectName = subjectName;
		// Every numeric value is sent as its decimal string, for example a jlFlag of 4 becomes
		// "4".
		req.classroomDiscipline = jlFlag + "";
		req.speakInclass = fyFlag + "";
		req.homework = zyFlag + "";
		req.attachsPath = sounds;
		req.appraiseId = appraiseIdStr;
		req.content = pingyuEditText.getText().toString();
		// The checkbox state is sent as the string "true" or "false".
		req.isAdd = String.valueOf(checkBox.isChecked());

		SignGetter.setSign(req);
		DoNetWork d = new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new MsgCallback() {
			@Override
			public void onResult(boolean success, Object result) {
				// On success the screen sends a broadcast with the action package name +
				// ".submit", finishes, and shows a toast. Failure leaves the screen open with its
				// input unchanged.
				if (success){
					Intent intent = new Intent(getPackageName() + ".submit");
					sendBroadcast(intent);
					finish();
					Toast.makeText(SubmitEvaluateActivity.this, getString(R.string.submit_success), 0).show();
				}
			}
		});
		d.request(getResources().getString(R.string.doing_submit_wait));

	}

	private void setData() {
		// The comment text is URL-decoded before it is shown.
		nameText.setText(appInfo.getStuName());
		pingyuEditText.setText(StringUtil.urlDecode(appInfo.getCommentContent()));
		// Integer.parseInt throws on null or non-numeric text, so edit mode requires all four
		// ratings to be digit strings.
		jlFlag = Integer.parseInt(appInfo.getClassroomDiscipline());
		fyFlag = Integer.parseInt(appInfo.getSpeakInclass());
		zyFlag = Integer.parseInt(appInfo.getHomework());
		overallMerit = Integer.parseInt(appInfo.getOverallMerit());
		// Only the stored choice is switched to its selected icon. The other views keep the icons
		// from the layout. A value that matches no branch, such as "2" for a category, selects
		// nothing on screen but still sets the numeric flag above.
		if ("5".equals(appInfo.getClassroomDiscipline())) {
			jlExcellent.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_excellent_selected_icon), null,
					null, null);
		} else if ("4".equals(appInfo.getClassroomDiscipline())) {
			jlGood.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_good_selected_icon), null, null, null);
		} else if ("3".equals(appInfo.getClassroomDiscipline())) {
			jlGeneral.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_general_selected_icon), null, null,
					null);
		} else if ("1".equals(appInfo.getClassroomDiscipline())) {
			jlBad.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_bad_selected_icon), null, null, null);
		}

		if ("5".equals(appInfo.getSpeakInclass())) {
			fyExcellent.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_excellent_selected_icon), null,
					null, null);
		} else if ("4".equals(appInfo.getSpeakInclass())) {
			fyGood.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_good_selected_icon), null, null, null);
		} else if ("3".equals(appInfo.getSpeakInclass())) {
			fyGeneral.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_general_selected_icon), null, null,
					null);
		} else if ("1".equals(appInfo.getSpeakInclass())) {
			fyBad.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_bad_selected_icon), null, null, null);
		}

		if ("5".equals(appInfo.getHomework())) {
			zyExcellent.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_excellent_selected_icon), null,
					null, null);
		} else if ("4".equals(appInfo.getHomework())) {
			zyGood.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_good_selected_icon), null, null, null);
		} else if ("3".equals(appInfo.getHomework())) {
			zyGeneral.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_general_selected_icon), null, null,
					null);
		} else if ("1".equals(appInfo.getHomework())) {
			zyBad.setCompoundDrawables(setDrawable(R.drawable.evaluate_ketang_bad_selected_icon), null, null, null);
		}

		if ("1".equals(appInfo.getOverallMerit())) {
			zhExcellent.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_excellent_selected_icon), null,
					null, null);
		} else if ("2".equals(appInfo.getOverallMerit())) {
			zhGood.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_good_selected_icon), null, null, null);
		} else if ("3".equals(appInfo.getOverallMerit())) {
			zhGeneral.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_general_selected_icon), null, null,
					null);
		} else if ("4".equals(appInfo.getOverallMerit())) {
			zhBad.setCompoundDrawables(setDrawable(R.drawable.evaluate_zonghe_bad_selected_icon), null, null, null);
		}
		// Saved clips are restored only when the sounds string is non-empty.
		if (appInfo.getSounds() != null && appInfo.getSounds().length() > 0) {
			loadSound(appInfo.getSounds(), mAudioViewLayout);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result from the comment-library chooser (request 769) is handled. Result code 770
		// replaces the comment text with the evaluation extra, result 769 changes nothing, and a
		// null data intent is ignored.
		if (data != null) {
			switch (requestCode) {
			case 769:
				switch (resultCode) {
				case 769:

					break;
				case 770:
					String str = data.getStringExtra("evaluation");
					pingyuEditText.setText(str);
					break;
				default:
					break;
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Gson serializes these two fields by name, so toUserid and toUsername become the keys of each
	 * object in the students JSON.
	 */
	class StuList {
		String toUserid;
		String toUsername;
	}

	/**
	 * Splits the comma-separated sound URLs, skips empty entries, and resolves each through
	 * CacheUtil using the complete address from Tools. Each successful result becomes a FileInfo
	 * carrying both its local path and its original URL, is added to the given layout, and makes
	 * the layout visible. A failed entry only shows a toast.
	 */
	private synchronized void loadSound(String staudios, final AudioViewLayout view) {
		if (staudios != null) {
			if (staudios.length() > 0) {
				String lastString = staudios.substring(staudios.length() - 1, staudios.length());
				if (lastString.equals(",")) {
					staudios = staudios.substring(0, staudios.length());
				}
			}
			// String.split drops trailing empty strings, and empty entries in the middle are
			// skipped by the check below, so "a,,b," yields only the two URLs "a" and "b".
			String[] tempString = staudios != null ? staudios.split(",") : null;
			if (tempString != null) {
				for (int i = 0; i < tempString.length; i++) {
					final String url = tempString[i];
					if (TextUtils.isEmpty(url)) {
						continue;
					}
					CacheUtil c = new CacheUtil();
					c.getPath(mHttpConfig, SubmitEvaluateActivity.this, Tools.getCommpleteAddress(url), new DownloaderCallback() {
						@Override
						public void isSuccess(boolean isSuccess, String path) {
							if (isSuccess) {
								FileInfo model = new FileInfo();
								model.setLocalPath(path);
								// The FileInfo keeps the relative url as it came from the sounds
								// string, not the complete address that was used to fetch it.
								model.setUrl(url);
								view.addAudioView(model);
								if (view.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(path)) {
									view.setVisibility(View.VISIBLE);
								}
							} else {
								Tools.showToast(getString(R.string.loadding_voice_error), SubmitEvaluateActivity.this);
							}
						}
					});
				}
			}
		}
	}

}
