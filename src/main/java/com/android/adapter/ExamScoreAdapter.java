/*
 * Shows one row per exam score record with the student's name and study id, and a button that
 * opens GrowLine for that student. getView reuses rows through Holder and attaches a new
 * OnCurveClick for the row's record on every bind. The click packs class, student and exam type
 * ids as JSON for GrowLine.
 */
package com.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.activity.studentmanage.GrowLine;
import com.android.model.ExamScoreInfo;
import com.android.model.StudentExam;
import com.velsavo.android.R;
import com.google.gson.Gson;

import java.util.List;

public class ExamScoreAdapter extends BaseAdapter{
	private Context context;
	private List<ExamScoreInfo> mList;
	private String typeId, classId,subjectId;
	
	/**
	 * Stores the list and ids as given; the ids are used only when a row's button is clicked.
	 */
	public ExamScoreAdapter(Context context,List<ExamScoreInfo> mList,String typeId,String classId,String subjectId){
		this.context = context;
		this.mList = mList;
		this.typeId = typeId;
		this.classId = classId;
		this.subjectId = subjectId;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(null==convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.exsmscore_item,
					null);
			holder = new Holder();
			holder.curve = (Button)convertView.findViewById(R.id.score_item_curve);
			holder.name = (TextView)convertView.findViewById(R.id.score_item_name);
			holder.number = (TextView)convertView.findViewById(R.id.score_item_number);
			convertView.setTag(holder);
		}else {
			holder = (Holder)convertView.getTag();
		}
		ExamScoreInfo info = mList.get(position);
		String number = info.getStudyId();
		String name = info.getName();
		info.getScore();
		
		//防止名字只有两个字的时候，看不清
		if(name.length()==2){
			// Example: a two-character name "AB" becomes "A    B"; names of any other length are
			// shown unchanged.
			char[] c = name.toCharArray();
			name = new StringBuilder(String.valueOf(c[0])).append("    ").append(c[1]).toString();
			
		}
		
		holder.name.setText(name);
		holder.number.setText(number);
		// A new listener is set on every bind, so a recycled row's button refers to the record at
		// this position.
		holder.curve.setOnClickListener(new OnCurveClick(info));
		
		
		return convertView;
	}
	
	class Holder{
		Button curve;
		TextView name;
		TextView number;
	}
	
	class OnCurveClick implements View.OnClickListener{
		private ExamScoreInfo info;
		public OnCurveClick(ExamScoreInfo info){
			this.info = info;
		}
		@Override
		public void onClick(View v) {
			// The student id sent is the record's getId(), not its study id; subjectId and name
			// travel as separate extras next to the JSON.
			StudentExam bean = new StudentExam();
			bean.setClassId(classId);
			bean.setStudentId(info.getId());
			bean.setTypeId(typeId);
			String json = new Gson().toJson(bean);
			Intent intent = new Intent(context,GrowLine.class);
			intent.putExtra("json", json);
			intent.putExtra("subjectId", subjectId);
			intent.putExtra("name", info.getName());
			context.startActivity(intent);
		}
	}
}
