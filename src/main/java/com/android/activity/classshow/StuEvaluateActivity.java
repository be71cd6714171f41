/*
 * Displays one student evaluation passed in through the launching intent. onCreate reads the
 * serialized EvaluateInfo, then initView binds the layout's views and SaveDate fills them. Text
 * fields are set directly, and the lesson code and class date are combined into one line. The four
 * numeric ratings are mapped to icon drawables, and any voice comments are split into addresses,
 * fetched through CacheUtil and added to the audio layout as each download reports back. The info
 * field is state shared by these steps and must be set before initView runs.
 */
package com.android.activity.classshow;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.classshow.model.EvaluateInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.StringUtil;
import com.velsavo.jujianglibs.widget.AudioViewLayout;
import com.tools.component.httpclient.DownloaderCallback;

/**
 * Shows the details of a single student evaluation.
 */
public class StuEvaluateActivity extends BaseActivity {
	
	/**
	 * Text and icon views are bound once in initView; SaveDate assumes all of them are already
	 * non-null when it writes to them.
	 */
	private TextView subjectText;
	private TextView classText;
	private TextView nameText;
	private TextView kejieText;
	private TextView pingyuText;
	private TextView timeText;
	private ImageView zongheView;
	private ImageView jilvView;
	private ImageView fayanView;
	private ImageView zuoyeView;
	
