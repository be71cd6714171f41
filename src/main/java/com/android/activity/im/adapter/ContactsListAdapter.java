/*
 * Shows contacts in a ListView with photo, name and a first-letter header, with text filtering and
 * lookup by letter. The filter searches the full list held in mContactUnfilteredData, sorts the
 * matches with the pinyin comparator and makes them the shown list mContactData. Headers and the
 * SectionIndexer methods both read each contact's first letter, so they rely on contacts with the
 * same letter sitting next to each other. Only filter results pass through the comparator in this
 * adapter.
 */
package com.android.activity.im.adapter;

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

import com.android.activity.im.bean.ContactsInfo;
import com.android.org.pingyin.ContactsInfoPinyinComparator;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsListAdapter extends BaseAdapter implements Filterable, SectionIndexer {
	private ContactsInfoPinyinComparator mContactComparator = new ContactsInfoPinyinComparator();

	private Context mContext;
	private MyFilter myFilter; 
	private List<ContactsInfo> mContactData = null;
	
	/**
	 * Starts as the very list the constructor got. So clear() before filtering empties it too, and
	 * an empty-query filter sorts it in place.
	 */
	private List<ContactsInfo> mContactUnfilteredData; 
	private String mKeyWords;
	
	public ContactsListAdapter(Context context, List<ContactsInfo> list){
		this.mContext = context;
		this.mContactData = list;
		mContactUnfilteredData = mContactData;
	}
	
	public void showKeyWordsColor(CharSequence s){
		if(TextUtils.isEmpty(s)){
			mKeyWords = null;
		}else{
			mKeyWords = s.toString();
		}
		notifyDataSetChanged();
	}
	
	public void clear(){
		mKeyWords = null;
		if(mContactData != null){
			mContactData.clear();
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mContactData == null ? 0 : mContactData.size();
	}

	@Override
	public ContactsInfo getItem(int position) {
		return mContactData == null ? null : mContactData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.oa_contacts_list_item, null);
			holder.mCivPhoto = (CircleImageView) convertView.findViewById(R.id.oa_contacts_list_photo);
			holder.mTvName = (TextView) convertView.findViewById(R.id.oa_contacts_list_name);
			holder.mTvChar = (TextView) convertView.findViewById(R.id.tv_oa_contacts_list_char);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ContactsInfo item = getItem(position);
		if(item != null){
			ImageLoaderUtil.displayHead(Tools.getCommpleteAddress(item.getPhotoImg()), holder.mCivPhoto);
			// The header letter shows on the first row and wherever the letter differs from the
			// previous row, so letters A, A, B show headers on rows 0 and 2 only.
			holder.mTvChar.setText(item.getFirstLetter());
			if(position == 0){
				holder.mTvChar.setVisibility(View.VISIBLE);
			}else{
				ContactsInfo item_tmp = getItem(position - 1);
				if(item.getFirstLetter().equals(item_tmp.getFirstLetter())){
					holder.mTvChar.setVisibility(View.GONE);
				}else{
					holder.mTvChar.setVisibility(View.VISIBLE);
				}
			}
			showName(item, holder.mTvName);
		}
		return convertView; 
	}
	
	private class ViewHolder{
		CircleImageView mCivPhoto;
		TextView mTvName, mTvChar;
	}
	
	/**
	 * Colours the query in the user name, or at the index found in the upper-cased simple
	 * spelling. Any failure, such as no match or a null query, falls back to the plain name.
	 */
	private void showName(ContactsInfo contactsInfo, TextView tv){
		String name = contactsInfo.getUserName();
		String pingyin = contactsInfo.getSimpleSpelling();
		try {
			int indextStart = name.indexOf(mKeyWords);
			if(indextStart == -1){
				indextStart = pingyin.indexOf((mKeyWords.toUpperCase()));
			}
			SpannableString sp = new SpannableString(name);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue));
			sp.setSpan(colorSpan, indextStart, indextStart + mKeyWords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(sp);
		} catch (Exception e) {
			tv.setText(name);
		}
	}

	@Override
	public Filter getFilter() {
		if(myFilter == null){
			myFilter = new MyFilter();
		}
		return myFilter;
	}
	
	
	private class MyFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			// A null return leaves the shown list as it is.
			if (mContactUnfilteredData == null) {
				return null;
			}
			if (prefix == null || prefix.length() == 0) {
				results.values = mContactUnfilteredData;
				results.count = mContactUnfilteredData.size();
			} else {
				String prefixString = prefix.toString();

				final List<ContactsInfo> values = mContactUnfilteredData;
				final int count = values.size();

				final List<ContactsInfo> newValues = new ArrayList<ContactsInfo>();

				for (int i = 0; i < count; i++) {
					final ContactsInfo ev = values.get(i);

					// A contact with no name never matches a search.
					String userName = ev.getUserName();
					// The name test is case-sensitive, while the spelling test upper-cases only
					// the query.
					if (userName != null && (userName.indexOf(prefixString) != -1
							|| ev.getSimpleSpelling().indexOf(
									prefixString.toUpperCase()) != -1)) {
						newValues.add(ev);
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}
	
		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			if (results == null) {
				return;
			}
			mContactData = (List<ContactsInfo>) results.values;
			// Sorting keeps equal letters together for the headers and section lookups. With an
			// empty query this sorts mContactUnfilteredData itself.
			Collections.sort(mContactData, mContactComparator);
			
			// Empty results invalidate the data rather than just redraw it.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getSectionForPosition(int position) {
		ContactsInfo item = getItem(position);
		if(item != null){
			// The section is the first letter's char code, so B gives 66.
			return item.getFirstLetter().charAt(0);
		}
		return -1;
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan for the first row whose first letter has the given code, so 66 finds the
		// first B row, and -1 comes back if none does.
		for(int i = 0; i < getCount(); i++){
			ContactsInfo item = getItem(i);
			if(item != null){
				if(item.getFirstLetter().charAt(0) == section){
					return i;
				}
			}
		}
		return -1;
	}
}
