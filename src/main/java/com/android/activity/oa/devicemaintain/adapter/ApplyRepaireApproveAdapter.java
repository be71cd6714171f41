/*
 * Binds each device-repair request row for the approving side. Each row gets its title,
 * description and time text, a status icon chosen from the request's state code, action buttons
 * that depend on that state, and up to three repair images in a grid. Buttons carry their row
 * position as a tag and route taps through this adapter's onClick, which forwards the position and
 * an action code to the registered OnButtonClickListener. When images exist, tapping the divider
 * view opens ApplyReparieDetailActivity with the request id.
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

public class ApplyRepaireApproveAdapter extends MyBaseAdapter<DeviceMaintainModel> implements View.OnClickListener {
    /**
     * State codes compared against getMtState() in getItemView; each string selects one status
     * icon and a set of visible buttons.
     */
    private final String WITE_APPROVE = "1";
    private final String REPAIR_ING = "2";
    private final String REOEALED = "3";
    private final String WITE_EVALUTE = "4";
    private final String COMPLETE = "5";
    private final String REFUSE = "6";

    public ApplyRepaireApproveAdapter(Context context, List<DeviceMaintainModel> data) {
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
        // All four buttons are hidden first because row views are recycled. Only the case for the
        // current state turns some back on, so a state with no case shows none.
        tvRepeal.setVisibility(View.GONE);
        tvCommit.setVisibility(View.GONE);
        tvRefuse.setVisibility(View.GONE);
        tvAgree.setVisibility(View.GONE);
        switch (dataModel.getMtState()) {
            // Pending approval shows agree and refuse. Their tags hold the current position, so a
            // recycled view reports the row it is bound to now.
            case WITE_APPROVE:
                tvAgree.setVisibility(View.VISIBLE);
                tvAgree.setTag(position);
                tvAgree.setOnClickListener(this);

                tvRefuse.setVisibility(View.VISIBLE);
                tvRefuse.setTag(position);
                tvRefuse.setOnClickListener(this);

                ivStatus.setImageResource(R.drawable.icon_oa_devicemaintain_type_1);
                break;
            case REPAIR_ING:
                ivStatus.setImageResource(R.drawable.icon_oa_devicemaintain_type_2);
                break;
            // States 3 and 4 both show only the commit button and differ just in the icon.
            case REOEALED:
                tvCommit.setVisibility(View.VISIBLE);
                tvCommit.setTag(position);
                tvCommit.setOnClickListener(this);
                ivStatus.setImageResource(R.drawable.icon_oa_devicemaintain_type_5);
                break;
            case WITE_EVALUTE:
                tvCommit.setVisibility(View.VISIBLE);
                tvCommit.setTag(position);
                tvCommit.setOnClickListener(this);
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

        String status = dataModel.getRepairImg();
        // The image area is shown only when getRepairImg holds text; a null or empty value hides
        // it.
        if (status == null || status.isEmpty()) {
            rlytImg.setVisibility(View.GONE);
        } else {
            rlytImg.setVisibility(View.VISIBLE);
        }

        List<String> imgList = new ArrayList<String>();
        imgList.clear();

        // Parses the comma-separated image list. For "a,b,,c,d", split yields a, b, empty, c and
        // d. The empty entry is skipped, a, b and c are kept, and the loop stops at d because
        // three are already held.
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
            // A value with no comma is taken as one image path.
            imgList.add(dataModel.getRepairImg());
            gridView.setAdapter(new ImageAdapter(mContext, imgList));
        }

        // The grid adapter and the divider tap handler are installed only when at least one image
        // was parsed, so rows without images get no detail navigation from the divider.
        if (imgList.isEmpty()) {

        } else {
            gridView.setAdapter(new ImageAdapter(mContext, imgList));
            divider.setTag(dataModel.getId());
            divider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The record id stored as the tag is read back as a String for the "id" extra,
                    // with "totalResponse" as the type.
                    String viewid = (String) view.getTag();
                    Intent intent = new Intent(mContext, ApplyReparieDetailActivity.class);
                    intent.putExtra("type", "totalResponse");
                    intent.putExtra("id", viewid);
                    mContext.startActivity(intent);
                }
            });
        }
    }


    /**
     * Single receiver for button taps; while it is null, taps are ignored.
     */
    private OnButtonClickListener listener;

    public void setOnButtonClickListener(OnButtonClickListener l) {
        listener = l;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (listener == null) {
            return;
        }
        // Action codes sent to the listener: 1 repeal, 2 commit, 3 refuse, 4 agree.
        switch (v.getId()) {
            case R.id.tv_repeal:
                listener.OnButtonClickListener(position, 1);
                break;
            case R.id.tv_commit:
                listener.OnButtonClickListener(position, 2);
                break;
            case R.id.tv_refuse:
                listener.OnButtonClickListener(position, 3);
                break;
            case R.id.tv_agree:
                listener.OnButtonClickListener(position, 4);
                break;
        }
    }

    @Override
    public int getItemResource() {
        // Same row layout as ApplyRepaireManagerAdapter, which is why both bind the same view ids.
        return R.layout.item_my_apply_repaire;
    }

    /**
     * Implemented by the screen that owns the list; it receives the row position and the action
     * code chosen in onClick.
     */
    public interface OnButtonClickListener {
        void OnButtonClickListener(int position, int actionType);
    }

}
