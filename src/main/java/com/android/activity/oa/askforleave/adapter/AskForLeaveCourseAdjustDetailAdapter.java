/*
 * Binds a list of course-adjustment records to rows. Each row shows either the original course or
 * the arrangement that replaces it, and a date header sits above each run of rows that share a
 * date. getView inflates a row once, caches its views in a ViewHolder stored on the row's tag, and
 * rebinds that holder when the row is reused. getDate cuts the date part out of each record's
 * classroom time so that neighbouring rows can be compared. The list is kept by reference, and a
 * null list counts as empty.
 */
package com.android.activity.oa.askforleave.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.oa.askforleave.model.CourseAdjustCourseInfo;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.android.R;

import java.util.List;

public class AskForLeaveCourseAdjustDetailAdapter extends BaseAdapter {
	private List<CourseAdjustCourseInfo> mLeaveInfos;
	private Context mContext;
	private Resources mRes;
	
	
	public AskForLeaveCourseAdjustDetailAdapter(Context context, List<CourseAdjustCourseInfo> list){
		mContext = context;
		mLeaveInfos = list;
		mRes = mContext.getResources();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is never asked to bind anything.
		return mLeaveInfos == null ? 0 : mLeaveInfos.size();
	}

	@Override
	public CourseAdjustCourseInfo getItem(int position) {
		return mLeaveInfos == null ? null : mLeaveInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and the findViewById lookups happen only for a brand-new row; a recycled row
		// brings its holder back through the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.oa_ask_for_leave_course_adjust_item, null);
			holder.mLlDate = (LinearLayout) convertView.findViewById(R.id.ll_leave_course_adjust_date);
			holder.mLlSrc = (LinearLayout) convertView.findViewById(R.id.ll_leave_course_adjust_item_src);
			holder.mLlAdjust = (LinearLayout) convertView.findViewById(R.id.ll_leave_course_adjust_item_adjust);
			holder.mTvAdjustTeacher = (TextView) convertView.findViewById(R.id.tv_leave_course_adjust_item_teacher);
			holder.mTvAdjustTeacher = (TextView) convertView.findViewById(R.id.tv_leave_course_adjust_item_teacher);
			holder.mTvAdjustType = (TextView) convertView.findViewById(R.id.tv_leave_course_adjust_item_type);
			holder.mTvAdjustCourse = (TextView) convertView.findViewById(R.id.tv_leave_course_adjust_item_course);
			holder.mTvAdjustClass = (TextView) convertView.findViewById(R.id.tv_leave_course_adjust_item_class);
			holder.mTvAdjustStatus = (TextView) convertView.findViewById(R.id.tv_leave_course_adjust_item_status);
			holder.mTvDate = (TextView) convertView.findViewById(R.id.tv_leave_course_adjust_date);
			holder.mTvCourseSrc = (TextView) convertView.findViewById(R.id.tv_leave_course_adjust_item_src);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CourseAdjustCourseInfo data = getItem(position);
		if(data != null){
			String date = getDate(data.getClassRoomTime());
			// A header shows only where a row starts a new date: always on row 0, otherwise when
			// the previous row's date differs or the previous item is null. For example, dates d1,
			// d1, d2 put headers on rows 0 and 2, so rows must arrive grouped by date to get one
			// header per date.
			if(position == 0){
				StringBuffer buf = new StringBuffer();
				buf.append(date).append(" ").append(DateUtil.getWeek(date));
				holder.mTvDate.setText(buf.toString());
				holder.mLlDate.setVisibility(View.VISIBLE);
				
			} else {
				CourseAdjustCourseInfo preData = getItem(position -1);
				if(preData == null|| !date.equals(getDate(preData.getClassRoomTime()))){
					StringBuffer buf = new StringBuffer();
					buf.append(date).append(" ").append(DateUtil.getWeek(date));
					holder.mTvDate.setText(buf.toString());
					holder.mLlDate.setVisibility(View.VISIBLE);
					
				} else {
					// Recycled rows may still carry a visible header, so it has to be hidden
					// explicitly here.
					holder.mLlDate.setVisibility(View.GONE);
				}
			}
			
			// With no target user id there is no substitute teacher. The row is either self-study,
			// shown in the adjust panel with a blank teacher, or the original course, shown in the
			// source panel.
			if(TextUtils.isEmpty(data.getToUserId())){
				String toUserName = data.getToUserName();
				if ("自习".equals(toUserName)) {
					// 自习 ，显示 代课信息
					StringBuffer temp = new StringBuffer();
					temp.append(data.getLesson()).append(" ");
					temp.append(data.getSubjectName());
					holder.mTvAdjustClass.setText(data.getClassName());
					holder.mTvAdjustCourse.setText(temp.toString());
					holder.mTvAdjustTeacher.setText("");
					holder.mTvAdjustType.setText("自习");
					holder.mTvAdjustStatus.setText("自习");
					holder.mLlAdjust.setVisibility(View.VISIBLE);
					holder.mLlSrc.setVisibility(View.GONE);
					
				} else {
					// The source panel joins lesson, class and subject with single spaces; lesson
					// L, class C and subject S give "L C S".
					StringBuffer temp = new StringBuffer();
					temp.append(data.getLesson()).append(" ");
					temp.append(data.getClassName()).append(" ");
					temp.append(data.getSubjectName());
					
					holder.mTvCourseSrc.setText(temp.toString());
					holder.mLlAdjust.setVisibility(View.GONE);
					holder.mLlSrc.setVisibility(View.VISIBLE);
					
				}
			} else {
				// A target user id marks a substitution. The target user's name fills the teacher
				// field, fixed type and status labels are set, and the source panel is hidden.
				StringBuffer temp = new StringBuffer();
				temp.append(data.getLesson()).append(" ");
				temp.append(data.getSubjectName());
				holder.mTvAdjustClass.setText(data.getClassName());
				holder.mTvAdjustCourse.setText(temp.toString());
				holder.mTvAdjustTeacher.setText(data.getToUserName());
				holder.mTvAdjustType.setText("代课教师");
				holder.mTvAdjustStatus.setText("调课");
				holder.mLlAdjust.setVisibility(View.VISIBLE);
				holder.mLlSrc.setVisibility(View.GONE);
				
			}
		}
		return convertView;
	}
	
	/**
	 * Returns the text before the first space, so "A B" gives "A". With no space, indexOf returns
	 * -1 and substring throws; a null argument also throws. Both cases are caught and return the
	 * empty string, so such rows compare equal to one another in the header check.
	 */
	private String getDate(String data){
		String date = "";
		try {
			int index = data.indexOf(" ");
			date =data.substring(0, index);
		} catch (Exception e) {
		}
		return date;
	}
	
	private class ViewHolder {
		private LinearLayout mLlDate, mLlSrc, mLlAdjust;
		private TextView mTvDate, mTvCourseSrc;
		private TextView mTvAdjustType, mTvAdjustCourse, mTvAdjustStatus, 
		                            mTvAdjustClass, mTvAdjustTeacher; 
	}

}
