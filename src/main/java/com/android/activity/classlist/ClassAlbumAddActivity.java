/*
 * Screen for creating or editing a class album. It reads the class id, class name, album id and
 * prefilled title and description from the launching intent. Save requires a non-empty title, then
 * posts a SaveClassAlbumReq through DoNetWork. On success it returns RESULT_OK with the saved name
 * and description and closes. initBaseData writes into the text fields, so it depends on
 * initBaseView having looked them up first.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.app.EbmApplication;
import com.android.http.request.SaveClassAlbumReq;
import com.android.model.login.LoginInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ZhuGeUtil;

/**
 * Description: 新建、编辑 班级相册
 */
@ContentViewInject(ContentViewId = R.layout.activity_class_album_add)
public class ClassAlbumAddActivity extends BaseActivity {
	/**
	 * Extra keys shared with the launching screen; ALBUM_NAME and ALBUM_DISCRIBE are read on entry
	 * and written back on success.
	 */
	public static final String CLASS_ID = "class_id";
	public static final String CLASS_NAME = "class_name";
	public static final String ALBUM_ID = "album_id";
	public static final String ALBUM_NAME = "album_name";
	public static final String ALBUM_DISCRIBE = "album_discribe";

	private TextView mTvCancel, mTvSave;
	private EditText mEtTitle, mEtContent;// 相册文字描述

	private String mClassId, mClassName, mAlbumId;

	@Override
	public void initBaseView() {
		super.initBaseView();

		mTvCancel = getView(R.id.tv_cancel);
		mTvSave = getView(R.id.tv_save);
		mEtTitle = getView(R.id.et_title);
		mEtContent = getView(R.id.et_content);
	}

	@Override
	public void initBaseData() {
		super.initBaseData();

		mClassId = getIntent().getStringExtra(CLASS_ID);
		mClassName = getIntent().getStringExtra(CLASS_NAME);
		// Stays null when the extra is absent, and is passed to req.id unchanged.
		mAlbumId = getIntent().getStringExtra(ALBUM_ID);
		mEtTitle.setText(getIntent().getStringExtra(ALBUM_NAME));
		mEtContent.setText(getIntent().getStringExtra(ALBUM_DISCRIBE));

		setLisener();
	}

	private void saveData() {
		final SaveClassAlbumReq req = new SaveClassAlbumReq();
		LoginInfo info = EbmApplication.getInstance().getLoginInfo();
		// schoolId is set only when a login and its school are both present; otherwise it keeps
		// the request's default.
		if (info != null && info.getSchool() != null)
			req.schoolId = info.getSchool().getId();
		req.classId = mClassId;
		req.className = mClassName;
		req.name = mEtTitle.getText().toString();
		req.remark = mEtContent.getText().toString();
		req.id = mAlbumId;

		new DoNetWork<EmptyBean>(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean state, Object obj) {
				// Only success is handled, so after a failed request the screen stays open with
				// the entered text.
				if (state) {
					ZhuGeUtil.recordUserEvent("新建相册");
					// Reusing the launching intent echoes its class and album extras back, with
					// name and description replaced by the saved values.
					Intent intent = getIntent();
					intent.putExtra(ALBUM_NAME, req.name);
					intent.putExtra(ALBUM_DISCRIBE, req.remark);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}).request("正在保存...");
	}

	private void setLisener() {
		mTvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mTvSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an empty title blocks saving; a title made only of spaces passes, and the
				// description may be empty.
				if (TextUtils.isEmpty(mEtTitle.getText().toString())) {
					Tools.showToast("请输入相册标题", getApplicationContext());
					return;
				}

				saveData();
			}
		});
	}

}
