/*
 * Lets a user write a notice with a title, body, signature and up to five images, and publish it
 * to the whole school, to chosen grades or to chosen classes. initBaseView binds the views, and
 * initBaseData picks the default scope from the user's role and draws it through updateNoticeType.
 * The add button opens a chooser, passing the current selection as JSON. onActivityResult replaces
 * mGradeList or mClassList with the chooser's reply and rebuilds the tags, and deleting a tag
 * removes its entry again. The publish button validates the form, then saveData builds the request
 * from mNoticeType and the matching list and sends it.
 */
package com.android.activity.banpai;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.model.GradeClass;
import com.android.activity.banpai.model.GradeInfo;
import com.android.activity.banpai.view.FlowLayout;
import com.android.activity.banpai.view.NoticeTag;
import com.android.activity.classlist.model.ClassInfoModel;
import com.android.app.EbmApplication;
import com.android.http.request.SaveBanpaiNoticeReq;
import com.android.model.login.LoginInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.widget.imagesoundpick.ImagePick;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 发班牌通知界面
 */
@ContentViewInject(ContentViewId = R.layout.activity_banpai_notice_publish)
public class BanpaiNoticePublishActivity extends BaseActivity {
	/**
	 * Header bar whose complete button is relabelled as the publish action and runs the form
	 * validation.
	 */
	private EduBar mEduBar;

	private TextView mTvToSchool, mTvToGrade, mTvToClass;
	private LinearLayout mLlAddNoticeObject;
	private ImageView mIvAddNoticeObject;
	private FlowLayout mFlowLayout;
	private EditText mEtTitle, mEtContent, mEtFrom;
	private ImagePick mImagePick;

	/**
	 * Scope codes; saveData sends the chosen one as text in req.type, so TYPE_GRADE goes out as
	 * "2".
	 */
	public final static int TYPE_SCHOOL = 1, TYPE_GRADE = 2, TYPE_CLASS = 3;
	/**
	 * Current scope, read by every listener; updateNoticeType resets any value outside the three
	 * codes to TYPE_SCHOOL.
	 */
	private int mNoticeType;

	/**
	 * The request codes let onActivityResult tell which chooser replied; PARAM_CHOOSE_DATA is the
	 * extra key used both to send the current selection out and to read the chooser's reply.
	 */
	public final static int REQUEST_CHOOSE_GRADE = 210, REQUEST_CHOOSE_CLASS = 211;
	public final static String PARAM_CHOOSE_DATA = "data";

	/**
	 * Selections for grade and class scope; switching scope does not clear them, and saveData
	 * sends only the list that matches mNoticeType.
	 */
	private final List<GradeClass> mGradeList = new ArrayList<GradeClass>();
	private final List<ClassInfoModel> mClassList = new ArrayList<ClassInfoModel>();

