/*
 * Fills each meeting participant row with a head image, a name and an arrived or not-arrived
 * background. getItemResource names the row layout, and getItemView binds one MeetingJoinBean into
 * the holder's views. A joinStatus of "1" gets the arrived background. The marker image is shown
 * only for such a person whose inviteStaus is "0", which by MeetingJoinBean's field comments is
 * someone who attended without accepting the invitation.
 */
package com.android.activity.meeting.adapter;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.android.activity.meeting.bean.MeetingJoinBean;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

/**
 * description：会议人员详情适配器
 */

public class MeetingPersonDetailAdapter extends MyBaseAdapter<MeetingJoinBean> {
    private Context mContext;

    public MeetingPersonDetailAdapter(Context context, List<MeetingJoinBean> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_meeting_person_detail;
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder holder, MeetingJoinBean data) {
        // The stored head image path is made into a full address before it is loaded.
        ImageLoaderUtil.displayHead(Tools.getCommpleteAddress(data.getHeadImage()), (ImageView) holder.getView(R.id.image_head));
        holder.setText(R.id.tv_name, data.getUserName());
        ConstraintLayout layoutBg = (ConstraintLayout) holder.getView(R.id.layout_bg);
        ImageView imagePt = (ImageView) holder.getView(R.id.image_pt);
        imagePt.setVisibility(View.GONE);
        // Only the exact string "1" counts as attended; null or any other value gets the
        // not-arrived background.
        if ("1".equals(data.getJoinStatus())) {
            layoutBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.meeting_arrive_corner_bg));
            // The marker is hidden above and made visible only here, so a recycled row does not
            // keep it from an earlier item.
            if ("0".equals(data.getInviteStaus())) {
                imagePt.setVisibility(View.VISIBLE);
            }
        } else {
            layoutBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.meeting_not_arrive_corner_bg));
        }
    }
}
