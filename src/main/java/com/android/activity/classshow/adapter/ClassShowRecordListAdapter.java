/*
 * Fills each row of a classroom record list with the classroom time minus seconds, class and
 * section names and four grade counts. Tapping a count opens ClassEvaluateActivity for that record
 * with the tapped grade index. The delete icon asks for confirmation and then sends a signed
 * delete request keyed by class and section id. The record leaves the adapter's list, and the view
 * refreshes, only on a successful reply.
 */
package com.android.activity.classshow.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.classshow.ClassEvaluateActivity;
import com.android.activity.classshow.model.AppraiseRecordInfo;
import com.android.adapter.ArrayListAdapter;
import com.android.http.reply.DeleteAppraiseReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.SignGetter;
import com.tools.component.httpclient.HttpConfig;

public class ClassShowRecordListAdapter extends ArrayListAdapter<AppraiseRecordInfo>{
	
	private HttpConfig mHttpConfig;
	/**
	 * Kept as an Activity to start the detail screen.
	 */
	private Activity context;
	public ClassShowRecordListAdapter(Activity context,HttpConfig httpConfig) {
		super(context);
		this.mHttpConfig=httpConfig;
		this.context=context;
	}
	public final class ClassShowHolder {
		public TextView showTime;
		public ImageView deleButton;
		public TextView classname;
		public TextView bookname;
		public TextView exelNum;
		public TextView goodNum;
		public TextView generalNum;
		public TextView poorNum;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassShowHolder holder = null;
		// Rows are reused through the holder in the tag; a view without one is inflated anew.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ClassShowHolder();
			convertView = mContext.getLayoutInflater().inflate(R.layout.classshow_record_item, null);
			holder.showTime=(TextView)convertView.findViewById(R.id.tv_ketang_record_item_time);
			holder.deleButton=(ImageView)convertView.findViewById(R.id.iv_ketang_record_item_dele);
			holder.classname=(TextView)convertView.findViewById(R.id.tv_ketang_record_item_classname);
			holder.bookname=(TextView)convertView.findViewById(R.id.tv_ketang_record_item_bookname);
			holder.exelNum=(TextView)convertView.findViewById(R.id.tv_ketang_record_item_excelnum);
			holder.goodNum=(TextView)convertView.findViewById(R.id.tv_ketang_record_item_goodnum);
			holder.generalNum=(TextView)convertView.findViewById(R.id.tv_ketang_record_item_generalnum);
			holder.poorNum=(TextView)convertView.findViewById(R.id.tv_ketang_record_item_poornum);
			convertView.setTag(holder);
		} else {
			holder = (ClassShowHolder) convertView.getTag();
		}
		final AppraiseRecordInfo info;
		// An exception from the lookup, such as a stale position, returns null instead of a row.
		try {
			info = mList.get(position);
		} catch (Exception e) {
			return null;
		}
		String time=info.getClassRoomTime();
		// The seconds are cut off the end: "2016-05-03 08:00:00" shows "2016-05-03 08:00".
		int index=time.lastIndexOf(":");
		// The time must contain a colon: otherwise lastIndexOf gives -1 and substring(0, -1)
		// throws.
		String showTime=time.substring(0, index);
		holder.showTime.setText(showTime);
		holder.classname.setText(info.getClassName());
		holder.bookname.setText(info.getSectionName());
		holder.exelNum.setText(info.getGoodNum());//优秀
		holder.goodNum.setText(info.getNiceNum());//良好
		holder.generalNum.setText(info.getGeneralNum());//中等
		holder.poorNum.setText(info.getBadNum());//差
		//优秀
		holder.exelNum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each count passes its grade index as getnum: 1 excellent, 2 good, 3 average, 4
				// poor, in the order of the labels above.
				startClassEvaluate(info,1);
			}
		});
		//良好
		holder.goodNum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startClassEvaluate(info,2);
			}
		});
		//中等
		holder.generalNum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startClassEvaluate(info,3);
			}
		});
		//差
		holder.poorNum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startClassEvaluate(info,4);
			}
		});
		//删除
		holder.deleButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The ids are read when the icon is tapped and kept for the confirm handler.
				final String classId=info.getClassId();
				final String sectionId=info.getSectionId();
				new AlertDialog(mContext).builder().setMsg("是否删除该评价？此操作不可逆").setCancelable(false)
				.setNegativeButton("取消", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				})
				.setPositiveButton("确定", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//请求网络
						delReq(classId,sectionId,info);
					}
				}).show();
			}
		});
		return convertView;
	}
	
	/**
	 * 点击到详情页面
	 */
	private void startClassEvaluate(AppraiseRecordInfo info,int getNum){
		// The extras identify the record by class, section and classroom time. Type "ketang" marks
		// this record list, while SubjectTeacherAdapter sends "subjectTeacher" to the same
		// activity.
		Intent intent=new Intent();
		intent.setClass(context, ClassEvaluateActivity.class);
		intent.putExtra("classId", info.getClassId());
		intent.putExtra("sectionId", info.getSectionId());
		intent.putExtra("ClassRoomTime", info.getClassRoomTime());
		intent.putExtra("getnum", getNum);
		intent.putExtra("type", "ketang");
		context.startActivity(intent);
	}
	
	/**
	 * 删除评价的网络请求
	 */
	private void delReq(String classId,String sectionId,final AppraiseRecordInfo info){
		// Both ids are set before SignGetter.setSign signs the request.
		DeleteAppraiseReq req=new DeleteAppraiseReq();
		req.classId=classId;
		req.sectionId=sectionId;
		SignGetter.setSign(req);
		DoNetWork doNetWork = new DoNetWork(mContext, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object obj) {
				// On success the deleted record leaves the list.
				if(success){
					// Removal is by the captured record object, not by index, so it does not
					// depend on the row's position when the reply arrives.
					mList.remove(info);
					notifyDataSetChanged();
				}
			}
		});
		doNetWork.request(true);
	}

}
