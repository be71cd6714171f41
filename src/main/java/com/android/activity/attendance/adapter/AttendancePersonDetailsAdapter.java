/*
 * Shows one person's attendance rows, either a teacher's records or a student's, depending on the
 * Class passed to the constructor or to updateData. The isTeacher flag chooses which list getCount
 * and getItem read. getView branches on the runtime type of each item to fill a "section(course)"
 * line, a time string, and a weekday text worked out from that same string. The stored lists are
 * the caller's own references, so clear empties the caller's lists too.
 */
package com.android.activity.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.activity.attendance.model.SingleStuAttInfo;
import com.android.activity.attendance.model.TeacherRecord;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class AttendancePersonDetailsAdapter extends BaseAdapter {

	private Context mContext;
	private List<TeacherRecord> mTeacherData = null;
	private List<SingleStuAttInfo> mStudentData = null;
	private boolean isTeacher;
	private String mUserName;
	private DisplayImageOptions mDefaultOptions;
	
	/**
	 * Fallback drawable that mDefaultOptions shows for empty image URIs and failed loads.
	 */
	private final int DEFAULT_ICON = R.drawable.default_head_icon;
	
	public AttendancePersonDetailsAdapter(Context context, String userName, Object t, Class<?> c) {
		mUserName = userName;
		mContext = context;
		// updateData runs before mDefaultOptions is built, and its notifyDataSetChanged has no
		// observers yet at this point.
		updateData(t, c);
		mDefaultOptions = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true)
			.showImageForEmptyUri(DEFAULT_ICON)
			.showImageOnFail(DEFAULT_ICON)
			.build();
	}

	public void updateData(Object t, Class<?> c) {
		// Compares class names, so any class other than TeacherRecord, SingleStuAttInfo included,
		// selects student mode.
		if (c.getName().equals(TeacherRecord.class.getName())) {
			isTeacher = true;
			// A null t still switches the mode but keeps whatever list of that kind was stored
			// before, and that list is shown again.
			if (t != null){
				// Unchecked cast. Elements of another type match neither instanceof branch in
				// getView, so their rows are not filled.
				mTeacherData = (List<TeacherRecord>) t;
			}
		} else {
			isTeacher = false;
			if (t != null){
				mStudentData = (List<SingleStuAttInfo>) t;
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Clears both lists whatever the current mode, then redraws so getCount reports the empty
	 * list.
	 */
	public void clear() {
		if(mStudentData != null) {
			mStudentData.clear();
		}
		if (mTeacherData != null) {
			mTeacherData.clear();
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns 0 when no list has been supplied for the current mode.
		if (isTeacher) {
			return (mTeacherData != null) ? mTeacherData.size() : 0;
		} else {
			return (mStudentData != null) ? mStudentData.size() : 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (isTeacher) {
			return (mTeacherData != null) ? mTeacherData.get(position) : null;
		} else {
			return (mStudentData != null) ? mStudentData.get(position) : null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its three TextViews are cached in a holder kept as the view's
		// tag. Recycled rows reuse that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.attendance_person_detail_list_item, null);
			holder.mTvTime = (TextView) convertView
					.findViewById(R.id.attendance_details_time);
			holder.mTvCourse = (TextView) convertView
					.findViewById(R.id.attendance_details_course);
			holder.mTvWeek = (TextView) convertView
					.findViewById(R.id.attendance_details_week);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// getItem follows isTeacher, so the type checks below match the current mode. For example,
		// section "3" and subject "Math" give "3(Math)".
		Object item = getItem(position);
		if (item instanceof TeacherRecord) {
			TeacherRecord teacherRecord = ((TeacherRecord) item);
			StringBuffer courseBuffer = new StringBuffer()
					.append(teacherRecord.getSectionName()).append("(")
					.append(teacherRecord.getSubjectName()).append(")");

			holder.mTvCourse.setText(courseBuffer.toString());
			holder.mTvTime.setText(teacherRecord.getClassTimeStr());
			// The weekday comes from DateUtil.getWeek applied to the same class-time string shown
			// as the time.
			holder.mTvWeek.setText(DateUtil.getWeek(teacherRecord
					.getClassTimeStr()));
		} else if (item instanceof SingleStuAttInfo) {
			SingleStuAttInfo singleStuAttInfo = ((SingleStuAttInfo) item);
			StringBuffer courseBuffer = new StringBuffer()
					.append(singleStuAttInfo.getSectionName()).append("(")
					.append(singleStuAttInfo.getCourseName()).append(")");

			holder.mTvCourse.setText(courseBuffer.toString());
			// For students, the work-day string fills both the time text and the weekday lookup.
			holder.mTvTime.setText(singleStuAttInfo.getWorkDay());
			holder.mTvWeek.setText(DateUtil.getWeek(singleStuAttInfo
					.getWorkDay()));
		}

		return convertView;
	}

	private class ViewHolder {
		TextView mTvTime;
		TextView mTvCourse;
		TextView mTvWeek;
	}

}
