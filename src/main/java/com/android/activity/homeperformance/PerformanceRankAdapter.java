/*
 * Renders one ranking row per entry, showing three count columns, a name and a rank. The rank is
 * the list position plus 1 and is not read from the data, so the list order decides each student's
 * rank. The first three positions get their own badge backgrounds.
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

public class PerformanceRankAdapter extends BaseAdapter{
	private List<PerforManceInfo> performances;
	private Context context;
	public PerformanceRankAdapter(Context context,List<PerforManceInfo> performances){
		this.performances=performances;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return performances.size();
	}

	@Override
	public Object getItem(int position) {
		return performances.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (null==convertView) {
			holder=new Holder();
			// View lookups run only for a new row; recycled rows take the Holder from the tag.
			convertView=LayoutInflater.from(context).inflate(R.layout.item_performance_list, null);
			holder.you=(TextView)convertView.findViewById(R.id.you);
			holder.liang=(TextView)convertView.findViewById(R.id.liang);
			holder.yiban=(TextView)convertView.findViewById(R.id.yiban);
			holder.name=(TextView)convertView.findViewById(R.id.name);
			holder.rank=(TextView)convertView.findViewById(R.id.rank);
			convertView.setTag(holder);
		}else {
			holder=(Holder)convertView.getTag();
		}
		PerforManceInfo bean=performances.get(position);
		// Each count has "" appended so that setText receives text; passing a bare int would make
		// TextView treat it as a string resource id.
		holder.you.setText(bean.getExcellentNum()+"");
		holder.liang.setText(bean.getGeneralNum()+"");
		
		holder.yiban.setText(bean.getPoorNum()+"");
		holder.name.setText(bean.getStudentName());
		// Position 0 shows "1", position 9 shows "10".
		holder.rank.setText((position+1)+"");
		// A background is set in every branch, because a recycled row would otherwise keep a
		// top-three badge at a lower position.
		if (position==0) {
			holder.rank.setBackgroundResource(R.drawable.rank_first_bg);
		} else if(position==1){
			holder.rank.setBackgroundResource(R.drawable.rank_second_bg);
		}else if(position==2){
			holder.rank.setBackgroundResource(R.drawable.rank_third_bg);
		}else {
			holder.rank.setBackgroundResource(R.drawable.rank_other_bg);
		}
		return convertView;
	}
	
	class Holder{
		TextView you,liang,yiban,name,rank;
	}


}
