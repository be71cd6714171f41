/*
 * Shows one homework from the JSON in the "result" extra. When "position" names a student in it,
 * it also shows that student's feedback. Attachments are split into two groups. Listed files use
 * completed URLs, and images point to their large version. Sound URLs are downloaded through the
 * cache into audio views. Teachers get evaluate and share buttons; an evaluation result closes
 * this screen with the "classId" extra as the result code, and a share result hides the share
 * button. All three audio views stop playing in onStop.
 */
package com.android.activity.homeworkmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.Common;
import com.android.activity.BaseActivity;
import com.android.activity.homeworkmanage.adapter.HomeWorkFilesAdapter;
import com.android.activity.homeworkmanage.adapter.HomeWorkShareImageAdapter;
import com.android.activity.homeworkmanage.model.BooksInfo;
import com.android.activity.homeworkmanage.model.ClassesInfo;
import com.android.activity.homeworkmanage.model.EduHomeWorkInfo;
import com.android.activity.homeworkmanage.model.StudentsInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.StringUtil;
import com.velsavo.jujianglibs.widget.AudioViewLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tools.component.httpclient.DownloaderCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业详情：显示作业（班级、发布时间、内容、附件）；带 "position" 时还显示该学生的作业反馈
 * （家长评价、留言、图片、语音）和老师的评价，老师（非校长）可评价或修改评价、分享该学生的作业。
 * 评价成功后以 "classId" 作为结果码返回，学生列表据此刷新。
 */
public class StudentWorkDetailsActivity extends BaseActivity {
	/**
	 * Request code for the evaluation screen; onActivityResult matches it together with result
	 * code 0x215.
	 */
	private static final int REQUEST_EVALUATE = 0x216;
	/** 老师评价等级 1-4 */
	private static final String[] APPRAISE = { "优秀", "良好", "一般", "较差" };

