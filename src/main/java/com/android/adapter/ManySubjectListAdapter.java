/*
 * Hooks a ListView of subjects so that a tap calls setPosition with the row, stores that row's
 * subject as the login's current subject, shows a toast and closes the activity.
 */
package com.android.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.app.EbmApplication;
import com.android.util.Tools;

/**
 * 我的任教科目列表：当前科目打勾，点击一项即切换为当前科目（保存在登录信息中）并关闭页面
 */
public class ManySubjectListAdapter extends SubjectAdapter {

	public ManySubjectListAdapter(final Activity context, int currentIndex, ListView listView) {
		super(context, currentIndex);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				setPosition(index);
				((EbmApplication) context.getApplication()).getLoginInfo().setUserCurrentSubjectInfo(mList.get(index));
				Tools.showToast("科目切换成功", context.getApplicationContext());
				context.finish();
			}
		});
	}
}
