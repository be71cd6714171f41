/*
 * Binds class rows for display only. The name's selected state and the check icon both follow the
 * item's select flag, and no click handling is attached here.
 */
package com.android.activity.banpai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.banpai.model.BanPaiClassInfo;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class ChooseClassAdapter extends MyBaseAdapter<BanPaiClassInfo> {

	public ChooseClassAdapter(Context context, List<BanPaiClassInfo> items) {
		super(context, items);
	}

	@Override
	public void getItemView(int position, View convertView,
			ViewHolder holder, BanPaiClassInfo item) {
		TextView mClassName = (TextView) holder.getView(R.id.tv_class_name);
		ImageView mCheckedState = (ImageView) holder.getView(R.id.iv_check_box);
		// A null item leaves the row's views as they were.
		if(item != null) {
			mClassName.setText(item.getClassName());
			mClassName.setSelected(item.isSelect());
			// When unselected, the icon is set to GONE, which removes it from the layout instead
			// of only hiding it.
			mCheckedState.setVisibility(item.isSelect()?View.VISIBLE:View.GONE);
		}
	}

	@Override
	public int getItemResource() {
		return R.layout.banpai_class_list_item;
	}

}
