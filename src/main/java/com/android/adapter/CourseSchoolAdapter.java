/*
 * Fills one half of a school timetable grid, morning or afternoon, from a list of courses, using
 * the school grid item layout. Which list field is set and which is read both depend on numtype,
 * so the two always agree. A position maps to row position/7 and column position%7. addColor
 * clears the cell's text and shades it if it is in today's column. It then shows the main and
 * secondary text of the course whose cell code names that weekday and period.
 */
package com.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.android.model.course.Course;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.Calendar;

// school课程表
public class CourseSchoolAdapter extends BaseAdapter {
	private ArrayList<Course> coursemonlist, courseafterlist;
	public String courseKey, oNum;
	public GridView gmon;
	public int amNum, pmNum, count = 0;// 上午课程节数, 下午课程节数， count
	private Context context;// 上下文
	public int Key, numtype;// numtype用来标记是上午 还是下午

	public CourseSchoolAdapter(Context context, int type, GridView gmon,
			ArrayList<Course> courseList, int amNum, int pmNum) {
		this.context = context;
		this.numtype = type;
		this.gmon = gmon;
		this.amNum = amNum;
		this.pmNum = pmNum;
		// The list for the other half stays null; getView chooses by the same numtype test, so the
		// null field is never passed to addColor.
		if (numtype == 1) {
			this.coursemonlist = courseList;// 1代表上午
		} else {
			this.courseafterlist = courseList;// 0代表下午
		}

	}

	/**
	 * With Calendar's Sunday as 1, this gives 0 for Sunday through 6 for Saturday, unlike the
	 * Monday-based column index used in addColor.
	 */
	public static final int getCurrentDayOfWeek() {

		Calendar date = Calendar.getInstance();
		int WeekOfMonth = date.get(Calendar.DAY_OF_WEEK);
		return WeekOfMonth - 1;
	}

	@Override
	public int getCount() {
		// The grid gets exactly amNum or pmNum cells, and the value is also kept in count.
		if (numtype == 1) {
			count = amNum;// 1代表上午
		} else {
			count = pmNum;// 0代表下午
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CourseGridViewHolder mCourseGridViewHolder;

		if (convertView != null && convertView.getTag() != null) {// 当有控件需要更新的时候进入

			mCourseGridViewHolder = (CourseGridViewHolder) convertView.getTag();
		} else {
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.course_school_grid_item, null);// gridview中每个item的布局
			mCourseGridViewHolder = new CourseGridViewHolder();

			// 课程名称控件
			mCourseGridViewHolder.coursename = (TextView) convertView
					.findViewById(R.id.tv_course_name);
			// 授课老师控件
			mCourseGridViewHolder.courseteacher = (TextView) convertView
					.findViewById(R.id.tv_course_teacher);

			convertView.setTag(mCourseGridViewHolder);
		}

		// 设置课程名称字体为红色
		mCourseGridViewHolder.coursename.setTextColor(Color.RED);
		// 设置课程字体大小为13
		mCourseGridViewHolder.coursename.setTextSize(13);
		mCourseGridViewHolder.coursename.setGravity(Gravity.CENTER);// 居中

		// 设置授课老师字体为黑色
		mCourseGridViewHolder.courseteacher.setTextColor(Color.BLACK);
		// 设置课程字体大小为13
		mCourseGridViewHolder.courseteacher.setTextSize(13);
		mCourseGridViewHolder.courseteacher.setGravity(Gravity.CENTER);// 居中
		// Every bind resets the base colour, so a recycled cell that was shaded as today loses the
		// shade when it is reused for another column.
		convertView.setBackgroundColor(Color.parseColor("#bce1f1"));

		if (numtype == 1) {
			addColor(position, mCourseGridViewHolder.coursename,
					mCourseGridViewHolder.courseteacher, convertView,
					coursemonlist);
		} else {
			addColor(position, mCourseGridViewHolder.coursename,
					mCourseGridViewHolder.courseteacher, convertView,
					courseafterlist);
		}

		return convertView;
	}

	/* 解析 截取 各个值 */
	private int subString(String cellOfcoures, int i) {
		// Each index reads a single character, so only one-digit weekdays and periods can be
		// encoded. For "214", index 0 gives 2 and index 2 gives 4. Any other index returns 0.
		int ted = 0;
		if (i == 0) {// 提取 星期几
			String id = cellOfcoures.substring(0, 1);
			ted = Integer.parseInt(id);
		}
		if (i == 1) {
			String id = cellOfcoures.substring(1, 2);
			ted = Integer.parseInt(id);
		}
		if (i == 2) {
			String id = cellOfcoures.substring(2, 3);
			ted = Integer.parseInt(id);
		}
		return ted;
	}

	/* 各课调色板 */
	private void addColor(int position, TextView result, TextView result2,
			View convertView, ArrayList<Course> coursearraylist) {
		int x, y, i, j;
		x = position / 7;// 课程表的X坐标
		y = position % 7;// 课程表的Y坐标
		// Monday becomes 0 and Saturday 5, while Sunday becomes -1 and matches no column.
		int mWay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 2;// 获取星期几
		if (y == mWay) {
			// 显示不同的颜色 今天这列
			convertView.setBackgroundColor(Color.parseColor("#aed9fc"));
		}
		result.setText("");
		result2.setText("");
		// All courses are scanned for each cell, and a later course with the same cell code
		// overwrites an earlier one's text.
		for (Course info : coursearraylist) {// 遍历整个周课程表

			i = subString(info.getCell(), 0);// 1代表周一
			j = subString(info.getCell(), 2);
			// Weekday and period are 1-based, so cell "214" fills row 3, column 1. Unmatched cells
			// stay blank.
			if (x == (j - 1) && y == (i - 1)) {// 找到适合当前位置的课程，把主信息赋值给
												// 第一层Textview,副信息赋值给第二层Textview
				result.setText(info.getMain());
				result2.setText(info.getVice());
			}

		}

	}

	/**
	 * ViewHolder类定义 每个item中的资源
	 * 
	 */
	public final class CourseGridViewHolder {
		private TextView coursename, courseteacher;

	}

}
