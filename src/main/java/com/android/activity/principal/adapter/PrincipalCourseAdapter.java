/*
 * Lists course strings one per row, giving each row a rounded or square white background by its
 * position so the list reads as one card.
 */
package com.android.activity.principal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.activity.principal.model.PrincipalCourseInfo;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class PrincipalCourseAdapter extends MyBaseAdapter<PrincipalCourseInfo> {

	private Context mContext;

	public PrincipalCourseAdapter(Context context, List<PrincipalCourseInfo> list) {
		super(context, list);
		
		// The application context is kept only to load the row background drawables.
		this.mContext = context.getApplicationContext();
	}

	@Override
	public int getItemResource() {
		return R.layout.item_principal_course;
	}

	@Override
	public void getItemView(int position, View convertView, ViewHolder holder, PrincipalCourseInfo item) {
		
		if (item != null) {
			
			TextView tvCourse = (TextView) holder.getView(R.id.tv_principal_course);
			
			tvCourse.setText(item.getCourseString());
			
			// A single row is fully rounded; otherwise the first row rounds its top, the last its
			// bottom, and middle rows get square corners.
			if (position == 0) {
				if (getCount() == 1) {//只有一条数据
					
					convertView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.corner_white_bg));
					
				}else {
					
					convertView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.top_corner_white_bg));
				}
			}else if (position == getCount() -1) {
				
				convertView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bottom_corner_white_bg));
			}else {
				
				convertView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.no_corner_white_bg));
			}
		}
		
	}

}
