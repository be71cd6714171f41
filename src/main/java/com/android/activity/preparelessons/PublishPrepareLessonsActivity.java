/*
 * Lets the user compose a guide: choose a subject from the logged-in user's subjects, choose class
 * courses in CourseChooseActivity, and add text and attachments before sending. OnItemSelect sets
 * mCoursePosition and clears any chosen courses, and onActivityResult with request code 23
 * replaces mChooseCourses with the chooser's JSON reply. publishPrepareLessons checks the
 * class-time text, the upload state and the content, then serializes the course tags and file
 * infos into one request. A subject must be picked before courses can be chosen, and a successful
 * send returns RESULT_OK and finishes.
 */
package com.android.activity.preparelessons;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.mine.MineDocumentActivity;
import com.android.http.reply.PrepareLessonsPublishReq;
import com.android.model.course.Course;
import com.android.model.course.CourseTag;
import com.android.model.login.LoginInfo;
import com.android.model.login.SubjectInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.util.StringArrayPick;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.velsavo.jujianglibs.widget.imagesoundpick.AttachmentAdapter;
import com.velsavo.jujianglibs.widget.imagesoundpick.ImageSoundPick;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布导学
 *
 */
public class PublishPrepareLessonsActivity extends BaseActivity implements StringArrayPick.OnItemSelectListener{

	private EduBar mEduBar;
	
	private ImageSoundPick mImageSoundPick;
	
	private EditText mEtContain;
	
	private RelativeLayout mRlCourse;
	private TextView mTvCourse;
	public static final int PUBLISH_SUCCESS = 0x425;// 发布导学成功
	private RelativeLayout mRlClassTime;
	private TextView mTvClassTime;
	
	/**
	 * Copied from the login info in initView; its order matches the picker labels, so
	 * mCoursePosition indexes both.
	 */
	private final List<SubjectInfo> mSubjectInfos = new ArrayList<SubjectInfo>();
	
	private StringArrayPick mCoursePick;
	
	/**
	 * Cleared whenever the subject changes, so chosen courses do not outlive the subject they were
	 * picked under.
	 */
	private final List<Course> mChooseCourses = new ArrayList<Course>();
	
