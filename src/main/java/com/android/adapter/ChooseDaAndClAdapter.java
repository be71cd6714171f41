/*
 * Lists either classes or departments as single-choice rows with radio buttons, with flag
 * selecting the kind. The same list is stored under both typed fields, and flag 1 reads it as
 * ClassInfo while any other value reads it as ChooseDepartmentInfo. The selected row index is held
 * in position, and setPosition redraws the list so that only that row's radio button is checked.
 */
package com.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.model.ChooseDepartmentInfo;
import com.android.model.ClassInfo;
import com.velsavo.android.R;

import java.util.ArrayList;

/**
 * 
 * @param <E>
 *            数据源：
 * int flag (1 classinfo, 其他 department)
 * 
 */
public class ChooseDaAndClAdapter<E> extends BaseAdapter {
	private Activity context;
	private ArrayList<ClassInfo> classInfo;
	private ArrayList<ChooseDepartmentInfo> departmentInfo;
	/**
	 * The selected row index; -1 means no row is checked.
	 */
	private int position = -1;
	private int flag;

	@SuppressWarnings("unchecked")
	public ChooseDaAndClAdapter(Activity context, ArrayList<E> arrlist, int flag) {
		this.context = context;
		// Both fields refer to the same list, and the casts are unchecked, so a wrong flag
		// surfaces only as a ClassCastException when an element is read.
		this.classInfo = (ArrayList<ClassInfo>) arrlist;
		this.departmentInfo = (ArrayList<ChooseDepartmentInfo>) arrlist;
		this.flag = flag;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Triggers a rebind so only the chosen row's radio button is checked.
	 */
	public void setPosition(int position) {
		this.position = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		// The count comes from whichever typed field flag selects; both have the same size because
		// they hold the same list.
		if (flag == 1)
			count = classInfo.size();
		else {
			count = departmentInfo.size();
		}
		return count;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int postion, View view, ViewGroup parent) {
		Holder holder = null;
		if (null != view && null != view.getTag()) {
			holder = (Holder) view.getTag();
		} else {
			view = context.getLayoutInflater().inflate(
					R.layout.choose_deandcl_item, null);
			holder = new Holder();
			holder.name = (TextView) view.findViewById(R.id.tv_cdname);
			holder.checkButton = (RadioButton) view.findViewById(R.id.rb_chooseman);
			view.setTag(holder);
		}

		if (flag == 1) {
			ClassInfo item = classInfo.get(postion);
			holder.name.setText(item.getClassName());

		} else {
			ChooseDepartmentInfo item = departmentInfo.get(postion);
			holder.name.setText(item.getDepartmentName());
		}
		//设置点击选中
		holder.checkButton.setChecked(position == postion);
		return view;
	}
	public class Holder {
		private TextView name;
		private RadioButton checkButton;
	}
}
