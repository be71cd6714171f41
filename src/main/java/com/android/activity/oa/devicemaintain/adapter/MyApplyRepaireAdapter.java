/*
 * Binds each DeviceMaintainModel in a repair-request list row: title, description and time text, a
 * status icon and action buttons chosen from the string state code, and up to three attached image
 * thumbnails in a grid. Button taps go to this adapter's own onClick. It reads the row position
 * from the button's tag and passes it, with an action code, to the OnButtonClickListener given to
 * setOnButtonClickListener. Tapping the image area opens ApplyReparieDetailActivity with type
 * "mine" and the record id.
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

public class MyApplyRepaireAdapter extends MyBaseAdapter<DeviceMaintainModel> implements View.OnClickListener
{
    /**
     * State codes compared against getMtState(). Codes "1" and "2" show the repeal button, "4" and
     * "5" show the commit button, and "3" and "6" show only an icon.
     */
    private final String WITE_APPROVE = "1";
    private final String REPAIR_ING = "2";
    private final String REOEALED = "3";
    private final String WITE_EVALUTE = "4";
    private final String COMPLETE = "5";
    private final String REFUSE = "6";
    /**
     * Receives button taps. It stays null until setOnButtonClickListener is called, and onClick
     * skips the callback while it is null.
     */
    private OnButtonClickListener listener;

    public MyApplyRepaireAdapter(Context context, List<DeviceMaintainModel> list)
    {
        super(context, list);
    }

    @Override
    public void getItemView(final int postion, View view, ViewHolder holder, DeviceMaintainModel model)
    {
        ImageView iv_status = holder.getView(R.id.iv_status);
        holder.setText(R.id.tv_title, model.getMtType());
        holder.setText(R.id.tv_content, model.getRepairDesc());
        holder.setText(R.id.tv_time, model.getRepairTime());

        TextView tv_commit = holder.getView(R.id.tv_commit);
        TextView tv_refuse = holder.getView(R.id.tv_refuse);
        TextView tv_agree = holder.getView(R.id.tv_agree);
        TextView tv_repeal = holder.getView(R.id.tv_repeal);
        // All four buttons are hidden first, so only the one the state case turns back on is
        // shown. tv_refuse and tv_agree stay hidden for every state here, and a state outside
        // "1"–"6" leaves every button hidden and the icon unchanged.
        tv_repeal.setVisibility(View.GONE);
        tv_commit.setVisibility(View.GONE);
        tv_refuse.setVisibility(View.GONE);
        tv_agree.setVisibility(View.GONE);

        // A switch on a String throws NullPointerException if getMtState() returns null.
        switch (model.getMtState())
        {
            case WITE_APPROVE:
                tv_repeal.setVisibility(View.VISIBLE);
                // The row position is stored as an Integer tag so the shared onClick can tell
                // which row's button was tapped.
                tv_repeal.setTag(postion);
                tv_repeal.setOnClickListener(this);
                iv_status.setImageResource(R.drawable.icon_oa_devicemaintain_type_1);
                break;
            case REPAIR_ING:
                tv_repeal.setVisibility(View.VISIBLE);
                tv_repeal.setTag(postion);
                tv_repeal.setOnClickListener(this);
                iv_status.setImageResource(R.drawable.icon_oa_devicemaintain_type_2);
                break;
            case REOEALED:
                iv_status.setImageResource(R.drawable.icon_oa_devicemaintain_type_5);
                break;
            case WITE_EVALUTE:
                tv_commit.setVisibility(View.VISIBLE);
                tv_commit.setTag(postion);
                tv_commit.setOnClickListener(this);
                iv_status.setImageResource(R.drawable.icon_oa_devicemaintain_type_3);
                break;
            case COMPLETE:
                tv_commit.setVisibility(View.VISIBLE);
                tv_commit.setTag(postion);
                tv_commit.setOnClickListener(this);
                iv_status.setImageResource(R.drawable.icon_oa_devicemaintain_type_4);
                break;
            case REFUSE:
                iv_status.setImageResource(R.drawable.icon_oa_devicemaintain_type_6);
                break;
        }

        UnScrollGridView gridView = holder.getView(R.id.grid_view);
        View view1 = holder.getView(R.id.view);
        RelativeLayout rlyt_img = holder.getView(R.id.rlyt_img);
        String repairImg = model.getRepairImg();
        // The image block is shown for any non-empty repairImg, even one like "," that yields no
        // image after splitting.
        if (repairImg == null || repairImg.isEmpty())
        {
            rlyt_img.setVisibility(View.GONE);
        } else
        {
            rlyt_img.setVisibility(View.VISIBLE);
        }
        List<String> images = new ArrayList<>();
        images.clear();
        // A comma-separated value is split and only the first three non-empty parts are kept, e.g.
        // "a.jpg,,b.jpg,c.jpg,d.jpg" gives a.jpg, b.jpg, c.jpg. A value without a comma is used
        // whole as one image.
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
            gridView.setAdapter(new ImageAdapter(mContext, images));

        }

        if (!images.isEmpty())
        {
            gridView.setAdapter(new ImageAdapter(mContext, images));
            // The record id goes on the view's tag, and the click handler reads it back from the
            // tapped view with a String cast, so getId() must return a String. The handler is
            // attached only when at least one image was found.
            view1.setTag(model.getId());
            view1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent mItent = new Intent(mContext, ApplyReparieDetailActivity.class);
                    mItent.putExtra("type", "mine");
                    mItent.putExtra("id", (String) view.getTag());
                    mContext.startActivity(mItent);
                }
            });
        }
    }

    @Override
    public int getItemResource()
    {
        return R.layout.item_my_apply_repaire;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * Called with the row position and an action code: 1 for repeal, 2 for commit.
     */
    public interface OnButtonClickListener
    {
        public void OnButtonClickListener(int position, int code);
    }

    @Override
    public void onClick(View view)
    {
        // The tag was set as an Integer in getItemView and is unboxed here. Views other than
        // tv_commit and tv_repeal fall through and are ignored.
        int position = (int) view.getTag();
        switch (view.getId())
        {
            case R.id.tv_commit:
                if (listener != null)
                {
                    listener.OnButtonClickListener(position, 2);
                }

                break;
            case R.id.tv_repeal:
                if (listener != null)
                {
                    listener.OnButtonClickListener(position, 1);
                }

                break;
        }
    }
}
