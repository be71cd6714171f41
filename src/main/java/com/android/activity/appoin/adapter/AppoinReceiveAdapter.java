/*
 * Lists received appointment requests as rows showing status, photo, the requester's relation,
 * appointment time, content and creation time. A row's status code selects its label, text colour
 * and background drawable. A row click opens AppoinInformationActivity for that appointment with
 * request code 10046, so the result returns to the hosting activity. setList swaps in a new list
 * and redraws.
 */
package com.android.activity.appoin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.appoin.AppoinInformationActivity;
import com.android.activity.appoin.model.AppoinReceiveInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AppoinReceiveAdapter extends BaseAdapter{
	
	/**
	 * Can be replaced by setList; click handlers read it when clicked, not when bound.
	 */
	private ArrayList<AppoinReceiveInfo> mList;
	private  Activity activity;
	private final int DEFAULT_ICON =R.drawable.default_head_icon;
	private DisplayImageOptions mDefaultOptions;

	public AppoinReceiveAdapter(Activity activity,ArrayList<AppoinReceiveInfo> mList){
		this.activity=activity;
		this.mList=mList;
		mDefaultOptions = new DisplayImageOptions.Builder()
		.cacheOnDisc(true)
		.cacheInMemory(true)
		.showImageForEmptyUri(DEFAULT_ICON)
		.showImageOnFail(DEFAULT_ICON)
		.build();
	}
	
	public void setList(ArrayList<AppoinReceiveInfo> mList){
		this.mList=mList;
		notifyDataSetChanged();
	}
	
	
	
	@Override
	public int getCount() {
		// Assumes a non-null list; the constructor and setList store whatever they are given.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		AppoinReceiveAdapter.Holder holder = null;
		if (view==null) {
			// The parent is passed with attachToRoot false, so its layout params apply without
			// adding the row yet.
			view = LayoutInflater.from(activity).inflate(R.layout.appoinmanage_item, parent,false);
			holder=new Holder();
			holder.background=(TextView) view.findViewById(R.id.tv_appoin_background);
			holder.status=(TextView)view.findViewById(R.id.tv_itemappoin_status);
			holder.relation=(TextView)view.findViewById(R.id.tv_appoin_relation);
			holder.appoinTime=(TextView)view.findViewById(R.id.tv_itemappoin_time);
			holder.appoinTheme=(TextView)view.findViewById(R.id.tv_itemappoin_theme);
			holder.heard=(ImageView)view.findViewById(R.id.iv_appoin_head);
			holder.createTime=(TextView)view.findViewById(R.id.tv_itemsendtime);
			view.setTag(holder);
		}else {
			holder=(Holder)view.getTag();
		}
		
		AppoinReceiveInfo info=mList.get(i);
		
		 // Status codes 1 to 6 each get a label. Codes 4 and 5 share the failure colour and
		 // appoin_round4. Codes 2 and 3 share the success colour and appoin_round2.
		 if (info.getCurStatus()==1) {
				holder.status.setText("待接受");
				holder.status.setTextColor(activity.getResources().getColor(R.color.appoin_wait_accept_text));
				holder.background.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.appoin_round1));
			 
		 }else if (info.getCurStatus()==2) {
				holder.status.setText("预约中");
				holder.status.setTextColor(activity.getResources().getColor(R.color.appoin_success_text));
				holder.background.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.appoin_round2));
			 
		 }else if (info.getCurStatus()==3) {
			 	holder.status.setTextColor(activity.getResources().getColor(R.color.appoin_success_text));
				holder.status.setText("预约成功");
				holder.background.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.appoin_round2));
			 
		 }else if (info.getCurStatus()==4){
			 	holder.status.setTextColor(activity.getResources().getColor(R.color.appoin_fail_text));
				holder.status.setText("预约失败");
				holder.background.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.appoin_round4));
		 }else if (info.getCurStatus()==6){
				holder.status.setText("已取消");	
				holder.status.setTextColor(activity.getResources().getColor(R.color.appoin_cancel_text));
				holder.background.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.appoin_round3));
		 }else if (info.getCurStatus()==5) {
			 	holder.status.setTextColor(activity.getResources().getColor(R.color.appoin_fail_text));
				holder.status.setText("已拒绝");	
				holder.background.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.appoin_round4));
		 }else{
			 	holder.status.setTextColor(activity.getResources().getColor(R.color.appoin_cancel_text));
				holder.status.setText("已撤销");	
				holder.background.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.appoin_round4));
	            }
		 
		ImageLoader.getInstance().displayImage(Tools.getCommpleteAddress(Tools.getCommpleteAddress(info.getPhoto())), holder.heard, mDefaultOptions);
		
		// For example, owner "A" and relation "B" produce "A的B".
		holder.relation.setText(info.getOwnerUserName()+"的"+info.getRelation());
		holder.appoinTime.setText(info.getApppointTime());
		holder.appoinTheme.setText(info.getContent());
		holder.createTime.setText(info.getCreateTime());
	  	// A new listener is set on every bind, so a recycled view carries the position it now
	  	// shows.
	  	view.setOnClickListener(new itemOnclick(i));
		
		return view;
	}
		
	/**
	 * Holds only a position and looks up the ids at click time.
	 */
	class itemOnclick implements View.OnClickListener{
		    private int position;
		    public itemOnclick(int position){
		    	this.position=position;
		    }
			@Override
			public void onClick(View view) {
				 Intent intent = new Intent();
				 int appoinId=mList.get(position).getAppointmentId();
				 int auId=mList.get(position).getAuId();
				 int id=mList.get(position).getId();
				 intent.putExtra("appoinId", appoinId);
				 intent.putExtra("auId", auId);
				 intent.putExtra("id", id);
				 // These flags tell the detail screen the request was opened from the received
				 // list and not from a message.
				 intent.putExtra("isMessage", false);
				 intent.putExtra("isReceive", true);
				 intent.setClass(activity, AppoinInformationActivity.class);//设置所跳转的类
				 // Request code 10046 lets the activity's onActivityResult tell this return apart.
				 activity.startActivityForResult(intent, 10046);//转入预约信息
				
			}
		}
	
	  class Holder {
	    public TextView appoinTheme;
	    public TextView status;//预约状态
		public TextView relation;
		public TextView appoinTime;//预约时间
		public ImageView heard;
		public TextView background;
		public TextView createTime;
	}
	
	
	
}
