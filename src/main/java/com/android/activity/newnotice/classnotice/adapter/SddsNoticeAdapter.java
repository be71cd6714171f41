/*
 * Fills a list with the notices the user has sent, drawing one row per GetSendNoticeInfo from
 * myDataList. It keeps two pieces of state. One is the row list. The other is a map from row index
 * to a selected flag, and setList rebuilds both together. When choose mode is on, rows show a
 * radio button bound to that map and hide the counts, time and arrow. Otherwise each nonzero
 * viewed, not viewed, replied or not replied count opens SendedNoticeIsLookActivity for that
 * notice. setPosition, setAllChoose and getView read the map by index, so setList must run first.
 */
package com.android.activity.newnotice.classnotice.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.newnotice.classnotice.SendedNoticeIsLookActivity;
import com.android.activity.newnotice.classnotice.model.GetSendNoticeInfo;
import com.velsavo.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我发送的通知适配器
 */
public class SddsNoticeAdapter extends BaseAdapter {
    /**
     * Must be an Activity, because getView inflates rows with its layout inflater and the click
     * handlers start activities from it.
     */
    private Activity mContext;
    /**
     * Toggled by setChoose; when true, rows show the radio button instead of the counts, time and
     * arrow.
     */
    private boolean ischoose = false;
    private ArrayList<GetSendNoticeInfo> myDataList = new ArrayList<GetSendNoticeInfo>();

    /**
     * Holds keys 0 to size-1 of the current list; getView unboxes the value for each shown
     * position.
     */
    Map<Integer, Boolean> oneChoose = new HashMap<Integer, Boolean>();

    public SddsNoticeAdapter(Activity mContext) {
        this.mContext = mContext;
    }
    @Override
    public int getCount() {
        return myDataList.size();
    }

    /**
     * Builds the new all-false map before swapping it in, so old selections never carry over; a
     * list of three gives {0:false, 1:false, 2:false}. The list reference is kept, not copied.
     */
    public void setList(ArrayList<GetSendNoticeInfo> myDataList) {
        Map<Integer, Boolean> oneChoose = new HashMap<Integer, Boolean>();
        for (int i=0;i<myDataList.size();i++) {
            oneChoose.put(i,false);
        }
        this.myDataList = myDataList;
        this.oneChoose = oneChoose;
        notifyDataSetChanged();
    }

