/*
 * Supplies ListView rows for a list of timeline entries that the owning activity holds and
 * changes. Each row view is inflated once, and its five TextViews are cached in a Holder kept as
 * the view's tag. The list is stored by reference, so the activity edits it and then calls
 * notifyDataSetChanged to redraw.
 */
package com.android.activity.homeperformance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsavo.android.R;

import java.util.List;

public class PerformanceLineAdapter extends BaseAdapter{

	/**
	 * The same list object the activity fills; getCount and getView read it on every layout pass,
	 * so it must not be null.
	 */
	private List<PerformanceLineInfo> lineBeans;
	private Context context;
	
	public PerformanceLineAdapter(Context context,List<PerformanceLineInfo> lineBeans){
		this.context = context;
		this.lineBeans=lineBeans;
	}
	
	@Override
	public int getCount() {
		return lineBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return lineBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Only a brand-new row pays for inflation and findViewById; a recycled row reuses the
		// Holder saved in its tag.
		if (null==convertView) {
			holder=new Holder();
			convertView=LayoutInflater.from(context).inflate(R.layout.performance_timeline_item, null);
			holder.stuName = (TextView) convertView.findViewById(R.id.stuName);
			holder.fromDate = (TextView) convertView.findViewById(R.id.fromDate);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.fromName = (TextView) convertView.findViewById(R.id.fromName);
			holder.performance = (TextView) convertView.findViewById(R.id.performance);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Every field is rewritten for each row, because a recycled view still shows the previous
		// entry's text.
		PerformanceLineInfo bean = lineBeans.get(position);
		holder.stuName.setText(bean.getStudentName());
		holder.fromDate.setText(bean.getAppraiseTime());
		holder.date.setText(bean.getAppraiseTime());
		holder.performance.setText(bean.getOverallPerformanceName());
		// Parent name and relation share one TextView, joined by two spaces.
		holder.fromName.setText(bean.getParentName()+"  "+bean.getRelation());
		return convertView;
	}
	
	/**
	 * Caches the row's TextViews so that scrolling skips repeated view lookups.
	 */
	class Holder{
		TextView stuName,fromDate,date,fromName,performance;
	}

}