	/**
	 * Evaluation read from the intent extras; every value shown on screen, including the audio
	 * addresses, comes from this object.
	 */
	private EvaluateInfo info;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_evaluate_activity);
		setTheme(android.R.style.Theme_DeviceDefault_Light);
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this)
		.setTitle("\u5b66\u751f\u8bc4\u4ef7\u8be6\u60c5");
		// Requires the intent to carry extras holding a Serializable under "evaluateInfo"; with no
		// extras getExtras() returns null and this line throws. It is assigned before initView
		// because SaveDate reads it.
		info = (EvaluateInfo) this.getIntent().getExtras().getSerializable("evaluateInfo");
		initView();
	}
	
	
	private void initView(){
		subjectText = (TextView) this.findViewById(R.id.tv_subject_info);
		classText = (TextView) this.findViewById(R.id.tv_classname_info);
		nameText = (TextView) this.findViewById(R.id.tv_stuname_info);
		kejieText = (TextView) this.findViewById(R.id.tv_kejie_info);
		pingyuText = (TextView) this.findViewById(R.id.tv_pingyu_info);
		timeText = (TextView) this.findViewById(R.id.tv_pingjia_time_info);
		zongheView = (ImageView) this.findViewById(R.id.iv_zonghe);
		jilvView = (ImageView) this.findViewById(R.id.iv_stu_jilv);
		fayanView = (ImageView) this.findViewById(R.id.iv_stu_fayan);
		zuoyeView = (ImageView) this.findViewById(R.id.iv_stu_zuoye);
		// Bound here, before SaveDate starts any download, because the download callbacks add
		// clips to this layout.
		mAudioViewLayout = (AudioViewLayout) findViewById(R.id.audioViewLayout);
		SaveDate();
	}
	
	private void SaveDate(){
		subjectText.setText(info.getSubjectName());
		classText.setText(info.getClassName());
		nameText.setText(info.getToUsername());
		pingyuText.setText(info.getCommentContent());
		timeText.setText(info.getCommentTime());
		// Lesson code: first digit is the part of the day, second digit the period
		String value = "";
		// The lesson code must have at least two characters or the substring calls throw. A digit
		// outside the handled ones leaves its part as an empty string. For example, code "23"
		// takes the second day-part branch and the third period branch.
		if (info.getLesson().substring(0, 1).equals("1")) {
			value = "\u6668\u8bfb";
		}else if (info.getLesson().substring(0, 1).equals("2")) {
			value = "\u4e0a\u5348";
		}else if (info.getLesson().substring(0, 1).equals("3")) {
			value = "\u4e0b\u5348";
		}
		String lesson= "";
		if (info.getLesson().substring(1, 2).equals("1")) {
			lesson = "\u7b2c\u4e00\u8282";
		}else if (info.getLesson().substring(1, 2).equals("2")) {
			lesson = "\u7b2c\u4e8c\u8282";
		}else if (info.getLesson().substring(1, 2).equals("3")) {
			lesson = "\u7b2c\u4e09\u8282";
		}else if (info.getLesson().substring(1, 2).equals("4")) {
			lesson = "\u7b2c\u56db\u8282";
		}
		// The class time string is parsed to a date and reformatted as year-month-day. The line
		// then reads as that date, a space, then the day part and period joined without a
		// separator.
		String data = StringUtil.dataFormt(StringUtil.stringParseDate(info.getClassroomTime()), "yyyy-MM-dd");
		kejieText.setText(data + " " +value + lesson);
		// Overall rating
		if ( 1 == info.getOverallMerit()) {
			zongheView.setImageDrawable(getResources().getDrawable(R.drawable.stu_evaluate_excellent_big_icon));
		}else if (2 == info.getOverallMerit() ) {
			zongheView.setImageDrawable(getResources().getDrawable(R.drawable.stu_evaluate_good_big_icon));
		}else if (3 == info.getOverallMerit() ) {
			zongheView.setImageDrawable(getResources().getDrawable(R.drawable.stu_evaluate_general_big_icon));
		}else if (4 == info.getOverallMerit() ) {
			zongheView.setImageDrawable(getResources().getDrawable(R.drawable.stu_evaluate_bad_big_icon));
		}
		// Classroom discipline
		if ( 5 == info.getClassroomDiscipline() ) {
			jilvView.setImageDrawable(getResources().getDrawable(R.drawable.stu_evaluate_excellent_small_icon));
		}else if (4 == info.getClassroomDiscipline() ) {
			jilvView.setImageDrawable(getResources().getDrawable(R.drawable.stu_evaluate_good_small_icon));
		}else if (3 == info.getClassroomDiscipline() ) {
			jilvView.setImageDrawable(getResources().getDrawable(R.drawable.stu_evaluate_general_small_icon));
		}else if (1 == info.getClassroomDiscipline() ) {
			jilvView.setImageDrawable(getResources().getDrawable(R.drawable.stu_evaluate_bad_small_icon));
		}
		// Speaking in class
		if ( 5 == info.getSpeakInclass() ) {
			fayanView.setImageDrawable(getResources().getDrawable(R.drawable.stu_evaluate_excellent_small_icon));
		}else if (4 == info.getSpeakInclass() ) {
			fayanView.setImageDrawable(getResources().getDrawable(R.drawable.stu_evaluate_good_small_icon));
		}else if (3 == info.getSpeakInclass() ) {
			fayanView.setImageDrawable(getResources().getDrawable(R.drawable.stu_evaluate_general_small_icon));
		}else if (1 == info.getSpeakInclass() ) {
			fayanView.setImageDrawable(getResources().getDrawable(R.drawable.stu_evaluate_bad_small_icon));
		}
		// Classroom homework
		if ( 5 == info.getClassroomHomework() ) {
			zuoyeView.setImageDrawable(getResources().getDrawable(R.drawable.stu_evaluate_excellent_small_icon));
		}else if (4 == info.getClassroomHomework() ) {
			zuoyeView.setImageDrawable(getResources().getDrawable(R.drawable.stu_evaluate_good_small_icon));
		}else if (3 == info.getClassroomHomework() ) {
			zuoyeView.setImageDrawable(getResources().getDrawable(R.drawable.stu_evaluate_general_small_icon));
		}else if (1 == info.getClassroomHomework() ) {
			zuoyeView.setImageDrawable(getResources().getDrawable(R.drawable.stu_evaluate_bad_small_icon));
		}
		// Voice comments: comma-separated audio addresses, downloaded and added to the audio layout
		if (info.getSound()!= null && info.getSound().length()>0) {
			String audioStr;
			String get = (info.getSound()) 
					.substring((info.getSound()).length()-1, (info.getSound()).length());
			if (get.equals(",")) {
				audioStr = (info.getSound()).substring(0, (info.getSound()).length());
			}else {
				audioStr = (info.getSound());
			}
			// String.split drops trailing empty strings, so "a.mp3,b.mp3," yields two addresses,
			// not three.
			String audioArray[] = audioStr.split(",");
			sounds = audioArray;
			for (int i = 0; i < sounds.length; i++) {
				String audioUrl = Tools.getCommpleteAddress(sounds[i]);
				// A fresh CacheUtil and callback are created per clip, so each download reports
				// back independently.
				CacheUtil cacheUtil = new CacheUtil();
				// Any clip's success makes the audio layout visible. Callbacks may arrive in any
				// order, so clips are not guaranteed to be added in list order.
				if (i==0) {
					cacheUtil.getPath(mHttpConfig, this,audioUrl, new DownloaderCallback() {
						@Override
						public void isSuccess(boolean result, String path) {
							if (result) {
								mAudioViewLayout.setVisibility(View.VISIBLE);
								mAudioViewLayout.addAudioView(path, false);
							}else {
								// A failed clip only shows a toast and is skipped; the other clips
								// still load and can still reveal the layout.
								Tools.showToast("\u52a0\u8f7d\u97f3\u9891\u5931\u8d25...", StuEvaluateActivity.this);
							}
						
						}
					});
				}else {
					cacheUtil.getPath(mHttpConfig, this, audioUrl, new DownloaderCallback() {
						@Override
						public void isSuccess(boolean result, String path) {
							if (result) {
								mAudioViewLayout.setVisibility(View.VISIBLE);
								mAudioViewLayout.addAudioView(path, false);
							}else {
								Tools.showToast("\u52a0\u8f7d\u97f3\u9891\u5931\u8d25...", StuEvaluateActivity.this);
							}
						
						}
					});
				}
			}
		
		}
		
	}
	
		/**
		 * Holds the split addresses from the latest SaveDate call; only that method writes it.
		 */
		private String[] sounds;
		private AudioViewLayout mAudioViewLayout;
}
