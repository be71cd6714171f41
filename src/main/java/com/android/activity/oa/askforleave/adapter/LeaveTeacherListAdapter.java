/*
 * Lists teachers to pick as a leave approver, with a letter header above each group, the typed
 * keyword highlighted in names, and filtering by name or simple spelling. mTeacherData is the list
 * on screen, and mTeacherUnfilteredData is the full set that MyFilter searches. setData replaces
 * both, and each filter result becomes the shown list, sorted with the pinyin comparator. The
 * letter headers and the SectionIndexer methods rely on that order, so that rows with the same
 * first letter sit together.
 */
package com.android.activity.oa.askforleave.adapter;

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

import com.android.activity.oa.askforleave.model.LeaveTeacherInfo;
import com.android.org.pingyin.LeaveTeacherPinyinComparator;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**选择请假审批老师列表adapter
 */
public class LeaveTeacherListAdapter extends BaseAdapter implements Filterable,
SectionIndexer{
    private final int DEFAULT_ICON = R.drawable.default_head_icon;
	private Context mContext;
	private DisplayImageOptions mDefaultOptions;
	private List<LeaveTeacherInfo> mTeacherData = null;
	/**
	 * Full set searched by the filter; it holds the elements of the given list and is refilled by
	 * setData.
	 */
	private final List<LeaveTeacherInfo> mTeacherUnfilteredData = new ArrayList<LeaveTeacherInfo>();
	private MyFilter myFilter;
	/**
	 * Keyword to highlight, or null for none.
	 */
	private String mKeyWords;
	private LeaveTeacherPinyinComparator mTeacherComparator = new LeaveTeacherPinyinComparator();
	public LeaveTeacherListAdapter(Context context,List<LeaveTeacherInfo> data) {
		super();
		this.mContext = context;
		this.mTeacherData = data;
		this.mTeacherUnfilteredData.addAll(mTeacherData);
		this.mDefaultOptions = new DisplayImageOptions.Builder()
		.cacheOnDisc(true).cacheInMemory(true)
		.showImageForEmptyUri(DEFAULT_ICON)
		.showImageOnFail(DEFAULT_ICON).build();
	}
	
	public void setData(List<LeaveTeacherInfo> datas) {
		this.mTeacherData = datas;
		this.mTeacherUnfilteredData.clear();
		this.mTeacherUnfilteredData.addAll(mTeacherData);
		mKeyWords = null;
		notifyDataSetChanged();
	}
	
	public void showKeyWordsColor(CharSequence keywords) {
		// Empty or null keywords turn highlighting off.
		if(TextUtils.isEmpty(keywords)) {
			mKeyWords = null;
		} else {
			mKeyWords = keywords.toString();
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Empties the list object currently shown, in place.
	 */
	public void clear() {
		mKeyWords = null;
		if(mTeacherData != null) {
			mTeacherData.clear();
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mTeacherData == null ? 0 :mTeacherData.size();
	}

	@Override
	public LeaveTeacherInfo getItem(int position) {
		return mTeacherData==null? null:mTeacherData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder =null;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.oa_leave_teacher_list_item,null);
			holder.mCivPhoto = (CircleImageView) convertView.findViewById(R.id.oa_leave_teacher_list_photo);
			holder.mTvName = (TextView) convertView.findViewById(R.id.oa_leave_teacher_list_name);
			holder.mTvChar = (TextView) convertView.findViewById(R.id.tv_oa_leave_teacher_list_char);
			holder.mTvPhone = (TextView) convertView.findViewById(R.id.oa_leave_teacher_list_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		LeaveTeacherInfo item = getItem(position);
		if(item!=null) {
			ImageLoader.getInstance().displayImage(Tools.getCommpleteAddress(item.getOperImg()), holder.mCivPhoto, mDefaultOptions);
			String operName = item.getOperName();
			holder.mTvChar.setText(item.getFirstLetter());
			// A letter header shows on the first row and wherever the first letter differs from
			// the row above. For example, letters A, A, B show headers on rows 0 and 2.
			if(position == 0) {
				holder.mTvChar.setVisibility(View.VISIBLE);
			} else {
				String lastItemChar = getItem(position-1).getFirstLetter();
				if(item.getFirstLetter().equals(lastItemChar)){
					holder.mTvChar.setVisibility(View.GONE);
				} else {
					holder.mTvChar.setVisibility(View.VISIBLE);
				}
			}
			showName(item,holder.mTvName);
			holder.mTvPhone.setText(item.getPhone());
		}
		return convertView;
	}
	
	/**
	 * Colours the keyword inside the name. The keyword is searched in the name first. If it is not
	 * there, its upper-case form is searched in the simple spelling and that index is used in the
	 * name; e.g. spelling "ZS" and keyword "s" colour the name's second character. A null keyword
	 * makes indexOf throw, and a keyword found in neither gives -1, which makes setSpan throw.
	 * Both cases end in the plain name.
	 */
	private void showName(LeaveTeacherInfo item,TextView nameTv) {
		String operName = item.getOperName();
			String simpleSpell = item.getSimpleSpelling();
			try {
				int start =  operName.indexOf(mKeyWords);
				if(start == -1) {
					start = simpleSpell.indexOf(mKeyWords.toUpperCase());
				}
				SpannableString name_span=new SpannableString(operName);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue));	
				name_span.setSpan(colorSpan, start, start+mKeyWords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				nameTv.setText(name_span);
			} catch(Exception e) {
				nameTv.setText(operName);
			}
	}
	
	@Override
	public Filter getFilter() {
		if (myFilter == null) {
			myFilter = new MyFilter();
	    }
	    return myFilter;
	}

	@Override
	public int getSectionForPosition(int position) {
		LeaveTeacherInfo info = getItem(position);
		if(info != null) {
			// The section is the first letter's char code, e.g. 66 for 'B'; a null row gives -1.
			return info.getFirstLetter().charAt(0);
		}
		return -1;
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan for the first row whose first letter equals the section code; returns -1 if
		// there is none.
		for (int i = 0; i < getCount(); i++) {
			LeaveTeacherInfo info = getItem(i);
			if(info!=null) {
				char firstChar = info.getFirstLetter().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
	
	private class MyFilter extends Filter {
		@Override
	    protected FilterResults performFiltering(CharSequence prefix) {
	      FilterResults results = new FilterResults();

	      if (mTeacherUnfilteredData == null) {
		        return null;
		      }

		      if (prefix == null || prefix.length() == 0) {
		        // No filter implemented we return all the list
		    	  List<LeaveTeacherInfo> dataResults = mTeacherUnfilteredData;
		    	  results.values = dataResults;
			      results.count = dataResults.size();
		      } else {
		    	  String keywords = prefix.toString();
		    	  List<LeaveTeacherInfo> nameList = new ArrayList<LeaveTeacherInfo>();
		    			  for(LeaveTeacherInfo info : mTeacherUnfilteredData) {
		    				  String name = info.getOperName();
		    				  String namePinyin = info.getSimpleSpelling();
		    				  if(name.indexOf(keywords) != -1 || namePinyin.indexOf(keywords.toUpperCase()) != -1) {//匹配名字或者拼音
				    				  nameList.add(info);
				    			  }
		    			  }
		    	  results.values = nameList;
			      results.count = nameList.size();
		      }
		      return results;
	    }

	    /**
	     * Runs on the UI thread. It makes the result the shown list and sorts it in place; an
	     * empty result invalidates the list instead of reporting a change.
	     */
	    @Override
	    protected void publishResults(CharSequence prefix, FilterResults results) {
	      if (results == null) {
	        return;
	      }
	    	  mTeacherData = (List<LeaveTeacherInfo>) results.values;
	    	  Collections.sort(mTeacherData, mTeacherComparator);
	    	  if(results.count > 0) {
	    		  notifyDataSetChanged();
	    	  } else {
	    		  notifyDataSetInvalidated();
	    	  }

	    }
	};
	 /** 用于缓存listview的item布局*/
    private class ViewHolder {
    	CircleImageView mCivPhoto;
		TextView mTvName;
		TextView mTvPhone;
		TextView mTvChar;
	}
}
