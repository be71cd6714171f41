/*
 * Fills each row of a subject-teacher record list with the classroom time minus seconds, class,
 * subject and teacher names, and four grade counts. It also shows a period label with the lesson
 * number, built from the record's lesson code. Tapping a count opens ClassEvaluateActivity with
 * that record and the tapped grade index, marked with type "subjectTeacher" and carrying the
 * teacher id.
 */
package com.android.activity.classshow.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.classshow.ClassEvaluateActivity;
import com.android.activity.classshow.model.SubjectTeacherInfo;
import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;
import com.tools.component.httpclient.HttpConfig;

public class SubjectTeacherAdapter extends ArrayListAdapter<SubjectTeacherInfo>{

	private HttpConfig mHttpConfig;
	/**
	 * Context used to start the detail screen.
	 */
	private Context oContext;

	public SubjectTeacherAdapter(Activity context,HttpConfig httpConfig) {
		super(context);
		this.mHttpConfig=httpConfig;
		this.oContext=context;
	}
	public final class ClassShowHolder {
		public TextView showTime;
		public ImageView deleButton;
		public TextView classname;
		public TextView bookname;
		public TextView exelNum;
		public TextView goodNum;
		public TextView generalNum;
		public TextView poorNum;
		public TextView subject;
		public TextView teacher;

	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassShowHolder holder = null;
		// A view without a holder tag is inflated anew; otherwise the cached subviews are reused.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ClassShowHolder();
			convertView = mContext.getLayoutInflater().inflate(R.layout.subject_teacher_record_item, null);
			holder.showTime=(TextView)convertView.findViewById(R.id.tv_ketang_record_item_time);
			holder.deleButton=(ImageView)convertView.findViewById(R.id.iv_ketang_record_item_dele);
			holder.classname=(TextView)convertView.findViewById(R.id.tv_ketang_record_item_classname);
			holder.bookname=(TextView)convertView.findViewById(R.id.tv_ketang_record_item_bookname);
			holder.exelNum=(TextView)convertView.findViewById(R.id.tv_ketang_record_item_excelnum);
			holder.goodNum=(TextView)convertView.findViewById(R.id.tv_ketang_record_item_goodnum);
			holder.generalNum=(TextView)convertView.findViewById(R.id.tv_ketang_record_item_generalnum);
			holder.poorNum=(TextView)convertView.findViewById(R.id.tv_ketang_record_item_poornum);
			holder.subject=(TextView)convertView.findViewById(R.id.tv_record_subject);
			holder.teacher=(TextView)convertView.findViewById(R.id.tv_teacher_record);
			convertView.setTag(holder);
		} else {
			holder = (ClassShowHolder) convertView.getTag();
		}
		final SubjectTeacherInfo info;
		// Any exception from the lookup, such as a stale position, returns null instead of a row.
		try {
			info = mList.get(position);
		} catch (Exception e) {
			return null;
		}
		String time=info.getClassRoomTime();
		// Same cut as the record list: the seconds are cut off the end.
		int index=time.lastIndexOf(":");
		// The time needs a colon; an index of -1 would make substring throw.
		String showTime=time.substring(0, index);
		holder.showTime.setText(showTime);
		holder.classname.setText(info.getClassName());//班级名称
		holder.exelNum.setText(info.getExcellent());//优秀
		holder.goodNum.setText(info.getGood());//良好
		holder.generalNum.setText(info.getGeneral());//中等
		holder.poorNum.setText(info.getPoor());//差
		holder.subject.setText(info.getSubjectName());//学科名称
		holder.teacher.setText(info.getTeacherName());//老师名称
		//晨读 上午 下午
		String chenDu = info.getLesson().substring(0, 1);
		String lesson="";
		if (chenDu.equals("1")) {//晨读
			lesson="晨读";
		}else if(chenDu.equals("2")){
			lesson="上午";
		}else if(chenDu.equals("3")){
			lesson="下午";
		}else{
			lesson="未知";
		}
		//优秀
		holder.exelNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Grade index 1 excellent through 4 poor, as in the record list.
				startRecord(info,1);
			}
		});
		//良好
		holder.goodNum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startRecord(info,2);
			}
		});
		//中等
		holder.generalNum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startRecord(info,3);
			}
		});
		//差
		holder.poorNum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startRecord(info,4);
			}
		});
		// The section view shows the period and lesson number rather than a section name.
		holder.bookname.setText(lesson+"第"+info.getLesson().substring(1, 2)+"节");
		return convertView;
	}
	
	/**
	 * 对课堂进行评价
	 */
	private void startRecord(SubjectTeacherInfo info,int getNum){
		// Unlike the record list, sectionId carries the whole lesson code, and teacherId is added
		// along with type "subjectTeacher".
		Intent intent=new Intent();
		intent.setClass(oContext, ClassEvaluateActivity.class);
		intent.putExtra("classId", info.getClassId());
		intent.putExtra("sectionId", info.getLesson());
		intent.putExtra("ClassRoomTime", info.getClassRoomTime());
		intent.putExtra("type", "subjectTeacher");
		intent.putExtra("teacherId", info.getTeaId());
		intent.putExtra("getnum", getNum);
		oContext.startActivity(intent);
	}

}
