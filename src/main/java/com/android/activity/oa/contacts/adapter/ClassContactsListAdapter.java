/*
 * Backs a searchable student list with first-letter section headers. It keeps two references: the
 * unfiltered source list and the list currently shown. The filter builds a new list from the
 * source, keeping students whose name contains the typed text or whose simple spelling contains it
 * uppercased. It then sorts that list with the pinyin comparator and swaps it in. Highlighting is
 * separate: showKeyWordsColor only stores the keyword that showName colours. Header letters are
 * hidden on rows that repeat the previous row's letter, so the shown list must be ordered by first
 * letter, as the sort in publishResults keeps it.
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

import com.android.activity.classmanage.model.StudentInfo;
import com.android.org.pingyin.ContactsStudentPinyinComparator;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClassContactsListAdapter extends BaseAdapter implements Filterable, SectionIndexer {

	private Context mContext;
	
	private String mKeyWords;
	/**
	 * The list getCount, getItem and the section methods read; publishResults replaces it with
	 * each filter result.
	 */
	private List<StudentInfo> mStudentData = null;
	
	/**
	 * The source the filter always searches; only the constructor sets it.
	 */
	private List<StudentInfo> mStudentUnfilteredData;
	
	private MyFilter myFilter;
	
	/**
	 * Used both when a photo address is empty and when loading fails.
	 */
	private final int DEFAULT_ICON = R.drawable.default_head_icon;
	
	private DisplayImageOptions mDefaultOptions;
	
	private ContactsStudentPinyinComparator mStudentComparator = new ContactsStudentPinyinComparator();
	
	public ClassContactsListAdapter(Context context,List<StudentInfo> data) {
		this.mContext = context;
		this.mStudentData = data;
		// Until a filter result is published, both fields hold the same list object.
		this.mStudentUnfilteredData = mStudentData;
		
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
	/**
	 * Empties the shown list in place; before any filter result it is the same object as
	 * mStudentUnfilteredData, so the source is emptied too.
	 */
	public void clear() {
		mKeyWords = null;
		if (mStudentData!=null) {
			mStudentData.clear();
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mStudentData==null?0:mStudentData.size();
	}

	@Override
	public StudentInfo getItem(int position) {
		return mStudentData==null?null:mStudentData.get(position);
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
		
		StudentInfo student = getItem(position);
		
		if (student != null) {
			 ImageLoader.getInstance().displayImage(Tools.getCommpleteAddress(student.getOperImg()), viewHolder.mCivPhoto,
			 mDefaultOptions);
			 
			 student.getStuName();
			 viewHolder.mTvChar.setText(student.getFirstLetter());

			 
			 // Both visibility states are set because rows are recycled. For example, letters A,
			 // A, B give header shown, hidden, shown.
			 if (position == 0) {
				 viewHolder.mTvChar.setVisibility(View.VISIBLE);
			 } else if (student.getFirstLetter().equals(getItem(position - 1).getFirstLetter())) {
				 viewHolder.mTvChar.setVisibility(View.GONE);
			 } else {
				 viewHolder.mTvChar.setVisibility(View.VISIBLE);
			 }
			 
			 showName(student, viewHolder.mTvName);
		}
		return convertView;
	}

	/**
	 * Shows the name with the current keyword highlighted; falls back to plain text.
	 */
	private void showName(StudentInfo student,TextView textView){
		String name = student.getStuName();
		String simpleSpelling = student.getSimpleSpelling();
		try {
			// Looks in the name first and then in the simple spelling, using a spelling index as a
			// name index. For example, keyword "zs" on a two-character name with spelling "ZS"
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
            if (mStudentUnfilteredData == null) {
            	 filterResults = null;
            } else if(constraint != null && constraint.length() != 0){
                String prefixString = constraint.toString();
                
                List<StudentInfo> newValues = new ArrayList<StudentInfo>();

                for (StudentInfo student : mStudentUnfilteredData) {
        			// This is a contains test, not a prefix test. The name is matched with the
        			// text as typed, and the spelling with the uppercased text, so "zs" matches
        			// spelling "ZSAN".
        			if (student.getStuName().indexOf(prefixString) != -1 || student.getSimpleSpelling().indexOf(prefixString.toUpperCase()) != -1) {
        				newValues.add(student);
        			}	
                }
                
                filterResults.values = newValues;
                filterResults.count = newValues.size();
                
			} else {
				// An empty constraint hands back the source list object itself rather than a copy.
				filterResults.values = mStudentUnfilteredData;
                filterResults.count = mStudentUnfilteredData.size();
			}
            return filterResults;
		}

		@Override
		protected void publishResults(CharSequence arg0, FilterResults values) {
			if (values!=null) {
				mStudentData = (List<StudentInfo>) values.values;
				// Sorts in place; after an empty constraint this reorders the source list too.
				Collections.sort(mStudentData, mStudentComparator);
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
		StudentInfo	studentInfo = getItem(position);
		// The section number is the character code of the first letter, so 'A' gives 65; a null
		// item gives -1.
		return studentInfo==null?-1:studentInfo.getFirstLetter().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan that returns the first row whose first letter has this code, or -1 if none
		// matches.
		for (int i = 0; i < getCount(); i++) {
			StudentInfo studentInfo = getItem(i);
			if (studentInfo!=null) {
				char firstChar = studentInfo.getFirstLetter().charAt(0);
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
