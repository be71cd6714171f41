package com.android.activity.message.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.message.model.MsgNoticData;
import com.android.adapter.ArrayListAdapter;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Lists school notices with an optional remote icon and a type tag whose look depends on read
 * state.
 */
public class MsgNoticAdapter extends ArrayListAdapter<MsgNoticData> {
    public MsgNoticAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        MsgNoticHolder mch = null;

        if (contentView == null || (contentView != null && contentView.getTag() == null)) {
            contentView = mContext.getLayoutInflater().inflate(R.layout.message_notic_item, null);

            mch = new MsgNoticHolder();
            mch.title = (TextView) contentView.findViewById(R.id.tv_notic_item_title);
            mch.time = (TextView) contentView.findViewById(R.id.tv_notic_item_time);
            mch.content = (TextView) contentView.findViewById(R.id.tv_message_notic_item_content);
            mch.type = (TextView) contentView.findViewById(R.id.tv_notic_item_type);
            mch.icon = (ImageView) contentView.findViewById(R.id.iv_message_notic_item_image);
            mch.check = (TextView) contentView.findViewById(R.id.tv_notic_checkdetails);
            mch.typebg = (ImageView) contentView.findViewById(R.id.iv_notic_item);

            contentView.setTag(mch);
        } else {
            mch = (MsgNoticHolder) contentView.getTag();
        }

        MsgNoticData mi;
        try {
            mi = mList.get(position);
        } catch (Exception e) {
            return null;
        }

        // Icon paths go through Tools.getCommpleteAddress before loading, and a null icon hides
        // the view so a recycled row does not show the last image.
        if (mi.getIcon() != null) {
            mch.icon.setVisibility(View.VISIBLE);
            // ImageLoader loads asynchronously into this reused ImageView.
            ImageLoader.getInstance().displayImage(Tools.getCommpleteAddress(mi.getIcon()), mch.icon);
        } else {
            mch.icon.setVisibility(View.GONE);
        }

        mch.time.setText(mi.getPublishTime());
        mch.title.setText(mi.getTitle());
        mch.content.setText(mi.getContent());

		/* 表示为已读 */
        if (mi.getIsRead() == 1) {
            mch.title.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
            mch.content.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
            mch.type.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
            mch.check.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
            // Read rows all share one grey flag background, whatever the type.
            mch.typebg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.msg_read_flag));

            // Types other than "1" to "3", including null, show "其他通知".
            if ("1".equals(mi.getType())) {
                mch.type.setText("普通通知");
            } else if ("2".equals(mi.getType())) {
                mch.type.setText("重要通知");
            } else if ("3".equals(mi.getType())) {
                mch.type.setText("紧急通知");
            } else {
                mch.type.setText("其他通知");
            }
        } else {
            mch.title.setTextColor(mContext.getResources().getColor(R.color.black));
            mch.content.setTextColor(mContext.getResources().getColor(R.color.black));
            // White type text sits on the colored tag background of unread rows.
            mch.type.setTextColor(mContext.getResources().getColor(R.color.white));
            mch.check.setTextColor(mContext.getResources().getColor(R.color.black));

            if ("1".equals(mi.getType())) {
                mch.type.setText("普通通知");
                mch.typebg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.msg_notic_normal));
            } else if ("2".equals(mi.getType())) {
                mch.type.setText("重要通知");
                mch.typebg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.msg_notic_import));
            } else if ("3".equals(mi.getType())) {
                mch.type.setText("紧急通知");
                // Urgent notices reuse the important background; only the label tells them apart.
                mch.typebg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.msg_notic_import));
            } else {
                mch.type.setText("其他通知");
                mch.typebg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.msg_notic_normal));
            }
        }

        return contentView;
    }

    private final class MsgNoticHolder {
        private TextView title;
        private TextView time;
        private TextView content;
        private TextView type;
        private ImageView icon;
        private TextView check;
        private ImageView typebg;
    }
}
