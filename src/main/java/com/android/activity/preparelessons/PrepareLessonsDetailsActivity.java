/*
 * Shows the details of one guided-lesson message, identified by the id passed in the launching
 * intent. onCreate binds the views first, then reads the id and starts a DoNetWork request, and
 * its callback hands the result to setData. setData fills in the text fields, the class-date list
 * and the four parent counts. It then routes the attachments by extension: images go to the
 * gallery, audio is downloaded through CacheUtil into the audio layout, and everything else goes
 * to a file list. Tapping a count row opens PrepareLessonsStatusActivity under request code 359. A
 * RESULT_OK return re-fetches the details and makes doFinish report RESULT_OK to this screen's
 * caller. Audio playback is stopped on back, pause and destroy.
 */
package com.android.activity.preparelessons;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.homeworkmanage.adapter.HomeWorkDetailAttachsAdapter;
import com.android.activity.preparelessons.adapter.PrepareClassTimeAdapter;
import com.android.activity.preparelessons.bean.PrepareLessonsDetailBean;
import com.android.activity.preparelessons.model.PrepareLessonsItem;
import com.android.http.reply.PrepareLessonsDetailReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.AudioViewLayout;
import com.velsavo.jujianglibs.widget.AutoHeightListView;
import com.velsavo.jujianglibs.widget.gallery.JujiangGallery;
import com.tools.component.httpclient.DownloaderCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 导学详情：查看导学内容
 * 
 */
public class PrepareLessonsDetailsActivity extends BaseActivity {

	// 导学消息id
	public static final String PREPARE_ID = "prepare_id";
	/**
	 * Read from the PREPARE_ID extra in initDate, sent as guidId in the detail request, and passed
	 * on to the status screen.
	 */
	private String mPrepareId;

	private EduBar mEduBar;

	private ScrollView mScrollView;
	private JujiangGallery mJujiangGallery;
	private PrepareClassTimeAdapter mClassTimeAdapter;
	private HomeWorkDetailAttachsAdapter mAttachsAdapter;
 
	private TextView mTvTeacherName, mTvPublishTime, mTvCourseName,
			mTvContain;
	private LinearLayout mLlAttachs;
	private AudioViewLayout mAudioViewLayout;

	private RelativeLayout mRlCountLooked, mRlCountUnLooked;
	private RelativeLayout mRlCountFeedback, mRlCountUnFeedback;
	private TextView mTvCountLooked, mTvCountUnLooked;
	private TextView mTvCountFeedback, mTvCountUnFeedback;

	private AutoHeightListView mLvClassTime;
	private AutoHeightListView mLvPrepareFiles;

	/**
	 * Becomes true after a status screen returns RESULT_OK; doFinish then hands RESULT_OK back
	 * with the original intent so the caller can refresh.
	 */
	private boolean needNotifyUpdate = false;

