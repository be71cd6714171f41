/*
 * Fills each row of an evaluation list from one evaluation: comment time, classroom date with
 * period and lesson number, student and class names, an overall grade badge and three colored
 * sub-grades. getView binds a row and attaches a delete listener that captures the row's
 * evaluation and position. The confirm button of the dialog calls DelEvaluate, which sends a
 * signed delete request. Only a successful reply changes data: the item leaves the adapter's mList
 * and the shared full list, and the view is refreshed.
 */
package com.android.activity.classshow.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.classshow.model.EvaluateInfo;
import com.android.adapter.ArrayListAdapter;
import com.android.http.reply.DeleteEvaluateReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;
import com.tools.component.httpclient.HttpConfig;

import java.util.Date;
import java.util.List;

public class ClassEvaluateListAdapter extends ArrayListAdapter<EvaluateInfo>{
	
	/**
	 * Passed to each DoNetWork delete request.
	 */
	private HttpConfig mHttpConfig;
	// The screen's full, unfiltered list; a deleted evaluation leaves it too.
	private List<EvaluateInfo> mAllList;
	/**
	 * allList is stored as the very object the caller passed, so removals made here show in the
	 * caller's list.
	 */
	public ClassEvaluateListAdapter(Activity activity,HttpConfig httpConfig,List<EvaluateInfo> allList) {
		super(activity);
		this.mHttpConfig=httpConfig;
		this.mAllList=allList;
	}
	/**
	 * Caches a row's subviews in its tag so findViewById runs only when a row is inflated.
	 */
	private final class ClassEvluateHolder {
		private TextView pingjiaTime;
		private TextView ketangTime;
		private TextView zonghe;
		private TextView stuName;
		private TextView className;
		private TextView jilv;
		private TextView fayan;
		private TextView zuoye;
		private ImageView delButton;
		private RelativeLayout zongheBg;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ClassEvluateHolder holder = null;
		// A recycled view without a holder tag is treated like no view and inflated anew.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.class_evluate_item, null);
			holder=new ClassEvluateHolder();
			holder.pingjiaTime=(TextView)convertView.findViewById(R.id.tv_pingjia_item_time);
			holder.ketangTime=(TextView)convertView.findViewById(R.id.tv_ketang_item_time);
			holder.zonghe=(TextView)convertView.findViewById(R.id.tv_evaluate_zonghe);
			holder.stuName=(TextView)convertView.findViewById(R.id.tv_stu_info);
			holder.className=(TextView)convertView.findViewById(R.id.tv_classname_info);
			holder.jilv=(TextView)convertView.findViewById(R.id.tv_jilv_info);
			holder.fayan=(TextView)convertView.findViewById(R.id.tv_fayan_info);
			holder.zuoye=(TextView)convertView.findViewById(R.id.tv_zuoye_info);
			holder.delButton=(ImageView)convertView.findViewById(R.id.iv_evaluate_item_dele);
			holder.zongheBg=(RelativeLayout)convertView.findViewById(R.id.rl_evaluate_icon);
			convertView.setTag(holder);
		} else {
			holder = (ClassEvluateHolder) convertView.getTag();
		}
		final EvaluateInfo info;
		// Any exception from the lookup, such as a position past the list's end, makes getView
		// return null instead of a row.
		try {
			info = mList.get(position);
		} catch (Exception e) {
			return null;
		}
		// The lesson code's first character picks the period: 1 morning reading, 2 morning, 3
		// afternoon, anything else unknown. The code needs at least one character, and two when
		// the classroom time parses, since its second character is the lesson number.
		String lessonFlag="";
		if (info.getLesson().substring(0, 1).equals("1")) {
			lessonFlag="晨读";
		}else if(info.getLesson().substring(0, 1).equals("2")){
			lessonFlag="上午";
		}else if(info.getLesson().substring(0, 1).equals("3")){
			lessonFlag="下午";
		}else{
			lessonFlag="未知";
		}
		holder.pingjiaTime.setText(info.getCommentTime());
		// When the classroom time does not parse, the date text is left as it was. Example: lesson
		// "23" with a parsed date ends the text with "上午第3节", period 2 being morning and lesson 3.
		Date classroomTime=StringUtil.stringParseDate(info.getClassroomTime());
		if (classroomTime!=null) {
			String ketangTimeStr = StringUtil.dataFormt(classroomTime, "yyyy-MM-dd")+" "+
					lessonFlag + "第"+ info.getLesson().substring(1, 2)+"节";
			holder.ketangTime.setText(ketangTimeStr);
		}
		holder.stuName.setText(info.getToUsername());
		holder.className.setText(info.getClassName());
		
