/*
 * Drives an expandable list of class statistics. Each StateClassDataInfo is one group row with
 * parent name, student name, class, experience and a rank badge, and each group has a single child
 * row with six counts taken from the same bean. Choose mode, switched by setChoose, hides the
 * expand indicator and shows a radio button per group whose state comes from oneChoose, a map from
 * group index to flag. The constructor leaves that map empty and setList fills it with false for
 * every index, so setList must run before setPosition or a choose-mode redraw; callers read the
 * selection through getClassCheck.
 */
package com.android.activity.statistics.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.activity.statistics.model.StateClassDataInfo;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClassStatisticAdapter extends BaseExpandableListAdapter {
	private Activity activity;
	private ArrayList<StateClassDataInfo> mList = new ArrayList<StateClassDataInfo>();
	/**
	 * When true, group rows show selection buttons instead of the expand indicator.
	 */
	private boolean ischoose = false;
	/**
	 * Selection flag per group index; only setList and setAllChoose add keys, and a missing key
	 * makes the unboxing in setPosition and getGroupView throw.
	 */
	private Map<Integer, Boolean> oneChoose = new HashMap<Integer, Boolean>();

	public ClassStatisticAdapter(Activity _activity, ArrayList<StateClassDataInfo> mList) {
		this.activity = _activity;
		this.mList = mList;
	}

	public void setList(ArrayList<StateClassDataInfo> mList) {
		// A new map is built rather than clearing the old one, so a map returned earlier by
		// getClassCheck keeps the old flags.
		Map<Integer, Boolean> oneChoose = new HashMap<Integer, Boolean>();
		for (int i = 0; i < mList.size(); i++) {
			oneChoose.put(i, false);
		}
		this.oneChoose = oneChoose;
		this.mList = mList;
		notifyDataSetChanged();
	}

	public ArrayList<StateClassDataInfo> getList() {
		return mList;
	}

	public void setChoose(boolean ischoose) {
		this.ischoose = ischoose;
		notifyDataSetChanged();
	}

	public boolean isChoose() {
		return ischoose;
	}

	/**
	 * Flips the flag for one group: for index 2, the first call turns false into true and the
	 * second turns it back to false.
	 */
	public void setPosition(int pos) {
		if (!oneChoose.get(pos)) {
			oneChoose.put(pos, true);
		} else {
			oneChoose.put(pos, false);
		}
		notifyDataSetChanged();
	}

	/**
	 * Writes the same flag for every index from 0 to the list size minus one, which also creates
	 * keys that are missing after a constructor-only setup.
	 */
	public void setAllChoose(boolean state) {
		if (state) {
			for (int i = 0; i < mList.size(); i++) {
				oneChoose.put(i, true);
			}

		} else {
			for (int i = 0; i < mList.size(); i++) {
				oneChoose.put(i, false);
			}

		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the live map, not a copy, so later toggles show through it until setList swaps in a
	 * new map.
	 */
	public Map<Integer, Boolean> getClassCheck() {
		return this.oneChoose;
	}

	/**
	 * Child and group lookups return null and every id is 0; getChildView and getGroupView build
	 * their rows straight from mList by position.
	 */
	@Override
	public Object getChild(int arg0, int arg1) {
		return null;
	}

	@Override
	public long getChildId(int arg0, int arg1) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean arg2, View convertView, ViewGroup arg4) {
		ChildViewHolder child;
		// A new layout is inflated only when convertView is null; a recycled view is expected to
		// carry a ChildViewHolder tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.application_exlistview_classchild_item, null);
			child = new ChildViewHolder();
			child.tvAttendanceNo = (TextView) convertView.findViewById(R.id.tv_attendanceno);// 考勤处置
			child.tvHomeBookNo = (TextView) convertView.findViewById(R.id.tv_homebookfeedbackno);// 家庭联系本反馈
			child.tvResultNo = (TextView) convertView.findViewById(R.id.tv_chengjino);// 成绩处理
			child.tvHomePerforNo = (TextView) convertView.findViewById(R.id.tv_performationno);// 家庭表现反馈
			child.tvCourseNo = (TextView) convertView.findViewById(R.id.tv_courseperformanos);// 课堂表现反馈
			child.tvyuyueNo = (TextView) convertView.findViewById(R.id.tv_yuyuenos);
			convertView.setTag(child);
		} else {
			child = (ChildViewHolder) convertView.getTag();
		}

		// The child row reads the group's own bean, since each group has exactly one child.
		StateClassDataInfo bean = mList.get(groupPosition);
		// Concatenating with a string literal turns each count into text, so setText treats it as
		// characters; an int passed alone would select the overload that takes a resource id.
		child.tvAttendanceNo.setText(bean.getKqcx() + "");
		child.tvHomeBookNo.setText(bean.getZyfk() + "");
		child.tvResultNo.setText(bean.getCxcj() + "");
		child.tvHomePerforNo.setText(bean.getJtbx() + "");
		child.tvCourseNo.setText(bean.getKtbxcx() + "");
		child.tvyuyueNo.setText(bean.getYy() + "");

		return convertView;
	}

	class ChildViewHolder {
		TextView tvAttendanceNo;// 考勤处置
		TextView tvHomeBookNo;// 家庭联系本反馈
		TextView tvResultNo;// 成绩处理
		TextView tvHomePerforNo;// 家庭表现反馈
		TextView tvCourseNo;// 课堂表现
		TextView tvyuyueNo;// 预约
	}

	/**
	 * Every group has exactly one child row, the counts panel.
	 */
	@Override
	public int getChildrenCount(int arg0) {
		return 1;
	}

	@Override
	public Object getGroup(int arg0) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public long getGroupId(int arg0) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getGroupView(final int pos, boolean isExpand, View convertView, ViewGroup arg3) {
		GroupViewHolder group;
		if (convertView == null) {
			group = new GroupViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.application_exlistview_classparent_item, null);
			group.choose = (RadioButton) convertView.findViewById(R.id.application_classchoose);
			group.tvParName = (TextView) convertView.findViewById(R.id.tv_aeparent_parentname);
			group.tvStuName = (TextView) convertView.findViewById(R.id.tv_aeparent_stuname);
			group.tvClass = (TextView) convertView.findViewById(R.id.tv_aeparent_class);
			group.tvExperience = (TextView) convertView.findViewById(R.id.tv_aeparent_classexperience);
			group.tvRank = (TextView) convertView.findViewById(R.id.tv_classrank);
			group.viewCloseOrOpen = convertView.findViewById(R.id.view_classclose);
			convertView.setTag(group);
		} else {
			group = (GroupViewHolder) convertView.getTag();
		}
		StateClassDataInfo bean = mList.get(pos);
		// In choose mode the radio button shows the oneChoose flag for this index; otherwise the
		// indicator shows one drawable when the group is expanded and another when it is
		// collapsed.
		if (ischoose) {
			group.choose.setVisibility(View.VISIBLE);
			group.viewCloseOrOpen.setVisibility(View.GONE);
			group.choose.setChecked(oneChoose.get(pos));
		} else {
			group.choose.setVisibility(View.GONE);
			group.viewCloseOrOpen.setVisibility(View.VISIBLE);
			if (isExpand) {
				group.viewCloseOrOpen.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.icon_font_unie));
			} else {
				group.viewCloseOrOpen.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.icon_font_ie));
			}

		}

		// Ranks 1, 2 and 3 get white text on their own round backgrounds; any other value, such as
		// 4 or 0, gets deep gray text on the fourth background.
		if (bean.getLn() == 1) {
			group.tvRank.setTextColor(activity.getResources().getColor(R.color.white));
			group.tvRank.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.appoin_first_round));
		} else if (bean.getLn() == 2) {
			group.tvRank.setTextColor(activity.getResources().getColor(R.color.white));
			group.tvRank.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.appoin_second_round));
		} else if (bean.getLn() == 3) {
			group.tvRank.setTextColor(activity.getResources().getColor(R.color.white));
			group.tvRank.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.appoin_three_round));
		} else {
			group.tvRank.setTextColor(activity.getResources().getColor(R.color.text_deep_gray));
			group.tvRank.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.appoin_four_round));
		}
		group.tvParName.setText(bean.getParentName());
		group.tvStuName.setText(bean.getName());
		group.tvExperience.setText(bean.getEx() + "");
		group.tvRank.setText(bean.getLn() + "");
		group.tvClass.setText(bean.getClassName());
		return convertView;
	}

	class GroupViewHolder {
		RadioButton choose; // 选中条目
		TextView tvDeparment; // 部门
		TextView tvClass;
		TextView tvParName; // 家长姓名
		TextView tvStuName; // 学生姓名
		TextView tvExperience; // 经验值
		TextView tvRank; // 本班的经验等级
		View viewCloseOrOpen; // 打开或关闭

	}

	/**
	 * All ids are 0, so they are reported as not stable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return false;
	}

}
