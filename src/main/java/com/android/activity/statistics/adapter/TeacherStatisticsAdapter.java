/*
 * Drives an expandable list of teacher statistics. Each StateDataInfo is a group row with name,
 * department, experience and a rank badge, and each group has one child row with six counts from
 * the same bean: notices, homework, likes, lesson preparation, class performance and appointments.
 * In choose mode, set by setChoose, a radio button per group shows that group's flag from
 * oneChoose, a map from group index to boolean, which getTeacherCheck exposes to callers. The
 * constructor leaves the map empty, so setList, which fills it with false, must run before
 * setPosition or a choose-mode redraw.
 */
package com.android.activity.statistics.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.activity.statistics.model.StateDataInfo;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @describe 教師佈置的作業和發表的通知
 */
public class TeacherStatisticsAdapter extends BaseExpandableListAdapter {
	private Activity activity;
	private ArrayList<StateDataInfo> mList = new ArrayList<StateDataInfo>();
	/**
	 * Public as well as set through setChoose; assigning it directly skips the redraw that
	 * setChoose triggers.
	 */
	public boolean ischoose = false;
	private ArrayList<Integer> pos = new ArrayList<Integer>();
	/**
	 * Selection flags keyed by group index; a missing key makes the unboxing in setPosition and
	 * getGroupView throw.
	 */
	private Map<Integer, Boolean> oneChoose = new HashMap<Integer, Boolean>();

	public TeacherStatisticsAdapter(Activity _activity, ArrayList<StateDataInfo> _mList) {
		this.activity = _activity;
		this.mList = _mList;
	}

	public void setList(ArrayList<StateDataInfo> mList) {
		// A fresh map replaces the old one, so a map returned earlier by getTeacherCheck no longer
		// follows the selection.
		Map<Integer, Boolean> oneChoose = new HashMap<Integer, Boolean>();
		for (int i = 0; i < mList.size(); i++) {
			oneChoose.put(i, false);
		}
		this.mList = mList;
		this.oneChoose = oneChoose;
		notifyDataSetChanged();
	}

	public ArrayList<StateDataInfo> getList() {
		return mList;
	}

	public void setChoose(boolean ischoose) {
		this.ischoose = ischoose;
		notifyDataSetChanged();
	}

	/**
	 * Flips one group's flag: index 0 goes from false to true, then back to false on the next
	 * call.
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
	 * Writes the flag for every index below the list size, creating any keys that are missing.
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
	 * Returns the live map itself, so callers see later toggles until setList replaces it.
	 */
	public Map<Integer, Boolean> getTeacherCheck() {
		return this.oneChoose;
	}

	/**
	 * No child or group objects are exposed and every id is 0; the view methods read mList by
	 * position directly.
	 */
	@Override
	public Object getChild(int arg0, int arg1) {
		return null;
	}

	@Override
	public long getChildId(int arg0, int arg1) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean arg2, View convertView, ViewGroup arg4) {
		ChildViewHolder child;
		// A new layout is inflated only when convertView is null; a reused view must already carry
		// a ChildViewHolder tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.application_exlistview_child_item, null);
			child = new ChildViewHolder();
			child.tvRelationNo = (TextView) convertView.findViewById(R.id.tv_relationno);
			child.tvHomeWokrNo = (TextView) convertView.findViewById(R.id.tv_homeworkno);
			child.tvLessonNo = (TextView) convertView.findViewById(R.id.tv_lessonno);
			child.tvPerforNo = (TextView) convertView.findViewById(R.id.tv_performano);
			child.tvYuyueNo = (TextView) convertView.findViewById(R.id.tv_yuyueno);
			child.tvCourseNo = (TextView) convertView.findViewById(R.id.tv_courseno);
			convertView.setTag(child);
		} else {
			child = (ChildViewHolder) convertView.getTag();
		}

		// A group's single child shows the counts from that group's own bean.
		StateDataInfo bean = mList.get(groupPosition);
		// Concatenating with a string literal makes each count text, so setText does not pick the
		// int overload, which expects a resource id.
		child.tvRelationNo.setText(bean.getFbtz() + "");
		child.tvHomeWokrNo.setText(bean.getBzzy() + "");
		child.tvCourseNo.setText(bean.getKtdm() + "");
		child.tvLessonNo.setText(bean.getBk() + "");
		child.tvPerforNo.setText(bean.getKtbx() + "");
		child.tvYuyueNo.setText(bean.getYy() + "");
		return convertView;
	}

	class ChildViewHolder {
		TextView tvRelationNo; // 发表通知
		TextView tvHomeWokrNo; // 布置作业
		TextView tvCourseNo; // 课堂点赞
		TextView tvLessonNo; // 备课
		TextView tvPerforNo; // 课堂表现
		TextView tvYuyueNo; // 預約
	}

	/**
	 * One child row per group.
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.application_exlistview_parent_item, null);
			group.choose = (RadioButton) convertView.findViewById(R.id.application_choose);
			group.tvName = (TextView) convertView.findViewById(R.id.tv_aeparent_name);
			group.tvDeparment = (TextView) convertView.findViewById(R.id.tv_aeparent_parment);
			group.tvExperience = (TextView) convertView.findViewById(R.id.tv_aeparent_experience);
			group.tvRank = (TextView) convertView.findViewById(R.id.tv_rank);
			group.viewCloseOrOpen = convertView.findViewById(R.id.view_close);
			convertView.setTag(group);
		} else {
			group = (GroupViewHolder) convertView.getTag();
		}
		StateDataInfo bean = mList.get(pos);
		// Choose mode hides the expand indicator and shows the radio button with this index's
		// flag; otherwise the indicator drawable follows isExpand.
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

		// Ranks 1 to 3 get white text on their own backgrounds; any other rank, such as 7, falls
		// through to gray text on the fourth background.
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
		group.tvName.setText(bean.getName());
		group.tvDeparment.setText(bean.getDeptName());
		group.tvExperience.setText(bean.getEx() + "");
		group.tvRank.setText(bean.getLn() + "");
		return convertView;
	}

	class GroupViewHolder {
		RadioButton choose; // 选中条目
		TextView tvDeparment; // 部门
		TextView tvName; // 姓名
		TextView tvExperience; // 经验值
		TextView tvRank; // 等级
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
