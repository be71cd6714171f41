/*
 * Binds one ranking row per OutsideSchoolPerformance item into a recycled row layout, showing
 * name, class, head image, publish and share counts, and a rank marker. The showRankIcon flag is
 * fixed in the constructor and decides whether any rank marker appears. When it does, ranks up to
 * 3 get a drawable and higher ranks show their number as text.
 */
package com.android.activity.outsideschooperformance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.outsideschooperformance.bean.OutsideSchoolPerformance;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class OutsidePerformanceAdapter extends MyBaseAdapter {

	/**
	 * When false, both rank views are hidden on every row whatever the item's rank.
	 */
	private boolean showRankIcon;

	public OutsidePerformanceAdapter(Context context, List<?> datas,
			boolean showRankIcon) {
		super(context, datas);
		this.showRankIcon = showRankIcon;
	}

	@Override
	public void getItemView(int position, View convertView,
			ViewHolder viewhloder, Object item) {
		// The cast is unchecked, so the list passed to the constructor must hold only
		// OutsideSchoolPerformance objects.
		OutsideSchoolPerformance data = (OutsideSchoolPerformance) item;
		ImageView rank_image = (ImageView) viewhloder.getView(R.id.rank_image);
		TextView rank_text = (TextView) viewhloder.getView(R.id.rank_text);
		ImageView rank_student_header = (ImageView) viewhloder
				.getView(R.id.rank_student_header);
		TextView publish_times = (TextView) viewhloder
				.getView(R.id.publishTimes);
		TextView share_times = (TextView) viewhloder.getView(R.id.shareTimes);
		TextView rank_student_name = (TextView) viewhloder
				.getView(R.id.rank_student_name);
		TextView rank_student_class = (TextView) viewhloder
				.getView(R.id.classname);
		rank_student_name.setText(data.getStudentName());
		ImageLoaderUtil.displayHead(
				Tools.getCommpleteAddress(data.getHeadImage()),
				rank_student_header);
		// Prefixing an empty string turns the count into text, so setText receives a CharSequence.
		publish_times.setText("" + data.getPublishTimes());
		share_times.setText("" + data.getShareTimes());
		rank_student_class.setText(data.getClassName());

		if (showRankIcon) {
			// Rows are recycled, so each branch sets the visibility of both rank views. A rank of
			// 0 or less also lands here but matches none of the three cases, so no drawable is set
			// for it.
			if (data.getRank() <= 3) {
				rank_image.setVisibility(View.VISIBLE);
				rank_text.setVisibility(View.GONE);
				if (data.getRank() == 1) {
					rank_image.setImageResource(R.drawable.no1);
				} else if (data.getRank() == 2) {
					rank_image.setImageResource(R.drawable.no2);
				} else if (data.getRank() == 3) {
					rank_image.setImageResource(R.drawable.no3);
				}
			} else {

				// For example, rank 7 hides the image and shows "7" as text.
				rank_image.setVisibility(View.GONE);
				rank_text.setVisibility(View.VISIBLE);
				rank_text.setText("" + data.getRank());
			}
		} else {
			rank_image.setVisibility(View.GONE);
			rank_text.setVisibility(View.GONE);
		}

	}

	@Override
	public int getItemResource() {
		return R.layout.item_outside_school_rank_layout;
	}

}
