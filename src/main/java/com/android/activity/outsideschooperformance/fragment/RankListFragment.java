/*
 * Shows one page-by-page rank list of outside-school performance for the type passed in the
 * fragment arguments. On first inflation it binds the views, fetches the time-range label for that
 * type and wires item clicks. Every onResume and header pull reloads from page 1, using the grade
 * and class ids read from the hosting OutsideSchoolActivity, and each footer pull asks for the
 * page after the last one read. Rows build up in datas, which the adapter shares, and pageNo is
 * the cursor that the response handler advances.
 */
package com.android.activity.outsideschooperformance.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.outsideschooperformance.OutsideSchoolActivity;
import com.android.activity.outsideschooperformance.OutsideSchoolDetailActivity;
import com.android.activity.outsideschooperformance.adapter.OutsidePerformanceAdapter;
import com.android.activity.outsideschooperformance.bean.OutsideSchoolPerformance;
import com.android.activity.outsideschooperformance.bean.OutsideSchoolPerformanceBean;
import com.android.activity.outsideschooperformance.bean.OutsideSchoolPerformanceList;
import com.android.activity.outsideschooperformance.bean.TimeRank;
import com.android.activity.outsideschooperformance.bean.TimeRankBean;
import com.android.http.request.OutsidePerformanceRankReq;
import com.android.http.request.RankTimeOutsidePerfermanceReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.SignGetter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课外表现排行榜列表
 */
