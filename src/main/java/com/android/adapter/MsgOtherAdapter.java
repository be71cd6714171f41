/*
 * Adapts MsgOtherInfo beans to rows of the leave-list layout, showing the text, a source line with
 * sender, descent and date, and a status from the inherited convertStatus. Each row's delete
 * button confirms in a dialog before passing the id and position to the inherited deleFromServer.
 * setList swaps in a whole new list and refreshes.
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

import com.android.model.MsgOtherInfo;
import com.velsavo.android.R;
import com.tools.component.httpclient.HttpConfig;

import java.util.List;

/**
 * 其他消息列表适配器
 */
public class MsgOtherAdapter extends MsgAdapterParent {

	private List<MsgOtherInfo> mList;
	
	public MsgOtherAdapter(Context _mContext,List<MsgOtherInfo> _list,HttpConfig _mHttpConfig){
		this.context = _mContext;
		this.mList = _list;
		this.mHttpConfig = _mHttpConfig;
	}
	
	/**
	 * Stores the given list by reference and calls notifyDataSetChanged so the ListView recounts
	 * and rebinds. Later changes to that list appear after the next notify.
	 */
	public void setList(List _list){
		this.mList = _list;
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
		// The row is inflated once and its views are cached in a Holder tag; recycled rows reuse
		// it and only rebind.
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
		MsgOtherInfo bean = mList.get(position);
		holder.msg_create_time.setText(bean.getText());
		// Example: sender S, descent D and date d give "来源:S(D) d".
		holder.msg_order_person.setText("来源:"+bean.getFromName()+"("+bean.getDescent()+") "+bean.getCreateDate());
		holder.msg_order_status.setText(convertStatus(bean.getState()));
		// A new DelClick is bound on every call so that recycled buttons act on the current bean
		// and position.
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
		
		private MsgOtherInfo bean;
		
		private int position;
		
		public DelClick(MsgOtherInfo _bean,int _position){
			this.bean = _bean;
			this.position = _position;
		}

		@Override
		public void onClick(View v) {
	           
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
