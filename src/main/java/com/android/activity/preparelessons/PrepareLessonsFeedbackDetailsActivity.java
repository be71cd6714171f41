/*
 * Shows one parent's feedback on a guided lesson, fetched by the student-entry id passed in the
 * intent. onCreate binds the views, builds the avatar display options, then reads the id and
 * starts a DoNetWork request. Its callback fills in the avatar, student name, relation, time and
 * feedback text. Image and audio attachments are then routed to the gallery and to the audio
 * layout, with audio downloaded through CacheUtil. Leaving the screen stops audio playback and
 * finishes without setting a result.
 */
package com.android.activity.preparelessons;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.preparelessons.bean.PrepareLessonsFeedbackBean;
import com.android.activity.preparelessons.model.PrepareLessonsFeedback;
import com.android.http.reply.PrepareLessonsFeedbackDetailReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.AudioViewLayout;
import com.velsavo.jujianglibs.widget.gallery.JujiangGallery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.component.httpclient.DownloaderCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 导学反馈详情
 * 
 */
public class PrepareLessonsFeedbackDetailsActivity extends BaseActivity {

	// 导学学生id
	public static final String PREPARE_STUDENT_ID = "prepare_student_id";
	/**
	 * Read from the PREPARE_STUDENT_ID extra and sent as guidStuId in the feedback request.
	 */
	private String mPrepareStudentId;

	/**
	 * The same drawable is used for an empty URI, a failed load, and while the avatar is loading.
	 */
	private final int DEFAULT_ICON = R.drawable.default_head_icon;

	private DisplayImageOptions mDefaultOptions;

	private EduBar mEduBar;

	private ScrollView mScrollView;
	private JujiangGallery mJujiangGallery;

