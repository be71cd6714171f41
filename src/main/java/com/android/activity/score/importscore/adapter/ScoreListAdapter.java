/*
 * RecyclerView adapter with one row per ScoreList showing its name, class and course, and a
 * background chosen by its type. A tap on a row hands the bound position to the listener set
 * through setOnItemClickListener. setData only swaps the list reference; the caller must refresh
 * the view itself, since the adapter sends no change notice.
 */
package com.android.activity.score.importscore.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.score.importscore.model.ScoreList;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.listener.OnItemClickListener;
import com.velsavo.jujianglibs.util.ViewHolder;

import java.util.List;

public class ScoreListAdapter extends RecyclerView.Adapter<ScoreListAdapter.MyViewHolder> {
    /**
     * Held by reference and read on every bind and count, so changes made to this list by the
     * caller show up at the next refresh.
     */
    private List<ScoreList> scoreInfos;
    private final LayoutInflater layoutInflater;
    /**
     * onClick calls this with no null check, so it must be set before any row can be tapped.
     */
    OnItemClickListener onItemClickListener;

    public ScoreListAdapter(Context context, List<ScoreList> list) {
        scoreInfos = list;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout viewGroup;
        TextView tvTitle;
        TextView tvObject;
        TextView tvClass;

        public MyViewHolder(View itemView) {
            super(itemView);
            viewGroup = ViewHolder.get(itemView, R.id.linear_score_item);
            // The names don't follow the ids: tvTitle is bound to tv_object and tvObject to
            // tv_score, so the course line ends up in tv_score.
            tvTitle = ViewHolder.get(itemView, R.id.tv_object);
            tvObject = ViewHolder.get(itemView, R.id.tv_score);
            tvClass = ViewHolder.get(itemView, R.id.tv_class);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = layoutInflater.inflate(R.layout.item_score_list_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ScoreList scoreList = scoreInfos.get(position);
        holder.tvTitle.setText(scoreList.getNumName());
        holder.tvClass.setText(scoreList.getClassName());
        holder.tvObject.setText("考试科目：" + scoreList.getCourseName());
        holder.viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when the row was bound, which is also the list index.
                onItemClickListener.onItemClick(position);
            }
        });
        // Type 1 gets score_item_bg and every other value gets score_item_bg2; both branches set
        // it, so a recycled row never keeps an old background.
        if (scoreList.getType() == 1) {
            holder.viewGroup.setBackgroundResource(R.drawable.score_item_bg);
        } else {
            holder.viewGroup.setBackgroundResource(R.drawable.score_item_bg2);
        }
    }

    @Override
    public int getItemCount() {
        return scoreInfos.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setData(List<ScoreList> list) {
        // No change notice is sent here.
        scoreInfos = list;
    }
}
