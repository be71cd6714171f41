package com.android.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.app.EbmApplication;
import com.android.model.login.SubjectInfo;
import com.android.util.Tools;
import com.velsavo.android.R;

/**
 * 我的任教科目列表：当前科目打勾，点击一项即切换为当前科目（保存在登录信息中）并关闭页面
 */
public class ManySubjectListAdapter extends ArrayListAdapter<SubjectInfo> {
	private int position;

	public ManySubjectListAdapter(final Activity context, int currentIndex, ListView listView) {
		super(context);
		this.position = currentIndex;
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				position = index;
				notifyDataSetChanged();
				((EbmApplication) context.getApplication()).getLoginInfo().setUserCurrentSubjectInfo(mList.get(index));
				Tools.showToast("科目切换成功", context.getApplicationContext());
				context.finish();
			}
		});
	}

	public final class SubjectHolder {
		public RelativeLayout mLayout;
		public ImageView checkIcon;
		public TextView subjectText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubjectHolder holder = null;
		if (convertView != null && convertView.getTag() != null) {
			holder = (SubjectHolder) convertView.getTag();
		} else {
			convertView = mContext.getLayoutInflater().inflate(R.layout.subject_list_item, null);
			holder = new SubjectHolder();
			holder.subjectText = (TextView) convertView.findViewById(R.id.subject_text);
			holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.subject_layout);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_icon);
			convertView.setTag(holder);
		}
		SubjectInfo info = mList.get(position);
		holder.subjectText.setText(info.getName());
		if (this.position == position) {
			holder.mLayout.setBackgroundColor(Color.GRAY);
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			holder.mLayout.setBackgroundColor(Color.WHITE);
			holder.checkIcon.setVisibility(View.GONE);
		}
		return convertView;
	}
}
