/*
 * Lets the user pick one or more grades as a notice's target and hands them back to the caller.
 * initBaseView builds the header bar and a list backed by mGradeList, and initBaseData then wires
 * the confirm button and fetches the grades. When the fetch succeeds, the list is refilled, each
 * name gets a 级 suffix, and grades whose ids appear in the incoming "data" JSON are preselected.
 * Confirming returns the selected grades as JSON under the same "data" key.
 */
package com.android.activity.banpai;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.model.GradeClass;
import com.android.activity.attendance.model.GradeResult;
import com.android.activity.banpai.adapter.NoticeGradeListAdapter;
import com.android.http.reply.GetGradeReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_banpai_notice_choose_object)
public class ChooseGradeActivity extends BaseActivity {

	private EduBar mEduBar;
	private ListView mListView;
	private NoticeGradeListAdapter mAdapter;
	
	/**
	 * Final and refilled in place rather than replaced, because this is the instance given to
	 * NoticeGradeListAdapter in initBaseView.
	 */
	private final List<GradeClass> mGradeList = new ArrayList<GradeClass>();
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
		mAdapter = new NoticeGradeListAdapter(this, mGradeList);
		mListView.setAdapter(mAdapter);
		mListView.setEmptyView(getView(R.id.empty_view));
	}
	
	@Override
	public void initBaseData() {
		super.initBaseData();
		// The listener is attached before the request, so confirm can be pressed while grades are
		// still loading; with nothing loaded it only shows the toast.
		setLisener();
		getGradeClassData();
	}
	
	private void setLisener() {
		mEduBar.mComplete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<GradeClass> clazzList = new ArrayList<GradeClass>();
				if(mAdapter.getItems() != null) {
					for(GradeClass info : mAdapter.getItems()) {
						if (info != null && info.isSelect()) {
							clazzList.add(info);
						}
					}
				}
				
				// An empty selection keeps the screen open, so the caller gets RESULT_OK only with
				// at least one grade.
				if (clazzList.size() == 0) {
					Tools.showToast("请选择公告对象！", getApplicationContext());
				} else {
					// Reuses the launching intent, so the returned "data" replaces the
					// preselection JSON the caller passed in, and the names it carries include the
					// 级 suffix added on load.
					Intent intent = getIntent();
					setResult(Activity.RESULT_OK, intent.putExtra("data", new Gson().toJson(clazzList)));
					finish();
				}
			}
		});
	}
	
	private void getGradeClassData() {
		final GetGradeReq req = new GetGradeReq();
		new DoNetWork(this, mHttpConfig, GradeResult.class, req, new com.velsavo.jujianglibs.util.DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean isOk, Object msg) {
				if (isOk) {
					try {
						GradeResult result = (GradeResult) msg;
						mGradeList.clear();
						mGradeList.addAll(result.getResult().getGradeList());
						for (GradeClass g : mGradeList) {
							// The suffix is added once per load: a name 2018 is shown and returned
							// as 2018级. The list is cleared before each fill, so a later load does
							// not double the suffix.
							g.setGradeName(g.getGradeName() + "级");
						}
						List<GradeClass> selectGradeList;
						String gradeJson = getIntent().getStringExtra("data");
						// A missing extra makes Gson return null, so nothing is preselected;
						// malformed JSON throws and ends up in the catch below.
						selectGradeList = new Gson().fromJson(gradeJson, new TypeToken<List<GradeClass>>() {
						}.getType());
						
						if (selectGradeList != null) {
							for (GradeClass g : mGradeList) {
								if (g != null) {
									for (GradeClass s : selectGradeList) {
										if (s != null) {
											// Matching uses gradeId only, and an empty id in the
											// incoming selection never matches.
											if (!TextUtils.isEmpty(s.getGradeId()) && s.getGradeId().equals(g.getGradeId())) {
												g.setSelect(true);
											}
										}
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Runs even after a caught exception, so whatever was filled before the
					// failure is still shown.
					mAdapter.notifyDataSetChanged();
				}
			}
		}).request(true);
	}
}
