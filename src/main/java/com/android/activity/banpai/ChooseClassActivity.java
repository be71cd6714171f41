/*
 * Shows a checkable list of classes and returns the checked ones as JSON under PARAM_CHOOSE_DATA.
 * Headmasters load classes from the server in getClassList, and other users get the classes in
 * their login info. Once the list is filled, setSelects marks the classes sent in by the caller.
 * The confirm button collects the checked items and closes with RESULT_OK.
 */
package com.android.activity.banpai;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.android.activity.BaseActivity;
import com.android.activity.banpai.adapter.NoticeClassListAdapter;
import com.android.activity.classlist.model.ClassInfoModel;
import com.android.activity.classlist.model.ClassInfoModelBean;
import com.android.http.reply.ClassInfoReq;
import com.android.model.login.ClassListInfo;
import com.android.model.login.LoginInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择班级
 */
@ContentViewInject(ContentViewId = R.layout.activity_banpai_notice_choose_object)
public class ChooseClassActivity extends BaseActivity {
	private EduBar mEduBar;
	private ListView mListView;
	private NoticeClassListAdapter mAdapter;

	/**
	 * Passed to the adapter when it is created, so refilling this list and calling
	 * notifyDataSetChanged refreshes the rows.
	 */
	private final List<ClassInfoModel> mClassList = new ArrayList<ClassInfoModel>();

	@Override
	public void initBaseView() {
		super.initBaseView();

		mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
		mEduBar.setTitle("通知范围");
		mEduBar.setTitleColor(getResources().getColor(R.color.black));

		mEduBar.mBackButton.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_black));
		mEduBar.mComplete.setTextColor(getResources().getColor(R.color.black));
		mEduBar.mComplete.setText("确定");

		mListView = (ListView) getView(R.id.list_view);
		mAdapter = new NoticeClassListAdapter(this, mClassList);
		mListView.setAdapter(mAdapter);
		mListView.setEmptyView(getView(R.id.empty_view));
	}

	@Override
	public void initBaseData() {
		super.initBaseData();

		setLisener();

		if (app.isHeadmaster()) {
			// 校长，从服务器取班级数据
			getClassList();
		} else {
			mClassList.clear();
			LoginInfo loginInfo = app.getLoginInfo();
			if (loginInfo != null && loginInfo.getClasses() != null) {
				// Login classes are turned into models that carry only the id and name; null
				// entries are skipped.
				for (ClassListInfo classInfo : loginInfo.getClasses()) {
					if (classInfo != null) {
						ClassInfoModel info = new ClassInfoModel();
						info.setClassId(classInfo.getId());
						info.setClassName(classInfo.getName());

						mClassList.add(info);
					}
				}
			}
			// Must run after the list is filled, because it can only mark entries already in
			// mClassList.
			setSelects();
			mAdapter.notifyDataSetChanged();
		}
	}

	private void setLisener() {
		mEduBar.mComplete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Collects checked items from the adapter; with none checked a toast is shown and
				// the screen stays open.
				List<ClassInfoModel> selects = new ArrayList<ClassInfoModel>();
				if (mAdapter.getItems() != null) {
					for (ClassInfoModel clazz : mAdapter.getItems()) {
						if (clazz != null && clazz.isSelect()) {
							selects.add(clazz);
						}
					}
				}
				// 如果没有选择,提示没有
				if (selects.size() == 0) {
					Tools.showToast("请选择公告对象！", getApplicationContext());
					return;
				}

				// The reply is written into the launching intent under the same key, replacing the
				// pre-selection JSON it carried.
				Intent intent = getIntent();
				setResult(RESULT_OK, intent.putExtra(BanpaiNoticePublishActivity.PARAM_CHOOSE_DATA,
						new Gson().toJson(selects)));
				finish();
			}
		});
	}

	/**
	 * 获取班级数据
	 */
	private void getClassList() {
		ClassInfoReq req = new ClassInfoReq();
		new DoNetWork(this, mHttpConfig, ClassInfoModelBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object result) {
				if (success) {
					ClassInfoModelBean info = (ClassInfoModelBean) result;
					// A null result list keeps the old rows, but they are still refreshed.
					if (info.getResult() != null) {
						mClassList.clear();
						mClassList.addAll(info.getResult());
						// 设置选中
						setSelects();
					}
					mAdapter.notifyDataSetChanged();
				}
			}
		}).request(true);
	}

	/**
	 * 设置已选择班级 
	 */
	private void setSelects() {
		// Parses the caller's selection and marks each class whose id equals a non-empty id in it,
		// so incoming ids "7" against listed "7" and "8" marks only "7"; existing marks are never
		// cleared.
		List<ClassInfoModel> selects = new Gson().fromJson(
				getIntent().getStringExtra(BanpaiNoticePublishActivity.PARAM_CHOOSE_DATA),
				new TypeToken<List<ClassInfoModel>>() {
				}.getType());
		if (selects != null) {
			for (ClassInfoModel clazz : mClassList) {
				if (clazz != null) {
					for (ClassInfoModel tmp : selects) {
						if (tmp != null && !TextUtils.isEmpty(tmp.getClassId())
								&& tmp.getClassId().equals(clazz.getClassId())) {
							clazz.setSelect(true);
						}
					}
				}
			}
		}
	}
}
