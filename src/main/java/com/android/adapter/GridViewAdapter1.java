/*
 * Builds the same 28-cell timetable grid as a colored variant, but writes each matching course's
 * name into its cell instead of painting a color. The cells are new TextViews with 13-point text,
 * and today's column is tinted. numtype picks which list field stores the courses and which one
 * getView passes to addColor.
 */
package com.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.android.bean.CourseGridViewBean;
import com.android.model.ParentCourseInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class GridViewAdapter1 extends BaseAdapter {
		private Context context ;
		public GridView gmon ;
		public int numtype ;
		private ArrayList<ParentCourseInfo> coursemonlist ;
		public Map<String, CourseGridViewBean> map;
		public int count ;
		private ArrayList<ParentCourseInfo> courseafterlist;
		public int Key;
	
	public String oNum ;
	public String courseKey;
		
	public GridViewAdapter1(Map<String, CourseGridViewBean> map,Context context ,int numtype ,GridView gmon 
			, ArrayList<ParentCourseInfo> coursemonlist) {
		this.context = context ;
		this.numtype = numtype ;
		this.gmon = gmon ;
		this.map = map ;
		// The field that is not chosen stays null, and getView reads the one that numtype selects.
		if(this.numtype == 1){
			this.coursemonlist = coursemonlist ;
		}else{
			this.courseafterlist = coursemonlist ;
		}
	}

	/**
	 * Day of the week counted from Sunday = 0.
	 */
	public static final int getCurrentDayOfWeek() {
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this returns 0 to 6.
		return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
	}

	
	@Override
	public int getCount() {
		// Both branches give 28, four rows of seven days.
		if(numtype==1){
			count = 28;
		}else{
			count = 28;
		}
		return count;
	}
	
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView grid_tv = new TextView(context) ;
		// Each of the four rows takes a quarter of the grid's current height, which is 0 before
		// layout.
		int h = gmon.getHeight();
		grid_tv.setBackgroundColor(Color.WHITE);
		grid_tv.setTextColor(Color.BLACK);
		grid_tv.setTextSize(13);
		
		grid_tv.setLayoutParams(new AbsListView.LayoutParams(new ViewGroup
                .LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, h / 4)));
		grid_tv.setGravity(Gravity.CENTER);

		
		if(numtype == 1){
			addColor(position,grid_tv , coursemonlist);
		}else{
			addColor(position,grid_tv , courseafterlist);
		}
	return grid_tv;}

	private void addColor(int position, TextView view,
			ArrayList<ParentCourseInfo> coursemonlist2) {
		int day ;
		int day1 ;
		int week1 ;
		// Position 16 gives row 2 and column 2, where column 0 is Sunday.
		int row = position / 7;
		int info =position % 7;
		// highlight today's column
		if(info == Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1)
		{
			view.setBackgroundColor(Color.parseColor("#fff3e5"));
		}
		for (ParentCourseInfo courseinfo : coursemonlist2) {
			week1 = courseinfo.getDay();
			day1 = courseinfo.getNum() ;
			// Day 6 goes to column 0 and other days shift right by one, so day 0 lands in column
			// 1.
			if(week1 ==6 ){
				day = 0 ;
			}else{
				day = week1 +1 ;
			}
			// Periods are one-based, so period 3 lands on row 2.
			day1 -= 1 ;
			if((row == day1 )&&( info == day)){
				
				// The background keeps any tint for today. If several courses match, the last
				// one's name stays.
				view.setText(courseinfo.getCourseName()) ;
				}
				
			}
		}
}
