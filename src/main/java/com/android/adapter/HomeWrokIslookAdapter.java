/*
 * Lists the students of one homework with their viewing status and, in selection mode, a checkbox
 * per row. Students are taken from the bean once, at construction, and selected rows are kept as a
 * set of positions. Each change to the mode or the selection calls notifyDataSetChanged, so
 * getView redraws rows from that state. isItemClickEnable lets the screen decide which rows may
 * open a detail view.
 */
package com.android.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.homeworkmanage.model.StudentsInfo;
import com.android.bean.FindHomeWorkBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 作业查看情况的学生列表：姓名和状态（0 未查看，1 未反馈，2 已反馈，3 已评价）；
 * 选择模式（setIsbool(true)）下每行带勾选框，setPosition(-2) 全选、-3 全不选、其余切换该行
 */
public class HomeWrokIslookAdapter extends BaseAdapter {
	/**
	 * Indexed by status code, so the order must match codes 0 to 3.
	 */
	private static final String[] STATUS = { "未查看", "未反馈", "已反馈", "已评价" };

	private final Activity mContext;
	private final List<StudentsInfo> mStudents;
	private final int mStatus;
	/**
	 * Holds row positions, not students, so a selection refers to the list order.
	 */
	private final Set<Integer> mChecked = new HashSet<Integer>();
	private boolean isbool = false;

	public HomeWrokIslookAdapter(Activity context, FindHomeWorkBean bean, int status) {
		this.mContext = context;
		this.mStatus = status;
		// A missing bean or result falls back to an empty list, so count and get never meet null.
		List<StudentsInfo> students = bean != null && bean.getResult() != null ? bean.getResult().getStudents() : null;
		this.mStudents = students != null ? students : new ArrayList<StudentsInfo>();
	}

	/** 是否处于选择模式 */
	public void setIsbool(boolean isbool) {
		this.isbool = isbool;
		notifyDataSetChanged();
	}

	public void setPosition(int position) {
		if (position == -2) {
			for (int i = 0; i < mStudents.size(); i++) {
				mChecked.add(i);
			}
		} else if (position == -3) {
			mChecked.clear();
		} else if (!mChecked.remove(position)) {
			mChecked.add(position);
		}
		notifyDataSetChanged();
	}

	/** 有反馈（状态 2、3）的学生才能打开作业详情 */
	public boolean isItemClickEnable(int position) {
		// Out-of-range positions such as -1 return false instead of throwing.
		return position >= 0 && position < mStudents.size() && mStudents.get(position).getStatus() >= 2;
	}

	public int getStatus() {
		return mStatus;
	}

	@Override
	public int getCount() {
		return mStudents.size();
	}

	@Override
	public Object getItem(int position) {
		return mStudents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : createRow();
		StudentsInfo student = mStudents.get(position);
		int status = student.getStatus();
		((TextView) row.getChildAt(0)).setText(student.getStuName());
		((TextView) row.getChildAt(1)).setText(status >= 0 && status < STATUS.length ? STATUS[status] : "");
		CheckBox checkBox = (CheckBox) row.getChildAt(2);
		checkBox.setVisibility(isbool ? View.VISIBLE : View.GONE);
		// The checked state is set even while the box is hidden, so leaving selection mode keeps
		// the selection.
		checkBox.setChecked(mChecked.contains(position));
		return row;
	}

	private LinearLayout createRow() {
		int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
		LinearLayout row = new LinearLayout(mContext);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(pad, pad, pad, pad);
		TextView name = new TextView(mContext);
		TextView status = new TextView(mContext);
		status.setPadding(pad, 0, pad, 0);
		CheckBox checkBox = new CheckBox(mContext);
		// The box ignores taps and focus so touches reach the ListView's item click; it only
		// mirrors mChecked.
		checkBox.setClickable(false);
		checkBox.setFocusable(false);
		// Zero width with weight 1 lets the name take the space left after the status and
		// checkbox.
		row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		row.addView(status);
		row.addView(checkBox);
		return row;
	}
}
