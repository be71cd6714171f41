/*
 * Fills ranking rows with class name, score and rank. The first three ranks show a badge image,
 * and every other rank shows its number as text. Each case sets the visibility of both views, so a
 * recycled row never shows both the badge and the number.
 */
package com.android.activity.oa.dutycheck.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.oa.dutycheck.model.ClassRank;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyRecycleAdapter;
import com.velsavo.jujianglibs.util.MyRecycleViewHolder;

import java.util.List;

public class RankListAdapter extends MyRecycleAdapter<ClassRank>  {

    public RankListAdapter(Context context, List<ClassRank> dutyCheckRecords){
        super(context, dutyCheckRecords);
    }

	@Override
	public void getItemView(MyRecycleViewHolder holder,final int position,final ClassRank classRank) {
		if(classRank != null){
			TextView className = holder.getView(R.id.tv_class_name);
			TextView scoreTv = holder.getView(R.id.tv_score);
			TextView rankTv = holder.getView(R.id.tv_rank_num);
			ImageView rankIv = holder.getView(R.id.iv_rank_num);
			className.setText(classRank.getCla());
			scoreTv.setText(classRank.getScore());
			// Ranks 1 to 3 each pick their own drawable. Any other value, including 0 or a
			// negative, falls to the default, so rank 7 hides the image and shows "7".
			switch (classRank.getRank()) {
			case 1:
				rankIv.setVisibility(View.VISIBLE);
				rankTv.setVisibility(View.GONE);
				rankIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_dutycheck_rank_number_one));
				break;
			case 2:
				rankIv.setVisibility(View.VISIBLE);
				rankTv.setVisibility(View.GONE);
				rankIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_dutycheck_rank_number_two));
				break;
			case 3:
				rankIv.setVisibility(View.VISIBLE);
				rankTv.setVisibility(View.GONE);
				rankIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_dutycheck_rank_number_three));
				break;
			default:
				rankIv.setVisibility(View.GONE);
				rankTv.setVisibility(View.VISIBLE);
				// String.valueOf turns the rank into text; passing a bare int to setText would be
				// taken as a string resource id.
				rankTv.setText(String.valueOf(classRank.getRank()));
				break;
			}
		}
	}

	@Override
	public int getItemResource() {
		return R.layout.duty_check_rank_item;
	}
}
