/*
 * Memo list adapter built on ArrayListAdapter. Each row shows a memo's content and update time,
 * and an alarm icon when a notice date is set. A checkbox appears only while isVisible is on.
 * Ticking it flips the memo's own check flag, so the selection lives in the MyMemoInfo objects,
 * not in the adapter. Row backgrounds cycle through four drawables by position.
 */
package com.android.activity.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.mine.model.MyMemoInfo;
import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;

public class MyMemoAdapter extends ArrayListAdapter<MyMemoInfo>{
    /**
     * Public and also reachable through isVisible()/setVisible(). A change takes effect only when
     * rows are redrawn.
     */
    public boolean isVisible = false;

    public MyMemoAdapter(Activity activity) {
        super(activity);
    }

    public boolean isVisible(){
        return isVisible;
    }

    public void setVisible(boolean b){
        this.isVisible = b;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemoHolder holder = null;
        // A recycled view without a tag is treated as fresh and inflated again.
        if(convertView == null || convertView.getTag() == null){
            holder = new MemoHolder();
            convertView = mContext.getLayoutInflater().inflate(R.layout.memo_list_item, null);
            holder.mLayout = (RelativeLayout)convertView.findViewById(R.id.rl_memo_item);
            holder.mAlert = (ImageView)convertView.findViewById(R.id.iv_alert_icon);
            holder.mTitle = (TextView)convertView.findViewById(R.id.tv_title);
            holder.mTime = (TextView)convertView.findViewById(R.id.tv_creat_time);
            holder.mCheckBox = (CheckBox)convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        }else {
            holder = (MemoHolder)convertView.getTag();
        }

        final MyMemoInfo info ;
        try {
            // If fetching the item throws for any reason, getView returns null for that position.
            info = mList.get(position);
        } catch (Exception e) {
            return null;
        }

        if (isVisible){
            holder.mCheckBox.setVisibility(View.VISIBLE);
        }else {
            holder.mCheckBox.setVisibility(View.GONE);

        }
        // The listener is set again on every bind, so a recycled checkbox toggles the memo now at
        // this position, not the one it was first bound to.
        holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.isCheck()){
                    info.setCheck(false);
                }else {
                    info.setCheck(true);
                }
            }
        });
        // The checked state is redrawn from the model on each bind, because a recycled checkbox
        // keeps the previous row's state.
        if (info.isCheck()){
            holder.mCheckBox.setChecked(true);
        }else {
            holder.mCheckBox.setChecked(false);
        }
        // position % 4 picks the background. Positions 0 and 4 use bg1, 5 uses bg2, 6 gives
        // remainder 2 so bg3, and 7 uses bg4.
        int tem = position%4;
        if (tem ==0){
            holder.mLayout.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.memo_item_bg1));
        }else if (tem==1){
            holder.mLayout.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.memo_item_bg2));
        }else if (tem==2){
            holder.mLayout.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.memo_item_bg3));
        }else if (tem==3){
            holder.mLayout.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.memo_item_bg4));
        }
        // A null or empty notice date hides the alarm icon with INVISIBLE, which keeps its layout
        // space. The literal-first equals cannot throw on null.
        if("".equals(info.getNoticeDate()) || info.getNoticeDate() == null){
            holder.mAlert.setVisibility(View.INVISIBLE);
        }else {
            holder.mAlert.setVisibility(View.VISIBLE);
        }
        holder.mTitle.setText(info.getMeContent());
        holder.mTime.setText(info.getUpdateDate());
        return convertView;
    }



    private final class MemoHolder {
        public RelativeLayout mLayout;
        public ImageView mAlert;
        public TextView mTitle;
        public TextView mTime;
        public CheckBox mCheckBox;

    }

}
