/*
 * Adapts MsgOrderBean appointment messages to rows of order_list_item. Each row shows the
 * appointment time, the requester and target with their descent values, the description, class and
 * creation date, and a status. A delete button confirms before passing the id and position to the
 * inherited deleFromServer. setList(int) removes one item by index from the shared list and
 * refreshes the view.
 */
package com.android.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.model.MsgOrderBean;
import com.velsavo.android.R;
import com.tools.component.httpclient.HttpConfig;

import java.util.List;

/**
 * 预约消息列表适配器
 */
public class MsgOrderAdapter extends MsgAdapterParent {
	
	private List<MsgOrderBean> mList;
	
	public MsgOrderAdapter(Context _context,List<MsgOrderBean> _list,HttpConfig _mHttpConfig){
		this.context = _context;		
		this.mList = _list;
		mHttpConfig = _mHttpConfig;	
	}
	
	/**
	 * Removes the item at position from the list given to the constructor, which is also the
	 * caller's list, then notifies the ListView to recount and rebind. An index outside 0..size-1
	 * makes List.remove throw IndexOutOfBoundsException.
	 */
	public void setList(int position) {
		this.mList.remove(position);
		notifyDataSetChanged();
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
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, null);
			holder = new Holder();
			// The first five TextViews are found by child index rather than id. This relies on the
			// root of order_list_item being a ViewGroup whose children 0 to 4 are TextViews in
			// this order. Reordering the layout breaks these casts or sends text to the wrong
			// views.
			holder.msg_create_time = (TextView)((ViewGroup)convertView).getChildAt(0);
			holder.msg_order_person = (TextView)((ViewGroup)convertView).getChildAt(1);
			holder.msg_order_time = (TextView)((ViewGroup)convertView).getChildAt(2);
			holder.msg_order_info = (TextView)((ViewGroup)convertView).getChildAt(3);
			holder.msg_order_status_ = (TextView)((ViewGroup)convertView).getChildAt(4);
			holder.msg_order_status = (TextView)convertView.findViewById(R.id.msg_order_status);
			holder.msg_order_del = (Button)convertView.findViewById(R.id.msg_order_del);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		MsgOrderBean bean = mList.get(position);
		// Example: appointment date a, requester P with descent D, and target Q with descent E
		// give "预约时间:a", "预约人:P(D)" and "被预约人:Q(E)".
		holder.msg_create_time.setText("预约时间:"+bean.getAppointmentDate());
		holder.msg_order_person.setText("预约人:"+bean.getFromName()+"("+bean.getDescent()+")");
		holder.msg_order_time.setText("被预约人:"+bean.getToName()+"("+bean.getToDescent()+")");
		holder.msg_order_info.setText("情况描述:"+bean.getText());
		// Example: class C and creation date d give "C d".
		holder.msg_order_status_.setText(new StringBuilder().append(bean.getFromClass()).append(" ").append(bean.getCreateDate()).toString());
		holder.msg_create_time.setTextColor(Color.GRAY);
		holder.msg_order_status.setText(convertStatus(bean.getState()));
		// The listener is replaced on every bind so a recycled row's button targets the bean now
		// shown.
		holder.msg_order_del.setOnClickListener(new DelClick(bean,position));
		return convertView;
	}

	class Holder{
		TextView msg_create_time;//预约的时间
		TextView msg_order_person;//预约人
		TextView msg_order_time;//被预约人
		TextView msg_order_info;//情况描述
		TextView msg_order_status_;//班级及创建时间
		TextView msg_order_status;
		Button msg_order_del;
	}
	
	class DelClick implements View.OnClickListener{
		
		private MsgOrderBean bean;
		
		private int position;
		
		public DelClick(MsgOrderBean _bean,int _position){
			this.bean = _bean;
			this.position = _position;
		}

		@Override
		public void onClick(View v) {
	           
            // The confirmed branch alone calls deleFromServer; cancel has an empty handler.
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
