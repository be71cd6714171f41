/*
 * Renders a weekly timetable as a seven-column grid, where each cell position maps to a weekday
 * column and a lesson row, and that pair is matched against the courses' cell codes. In normal
 * mode the column for today is highlighted. In choose mode, clicking a tagged course toggles it in
 * mChooseList, tells the listener, and redraws so the chosen courses are highlighted.
 * setChooseCourses replaces the selection from outside.
 */
package com.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.model.course.Course;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CourseTeacherAdapter extends BaseAdapter {

	// 高亮颜色
	private final int mHighLightBg = Color.parseColor("#93ccfa");
	// 普通颜色
	private final int mNormalBg = Color.parseColor("#bce1f1");
	private int courseNumber;

	// 是否是选择模式
	private boolean isChooseModel = false;
	private List<Course> mCourseList;
	/**
	 * Selection set used only in choose mode; membership is tested with Course.equals through
	 * contains.
	 */
	private final List<Course> mChooseList = new ArrayList<Course>();
	private OnCourseChooseListener mChooseListener;
	private Context context;

	public CourseTeacherAdapter(Context context,
			List<Course> mCourselist, int courseNumber) {
		this(context, mCourselist, courseNumber, false);
	}

	public CourseTeacherAdapter(Context context,
			List<Course> mCourselist, int courseNumber, boolean isChooseModel) {
		this.context = context;
		this.courseNumber = courseNumber;
		this.mCourseList = mCourselist;
		this.isChooseModel = isChooseModel;
	}

	@Override
	public int getCount() {
		// The cell count is the courseNumber passed in, not the size of the course list, so the
		// grid can hold empty cells.
		return courseNumber;
	}

	@Override
	public Course getItem(int pos) {
		// Seven columns per row: position 9 gives column 2 and row 1.
		int column = pos % 7;
		int row = pos / 7;

		for (Course c : mCourseList) {
			// A cell code's first digit is the 1-based day and its third digit is the 1-based row,
			// so position 9 matches a code whose first digit is 3 and whose third digit is 2.
			int day = subString(c.getCell(), 0) - 1;
			int row1 = subString(c.getCell(), 2) - 1;
			if (row == row1 && column == day) {
				return c;
			}
		}
		// No course for this cell; callers treat null as an empty slot.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (null != view && null != view.getTag()) {
			holder = (ViewHolder) view.getTag();
		} else {
			view = ((Activity) context).getLayoutInflater().inflate(
					R.layout.course_teacher_grid_item, null);
			holder = new ViewHolder();
			holder.coursename = (TextView) view
					.findViewById(R.id.tv_course_name);
			holder.courseteacher = (TextView) view
					.findViewById(R.id.tv_course_teacher);
			view.setTag(holder);
		}
		// Styles are applied on every bind, not only at inflate time, so recycled cells look the
		// same as new ones.
		holder.coursename.setTextColor(Color.RED);
		holder.coursename.setTextSize(13);
		holder.coursename.setGravity(Gravity.CENTER);
		holder.courseteacher.setTextColor(Color.BLACK);
		holder.courseteacher.setTextSize(13);
		holder.courseteacher.setGravity(Gravity.CENTER);
		bindData(pos, holder.coursename, holder.courseteacher, view);
		return view;
	}

	/**
	 * 设置具体的数据，以及日期的高亮显示和点击事件
	 * 
	 */
	private void bindData(int pos, TextView tvMain, TextView tvVice, View grid) {
		int column = pos % 7;
		Course c = getItem(pos);
		if (c != null) {
			tvMain.setText(c.getMain());
			tvVice.setText(c.getVice());
		} else {
			// 无课
			tvMain.setText(null);
			tvVice.setText(null);
		}
		if (isChooseModel) {
			if (c != null) {
				if (mChooseList.contains(c)) {
					grid.setBackgroundColor(mHighLightBg);
				} else {
					grid.setBackgroundColor(mNormalBg);
				}
			} else {
				// 无课
				grid.setBackgroundColor(mNormalBg);
			}
		} else {
			// Calendar.DAY_OF_WEEK is 2 on Monday, so Monday highlights column 0 and Saturday
			// column 5, while Sunday gives -1 and highlights nothing.
			if (column == Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 2) {
				grid.setBackgroundColor(mHighLightBg);
			} else {
				grid.setBackgroundColor(mNormalBg);
			}
		}

		// Every cell, including an empty one, gets a listener, but clicks only act in choose mode
		// on a course that has a tag.
		grid.setOnClickListener(new OnCourseClick(pos));
	}

	/**
	 *
	 * 选择变化
	 * 
	 */
	public interface OnCourseChooseListener {

		void onChooseChange(boolean isChoose, Course course);
	}

	/**
	 * 单击事件
	 * 
	 */
	private class OnCourseClick implements View.OnClickListener {
		private int pos;

		public OnCourseClick(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			// The course is looked up again at click time, so it reflects the current list rather
			// than the one at bind time.
			Course c = getItem(pos);
			if (isChooseModel && c != null && c.getCourseTag() != null) {
				if (mChooseList.contains(c)) {
					mChooseList.remove(c);
					if (mChooseListener != null) {
						mChooseListener.onChooseChange(false, c);
					}
				} else {
					mChooseList.add(c);
					if (mChooseListener != null) {
						mChooseListener.onChooseChange(true, c);
					}
				}

				// Redrawing makes the highlight follow the new selection.
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * 设置chooseCourse
	 * 
	 */
	public void setChooseCourses(List<Course> list) {
		mChooseList.clear();
		// Replaces the current selection with a copy of the list's contents, and the grid is
		// redrawn.
		mChooseList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Parses the single digit at index 0, 1 or 2 of the string; any other flag returns 0, and a
	 * non-digit character throws NumberFormatException.
	 */
	private int subString(String str, int flag) {
		int result = 0;
		if (flag == 0) {
			str = str.substring(0, 1);
			result = Integer.parseInt(str);
		}
		if (flag == 1) {
			str = str.substring(1, 2);
			result = Integer.parseInt(str);
		}
		if (flag == 2) {
			str = str.substring(2, 3);
			result = Integer.parseInt(str);
		}
		return result;
	}

	public void setOnCourseChooseListener(
			OnCourseChooseListener chooseListener) {
		mChooseListener = chooseListener;
	}

	static class ViewHolder {
		private TextView coursename;
		private TextView courseteacher;
	}

}