	private CircleImageView mCivParentPhoto;
	private TextView mTvStuName, mTvParentRelation, mTvParentTime,
			mTvFeedBackContain;
	private AudioViewLayout mAudioViewLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prepare_lessons_feedback_details_activity);
		initView();
		// initView has to run first, because both the request callback and the avatar options
		// depend on what it sets up.
		initDate();
		initListener();
	}

	private void initDate() {
		mPrepareStudentId = getIntent().getStringExtra(PREPARE_STUDENT_ID);
		// A missing or empty id shows the data-error toast and finishes the activity.
		if (TextUtils.isEmpty(mPrepareStudentId)) {
			Tools.showToast(R.string.data_error, getApplicationContext());
			finish();
		}
		requestPrepareFeedbackDetail();
	}

	private void initView() {
		mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		mEduBar.setTitle(getResources().getString(
				R.string.prepare_lessons_feedback_detail));

		mScrollView = (ScrollView) findViewById(R.id.sv_prepare_feedback_detail);

		mCivParentPhoto = (CircleImageView) findViewById(R.id.civ_prepare_feedback_parent_photo);
		mTvStuName = (TextView) findViewById(R.id.tv_prepare_feedback_stu_name);
		mTvParentRelation = (TextView) findViewById(R.id.tv_prepare_feedback_parent_relation);
		mTvParentTime = (TextView) findViewById(R.id.tv_prepare_feedback_parent_time);
		mTvFeedBackContain = (TextView) findViewById(R.id.tv_prepare_feedback_contain);
		mJujiangGallery = (JujiangGallery) findViewById(R.id.jg_prepare_lessons_feedback_detail_gallery);
		mJujiangGallery.initGallery(this);
		mAudioViewLayout = (AudioViewLayout) findViewById(R.id.audiolayout_prepare_feedback_detail);
		mAudioViewLayout.setDeleteEnable(false);

		// Built once here, before any response arrives; avatars are cached in memory and on disc.
		mDefaultOptions = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.cacheInMemory(true).showImageForEmptyUri(DEFAULT_ICON)
				.showImageOnFail(DEFAULT_ICON).showStubImage(DEFAULT_ICON)
				.build();
		disableAutoScrollToBottom();
	}

	private void initListener() {
		mEduBar.mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mAudioViewLayout.stopPlay();
				// Leaving by the header button stops playback first and returns no result.
				finish();
			}
		});
	}

	/**
	 * Same pattern as the detail screen. Success passes the result to setData inside try, and an
	 * exception shows the data-error toast and finishes. A false result or a null object is
	 * ignored.
	 */
	private void requestPrepareFeedbackDetail() {
		PrepareLessonsFeedbackDetailReq todayReq = new PrepareLessonsFeedbackDetailReq();
		todayReq.guidStuId = mPrepareStudentId;
		DoNetWork net = new DoNetWork(PrepareLessonsFeedbackDetailsActivity.this,
				mHttpConfig, PrepareLessonsFeedbackBean.class, todayReq,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean result, Object obj) {
						if (result && obj != null) {
							try {
								PrepareLessonsFeedbackBean todayBean = (PrepareLessonsFeedbackBean) obj;
								setData(todayBean.getResult());
							} catch (Exception e) {
								e.printStackTrace();
								Tools.showToast(R.string.data_error,
										getApplicationContext());
								finish();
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
	private void setData(PrepareLessonsFeedback detailInfo) {
		// The avatar address is completed before loading, and the default icon covers an empty or
		// failed address.
		ImageLoader.getInstance().displayImage(
				Tools.getCommpleteAddress(detailInfo.getStuImg()),
				mCivParentPhoto, mDefaultOptions);

		mTvStuName.setText(detailInfo.getStuName());
		mTvParentRelation.setText(detailInfo.getFeedbackRelation());
		mTvParentTime.setText(detailInfo.getReadTime());
		mTvFeedBackContain.setText(detailInfo.getFeedback());

		// Only image and audio attachments are gathered, with images first; formatUrl completes
		// their URLs in place.
		List<FileInfo> allAttachs = new ArrayList<FileInfo>();
		allAttachs.addAll(detailInfo.getFeedbackImgAttachments());
		allAttachs.addAll(detailInfo.getFeedbackAudioAttachments());
		loadAttachs(formatUrl(allAttachs));
	}

	/**
	 * 加载附件
	 * 
	 * @param attachs
	 */
	private void loadAttachs(List<FileInfo> attachs) {
		// Each entry is tested as an image first, then as sound. Images replace the gallery
		// contents or hide it when there are none, and sound URLs go to loadSound.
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
			// The gallery is cleared before adding, so a repeated fill does not show images twice.
			mJujiangGallery.removeAllImage();
			mJujiangGallery.addImages(images);
			mJujiangGallery.setVisibility(View.VISIBLE);
		} else {
			mJujiangGallery.setVisibility(View.GONE);
		}

		// Old audio views are removed before the new downloads add theirs.
		mAudioViewLayout.removeAllViews();
		loadSound(sounds, mAudioViewLayout);
	}

	/**
	 * 处理URL
	 */
	private List<FileInfo> formatUrl(List<FileInfo> attachs) {
		// Rewrites URLs in place and returns the same list. A null list returns null. Null
		// entries, and entries whose completed address is null, are left unchanged.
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
		// the first success with a non-empty path makes the layout visible. Each failure shows a
		// toast.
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
											PrepareLessonsFeedbackDetailsActivity.this);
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
		// Opens the status screen under request code 359, with the id and the status code (1 to 4)
		// as extras.
		Intent prepareDetail = new Intent(PrepareLessonsFeedbackDetailsActivity.this,
				PrepareLessonsStatusActivity.class);
		prepareDetail.putExtra("prepare_id", guidId);
		prepareDetail.putExtra("look_status",
				lookStatus);
		startActivityForResult(prepareDetail, 359);
	}

	private void disableAutoScrollToBottom() {
		// The scroll view takes focus ahead of its children on touch, which keeps a focused child
		// from scrolling it. Returning false leaves the touch to normal scrolling.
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
		// Playback is also stopped when the activity is destroyed.
		mAudioViewLayout.stopPlay();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing stops playback, so audio does not keep running in the background.
		mAudioViewLayout.stopPlay();
	}

	@Override
	public void onBackPressed() {
		mAudioViewLayout.stopPlay();
		// Back stops playback and finishes; no result is set for the caller.
		finish();
		super.onBackPressed();
	}
}