	/**
	 * Starts at 0 even though no subject is shown until the first pick, since mTvCourse starts
	 * empty.
	 */
	private int mCoursePosition = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.publish_prepare_lessons_activity);
		initView();
		onClick();
	}

	private void initView() {
		mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		mEduBar.setTitle(getResources().getString(R.string.prepare_lessons_publish));
		mEduBar.mSend.setVisibility(View.VISIBLE);
		mImageSoundPick = (ImageSoundPick) findViewById(R.id.prepare_lessons_file_pick);
		mImageSoundPick.setFavoriteEnable(true, true);
		mImageSoundPick.setModule(FileUploadUtil.FileUploadModule.LEARN_GUIDE);
		mImageSoundPick.initImageSound(this);
		mEtContain = (EditText) findViewById(R.id.et_prepare_lessons_contain);
		mRlCourse = (RelativeLayout) findViewById(R.id.rl_course);
		mTvCourse = (TextView) findViewById(R.id.tv_course);
		mRlClassTime = (RelativeLayout) findViewById(R.id.rl_class_time);
		mTvClassTime = (TextView) findViewById(R.id.tv_class_time);
		mSubjectInfos.addAll(app.getLoginInfo().getUserSubjectInfos());
		// Labels are added in mSubjectInfos order so a picker position maps straight back to a
		// SubjectInfo.
		List<String> courses = new ArrayList<String>();
		for(SubjectInfo subjectInfo:mSubjectInfos){
			courses.add(subjectInfo.getName());
		}
		mCoursePick = new StringArrayPick(this, courses, this);
	}

	private void onClick() {
		mEduBar.mSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				publishPrepareLessons();
			}
		});
		mRlCourse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mCoursePick.show(mRlCourse);
				// The current index is set after show so the picker highlights the subject already
				// chosen.
				mCoursePick.setSelectPosition(mCoursePosition);
			}
		});
		mRlClassTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The chooser needs a subject id, and empty subject text means nothing has been
				// picked yet.
				if(TextUtils.isEmpty(mTvCourse.getText().toString())){
					Tools.showToast(R.string.prepare_lessons_course_empty, getApplicationContext());
					return;
				}
				Intent intent = new Intent(PublishPrepareLessonsActivity.this,CourseChooseActivity.class);
				intent.putExtra("course_id", mSubjectInfos.get(mCoursePosition).getId());
				Gson gson =new Gson();
				// The current selection goes out as JSON so the chooser can start from it; the
				// reply comes back under the same key in onActivityResult.
				intent.putExtra("course_choose_list", gson.toJson(mChooseCourses));
				startActivityForResult(intent, 23);
			}
		});
		
		mImageSoundPick.setOnFavoritePickListener(new AttachmentAdapter.OnFavoritePickListener() {
			
			@Override
			public void onFavoritePick() {
				// The document picker opens only while ImageSoundPick reports free favorite slots,
				// and that remaining count is passed as its limit.
				if(mImageSoundPick.getFavoriteLimitCount() > 0){
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(),
							MineDocumentActivity.class);
					intent.putExtra("count_limit",
							mImageSoundPick.getFavoriteLimitCount());
					intent.putExtra("used_file_count", 3);
					startActivityForResult(intent, 1070);
				}else{
					Tools.showToast("附件数量已达上限",getApplicationContext());
				}
			}
			
			@Override
			public void onFavoriteDelete() {
				
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded to the picker first so it can handle its own request codes;
		// only code 23 is handled here.
		mImageSoundPick.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK &&requestCode == 23 && null != data){
			String result = data.getStringExtra("course_choose_list");
			Gson gson =new Gson();
			// The chooser's list replaces the old selection wholesale instead of merging with it.
			List<Course> courseList = gson.fromJson(result,
					new TypeToken<List<Course>>() {
					}.getType());
			mChooseCourses.clear();
			mChooseCourses.addAll(courseList);
			showChooseCourseInfo();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void showChooseCourseInfo(){
		StringBuffer stringBuffer =new StringBuffer();
		for(Course course:mChooseCourses){
			// A comma goes before every item but the first; infos "A" and "B" give "A,B".
			if(!TextUtils.isEmpty(stringBuffer)){
				stringBuffer.append(",");
			}
            stringBuffer.append(course.getInfo());
        }
		// This text also serves as the "courses chosen" check in publishPrepareLessons.
		mTvClassTime.setText(stringBuffer.toString());
	}
	
	private List<CourseTag> getCourseParams(){
		List<CourseTag> list = new ArrayList<CourseTag>();
		for(Course course:mChooseCourses){
			list.add(course.getCourseTag());
        }
		return list;
	}

	public void publishPrepareLessons() {
		// Stops any playback before the checks run.
		mImageSoundPick.stop();
		// Checks run in order: courses chosen, uploads finished, then text or at least one
		// attachment; text that is only whitespace counts as empty.
		if(TextUtils.isEmpty(mTvClassTime.getText().toString())){
			Tools.showToast("请选择上课课程",getApplicationContext());
			return;
		}
		if(!mImageSoundPick.isUploadSuccess()){
			Tools.showToast("有附件未上传，请先完成上传",getApplicationContext());
			return;
		}
		List<FileInfo> fileInfos = mImageSoundPick.getFileInfos();
		if(TextUtils.isEmpty(mEtContain.getText().toString().trim()) && fileInfos.size() ==0){
			Tools.showToast("请输入内容或者选择附件",getApplicationContext());
			return;
		}
		// Send stays disabled while the request runs to block a second submission; the callback
		// re-enables it on both outcomes.
		mEduBar.mSend.setEnabled(false);
		PrepareLessonsPublishReq req = new PrepareLessonsPublishReq();
        LoginInfo loginInfo = app.getLoginInfo();
        // A missing school or calendar throws and is caught, leaving the later fields unset while
        // the request is still sent.
        try {
            req.userId = loginInfo.getUserId();
            req.calendarId = loginInfo.getSchool().getSchoolCalendar().getId();
            req.schoolId = loginInfo.getSchool().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
		// Only each chosen course's tag is sent, not the whole Course.
		req.jsonData = gson.toJson(getCourseParams());
		req.attachmentJson = gson.toJson(fileInfos);
		// The content goes out untrimmed, even though the emptiness check above trims it.
		req.content = mEtContain.getText().toString();
		DoNetWork doNetWork =new DoNetWork(this, mHttpConfig,EmptyBean.class , req, new DoNetWork.MsgCallback() {
			
			@Override
			public void onResult(boolean success, Object model) {
				if(success){
					ZhuGeUtil.recordUserEvent("发布导学成功");
					Tools.showToast(R.string.submit_success, getApplicationContext());
					setResult(RESULT_OK, getIntent());
					finish();
				}
				mEduBar.mSend.setEnabled(true);
			}
		});
		doNetWork.request("正在提交，请稍后...");
	}

	@Override
	public void onPause() {
		// Stops playback when the screen leaves the foreground.
		mImageSoundPick.stop();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Removes the picker's temporary files once the screen is gone.
		mImageSoundPick.delTmpFile();
		super.onDestroy();
	}

	@Override
	public void OnItemSelect(int position, String item) {
		// Only a new position or the very first pick resets the courses; picking the same subject
		// again keeps them. For example, moving from position 0 to 2 clears the chosen courses and
		// the class-time text.
		if(mCoursePosition != position || TextUtils.isEmpty(mTvCourse.getText().toString())){
			mCoursePosition = position;
			mTvCourse.setText(item);
			mChooseCourses.clear();
			mTvClassTime.setText("");
		}
	}

	@Override
	public void OnDismiss() {
		
	}
}
