/*
 * Renders visit records as a table in which position 0 is always the header row, drawn from string
 * resources on the timeline background instead of the item's fields. So the first list element
 * only stands in for the header, and a null element at any position is skipped entirely. Rows
 * after it show the item's date, visitor name, visitor phone and visited teacher name on white.
 * The last row also shows its bottom line to close the table.
 */
package com.android.activity.oa.visitors.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.android.activity.oa.visitors.model.VisitRecordItem;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class VisitRecordListAdapter  extends MyBaseAdapter<VisitRecordItem> {

	public VisitRecordListAdapter(Context context,
			List<VisitRecordItem> itemlist) {
		super(context, itemlist);
	}

	@Override
	public int getItemResource() {
		return R.layout.visit_record_list_item;
	}

	@Override
	public void getItemView(int position, View convertView, final ViewHolder holder,
			VisitRecordItem item) {
		if (item != null) {
			LinearLayout llContain = (LinearLayout)holder.getView(R.id.ll_contain);
			View topLine = holder.getView(R.id.line_top);
			View bottomLine = holder.getView(R.id.line_bottom);
			// Every branch sets both lines, the background and all four texts, so a recycled row
			// keeps nothing from its previous position.
			if (position == 0) {
				topLine.setVisibility(View.VISIBLE);
				bottomLine.setVisibility(View.GONE);
				llContain.setBackgroundColor(mContext.getResources().getColor(R.color.performance_timeline_bg));
				holder.setText(R.id.tv_time, mContext.getResources().getString(R.string.visit_time));
				holder.setText(R.id.tv_from_name, mContext.getResources().getString(R.string.visit_name));
				holder.setText(R.id.tv_from_mobile, mContext.getResources().getString(R.string.visit_mobile));
				holder.setText(R.id.tv_to_name, mContext.getResources().getString(R.string.visit_to_name));
			} else if (position == getCount() - 1) {
				topLine.setVisibility(View.VISIBLE);
				bottomLine.setVisibility(View.VISIBLE);
				llContain.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				holder.setText(R.id.tv_time, item.getVisitdate());
				holder.setText(R.id.tv_from_name, item.getVisitName());
				holder.setText(R.id.tv_from_mobile, item.getVisitPhone());
				holder.setText(R.id.tv_to_name, item.getVisitTeacherName());
			} else {
				topLine.setVisibility(View.VISIBLE);
				bottomLine.setVisibility(View.GONE);
				llContain.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				holder.setText(R.id.tv_time, item.getVisitdate());
				holder.setText(R.id.tv_from_name, item.getVisitName());
				holder.setText(R.id.tv_from_mobile, item.getVisitPhone());
				holder.setText(R.id.tv_to_name, item.getVisitTeacherName());
			}


		}
	}


}
