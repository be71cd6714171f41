/*
 * Lists common questions, each row showing a feedback item's title and content. The context and
 * list fields are protected so IssueRecordAdapter can reuse the data handling and override only
 * getView.
 */
package com.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.activity.appoin.model.EduFeedback;
import com.velsavo.android.R;

import java.util.List;

/**
 * 常见问题列表：问题标题与解答
 */
public class CommonProblemAdapter extends BaseAdapter {
	protected Activity context;
	protected List<EduFeedback> list;

	public CommonProblemAdapter(Activity context, List<EduFeedback> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with parent and false gives the row the parent's layout params without
			// attaching it; the text views are looked up again on every call.
			convertView = context.getLayoutInflater().inflate(R.layout.common_problem_item, parent, false);
		}
		EduFeedback info = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_problem_title)).setText(info.getTitle());
		((TextView) convertView.findViewById(R.id.tv_problem_content)).setText(info.getContent());
		return convertView;
	}
}
