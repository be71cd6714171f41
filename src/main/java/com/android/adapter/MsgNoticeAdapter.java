/*
 * Adapts MsgNoticeInfo beans to rows of the leave-list layout, showing the text, a source line
 * with sender and date, a status from the inherited convertStatus, and the notice title in the cl
 * view. Each row's delete button opens a confirmation dialog, and the positive button passes the
 * bean's id and row position to the inherited deleFromServer.
 */
package com.android.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.model.MsgNoticeInfo;
import com.velsavo.android.R;
import com.tools.component.httpclient.HttpConfig;

import java.util.List;

/**
 * 通知消息列表适配器
 */
public class MsgNoticeAdapter extends MsgAdapterParent {
	
	List<MsgNoticeInfo> mList;
	
	public MsgNoticeAdapter(Context mContext,List<MsgNoticeInfo> _list,HttpConfig _mHttpConfig){	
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
		// Rows are inflated once with their views cached in a Holder tag, so recycled rows only
		// rebind the data.
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_leave_list_item, null);
			holder = new Holder();
			holder.msg_create_time = (TextView)convertView.findViewById(R.id.msg_leave_desc);
			holder.msg_order_person = (TextView)convertView.findViewById(R.id.msg_leave_time);
			holder.msg_order_status = (TextView)convertView.findViewById(R.id.msg_order_status);
			holder.cl = (TextView)convertView.findViewById(R.id.cl);
			holder.msg_order_del = (Button)convertView.findViewById(R.id.msg_order_del);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		MsgNoticeInfo bean = mList.get(position);
		holder.msg_create_time.setText(bean.getText());
		// Example: sender S and date d give "来源:S d".
		holder.msg_order_person.setText("来源:"+bean.getFromName()+" "+bean.getCreateDate());
		holder.msg_order_status.setText(convertStatus(bean.getState()));
		// A fresh DelClick is set on every bind so that a recycled row deletes the bean it
		// currently displays.
		holder.msg_order_del.setOnClickListener(new DelClick(bean,position));
		// Because visibility is set on every bind, cl is shown whatever state a recycled row
		// carries.
		holder.cl.setVisibility(View.VISIBLE);
		holder.cl.setText(bean.getTitle());
		return convertView;
	}

	class Holder{
		TextView msg_create_time;
		TextView msg_order_person;
		TextView msg_order_time;
		TextView msg_order_info;
		TextView msg_order_status;
		TextView cl;
		Button msg_order_del;
	}
	
	class DelClick implements View.OnClickListener{
		
		private MsgNoticeInfo bean;
		
		private int position;
		
		public DelClick(MsgNoticeInfo _bean,int _position){
			this.bean = _bean;
			this.position = _position;
		}

		@Override
		public void onClick(View v) {
	           
            // Only the positive button triggers the server delete; the negative handler does
            // nothing, and the dialog simply closes.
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
}
