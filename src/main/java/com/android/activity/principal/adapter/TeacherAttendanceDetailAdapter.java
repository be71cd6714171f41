/*
 * A searchable staff list for attendance: each row shows a photo loaded with ImageLoader, the name
 * and the department. Two lists are kept: mTeacherUnfilteredData is the source set by updateData,
 * and mTeacherData is what the rows show, replaced by the filter's result and sorted by the pinyin
 * comparator whenever results are published. The filter picks the rows, while showKeyWordsColor
 * separately stores the keyword that showName paints blue; the two are set independently.
 */
package com.android.activity.principal.adapter;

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

import com.android.bean.TeacherAttendanceListlInfoBean;
import com.android.org.pingyin.TeacherDetailPinyinComparator;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description: 个人考勤列表适配器
 */
public class TeacherAttendanceDetailAdapter extends BaseAdapter implements Filterable {

	private List<TeacherAttendanceListlInfoBean> mTeacherData = null;
	private Context mContext;
	private TeacherDetailPinyinComparator mTeacherComparator = new TeacherDetailPinyinComparator();
	private boolean isTeacher;
	private MyFilter myFilter;
	private List<TeacherAttendanceListlInfoBean> mTeacherUnfilteredData;

	/**
	 * Field initializers, including DEFAULT_ICON, run before this body, so the image options can
	 * use it; updateData runs first and already notifies observers.
	 */
	public TeacherAttendanceDetailAdapter(Context context, Object data, Class<?> cls) {

		this.mContext = context;
		updateData(data, cls);

		mDefaultOptions = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true)
				.showImageForEmptyUri(DEFAULT_ICON).showImageOnFail(DEFAULT_ICON).build();
	}

	public void updateData(Object data, Class<?> cls) {
		// Data is taken only when cls names TeacherAttendanceListlInfoBean, and the list is kept
		// as passed, not copied. For any other class mTeacherData stays as it was, yet the
		// unfiltered source is still reset to it.
		if (cls.getName().equals(TeacherAttendanceListlInfoBean.class.getName())) {
			isTeacher = true;
			if (data != null) {
				mTeacherData = (List<TeacherAttendanceListlInfoBean>) data;
			}
		}
		mTeacherUnfilteredData = mTeacherData;
		notifyDataSetChanged();
	}

	/**
	 * An empty or null keyword clears the highlight; the rows redraw but the shown list is not
	 * filtered here.
	 */
	public void showKeyWordsColor(CharSequence str) {
		if (TextUtils.isEmpty(str)) {
			mKeyWords = null;
		} else {
			mKeyWords = str.toString();
		}
		notifyDataSetChanged();
	}

	/**
	 * @Description: 用于清除列表数据
	 */
	public void clear() {
		mKeyWords = null;
		// The list is cleared in place, so the caller's list and the filter source, when they are
		// the same object, empty too.
		if (null != mTeacherData) {
			mTeacherData.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mTeacherData == null ? 0 : mTeacherData.size();
	}

	@Override
	public Object getItem(int position) {
		return mTeacherData == null ? null : mTeacherData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			// Rows are inflated without a parent and their child views cached in a ViewHolder tag,
			// so reused rows skip the lookups.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.attendance_details_list_item, null);
			viewHolder.mCivPhoto = (CircleImageView) convertView.findViewById(R.id.attendance_details_photo);
			viewHolder.mTvName = (TextView) convertView.findViewById(R.id.attendance_details_name);
			viewHolder.mTvGroup = (TextView) convertView.findViewById(R.id.attendance_details_group);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Object object = getItem(position);
		if (object instanceof TeacherAttendanceListlInfoBean) {
			TeacherAttendanceListlInfoBean teacher = (TeacherAttendanceListlInfoBean) object;
			ImageLoader.getInstance().displayImage(Tools.getCommpleteAddress(teacher.getChangeUserImg()), viewHolder.mCivPhoto,
					mDefaultOptions);
			viewHolder.mTvGroup.setText(teacher.getDeptName());
		} 
		showName(object, viewHolder.mTvName);
		return convertView;

	}

	private String mKeyWords;

	private void showName(Object object, TextView text) {
		String name = null;
		String simpleSpelling = null;
		if (object instanceof TeacherAttendanceListlInfoBean) {
			TeacherAttendanceListlInfoBean teacherAttendanceListlInfoBean = (TeacherAttendanceListlInfoBean) object;
			name = teacherAttendanceListlInfoBean.getUserName();
			simpleSpelling = teacherAttendanceListlInfoBean.getSimpleSpelling();
		} 
		try {
			// The keyword is searched in the name first, then upper-cased in the simple spelling,
			// and that index is applied to the name: a keyword ab missing from the name but found
			// at 1 in a spelling XABY turns name characters 1 to 3 blue. A null keyword, no match,
			// or a range past the name's end makes indexOf or setSpan throw, and the catch shows
			// the plain name.
			int start = name.indexOf(mKeyWords);
			if (start == -1) {
				start = simpleSpelling.indexOf(mKeyWords.toUpperCase());
			}
			SpannableString spannableString = new SpannableString(name);
			spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), start, start
					+ mKeyWords.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			text.setText(spannableString);
		} catch (Exception ex) {
			text.setText(name);
		}

	}

	private class ViewHolder {
		CircleImageView mCivPhoto;
		TextView mTvName;
		TextView mTvGroup;
	}

	@Override
	public Filter getFilter() {
		if (myFilter == null) {
			myFilter = new MyFilter();
		}
		return myFilter;
	}

	private class MyFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			// Returning null with no source makes publishResults leave the current list untouched.
			if (mTeacherUnfilteredData == null)
				return null;
			// An empty constraint hands back the source list itself, not a copy; otherwise a row
			// matches when its name contains the text or its simple spelling contains the
			// upper-cased text.
			if (constraint == null || constraint.length() == 0) {
				results.values = mTeacherUnfilteredData;
				results.count = mTeacherUnfilteredData.size();
			} else {
				String filterString = constraint.toString();
				List<TeacherAttendanceListlInfoBean> filter = new ArrayList<>();
				for (TeacherAttendanceListlInfoBean teacher : mTeacherUnfilteredData) {
					if (teacher.getUserName().indexOf(filterString) != -1 ||
							teacher.getSimpleSpelling().indexOf(filterString.toUpperCase()) != -1) {
						filter.add(teacher);
					} 
				}
				results.values = filter;
				results.count = filter.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			if (results == null) {
				return;
			}
			mTeacherData = (List<TeacherAttendanceListlInfoBean>) results.values;
			// Sorting is in place, so after an empty constraint the source list is reordered too;
			// zero results call notifyDataSetInvalidated instead of notifyDataSetChanged.
			Collections.sort(mTeacherData,  mTeacherComparator);
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

	/**
	 * 默认图像
	 */
	private final int DEFAULT_ICON = R.drawable.default_head_icon;
	private DisplayImageOptions mDefaultOptions;
}
