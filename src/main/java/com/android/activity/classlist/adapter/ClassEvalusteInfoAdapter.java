/*
 * Shows each DataBean's assessment list (getAss) in at most two fixed slots. Each slot gets an add
 * or deduct icon, the title 加分项 or 减分项 depending on the entry's evaluation type, and the entry's
 * name. Both slots are hidden first and then revealed according to the list size. Slot views are
 * found with findViewById on the row view, while their text goes through the holder.
 */
package com.android.activity.classlist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.activity.classlist.model.ClassEvaluateInfoBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class ClassEvalusteInfoAdapter extends MyBaseAdapter<ClassEvaluateInfoBean.DataBean> {

    public ClassEvalusteInfoAdapter(Context context, List<ClassEvaluateInfoBean.DataBean> list) {
        super(context, list);
    }


    @Override
    public void getItemView(int position, View view, ViewHolder holder, ClassEvaluateInfoBean.DataBean item) {
        // Ids ending in an underscore belong to the second slot; the ones without it belong to the
        // first.
        RelativeLayout layout_class_one = view.findViewById(R.id.layout_class_evaluate_one);
        RelativeLayout layout_class_two = view.findViewById(R.id.layout_class_evaluate_two);
        ImageView img_tag = view.findViewById(R.id.img_class_evaluate_tag);
        ImageView img_tag_ = view.findViewById(R.id.img_class_evaluate_tag_);

        // Hiding both slots before looking at the list makes the row's visibility depend only on
        // this item.
        layout_class_one.setVisibility(View.GONE);
        layout_class_two.setVisibility(View.GONE);

        // A missing or empty list leaves both layouts hidden.
        List<ClassEvaluateInfoBean.DataBean.AssBean> assBeans = item.getAss();
        if (assBeans == null) return;

        // With exactly two entries both layouts show; any other non-zero count shows only the first, so
        // entries after the second are never displayed.
        if (assBeans.size() == 2) {
            layout_class_one.setVisibility(View.VISIBLE);
            layout_class_two.setVisibility(View.VISIBLE);

            // Only type 1 counts as an addition. Any other value, such as 0 or 2, falls into the
            // deduction branch and shows the delete icon with 减分项.
            if (assBeans.get(0).getEvaluationType() == 1) {
                img_tag.setImageResource(R.drawable.icon_evaluate_add);
                holder.setText(R.id.tv_class_evaluate_title, "加分项");
                holder.setText(R.id.tv_class_evaluate_content, assBeans.get(0).getEvaluationName());
            } else {
                img_tag.setImageResource(R.drawable.icon_evaluate_delete);
                holder.setText(R.id.tv_class_evaluate_title, "减分项");
                holder.setText(R.id.tv_class_evaluate_content, assBeans.get(0).getEvaluationName());
            }

            // The second slot follows the same type rule, applied to index 1 and the underscored
            // ids.
            if (assBeans.get(1).getEvaluationType() == 1) {
                img_tag_.setImageResource(R.drawable.icon_evaluate_add);
                holder.setText(R.id.tv_class_evaluate_title_, "加分项");
                holder.setText(R.id.tv_class_evaluate_content_, assBeans.get(1).getEvaluationName());
            } else {
                img_tag_.setImageResource(R.drawable.icon_evaluate_delete);
                holder.setText(R.id.tv_class_evaluate_title_, "减分项");
                holder.setText(R.id.tv_class_evaluate_content_, assBeans.get(1).getEvaluationName());
            }
        } else if (!assBeans.isEmpty()) {
            // With one entry, or three or more, only the first slot is filled, using the same
            // type-1 rule as above.
            layout_class_one.setVisibility(View.VISIBLE);
            layout_class_two.setVisibility(View.GONE);

            if (assBeans.get(0).getEvaluationType() == 1) {
                img_tag.setImageResource(R.drawable.icon_evaluate_add);
                holder.setText(R.id.tv_class_evaluate_title, "加分项");
                holder.setText(R.id.tv_class_evaluate_content, assBeans.get(0).getEvaluationName());
            } else {
                img_tag.setImageResource(R.drawable.icon_evaluate_delete);
                holder.setText(R.id.tv_class_evaluate_title, "减分项");
                holder.setText(R.id.tv_class_evaluate_content, assBeans.get(0).getEvaluationName());
            }

        }

    }

    @Override
    public int getItemResource() {
        return R.layout.item_class_evaluate;
    }

}
