/*
 * Lists collected notices with an optional selection mode. setList replaces the data and resets a
 * position-keyed map of selection flags to all false. setChoose shows or hides the per-row radio
 * buttons. setPosition and setAllChoose change flags, and getPosition hands the live map to the
 * caller to read the selection. Each row shows the notice's title, sender and time, plus labels
 * taken from its reply, read and importance codes.
 */
package com.android.activity.newnotice.classnotice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.activity.newnotice.classnotice.model.GetColectNoticeInfo;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollectedNoticeAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * When false, the radio buttons are hidden, but the flags in oneChoose are kept.
     */
    private boolean ischoose = false;
    /**
     * One flag per list position, created only by setList.
     */
    Map<Integer, Boolean> oneChoose = new HashMap<Integer, Boolean>();
    private ArrayList<GetColectNoticeInfo> receiveList = new ArrayList<GetColectNoticeInfo>();

    public CollectedNoticeAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return receiveList.size();
    }

    /**
     * Builds a new all-false map sized to the new list before swapping both in, so earlier
     * selections never carry over to new data.
     */
    public void setList(ArrayList<GetColectNoticeInfo> receiveList) {
        Map<Integer, Boolean> item = new HashMap<Integer, Boolean>();
        for (int i = 0; i < receiveList.size(); i++) {
            item.put(i, false);
        }
        this.receiveList = receiveList;
        this.oneChoose = item;
        notifyDataSetChanged();
    }

    /**
     * Flips the flag at this position; repeated taps alternate it.
     */
    public void setPosition(int position) {
        if (oneChoose.get(position) == false) {
            oneChoose.put(position, true);
        } else {
            oneChoose.put(position, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own map, so the caller sees selections made after this call.
     */
    public Map<Integer, Boolean> getPosition() {
        return oneChoose;
    }

    /**
     * Switching the mode only changes visibility; selections made earlier stay in the map.
     */
    public void setChoose(boolean choose) {
        this.ischoose = choose;
        notifyDataSetChanged();
    }

    /**
     * Writes positions 0..size-1 only, matching the keys setList created.
     */
    public void setAllChoose(boolean ischooseAll) {
        if (ischooseAll) {
            for (int i = 0; i < receiveList.size(); i++) {
                oneChoose.put(i, true);
            }
        } else {
            for (int i = 0; i < receiveList.size(); i++) {
                oneChoose.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A view without a tag is inflated again rather than reused.
        if (convertView == null || convertView.getTag() == null) {
            holder = new Holder();
            convertView = mContext.getLayoutInflater().inflate(R.layout.collectednotice_item, null);
            holder.tvImageType = (TextView) convertView.findViewById(R.id.tv_round_orange);
            holder.ivIslook = (ImageView) convertView.findViewById(R.id.iv_round_orange);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_collected_title);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_collected_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_collected_time);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_collected_type);
            holder.rbChoose = (RadioButton) convertView.findViewById(R.id.colletitem_classchoose);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // In selection mode the button shows this row's flag; otherwise it is hidden.
        if (ischoose) {
            holder.rbChoose.setVisibility(View.VISIBLE);
            holder.rbChoose.setChecked(oneChoose.get(position));
        } else holder.rbChoose.setVisibility(View.GONE);
        GetColectNoticeInfo collectednoticeobj = receiveList.get(position);
        // A needReply of "0" shows the no-reply label; any other value shows the text-reply label.
        if (collectednoticeobj.getNeedReply().equals("0")) holder.tvType.setText("无需回复");
        else holder.tvType.setText("文本回复");

        // The dot is shown only when isRead is "0".
        if (collectednoticeobj.getIsRead().equals("0")) holder.ivIslook.setVisibility(View.VISIBLE);
        else holder.ivIslook.setVisibility(View.GONE);

        // Importance "1" is shown as normal on blue and "2" as important on yellow; any other
        // value falls through to urgent on orange.
        if (collectednoticeobj.getImportant().equals("1")) {
            holder.tvImageType.setText("普通");
            holder.tvImageType.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_round_blue));
        } else if (collectednoticeobj.getImportant().equals("2")) {
            holder.tvImageType.setText("重要");
            holder.tvImageType.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_round_yello));
        } else {
            holder.tvImageType.setText("紧急");
            holder.tvImageType.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_round_orange));
        }
        holder.tvTitle.setText(collectednoticeobj.getTitle());
        holder.tvName.setText(collectednoticeobj.getCreateUserName());
        holder.tvTime.setText(collectednoticeobj.getNoticeTimeStr());
        return convertView;
    }

    /**
     * Row views cached in the tag by getView.
     */
    class Holder {
        private TextView tvTitle;//标题
        private TextView tvName;//发布人
        private TextView tvTime;//时间
        private TextView tvType;   //回复类型
        private TextView tvImageType;//重要程度
        private ImageView ivIslook;
        private RadioButton rbChoose;
    }

}
