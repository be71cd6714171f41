/*
 * Backs a grid of text labels where one position is highlighted as selected. Unless the grid is
 * expanded, only the first three labels are shown. setSeclection and setExpandeEnable change that
 * state and rebind, while refreshData and clearlist change the labels.
 */
package com.android.activity.oa.askforleave.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsavo.android.R;

import java.util.List;

public class LeaveStatusAdapter extends BaseAdapter {

	private Context context;
	private List<String> classlist;
	/**
	 * Selected position; it starts at 0, so the first label is highlighted before any call.
	 */
	private int clickTemp = 0;
	private final int COLUMNS=3;
	/** 是否展开查看全部*/
	private boolean isExpande = false;

	public LeaveStatusAdapter(Context context, List<String> classlist) {
		super();
		this.context = context;
		this.classlist = classlist;
	}

	/**
	 * 设置选中位置
	 */
	public void setSeclection(int clickTemp) {
		this.clickTemp = clickTemp;
		notifyDataSetChanged();
	}

	/**
	 * 获取选中位置
	 */
	public int getSeclection() {
		return clickTemp;
	}
	
	 /**
     * 设置查看全部
     */
    public void setExpandeEnable(boolean expande) {
        // Rebinds only when the state actually changes.
        if (isExpande != expande) {
        	isExpande = expande;
            notifyDataSetChanged();
        }
    }
    
    /**
     * 获取是否展开
     */
    public boolean isExpande(){
    	return isExpande;
    }

	/**
	 * 清空当前数据
	 */
	public void clearlist() {
		// Empties the list object the adapter holds, which is the one passed to the constructor or
		// to refreshData, so the caller sees it emptied too.
		if (classlist != null)
			classlist.clear();
		notifyDataSetChanged();
	}

	/**
	 * 更新数据
	 */
	public void refreshData(List<String> list) {
		// A null list keeps the current labels but still rebinds.
		if (list != null) {
			this.classlist = list;
			
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if(classlist==null){
			return 0;
		}else if(!isExpande&&classlist.size()>COLUMNS){
			return COLUMNS;
		}else{
			return classlist.size();
		}
	}

	@Override
	public String getItem(int position) {
		if (classlist != null)
			return classlist.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.attendance_gridview_grade_item, null);
			holder.mItem = (TextView) convertView.findViewById(R.id.gridview_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Positions past the third are hidden while collapsed.
		if (!isExpande&&position>COLUMNS-1) {
			holder.mItem.setVisibility(View.GONE);
		} else {
			if (getItem(position) != null)
				holder.mItem.setText(getItem(position));
			// The selected label gets white text on the pressed background; the others use the
			// colour selector and the selectable background.
			if (clickTemp == position) {
				holder.mItem.setTextColor(Color.WHITE);
				holder.mItem.setBackgroundResource(R.drawable.attendance_grade_gridview_item_bg_press);
			} else {
				holder.mItem.setTextColor(context.getResources().getColorStateList(R.color.attendance_grade_item_textcolor_selector));
				holder.mItem.setBackgroundResource(R.drawable.attendance_grade_gridview_item_selection);
			}
			holder.mItem.setVisibility(View.VISIBLE);
		}
		return holder.mItem;
	}

    /** 用于缓存listview的item布局 */
	private class ViewHolder {
		private TextView mItem;
	}

}