		// Overall merit runs from 1 excellent to 4 poor and sets both the badge background and the
		// label; any other value leaves both as they were.
		if (info.getOverallMerit()==1) {
			holder.zongheBg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.class_evaluate_excellent_icon));
			holder.zonghe.setText("优");
		}else if (info.getOverallMerit()==2) {
			holder.zongheBg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.class_evaluate_good_icon));
			holder.zonghe.setText("良");
		}else if (info.getOverallMerit()==3) {
			holder.zongheBg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.class_evaluate_general_icon));
			holder.zonghe.setText("一般");
		}else if (info.getOverallMerit()==4) {
			holder.zongheBg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.class_evaluate_bad_icon));
			holder.zonghe.setText("差");
		}
		//纪律
		if (info.getClassroomDiscipline()==5) {
			holder.jilv.setText("优");
			holder.jilv.setTextColor(mContext.getResources().getColor(R.color.text_excellent));
		}else if(info.getClassroomDiscipline()==4){
			holder.jilv.setText("良");
			holder.jilv.setTextColor(mContext.getResources().getColor(R.color.text_good));
		}else if(info.getClassroomDiscipline()==3){
			holder.jilv.setText("一般");
			holder.jilv.setTextColor(mContext.getResources().getColor(R.color.text_general));
		}else if(info.getClassroomDiscipline()==1){
			holder.jilv.setText("差");
			holder.jilv.setTextColor(mContext.getResources().getColor(R.color.text_bad));
		}
		//发言
		if (info.getSpeakInclass()==5) {
			holder.fayan.setText("优");
			holder.fayan.setTextColor(mContext.getResources().getColor(R.color.text_excellent));
		}else if(info.getSpeakInclass()==4){
			holder.fayan.setText("良");
			holder.fayan.setTextColor(mContext.getResources().getColor(R.color.text_good));
		}else if(info.getSpeakInclass()==3){
			holder.fayan.setText("一般");
			holder.fayan.setTextColor(mContext.getResources().getColor(R.color.text_general));
		}else if(info.getSpeakInclass()==1){
			holder.fayan.setText("差");
			holder.fayan.setTextColor(mContext.getResources().getColor(R.color.text_bad));
		}
		//作业
		if (info.getClassroomHomework()==5) {
			holder.zuoye.setText("优");
			holder.zuoye.setTextColor(mContext.getResources().getColor(R.color.text_excellent));
		}else if(info.getClassroomHomework()==4){
			holder.zuoye.setText("良");
			holder.zuoye.setTextColor(mContext.getResources().getColor(R.color.text_good));
		}else if(info.getClassroomHomework()==3){
			holder.zuoye.setText("一般");
			holder.zuoye.setTextColor(mContext.getResources().getColor(R.color.text_general));
		}else if(info.getClassroomHomework()==1){
			holder.zuoye.setText("差");
			holder.zuoye.setTextColor(mContext.getResources().getColor(R.color.text_bad));
		}
		// A new listener is set on each bind, replacing the one on a reused view, so it deletes
		// the evaluation this row now shows.
		holder.delButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cancel handler is empty; only the confirm button acts.
				new AlertDialog(mContext).builder().setMsg("是否删除该学生评价，此操作不可逆").setCancelable(false)
				.setNegativeButton("取消", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				})
				.setPositiveButton("确定", new View.OnClickListener() {
					
					// Confirming passes the evaluation id and the position captured when the row
					// was bound.
					@Override
					public void onClick(View v) {
						//请求网络
						DelEvaluate(info.getId(),position);
					}
				}).show();
			}
		});
		return convertView;
	}
	
	/**
	 * Builds the delete request and fills appraiseId. It then takes the sign from the request and
	 * sets it on the request before sending.
	 */
	private void DelEvaluate(String appraiseId,final int position){
		DeleteEvaluateReq req=new DeleteEvaluateReq();
		req.appraiseId=appraiseId;
		String sign = SignGetter.getSign(req);
		req.setSign(sign);
		DoNetWork doNetWork = new DoNetWork(mContext, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object obj) {
				if(success){
					// List.remove(int) returns the removed evaluation, which is then removed from
					// mAllList by equals. For this to work, position must still index that
					// evaluation when the reply arrives.
					mAllList.remove(mList.remove(position));
					notifyDataSetChanged();
				}
			}
		});
		doNetWork.request(true);
	}

}