public class RankListFragment extends BaseFragment implements 
																										AbPullToRefreshView.OnFooterLoadListener,
																										AbPullToRefreshView.OnHeaderRefreshListener {

	/**
	 * The view is cached across onCreateView calls so that a recreated fragment view can be
	 * returned without inflating it again.
	 */
	private View view;
	private AbPullToRefreshView  myAbPullToRefreshView;
	private ListView listView;
	private OutsidePerformanceAdapter adapter;
	
	private RelativeLayout nodata ; 
	private RelativeLayout hasdata ;
	 
	//列表数据
	private List<OutsideSchoolPerformance> datas = new ArrayList<OutsideSchoolPerformance>();
   
	 //页数和页码
	 private int pageNo = 1;
   private int pageSize = 10;
   
   private String type;
   private String gradeId;
   private String classId;
   
   private TextView date;
   
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// A cached view that still has a parent is detached and returned unchanged. The else
		// branch runs when view is null or has no parent, and in that case it inflates again and
		// repeats the whole setup.
		if (view != null && view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		} else {
			view = inflater.inflate(R.layout.fm_outside_school_rank_list, container, false);
			// The arguments Bundle must be present. Type values "1" to "4" also choose the date
			// label later.
			type = getArguments().getString("type");
			initViews();
			requestRankTimeData();
			setListener();
		}
		return view;
	}

	 
	@Override
	public void onResume() {
		super.onResume();
		// Returning to the screen always restarts at page 1 for the host's current grade and
		// class. The host activity must be an OutsideSchoolActivity or these casts throw.
		pageNo = 1;
		gradeId = ((OutsideSchoolActivity) getActivity()).getGradeId();
		classId = ((OutsideSchoolActivity) getActivity()).getClassId();
		requestRankData(true);
	}

	 
	/**
	 * 设置监听
	 */
	private void setListener() {

		//listview的item点击事件。
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
				Intent intent = new Intent(getActivity(), OutsideSchoolDetailActivity.class);
				// pos indexes datas directly, which holds as long as the ListView has no header
				// rows shifting positions.
				intent.putExtra("studentId", datas.get(pos).getStudentId());
				intent.putExtra("listType", 2);
				startActivity(intent);
			}
		});

	}
	
	/**
	 * 请求时间段
	 */
	private void requestRankTimeData() {
		RankTimeOutsidePerfermanceReq req = new RankTimeOutsidePerfermanceReq();
		SignGetter.setSign(req);
		new DoNetWork(getActivity(), mHttpConfig, TimeRankBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object result) {
				if (success) {
					try {
						TimeRank time = ((TimeRankBean) result).getResult();
						if(time != null){
							// Each type picks one label, so type "3" shows getTime3(). Any other
							// type leaves the date text unchanged.
							if("1".equals(type)){
								date.setText(time.getTime1());
							}
							if("2".equals(type)){
								date.setText(time.getTime2());
							}
							if("3".equals(type)){
								date.setText(time.getTime3());
							}
							if("4".equals(type)){
								date.setText(time.getTime4());
							}
						}
					} catch (Exception e) {
					}
				}
			}
		}).request(getString(R.string.loading));
	}
	
	 
	/**
	 * 请求班级排行榜数据
	 */
	private void requestRankData(boolean refresh) {
		OutsidePerformanceRankReq req = new OutsidePerformanceRankReq();
		req.gradeId = gradeId;
		req.classId = classId;
		// The current cursor is sent: 1 after a reset, or the value the last readable reply
		// advanced it to.
		req.pageNo = pageNo;
		req.pageSize = pageSize;
		req.type = type;
		SignGetter.setSign(req);
		new DoNetWork(getActivity(),mHttpConfig,OutsideSchoolPerformanceBean.class,req,new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object result) {
				if (success) {
					try {
						OutsideSchoolPerformanceBean rankBean = (OutsideSchoolPerformanceBean) result;
						OutsideSchoolPerformanceList r = rankBean.getResult();
						// pageNo is read when the response arrives, not when the request was sent;
						// page 1 replaces the list, later pages append; a reply without its result
						// keeps the list.
						if(pageNo ==1 && r != null){
							datas.clear();
						}
						if(r.getData() != null){
							datas.addAll(rankBean.getResult().getData());
						}
						adapter.notifyDataSetChanged();
						// The page advances on any page that was read, even an empty one; a reply
						// that threw while parsing is asked for again next time.
						pageNo++;
					} catch (Exception e) {
					}
				}
				// The visibility check runs after every reply, failed ones included. A failed
				// reload therefore keeps showing the rows already held.
				if(datas.size() == 0){
					hasdata.setVisibility(View.GONE);
					nodata.setVisibility(View.VISIBLE);
				}else{
					hasdata.setVisibility(View.VISIBLE);
					nodata.setVisibility(View.GONE);
				}
				// Both indicators are stopped whichever pull started the request, so neither
				// spinner is left running.
				myAbPullToRefreshView.onHeaderRefreshFinish();
				myAbPullToRefreshView.onFooterLoadFinish();
			}
		}).request(refresh, getString(R.string.loading));
	}

	 
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		 
		myAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.pull_outside_performance_layout);
		myAbPullToRefreshView.setOnHeaderRefreshListener(this);
		myAbPullToRefreshView.setOnFooterLoadListener(this);
		myAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		myAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		 
		listView = (ListView) view.findViewById( R.id.lv_outside_school_rank);
		// The adapter holds the same datas list, so clearing or appending to it followed by
		// notifyDataSetChanged updates the rows.
		adapter = new OutsidePerformanceAdapter(getActivity(), datas,true);
		listView.setAdapter(adapter);
		nodata = (RelativeLayout) view.findViewById(R.id.linear_outside_school_rank_nodata);
		hasdata = (RelativeLayout) view.findViewById( R.id.linear_hasdata);
		date = (TextView) view.findViewById(R.id.tv_outside_school_date);
		
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The footer uses pageNo as it stands. After page 1 has been read it is 2, so page 2 is
		// requested next.
		requestRankData(false);
	}
	
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// This resets the cursor and ids as onResume does, but passes refresh false to the
		// request.
		pageNo = 1;
		gradeId = ((OutsideSchoolActivity) getActivity()).getGradeId();
		classId = ((OutsideSchoolActivity) getActivity()).getClassId();
		requestRankData(false);
	}
	
}
