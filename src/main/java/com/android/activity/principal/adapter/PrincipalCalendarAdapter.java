/*
 * Lists calendar entries as a date label and content text, giving each row a background by its
 * place in the list so the rows read as one rounded card; the date label comes from formatDate.
 */
package com.android.activity.principal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.activity.principal.model.PrincipalCalendarInfo;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class PrincipalCalendarAdapter extends MyBaseAdapter<PrincipalCalendarInfo> {

	private Context mContext;

	public PrincipalCalendarAdapter(Context context, List<PrincipalCalendarInfo> list) {
		super(context, list);

		// Only the application context is held, and it is used just to load the background
		// drawables.
		this.mContext = context.getApplicationContext();
	}

	@Override
	public int getItemResource() {
		return R.layout.item_principal_calendar;
	}

	@Override
	public void getItemView(int position, View convertView, ViewHolder holder, PrincipalCalendarInfo item) {

		if (item != null) {
			
			TextView tvDate = (TextView) holder.getView(R.id.tv_principal_calendar_date);
			TextView tvContent = (TextView) holder.getView(R.id.tv_principal_calendar_content);
			
			tvDate.setText(formatDate(item));
			tvContent.setText(item.getContent());
			
			// A lone row gets all corners rounded, the first of several the top corners, the last
			// the bottom corners and a middle row none; each branch sets a background, so a reused
			// row is reset.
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
	
	private String formatDate(PrincipalCalendarInfo info){
		StringBuffer sb = new StringBuffer();
		try{

			// A missing end, or one equal to the start, shows the start minus its last three
			// characters, e.g. a time part 08:30:00 becomes 08:30; otherwise each side keeps only
			// the text before its first space, joined by a dash. If a string is missing or lacks a
			// space, the exception is caught and whatever was appended so far is returned,
			// possibly empty.
			if (TextUtils.isEmpty(info.getPlanEndTime()) || info.getPlanStartTime().equals(info.getPlanEndTime()) ) {
				sb.append(info.getPlanStartTime().substring(0, info.getPlanStartTime().length()-3));
			}else {
				sb.append(info.getPlanStartTime().substring(0, info.getPlanStartTime().indexOf(" ")));
				sb.append("-");
				sb.append(info.getPlanEndTime().substring(0, info.getPlanEndTime().indexOf(" ")));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return sb.toString();
	}
}
