/*
 * Reuses CommonProblemAdapter's list and count handling and only swaps the row: it inflates
 * R.layout.issue_record_item and shows each feedback item's content with its creation time.
 */
package com.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.activity.appoin.model.EduFeedback;
import com.velsavo.android.R;

import java.util.List;

/**
 * 我的问题记录：反馈内容与提交时间
 */
public class IssueRecordAdapter extends CommonProblemAdapter {

	public IssueRecordAdapter(Activity context, List<EduFeedback> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.issue_record_item, parent, false);
		}
		EduFeedback info = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_issue_content)).setText(info.getContent());
		((TextView) convertView.findViewById(R.id.tv_issue_time)).setText(info.getCreateTime());
		return convertView;
	}
}