	@Override
	public void initBaseView() {
		super.initBaseView();

		mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
		mEduBar.setTitle(getResources().getString(R.string.publish_banpai_notice));
		mEduBar.setTitleColor(getResources().getColor(R.color.black));
		mEduBar.hideGrayLine();
		mEduBar.mBackButton.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_black));
		mEduBar.mComplete.setTextColor(getResources().getColor(R.color.black));
		mEduBar.mComplete.setText("发布");

		mTvToSchool = (TextView) getView(R.id.tv_all);
		mTvToGrade = (TextView) getView(R.id.tv_grade);
		mTvToClass = (TextView) getView(R.id.tv_class);
		mLlAddNoticeObject = (LinearLayout) getView(R.id.ll_add_object);
		mIvAddNoticeObject = (ImageView) getView(R.id.iv_add_notice_object);
		mFlowLayout = (FlowLayout) getView(R.id.tag_notify_to);

		mEtTitle = (EditText) getView(R.id.et_title);
		mEtContent = (EditText) getView(R.id.et_content);
		mEtFrom = (EditText) getView(R.id.et_from);

		mImagePick = (ImagePick) getView(R.id.image_pick);
		mImagePick.initImagePick(this);
		// Five images at most; publishing waits until mImagePick reports every upload done.
		mImagePick.setImageLimit(5);
		mImagePick.setModule(FileUploadUtil.FileUploadModule.BRAND_IMAGE);
	}

	/**
	 * 更新通知对象
	 */
	private void updateNoticeType() {
		// Removes every tag view but leaves both selection lists untouched, so a scope shows no
		// tags after switching back until its chooser replies again.
		mFlowLayout.removeAllViews();
		switch (mNoticeType) {
		case TYPE_SCHOOL:
		// The default case shares the school branch, so an unknown type falls back to
		// whole-school; the add-target row is hidden because school scope needs no targets.
		default:
			mNoticeType = TYPE_SCHOOL;
			mLlAddNoticeObject.setVisibility(View.GONE);
			mTvToSchool.setTextColor(getResources().getColor(R.color.white));
			mTvToSchool.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_dark_blue_corner_bg));
			mTvToGrade.setTextColor(getResources().getColor(R.color.gray_text));
			mTvToGrade.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_dark_gray_corner_bg));
			mTvToClass.setTextColor(getResources().getColor(R.color.gray_text));
			mTvToClass.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_dark_gray_corner_bg));
			break;
		case TYPE_GRADE:
			mLlAddNoticeObject.setVisibility(View.VISIBLE);
			mTvToGrade.setTextColor(getResources().getColor(R.color.white));
			mTvToGrade.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_dark_blue_corner_bg));
			mTvToSchool.setTextColor(getResources().getColor(R.color.gray_text));
			mTvToSchool.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_dark_gray_corner_bg));
			mTvToClass.setTextColor(getResources().getColor(R.color.gray_text));
			mTvToClass.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_dark_gray_corner_bg));
			break;
		case TYPE_CLASS:
			mLlAddNoticeObject.setVisibility(View.VISIBLE);
			mTvToClass.setTextColor(getResources().getColor(R.color.white));
			mTvToClass.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_dark_blue_corner_bg));
			mTvToGrade.setTextColor(getResources().getColor(R.color.gray_text));
			mTvToGrade.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_dark_gray_corner_bg));
			mTvToSchool.setTextColor(getResources().getColor(R.color.gray_text));
			mTvToSchool.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_dark_gray_corner_bg));
			break;
		}
	}

	@Override
	public void initBaseData() {
		super.initBaseData();

		setLisener();

		if (app.isHeadmaster()) {
			// 校长默认全校
			mNoticeType = TYPE_SCHOOL;
		} else {
			// 非校长(班主任,学科老师)默认班级
			mNoticeType = TYPE_CLASS;
			// Non-headmasters see only the class button, so class is the only scope they can
			// publish to.
			mTvToSchool.setVisibility(View.GONE);
			mTvToGrade.setVisibility(View.GONE);
		}
		// Draws the button highlight and add-row visibility for the default scope chosen above.
		updateNoticeType();
	}

	private void setLisener() {
		mTvToSchool.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mNoticeType = TYPE_SCHOOL;
				updateNoticeType();
			}
		});

		mTvToGrade.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mNoticeType = TYPE_GRADE;
				updateNoticeType();
			}
		});

		mTvToClass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mNoticeType = TYPE_CLASS;
				updateNoticeType();
			}
		});

		mIvAddNoticeObject.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current selection goes to the chooser as JSON so it can pre-mark it; school
				// scope has no branch because its add button is hidden.
				switch (mNoticeType) {
				case TYPE_CLASS:
					// 班级
					Intent intent1 = new Intent(BanpaiNoticePublishActivity.this, ChooseClassActivity.class);
					intent1.putExtra(PARAM_CHOOSE_DATA, new Gson().toJson(mClassList));
					startActivityForResult(intent1, REQUEST_CHOOSE_CLASS);
					break;
				case TYPE_GRADE:
					// 年级
					Intent intent = new Intent(BanpaiNoticePublishActivity.this, ChooseGradeActivity.class);
					intent.putExtra(PARAM_CHOOSE_DATA, new Gson().toJson(mGradeList));
					startActivityForResult(intent, REQUEST_CHOOSE_GRADE);
					break;
				}
			}
		});

		mEduBar.mComplete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 通知对象
				if (mNoticeType == TYPE_GRADE && mGradeList.size() == 0 || mNoticeType == TYPE_CLASS
						&& mClassList.size() == 0) {
					Tools.showToast("请选择公告对象！", getApplicationContext());
					return;
				}
				// 通知标题
				if (TextUtils.isEmpty(mEtTitle.getText().toString())) {
					Tools.showToast("请输入公告标题！", getApplicationContext());
					return;
				}
				// 通知正文
				if (TextUtils.isEmpty(mEtContent.getText().toString())) {
					Tools.showToast("请输入公告内容！", getApplicationContext());
					return;
				}

				// 落款
				if (TextUtils.isEmpty(mEtFrom.getText().toString())) {
					Tools.showToast("请输入落款署名！", getApplicationContext());
					return;
				}

				// 图片上传
				if (!mImagePick.isUpSuccess()) {
					Tools.showToast("有附件未上传，请先完成上传", getApplicationContext());
					return;
				}

				saveData();
			}
		});
	}

	/**
	 * 保存数据请求接口
	 */
	private void saveData() {
		SaveBanpaiNoticeReq req = new SaveBanpaiNoticeReq();
		LoginInfo loginInfo = EbmApplication.getInstance().getLoginInfo();
		// Without login info the request is sent with no user, school or calendar id; with login
		// info, a missing school or calendar stops the publish before anything is sent.
		if (loginInfo != null) {
			req.userId = loginInfo.getUserId();

			if (loginInfo.getSchool() == null || loginInfo.getSchool().getSchoolCalendar() == null) {
				Tools.showToast("未关联学校或者未设置校历", getApplicationContext());
				return;
			} else {
				req.schoolId = loginInfo.getSchool().getId();
				req.calendarId = loginInfo.getSchool().getSchoolCalendar().getId();
			}
		}
		req.title = mEtTitle.getText().toString();
		req.content = mEtContent.getText().toString();
		req.signature = mEtFrom.getText().toString();

		// 附件
		List<FileInfo> fileinfos = mImagePick.getFileInfos();
		// attachs stays unset when no image was picked.
		if (fileinfos.size() > 0) {
			req.attachs = new Gson().toJson(fileinfos);
		}

		// 发送对象
		if (mNoticeType == TYPE_GRADE) {
			final List<GradeInfo> gradeInfoList = new ArrayList<GradeInfo>();
			for (GradeClass grade : mGradeList) {
				GradeInfo info = new GradeInfo();
				info.setGradeName(grade.getGradeName());
				info.setGradeId(grade.getGradeId());
				gradeInfoList.add(info);
			}
			req.data = new Gson().toJson(gradeInfoList);
		} else if (mNoticeType == TYPE_CLASS) {
			req.data = new Gson().toJson(mClassList);
		} else {
			req.data = "[]";
		}
		req.type = String.valueOf(mNoticeType);

		new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean success, Object result) {
				// On failure nothing runs here and the form keeps its input; on success the caller
				// gets RESULT_OK with the launching intent.
				if (success) {
					Tools.showToast("发布成功！", getApplicationContext());
					setResult(RESULT_OK, getIntent());
					finish();
				}
			}
		}).request("发布公告中...");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Passed on first and for every result, so the image picker handles its own requests
		// whatever the codes below.
		mImagePick.onActivityResult(requestCode, resultCode, data);

		// 选择了通知对象
		if (data != null && resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CHOOSE_GRADE:
				// 选择了年级
				if (mNoticeType == TYPE_GRADE) {
					mGradeList.clear();
					mFlowLayout.removeAllViews();
					List<GradeClass> infoList = new Gson().fromJson(data.getStringExtra(PARAM_CHOOSE_DATA),
							new TypeToken<List<GradeClass>>() {
							}.getType());
					if (infoList != null) {
						mGradeList.addAll(infoList);
					}
					setTags();
				}
				break;
			case REQUEST_CHOOSE_CLASS:
				// 选择了班级
				if (mNoticeType == TYPE_CLASS) {
					mClassList.clear();
					mFlowLayout.removeAllViews();
					List<ClassInfoModel> infoList = new Gson().fromJson(data.getStringExtra(PARAM_CHOOSE_DATA),
							new TypeToken<List<ClassInfoModel>>() {
							}.getType());
					if (infoList != null) {
						mClassList.addAll(infoList);
					}
					setTags();
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 设置通知对象
	 */
	private void setTags() {
		// Each tag carries its model object so mOnTagDelListener can find the matching list entry;
		// null entries get no tag.
		switch (mNoticeType) {
		case TYPE_GRADE:
			for (final GradeClass gradeInfo : mGradeList) {
				if (gradeInfo != null) {
					NoticeTag textView = new NoticeTag(this);
					textView.setLabel(gradeInfo.getGradeName(), gradeInfo);
					textView.setOnTagDelListener(mOnTagDelListener);
					mFlowLayout.addView(textView);
				}
			}
			break;
		case TYPE_CLASS:
			for (ClassInfoModel classInfo : mClassList) {
				if (classInfo != null) {
					NoticeTag textView = new NoticeTag(this);
					textView.setLabel(classInfo.getClassName(), classInfo);
					textView.setOnTagDelListener(mOnTagDelListener);
					mFlowLayout.addView(textView);
				}
			}
			break;
		}
	}

	/**
	 * Removes the tag view, then removes every list entry with the same id as the tagged object,
	 * using an Iterator so entries can be removed during the loop; entries with an empty id are
	 * never matched, and any exception is printed and swallowed.
	 */
	private NoticeTag.OnTagDelListener mOnTagDelListener = new NoticeTag.OnTagDelListener() {

		@Override
		public void onTagDel(NoticeTag noticeTag, Object tag) {
			if (tag != null) {
				try {
					mFlowLayout.removeView(noticeTag);
					if (tag instanceof GradeClass) {
						GradeClass gradeTag = (GradeClass) tag;
						if (gradeTag != null) {
							for (Iterator<GradeClass> lte = mGradeList.iterator(); lte.hasNext();) {
								GradeClass grade = lte.next();
								if (grade != null && !TextUtils.isEmpty(grade.getGradeId())
										&& grade.getGradeId().equals(gradeTag.getGradeId())) {
									lte.remove();
								}
							}
						}
					} else if (tag instanceof ClassInfoModel) {
						ClassInfoModel classTag = (ClassInfoModel) tag;
						if (classTag != null) {
							for (Iterator<ClassInfoModel> lte = mClassList.iterator(); lte.hasNext();) {
								ClassInfoModel clazz = lte.next();
								if (clazz != null && !TextUtils.isEmpty(classTag.getClassId())
										&& classTag.getClassId().equals(clazz.getClassId())) {
									lte.remove();
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		// The picker's temporary files are deleted before the base class tears the activity down.
		mImagePick.delTmpFile();
		super.onDestroy();
	}
}
