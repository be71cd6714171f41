/*
 * Shows class names from mList through a recycled, tagged holder, one row per ClassInfo.
 */
package com.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.model.ClassInfo;
import com.velsavo.android.R;

/**
 * 数据源：mList
 *
 */
public class ClassesListViewAdapter extends ArrayListAdapter<ClassInfo> {

	public ClassesListViewAdapter(Activity c) {
		super(c);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ClassesListHolder holder = null;

		// A view is reused only when it carries a holder tag; untagged or null views cause a fresh
		// inflate.
		if (view != null && view.getTag() != null) {
			holder = (ClassesListHolder) view.getTag();
		} else {
			view = mContext.getLayoutInflater().inflate(R.layout.school_list_item, null);

			holder = new ClassesListHolder();

			holder.classes = (TextView) view.findViewById(R.id.classes);

			view.setTag(holder);
		}

		ClassInfo item = null;

		// Any failure reading mList here makes getView return null for this position.
		try {
			item = mList.get(position);
		} catch (Exception e) {
			return null;
		}

		holder.classes.setText(item.getClassName());

		return view;
	}

	public final class ClassesListHolder {
		private TextView classes;
	}
}
