/*
 * Holds the views of one document list row: a title header with a file title, an add-local-file
 * image and an empty view, and a content area with an icon, name, size, a watch label and a
 * divider line. Every lookup happens once in the constructor through ViewHolder.get, so binding
 * code only reads fields.
 */
package com.android.util;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ViewHolder;

public class DocumentViewHoler extends RecyclerView.ViewHolder {
    public View emptyView;
    public LinearLayout rlContent;
    public View vPic;
    public TextView tvName;
    public TextView tvSize;
    public TextView tvWatch;
    public View line;
    public RelativeLayout rlTitle;
    public TextView tvTitle;
    public ImageView tvAddLocFile;

    public DocumentViewHoler(View inflate) {
        super(inflate);
        // The casts assume the row layout uses these view types; a mismatch throws
        // ClassCastException when the holder is created.
        rlContent = (LinearLayout) ViewHolder.get(inflate, R.id.rl_attach_content);
        vPic = ViewHolder.get(inflate, R.id.view_nearcollectionpic);
        tvName = (TextView) ViewHolder.get(inflate, R.id.tv_nearbycollectionname);
        tvSize = (TextView) ViewHolder.get(inflate, R.id.tv_size);
        tvWatch = (TextView) ViewHolder.get(inflate, R.id.tv_swatch);
        line = ViewHolder.get(inflate, R.id.line);

        // The title views come from the same row view as the content views, so one holder carries
        // both sections.
        rlTitle = (RelativeLayout) ViewHolder.get(inflate, R.id.rl_attach_title);
        tvTitle = (TextView) ViewHolder.get(inflate, R.id.tv_file_title);
        tvAddLocFile = (ImageView) ViewHolder.get(inflate, R.id.tv_add_loc_file);
        emptyView=ViewHolder.get(inflate,R.id.file_title_empty_view);
    }
}
