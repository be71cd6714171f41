/*
 * Backs a list of a leave request's lessons, each shown either as an unassigned lesson with a
 * checkbox or as an adjusted lesson covered by a proxy teacher or marked as self-study. Tapping an
 * unassigned row toggles its checked flag; setTeacher or setStudySelf then assigns every checked
 * item and clears the checks, and the delete icon reverts an item to unassigned. Every change
 * mutates the CourseAdjustInfoItem objects in mData directly and redraws through
 * notifyDataSetChanged. The registered listener receives the checked items after each toggle or
 * assignment, while getPlanItems and getSelectItems read the same list to report the current
 * state.
 */
package com.android.activity.oa.askforleave.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.oa.askforleave.model.CourseAdjustInfoItem;
import com.android.activity.oa.askforleave.model.LeaveTeacherInfo;
import com.android.activity.oa.askforleave.utils.AskForLeaveUtils;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.List;

public class AskForLeaveCourseAdjustAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<CourseAdjustInfoItem> mData;
	private Resources mRes;
	private OnCourseAdjustSelectLisenter mAdapterLisenter;
	/**
	 * When true, the last row after the first shows an extra bottom view; it is changed through
	 * setHasItemSelect, which also redraws.
	 */
	private boolean hasItemSelect = false;
	
	/**
	 * Holds the row's child views in the row tag so recycled rows skip the findViewById lookups.
	 */
	private class ViewHolder{
		private LinearLayout mLlDate;
		private LinearLayout mLlAdjust;
		private LinearLayout mLlSrc;
		private TextView mTvDate;
		private TextView mTvAdjustTeacher;
		private TextView mTvAdjustType;
		private TextView mTvAdjustCourse;
		private TextView mTvAdjustClass;
		private TextView mTvAdjustStatus;
		private TextView mTvCourseSrc;
		private ImageView mTvChexkBox;
		private ImageView mIvDel;
		private View mViewFuckBottom;
	}

	/**
	 * The list is kept by reference, so every item change made here is also seen by the caller
	 * holding that list.
	 */
	public AskForLeaveCourseAdjustAdapter(Context context, List<CourseAdjustInfoItem> data){
		mContext = context;
		mData = data;
		mRes = mContext.getResources();
	}
	
	public void  setHasItemSelect(boolean isSelect){
		hasItemSelect = isSelect;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Gives the teacher to every checked item and unchecks it. Because the items are unchecked
	 * before the listener call, getSelectItems returns an empty list then: two checked rows become
	 * two proxy rows and the listener gets zero items.
	 */
	public void setTeacher(LeaveTeacherInfo teacher){
		for(CourseAdjustInfoItem item  : getSelectItems()){
			item.setProxyUserId(teacher.getUserId());
			item.setProxyUserName(teacher.getOperName());
			item.setChecked(false);
		}
		if(mAdapterLisenter != null){
			mAdapterLisenter.onCourseSelect(getSelectItems());
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * Marks checked items as self-study with a null proxy id and the 自习 name, which getView draws
	 * in the adjusted layout and getPlanItems counts as planned. As in setTeacher, the listener
	 * receives an empty selection.
	 */
	public void setStudySelf(){
		for(CourseAdjustInfoItem item  : getSelectItems()){
			item.setProxyUserId(null);
			item.setProxyUserName("自习");
			item.setChecked(false);
		}
		if(mAdapterLisenter != null){
			mAdapterLisenter.onCourseSelect(getSelectItems());
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public CourseAdjustInfoItem getItem(int position) {
		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflated with a null parent, so the layout params of the row's XML root are not applied.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.oa_ask_for_leave_course_adjust_item, null);
			holder.mLlDate = (LinearLayout) convertView.findViewById(R.id.ll_leave_course_adjust_date);
			holder.mLlSrc = (LinearLayout) convertView.findViewById(R.id.ll_leave_course_adjust_item_src);
			holder.mLlAdjust = (LinearLayout) convertView.findViewById(R.id.ll_leave_course_adjust_item_adjust);
			
			holder.mTvAdjustTeacher = (TextView) convertView.findViewById(R.id.tv_leave_course_adjust_item_teacher);
			holder.mTvAdjustTeacher = (TextView) convertView.findViewById(R.id.tv_leave_course_adjust_item_teacher);
			holder.mTvAdjustType = (TextView) convertView.findViewById(R.id.tv_leave_course_adjust_item_type);
			holder.mTvAdjustCourse = (TextView) convertView.findViewById(R.id.tv_leave_course_adjust_item_course);
			holder.mTvAdjustClass = (TextView) convertView.findViewById(R.id.tv_leave_course_adjust_item_class);
			holder.mTvAdjustStatus = (TextView) convertView.findViewById(R.id.tv_leave_course_adjust_item_status);
			holder.mTvDate = (TextView) convertView.findViewById(R.id.tv_leave_course_adjust_date);
			holder.mTvCourseSrc = (TextView) convertView.findViewById(R.id.tv_leave_course_adjust_item_src);
			holder.mTvChexkBox = (ImageView) convertView.findViewById(R.id.iv_leave_course_adjust_item_checkbox);
			
			holder.mIvDel = (ImageView) convertView.findViewById(R.id.iv_leave_course_adjust_item_del);
			
			holder.mViewFuckBottom = convertView.findViewById(R.id.view_just_do_nothing);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		CourseAdjustInfoItem item = getItem(position);
		if(item != null){
			String date = item.getDate();
			
			// A date header appears on the first row and wherever the date differs from the
			// previous row; for dates A, A, B it shows at rows 0 and 2 only. Its text is the date,
			// a space, then DateUtil.getWeek of that date.
			if(position == 0){
				StringBuffer sb = new StringBuffer().append(date)
									.append(" ").append(DateUtil.getWeek(date));
				holder.mTvDate.setText(sb.toString());
				holder.mLlDate.setVisibility(View.VISIBLE);
				
			}else{
				CourseAdjustInfoItem previousItem = getItem(position -1);
				if(previousItem != null && date.equals(previousItem.getDate())){
					holder.mLlDate.setVisibility(View.GONE);
				}else{
					StringBuffer sb = new StringBuffer().append(date)
							.append(" ").append(DateUtil.getWeek(date));
					holder.mTvDate.setText(sb.toString());
					holder.mLlDate.setVisibility(View.VISIBLE);
				}
				
				// Whether the extra bottom view shows is decided only for rows after the first: it
				// is visible on the last row while hasItemSelect is true.
				if(hasItemSelect && (position == getCount() -1)){
					holder.mViewFuckBottom.setVisibility(View.VISIBLE);
				}else{
					holder.mViewFuckBottom.setVisibility(View.GONE);
				}
			}
			
			{
				//被调代理课自习类型直接和没选中的老师
				if(TextUtils.isEmpty(item.getProxyUserId())){
					// An empty proxy id splits two ways: the 自习 name means self-study, while any
					// other name, including the null left by a delete, means an unassigned lesson.
					if("自习".equals(item.getProxyUserName())){
						StringBuffer sb = new StringBuffer()
						.append(AskForLeaveUtils.getLessons(item.getTime().getPeriod(), item.getTime().getOrderIdex()))
						.append(" ").append(item.getPlan().getCourseName());
						holder.mTvAdjustClass.setText(item.getPlan().getClassName());
						holder.mTvAdjustCourse.setText(sb.toString());
						holder.mTvAdjustTeacher.setText("");
						holder.mTvAdjustType.setText("自习");
						holder.mTvAdjustStatus.setText("自习");
						
						holder.mLlAdjust.setVisibility(View.VISIBLE);
						holder.mLlSrc.setVisibility(View.GONE);
						
						holder.mIvDel.setVisibility(View.VISIBLE);
					}else{//正常的ui是原始课程信息，代课老师是空
						// Unassigned lessons show period, class and course in one line, with a
						// checkbox image chosen from isChecked.
						StringBuffer sb = new StringBuffer()
										.append(AskForLeaveUtils.getLessons(item.getTime().getPeriod(), item.getTime().getOrderIdex()))
										.append(" ").append(item.getPlan().getClassName())
										.append(" ").append(item.getPlan().getCourseName());
						holder.mTvCourseSrc.setText(sb.toString());
						
						if(item.isChecked()){
							holder.mTvChexkBox.setImageDrawable(mRes.getDrawable(R.drawable.icon_oa_leave_checkbox_choose));
						}else{
							holder.mTvChexkBox.setImageDrawable(mRes.getDrawable(R.drawable.icon_oa_leave_checkbox_unchoose));
						}
						
						holder.mLlAdjust.setVisibility(View.GONE);
						holder.mLlSrc.setVisibility(View.VISIBLE);
						
						holder.mIvDel.setVisibility(View.GONE);
						
						// One listener bound to this row's current position serves both the row
						// and the checkbox; it is rebuilt on every bind, so a recycled view takes
						// the position it now shows.
						OnSrcCourseClickListener listener = new OnSrcCourseClickListener(position);
						holder.mLlSrc.setOnClickListener(listener);
						holder.mTvChexkBox.setOnClickListener(listener);
					}
				}else{//选择了代课老师显示都是代课情况
					// A non-empty proxy id means a teacher was chosen, so the row shows that
					// teacher's name with fixed type and status labels.
					StringBuffer sb = new StringBuffer()
					.append(AskForLeaveUtils.getLessons(item.getTime().getPeriod(), item.getTime().getOrderIdex()))
					.append(" ").append(item.getPlan().getCourseName());
					holder.mTvAdjustClass.setText(item.getPlan().getClassName());
					holder.mTvAdjustCourse.setText(sb.toString());
					holder.mTvAdjustTeacher.setText(item.getProxyUserName());
					holder.mTvAdjustType.setText("代课教师");
					holder.mTvAdjustStatus.setText("调课");
					
					holder.mLlAdjust.setVisibility(View.VISIBLE);
					holder.mLlSrc.setVisibility(View.GONE);
					
					holder.mIvDel.setVisibility(View.VISIBLE);
				}
				// The delete listener is set in every branch, but the icon is visible only on
				// adjusted rows.
				holder.mIvDel.setOnClickListener(new OnDelClickListener(position));
			}
			
		}
		
		return convertView;
	}
	
	/**
	 * 获取所有已安排代课老师或自习的课
	 */
	public List<CourseAdjustInfoItem> getPlanItems() {
		// An item counts as planned when either the proxy id or the proxy name is non-empty, so
		// self-study items with a null id are included. Unlike getCount, this loop needs mData to
		// be non-null.
		List<CourseAdjustInfoItem>	schedule = new ArrayList<CourseAdjustInfoItem>();
		for(CourseAdjustInfoItem item  : mData){
			if(!TextUtils.isEmpty(item.getProxyUserId())
					|| !TextUtils.isEmpty(item.getProxyUserName())){
				schedule.add(item);
			}
		}
		return schedule;
	}
	
	/**
	 * Returns a new list of the items whose checked flag is set, in list order; like getPlanItems
	 * it needs a non-null mData.
	 */
	public List<CourseAdjustInfoItem> getSelectItems(){
		List<CourseAdjustInfoItem>	schedule = new ArrayList<CourseAdjustInfoItem>();
		for(CourseAdjustInfoItem item : mData){
			if(item.isChecked()){
				schedule.add(item);
			}
		}
		
		return schedule;
	}
	
	/**
	 * Toggles the checked flag of the lesson at the bound position and redraws. The listener is
	 * told the current selection even when the item lookup returned null.
	 */
	private class OnSrcCourseClickListener implements View.OnClickListener{

		int position;
		
		public OnSrcCourseClickListener(int position){
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			CourseAdjustInfoItem item = getItem(position);
			if(item != null){
				item.setChecked(!item.isChecked());
				AskForLeaveCourseAdjustAdapter.this.notifyDataSetChanged();
			}
			if(mAdapterLisenter != null){
				mAdapterLisenter.onCourseSelect(getSelectItems());
			}
		}
		
	}
	
	/**
	 * Clears both proxy fields, which puts the item back into the unassigned, checkable layout in
	 * getView and drops it from getPlanItems. The listener is not called here.
	 */
	private class OnDelClickListener implements View.OnClickListener{
		
		int position;
		
		public OnDelClickListener(int position){
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			CourseAdjustInfoItem item = getItem(position);
			if(item != null){
				item.setProxyUserId(null);
				item.setProxyUserName(null);
				AskForLeaveCourseAdjustAdapter.this.notifyDataSetChanged();
			}
		}
		
	}
	
	/**
	 * Only one listener is held; a later call replaces it, and null turns the callbacks off.
	 */
	public void setOnCourseAdjustSelectLisenter(OnCourseAdjustSelectLisenter l){
		mAdapterLisenter = l;
	}
	
	/**
	 * Receives the currently checked items after a toggle, a teacher assignment or a self-study
	 * assignment.
	 */
	public interface OnCourseAdjustSelectLisenter{
		public void onCourseSelect(List<CourseAdjustInfoItem> selectItem);
	}
	
}
