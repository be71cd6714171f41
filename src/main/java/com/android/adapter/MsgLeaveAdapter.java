/*
 * Adapts MsgLeaveInfo beans to rows of the leave-list layout, showing the text, a line with date,
 * sender and class, and a colored status. Each row has a delete button guarded by a confirmation
 * dialog that passes the bean id and position to the inherited deleFromServer. It overrides
 * convertStatus so that state 1 reads as not approved in red and every other state as approved in
 * blue.
 */
package com.android.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.model.MsgLeaveInfo;
import com.velsavo.android.R;
import com.tools.component.httpclient.HttpConfig;

import java.util.List;

/**
 * 请假通知消息列表适配器
 */
public class MsgLeaveAdapter extends MsgAdapterParent {

	List<MsgLeaveInfo> mList;
	
	public MsgLeaveAdapter(Context mContext,List<MsgLeaveInfo> _list,HttpConfig _mHttpConfig){
		this.context = mContext;
		this.mList = _list;
		mHttpConfig = _mHttpConfig;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		Holder holder = null;
		// The first use inflates the row and caches its views in a Holder tag; later calls reuse
		// the tagged Holder and only rebind data.
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_leave_list_item, null);
			holder = new Holder();
			holder.msg_create_time = (TextView)convertView.findViewById(R.id.msg_leave_desc);
			holder.msg_order_person = (TextView)convertView.findViewById(R.id.msg_leave_time);
			holder.msg_order_status = (TextView)convertView.findViewById(R.id.msg_order_status);
			holder.msg_order_del = (Button)convertView.findViewById(R.id.msg_order_del);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		MsgLeaveInfo bean = mList.get(position);
		holder.msg_create_time.setText(bean.getText());
		// Example: date d, sender S and class C give "d  来源S  C", with two spaces between the
		// parts.
		holder.msg_order_person.setText(new StringBuilder().append(bean.getCreateDate()).append("  来源")
				.append(bean.getFromName()).append("  ").append(bean.getFromClass()).toString());
		holder.msg_order_status.setText(convertStatus(bean.getState()));
		// The listener is rebuilt on each bind so a recycled button acts on the bean and position
		// currently shown.
		holder.msg_order_del.setOnClickListener(new DelClick(bean,position));
		return convertView;
	}

	class Holder{
		TextView msg_create_time;
		TextView msg_order_person;
		TextView msg_order_time;
		TextView msg_order_info;
		TextView msg_order_status;
		Button msg_order_del;
	}
	
	class DelClick implements View.OnClickListener{
		
		private MsgLeaveInfo bean;
		
		private int position;
		
		public DelClick(MsgLeaveInfo _bean,int _position){
			this.bean = _bean;
			this.position = _position;
		}

		@Override
		public void onClick(View v) {
	           
            // deleFromServer runs only from the positive button; the cancel handler is empty, so
            // choosing it just closes the dialog.
            DialogInterface.OnClickListener xq = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					deleFromServer(bean.getId(),position);
				}
			};

            new AlertDialog.Builder(context)
                .setTitle("是否删除")
                .setMessage("删除消息将不可恢复，请确认")
                .setPositiveButton("确定", xq)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).show();
		}
	}
	
	@Override
	public SpannableString convertStatus(int _status) {
		// The result is "状态:" plus a three-character label, six characters in all. Span 0..2 grays
		// "状态" and leaves the colon at index 2 in the default color. Span 3..6 colors the whole
		// label.
		SpannableString sp = null;
		// 1 表示未批准
		if(_status==1){
			sp = new SpannableString("状态:"+"未批准");
			sp.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			sp.setSpan(new ForegroundColorSpan(Color.RED), 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else{
			sp = new SpannableString("状态:"+"已批准");
			sp.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			sp.setSpan(new ForegroundColorSpan(Color.BLUE), 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sp;
	}
}
