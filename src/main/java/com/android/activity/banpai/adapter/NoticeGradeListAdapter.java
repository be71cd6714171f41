/*
 * Binds selectable grade rows for ChooseGradeActivity, which reads each item's select flag when
 * the user confirms. Tapping a row flips that flag on the model and redraws the list, so the state
 * shown on screen and the state returned to the caller stay the same.
 */
package com.android.activity.banpai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.attendance.model.GradeClass;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class NoticeGradeListAdapter extends MyBaseAdapter<GradeClass> {

	public NoticeGradeListAdapter(Context context, List<GradeClass> items) {
		super(context, items);
	}

	@Override
	public void getItemView(final int position, View convertView, ViewHolder holder, GradeClass item) {
		if (item != null) {
			TextView name_tv = (TextView) holder.getView(R.id.tv_name);
			ImageView check_box = (ImageView) holder.getView(R.id.iv_check_box);
			// Shows the name as stored, which ChooseGradeActivity has already suffixed with 级.
			name_tv.setText(item.getGradeName());
			name_tv.setSelected(item.isSelect());
			check_box.setSelected(item.isSelect());
			LinearLayout root_ll = (LinearLayout) holder.getView(R.id.ll_item);
			root_ll.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						// Uses the bind-time position to fetch the current item, toggles it, and
						// calls notifyDataSetChanged so both the name and the check box update.
						// Failures are only logged, which leaves the selection unchanged.
						GradeClass info = getItem(position);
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
