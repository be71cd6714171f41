/*
 * Lists outside-school performance records filtered by grade, class, date range and share state,
 * paging through OutsidePerformanceListReq pageSize rows at a time. The first request goes out
 * when the view is first created. Header pulls restart at page 1, and footer pulls append the next
 * page. onResume copies new filter values from the hosting OutsideSchoolActivity when it reports a
 * successful filter, then clears that flag. Tapping a row opens OutsideSchoolDetailActivity for
 * that row's student with the same dates and share filter.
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

import com.android.activity.outsideschooperformance.OutsideSchoolActivity;
import com.android.activity.outsideschooperformance.OutsideSchoolDetailActivity;
import com.android.activity.outsideschooperformance.adapter.OutsidePerformanceAdapter;
import com.android.activity.outsideschooperformance.bean.OutsideSchoolPerformance;
import com.android.activity.outsideschooperformance.bean.OutsideSchoolPerformanceBean;
import com.android.activity.outsideschooperformance.bean.OutsideSchoolPerformanceList;
import com.android.http.request.OutsidePerformanceListReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.SignGetter;

import java.util.ArrayList;
import java.util.List;

/**
 * 校外表现--列表界面
 */

public class OutsideSchoolFragment extends BaseFragment implements
        AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {

    private String endDate;     //结束时间
    private String startDate;   //开始时间
    private String gradeId;      //年级
    private String classId;      //班级
    /**
     * This is the next page to request. It is reset to 1 on header refresh and on a new filter,
     * and raised by one after each parsed reply, so after a first page of 10 rows the next footer
     * load asks for page 2.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private View view;
    private String isShare;
    private AbPullToRefreshView myAbPullToRefreshView;
    private List<OutsideSchoolPerformance> datas = new ArrayList<>();
    private ListView listView;
    private OutsidePerformanceAdapter adapter;     //当前列表适配器
    private RelativeLayout nodata;                 //暂无数据

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused; a later call only detaches it from its old parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fm_outside_school_perfermance_list, container, false);
            initViews();
            requestData(true);
            // Runs only on first creation, so the item listener and the first request are each set
            // up a single time.
            setListener();
        } else {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires the host to be OutsideSchoolActivity. Clearing the flag after the reload keeps
        // later resumes from refetching with the same filter.
        if (((OutsideSchoolActivity)getActivity()).isFilterSuccess()) {
            this.startDate = ((OutsideSchoolActivity) getActivity()).getStartTime();
            this.endDate = ((OutsideSchoolActivity) getActivity()).getStopTime();
            this.gradeId = ((OutsideSchoolActivity) getActivity()).getGradeId();
            this.classId = ((OutsideSchoolActivity) getActivity()).getClassId();
            this.isShare = ((OutsideSchoolActivity) getActivity()).getIsShare();
            pageNo = 1;
            requestData(true);
            ((OutsideSchoolActivity) getActivity()).setFilterSuccess(false);
        }
    }

    //注入布局
    private void initViews() {

        myAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.pull_outside_performance_layout);
        myAbPullToRefreshView.setOnHeaderRefreshListener(this);
        myAbPullToRefreshView.setOnFooterLoadListener(this);
        myAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        myAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));

        listView = (ListView) view.findViewById(R.id.lv_outside_school_list);
        // datas is handed to the adapter by reference, so the callback's clear and addAll,
        // followed by notifyDataSetChanged, update the rows shown.
        adapter = new OutsidePerformanceAdapter(getActivity(), datas, false);
        listView.setAdapter(adapter);
        nodata = (RelativeLayout) view.findViewById(R.id.linear_outside_school_rank_list_nodata);
    }

    /**
     * 获取校外表现列表数据
     *
     * @param loading 是否显示加载提示
     */
    private void requestData(boolean loading) {
        // Each call builds a new request from the current filter fields and pageNo; loading only
        // controls the loading dialog.
        OutsidePerformanceListReq req = new OutsidePerformanceListReq();
        req.endDay = endDate;
        req.startDay = startDate;
        req.gradeId = gradeId;
        req.classId = classId;
        req.pageNo = pageNo;
        req.pageSize = pageSize;
        req.shared = isShare;

        SignGetter.setSign(req);
        DoNetWork doNetworkBadge = new DoNetWork(getActivity(), mHttpConfig,
                OutsideSchoolPerformanceBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object object) {
                if (success) {
                    try {
                        OutsideSchoolPerformanceBean resultBean = (OutsideSchoolPerformanceBean) object;
                        OutsideSchoolPerformanceList result =resultBean.getResult();

                        // The clear waits for the response, so the old rows show until page 1
                        // arrives; a reply without its result keeps them.
                        if(pageNo == 1 && result != null){
                            datas.clear();
                        }

                        if(result.getData() != null){
                            datas.addAll(result.getData());
                        }
                        adapter.notifyDataSetChanged();
                        // Only a page that was read moves pageNo on, so a reply that could not be
                        // read is asked for again by the following load.
                        pageNo++;

                    }catch(Exception e){}
                }

                // Runs after failed replies too, so a failed first load shows the no-data layout.
                if (datas == null || datas.size() == 0) {
                    nodata.setVisibility(View.VISIBLE);
                } else {
                    nodata.setVisibility(View.GONE);
                }
                // Both indicators are finished on every reply, whichever gesture started the
                // request.
                myAbPullToRefreshView.onHeaderRefreshFinish();
                myAbPullToRefreshView.onFooterLoadFinish();
            }
        });
        doNetworkBadge.request(loading, getString(R.string.loading));
    }

    /**
     * 监听列表数据实现跳转到详情
     */
    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen is opened with the dates and share filter current at the
                // moment of the tap.
                Intent intent = new Intent(getActivity(), OutsideSchoolDetailActivity.class);
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                intent.putExtra("isShare",isShare);
                intent.putExtra("studentId", datas.get(position).getStudentId());
                intent.putExtra("listType", 1);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // pageNo already points to the next unread page.
        requestData(false);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Header refresh keeps the current filters and only goes back to page 1.
        pageNo = 1;
        requestData(false);
    }
}
