/*
 * Shows class honors in two forms, chosen by getModel. Model 2 shows the title and, if present,
 * the first image loaded with Glide over a default background. Model 1 shows content and issuing
 * agency over that background. Before anything else, each bind clears the image, content and
 * agency.
 */
package com.android.activity.classlist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.activity.classlist.model.ClassHonor;
import com.android.util.Tools;
import com.bumptech.glide.Glide;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class ClassHonorAdapter extends MyBaseAdapter<ClassHonor.HonorDataBean> {
/**
 * Kept so Glide.with can be called in getItemView.
 */
private  Context context;
    public ClassHonorAdapter(Context context, List<ClassHonor.HonorDataBean> list) {
        super(context, list);
        this.context=context;
    }

    @Override
    public int getItemResource() {
        return R.layout.class_honor_item;
    }

    @Override
    public void getItemView(int position, View view, ViewHolder holder, ClassHonor.HonorDataBean item) {
        ImageView honor_bg=view.findViewById(R.id.img_class_honor_bg);

        // Clearing first means a null item leaves an empty row rather than values from an earlier
        // bind.
        honor_bg.setImageDrawable(null);
        holder.setText(R.id.tv_class_honor_content, "");
        holder.setText(R.id.tv_class_honor_agency, "");

        if(item!=null){
            // The default background is requested for every non-null item. For a model-2 item with
            // images, the later Glide load into the same view replaces this request.
            Glide.with(context).load(R.drawable.class_honor_bg).into(honor_bg);
            //model 1 无图荣誉 ， 2有图荣誉
            if(item.getModel()==2) holder.setText(R.id.tv_class_honor_title, item.getTitle());
            // Only the first image is used. A null or empty list keeps the default background.
            if(item.getModel()==2&& item.getImages()!=null&& !item.getImages().isEmpty()){
                honor_bg.setImageDrawable(null);
                Glide.with(context).load(Tools.getCommpleteAddress(item.getImages().get(0))).placeholder(R.drawable.class_honor_bg).into(honor_bg);


            }
            if(item.getModel()==1){
                holder.setText(R.id.tv_class_honor_title, "");
                holder.setText(R.id.tv_class_honor_content, item.getContent());
                holder.setText(R.id.tv_class_honor_agency, item.getAgency());


            }
        }
    }
}
