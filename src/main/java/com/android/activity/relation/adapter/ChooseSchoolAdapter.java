/*
 * Turns a flat list of school records into an expandable list grouped by the pinyin initial of
 * each school name, and opens a relation screen for the school the user taps. The constructor
 * copies each id and name into an AllIteamstate, and sort() loads these into the AssortPinyinList
 * and orders them. Group and child lookups then read that sorted structure rather than mList.
 * Tapping a school starts RelationActivity or RelationSchoolAllinanceActivity, depending on type,
 * and finishes the hosting activity.
 */
package com.android.activity.relation.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.android.activity.relation.RelationActivity;
import com.android.activity.relation.RelationSchoolAllinanceActivity;
import com.android.activity.relation.model.GetEduDataSchoolInfo;
import com.android.model.AllIteamstate;
import com.android.org.pingyin.LanguageComparator_CN;
import com.android.org.pingyin.LanguageComparator_EN;
import com.android.pinyin.AssortPinyinList;
import com.android.pinyin.PinYinTools;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseSchoolAdapter extends BaseExpandableListAdapter{
	private Activity context;
	private ArrayList<GetEduDataSchoolInfo> mList;
	
	private LanguageComparator_CN cnSort = new LanguageComparator_CN();//中文排序
	private LanguageComparator_EN enSort = new LanguageComparator_EN();//英文排序
	private AssortPinyinList assort = new AssortPinyinList();//按拼音首字母分组排序的类
	
	/**
	 * Intermediate copy of mList that holds only the id and name of each school, built before
	 * sorting.
	 */
	private List<AllIteamstate> arrSchool;
	/**
	 * A new instance is assigned on each pass of the constructor loop, so after construction this
	 * field holds the last school added.
	 */
	private AllIteamstate all;
	/**
	 * Passed on unchanged as the "sType" extra to the screen that opens.
	 */
	private String schoolType;
	/**
	 * The value "1" picks RelationActivity as the destination; anything else picks the
	 * school-alliance screen.
	 */
	private String type;
	
	public ChooseSchoolAdapter(Activity context,
			ArrayList<GetEduDataSchoolInfo> mList,String schoolType,String type) {
		this.context = context;
		this.mList = mList;
		this.schoolType=schoolType;
		this.type=type;
		
		arrSchool = new ArrayList<AllIteamstate>();
		for (int i = 0; i < mList.size(); i++) {
			all = new AllIteamstate();
			all.setSchoolid(mList.get(i).getSchoolId());
			all.setName(mList.get(i).getSchoolName());
			arrSchool.add(all);
		}
		sort(arrSchool);
	}
	
	
	
	/**
	 * Every school goes into the shared assort hash list. The group keys are then ordered with the
	 * English comparator, and each group's members are sorted in place with the Chinese
	 * comparator, so later positions follow that order.
	 */
	private void sort(List<AllIteamstate> arr){
		for (int i = 0; i < arr.size(); i++) {
			assort.getHashList().add(arr.get(i));
		}
		assort.getHashList().sortKeyComparator(enSort);
		int count = assort.getHashList().size();
		for(int j=0;j<count;j++){
			Collections.sort(assort.getHashList().getValueListIndex(j),cnSort);
		}
	}
	
 
	public AssortPinyinList getAssort() {
		return assort;
	}
	
	/**
	 * Counts source records, not groups; the expandable list sizes itself from getGroupCount and
	 * getChildrenCount.
	 */
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}
	
	
	class Holder  {
		TextView schoolName;
	}
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		Holder holder = null;
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(
					R.layout.chooseshcool_item, null);
			holder=new Holder();
			holder.schoolName = (TextView) convertView.findViewById(R.id.tv_chooseschool);
			
			convertView.setTag(holder);
		}
		
		else {
			holder=(Holder) convertView.getTag();
		}
		// The positions index the sorted groups in assort, not mList, so the name matches what the
		// headers group.
		holder.schoolName.setText(assort.getHashList()
				.getValueIndex(groupPosition, childPosition).getName());
		
		// A new listener is set on each bind so that a recycled row carries its current positions,
		// not those it was first created with.
		holder.schoolName.setOnClickListener(new Onclick(groupPosition,childPosition));
		
		return convertView;
	}
	
	
	@Override
	public int getChildrenCount(int groupPosition) {
		return assort.getHashList().getValueListIndex(groupPosition).size();
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return assort.getHashList().getValueListIndex(groupPosition);
	}
	
	@Override
	public int getGroupCount() {
		return assort.getHashList().size();
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(
					R.layout.list_group_item, null);
			convertView.setClickable(true);
		}
		
		TextView sname = ((TextView)convertView.findViewById(R.id.sname));
		// The header letter comes from the group's first school, so every group is expected to
		// hold at least one entry.
		sname.setText(PinYinTools.getFirstChar(assort.getHashList()
				.getValueIndex(groupPosition, 0).getName()));//取组内第一个学校名称的拼音首字母
		
		
		return convertView;
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	
	/**
	 * Captures the positions at bind time and resolves the school from assort again when clicked.
	 */
	class Onclick implements View.OnClickListener{  
		private int groupPosition;
		private int childPosition;
		public Onclick(int groupPosition, int childPosition) {
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}
		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			
			// Only "1" leads to RelationActivity; any other value, including null, goes to the
			// school-alliance screen.
			if("1".equals(type)){
				intent.setClass(context, RelationActivity.class);
			}else{
				intent.setClass(context, RelationSchoolAllinanceActivity.class);
			}
			
			intent.putExtra("sType", schoolType);
			intent.putExtra("schoolName", assort.getHashList()
					.getValueIndex(groupPosition, childPosition).getName());
			intent.putExtra("schoolId", assort.getHashList()
					.getValueIndex(groupPosition, childPosition).getSchoolid());
			
			context.startActivity(intent);
			// Finishing the host removes the chooser from the back stack, so pressing back from
			// the next screen skips it.
			context.finish();
		}  
	}
}
