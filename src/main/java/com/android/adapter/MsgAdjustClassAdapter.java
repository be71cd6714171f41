/*
 * Binds a list of AdjustClassInfo beans to rows of the shared leave-list layout, showing the
 * message text, sender and date, a status from the inherited convertStatus, and the class name in
 * the extra cl view. Each row's delete button gets a DelClick that opens a confirmation
 * AlertDialog. Only the positive button passes the bean's id and row position to the inherited
 * deleFromServer. The constructor keeps the caller's list by reference and fills the inherited
 * context and mHttpConfig fields.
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

import com.android.model.AdjustClassInfo;
import com.velsavo.android.R;
import com.tools.component.httpclient.HttpConfig;

import java.util.List;

/**
 * 调课通知消息列表适配器
 */
public class MsgAdjustClassAdapter extends MsgAdapterParent {

	private List<AdjustClassInfo> mList;

	public MsgAdjustClassAdapter(HttpConfig _mHttpConfig, Context _context,
			List<AdjustClassInfo> _list) {
		this.context = _context;
		this.mList = _list;
		this.mHttpConfig = _mHttpConfig;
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
		// Views are inflated once and their children are cached in a Holder stored as the tag;
		// recycled rows skip findViewById and only rebind data below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_leave_list_item, null);
			holder = new Holder();
			// Layout ids and Holder names do not match: msg_leave_desc receives the message text
			// and msg_leave_time receives the source line.
			holder.msg_create_time = (TextView) convertView
					.findViewById(R.id.msg_leave_desc);
			holder.msg_order_person = (TextView) convertView
					.findViewById(R.id.msg_leave_time);
			holder.msg_order_status = (TextView) convertView
					.findViewById(R.id.msg_order_status);
			holder.msg_order_del = (Button) convertView
					.findViewById(R.id.msg_order_del);
			
			holder.cl = (TextView)convertView.findViewById(R.id.cl);
			// cl is shown only when the row is first built; a recycled row keeps that visibility,
			// so it is not set again on reuse.
			holder.cl.setVisibility(View.VISIBLE);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		AdjustClassInfo bean = mList.get(position);
		holder.msg_create_time.setText(bean.getText());
		holder.msg_order_person.setText("来源:"+bean.getFromName()+" "+bean.getCreateDate());
		holder.msg_order_status.setText(convertStatus(bean.getState()));
		// A new listener is set on every bind so that a recycled row's button deletes the bean now
		// shown, not the one the row was first built for.
		holder.msg_order_del.setOnClickListener(new DelClick(bean, position));
		holder.cl.setText("调课班级:"+bean.getClassName());
		return convertView;
	}

	class Holder {
		TextView msg_create_time;
		TextView msg_order_person;
		TextView msg_order_time;
		TextView msg_order_info;
		TextView msg_order_status;
		TextView cl; //调课班级
		Button msg_order_del;
	}

	class DelClick implements View.OnClickListener {

		private AdjustClassInfo bean;

		private int position;

		public DelClick(AdjustClassInfo _bean, int _position) {
			this.bean = _bean;
			this.position = _position;
		}

		@Override
		public void onClick(View v) {

			DialogInterface.OnClickListener xq = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					deleFromServer(bean.getId(), position);
				}
			};
			new AlertDialog.Builder(context).setTitle("是否删除")
					.setMessage("删除消息将不可恢复，请确认").setPositiveButton("确定", xq)
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();
		}
	}
}
