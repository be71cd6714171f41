/*
 * Shows the three publish modes as expandable groups: the first has no rows, the second has one
 * row holding a shared time, and the third has one row per class with its own time. The
 * constructor seeds the shared time and the per-class times from the passed map when mode is "2"
 * or "3", and otherwise uses the hint text. Tapping a row's time opens a DatePick through Time.
 * The picked value is reformatted, written to the shared time or the per-class map, and the list
 * is redrawn. Callers read the results back through getTime and getIndepDate.
 */
package com.android.activity.homeworkmanage.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.android.model.login.ClassListInfo;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DatePick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseModeAdapter extends BaseExpandableListAdapter{
	/**
	 * Last value passed to changeSelected, used only to skip redundant redraws.
	 */
	private int position;
	private Activity context;
	private List<ClassListInfo> mList;
	private ArrayList<String> parentmList;
	/**
	 * Keyed by class id; the constructor puts one entry per class in mList, holding either a
	 * formatted time or the hint text.
	 */
	private Map<String, String> indepDate = new HashMap<String, String>();
	/**
	 * Row labels indexed by group position, so getChildrenCount gives 0, 1 and mList.size() rows
	 * for groups 0, 1 and 2.
	 */
	private String[][] childrens;
	/**
	 * Shared time for group 1; it still holds the hint text until a time is passed in or picked.
	 */
	private String time = "";
	private String hint;
	/**
	 * 日期格式
	 */
	private final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

	private final String TIME_FORMAT_WITH_SECONDE = "yyyy-MM-dd HH:mm:ss";
	/**
	 * 转换成datePick的时间规范格式
	 */
	private final String DATEPICK_TIME_FORMAT = "yyyy年MM月dd日HH时mm分";
	
	public ReleaseModeAdapter(Activity activity, List<ClassListInfo> list) {
		this(activity,list,null,null);
	}
	
	public ReleaseModeAdapter(Activity activity, List<ClassListInfo> list,String mode,Map<String,String> map){
		context = activity;
		mList = list;
		parentmList = new ArrayList<String>();
		parentmList.add("立即发布");
		parentmList.add("统一时间发布");
		parentmList.add("独立时间发布");
		
		// Names are kept in mList order, so a row index in group 2 also indexes mList when looking
		// up the class id.
		String[] childrenName = new String[mList.size()];
		for (int i = 0; i < mList.size(); i++) {
			childrenName[i] = mList.get(i).getName();
		}
		childrens = new String[][]{new String[]{},new String[]{"请选择时间"},childrenName};
		hint = activity.getString(R.string.homework_please_select_time);
		//统一时间模式，取传入的时间
		if("2".equals(mode)){
			// Drops the seconds field so the stored value matches TIME_FORMAT, which the picker
			// later parses.
			time = DateUtil.changeDateFormat(map.get("unification"), TIME_FORMAT_WITH_SECONDE, TIME_FORMAT);
		}else{
			time = hint;
		}
		for (int i = 0; i < mList.size(); i++) {
			String classId = mList.get(i).getId();
			//独立时间模式，取该班级传入的时间
			if(map != null && map.get(classId) != null && "3".equals(mode)){
				indepDate.put(classId, DateUtil.changeDateFormat(map.get(classId), TIME_FORMAT_WITH_SECONDE, TIME_FORMAT));
			}else{
				indepDate.put(classId, hint);
			}
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return parentmList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	public void changeSelected(int position){
		if(this.position != position){
			this.position = position;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if(convertView == null){
			holder = new GroupViewHolder();
			// Inflated without a parent, and the holder is tagged so recycled views skip
			// findViewById.
			convertView = LayoutInflater.from(context).inflate(R.layout.releasemode_parent_item, null);
			holder.parentname = (TextView) convertView.findViewById(R.id.tv_parent_name);
			convertView.setTag(holder);
		}else{
			holder = (GroupViewHolder) convertView.getTag();
		}
		// The background is set in both branches because recycled views keep the previous group's
		// colour.
		if(isExpanded){
			holder.parentname.setBackgroundColor(context.getResources().
					getColor(R.color.releasemode_bg));
		}else{
			holder.parentname.setBackgroundColor(context.getResources().
					getColor(R.color.white));
		}
		holder.parentname.setText(parentmList.get(groupPosition));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childrens[groupPosition].length;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childrens[groupPosition][childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if(convertView == null){
			holder = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.releasemode_childer_item, null);
			holder.classname = (TextView) convertView.findViewById(R.id.tv_childer_classname);
			holder.time = (TextView) convertView.findViewById(R.id.tv_childer_time);
			convertView.setTag(holder);
		}else{
			holder = (ChildViewHolder) convertView.getTag();
		}
		holder.classname.setText(getChild(groupPosition, childPosition).toString());
		// Starts as the hint, which group 0 would use, though that group has no rows to draw.
		String time = hint;
		switch (groupPosition) {
		case 1:
			time = this.time;
			break;
		case 2:
			// Looked up by the class id at the same index, relying on childrenName following mList
			// order.
			time = indepDate.get(mList.get(childPosition).getId());
			break;
		}
		holder.time.setText(time);
		// A new listener on every bind captures the text just shown, so the picker opens at the
		// row's current value.
		holder.time.setOnClickListener(new Time(groupPosition,childPosition, holder.time.getText().toString()));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	/**
	 * Holds the group and row of one time field, plus the text it showed when bound.
	 */
	class Time implements View.OnClickListener{
		
		private String time;
		private int position;
		private int group;
		public Time(int group,int position,String time) {
			this.group = group;
			this.position = position;
			this.time = time;
		}

		@Override
		public void onClick(View v) {
			DatePick pick = new DatePick(context.getApplicationContext(),new DatePick.OnDateTimeSelect() {
				@Override
				public void OnDateTimeSelect(String time) {
					// Converts the picker's output into TIME_FORMAT so that getTime and
					// getIndepDate return one format.
					time = DateUtil.changeDateFormat(time, DATEPICK_TIME_FORMAT, TIME_FORMAT);
					switch (group) {
					case 1:
						ReleaseModeAdapter.this.time = time;
						break;
					case 2:
						indepDate.put(mList.get(position).getId(), time);
						break;
					}
					// The redraw rebinds rows, which shows the new text and gives each row a
					// listener holding the new value.
					notifyDataSetChanged();
				}
			});
			pick.setSecondEnable(false);
			pick.show(v);
			// If the row still shows the hint, the picker starts at the current time; otherwise
			// the shown text is parsed with TIME_FORMAT.
			if(context.getString(R.string.homework_please_select_time).equals(time)){
				pick.setDateTime(com.velsavo.jujianglibs.util.DateUtil.format(TIME_FORMAT, System.currentTimeMillis()), null);
			}else{
				pick.setDateTime(time, TIME_FORMAT);
			}
		}
		
	}
	class GroupViewHolder{
		TextView parentname;
	}

	class ChildViewHolder{
		TextView classname;
		TextView time;
	}

	public String getTime() {
		return time;
	}

	/**
	 * Returns the live map, not a copy, so entries the user left unset still hold the hint text.
	 */
	public Map<String, String> getIndepDate() {
		return indepDate;
	}
}
