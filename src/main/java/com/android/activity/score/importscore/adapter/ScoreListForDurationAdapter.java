/*
 * RecyclerView adapter that draws one course's results as a table. Row 0 always shows fixed column
 * headings, and each later row shows the CourseList at the same list index: name, student number,
 * score and rank. The count equals the list size, so the heading takes the slot of list entry 0
 * and only entries from index 1 onward are displayed. Taps on data rows go to the listener as the
 * position.
 */
package com.android.activity.score.importscore.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.score.importscore.model.CourseList;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.listener.OnItemClickListener;
import com.velsavo.jujianglibs.util.ViewHolder;

import java.util.List;

public class ScoreListForDurationAdapter extends RecyclerView.Adapter<ScoreListForDurationAdapter.MyViewHolder> {
    private List<CourseList> scoreInfos;
    private final LayoutInflater layoutInflater;
    OnItemClickListener onItemClickListener;

    public ScoreListForDurationAdapter(Context context, List<CourseList> list) {
        scoreInfos = list;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<CourseList> list) {
        // Only swaps the reference; the caller has to notify the adapter for the table to redraw.
        scoreInfos = list;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout viewGroup;
        TextView tvName;
        TextView tvNo;
        TextView tvScore;
        TextView tvRank;

        public MyViewHolder(View itemView) {
            super(itemView);
            viewGroup = ViewHolder.get(itemView, R.id.linear_score_for_duration_item);
            tvName = ViewHolder.get(itemView, R.id.tv_item_name);
            tvRank = ViewHolder.get(itemView, R.id.tv_item_rank);
            tvScore = ViewHolder.get(itemView, R.id.tv_item_score);
            tvNo = ViewHolder.get(itemView, R.id.tv_item_no);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_score_list_for_duration_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Position 0 is the heading row, so the CourseList at index 0 is never read. For a list of
        // 5 entries, rows 1 to 4 show entries 1 to 4.
        if (position != 0) {
            CourseList scoreList = scoreInfos.get(position);
            holder.tvName.setText(scoreList.getStuName());
            holder.tvNo.setText(scoreList.getStuNo());
            // Appending an empty string gives the score's text form.
            holder.tvScore.setText(scoreList.getScore() + "");
            holder.tvRank.setText(scoreList.getRank());
            holder.viewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The heading occupies row 0 instead of shifting the rows down, so the
                    // position passed here equals the list index of the tapped entry.
                    onItemClickListener.onItemClick(position);
                }
            });
        } else {
            // No click listener is attached to the heading row in this branch.
            holder.tvName.setText("姓名");
            holder.tvNo.setText("学号");
            holder.tvScore.setText("成绩");
            holder.tvRank.setText("等级");
        }

    }

    @Override
    public int getItemCount() {
        return scoreInfos.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

}
