/*
 * Backs an expandable, alphabetised teacher picker with a name filter. The constructor copies each
 * ChooseTeacherInfo into an AllIteamstate holding the name, id and avatar, and collects these in
 * arrTeacher. sort then files them into the AssortPinyinList, whose groups and members supply
 * every group and child row. The checked state is stored on the AllIteamstate objects themselves,
 * so a toggle survives a rebuild of the grouping. The filter narrows arrTeacher by name prefix,
 * rebuilds the grouping, and reports the remaining group count to ChooseTeacherActivity.
 */
package com.android.activity.newnotice.schoolnotice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.activity.newnotice.schoolnotice.ChooseTeacherActivity;
import com.android.activity.newnotice.schoolnotice.model.ChooseTeacherInfo;
import com.android.model.AllIteamstate;
import com.android.org.pingyin.LanguageComparator_CN;
import com.android.org.pingyin.LanguageComparator_EN;
import com.android.pinyin.AssortPinyinList;
import com.android.pinyin.PinYinTools;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ChooseTeacherAdapter extends BaseExpandableListAdapter implements
		Filterable {
	private LanguageComparator_CN cnSort = new LanguageComparator_CN();
	private LanguageComparator_EN enSort = new LanguageComparator_EN();
	/**
	 * Grouped teachers that every list method reads; it is rebuilt by sort after each filter
	 * result.
	 */
	private AssortPinyinList assort = new AssortPinyinList();
	private Activity mContext;
	private ArrayList<ChooseTeacherInfo> mList;
	private PersonFilter filter;
	/**
	 * Full, unfiltered teacher list; the filter searches it and restores the grouping from it.
	 */
	private List<AllIteamstate> arrTeacher;
	private AllIteamstate teacher;
	private static HashMap<Integer, Boolean> isSelected;

	public ChooseTeacherAdapter(Activity context, ArrayList<ChooseTeacherInfo> list) {
		this.mContext = context;
		this.mList = list;
		arrTeacher = new ArrayList<AllIteamstate>();
		for (int i = 0; i < list.size(); i++) {
			teacher = new AllIteamstate();
			teacher.setName(list.get(i).getTeacherName());
			teacher.setId(list.get(i).getTeacherId());
			teacher.setOperImg(list.get(i).getOperImg());
			arrTeacher.add(teacher);
		}
		sort(arrTeacher);// 排序
	}

	/**
	 * Appends each item to the grouping, then orders the group keys with enSort and the members of
	 * each group with cnSort. It only adds, so callers that rebuild must clear the grouping first,
	 * as publishResults does.
	 */
	private void sort(List<AllIteamstate> value) {
		for (int i = 0; i < value.size(); i++) {
			assort.getHashList().add(value.get(i));
		}
		assort.getHashList().sortKeyComparator(enSort); // 英文排序
		int size = assort.getHashList().size();
		for (int i = 0; i < size; i++) {
			Collections.sort(assort.getHashList().getValueListIndex(i), cnSort);
		}
	}

	public AssortPinyinList getAssort() {
		return assort;
	}

	/**
	 * Flips the checked flag of child sunIndex in group index, then redraws so the radio button
	 * follows.
	 */
	public void setCheck(int index, int sunIndex) {
		if (assort.getHashList().getValueIndex(index, sunIndex).isIscheck()) {
			assort.getHashList().getValueIndex(index, sunIndex)
					.setIscheck(false);
		} else {
			assort.getHashList().getValueIndex(index, sunIndex)
					.setIscheck(true);
		}
		notifyDataSetChanged();
	}

	/**
	 * Sets every child in the current grouping; while a filter is active, only the matching
	 * teachers change.
	 */
	public void setCheckAll(Boolean checkAll) {
		if (checkAll) {
			for (int i = 0; i < this.getGroupCount(); i++) {
				for (int j = 0; j < this.getChildrenCount(i); j++) {
					assort.getHashList().getValueIndex(i, j)
							.setIscheck(true);
				}
			}
		} else {
			for (int i = 0; i < this.getGroupCount(); i++) {
				for (int j = 0; j < this.getChildrenCount(i); j++) {
					assort.getHashList().getValueIndex(i, j)
							.setIscheck(false);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Size of the list given to the constructor, unaffected by filtering.
	 */
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getChild(int index, int sunIndex) {
		return null;
	}

	@Override
	public long getChildId(int index, int sunIndex) {
		return 0;
	}

	@Override
	public int getGroupCount() {
		return assort.getHashList().size();
	}

	@Override
	public int getChildrenCount(int index) {
		return assort.getHashList().getValueListIndex(index).size();
	}

	@Override
	public Object getGroup(int index) {
		return assort.getHashList().getValueListIndex(index);
	}

	@Override
	public long getGroupId(int index) {
		return index;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int index, boolean isExpanded, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.list_group_item, null);
			convertView.setClickable(true);
		}
		// The header letter comes from the first member's name through PinYinTools.getFirstChar.
		TextView sname = (TextView) convertView.findViewById(R.id.sname);
		sname.setText(PinYinTools.getFirstChar(assort.getHashList()
				.getValueIndex(index, 0).getName()));
		return convertView;
	}

	@Override
	public View getChildView(int index, int suIndex, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// Reuses row views through the Holder stored as the view tag, so findViewById runs only
		// when a row is first inflated.
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.chooseteacher_item, null);
			holder.ivHeard = (ImageView) convertView
					.findViewById(R.id.iv_teacher_itemhead);
			holder.rbChoose = (RadioButton) convertView
					.findViewById(R.id.rb_chooseteacher);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_tnameitem);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.tvName.setText(assort.getHashList().getValueIndex(index, suIndex)
				.getName());
		// Set on every bind, because a recycled row still carries the previous teacher's check
		// state.
		holder.rbChoose.setChecked(assort.getHashList()
				.getValueIndex(index, suIndex).isIscheck());
		setRoundHead(Tools.getCommpleteAddress(assort.getHashList()
				.getValueIndex(index, suIndex).getOperImg()), holder.ivHeard);
		return convertView;
	}

	/**
	 * Shows the avatar as a circle, cached in memory, with the default head icon while loading or
	 * when the URL is empty.
	 */
	private void setRoundHead(String url, ImageView view) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// 把网络上的图片缓存到内存中去
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.displayer(new CircleBitmapDisplayer())
				.showStubImage(R.drawable.default_head_icon)
				.showImageForEmptyUri(R.drawable.default_head_icon).build();
		// R.drawable.default_head_icon是资源里默认的图片
		imageLoader.displayImage(url, view, options);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class Holder {
		ImageView ivHeard;
		TextView tvName;
		RadioButton rbChoose;
	}

	@Override
	public Filter getFilter() {
		// Created once, on first use, and always searches arrTeacher.
		if (filter == null)
			filter = new PersonFilter(arrTeacher);
		return filter;
	}

	class PersonFilter extends Filter {
		private List<AllIteamstate> original;

		public PersonFilter(List<AllIteamstate> list) {
			this.original = list;
		}

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			// A null or empty prefix returns the whole original list.
			if (prefix == null || prefix.length() == 0) {
				results.values = original;
				results.count = original.size();
			} else {
				List<AllIteamstate> newValues = new ArrayList<AllIteamstate>();
				// Case-insensitive prefix match on the name; for example, "li" matches "Li Ming"
				// but not "Wang Li".
				for (final AllIteamstate value : original) {
					if (value.name.toUpperCase().startsWith(
							prefix.toString().toUpperCase())) {
						newValues.add(value);
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			@SuppressWarnings("unused")
			final ArrayList<AllIteamstate> list = new ArrayList<AllIteamstate>();
			List<AllIteamstate> list2 =(List<AllIteamstate>) results.values;
			// A result smaller than the full list rebuilds the grouping from the matches;
			// otherwise the full list is restored, which also covers an empty prefix.
			if (list2.size() < arrTeacher.size()) {
				assort.getHashList().clear();
				sort(list2);
			} else {
				assort.getHashList().clear();
				sort(arrTeacher);
			}
			notifyDataSetChanged();
			((ChooseTeacherActivity) mContext).letterDisplay(assort
					.getHashList().size());
		}

	}

}
