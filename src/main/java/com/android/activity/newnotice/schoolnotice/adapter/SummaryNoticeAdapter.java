/*
 * Drives a list of sent notices that has a normal mode and a delete mode. setList replaces the
 * rows and resets a selection map keyed by row index. setChoose switches between the modes: in
 * delete mode each row shows a radio button checked from that map and hides its counts, time and
 * arrow. setPosition and setAllChoose change the map, and getPosition hands the live map to the
 * caller. In normal mode, tapping a read, unread, replied or unreplied count opens
 * SendedNoticeIsLookActivity for that notice, and each change redraws the list through
 * notifyDataSetChanged.
 */
package com.android.activity.newnotice.schoolnotice.adapter;

import android.annotation.SuppressLint;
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
 * 已发通知列表适配器
 *
 */
public class SummaryNoticeAdapter extends BaseAdapter{
	/**
	 * Used to inflate rows, load colors and drawables, and start the detail screen, so it must be
	 * an Activity and not just any Context.
	 */
	private Activity mContext;
	private boolean ischoose = false;//是否删除模式
	/**
	 * setList replaces this field with the caller's list object, so rows always reflect whatever
	 * list was last passed in.
	 */
	private ArrayList<GetSendNoticeInfo> myDataList=new ArrayList<GetSendNoticeInfo>();
	/**
	 * Selection flags keyed by row index from 0 to size-1; getPosition returns this same map, so a
	 * caller holding it sees every later toggle.
	 */
	Map <Integer ,Boolean> oneChoose = new HashMap<Integer, Boolean>();

	public SummaryNoticeAdapter(Activity context) {
		super();
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return myDataList.size();
	}

	// 根据一个list对适配器的list和选中状态进行初始化
	public void setList(ArrayList<GetSendNoticeInfo> noticeList) {
		// A fresh map sized to the new list keeps keys aligned with rows and drops earlier
		// selections; a 3-item list gives {0:false, 1:false, 2:false}.
		Map <Integer ,Boolean> map = new HashMap<Integer, Boolean>();
		for(int i=0;i<noticeList.size();i++){
			map.put(i, false);
		}
		this.myDataList = noticeList;
		this.oneChoose = map;
		notifyDataSetChanged();
	}

	public void setPosition(int position){
		// Flips one row's flag, so position 2 goes false to true and a second call sets it back to
		// false; the key must already exist, as setList puts one for every row.
		if (!oneChoose.get(position)) {
			oneChoose.put(position, true);
		}else{
			oneChoose.put(position, false);
		}
		notifyDataSetChanged();
	}

	//获取选中状态
	public Map<Integer, Boolean> getPosition(){
		return oneChoose;
	}

	//设置删除模式
	public void setChoose(boolean ischoose){
		this.ischoose = ischoose;
		notifyDataSetChanged();
	}

