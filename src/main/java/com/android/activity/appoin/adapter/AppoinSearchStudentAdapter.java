/*
 * Shows students for appointment search as rows with a photo, a name and a first-letter group
 * header, filtered by name or simple spelling with the keyword highlighted. The shown list and the
 * filter source start as the same list object. An empty-constraint filter run hands that same list
 * back, and publishResults then sorts it in place. getSectionForPosition and getPositionForSection
 * convert between rows and first-letter character codes so the list can jump to a letter.
 */
package com.android.activity.appoin.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.android.activity.appoin.model.AppoinStudent;
import com.android.org.pingyin.AppoinStudentPinyinComparator;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppoinSearchStudentAdapter extends BaseAdapter implements Filterable {

	private Context mContext;
	/**
	 * May be null, in which case getCount returns 0 and getItem returns null.
	 */
	private List<AppoinStudent> mStudentData = null;  
	private List<AppoinStudent> mStudentUnfilteredData;
	private final int DEFAULT_ICON =R.drawable.default_head_icon;
	/**
	 * Null means no highlighting; showName then falls back to the plain name.
	 */
	private String mKeyWords;
	private MyFilter myFilter;
	private AppoinStudentPinyinComparator mStudentComparator = new AppoinStudentPinyinComparator();
	
	private DisplayImageOptions mDefaultOptions;
	


	public AppoinSearchStudentAdapter(Context context, List<AppoinStudent> list) {
		mContext = context;
		mStudentData=list;
		// Both fields point to the same list, not a copy. clear() therefore swaps in a new
		// empty list rather than emptying the shared one, so the filter source is kept.
		mStudentUnfilteredData = mStudentData;
		mDefaultOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc(true).cacheInMemory(true)
				.showImageForEmptyUri(DEFAULT_ICON)
				.showImageOnFail(DEFAULT_ICON)
				.build();
	}

	/**
	 * Changes only the highlighting; the rows shown change only through the filter.
	 */
	public void showKeyWordsColor(CharSequence charSequence) {
		if (TextUtils.isEmpty(charSequence)) {
			mKeyWords = null;
		} else {
			mKeyWords = charSequence.toString();
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Empties the list that is shown; the filter source is kept.
	 */
	public void clear() {
		// Drops the highlight along with the rows.
		mKeyWords = null;
		// A null list stays null; either way getCount then returns 0.
		if (mStudentData != null)
			mStudentData = new ArrayList<AppoinStudent>();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (mStudentData == null)
			return 0;
		else
			return mStudentData.size();
	}

	@Override
	public AppoinStudent getItem(int position) {
		if (mStudentData == null)
			return null;
		else
			return mStudentData.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// 自定义视图
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.oa_contacts_list_item, null);
			holder.mCivPhoto = (CircleImageView) convertView.findViewById(R.id.oa_contacts_list_photo);
			holder.mTvName = (TextView) convertView.findViewById(R.id.oa_contacts_list_name);
			holder.mTvChar = (TextView) convertView.findViewById(R.id.tv_oa_contacts_list_char);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final AppoinStudent contactInfo = getItem(position);
		if (contactInfo != null) {
			// The photo address passes through getCommpleteAddress once; empty or failed loads
			// show the default head icon.
			ImageLoader.getInstance().displayImage(
					Tools.getCommpleteAddress(
							contactInfo.getPhoto()
							), holder.mCivPhoto, mDefaultOptions);
			
			holder.mTvChar.setText(contactInfo.getFirstLetter());
			// The letter header shows on row 0 and wherever the letter differs from the row above.
			// For example, with letters A, A, B the headers show on rows 0 and 2. Groups come out
			// right only when equal letters are adjacent, as after publishResults sorts.
			if (position == 0) {
				holder.mTvChar.setVisibility(View.VISIBLE);
			} else if (contactInfo.getFirstLetter().equals(getItem(position - 1).getFirstLetter())) {
				holder.mTvChar.setVisibility(View.GONE);
			} else {
				holder.mTvChar.setVisibility(View.VISIBLE);
			}
			
			showName(contactInfo, holder.mTvName);
		}
		
		return convertView;
	}

	/**
	 * 显示联系人姓名，若是关键字搜索则高亮显示
	 * @param contactInfo
	 * @param tvName
	 */
	private void showName(AppoinStudent contactInfo, TextView tvName) {
		// The keyword is searched in the name first, then in the simple spelling, and that index
		// is used on the name. A null keyword or no match makes indexOf or setSpan throw, and the
		// catch shows the plain name.
		String name = contactInfo.getName();
		String on = contactInfo.getSimpleSpelling();
		int start;
		try {
			start = name.indexOf(mKeyWords);
			if (start == -1)
				start = on.indexOf(mKeyWords.toUpperCase());
			SpannableString spannableString = new SpannableString(name);  
			spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), start, start + mKeyWords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			tvName.setText(spannableString); 
		} catch (Exception e) {
			tvName.setText(name);
		}
	}

	private class ViewHolder {
		CircleImageView mCivPhoto;
		TextView mTvName;
		TextView mTvChar;
	}
	
	@Override
	public Filter getFilter() {
		if (myFilter == null) {
			myFilter = new MyFilter();
		}
		return myFilter;
	}

	/**
	 * Returns the character code of the row's first letter, for example 65 for "A", or -1 when
	 * there is no item.
	 */
	public int getSectionForPosition(int position) {
		AppoinStudent contactInfo = getItem(position);
		if (contactInfo != null)
			return contactInfo.getFirstLetter().charAt(0);
		else
			return -1;
	}

	/**
	 * A linear scan that returns the first row whose first letter has this code, or -1 if none
	 * does.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			AppoinStudent contactInfo = getItem(i);
			if (contactInfo == null)
				continue;
			if (contactInfo.getFirstLetter().charAt(0) == section)
				return i;
		}
		return -1;
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the row position.
		return position;
	}
	
	private class MyFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			// Null makes publishResults do nothing.
			if (mStudentUnfilteredData == null)
				return null;
			if (constraint == null || constraint.length() == 0) {
				// The same list object, not a copy, so the sort in publishResults reorders the
				// filter source itself.
				List<AppoinStudent> list = mStudentUnfilteredData;
				results.values = list;
				results.count = list.size();
			} else {
				String keyWord = constraint.toString();
				
				ArrayList<AppoinStudent> filter = new ArrayList<AppoinStudent>();
				for (AppoinStudent student : mStudentUnfilteredData) {
					String name = student.getName();
					String spelling = student.getSimpleSpelling();
					// The name is matched case-sensitively; the simple spelling is matched against
					// the upper-cased keyword. For example, "zs" matches a spelling containing
					// "ZS".
					if (name.indexOf(keyWord) != -1 || spelling.indexOf(keyWord.toUpperCase()) != -1) {
						filter.add(student);
					}
				}
				
				results.values = filter;
				results.count = filter.size();
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			if (results == null)
				return;
			// results中得到的值就是调用performFiltering方法后输入的filter对象
			// 将过滤的结果反应在view上
			mStudentData = (List<AppoinStudent>) results.values;
			// Sorting here is what groups equal first letters together for the headers in getView.
			Collections.sort(mStudentData, mStudentComparator);
			// A result with no matches invalidates the data set instead of merely reporting a
			// change.
			if (results.count > 0) {
				// 如果有过滤效果重新绘制如下
				notifyDataSetChanged();
			} else {
				// 无过滤结果
				notifyDataSetInvalidated();
			}
		}

	}

}
