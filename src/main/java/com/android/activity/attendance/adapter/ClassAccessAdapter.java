/*
 * Draws class names in a grid and keeps one selected position in the adapter rather than in the
 * beans. setSeclection stores the index and redraws, so only the cell at that position is drawn
 * pressed.
 */
package com.android.activity.attendance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.android.model.login.ClassListInfo;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class ClassAccessAdapter extends MyBaseAdapter<ClassListInfo>
{
	/**
	 * Starts at 0, so the first cell shows as selected before any call. setSeclection does no
	 * range check, and an index with no cell highlights nothing.
	 */
	private int selection = 0;

	public ClassAccessAdapter(Context context, List<ClassListInfo> list)
	{
		super(context, list);
	}

	public int getSeclection()
	{
		return selection;
	}

	public void setSeclection(int selection)
	{
		this.selection = selection;
		notifyDataSetChanged();
	}

	@Override
	public int getItemResource()
	{
		return R.layout.attendance_gridview_grade_item;
	}

	@Override
	public void getItemView(int positon, View convertView,
			MyBaseAdapter<ClassListInfo>.ViewHolder holder, ClassListInfo bean)
	{
		TextView mItem = (TextView) holder.getView(R.id.gridview_item);
		mItem.setText(bean.getName());
		if (selection == positon)
		{
			mItem.setTextColor(Color.WHITE);
			mItem.setBackgroundResource(R.drawable.attendance_grade_item_bg_press);
		} else
		{
			// Unselected cells get a colour-state-list, so their text colour can follow the view's
			// state. Selected cells get plain white instead.
			mItem.setTextColor(mContext.getResources().getColorStateList(
					R.color.attendance_grade_item_textcolor_selector));
			mItem.setBackgroundResource(R.drawable.attendance_grade_gridview_item_selection);
		}
	}
}
