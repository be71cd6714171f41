/*
 * Lists teachers or students, one kind at a time, with a photo, a group (department or class) and
 * a name whose matched keyword is colored blue. It also filters the list by name or simple
 * spelling. updateData chooses the mode from the data class and keeps the passed list as the
 * source for filtering. MyFilter builds a matching sublist from that source, sorts it by pinyin
 * and puts it in place as the shown list. showKeyWordsColor sets the keyword that getView
 * highlights; filtering and highlighting are separate calls, so a caller makes both for
 * highlighted results.
 */
package com.android.activity.attendance.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.android.activity.attendance.model.StudentSearchInfo;
import com.android.activity.attendance.model.TeacherSearchInfo;
import com.android.activity.outsideschooperformance.bean.StudentPinyinComparator;
import com.android.org.pingyin.TeacherPinyinComparator;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AttendanceDetailsAdapter extends BaseAdapter implements Filterable {

	private Context mContext;
	/**
	 * List shown in teacher mode; after filtering it is the filtered, sorted sublist rather than
	 * the source.
	 */
	private List<TeacherSearchInfo> mTeacherData = null;
	private final int DEFAULT_ICON = R.drawable.default_head_icon;
	private List<StudentSearchInfo> mStudentData = null;
	private boolean isTeacher;
	private DisplayImageOptions mDefaultOptions;// 默认图片
	/**
	 * Source lists that filtering searches; every updateData resets them to the shown lists.
	 */
	private List<TeacherSearchInfo> mTeacherUnfilteredData;
	private List<StudentSearchInfo> mStudentUnfilteredData;
	/**
	 * Null means no highlight: name.indexOf(null) throws inside showName, and its catch shows the
	 * plain name.
	 */
	private String mKeyWords;// 关键字
	private MyFilter myFilter;
	private TeacherPinyinComparator mTeacherComparator = new TeacherPinyinComparator();
	private StudentPinyinComparator mStudentComparator = new StudentPinyinComparator();

	public AttendanceDetailsAdapter(Context mContext, Object obj,
			Class<?> dataClass) {
		this.mContext = mContext;

		updateData(obj, dataClass);

		mDefaultOptions = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.cacheInMemory(true).showImageForEmptyUri(DEFAULT_ICON)
				.showImageOnFail(DEFAULT_ICON).build();
	}

	/**
	 * The mode is chosen by comparing class names: TeacherSearchInfo gives teacher mode and any
	 * other class gives student mode. A null obj keeps the previous list of that kind. The
	 * unchecked cast is only tested when items are read.
	 */
	public void updateData(Object obj, Class<?> dataClass) {
		if (dataClass.getName().equals(TeacherSearchInfo.class.getName())) {
			isTeacher = true;
			if (obj != null) {

				mTeacherData = (List<TeacherSearchInfo>) obj;
			}

		} else {
			isTeacher = false;
			if (obj != null) {

				mStudentData = (List<StudentSearchInfo>) obj;
			}
		}

		// Both sources are reset to the shown lists. If obj was null, the list shown right now,
		// possibly already filtered, becomes the source for the next filter.
		mTeacherUnfilteredData = mTeacherData;

		mStudentUnfilteredData = mStudentData;

		notifyDataSetChanged();
	}

	/**
	 * Null and empty both clear the highlight; the redraw applies the new keyword.
	 */
	public void showKeyWordsColor(CharSequence keywords) {
		if (TextUtils.isEmpty(keywords)) {
			mKeyWords = null;
		} else {
			mKeyWords = keywords.toString();
		}

		notifyDataSetChanged();
	}

	/**
	 * Empties the shown lists in place. Until a filter has run, these are the same objects as the
	 * sources and the caller's lists, so those are emptied as well.
	 */
	public void clear() {
		mKeyWords = null;
		if (mStudentData != null) {
			mStudentData.clear();
		}
		if (mTeacherData != null) {
			mTeacherData.clear();
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		if (isTeacher) {
			return mTeacherData != null ? mTeacherData.size() : 0;
		} else {
			return mStudentData != null ? mStudentData.size() : 0;
		}
	}

	@Override
	public Object getItem(int position) {

		if (isTeacher) {
			// Unlike the grid adapters, an out-of-range position here throws from List.get.
			return mTeacherData != null ? mTeacherData.get(position) : null;
		} else {
			return mStudentData != null ? mStudentData.get(position) : null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = null;
		if (convertView == null) {

			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.attendance_details_list_item, null);
			holder.mCivPhoto = (CircleImageView) view
					.findViewById(R.id.attendance_details_photo);
			holder.mTvName = (TextView) view
					.findViewById(R.id.attendance_details_name);
			holder.mTvGroup = (TextView) view
					.findViewById(R.id.attendance_details_group);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// The item's runtime class decides which fields are shown, not isTeacher.
		Object obj = getItem(position);
		if (obj instanceof TeacherSearchInfo) {
			TeacherSearchInfo info = (TeacherSearchInfo) obj;
			ImageLoader.getInstance().displayImage(
					Tools.getCommpleteAddress(info.getOperImg()),
					holder.mCivPhoto, mDefaultOptions);// 教师头像
			holder.mTvGroup.setText(info.getDeptName());// 教师所在的部门
		} else if (obj instanceof StudentSearchInfo) {
			StudentSearchInfo info = (StudentSearchInfo) obj;
			ImageLoader.getInstance().displayImage(
					Tools.getCommpleteAddress(info.getOperImg()),
					holder.mCivPhoto, mDefaultOptions);// 学生头像
			holder.mTvGroup.setText(info.getStuClass());// 学生所在班级
		}

		showName(obj, holder.mTvName);

		return view;
	}

	/**
	 * 显示设置关键字颜色
	 * 
	 * @param obj
	 * @param tvName
	 */
	private void showName(Object obj, TextView tvName) {

		String name = null;
		String simpleSpelling = null;
		// 获取名字和简拼
		if (obj instanceof TeacherSearchInfo) {
			TeacherSearchInfo info = (TeacherSearchInfo) obj;
			name = info.getTeacherName();
			simpleSpelling = info.getSimpleSpelling();
		} else if (obj instanceof StudentSearchInfo) {
			StudentSearchInfo info = (StudentSearchInfo) obj;
			name = info.getStuName();
			simpleSpelling = info.getSimpleSpelling();
		}

		// 根据关键字设置名字
		try {
			// 获取关键字所在位置
			int index = name.indexOf(mKeyWords);

			// 名字中没有找到，通过简拼获取
			if (index == -1) {
				// If the keyword is not in the name, it is searched in the simple spelling with
				// upper case, so "zs" is looked for as "ZS". The index found there is then used on
				// the name, so one spelling letter stands for one name character.
				index = simpleSpelling.indexOf(mKeyWords.toUpperCase());
			}

			// 设置关键字颜色
			SpannableString spannableString = new SpannableString(name);
			ForegroundColorSpan span = new ForegroundColorSpan(mContext
					.getResources().getColor(R.color.blue));
			// For example, a keyword "zs" at spelling index 0 colors name characters 0 to 2. If
			// the keyword is in neither string, index is -1 and setSpan throws; a span end past
			// the name length throws too.
			spannableString.setSpan(span, index, index + mKeyWords.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			tvName.setText(spannableString);
		} catch (Exception e) {
			// Any failure, including a null keyword, falls back to the unstyled name.
			tvName.setText(name);
		}

	}

	@Override
	public Filter getFilter() {

		// One filter is created on first use and reused after that.
		if (myFilter == null) {
			myFilter = new MyFilter();
		}

		return myFilter;
	}

	private class MyFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults result = new FilterResults();
			// Android's Filter runs this on a worker thread. It only reads the sources and builds
			// new lists; publishResults makes the assignments on the UI thread.
			if (isTeacher) {

				if (mTeacherUnfilteredData == null) {
					// publishResults returns early on a null result, so the shown list stays as it
					// is.
					return null;
				}

				// An empty constraint returns the source list itself, not a copy, so the sort in
				// publishResults reorders the source too.
				if (constraint == null || constraint.length() == 0) {
					result.values = mTeacherUnfilteredData;
					result.count = mTeacherUnfilteredData.size();

					return result;
				}

				String prefixString = constraint.toString();

				// 满足条件的数据
				List<TeacherSearchInfo> values = new ArrayList<TeacherSearchInfo>();

				for (TeacherSearchInfo info : mTeacherUnfilteredData) {

					// Matches anywhere in the name, not only at the start. The simple spelling is
					// compared with the upper-cased constraint, so "ls" matches a spelling "LS".
					if (info.getTeacherName().indexOf(prefixString) != -1
							|| info.getSimpleSpelling().indexOf(
									prefixString.toUpperCase()) != -1) {// 过滤姓名和简拼
						values.add(info);// 添加到list中
					}
				}

				result.values = values;
				result.count = values.size();
			} else {

				if (mStudentUnfilteredData == null) {
					return null;
				}

				if (constraint == null || constraint.length() == 0) {
					result.values = mStudentUnfilteredData;
					result.count = mStudentUnfilteredData.size();

					return result;
				}

				String prefixString = constraint.toString();

				// 满足条件的数据
				List<StudentSearchInfo> values = new ArrayList<StudentSearchInfo>();

				for (StudentSearchInfo info : mStudentUnfilteredData) {

					// Same name-or-spelling rule for students.
					if (info.getStuName().indexOf(prefixString) != -1
							|| info.getSimpleSpelling().indexOf(
									prefixString.toUpperCase()) != -1) {// 过滤姓名和简拼
						values.add(info);// 添加到list中
					}

				}

				result.values = values;
				result.count = values.size();
			}

			return result;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			if (results == null) {
				return;
			}

			// The mode is read again when results arrive, and results.values is cast to the list
			// type of that mode.
			if (isTeacher) {
				mTeacherData = (List<TeacherSearchInfo>) results.values;// 更新数据源
				// Sorts in place by pinyin, so filtered results always appear in that order
				// whatever the source order.
				Collections.sort(mTeacherData, mTeacherComparator);// 根据拼音排序
			} else {
				mStudentData = (List<StudentSearchInfo>) results.values;// 更新数据源
				Collections.sort(mStudentData, mStudentComparator);// 根据拼音排序
			}

			// An empty result invalidates the list instead of refreshing it.
			if (results.count > 0) {

				notifyDataSetChanged();
			} else {

				notifyDataSetInvalidated();
			}
		}

	}

	/**
	 * Caches the three child views of a row so findViewById runs only when a row is inflated.
	 */
	private class ViewHolder {
		TextView mTvName;
		TextView mTvGroup;
		CircleImageView mCivPhoto;
	}
}