	public static final int PREPARE_INFORMATION = 0x137;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prepare_lessons_details_activity);
		// initView has to run before initDate, because the request started in initDate writes into
		// the views looked up here.
		initView();
		initDate();
		initListener();
	}

	private void initDate() {
		mPrepareId = getIntent().getStringExtra(PREPARE_ID);
		// A missing or empty id shows the data-error toast and finishes the activity.
		if (TextUtils.isEmpty(mPrepareId)) {
			Tools.showToast(R.string.data_error,
					getApplicationContext());
			finish();
		}
		requestPrepareDetail();
	}

	private void initView() {
		mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		mEduBar.setTitle("导学详情");

		mScrollView = (ScrollView) findViewById(R.id.sv_prepare_detail);
		mLvPrepareFiles = (AutoHeightListView) findViewById(R.id.lv_prepare_lessons_files);

		mTvTeacherName = (TextView) findViewById(R.id.tv_prepare_teacher);
		mTvPublishTime = (TextView) findViewById(R.id.tv_prepare_publish_time);
		mTvCourseName = (TextView) findViewById(R.id.tv_prepare_course);
		mTvContain = (TextView) findViewById(R.id.tv_prepare_contain);
		mLlAttachs = (LinearLayout) findViewById(R.id.ll_prepare_files);
		mJujiangGallery = (JujiangGallery) findViewById(R.id.jg_prepare_lessons_detail_gallery);
		// The gallery is initialized once here; loadAttachs later only clears and adds images.
		mJujiangGallery.initGallery(this);

		mLvClassTime = (AutoHeightListView) findViewById(R.id.lv_prepare_lessons_class_time);
		mLvPrepareFiles = (AutoHeightListView) findViewById(R.id.lv_prepare_lessons_files);
		mAudioViewLayout = (AudioViewLayout) findViewById(R.id.audiolayout_prepare_detail);
		// Audio entries on this screen are for playback only, so deleting them is turned off.
		mAudioViewLayout.setDeleteEnable(false);

		mRlCountLooked = (RelativeLayout) findViewById(R.id.rl_prepare_receive_status_looked);
		mRlCountUnLooked = (RelativeLayout) findViewById(R.id.rl_prepare_receive_status_unlooked);
		mRlCountFeedback = (RelativeLayout) findViewById(R.id.rl_prepare_receive_status_feedback);
		mRlCountUnFeedback = (RelativeLayout) findViewById(R.id.rl_prepare_receive_status_unfeedback);
		mTvCountLooked = (TextView) findViewById(R.id.tv_prepare_receive_status_looked_count);
		mTvCountUnLooked = (TextView) findViewById(R.id.tv_prepare_receive_status_unlooked_count);
		mTvCountFeedback = (TextView) findViewById(R.id.tv_prepare_receive_status_feedback_count);
		mTvCountUnFeedback = (TextView) findViewById(R.id.tv_prepare_receive_status_unfeedback_count);

		disableAutoScrollToBottom();
	}

	private void initListener() {
		mEduBar.mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Playback is stopped before doFinish so audio does not keep running after the
				// screen closes.
				mAudioViewLayout.stopPlay();
				doFinish();
			}
		});

		mRlCountLooked.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each row passes its own status code (1 looked, 2 not looked, 3 gave feedback, 4
				// gave no feedback) so the status screen lists that group of parents.
				showParentLookStatus(mPrepareId, "1");
			}
		});

		mRlCountUnLooked.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showParentLookStatus(mPrepareId, "2");
			}
		});

		mRlCountFeedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showParentLookStatus(mPrepareId, "3");
			}
		});

		mRlCountUnFeedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showParentLookStatus(mPrepareId, "4");
			}
		});
	}

	/**
	 * Called from initDate and again from onActivityResult. On success the cast and setData run
	 * inside try, so a wrong type or a failure while filling views shows the data-error toast and
	 * leaves through doFinish. A false result or a null object is ignored here.
	 */
	private void requestPrepareDetail() {
		PrepareLessonsDetailReq todayReq = new PrepareLessonsDetailReq();
		todayReq.guidId = mPrepareId;
		DoNetWork net = new DoNetWork(PrepareLessonsDetailsActivity.this,
				mHttpConfig, PrepareLessonsDetailBean.class, todayReq,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean result, Object obj) {
						if (result && obj != null) {
							try {
								PrepareLessonsDetailBean todayBean = (PrepareLessonsDetailBean) obj;
								setData(todayBean.getResult());
							} catch (Exception e) {
								e.printStackTrace();
								Tools.showToast(R.string.data_error,
										getApplicationContext());
								doFinish();
							}
						}
					}
				});
		net.request(true);
	}

	/**
	 * 设置详情数据
	 * 
	 * @param detailInfo
	 */
	private void setData(PrepareLessonsItem detailInfo) {
		// Text fields are filled directly from the item's getters.
		mTvPublishTime.setText(detailInfo.getCreateTime());
		mTvCourseName.setText(detailInfo.getCourseName());
		mTvTeacherName.setText(detailInfo.getTeacherName());

		List<String> classDataData = new ArrayList<String>();
		// The comma-separated date string becomes one row per part; for example "3,,5" splits into
		// "3", "" and "5", while an empty string gives no rows.
		String classnumber = detailInfo.getClassDate();
		if (!TextUtils.isEmpty(classnumber)) {
			String classNumbers[] = classnumber.split(",");
			if (classNumbers != null) {
				for (String classNumber : classNumbers) {
					classDataData.add(classNumber);
				}
			}
		}
		// A new adapter is built on every call, so a re-fetch replaces the rows instead of adding
		// to them.
		mClassTimeAdapter = new PrepareClassTimeAdapter(
				getApplicationContext(), classDataData);
		mLvClassTime.setAdapter(mClassTimeAdapter);

		// The content text and its divider are hidden or shown together, depending on whether the
		// content is empty.
		if (TextUtils.isEmpty(detailInfo.getContent())) {
			mTvContain.setVisibility(View.GONE);
			findViewById(R.id.view_divide).setVisibility(View.GONE);
		} else {
			mTvContain.setText(detailInfo.getContent());
			mTvContain.setVisibility(View.VISIBLE);
			findViewById(R.id.view_divide).setVisibility(View.VISIBLE);
		}

		mTvCountLooked.setText(detailInfo.getReadCount());
		mTvCountUnLooked.setText(detailInfo.getUnreadCount());
		mTvCountFeedback.setText(detailInfo.getFeedbackNum());
		mTvCountUnFeedback.setText(detailInfo.getNotFeedbackCount());

		// Images, audio and documents are merged in that order, and formatUrl completes their URLs
		// in place before loadAttachs sorts them by extension.
		List<FileInfo> allAttachs = new ArrayList<FileInfo>();
		allAttachs.addAll(detailInfo.getGuidImgAttachments());
		allAttachs.addAll(detailInfo.getGuidAudioAttachments());
		allAttachs.addAll(detailInfo.getGuidDocAttachments());
		loadAttachs(formatUrl(allAttachs));
	}

	/**
	 * 加载附件
	 * 
	 * @param attachs
	 */
	private void loadAttachs(List<FileInfo> attachs) {
		// A null or empty list hides the whole attachment block. Otherwise each entry is tested as
		// an image first, then as sound, and anything left goes to the file list.
		if (attachs != null && attachs.size() > 0) {
			mLlAttachs.setVisibility(View.VISIBLE);
			List<String> images = new ArrayList<String>();
			List<String> sounds = new ArrayList<String>();
			List<FileInfo> attachsNoSoundNoImage = new ArrayList<FileInfo>();
			for (FileInfo attach : attachs) {
				if (Tools.isImage(attach.getExt())) {
					images.add(attach.getUrl());
				} else if (Tools.isSound(attach.getExt())) {
					sounds.add(attach.getUrl());
				} else {
					attachsNoSoundNoImage.add(attach);
				}
			}

			if (images.size() != 0) {
				// The gallery is cleared before adding, so a re-fetch does not show images twice.
				mJujiangGallery.removeAllImage();
				mJujiangGallery.addImages(images);
				mJujiangGallery.setVisibility(View.VISIBLE);
			} else {
				mJujiangGallery.setVisibility(View.GONE);
			}

			// Existing audio views are removed before the new downloads start adding theirs.
			mAudioViewLayout.removeAllViews();
			loadSound(sounds, mAudioViewLayout);

			mAttachsAdapter = new HomeWorkDetailAttachsAdapter(
					PrepareLessonsDetailsActivity.this,
					formatUrl(attachsNoSoundNoImage));
			// The adapter is built first so that its count decides whether the file list is shown
			// at all.
			if (mAttachsAdapter.getCount() != 0) {
				mLvPrepareFiles.setAdapter(mAttachsAdapter);
				mLvPrepareFiles.setVisibility(View.VISIBLE);
			} else {
				mLvPrepareFiles.setVisibility(View.GONE);
			}
		} else {
			mLlAttachs.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理URL
	 */
	private List<FileInfo> formatUrl(List<FileInfo> attachs) {
		// Rewrites each entry's URL in place and returns the same list. A null list returns null.
		// Null entries, and entries whose completed address comes back null, keep their current
		// URL.
		if (attachs == null) {
			return null;
		}
		for (FileInfo f : attachs) {
			if (f == null) {
				continue;
			}
			String url = Tools.getCommpleteAddress(f.getUrl());
			if (url == null) {
				continue;
			}
			f.setUrl(url);
		}
		return attachs;
	}

	/**
	 * 加载音频文件
	 * 
	 * @param urls
	 */
	private synchronized void loadSound(List<String> urls,
			final AudioViewLayout view) {
		// Starts one CacheUtil download per URL. Each successful callback adds an audio view, and
		// the first success with a non-empty path makes the layout visible. Each failed download
		// shows its own toast. The synchronized modifier covers only starting the downloads, not
		// the callbacks.
		if (urls != null) {
			for (String url : urls) {
				new CacheUtil().getPath(mHttpConfig, this, url,
						new DownloaderCallback() {
							@Override
							public void isSuccess(boolean isSuccess,
									String path) {
								if (isSuccess) {
									view.addAudioView(path, false);
									if (view.getVisibility() != View.VISIBLE) {
										if (!TextUtils.isEmpty(path)) {
											view.setVisibility(View.VISIBLE);
										}
									}
								} else {
									Tools.showToast("加载音频失败...",
											PrepareLessonsDetailsActivity.this);
								}
							}
						});
			}
		}
	}

	/**
	 * 显示家长查看状态
	 * 
	 * @param guidId
	 * @param lookStatus
	 *            1:查看过此消息的家长 2:未查看过此消息的家长 3:给教师导学反馈的家长 4:未给教师导学反馈的家长
	 */
	private void showParentLookStatus(String guidId, String lookStatus) {
		Intent prepareDetail = new Intent(PrepareLessonsDetailsActivity.this,
				PrepareLessonsStatusActivity.class);
		prepareDetail.putExtra("prepare_id", guidId);
		prepareDetail.putExtra("look_status",
				lookStatus);
		// Request code 359 is the one onActivityResult checks before re-fetching.
		startActivityForResult(prepareDetail, 359);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only a RESULT_OK return for request 359 triggers the re-fetch and the pending RESULT_OK
		// for this screen's caller.
		if (resultCode == RESULT_OK) {
			if (requestCode == 359) {
				requestPrepareDetail();
				needNotifyUpdate = true;
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	private void disableAutoScrollToBottom() {
		// The scroll view claims focus before its children and takes focus on each touch. This
		// keeps a focused child from scrolling the view on its own. Returning false lets the touch
		// still reach normal scrolling.
		mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		mScrollView.setFocusable(true);
		mScrollView.setFocusableInTouchMode(true);
		mScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Playback is stopped here as well, in case the activity is destroyed without a back
		// press.
		mAudioViewLayout.stopPlay();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing stops playback, so audio does not continue while the screen is in the
		// background.
		mAudioViewLayout.stopPlay();
	}

	@Override
	public void onBackPressed() {
		mAudioViewLayout.stopPlay();
		doFinish();
		super.onBackPressed();
	}

	private void doFinish() {
		// The result is set only after a status screen reported a change; otherwise the caller
		// gets the framework's default result.
		if (needNotifyUpdate) {
			setResult(RESULT_OK, getIntent());
		}
		finish();
	}
}
