/*
 * Builds rows for a list of notice recipients. Each row shows the name, a relation or subject line
 * and a round avatar, plus reply status, reply content and a selection radio button depending on
 * the mode held in flags. getView first decides from needReply whether a reply is required. It
 * then shows or hides the parent info, status, reply and check views according to flags ("check",
 * "uncheck", "reply", "unreply") and receiveUserType. Selection state lives in a position-keyed
 * map filled with false by the constructor; setPosition and setCheckAll change it and call
 * notifyDataSetChanged. Only "uncheck" rows read the map into the radio button.
 */
package com.android.activity.newnotice.classnotice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.newnotice.classnotice.model.GetSnIsReadList;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeManageIsLookAdapter extends BaseAdapter {

	/**
	 * Holds entries for indices 0 through list.size()-1 from construction on; setCheckAll covers
	 * whatever size the list has when it is called.
	 */
	Map<Integer, Boolean> oneChoose = new HashMap<Integer, Boolean>();
	List<GetSnIsReadList> mList;
	private Context mContext;
	private int postion;
	/**
	 * Display mode: "check", "uncheck", "reply" and "unreply" each select a branch in getView, and
	 * any other value leaves those views as the layout or an earlier bind set them.
	 */
	private String flags;
	/**
	 * Only "teacher" is tested. It shows the subject instead of relation and parent name, and in
	 * the unchecked and unreplied modes it keeps the info line visible.
	 */
	private String receiveUserType="";
	/**
	 * When true, the radio button stays hidden in "uncheck" mode.
	 */
	private boolean isSummary;

	public NoticeManageIsLookAdapter(Context context, List<GetSnIsReadList> list,String flag,String receiveUserType,boolean isSummary) {
		this.mContext = context;
		this.mList = list;
		this.flags = flag;
		this.receiveUserType = receiveUserType;
		this.isSummary = isSummary;
		// The list must be non-null because its size is read here.
		for (int i = 0; i < list.size(); i++) {
			oneChoose.put(i, false);
		}
	}



	public int getPostion(){
		return postion;
	}
	
	/**
	 * Flips the stored flag, e.g. true becomes false, and redraws.
	 */
	public void setPosition(int position) {
		if (!oneChoose.get(position)) {
			oneChoose.put(position, true);
		} else {
			oneChoose.put(position, false);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Stores the given value without reading the old one, so it also works for positions that have
	 * no entry yet.
	 */
	public void setPosition(int position,Boolean appchoose){
		oneChoose.put(position, appchoose);
		notifyDataSetChanged();
	}
	

	/**
	 * Sets every index 0 through mList.size()-1 to the same value, then redraws.
	 */
	public void setCheckAll(boolean ischeck){
		if(ischeck){
			for (int i = 0; i < mList.size(); i++) {
				oneChoose.put(i, true);
			}
		}else{
			for (int i = 0; i < mList.size(); i++) {
				oneChoose.put(i, false);
			}
		}
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return mList.size();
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
	public View getView(final int position, View converView, ViewGroup parent) {
		ViewHolder holder;
		if ((converView == null) || (converView.getTag() == null)) {
			holder = new ViewHolder();
			converView = LayoutInflater.from(mContext).inflate(R.layout.classnotice_information_item, null);

			holder.Name = (TextView) converView.findViewById(R.id.tv_classname);
			holder.ivClassStatus = (TextView) converView.findViewById(R.id.iv_classstatus);
			holder.parentStatusText = (TextView) converView.findViewById(R.id.tv_classstatus);
			holder.rlNoticeReply = (RelativeLayout)converView.findViewById(R.id.rl_reply);
			holder.parentName = (TextView) converView.findViewById(R.id.tv_classparentname);
			holder.content = (TextView) converView.findViewById(R.id.tv_classparentcontent);
			holder.rbChoose = (RadioButton) converView.findViewById(R.id.classnotices_check_items);
			holder.rlParentStatus = (RelativeLayout) converView.findViewById(R.id.rl_parentviewstatus);
			holder.rlParentInfo =(RelativeLayout)converView.findViewById(R.id.rl_parentinfo);
			holder.ivHeard  = (ImageView) converView.findViewById(R.id.iv_classnoticec_head);
			holder.tvShip = (TextView) converView.findViewById(R.id.tv_relationship);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}
		
		final GetSnIsReadList item = mList.get(position);
		
		// Teachers get a fixed subject label with the subject name; other recipients get their
		// relation plus a colon, e.g. relation "Mother" shows "Mother:", followed by the parent
		// name.
		if(receiveUserType.equals("teacher")){
			holder.tvShip.setText("科目:");
			holder.parentName.setText(item.getSubjectName());
			holder.Name.setText(item.getReceiveUserName());
		}else{
			holder.tvShip.setText(item.getRelation()+":");
			holder.parentName.setText(item.getParentName());
			holder.Name.setText(item.getReceiveUserName());
		}
		boolean temp;
		// temp is true only when needReply is exactly "1". A null needReply is handled here
		// instead: the reply area shows whenever reply content exists, and both mode branches
		// below are skipped.
		if(item.getNeedReply()!=null){
			temp = item.getNeedReply().equals("1");
		}else{
			temp  = false;
			
			String viewReply = item.getReplyContent();
			if(viewReply == null){
				holder.rlNoticeReply.setVisibility(View.GONE);
			}else{
				holder.content.setText(viewReply);
				holder.rlNoticeReply.setVisibility(View.VISIBLE);
			}
		}
		
		// Reply required: the views shown depend on the mode in flags.
		if(temp){
			holder.rlParentInfo.setVisibility(View.VISIBLE);
			// 查看
			if ("check".equals(flags)) {
				holder.rlParentStatus.setVisibility(View.VISIBLE);
				holder.rlParentInfo.setVisibility(View.VISIBLE);
				// In check mode, a non-null reply shows its content with a blue replied status; a
				// null reply hides the info and reply areas and shows a yellow not-replied status.
				String viewReply = item.getReplyContent();
				if(viewReply!=null){
					holder.rlNoticeReply.setVisibility(View.VISIBLE);
					holder.content.setText(item.getReplyContent());
					holder.parentStatusText.setText("已回复");
					holder.parentStatusText.setTextColor(mContext.getResources().getColor(R.color.classnotice_item_blue));
					holder.ivClassStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_notice_blue));
					holder.rlParentInfo.setVisibility(View.VISIBLE);
				}else{
					holder.rlParentInfo.setVisibility(View.GONE);
					holder.rlNoticeReply.setVisibility(View.GONE);
					holder.parentStatusText.setText("未回复");
					holder.parentStatusText.setTextColor(mContext.getResources().getColor(R.color.classnotice_item_yello));
					holder.ivClassStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_notice_yello));
				}
				holder.rbChoose.setVisibility(View.GONE);
			}
			// 未查看
			if ("uncheck".equals(flags)) {
				// Teachers keep their subject line in this mode, while other recipients hide the
				// parent info.
				if(receiveUserType.equals("teacher")){
					holder.rlParentInfo.setVisibility(View.VISIBLE);
				}else{
					holder.rlParentInfo.setVisibility(View.GONE);
				}
				
				holder.rlParentStatus.setVisibility(View.GONE);
				holder.rlNoticeReply.setVisibility(View.GONE);
				if (isSummary) {
					holder.rbChoose.setVisibility(View.GONE);
				} else {
					holder.rbChoose.setVisibility(View.VISIBLE);
				}
				// Unboxes this row's map entry, which the constructor supplies for positions in
				// the starting list.
				holder.rbChoose.setChecked(oneChoose.get(position));
			}
			// 已回复
			if ("reply".equals(flags)) {
				// Replied mode shows the info line and the reply text and hides the status and the
				// radio button.
				holder.rlParentInfo.setVisibility(View.VISIBLE);
				holder.rlNoticeReply.setVisibility(View.VISIBLE);
				holder.rlParentStatus.setVisibility(View.GONE);
				holder.content.setText(item.getReplyContent());
				holder.rbChoose.setVisibility(View.GONE);
			}
			// 未回复
			if ("unreply".equals(flags)) {
				if(receiveUserType.equals("teacher")){
					holder.rlParentInfo.setVisibility(View.VISIBLE);
				}else{
					holder.rlParentInfo.setVisibility(View.GONE);
				}
				holder.rlParentStatus.setVisibility(View.GONE);
				holder.rlNoticeReply.setVisibility(View.GONE);
				holder.rbChoose.setVisibility(View.GONE);
			}
		}else if(item.getNeedReply()!=null){
			
			if(receiveUserType.equals("teacher")){
				holder.rlParentInfo.setVisibility(View.VISIBLE);
			}else{
				holder.rlParentInfo.setVisibility(View.GONE);
			}
			
			holder.rlNoticeReply.setVisibility(View.GONE);
			// 查看
			if ("check".equals(flags)) {
				holder.rlParentStatus.setVisibility(View.GONE);
				holder.rlNoticeReply.setVisibility(View.GONE);
				holder.rbChoose.setVisibility(View.GONE);
			}
			// 未查看
			if ("uncheck".equals(flags)) {
				holder.rlParentStatus.setVisibility(View.GONE);
				holder.rlNoticeReply.setVisibility(View.GONE);
				if (isSummary) {
					holder.rbChoose.setVisibility(View.GONE);
				} else {
					holder.rbChoose.setVisibility(View.VISIBLE);
				}
				holder.rbChoose.setChecked(oneChoose.get(position));
			}
			// 已回复
			if ("reply".equals(flags)) {
				holder.rlParentStatus.setVisibility(View.GONE);
				holder.rlNoticeReply.setVisibility(View.VISIBLE);
				holder.rbChoose.setVisibility(View.GONE);
			}
			// 未回复
			if ("unreply".equals(flags)) {
				holder.rlParentStatus.setVisibility(View.GONE);
				holder.rlNoticeReply.setVisibility(View.GONE);
				holder.rbChoose.setVisibility(View.GONE);
			}
		}
		
		// The photo value passes through Tools.getCommpleteAddress before the avatar is loaded on
		// every bind.
		setRoundHead(Tools.getCommpleteAddress(item.getReceiveUserPhoto()), holder.ivHeard);
		return converView;
	}

	/**
	 * Builds options on every call: in-memory caching, circular display, and the default head
	 * image both while loading and for an empty URI.
	 */
	private void setRoundHead(String address, ImageView imageView) {
		DisplayImageOptions mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.displayer(new CircleBitmapDisplayer()).showStubImage(R.drawable.default_head_icon)
				.showImageForEmptyUri(R.drawable.default_head_icon).build();
		ImageLoader.getInstance().displayImage(address, imageView, mOptions);
	}

	/**
	 * Cached as the row's tag so getView reuses the looked-up child views for recycled rows.
	 */
	static class ViewHolder {
		TextView Name;
		RadioButton rbChoose;
		TextView ivClassStatus;
		TextView parentStatusText;
		RelativeLayout rlParentInfo;
		TextView content;
		RelativeLayout rlNoticeReply;
		RelativeLayout rlParentStatus;
		TextView parentName;
		ImageView ivHeard;
		TextView tvShip;
	}

	public String getFlags() {
		return flags;
	}

	/**
	 * Does not redraw by itself; the new mode applies on the next getView, e.g. after
	 * notifyDataSetChanged.
	 */
	public void setFlags(String flags) {
		this.flags = flags;
	}

}
