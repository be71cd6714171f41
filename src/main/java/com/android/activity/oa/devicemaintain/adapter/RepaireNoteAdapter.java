/*
 * Binds each DeviceMaintainModel in a read-only repair-records list: the repairer's avatar, name
 * and update time, the item name and description, a status icon chosen from the string state code,
 * and up to three image thumbnails. There are no action buttons. The only interaction is tapping
 * the image area, which opens ApplyReparieDetailActivity with type "records" and the record id.
 * State codes and image parsing follow the same steps as MyApplyRepaireAdapter.
 */
package com.android.activity.oa.devicemaintain.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.activity.oa.devicemaintain.ApplyReparieDetailActivity;
import com.android.activity.oa.devicemaintain.model.DeviceMaintainModel;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;
import com.velsavo.jujianglibs.widget.UnScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class RepaireNoteAdapter extends MyBaseAdapter<DeviceMaintainModel>
{
    /**
     * State codes matched against getMtState(), each mapping to one status drawable. Codes outside
     * "1"–"6" leave the icon as it was.
     */
    private final String WITE_APPROVE = "1";
    private final String REPAIR_ING = "2";
    private final String REOEALED = "3";
    private final String WITE_EVALUTE = "4";
    private final String COMPLETE = "5";
    private final String REFUSE = "6";

    public RepaireNoteAdapter(Context context, List<DeviceMaintainModel> list)
    {
        super(context, list);
    }

    @Override
    public void getItemView(int postion, View view, ViewHolder holder, DeviceMaintainModel model)
    {
        holder.setHead(R.id.iv_icon, model.getPersonPictureLink());
        holder.setText(R.id.tv_username, model.getRepairMan());
        holder.setText(R.id.tv_addtime, model.getUpdateTime());
        holder.setText(R.id.tv_oa_devicemaintain_mydevice_desc, model.getRepairDesc());
        holder.setText(R.id.tv_oa_devicemaintain_mydevice_title, model.getMtName());

        ImageView iv_oa_devicemaintain_mydevice_type = holder.getView(R.id.iv_oa_devicemaintain_mydevice_type);
        UnScrollGridView gridView = holder.getView(R.id.grid_view);
        View view1 = holder.getView(R.id.view);
        RelativeLayout rlyt_img = holder.getView(R.id.rlyt_img);
        // A switch on a String throws NullPointerException if getMtState() returns null.
        switch (model.getMtState())
        {
            case WITE_APPROVE:
                iv_oa_devicemaintain_mydevice_type.setImageResource(R.drawable.icon_oa_devicemaintain_type_1);
                break;
            case REPAIR_ING:
                iv_oa_devicemaintain_mydevice_type.setImageResource(R.drawable.icon_oa_devicemaintain_type_2);
                break;
            case REOEALED:
                iv_oa_devicemaintain_mydevice_type.setImageResource(R.drawable.icon_oa_devicemaintain_type_5);
                break;
            case WITE_EVALUTE:
                iv_oa_devicemaintain_mydevice_type.setImageResource(R.drawable.icon_oa_devicemaintain_type_3);
                break;
            case COMPLETE:
                iv_oa_devicemaintain_mydevice_type.setImageResource(R.drawable.icon_oa_devicemaintain_type_4);
                break;
            case REFUSE:
                iv_oa_devicemaintain_mydevice_type.setImageResource(R.drawable.icon_oa_devicemaintain_type_6);
                break;
        }
        String repairImg = model.getRepairImg();
        // Visible for any non-empty repairImg, even one like "," whose split yields no images.
        if (repairImg == null || repairImg.isEmpty())
        {
            rlyt_img.setVisibility(View.GONE);
        } else
        {
            rlyt_img.setVisibility(View.VISIBLE);
        }
        List<String> images = new ArrayList<>();
        images.clear();
        // For a comma-separated value only the first three non-empty parts are kept, e.g.
        // "x,y,,z,w" gives x, y, z. A value with no comma is added whole as one image, and an
        // empty or null value adds nothing.
        if (repairImg != null && !repairImg.isEmpty() && repairImg.contains(","))
        {
            String[] arrayStr = repairImg.split(",");
            if (arrayStr != null && arrayStr.length > 0)
            {
                for (String str : arrayStr)
                {
                    if (!str.isEmpty() && images.size() < 3)
                    {
                        images.add(str);
                    }
                }
            }
        } else if (repairImg != null && !repairImg.isEmpty())
        {
            images.add(model.getRepairImg());

        }

        if (!images.isEmpty())
        {
            gridView.setAdapter(new ImageAdapter(mContext, images));
            // The id is read back from the tapped view's tag with a String cast. The handler is
            // set only when at least one image exists.
            view1.setTag(model.getId());
            view1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent mItent = new Intent(mContext, ApplyReparieDetailActivity.class);
                    // "records" tells the detail screen this list opened it; MyApplyRepaireAdapter
                    // passes "mine" instead.
                    mItent.putExtra("type", "records");
                    mItent.putExtra("id", (String) view.getTag());
                    mContext.startActivity(mItent);
                }
            });
        }
    }

    @Override
    public int getItemResource()
    {
        return R.layout.item_repaire_note;
    }
}
