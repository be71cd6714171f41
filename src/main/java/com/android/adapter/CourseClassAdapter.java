/*
 * Fills one half of a class timetable grid, morning or afternoon, from a list of courses. The
 * constructor stores the list in one of two fields chosen by type, and getView tests numtype the
 * same way to pick which one to read. Each adapter position is one cell, laid out seven to a row.
 * getView styles the cell, then addColor clears its text, shades it if it lies in today's column
 * and writes the main and secondary text of the course whose cell code points at that row and
 * column.
 */
package com.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.android.model.course.Course;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.Calendar;

//class课程表

public class CourseClassAdapter extends BaseAdapter{
	 private ArrayList<Course> coursemonlist,courseafterlist;
	 public  String courseKey,oNum;
	 public GridView gmon;
	 public  int amNum,pmNum,count=0;//上午课程节数, 下午课程节数，  count
	 private Context context;//上下文
	 public  int Key,numtype;//numtype用来标记是上午 还是下午
	 public CourseClassAdapter(Context context,int type,GridView gmon,ArrayList<Course> courseList,int amNum,int pmNum){
		this.context=context;
		this.numtype = type;
		this.gmon = gmon;
        this.amNum=amNum;
        this.pmNum=pmNum;
        // Only the list for this half is set and the other field stays null; every later read
        // branches on numtype the same way, so the null field is never read.
        if(numtype ==1){
        	this.coursemonlist= courseList;//1代表上午
        }else{
        	this.courseafterlist=courseList;//0代表下午
        }
        
    }
	/**
	 * Calendar counts Sunday as 1, so this returns 0 on Sunday, 1 on Monday and up to 6 on
	 * Saturday.
	 */
	public static final int getCurrentDayOfWeek() {//获取 星期几
		Calendar date = Calendar.getInstance();
		int WeekOfMonth = date.get(Calendar.DAY_OF_WEEK);
		 return WeekOfMonth-1;
		}
	@Override
	public int getCount() {//根据上下午多少节课  显示列表长度。
		// The item count is taken straight from amNum or pmNum, and it is also stored in count
		// each time the grid asks.
		if(numtype ==1){ 
			count = amNum;//1代表上午
		}else{
			count = pmNum;//0代表下午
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
	public View getView(int position, View convertView,ViewGroup parent) {
		
		
		
		CourseGridViewHolder mCourseGridViewHolder;
		
		if (convertView != null && convertView.getTag() != null) {//当有控件需要更新的时候进入

			mCourseGridViewHolder = (CourseGridViewHolder) convertView.getTag();
		} else {
			convertView =((Activity)context).getLayoutInflater().inflate(R.layout.course_class_grid_item, null);//gridview中每个item的布局
			mCourseGridViewHolder = new CourseGridViewHolder();//new一个对象，方便调用每个里面的控件
			
			mCourseGridViewHolder.coursename = (TextView) convertView.findViewById(R.id.tv_course_name);//R.id.tv_course_name是表示 课程名称控件
			mCourseGridViewHolder.courseteacher= (TextView) convertView.findViewById(R.id.tv_course_teacher);// R.id.tv_course_teacher 是表示 授课老师控件
						
			convertView.setTag(mCourseGridViewHolder);
		
		}		
		
		mCourseGridViewHolder.coursename.setTextColor(Color.RED);//设置课程名称字体为红色
		mCourseGridViewHolder.coursename.setTextSize(13);//设置课程字体大小为13
		mCourseGridViewHolder.coursename.setGravity(Gravity.CENTER);//居中
		mCourseGridViewHolder.courseteacher.setTextColor(Color.BLACK);//设置授课老师字体为黑色
		mCourseGridViewHolder.courseteacher.setTextSize(13);//设置课程字体大小为13
		mCourseGridViewHolder.courseteacher.setGravity(Gravity.CENTER);//居中
		// The base colour is reset on every bind because addColor only ever applies the highlight;
		// without the reset, a recycled view could keep today's shade in another column.
		convertView.setBackgroundColor(Color.parseColor("#bce1f1"));
		
				if(numtype ==1){
				addColor(position,mCourseGridViewHolder.coursename,mCourseGridViewHolder.courseteacher,convertView,coursemonlist);
				}else{
				addColor(position,mCourseGridViewHolder.coursename,mCourseGridViewHolder.courseteacher,convertView,courseafterlist);
				}
		
		
		return convertView;
	}

	/*解析 截取 各个值*/
	private int subString(String cellOfcoures,int i){
      // Reads one digit of a cell code by index: 0 gives the weekday, 1 the middle digit and 2 the
      // period, so "305" gives 3, 0 and 5. Any other index returns 0, and a non-digit at the read
      // place throws NumberFormatException.
      int ted= 0;
     if(i==0){//提取 星期几
    	 String id= cellOfcoures.substring(0, 1);
    	 ted=Integer.parseInt(id);
    	}
     if(i==1){
    	 String id= cellOfcoures.substring(1, 2);
    	 ted=Integer.parseInt(id);
    	}
     if(i==2){
    	 String id= cellOfcoures.substring(2,3);
    	 ted=Integer.parseInt(id);
    	}
     return ted;
	}
	
	
	
   /*各课调色板*/
	private  void addColor(int position,TextView result,TextView result2,View convertView,ArrayList<Course> coursearraylist){   
		       int x,y,i,j; 
		       x=position/7;//课程表的X坐标
		       y=position%7;//课程表的Y坐标
		       // Subtracting 2 maps Monday to column 0 and Saturday to column 5. Sunday gives -1,
		       // which no column matches, so nothing is shaded on Sundays.
		       int mWay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-2;//获取星期几
		       if(y==mWay)
		       {
		    	   convertView.setBackgroundColor(Color.parseColor("#aed9fc"));//显示不同的颜色   今天这列
		       }
		       result.setText("");
		       result2.setText("");
		       // Every course is checked, so if two share a cell code, the later one in the list
		       // wins.
		       for ( Course info : coursearraylist) {//遍历整个周课程表
					
					i=subString(info.getCell(),0); //1代表周一  
					j=subString(info.getCell(),2);
					// Cell "305" places the course at row 4, column 2 (weekday 3, period 5, both
					// 1-based). Text is cleared before the loop and set only on a match, so a
					// recycled view does not keep old text.
					if(x==(j-1)&&y==(i-1)){//找到适合当前位置的课程，把主信息赋值给 第一层Textview,副信息赋值给第二层Textview
						result.setText(info.getMain());
						result2.setText(info.getVice());
					}
					
					
				}

	}
	
	 /**
		  * ViewHolder类定义 每个item中的资源
		  *
		  */
	 public final class CourseGridViewHolder {
			private TextView coursename,courseteacher;
		
		}
	
}