	//全选全不选
	public void setAllChoose(boolean isChoose){
		// Only indices below the current list size are written, so the map stays aligned with
		// setList's keys.
		if(isChoose){
			for(int i = 0;i<myDataList.size();i++){
				oneChoose.put(i, true);
			}
		}else{
			for(int i = 0;i<myDataList.size();i++){
				oneChoose.put(i, false);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	//======================== 主区 ========================
	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final Holder viewHolder;
		// A recycled row is reused only if its tag holds a Holder; otherwise a new row is inflated
		// and its view lookups are cached in the tag.
		if(view!=null&&view.getTag()!=null){
			viewHolder = (Holder) view.getTag();
		}else{
			viewHolder = new Holder();
			// Inflated with no parent, which is why the InflateParams lint warning is suppressed.
			view = mContext.getLayoutInflater().inflate(R.layout.sddsnotice_item, null);
			viewHolder.rbChoose = (RadioButton) view.findViewById(R.id.sddsitem_classchoose);
			viewHolder.tvImageType = (TextView) view.findViewById(R.id.tv_sddsround_orange);

			viewHolder.tvName = (TextView) view.findViewById(R.id.tv_sdds_name);
			viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_sdds_time);
			viewHolder.tvType = (TextView) view.findViewById(R.id.tv_sdds_type);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_sdds_title);
			viewHolder.llNoticeNum = (LinearLayout)view.findViewById(R.id.ll_sddsnotice_status);
			viewHolder.checkNum = (TextView) view.findViewById(R.id.tv_sddsnotice_checked);
			viewHolder.unCheckNum = (TextView) view.findViewById(R.id.tv_sddsnotice_unchecked);
			viewHolder.feedbackNum = (TextView) view.findViewById(R.id.tv_sddsnotice_feedback);
			viewHolder.unFeddbackNum = (TextView) view.findViewById(R.id.tv_sddsnotice_unfeedback);//未反馈人数
			viewHolder.rlCheck = (RelativeLayout)view.findViewById(R.id.rl_sendnotice_checked);//已查看
			viewHolder.rlUnCheck = (RelativeLayout)view.findViewById(R.id.rl_sendnotice_unchecked);
			viewHolder.rlFeedback = (RelativeLayout)view.findViewById(R.id.rl_sendnotice_feedback);
			viewHolder.rlUnFeedback = (RelativeLayout)view.findViewById(R.id.rl_sendnotice_unfeedback);//未反馈
			viewHolder.ivArrow = (ImageView)view.findViewById(R.id.iv_sdds_arrow);
			viewHolder.tvState = (TextView)view.findViewById(R.id.tv_sendnoticestate);
			view.setTag(viewHolder);
		}
		// Rows are recycled, so both branches set every affected visibility explicitly; otherwise
		// a row could keep the previous mode's layout.
		if(ischoose){
			viewHolder.rbChoose.setVisibility(View.VISIBLE);
			viewHolder.rbChoose.setChecked(oneChoose.get(position));
			viewHolder.llNoticeNum.setVisibility(View.GONE);
			viewHolder.tvTime.setVisibility(View.GONE);
			viewHolder.ivArrow.setVisibility(View.GONE);
		}else{
			viewHolder.rbChoose.setVisibility(View.GONE);
			viewHolder.llNoticeNum.setVisibility(View.VISIBLE);
			viewHolder.tvTime.setVisibility(View.VISIBLE);
			viewHolder.ivArrow.setVisibility(View.VISIBLE);
		}
		GetSendNoticeInfo mbean = myDataList.get(position);
		viewHolder.tvTitle.setText(mbean.getTitle());
		viewHolder.tvName.setText(mbean.getCreateUserName());
		viewHolder.tvTime.setText(mbean.getNoticeTimeStr());
		viewHolder.checkNum.setText(mbean.getReadNum());//已查看人数
		viewHolder.unCheckNum.setText(mbean.getNoReadNum());//未查看人数
		viewHolder.feedbackNum.setText(mbean.getReplyNum());//已反馈人数
		viewHolder.unFeddbackNum.setText(mbean.getNoReplyNum());//未反馈人数
		// The state label is hidden for every row in this list.
		viewHolder.tvState.setVisibility(View.GONE);
		// A needReply of "1" shows the text-reply label, and any other value shows the no-reply
		// label.
		if(mbean.getNeedReply().equals("1")){
			viewHolder.tvType.setText("文本回复");
		}else{
			viewHolder.tvType.setText("无需回复");
		}

		// Importance "1" is normal with a blue badge, "2" is important with a yellow badge, and
		// any other value is urgent with an orange badge.
		if(mbean.getImportant().equals("1")){
			viewHolder.tvImageType.setText("普通");
			viewHolder.tvImageType.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_round_blue));
		}else if(mbean.getImportant().equals("2")){
			viewHolder.tvImageType.setText("重要");
			viewHolder.tvImageType.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_round_yello));
		}else{
			viewHolder.tvImageType.setText("紧急");
			viewHolder.tvImageType.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_round_orange));
		}

		// Each count is compared as a string: exactly "0" grays the number and installs NullClick,
		// while any other text, even "00", is colored and opens the detail list for this row.
		if(mbean.getReadNum().equals("0")){
			viewHolder.checkNum.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
			// A listener is always set, even for zero, so a recycled row cannot keep a clickable
			// listener for another notice.
			viewHolder.rlCheck.setOnClickListener(new NullClick());
		}else{
			viewHolder.checkNum.setTextColor(mContext.getResources().getColor(R.color.left_num));
			viewHolder.rlCheck.setOnClickListener(new Check(position));
		}

		if(mbean.getNoReadNum().equals("0")){
			viewHolder.unCheckNum.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
			viewHolder.rlUnCheck.setOnClickListener(new NullClick());
		}else{
			// Unread counts are the only ones highlighted in red; the other nonzero counts use
			// left_num.
			viewHolder.unCheckNum.setTextColor(mContext.getResources().getColor(R.color.red));
			viewHolder.rlUnCheck.setOnClickListener(new UnCheck(position));
		}

		if(mbean.getReplyNum().equals("0")){
			viewHolder.feedbackNum.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
			viewHolder.rlFeedback.setOnClickListener(new NullClick());
		}else{
			viewHolder.feedbackNum.setTextColor(mContext.getResources().getColor(R.color.left_num));
			viewHolder.rlFeedback.setOnClickListener(new FeedBack(position));
		}

		if(mbean.getNoReplyNum().equals("0")){
			viewHolder.unFeddbackNum.setTextColor(mContext.getResources().getColor(R.color.normal_gray));
			viewHolder.rlUnFeedback.setOnClickListener(new NullClick());
		}else{
			viewHolder.unFeddbackNum.setTextColor(mContext.getResources().getColor(R.color.left_num));
			viewHolder.rlUnFeedback.setOnClickListener(new UnFeedBack(position));
		}

		return view;
	}

	//======================== 工具区 ========================
	class Holder{
		private RadioButton rbChoose;
		private TextView tvImageType;
		private TextView tvName;
		private TextView tvTitle;
		private TextView tvTime;
		private TextView tvType;
		private LinearLayout llNoticeNum;//通知的数量
		private TextView checkNum;//已查看
		private TextView unCheckNum;//未查看
		private TextView feedbackNum;//已反馈
		private TextView unFeddbackNum;//未反馈
		private RelativeLayout rlCheck; //已查看
		private RelativeLayout rlUnCheck;
		private RelativeLayout rlFeedback;//已反馈
		private RelativeLayout rlUnFeedback;
		private ImageView ivArrow;//箭头
		private TextView tvState;

	}

	//未回复
	class UnFeedBack implements View.OnClickListener{
		/**
		 * Row index captured at bind time; it indexes the current myDataList when clicked.
		 */
		int position = 0;

		public UnFeedBack(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(mContext,SendedNoticeIsLookActivity.class);
			intent.putExtra("flag", "unreply");
			intent.putExtra("sendId", myDataList.get(position).getId());
			intent.putExtra("name","未回复");
			mContext.startActivity(intent);
		}

	}

	//已回复
	class FeedBack implements View.OnClickListener{
		int position = 0;

		public FeedBack(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(mContext,SendedNoticeIsLookActivity.class);
			intent.putExtra("flag", "reply");
			intent.putExtra("sendId", myDataList.get(position).getId());
			intent.putExtra("name","已回复");
			mContext.startActivity(intent);
		}

	}

	/**
	 * Opens the unread-recipients list; of the four click handlers, only this one also sends
	 * isSummary=true.
	 */
	class UnCheck implements View.OnClickListener{

		int position = 0;

		public UnCheck(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(mContext,SendedNoticeIsLookActivity.class);
			intent.putExtra("flag", "uncheck");
			intent.putExtra("sendId", myDataList.get(position).getId());
			intent.putExtra("isSummary",true);
			intent.putExtra("name","未查看");
			mContext.startActivity(intent);
		}

	}

	/**
	 * Opens the read-recipients list with flag "check" and this row's notice id.
	 */
	class Check implements View.OnClickListener{

		int position = 0;

		public Check(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(mContext,SendedNoticeIsLookActivity.class);
			intent.putExtra("flag", "check");
			intent.putExtra("sendId", myDataList.get(position).getId());
			intent.putExtra("name","已查看");
			mContext.startActivity(intent);
		}

	}

	/**
	 * A no-op listener for zero counts; it replaces any earlier listener on a recycled row, so
	 * tapping does nothing.
	 */
	class  NullClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
		}

	}
}
