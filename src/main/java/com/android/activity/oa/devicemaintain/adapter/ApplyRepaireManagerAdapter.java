/*
 * Binds the same repair-request rows as the approving list, but for the handling side. It relabels
 * two buttons, shows them according to state, and sends taps to OnButtonClickListener with codes 1
 * and 2 only. State 1 offers only the repeal-slot button, state 2 offers both it and the commit
 * button, and the other states show just an icon. Image parsing matches the approving adapter, and
 * the divider opens ApplyReparieDetailActivity with type "handle".
 */
package com.android.activity.oa.devicemaintain.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.oa.devicemaintain.ApplyReparieDetailActivity;
import com.android.activity.oa.devicemaintain.model.DeviceMaintainModel;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;
import com.velsavo.jujianglibs.widget.UnScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class ApplyRepaireManagerAdapter extends MyBaseAdapter<DeviceMaintainModel> implements View.OnClickListener {
    /**
     * Same state codes as the approving adapter; they are declared separately, so changing one
     * here does not change the other.
     */
    private final String WITE_APPROVE = "1";
    private final String REPAIR_ING = "2";
    private final String REOEALED = "3";
    private final String WITE_EVALUTE = "4";
    private final String COMPLETE = "5";
    private final String REFUSE = "6";

    public ApplyRepaireManagerAdapter(Context context, List<DeviceMaintainModel> data) {
        super(context, data);
    }

    @Override
    public void getItemView(final int position, View convertView, ViewHolder holder, DeviceMaintainModel dataModel) {
        ImageView ivStatus = holder.getView(R.id.iv_status);
        holder.setText(R.id.tv_title, dataModel.getMtType());
        holder.setText(R.id.tv_content, dataModel.getRepairDesc());
        holder.setText(R.id.tv_time, dataModel.getRepairTime());

        TextView tvCommit = holder.getView(R.id.tv_commit);
        TextView tvRefuse = holder.getView(R.id.tv_refuse);
        TextView tvAgree = holder.getView(R.id.tv_agree);
        TextView tvRepeal = holder.getView(R.id.tv_repeal);
        // The repeal and commit views get fixed texts on every bind, so this adapter reuses the
        // shared layout's buttons for its own actions.
        tvRepeal.setText("拒绝");
        tvCommit.setText("完成维修");
        // Every button starts hidden on each bind, so a recycled row never keeps buttons from its
        // previous state.
        tvRepeal.setVisibility(View.GONE);
        tvCommit.setVisibility(View.GONE);
        tvRefuse.setVisibility(View.GONE);
        tvAgree.setVisibility(View.GONE);

        switch (dataModel.getMtState()) {
            case WITE_APPROVE:
                tvRepeal.setVisibility(View.VISIBLE);
                tvRepeal.setTag(position);
                tvRepeal.setOnClickListener(this);
                ivStatus.setImageResource(R.drawable.icon_oa_devicemaintain_type_1);
                break;
            // While repairing, both the repeal-slot button and the commit button are offered, each
            // tagged with the current position.
            case REPAIR_ING:
                tvRepeal.setVisibility(View.VISIBLE);
                tvRepeal.setTag(position);
                tvRepeal.setOnClickListener(this);
                tvCommit.setVisibility(View.VISIBLE);
                tvCommit.setTag(position);
                tvCommit.setOnClickListener(this);
                ivStatus.setImageResource(R.drawable.icon_oa_devicemaintain_type_2);
                break;
            // States 3 to 6 only set the status icon.
            case REOEALED:
                ivStatus.setImageResource(R.drawable.icon_oa_devicemaintain_type_5);
                break;
            case WITE_EVALUTE:
                ivStatus.setImageResource(R.drawable.icon_oa_devicemaintain_type_3);
                break;
            case COMPLETE:
                ivStatus.setImageResource(R.drawable.icon_oa_devicemaintain_type_4);
                break;
            case REFUSE:
                ivStatus.setImageResource(R.drawable.icon_oa_devicemaintain_type_6);
                break;
        }

        UnScrollGridView gridView = holder.getView(R.id.grid_view);
        final View divider = holder.getView(R.id.view);
        final RelativeLayout rlytImg = holder.getView(R.id.rlyt_img);

        // A null or empty getRepairImg hides the image area and skips parsing.
        String status = dataModel.getRepairImg();
        if (status == null || status.isEmpty()) {
            rlytImg.setVisibility(View.GONE);
        } else {
            rlytImg.setVisibility(View.VISIBLE);
        }

        List<String> imgList = new ArrayList<String>();
        imgList.clear();

        // Keeps at most three non-empty comma-separated entries: "a,,b" gives a and b, and
        // "a,b,c,d" gives a, b and c.
        if (status == null || status.isEmpty()) {

        } else if (status.contains(",")) {
            // at most three images are shown
            String[] imgArray = status.split(",");
            for (String img : imgArray) {
                if (img.isEmpty()) {

                } else {
                    if (imgList.size() >= 3) {
                        break;
                    } else {
                        imgList.add(img);
                    }
                }
            }

        } else {
            imgList.add(dataModel.getRepairImg());
            gridView.setAdapter(new ImageAdapter(mContext, imgList));
        }

        // Detail navigation from the divider exists only for rows with at least one image.
        if (imgList.isEmpty()) {

        } else {
            gridView.setAdapter(new ImageAdapter(mContext, imgList));
            divider.setTag(dataModel.getId());
            divider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String viewid = (String) view.getTag();
                    Intent intent = new Intent(mContext, ApplyReparieDetailActivity.class);
                    // Type "handle" distinguishes this list's detail request from the approving
                    // list's "totalResponse".
                    intent.putExtra("type", "handle");
                    intent.putExtra("id", viewid);
                    mContext.startActivity(intent);
                }
            });
        }
    }


    private OnButtonClickListener listener;

    public void setOnButtonClickListener(OnButtonClickListener l) {
        listener = l;
    }

    @Override
    public void onClick(View v) {
        // The tag is the row position written during binding; only the commit and repeal ids are
        // handled.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.tv_commit:
                // Each branch checks the listener, so taps before setOnButtonClickListener do
                // nothing.
                if (null != listener) {
                    listener.OnButtonClickListener(position, 2);
                }
                break;
            case R.id.tv_repeal:
                if (null != listener) {
                    listener.OnButtonClickListener(position, 1);
                }
                break;

        }
    }

    @Override
    public int getItemResource() {
        return R.layout.item_my_apply_repaire;
    }

    /**
     * Separate from the approving adapter's interface of the same shape; codes 1 and 2 are the
     * only ones sent from here.
     */
    public interface OnButtonClickListener {
        void OnButtonClickListener(int position, int actionType);
    }

}
