/*
 * Adapter built on MyBaseAdapter that shows each student as a head image and a name. It supplies
 * item_single_image_text_layout as the row layout and fills each row from the student object it is
 * given.
 */
package com.android.activity.score.importscore.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.score.importscore.model.StudentListInfoOfScore;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class StudentNameAdapter extends MyBaseAdapter<StudentListInfoOfScore> {
    public StudentNameAdapter(Context context, List<StudentListInfoOfScore> list) {
        super(context, list);
    }

    @Override
    public void getItemView(int i, View convertView, ViewHolder viewHolder, StudentListInfoOfScore object) {

        ImageView headerImage = viewHolder.getView(R.id.header_stu);
        TextView tvName = viewHolder.getView(R.id.tv_stu_name);
        tvName.setText(object.getStuName());
        // The student's stored image path goes through Tools.getCommpleteAddress before
        // ImageLoaderUtil.displayHead loads it into the row's image.
        ImageLoaderUtil.displayHead(Tools.getCommpleteAddress(object.getStuOperImg()), headerImage);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_single_image_text_layout;
    }
}