	/**
	 * Kept as raw JSON so that the evaluation screen gets exactly the same data.
	 */
	private String mResultJson;
	private EduHomeWorkInfo mHomeWork;
	private StudentsInfo mStudent;
	/**
	 * Kept as a String so it can be passed on unchanged; it is parsed only to index the student
	 * list.
	 */
	private String mPosition;
	private boolean isSchoolMaster;
	private TextView mTvShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_work_details);
		isSchoolMaster = getIntent().getBooleanExtra("is_master", false);
		mResultJson = getIntent().getStringExtra("result");
		mPosition = getIntent().getStringExtra("position");
		mHomeWork = new Gson().fromJson(mResultJson, EduHomeWorkInfo.class);
		// The position must be a valid index into the students list, or get throws. Without a
		// position mStudent stays null and only the homework part is shown.
		if (mPosition != null && mHomeWork.getStudents() != null) {
			mStudent = mHomeWork.getStudents().get(Integer.parseInt(mPosition));
		}
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle(mStudent != null ? "学生作业详情" : "作业详情");
		showHomeWork();
		if (mStudent != null) {
			showStudentWork();
		}
	}

	private void showHomeWork() {
		String classes = "";
		if (mHomeWork.getClasses() != null) {
			for (ClassesInfo info : mHomeWork.getClasses()) {
				// Joins class names with commas: classes A and B give "A,B".
				classes = classes.equals("") ? info.getClassName() : classes + "," + info.getClassName();
			}
		}
		setText(R.id.tv_work_classes, classes);
		setText(R.id.tv_work_time, mHomeWork.getPublishTime());
		StringBuilder content = new StringBuilder();
		if (mHomeWork.getBooks() != null) {
			for (BooksInfo book : mHomeWork.getBooks()) {
				if (!TextUtils.isEmpty(book.getContent())) {
					// Non-empty book contents are joined with newlines; when none exist the label
					// shows "无".
					content.append(content.length() > 0 ? "\n" : "").append(book.getContent());
				}
			}
		}
		setText(R.id.tv_work_content, content.length() > 0 ? content.toString() : "无");

		// 附件以 attachs 为准，没有时由旧的图片和语音字段组成
		List<FileInfo> infos = new Gson().fromJson(mHomeWork.getAttachs(), new TypeToken<List<FileInfo>>() {
		}.getType());
		// When attachs gives no entries, the list is rebuilt from the comma-separated image and
		// sound fields, with "jpg" and "aac" as fallback extensions.
		if (infos == null || infos.size() == 0) {
			infos = new ArrayList<FileInfo>();
			for (String image : split(mHomeWork.getImage())) {
				infos.add(fileInfo(image, "jpg"));
			}
			for (String sound : split(mHomeWork.getSound())) {
				infos.add(fileInfo(sound, "aac"));
			}
		}
		List<FileInfo> files = new ArrayList<FileInfo>();
		List<String> sounds = new ArrayList<String>();
		for (FileInfo info : infos) {
			// Entries that are null, or whose URL cannot be completed, are skipped.
			String url = info == null ? null : Tools.getCommpleteAddress(info.getUrl());
			if (url == null) {
				continue;
			}
			if (Tools.isSound(info.getExt())) {
				// Sound URLs stay raw because loadSounds completes each one itself.
				sounds.add(info.getUrl());
			} else {
				info.setUrl(Tools.isImage(info.getExt()) ? Common.setBigPic(url) : url);
				files.add(info);
			}
		}
		((ListView) findViewById(R.id.lv_work_files)).setAdapter(new HomeWorkFilesAdapter(this, files));
		loadSounds(sounds, (AudioViewLayout) findViewById(R.id.avl_work_audio));
	}

	private void showStudentWork() {
		findViewById(R.id.ll_student_work).setVisibility(View.VISIBLE);
		setText(R.id.tv_student_name, mStudent.getStuName() + "同学的作业");
		setText(R.id.tv_feedback_time, mStudent.getFeedbackTime());
		setText(R.id.tv_parents_appraise, appraiseName(mStudent.getParentsAppraise()));
		setText(R.id.tv_parents_remark, TextUtils.isEmpty(mStudent.getParentsRemark()) ? "暂无留言" : mStudent.getParentsRemark());
		List<String> small = new ArrayList<String>();
		List<String> big = new ArrayList<String>();
		// small and big are filled in step, so index i holds the completed URL and its large
		// version for the same image.
		for (String image : split(mStudent.getFeedbackImage())) {
			String url = Tools.getCommpleteAddress(image);
			if (url != null) {
				small.add(url);
				big.add(Common.setBigPic(url));
			}
		}
		((ListView) findViewById(R.id.lv_feedback_images)).setAdapter(new HomeWorkShareImageAdapter(this, small, big));
		loadSounds(split(mStudent.getParentSound()), (AudioViewLayout) findViewById(R.id.avl_feedback_audio));
		// 已评价（状态 3）时显示老师的评价
		boolean evaluated = mStudent.getStatus() == 3;
		if (evaluated) {
			setText(R.id.tv_teacher_appraise, appraiseName(mStudent.getTeacherAppraise()));
			setText(R.id.tv_teacher_remark, StringUtil.urlDecode(mStudent.getTeacherRemark()));
			loadSounds(split(mStudent.getTeacherSound()), (AudioViewLayout) findViewById(R.id.avl_teacher_audio));
		}
		// A principal gets a read-only view without evaluate or share buttons.
		if (isSchoolMaster) {
			return;
		}
		findViewById(R.id.ll_work_buttons).setVisibility(View.VISIBLE);
		TextView evaluate = (TextView) findViewById(R.id.tv_work_evaluate);
		evaluate.setText(evaluated ? "修改评价" : "评价");
		evaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StudentWorkDetailsActivity.this, SubmitEvaluationActivity.class);
				intent.putExtra("result", mResultJson);
				intent.putExtra("position", mPosition);
				// Status is read again at click time, not taken from the evaluated flag above.
				intent.putExtra("is_edit", mStudent.getStatus() == 3);
				startActivityForResult(intent, REQUEST_EVALUATE);
			}
		});
		mTvShare = (TextView) findViewById(R.id.tv_work_share);
		mTvShare.setText(R.string.share_label);
		mTvShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StudentWorkDetailsActivity.this, ShareHomeworkInforActivity.class);
				// The student entry's id is passed as the homework id parameter.
				intent.putExtra(ShareHomeworkInforActivity.PARAM_HOMEWORK_ID, String.valueOf(mStudent.getId()));
				startActivityForResult(intent, ShareHomeworkInforActivity.REQUEST_CODE_SHARE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ends this screen with the "classId" extra as the result code, or 0 if that extra is
		// missing.
		if (requestCode == REQUEST_EVALUATE && resultCode == 0x215) {
			// 学生列表以班级 id 作为结果码判断是否刷新
			setResult(getIntent().getIntExtra("classId", 0));
			finish();
		} else if (requestCode == ShareHomeworkInforActivity.REQUEST_CODE_SHARE
				&& resultCode == ShareHomeworkInforActivity.REQUEST_CODE_SHARE) {
			// A share that reports back with the same code hides the button.
			mTvShare.setVisibility(View.GONE);
		}
	}

	private String appraiseName(int level) {
		// Maps levels 1 to 4 onto APPRAISE: 2 gives APPRAISE[1] "良好", while 0 or 5 give "".
		return level >= 1 && level <= APPRAISE.length ? APPRAISE[level - 1] : "";
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	/**
	 * Null or empty input gives an empty list, and blank pieces are dropped: "a,,b" gives [a, b].
	 */
	private static List<String> split(String values) {
		List<String> list = new ArrayList<String>();
		if (!TextUtils.isEmpty(values)) {
			for (String value : values.split(",")) {
				if (!TextUtils.isEmpty(value)) {
					list.add(value);
				}
			}
		}
		return list;
	}

	/**
	 * The name is the text after the last "/" and the extension the text after the last "." in the
	 * URL: "up/a.png" gives name "a.png" and extension "png". A URL with no dot uses the fallback
	 * extension.
	 */
	private static FileInfo fileInfo(String url, String ext) {
		FileInfo info = new FileInfo();
		info.setUrl(url);
		info.setName(url.substring(url.lastIndexOf("/") + 1));
		info.setExt(url.contains(".") ? url.substring(url.lastIndexOf(".") + 1) : ext);
		return info;
	}

	/**
	 * Each sound is fetched through the cache, and a view is added when its callback succeeds. The
	 * layout becomes visible only after the first success. Each failed download shows its own
	 * toast, and a success with an empty path is ignored.
	 */
	private void loadSounds(List<String> urls, final AudioViewLayout audioView) {
		audioView.setDeleteEnable(false);
		for (String url : urls) {
			String dataUrl = Tools.getCommpleteAddress(url);
			if (dataUrl == null) {
				continue;
			}
			new CacheUtil().getPath(mHttpConfig, this, dataUrl, new DownloaderCallback() {
				@Override
				public void isSuccess(boolean success, String localPath) {
					if (success && !TextUtils.isEmpty(localPath)) {
						audioView.addAudioView(localPath, false);
						audioView.setVisibility(View.VISIBLE);
					} else if (!success) {
						Tools.showToast("加载音频失败...", StudentWorkDetailsActivity.this);
					}
				}
			});
		}
	}

	/**
	 * Stops playback in all three audio views so that no sound goes on once the screen is no
	 * longer visible.
	 */
	@Override
	protected void onStop() {
		((AudioViewLayout) findViewById(R.id.avl_work_audio)).stopPlay();
		((AudioViewLayout) findViewById(R.id.avl_feedback_audio)).stopPlay();
		((AudioViewLayout) findViewById(R.id.avl_teacher_audio)).stopPlay();
		super.onStop();
	}
}
