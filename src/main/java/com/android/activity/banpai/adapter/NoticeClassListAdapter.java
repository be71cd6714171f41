/*
 * Binds selectable class rows and toggles an item's selection when its row is tapped. The flag
 * lives on the model, so callers read the choices from the items themselves. It uses the same row
 * layout as NoticeGradeListAdapter.
 */
package com.android.activity.banpai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.classlist.model.ClassInfoModel;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class NoticeClassListAdapter extends MyBaseAdapter<ClassInfoModel> {

	public NoticeClassListAdapter(Context context, List<ClassInfoModel> items) {
		super(context, items);
	}

	@Override
	public void getItemView(final int position, View convertView, ViewHolder holder, ClassInfoModel item) {
		if (item != null) {
			TextView name_tv = (TextView) holder.getView(R.id.tv_name);
			ImageView check_box = (ImageView) holder.getView(R.id.iv_check_box);
			name_tv.setText(item.getClassName());
			name_tv.setSelected(item.isSelect());
			// The name and the check box take the same selected state, so they always agree for a
			// row.
			check_box.setSelected(item.isSelect());
			LinearLayout root_ll = (LinearLayout) holder.getView(R.id.ll_item);
			root_ll.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						// Looks up the item by the position captured at bind time, flips its flag,
						// and redraws all rows so the text and check box reflect the change. Any
						// exception from the lookup is only logged, and the selection stays as it
						// was.
						ClassInfoModel info = getItem(position);
						info.setSelect(!info.isSelect());
						notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	@Override
	public int getItemResource() {
		return R.layout.banpai_notice_grade_list_item;
	}
}
