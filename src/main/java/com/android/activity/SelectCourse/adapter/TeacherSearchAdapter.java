/*
 * Backs a searchable list of ImPerson contacts, with an avatar, a name, a "来自：" group label and a
 * checked or unchecked arrow on each row. Text sent to getFilter() keeps people whose display name
 * contains it, or whose simple spelling contains it in upper case. publishResults then swaps the
 * displayed list. Highlighting is a separate step: showKeyWordsColor stores the keyword that
 * showName colors during getView, so callers pass it the same text as the filter. The display name
 * is userName when userType is "1" and stuName otherwise, both when filtering and when drawing.
 */
package com.android.activity.SelectCourse.adapter;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.hyphenate.easeui.domain.ImPerson;

import java.util.ArrayList;
import java.util.List;

public class TeacherSearchAdapter extends BaseAdapter implements Filterable{
	private Context mContext;
	private List<ImPerson> mContactData = null;// 显示的联系人数据
	private List<ImPerson> mContactUnfilteredData;// 未过滤的联系人数据
	/**
	 * Position in the displayed list whose arrow is checked; -1 checks none. publishResults leaves
	 * it unchanged, so it stays tied to a row position rather than to a person.
	 */
	private int select=-1;
	private MyFilter myFilter;
	private String mKeyWords;

	public TeacherSearchAdapter(Context context, List<ImPerson> data) {
		super();
		mContext = context;
		mContactData = data;
		// Both fields start as the same list object, so calling clear() before any filter run also
		// empties the list the filter searches.
		mContactUnfilteredData = mContactData;
	}
	public void setSelect(int postion){
    	this.select=postion;
    	this.notifyDataSetChanged();
    }
	/**
	 * Empty or null input stores null, which makes showName show plain text.
	 */
	public void showKeyWordsColor(CharSequence keyWords) {

		if (TextUtils.isEmpty(keyWords))
			mKeyWords = null;
		else
			mKeyWords = keyWords.toString();

		notifyDataSetChanged();
	}

	/**
	 * Empties whichever list is displayed: after a filter run this is the filter's own result
	 * list, or the unfiltered source itself if the query was empty.
	 */
	public void clear() {
		mKeyWords = null;
		if (mContactData != null)
			mContactData.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (mContactData == null) ? 0 : mContactData.size();
	}

	@Override
	public ImPerson getItem(int position) {
		return (mContactData == null) ? null : mContactData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder _ViewHolder = null;
		if (convertView == null) {
			_ViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_im_person_search, null);
			_ViewHolder.personImg = (CircleImageView) convertView
					.findViewById(R.id.civ_person_icon);
			_ViewHolder.personName = (TextView) convertView
					.findViewById(R.id.tv_person_name);
			_ViewHolder.remark = (TextView) convertView
					.findViewById(R.id.tv_person_remark);
			_ViewHolder.ivArrow=(ImageView)convertView.findViewById(R.id.iv_arrow);
			_ViewHolder.tvSearchLabel=(TextView)convertView.findViewById(R.id.tv_person_search_lable);
			convertView.setTag(_ViewHolder);
		} else {
			_ViewHolder = (ViewHolder) convertView.getTag();
		}
		ImPerson _MyContacts = getItem(position);

		if (_MyContacts != null) {
			ImageLoaderUtil.displayHead(Tools.getCommpleteAddress(_MyContacts
			  .getOperImg()), _ViewHolder.personImg);
			if("1".equals(_MyContacts.getUserType())){
				showName(_MyContacts, true,
						_ViewHolder.personName);
			}
		   else{
				showName(_MyContacts, false,
						_ViewHolder.personName);
			}
			StringBuffer groupName=new StringBuffer();
			groupName.append("来自：");
			groupName.append(_MyContacts.getGroupName());
			_ViewHolder.tvSearchLabel.setText(groupName.toString());
		}
		 if(position==this.select){
         	_ViewHolder.ivArrow.setImageResource(R.drawable.book_checked);
         }
         else{
         	_ViewHolder.ivArrow.setImageResource(R.drawable.book_unchecked);
         }
		return convertView;
	}

	/**
	 * Colors the first match of mKeyWords in the display name. For example, with name 张三, spelling
	 * ZS and keyword s, the name has no s and the spelling gives index 1, so span 1..2 colors 三.
	 * If indexOf throws on a null keyword, or the span falls outside the name (index -1 or past
	 * its end), the exception is caught and the name is shown uncolored.
	 */
	private void showName(ImPerson personDate, boolean isTeacher,
			TextView textview) {

		// 展示字段
		String _ShowStr = "";
		String _ShowSpellingStr = "";

		if (isTeacher) {
			_ShowStr = personDate.getUserName();
		} else {
			_ShowStr = personDate.getStuName();
		}
		_ShowSpellingStr = personDate.getSimpleSpelling();
		try {

			int _Start = _ShowStr.indexOf(mKeyWords);

			if (_Start == -1)
				_Start = _ShowSpellingStr.indexOf(mKeyWords.toUpperCase());
			SpannableString _SpannableString = new SpannableString(_ShowStr);
			_SpannableString
					.setSpan(new ForegroundColorSpan(mContext.getResources()
							.getColor(R.color.blue)), _Start, _Start
							+ mKeyWords.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textview.setText(_SpannableString);
			return;

		} catch (Exception ex) {
			textview.setText(_ShowStr);
			return;
		}
	}

	@Override
	public Filter getFilter() {
		if (myFilter == null) {
			myFilter = new MyFilter();
		}
		return myFilter;
	}

	private class ViewHolder {
		CircleImageView personImg;
		TextView personName;
		TextView remark;
		TextView tvSearchLabel;
		ImageView ivArrow;
	}

	private class MyFilter extends Filter {// 自定义过滤器

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			if (mContactUnfilteredData == null)
				return null;

			// 模糊匹配需要过滤的对象
			ArrayList<ImPerson> filterList = new ArrayList<ImPerson>();

			if (constraint != null && constraint.length() != 0) {

				String filterString = constraint.toString();

				// 过滤之后的list
				for (ImPerson bean : mContactUnfilteredData) {
					if (bean != null) {
						String studentName = "";
						if ("1".equals((bean.getUserType()))) {
							studentName = bean.getUserName();
						} else {
							studentName = bean.getStuName();
						}
						// A person with an empty display name or spelling never matches a
						// non-empty query.
						if (TextUtils.isEmpty(studentName)
								|| TextUtils.isEmpty(bean.getSimpleSpelling()))
							continue;
						// Matching against the name is case-sensitive, while the spelling is
						// matched against the upper-cased query. For example, zs matches spelling
						// ZS and 张 matches name 张三.
						int nameIndex = studentName.indexOf(filterString);
						int spellIndex = bean.getSimpleSpelling().indexOf(
								filterString.toUpperCase());
						if (nameIndex != -1 || spellIndex != -1)
							filterList.add(bean);
					}
				}

				results.values = filterList;
				results.count = filterList.size();
			} else {
				// An empty query displays the source list object itself, not a copy.
				results.values = mContactUnfilteredData;
				results.count = mContactUnfilteredData.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			if (results == null)
				return;

			mContactData = (List<ImPerson>) results.values;

			// An empty result invalidates the list view instead of only refreshing it.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}

		}
	}
}
