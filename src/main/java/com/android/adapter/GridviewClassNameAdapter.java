/*
 * Shows class names from the inherited list as grid cells, each with a checkbox, reusing inflated
 * views through a tag holder. Which cells are checked and highlighted depends only on pos: 0
 * highlights every cell and any other value highlights just the cell at that position. setPosition
 * also toggles the value in poslist, and chiceState flips one of four flags.
 */
package com.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.model.login.ClassListInfo;
import com.velsavo.android.R;

import java.util.ArrayList;

public class GridviewClassNameAdapter extends ArrayListAdapter<ClassListInfo> {
	/**
	 * Holds four flags, so chiceState accepts indexes 0 to 3 only.
	 */
	private boolean[] isChice;
	/**
	 * -1 matches no position, so all cells start unchecked unless the constructor passes another
	 * value.
	 */
	private int pos = -1;
	private ArrayList<Integer> poslist = new ArrayList<Integer>();


	public GridviewClassNameAdapter(Activity act ,int pos) {
		super(act);
		this.pos = pos;
		isChice = new boolean[4];
		for (int i = 0; i < 4; i++) {
			isChice[i]=false;
		}
	}

	public int getPosition() {
		return pos;
	}

	public void setPosition(int pos) {
		// Calling this twice with 2 first adds and then removes 2 from poslist. The cast to
		// Integer removes the value rather than the element at that index.
		this.pos = pos;
		if(poslist.contains(pos))
			poslist.remove((Integer)pos);
		else
			poslist.add(pos);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ClassesListHolder holder;
		
		//判断是否为空  
		if (convertView == null || convertView.getTag() == null) {
			
			// The holder stored as the tag lets recycled views skip findViewById.
			convertView = mContext.getLayoutInflater().inflate(R.layout.gridview_classname_list, null); 
			holder = new ClassesListHolder();
			holder.classes =(TextView) convertView.findViewById(R.id.tv_gridview_classname);
			holder.checkButton=(CheckBox)convertView.findViewById(R.id.cb_gridview_check);
			convertView.setTag(holder);
		} else {
			holder = (ClassesListHolder) convertView.getTag();
		}
		final ClassListInfo classl;
		try {
			// If the lookup throws, for example when position is past the list's end, getView
			// returns null instead of a view.
			classl = mList.get(position);  
		}
		catch (Exception e){
			return null;
		}
		//设置显示的字符

		holder.classes.setText(classl.getName());
		// With pos 2, cell 2 gets the filled background and white text, and the others get the
		// plain background and black text.
		if(pos == 0){
			holder.checkButton.setChecked(true);  
			holder.classes.setBackgroundResource(R.drawable.gridviewround1);
			holder.classes.setTextColor(mContext.getResources().getColor(R.color.white));
		}else if(pos == position){
			holder.checkButton.setChecked(true);  
			holder.classes.setBackgroundResource(R.drawable.gridviewround1);
			holder.classes.setTextColor(mContext.getResources().getColor(R.color.white));
		}else{
			holder.checkButton.setChecked(false);
			holder.classes.setBackgroundResource(R.drawable.gridviewround);
			holder.classes.setTextColor(mContext.getResources().getColor(R.color.black));
		}

		return convertView;
	}

	public void chiceState(int pos){
		// An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
		isChice[pos]=!isChice[pos];
		this.notifyDataSetChanged();
	} 
	public final class ClassesListHolder {
		private TextView classes;
		private CheckBox checkButton;
	}

}
