/*
 * Renders timeline entries of ClassBigEvent.BigEventDataBean: date, year and title always, content
 * and image only when present. A type icon marks whether the entry has an image. Tapping the image
 * wraps its full address in a one-element list and passes index 0 to the OnImagePreviewListener,
 * if one is set.
 */
package com.android.activity.classlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.classlist.model.ClassBigEvent;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassBigEventAdapter extends MyBaseAdapter<ClassBigEvent.BigEventDataBean> {
    /**
     * Checked at click time, so registering it later still takes effect for rows already bound.
     */
    private OnImagePreviewListener listener;

    public ClassBigEventAdapter(Context context, List<ClassBigEvent.BigEventDataBean> list) {
        super(context, list);
    }

    public interface OnImagePreviewListener {
        void onImagePreview(int position, List<String> images);
    }

    @Override
    public int getItemResource() {
        return R.layout.class_big_event_item;
    }

    @Override
    public void getItemView(int position, View view, ViewHolder holder, final ClassBigEvent.BigEventDataBean item) {
        if (item != null) {
            final ImageView iv_type = (ImageView) holder.getView(R.id.iv_type);
            final ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
            final TextView tv_content = (TextView) holder.getView(R.id.tv_content);
            holder.setText(R.id.tv_date, item.getUiDate());
            holder.setText(R.id.tv_year, item.getUiYear());
            holder.setText(R.id.tv_title, item.getTitle());

            // Both branches set visibility explicitly, so the text view's state depends only on
            // the current item; null or empty content removes the view with GONE and leaves no
            // blank gap.
            if (!TextUtils.isEmpty(item.getContent())) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(item.getContent());
            } else {
                tv_content.setVisibility(View.GONE);
            }
            // Image presence decides two things at once: whether the picture is shown, and which
            // type icon is used (image icon if present, text icon if not).
            if (!TextUtils.isEmpty(item.getImage())) {
                iv_image.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayImage(Tools.getCommpleteAddress(item.getImage()), iv_image);
                iv_type.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_big_event_image));
            } else {
                iv_image.setVisibility(View.GONE);
                iv_type.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_big_event_text));
            }

            // The click listener is attached even when there is no image, but the image view is
            // GONE in that case, so only shown images can be tapped.
            iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The preview list is built fresh on every tap and holds one entry, which
                        // is why the start index passed is always 0.
                        List<String> images = new ArrayList<>();
                        images.add(Tools.getCommpleteAddress(item.getImage()));
                        listener.onImagePreview(0, images);
                    }
                }
            });

        }
    }

    public void setOnImagePreviewListener(OnImagePreviewListener listener) {
        this.listener = listener;
    }
}
