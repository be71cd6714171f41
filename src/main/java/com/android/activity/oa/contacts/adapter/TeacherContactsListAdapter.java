/*
 * Backs a searchable teacher list with first-letter section headers. It keeps the unfiltered
 * source list and the list currently shown. The filter builds a new list from the source, keeping
 * teachers whose name contains the typed text or whose simple spelling contains it uppercased. It
 * then sorts that list with the pinyin comparator and swaps it in. showKeyWordsColor only stores
 * the keyword that showName colours. Header letters are hidden on rows that repeat the previous
 * row's letter, so the shown list must stay ordered by first letter, which the sort ensures.
 */
package com.android.activity.oa.contacts.adapter;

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
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.activity.oa.contacts.model.TeacherContactsInfo;
import com.android.org.pingyin.ContactsTeacherPinyinComparator;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeacherContactsListAdapter extends BaseAdapter implements Filterable, SectionIndexer {

	private Context mContext;
	
	private String mKeyWords;
	/**
	 * The list getCount, getItem and the section methods read; publishResults and clear replace
	 * it.
	 */
	private List<TeacherContactsInfo> mTeacherData = null;
	
	/**
	 * The source the filter always searches; only the constructor sets it.
	 */
	private List<TeacherContactsInfo> mTeacherUnfilteredData;
	
	private MyFilter myFilter;
	
	/**
	 * Used both when a photo address is empty and when loading fails.
	 */
	private final int DEFAULT_ICON = R.drawable.default_head_icon;
	
	private DisplayImageOptions mDefaultOptions;
	
	private ContactsTeacherPinyinComparator mTeacherComparator = new ContactsTeacherPinyinComparator();
	
	public TeacherContactsListAdapter(Context context,List<TeacherContactsInfo> data) {
		this.mContext = context;
		this.mTeacherData = data;
		// Both fields start as the same list; clear() replaces the current list rather than
		// emptying it, so the unfiltered source is kept.
		this.mTeacherUnfilteredData = mTeacherData;
		
		mDefaultOptions = new DisplayImageOptions.Builder()
		.cacheOnDisc(true)
		.cacheInMemory(true)
		.showImageForEmptyUri(DEFAULT_ICON)
		.showImageOnFail(DEFAULT_ICON)
		.build();
	}
	
	/**
	 * An empty keyword is stored as null, which makes showName fall back to the plain name.
	 */
	public void showKeyWordsColor(CharSequence s){
		if (TextUtils.isEmpty(s)) {
			mKeyWords = null;
		}else{
			mKeyWords =  s.toString();
		}
		notifyDataSetChanged();
	}
	public void clear() {
		// The keyword is reset too, so no highlight carries over to later data.
		mKeyWords = null;
		if (mTeacherData!=null) {
			// Replaces the current list with an empty one, since it may be the source list itself.
			mTeacherData = new ArrayList<TeacherContactsInfo>();
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mTeacherData==null?0:mTeacherData.size();
	}

	@Override
	public TeacherContactsInfo getItem(int position) {
		return mTeacherData==null?null:mTeacherData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		
		if (convertView == null) {
			
			viewHolder = new ViewHolder();
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.oa_contacts_list_item, null);
			
			viewHolder.mCivPhoto = (CircleImageView) convertView.findViewById(R.id.oa_contacts_list_photo);
			viewHolder.mTvName =  (TextView) convertView.findViewById(R.id.oa_contacts_list_name);
			viewHolder.mTvChar = (TextView) convertView.findViewById(R.id.tv_oa_contacts_list_char);
			
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		TeacherContactsInfo teacher = getItem(position);
		
		if (teacher != null) {
			 ImageLoader.getInstance().displayImage(Tools.getCommpleteAddress(teacher.getOperImg()), viewHolder.mCivPhoto,
			 mDefaultOptions);
			 
			 teacher.getOperName();
			 viewHolder.mTvChar.setText(teacher.getFirstLetter());

			 
			 // Both visibility states are set because rows are recycled. For example, letters B,
			 // B, C give header shown, hidden, shown.
			 if (position == 0) {
				 viewHolder.mTvChar.setVisibility(View.VISIBLE);
			 } else if (teacher.getFirstLetter().equals(getItem(position - 1).getFirstLetter())) {
				 viewHolder.mTvChar.setVisibility(View.GONE);
			 } else {
				 viewHolder.mTvChar.setVisibility(View.VISIBLE);
			 }
			 
			 showName(teacher, viewHolder.mTvName);
		}
		return convertView;
	}

	/**
	 * Shows the name with the current keyword highlighted; falls back to plain text.
	 */
	private void showName(TeacherContactsInfo teacher,TextView textView){
		String name = teacher.getOperName();
		String simpleSpelling = teacher.getSimpleSpelling();
		try {
			// Looks in the name first and then in the simple spelling, using a spelling index as a
			// name index. For example, keyword "wl" on a two-character name with spelling "WL"
			// gives index 0 and colours characters 0 to 2. A null keyword or no match (index -1)
			// makes indexOf or setSpan throw, and the catch shows the plain name.
			int index = name.indexOf(mKeyWords);
			if (index == -1) {
				index = simpleSpelling.indexOf(mKeyWords.toUpperCase());
			}
			SpannableString sp = new SpannableString(name);
			sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), index, index+mKeyWords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(sp);
		} catch (Exception e) {
			textView.setText(name);
		}
	
	}

	
	@Override
	public Filter getFilter() {
		// Created once and reused, so every call returns the same filter.
		if (myFilter == null) {
			myFilter = new MyFilter();
		}
		return myFilter;
	}
	
	private class ViewHolder {
		CircleImageView mCivPhoto;
		TextView mTvName;
		TextView mTvChar;
	}
	
	
	private class MyFilter extends Filter{

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			
            FilterResults filterResults = new FilterResults();
			
            // A null result is ignored by publishResults, so the shown list stays unchanged.
            if (mTeacherUnfilteredData == null) {
            	 filterResults = null;
            } else if(constraint != null && constraint.length() != 0){
                String prefixString = constraint.toString();
                
                List<TeacherContactsInfo> newValues = new ArrayList<TeacherContactsInfo>();

                for (TeacherContactsInfo Teacher : mTeacherUnfilteredData) {
        			// This is a contains test, not a prefix test. The name is matched with the
        			// text as typed, and the spelling with the uppercased text, so "wl" matches
        			// spelling "WLI".
        			if (Teacher.getOperName().indexOf(prefixString) != -1 || Teacher.getSimpleSpelling().indexOf(prefixString.toUpperCase()) != -1) {
        				newValues.add(Teacher);
        			}	
                }
                
                filterResults.values = newValues;
                filterResults.count = newValues.size();
                
			} else {
				// An empty constraint hands back the source list object itself rather than a copy.
				filterResults.values = mTeacherUnfilteredData;
                filterResults.count = mTeacherUnfilteredData.size();
			}
            return filterResults;
		}

		@Override
		protected void publishResults(CharSequence arg0, FilterResults values) {
			if (values!=null) {
				mTeacherData = (List<TeacherContactsInfo>) values.values;
				// Sorts in place; after an empty constraint this reorders the source list too.
				Collections.sort(mTeacherData, mTeacherComparator);
				// An empty result invalidates the list instead of only notifying a change.
				if (values.count > 0 ) {
					notifyDataSetChanged();
				}else{
					notifyDataSetInvalidated();
				}
			}
		}
	}

	@Override
	public int getSectionForPosition(int position) {
		TeacherContactsInfo	teacherContactsInfo = getItem(position);
		// The section number is the character code of the first letter, so 'B' gives 66; a null
		// item gives -1.
		return teacherContactsInfo==null?-1:teacherContactsInfo.getFirstLetter().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan that returns the first row whose first letter has this code, or -1 if none
		// matches.
		for (int i = 0; i < getCount(); i++) {
			TeacherContactsInfo teacherContactsInfo = getItem(i);
			if (teacherContactsInfo!=null) {
				char firstChar = teacherContactsInfo.getFirstLetter().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		// No section labels are supplied; only the two position mappings are implemented.
		return null;
	}

}
