/*
 * Spinner adapter that shows each TeacherCourseInfo as a single text line describing the week,
 * weekday, half of the day and lesson number. setList swaps in a new list and redraws.
 */
package com.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.model.TeacherCourseInfo;
import com.android.util.Tools;

import java.util.List;

public class ClassInfoSpinner extends BaseAdapter {

	private List<TeacherCourseInfo> list;
	private Context context;

	public ClassInfoSpinner(Context context, List<TeacherCourseInfo> mlist) {
		this.context = context;
		this.list = mlist;
	}

	public void setList(List<TeacherCourseInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Throws if the list is null, so the constructor and setList need a non-null list.
		return list.size();
	}

	@Override
	public TeacherCourseInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is built on every call and convertView is ignored, so rows are never
		// recycled.
		convertView = new TextView(context);
		TeacherCourseInfo info = list.get(position);
		String courseDate = getCourseDate(info);
		((TextView) convertView).setPadding(15, 25, 15, 25);
		((TextView) convertView).setText(courseDate);
		((TextView) convertView).setTextSize(18);
		((TextView) convertView).setTextColor(0xff000000);
		return convertView;
	}

	private String getCourseDate(TeacherCourseInfo info) {
		// Label pattern: 第{week}周 星期{converted day+1}{half of day}第{converted num}节课; the day is
		// offset by one before Tools.convertWeek converts it.
		return "第" + info.getWeek() + "周 星期" + Tools.convertWeek(info.getDay() + 1) + getNoon(info.getOrder()) + "第"
				+ Tools.covertEN2CN(info.getNum()) + "节课";
	}

	private String getNoon(int order) {
		// Only an order of 2 gives 上午 (morning); every other value, including 0 or 1, gives 下午
		// (afternoon).
		return (order == 2) ? "上午" : "下午";
	}

}
