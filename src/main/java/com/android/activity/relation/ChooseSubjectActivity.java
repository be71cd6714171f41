/*
 * Shows the login's subjects in a list with the current subject marked. initView copies the
 * subjects from the login info, finds the index whose id equals the current subject's id, and
 * passes that index, the ListView and the list to ManySubjectListAdapter. setData runs before
 * initView but does nothing, so all loading happens in initView.
 */
package com.android.activity.relation;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.activity.BaseActivity;
import com.android.adapter.ManySubjectListAdapter;
import com.android.model.login.SubjectInfo;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;

/**
 * 我的科目列表
 */
public class ChooseSubjectActivity extends BaseActivity {
	private EduBar titleBar;
	private ArrayList<SubjectInfo> infolist = new ArrayList<SubjectInfo>();

	private ListView mlistview;

	private ManySubjectListAdapter adapter;

	/**
	 * Index of the current subject in infolist, -1 when no id matches; when several match, the
	 * last one wins.
	 */
	private int currentIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_subject_list);

		titleBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		titleBar.setTitle(getResources().getString(R.string.min_check_subject));

		setData();
		initView();
		onClick();
	}

	private void initView() {
		infolist.addAll(app.getLoginInfo().getUserSubjectInfos());
		for (int j = 0; j < infolist.size(); j++) {
			if (infolist.get(j).getId()
					.equals(app.getLoginInfo().getUserCurrentSubjectInfo().getId())) {
				currentIndex = j;
			}
		}
		mlistview = (ListView) findViewById(R.id.new_subject_list);
		// The adapter receives the selected index and the ListView itself, along with the list set
		// on the next line.
		adapter = new ManySubjectListAdapter(ChooseSubjectActivity.this, currentIndex, mlistview);
		adapter.setList(infolist);
		mlistview.setAdapter(adapter);
	}

	private void onClick() {
		titleBar.mComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	private void setData() {

	}
}
