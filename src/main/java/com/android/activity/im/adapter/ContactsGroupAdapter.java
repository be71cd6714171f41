/*
 * Shows chat groups in a ListView and narrows them with a text filter. The filter searches the
 * full list held in mContactUnfilteredData and swaps the shown list mContactData for the matches.
 * Separately, showKeyWordsColor sets the text that showName colours blue inside each group name.
 * Filtering does not set that text and highlighting does not filter, so the two are driven
 * independently.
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
import android.widget.TextView;

import com.velsavo.android.R;
import com.hyphenate.easeui.domain.ImGroup;

import java.util.ArrayList;
import java.util.List;

public class ContactsGroupAdapter extends BaseAdapter implements Filterable {

	private Context mContext;
	private MyFilter myFilter; 
	/**
	 * The list currently shown. It starts as the list passed in and is replaced by each filter
	 * result.
	 */
	private List<ImGroup> mContactData = null;
	private boolean isSearch = false;

	public void setIsSearch(boolean isSearch) {
		this.isSearch = isSearch;
		notifyDataSetChanged();
	}

	
	/**
	 * Full list searched by the filter. It is the same object the constructor received, so clear()
	 * before any filtering empties it too.
	 */
	private List<ImGroup> mContactUnfilteredData; 
	private String mKeyWords;
	
	public ContactsGroupAdapter(Context context, List<ImGroup> list){
		this.mContext = context;
		this.mContactData = list;
		mContactUnfilteredData = mContactData;
	}
	
	public void showKeyWordsColor(CharSequence s){
		// A null or empty query clears the highlight, because showName then fails on the null
		// keyword and shows the plain name.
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
	public ImGroup getItem(int position) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.im_contacts_group_listview_item, null);
			holder.mItem = (TextView) convertView.findViewById(R.id.oa_contacts_grop_item_title);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ImGroup item = getItem(position);
		if(item != null){
			showName(item, holder.mItem);
		}
		return convertView; 
	}
	
	private class ViewHolder{
		TextView mItem;
	}
	
	private void showName(ImGroup contactsInfo, TextView tv){
		String name = contactsInfo.getGroupName();
		String pingyin = contactsInfo.getSimpleSpelling();
		try {
			// A match in the name colours that range. Otherwise the index found in the upper-cased
			// simple spelling is applied to the name, so query b against spelling XYB gives index
			// 2 and colours name characters 2 up to 3. No match (index -1), a name too short for
			// the range, or a null keyword throws, and the catch shows the name uncoloured.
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

			// Returning null makes publishResults leave the shown list untouched.
			if (mContactUnfilteredData == null) {
				return null;
			}
			if (prefix == null || prefix.length() == 0) {
				results.values = mContactUnfilteredData;
				results.count = mContactUnfilteredData.size();
			} else {
				String prefixString = prefix.toString();

				final List<ImGroup> values = mContactUnfilteredData;
				final int count = values.size();

				final List<ImGroup> newValues = new ArrayList<ImGroup>();

				for (int i = 0; i < count; i++) {
					final ImGroup ev = values.get(i);

					if (ev != null) {
						String userName = ev.getGroupName();
						// Groups with an empty name or simple spelling never match. The name test
						// is case-sensitive, while the spelling test upper-cases only the query,
						// so query ab matches spelling XABY.
						if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(ev.getSimpleSpelling())) {

							if (userName.indexOf(prefixString) != -1
									|| ev.getSimpleSpelling().indexOf(
											prefixString.toUpperCase()) != -1) {
								newValues.add(ev);
							}
						}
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
			mContactData = (List<ImGroup>) results.values;
			
			// A non-empty result redraws the rows, and an empty one marks the data invalid
			// instead.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}
