/*
 * Fills each row of a repair record's progress timeline from ApplyRepairDetailCommentInfoBean:
 * avatar, user name, status text, transfer date and an optional quoted comment. getItemView picks
 * the status icon and the waiting-time label by the isComment flag first. Otherwise it matches the
 * status text against the fixed labels held in the constants.
 */
package com.android.activity.oa.devicemaintain.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.oa.devicemaintain.model.ApplyRepairDetailCommentInfoBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class RepairDetailCommentAdapter extends
        MyBaseAdapter<ApplyRepairDetailCommentInfoBean>
{
     /**
      * These labels are matched exactly against getStatus(). Any other text falls through the
      * switch, leaving the icon and the wait-time label as they were.
      */
     private final String STATUS_SNED = "发起申请";
     private final String STATUS_AUDI = "审核中";
    private final String STATUS_REPAIR="维修中";
    private final String STATUS_REJECT ="已拒绝";
    private final String STATUS_COMPLETE = "已完成";
    private final String STATUS_REPEAL="已撤销";
    public RepairDetailCommentAdapter(Context context,
                                      List<ApplyRepairDetailCommentInfoBean> list)
    {
        super(context, list);
    }

    @Override
    public int getItemResource()
    {
        return R.layout.item_repair_detail_comment;
    }

    @Override
    public void getItemView(final int position, View view,
                            ViewHolder holder, ApplyRepairDetailCommentInfoBean t)
    {
        ImageView iv_status = holder.getView(R.id.iv_status);
        TextView tv_wait_time = holder.getView(R.id.tv_wait_time);
        holder.setHead(R.id.civ_icon, t.getHeadImages());
        holder.setText(R.id.tv_name, t.getUserName());
        holder.setText(R.id.tv_status, t.getStatus());
        holder.setText(R.id.tv_time, t.getTransferDate());
        LinearLayout llay = holder.getView(R.id.llay_comment);
        // The comment block shows only for a non-null, non-empty comment, and the text is wrapped
        // in full-width quotation marks.
        if (t.getComment() != null && !t.getComment().isEmpty())
        {
            llay.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_comment, "＂" + t.getComment() + "＂");
        } else
        {
            llay.setVisibility(View.GONE);
        }
        // A value of 1 marks a comment entry. It gets the comment icon and no wait time, and the
        // status switch is skipped.
        if (t.getIsComment() == 1)
        {
            ImageLoaderUtil.displayImage(mContext,
                    R.drawable.iv_repair_status_commnet, iv_status);
            tv_wait_time.setVisibility(View.GONE);
        } else
        {
            // A switch on a String throws NullPointerException if getStatus() returns null.
            switch (t.getStatus())
            {
                case STATUS_SNED:
                    tv_wait_time.setVisibility(View.GONE);
                    iv_status.setImageResource(R.drawable.iv_repair_status_1);
                    break;
                // This literal label is handled the same way as STATUS_SNED.
                case "已安排":
                    tv_wait_time.setVisibility(View.GONE);
                    iv_status.setImageResource(R.drawable.iv_repair_status_1);
                    break;
                // Only the two in-progress states, STATUS_AUDI and STATUS_REPAIR, show the wait
                // label, formatted by DateUtil.getShortTime from the transfer date. STATUS_REJECT
                // and STATUS_REPEAL share one icon, while STATUS_SNED, the literal label and
                // STATUS_COMPLETE share another.
                case STATUS_AUDI:
                    tv_wait_time.setVisibility(View.VISIBLE);
                    tv_wait_time.setText( DateUtil.getShortTime(t.getTransferDate()));
                    iv_status.setImageResource(R.drawable.iv_repair_status_wait);
                    break;
                case STATUS_REPAIR:
                    tv_wait_time.setVisibility(View.VISIBLE);
                    tv_wait_time.setText(DateUtil.getShortTime(t.getTransferDate()));
                    iv_status.setImageResource(R.drawable.iv_repair_status_wait);
                    break;
                case STATUS_REJECT:
                    tv_wait_time.setVisibility(View.GONE);
                    iv_status.setImageResource(R.drawable.iv_repair_status_repeal);
                    break;
                case STATUS_COMPLETE:
                    tv_wait_time.setVisibility(View.GONE);
                    iv_status.setImageResource(R.drawable.iv_repair_status_1);
                    break;
                case STATUS_REPEAL:
                    tv_wait_time.setVisibility(View.GONE);
                    iv_status.setImageResource(R.drawable.iv_repair_status_repeal);
                    break;
            }
        }
    }
}