    /**
     * Flips the flag for one row; position must be a key from the last setList, because the
     * looked-up value is unboxed.
     */
    public void setPosition(int position){
        if (!oneChoose.get(position)){
            oneChoose.put(position, true);
        }else {
            oneChoose.put(position, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own map, so the caller sees later toggles and its writes change what
     * getView checks.
     */
    public Map<Integer, Boolean> getPosition(){
        return oneChoose;
    }

    /**
     * Only switches the display mode; selections in oneChoose stay as they were.
     */
    public void setChoose(boolean ischoose){
        this.ischoose = ischoose;
        notifyDataSetChanged();
    }
    /**
     * Writes true or false for every index of the current list, then redraws.
     */
    public void setAllChoose(boolean isChoose){
        if (isChoose){
            for (int i=0;i<myDataList.size();i++) {
                oneChoose.put(i,true);
            }
        }else {
            for (int i=0;i<myDataList.size();i++) {
                oneChoose.put(i,false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed here; the click handlers read myDataList by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder viewholder = null;
        // A recycled view with no tag is treated like a new one, so the cast in the else branch
        // only meets a Holder set below.
        if (convertView == null || convertView.getTag() == null) {
            viewholder = new Holder();
            convertView = mContext.getLayoutInflater().inflate(R.layout.sddsnotice_item, null);
            viewholder.rbChoose = (RadioButton) convertView.findViewById(R.id.sddsitem_classchoose);
            viewholder.tvImageType = (TextView)convertView.findViewById(R.id.tv_sddsround_orange);
            viewholder.tvName = (TextView) convertView.findViewById(R.id.tv_sdds_name);
            viewholder.tvTime = (TextView) convertView.findViewById(R.id.tv_sdds_time);
            viewholder.tvType = (TextView) convertView.findViewById(R.id.tv_sdds_type);
            viewholder.tvTitle = (TextView) convertView.findViewById(R.id.tv_sdds_title);
            viewholder.llNoticeNum = (LinearLayout) convertView.findViewById(R.id.ll_sddsnotice_status);
            viewholder.checkNum = (TextView) convertView.findViewById(R.id.tv_sddsnotice_checked);
            viewholder.unCheckNum = (TextView) convertView.findViewById(R.id.tv_sddsnotice_unchecked);
            viewholder.feedbackNum = (TextView) convertView.findViewById(R.id.tv_sddsnotice_feedback);
            viewholder.unFeddbackNum = (TextView) convertView.findViewById(R.id.tv_sddsnotice_unfeedback);
            viewholder.rlCheck = (RelativeLayout) convertView.findViewById(R.id.rl_sendnotice_checked);
            viewholder.rlUnCheck = (RelativeLayout) convertView.findViewById(R.id.rl_sendnotice_unchecked);
            viewholder.rlFeedback = (RelativeLayout) convertView.findViewById(R.id.rl_sendnotice_feedback);
            viewholder.rlUnFeedback = (RelativeLayout) convertView.findViewById(R.id.rl_sendnotice_unfeedback);
            viewholder.ivArrow = (ImageView)convertView.findViewById(R.id.iv_sdds_arrow);
            viewholder.tvState = (TextView)convertView.findViewById(R.id.tv_sendnoticestate);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Holder) convertView.getTag();
        }
        // Both branches set the same views, because a recycled row may come from the other mode
        // and would keep its old visibility.
        if (ischoose){
            viewholder.rbChoose.setVisibility(View.VISIBLE);
            viewholder.rbChoose.setChecked(oneChoose.get(position));
            viewholder.llNoticeNum.setVisibility(View.GONE);
            viewholder.tvTime.setVisibility(View.GONE);
            viewholder.ivArrow.setVisibility(View.GONE);
        }else {
            viewholder.rbChoose.setVisibility(View.GONE);
            viewholder.llNoticeNum.setVisibility(View.VISIBLE);
            viewholder.tvTime.setVisibility(View.VISIBLE);
            viewholder.ivArrow.setVisibility(View.VISIBLE);
        }
        //赋值
        GetSendNoticeInfo  info = myDataList.get(position);
        viewholder.tvTitle.setText(info.getTitle());
        // Joins the object names with commas; for example, A, B and C give "A,B,C". An empty list
        // leaves the text blank, and an empty first name makes the next name start without a
        // comma.
        String className = "";
        for (int i=0;i<info.getInfoObject().size();i++){
            if (className.equals("")){
                className = info.getInfoObject().get(i).getObjectName();
            }else {
                className = className+","+info.getInfoObject().get(i).getObjectName();
            }
        }
        viewholder.tvName.setText(className);
        viewholder.tvTime.setText(info.getNoticeTimeStr());
        // The counts are strings; they are shown as they are, and below they are compared with the
        // exact text "0".
        viewholder.checkNum.setText(info.getReadNum());
        viewholder.unCheckNum.setText(info.getNoReadNum());
        viewholder.feedbackNum.setText(info.getReplyNum());
        viewholder.unFeddbackNum.setText(info.getNoReplyNum());

        // "0" and "1" both hide the state label and "2" shows it as sent in blue. Any other value
        // shows withdrawn in the other colour.
        if (info.getState().equals("0")){
            viewholder.tvState.setVisibility(View.GONE);
        }else if (info.getState().equals("1")){
            viewholder.tvState.setVisibility(View.GONE);
        }else if (info.getState().equals("2")){//已发送
            viewholder.tvState.setVisibility(View.VISIBLE);
            viewholder.tvState.setText("已发送");
            viewholder.tvState.setTextColor(mContext.getResources().getColor(R.color.tab_select_textblue));
        }else {//已撤回
            viewholder.tvState.setVisibility(View.VISIBLE);
            viewholder.tvState.setText("已撤回");
            viewholder.tvState.setTextColor(mContext.getResources().getColor(R.color.oa_text_color));
        }
        // Only "1" shows text reply; every other value shows that no reply is needed.
        if (info.getNeedReply().equals("1")){
            viewholder.tvType.setText("文本回复");
        }else {
            viewholder.tvType.setText("无需回复");
        }
        // "1" gives the normal blue badge and "2" the important yellow one; any other value falls
        // through to the urgent orange badge.
        if (info.getImportant().equals("1")){
            viewholder.tvImageType.setText("普通");
            viewholder.tvImageType.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_round_blue));
        }else if (info.getImportant().equals("2")){
            viewholder.tvImageType.setText("重要");
            viewholder.tvImageType.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_round_yello));
        }else {
            viewholder.tvImageType.setText("紧急");
            viewholder.tvImageType.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_round_orange));
        }
        // A count of exactly "0" greys the number and installs a NullClick. Replacing the listener
        // matters: a recycled row would otherwise keep the previous row's handler and open that
        // row's details.
        if (info.getReadNum().equals("0")){
            viewholder.checkNum.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
            viewholder.rlCheck.setOnClickListener(new NullClick());
        }else {
            viewholder.checkNum.setTextColor(mContext.getResources().getColor(R.color.left_num));
            viewholder.rlCheck.setOnClickListener(new Check(position));
        }
        // The not-viewed count uses red when nonzero; the other three counts use the same other
        // colour.
        if (info.getNoReadNum().equals("0")){
            viewholder.unCheckNum.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
            viewholder.rlUnCheck.setOnClickListener(new NullClick());
        }else {
            viewholder.unCheckNum.setTextColor(mContext.getResources().getColor(R.color.red));
            viewholder.rlUnCheck.setOnClickListener(new UnCheck(position));
        }
        if (info.getReplyNum().equals("0")){
            viewholder.feedbackNum.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
            viewholder.rlFeedback.setOnClickListener(new NullClick());
        }else {
            viewholder.feedbackNum.setTextColor(mContext.getResources().getColor(R.color.left_num));
            viewholder.rlFeedback.setOnClickListener(new FeedBack(position));
        }
        if (info.getNoReplyNum().equals("0")){
            viewholder.unFeddbackNum.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
            viewholder.rlUnFeedback.setOnClickListener(new NullClick());
        }else {
            viewholder.unFeddbackNum.setTextColor(mContext.getResources().getColor(R.color.left_num));
            viewholder.rlUnFeedback.setOnClickListener(new UnFeedBack(position));
        }

