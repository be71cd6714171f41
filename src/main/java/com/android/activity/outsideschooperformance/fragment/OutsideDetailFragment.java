/*
 * Shows one student's outside-school performance records of one type as a paged list, loading
 * pageSize rows at a time through OutsidePerformanceDetailReq. setInfo and then setReq must run
 * before the view is created, because setReq reads the type id from info and onCreateView sends
 * the first request. Header pulls restart at page 1, and footer pulls fetch the next page.
 * onResume takes new dates, keyword and share filter from OutsideSchoolDetailActivity when that
 * activity marks a filter for this type. Sharing a row opens SharePerformanceActivity, and a
 * share_success reply clears the filters and reloads.
 */
package com.android.activity.outsideschooperformance.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.outsideschooperformance.OutsideSchoolDetailActivity;
import com.android.activity.outsideschooperformance.SharePerformanceActivity;
import com.android.activity.outsideschooperformance.adapter.OutsideSchoolListAdapter;
import com.android.activity.outsideschooperformance.bean.OutsideSchoolPerformance;
import com.android.activity.outsideschooperformance.bean.OutsideSchoolPerformanceBean;
import com.android.activity.outsideschooperformance.bean.OutsideSchoolPerformanceList;
import com.android.http.request.OutsidePerformanceDetailReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.NewsNavigateInfo;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.SignGetter;

import java.util.ArrayList;
import java.util.List;

/**
 * 校外表现详情列表(按种类)
 */
public class OutsideDetailFragment extends BaseFragment implements
        AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {

    private String studentId;
    private String endDate;
    private String startDate;
    /**
     * This is the page to ask for next. Header refresh, a new filter and resetParams set it back
     * to 1, and each parsed reply adds one. With pageSize 10, the first reply fills rows 1 to 10
     * and the next footer load asks for page 2.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Taken from info in setReq and compared with the activity's current fragment type in
     * onResume, so only the matching fragment applies a filter.
     */
    private String typeId;
    private String keyword;
    private String isShare;
    private View view;                //fm_outside_school_perfermance_detail布局
    private AbPullToRefreshView myAbPullToRefreshView;      //刷新添加加载
    private List<OutsideSchoolPerformance> datas = new ArrayList<>();
    private OutsideSchoolListAdapter adapter;
    private NewsNavigateInfo info;
    private TextView nodata;
    private ListView listView;
    private int listType;
    private OutsidePerformanceDetailReq req;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused. On a later call it is only detached from its old
        // parent, since a view can have just one parent, and no new request is sent.
        if (view == null) {
            view = inflater.inflate(R.layout.fm_outside_school_perfermance_detail, container, false);
            initViews();
            requestData(true);
        } else {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        return view;
    }

    public void setInfo(NewsNavigateInfo info) {
        this.info = info;
    }

    /**
     * Reads info.getId(), so setInfo must be called first or a NullPointerException is thrown.
     * initViews reads listType, so this must also run before the view is created.
     */
    public void setReq(String studentId, int listType, String startDate, String endDate, String isShare) {
        this.typeId = info.getId();
        this.studentId = studentId;
        this.listType = listType;
        this.startDate = startDate;
        this.endDate = endDate;
        this.isShare = isShare;
    }

    //注入布局
    private void initViews() {
        myAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.pull_outside_performance_detail_layout);
        myAbPullToRefreshView.setOnHeaderRefreshListener(this);
        myAbPullToRefreshView.setOnFooterLoadListener(this);
        myAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        myAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));

        nodata = (TextView) view.findViewById(R.id.no_data);
        listView = (ListView) view.findViewById(R.id.lv_outside_school_detail);
        adapter = new OutsideSchoolListAdapter(getActivity(), datas, listType);
        adapter.setShareOnClickImp(new OutsideSchoolListAdapter.ShareOnClickImp() {
            @Override
            public void shareOnClick(OutsideSchoolPerformance item) {
                Intent intent = new Intent(getActivity(), SharePerformanceActivity.class);
                intent.putExtra("data", item);
                // onActivityResult does not check this request code and reacts only to the
                // share_success extra.
                startActivityForResult(intent, 1000);
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires the host to be OutsideSchoolDetailActivity. The flag is cleared after the
        // reload, so later resumes, and fragments of other types, do not apply the same filter
        // again.
        if (((OutsideSchoolDetailActivity) getActivity()).isFilterSuccess() && typeId.equals(((OutsideSchoolDetailActivity) getActivity()).getCurFragmentType())) {
            this.startDate = ((OutsideSchoolDetailActivity) getActivity()).getStartTime();
            this.endDate = ((OutsideSchoolDetailActivity) getActivity()).getStopTime();
            this.keyword = ((OutsideSchoolDetailActivity) getActivity()).getKey();
            this.isShare = ((OutsideSchoolDetailActivity) getActivity()).getIsShare();
            pageNo = 1;
            requestData(true);
            ((OutsideSchoolDetailActivity) getActivity()).setFilterSuccess(false);
        }
    }

    /**
     * Clears every filter to null and returns to page 1 while keeping studentId and typeId, so the
     * next request lists all of this student's records of this type.
     */
    public void resetParams() {
        pageNo = 1;
        isShare = null;
        endDate = null;
        startDate = null;
        keyword = null;
        startDate = null;
        endDate = null;
    }

    /**
     * A fresh request is built from the current fields on each call; isLoading only decides
     * whether the loading dialog is shown.
     */
    private void requestData(boolean isLoading) {
        req = new OutsidePerformanceDetailReq();
        req.startDate = startDate;
        req.endDate = endDate;
        req.studentId = studentId;
        req.typeId = typeId;
        req.pageNo = pageNo;
        req.pageSize = pageSize;
        req.keyword = keyword;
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

                        // The rows are cleared only when the response arrives, so the old rows
                        // stay visible while page 1 loads; a reply without its result keeps them.
                        if(pageNo == 1 && result != null){
                            datas.clear();
                        }
                        if(result.getData() != null){
                            datas.addAll(result.getData());
                        }
                        adapter.notifyDataSetChanged();
                        // Only a page that was read moves pageNo on, so a reply that could not be
                        // read is asked for again on the next footer load.
                        pageNo++;
                    }catch(Exception e){
                    }
                }
                // Checked after failed replies too, so a failed first load shows the no-data text,
                // while a failed later page keeps the rows already shown.
                if (datas.size() == 0) {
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
        doNetworkBadge.request(isLoading, getString(R.string.loading));
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // pageNo already points past the last page read, so this appends the next page.
        requestData(false);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        pageNo = 1;
        requestData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.closeAudioView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that comes back without an Intent is ignored.
        if(data==null) return;

        // A successful share drops the filters and reloads page 1 with the loading dialog shown.
        if(data.getBooleanExtra("share_success",false)){
            resetParams();
            requestData(true);
        }

    }
}
