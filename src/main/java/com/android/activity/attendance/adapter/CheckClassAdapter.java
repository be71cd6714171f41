/*
 * Draws class names as grid cells, using the layout and holder that MyBaseAdapter supplies through
 * getItemResource and getItemView. Each cell's background follows that bean's own check flag, so
 * any number of cells can appear selected at once.
 */
package com.android.activity.attendance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.android.activity.attendance.model.CheckClassBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class CheckClassAdapter extends MyBaseAdapter<CheckClassBean>
{

	public CheckClassAdapter(Context context, List<CheckClassBean> list)
	{
		super(context, list);
	}

	@Override
	public int getItemResource()
	{
		return R.layout.attendance_gridview_grade_item;
	}

	@Override
	public void getItemView(int positon, View convertView,
			MyBaseAdapter<CheckClassBean>.ViewHolder holder,
			CheckClassBean bean)
	{
		TextView mItem = (TextView) holder.getView(R.id.gridview_item);
		mItem.setText(bean.getClassName());
		// Text is white in both states; only the background changes with isCheck.
		mItem.setTextColor(Color.WHITE);
		if (bean.isCheck())
		{
			mItem.setBackgroundResource(R.drawable.attendance_grade_item_bg_press);
		} else
		{
			mItem.setBackgroundResource(R.drawable.attendance_grade_item_bg_unpress);
		}
	}
}