        return convertView;
    }

    /**
     * Caches the row's views once per inflation so rebinding skips the findViewById lookups.
     */
    class Holder {
        private RadioButton rbChoose;

        private TextView tvImageType;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvType;
        private TextView tvTitle;
        private TextView checkNum;
        private TextView feedbackNum;
        private TextView unCheckNum;
        private TextView unFeddbackNum;

        private TextView tvState;

        private LinearLayout llNoticeNum;

        private RelativeLayout rlCheck;
        private RelativeLayout rlUnCheck;
        private RelativeLayout rlFeedback;
        private RelativeLayout rlUnFeedback;

        private ImageView ivArrow;
    }

    /**
     * Stores the row index at bind time and reads the notice id from myDataList only on click, so
     * it uses whichever list is current then. It opens the detail activity with flag "check", the
     * id as sendId and the viewed title as name.
     */
    class Check implements View.OnClickListener{
        int position;
        public Check(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(mContext, SendedNoticeIsLookActivity.class);
            intent.putExtra("flag","check");
            intent.putExtra("sendId",myDataList.get(position).getId());
            intent.putExtra("name","已查看");
            mContext.startActivity(intent);
        }
    }

    /**
     * Same as Check but sends flag "uncheck" and the not-viewed title.
     */
    class UnCheck implements View.OnClickListener{
        int position;
        public UnCheck(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(mContext, SendedNoticeIsLookActivity.class);
            intent.putExtra("flag","uncheck");
            intent.putExtra("sendId",myDataList.get(position).getId());
            intent.putExtra("name","未查看");
            mContext.startActivity(intent);
        }
    }

    /**
     * Same pattern with flag "reply" and the replied title.
     */
    class FeedBack implements View.OnClickListener{
        int position;
        public FeedBack(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(mContext, SendedNoticeIsLookActivity.class);
            intent.putExtra("flag","reply");
            intent.putExtra("sendId",myDataList.get(position).getId());
            intent.putExtra("name","已回复");
            mContext.startActivity(intent);
        }
    }

    /**
     * Same pattern with flag "unreply" and the not-replied title.
     */
    class UnFeedBack implements View.OnClickListener{
        int position;
        public UnFeedBack(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(mContext, SendedNoticeIsLookActivity.class);
            intent.putExtra("flag","unreply");
            intent.putExtra("sendId",myDataList.get(position).getId());
            intent.putExtra("name","未回复");
            mContext.startActivity(intent);
        }
    }

    /**
     * Does nothing; it exists so a zero count replaces any listener left from the row's earlier
     * binding.
     */
    class NullClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {

        }
    }
}
