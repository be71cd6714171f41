/*
 * Draws a 28-cell weekly timetable grid, four period rows by seven day columns, as new white
 * TextViews each a quarter of the grid's height tall. A cell in today's column gets a light tint.
 * A course whose day and period fall on a cell paints it with the color that map stores under its
 * class id. numtype picks which list field holds the courses, and getView reads back that same
 * field.
 */
package com.android.adapter;

import android.annotation.SuppressLint;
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
import com.android.model.TeacherCourseInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class GridViewAdapter extends BaseAdapter {
		private Context context ;
		public GridView gmon ;
		public int numtype ;
		private ArrayList<TeacherCourseInfo> courseafterlist ,coursemonlist ;
		public Map<String, CourseGridViewBean> map;
		public int count ;
	public int Key ;
	public String   courseKey ,oNum;
		
	public GridViewAdapter(Map<String, CourseGridViewBean> map,Context context ,int numtype ,GridView gmon 
			, ArrayList<TeacherCourseInfo> coursemonlist) {
		this.context = context ;
		this.numtype = numtype ;
		this.gmon = gmon ;
		this.map = map ;
		// Only one list field is set and the other stays null, so getView depends on numtype
		// keeping this value.
		if(this.numtype == 1){
			this.coursemonlist = coursemonlist ;
		}else{
			this.courseafterlist = coursemonlist ;
		}
	}

private int compater(){
	for (int i = 0; i < coursemonlist.size(); i++) {
		oNum = "" + (coursemonlist.get(i).getWeek() + coursemonlist.get(i).getNum());
		
		while (oNum.length() > 0) {
			if(oNum == i+""+(i+1)){
				Key = i + 0;
			}
			i++;
		}
	}
	return 1;
	}

	@Override
	public int getCount() {
		// Fixed at 4 × 7 cells, whatever the number of courses.
		count = 28;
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
		// Before layout the height is 0, which gives zero-height cells.
		int h = gmon.getHeight();
		grid_tv.setBackgroundColor(Color.WHITE);
		grid_tv.setTextColor(Color.BLACK);
		grid_tv.setTextSize(15);
		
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
			ArrayList<TeacherCourseInfo> coursemonlist2) {
		int day ;
		int day1 ;
		int week1 ;
		// Position 9 gives row 1, column 2. Columns follow Calendar day numbering minus one, so
		// column 0 is Sunday.
		int row = position / 7;
		int info =position % 7;
		// highlight today's column
		if(info == Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1)
		{
			view.setBackgroundColor(Color.parseColor("#fff3e5"));
		}
		for (TeacherCourseInfo courseinfo : coursemonlist2) {
			week1 = courseinfo.getDay();
			day1 = courseinfo.getNum() ;
			// Day 6 maps to column 0 and every other day moves right by one, so day 2 lands in
			// column 3.
			if(week1 ==6 ){
				day = 0 ;
			}else{
				day = week1 +1 ;
			}
			// getNum is one-based, so period 1 is row 0, and periods above 4 match no row.
			day1 -= 1 ;
			if((row == day1 )&&( info == day)){
				
				 // 取得id
				String key = courseinfo.getClassId() ;
				// Every classId must be a key of map, because getColor is called on the lookup
				// result. A later matching course overwrites the color, and any match replaces
				// today's tint.
				CourseGridViewBean cgvb = map.get(key) ;
				int color = cgvb.getColor();
				view.setBackgroundColor(color);
				
			}
		}
	}
}
