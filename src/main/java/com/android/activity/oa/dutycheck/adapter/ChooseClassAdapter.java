/*
 * Backs an expandable list of grades, each of which expands into its classes. Group rows show the
 * grade name with a "级" suffix, and their arrow drawable and background change with the expanded
 * state. Child taps go to the ChildOnClickImp callback with the class id and name, not through the
 * list's own child selection, which isChildSelectable turns off. Position lookups in the count and
 * view methods go through getGroup and getChild, which return null for out-of-range positions
 * instead of throwing.
 */
package com.android.activity.oa.dutycheck.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.attendance.model.ClassInfo;
import com.android.activity.attendance.model.GradeClass;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseClassAdapter extends BaseExpandableListAdapter {
	/**
	 * The constructor replaces this with the caller's list reference, so later changes to that
	 * list appear after notifyDataSetChanged.
	 */
	private List<GradeClass> mList = new ArrayList<GradeClass>();
	private Activity context;
	/**
	 * Receives child taps; set it with setChildOnClickImp before rows can be tapped.
	 */
	private ChildOnClickImp imp;
	public ChooseClassAdapter(Activity context,List<GradeClass> mList){
		this.context=context;
		this.mList=mList;
	}
	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A missing group, or a group whose class list is null, counts as zero children.
		GradeClass gradeClass=getGroup(groupPosition);
		if (gradeClass==null) {
			return 0;
		}
		return gradeClass.getClassList()!=null?gradeClass.getClassList().size():0;
	}

	@Override
	public GradeClass getGroup(int groupPosition) {
		// Returns null for a position at or beyond the size, e.g. position 3 in a list of 3
		// grades.
		return mList!=null&&mList.size()>groupPosition?mList.get(groupPosition):null;
	}

	@Override
	public ClassInfo getChild(int groupPosition, int childPosition) {
		GradeClass tmpData = getGroup(groupPosition);
		if (tmpData==null||tmpData.getClassList()==null||tmpData.getClassList().size()<=childPosition)
			return null;
		return tmpData.getClassList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Views are looked up once when the row is inflated and kept in the tag for reuse.
		ParentHolder holder;
		if (convertView==null) {
			holder=new ParentHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.choose_class_parentitem,null);
			holder.tvGradeName=(TextView) convertView.findViewById(R.id.tv_parentgrade);
			holder.ivArr=(ImageView) convertView.findViewById(R.id.iv_choosgradearr);
			holder.rl_bg=(RelativeLayout) convertView.findViewById(R.id.rl_bg);
			convertView.setTag(holder);
		}else{
			holder=(ParentHolder) convertView.getTag();
		}
		// Expanded groups get one arrow drawable on the gray background and collapsed groups get
		// the other on white. Both branches set both properties, so recycled rows never keep stale
		// styling.
		if (isExpanded) {
			holder.ivArr.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_shanglablack));
			holder.rl_bg.setBackgroundColor(context.getResources().getColor(R.color.gray_bg));
		}else{
			holder.ivArr.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_xialablack));
			holder.rl_bg.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		GradeClass gradeClass=getGroup(groupPosition);
		StringBuffer sb=new StringBuffer();
		// For example, a grade name "7" is displayed as "7级".
		sb.append(gradeClass.getGradeName()).append("级");
		holder.tvGradeName.setText(gradeClass!=null?sb.toString():null);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			holder = new ChildHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_class_child, null);
			holder.tvClassName = (TextView) convertView.findViewById(R.id.tv_childgrade);
			holder.tvClassHeader = (TextView) convertView.findViewById(R.id.tv_class_header);
			holder.rlChoose = (RelativeLayout) convertView.findViewById(R.id.rl_choosegrade_child);
			holder.rlChild=(RelativeLayout)convertView.findViewById(R.id.rl_child);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		final ClassInfo classInfo=getChild(groupPosition, childPosition);
		// A missing child clears the text and removes the click listener, so a recycled row cannot
		// fire the previous class's callback.
		if (classInfo!=null) {
			holder.tvClassName.setText(classInfo.getClassName());
			holder.rlChild.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					imp.setOnClickImp(classInfo.getClassId(), classInfo.getClassName());
				}
			});
		}else{
			holder.tvClassName.setText(null);
			holder.rlChild.setOnClickListener(null);
		}
		return convertView;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	class ParentHolder {
		TextView tvGradeName;
		ImageView ivArr;
		RelativeLayout rl_bg;
	}

	class ChildHolder {
		TextView tvClassName;
		TextView tvClassHeader;
		RelativeLayout rlChoose;
		RelativeLayout rlChild;
	}

	/**
	 * Callback that receives the tapped class's id and name.
	 */
	public interface ChildOnClickImp{
		void setOnClickImp(String classId,String className);
	}
	
	public void setChildOnClickImp(ChildOnClickImp imp){
		this.imp=imp;
	}
}
