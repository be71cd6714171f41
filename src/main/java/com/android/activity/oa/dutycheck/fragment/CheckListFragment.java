/*
 * Shows a paged list of duty-check records fetched from the server, optionally filtered by one
 * class. initBaseView binds the pull-to-refresh view and the list, with an adapter built over the
 * shared records list; initBaseData sends the first request and then registers the class-chooser
 * click. Every fetch goes through doRequest. Its callback either replaces or appends to records,
 * depending on mRecordStart, and then sets mRecordStart to the list size so the next footer load
 * asks for the following page. Header refresh, choosing a class and updateData all reset
 * mRecordStart to 0 before they request.
 */
package com.android.activity.oa.dutycheck.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.oa.dutycheck.CheckDetailActivity;
import com.android.activity.oa.dutycheck.ChooseClassActivity;
import com.android.activity.oa.dutycheck.adapter.CheckListAdapter;
import com.android.activity.oa.dutycheck.model.CheckRecord;
import com.android.activity.oa.dutycheck.model.CheckRecordBean;
import com.android.activity.oa.dutycheck.model.CheckRecordResult;
import com.android.http.request.DutyCheckListReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.listener.OnItemClickListener;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.fm_duty_check_list)
public class CheckListFragment extends BaseFragment implements
        OnItemClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    /**
     * Request code for ChooseClassActivity; onActivityResult only acts on a result carrying this
     * code.
     */
    public static final int CHOOSE_CLASS_SUCCESS = 1113;

    private final String PAGE_LENGTH = "10";// 每次加载数据的长度

    private TextView tvClassName, emptyView;

    private AbPullToRefreshView pullToRefreshView;
    private RelativeLayout rlChooseClass;
    private ListView listView;
    private CheckListAdapter adapter;

    /**
     * Null until a class is chosen in the chooser, and that null is what goes out as claId.
     */
    private String classId;

    /**
     * Offset of the next page. After every response it equals records.size(), and 0 makes the
     * callback replace the list instead of appending to it.
     */
    private int mRecordStart;// 数据开始
    /**
     * The adapter holds this same list instance, so changing it in place and then calling
     * notifyDataSetChanged is enough to redraw.
     */
    private final List<CheckRecord> records = new ArrayList<CheckRecord>();// 检查数据记录

    @Override
    protected void initBaseView() {
        super.initBaseView();

        tvClassName = (TextView) getView(R.id.tv_class);
        pullToRefreshView = (AbPullToRefreshView) getView(R.id.pull_listview_layout);
        pullToRefreshView.setOnFooterLoadListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        rlChooseClass = (RelativeLayout) getView(R.id.rl_choose_class);
        listView = (ListView) getView(R.id.lv_check_list);
        adapter = new CheckListAdapter(getActivity(), records);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);


        emptyView = (TextView) getView(R.id.empty_view);

    }

    @Override
    protected void initBaseData() {
        super.initBaseData();

        // 请求数据
        doRequest(true);
        // 注册监听
        setListener();

    }

    /**
     * 通过班级过滤并且请求
     */
    private void filterClassDoRequest(String id, String className) {
        // Reset so the callback clears the previous class's rows instead of appending the new
        // class after them.
        mRecordStart = 0;
        this.classId = id;
        // A null or empty name from the chooser shows "全部" instead.
        if (!TextUtils.isEmpty(className))
            tvClassName.setText(className);
        else
            tvClassName.setText("全部");
        doRequest(true);
    }

    /**
     * 检查记录数据更新
     */
    public void updateData() {
        mRecordStart = 0;
        doRequest(true);
    }

    /**
     * 请求网络数据
     */
    private void doRequest(final boolean showProgressBar) {

        // Fields are read when the call is made, so mRecordStart and classId must be set before
        // doRequest is called.
        final DutyCheckListReq req = new DutyCheckListReq();
        req.claId = classId;
        req.start = String.valueOf(mRecordStart);
        req.length = PAGE_LENGTH;

        DoNetWork work = new DoNetWork(getActivity(), mHttpConfig,
                CheckRecordResult.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    // The list is only cleared on success, so a failed refresh keeps the rows
                    // already shown.
                    if (mRecordStart == 0) {
                        records.clear();
                    }
                    try {
                        CheckRecordResult crd = (CheckRecordResult) obj;
                        CheckRecordBean result = crd.getResult();
                        if (result.getData() != null) {
                            for (CheckRecord record : result.getData()) {
                                // situationUrl is split on commas and each part is completed by
                                // Tools.getCommpleteAddress, with empty results dropped; for
                                // example "a,b" gives two entries when both completed addresses
                                // are non-empty.
                                List<String> images = new ArrayList<String>();
                                if (record != null
                                        && record.getSituationUrl() != null) {
                                    String[] temp = record.getSituationUrl().split(
                                            ",");
                                    for (String localImage : temp) {
                                        String remoteImage = Tools
                                                .getCommpleteAddress(localImage);
                                        if (!TextUtils.isEmpty(remoteImage)) {
                                            images.add(remoteImage);
                                        }
                                    }
                                }
                                record.setImages(images);
                                records.add(record);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs after failures too. For example, two full pages give 20, so the next footer
                // load starts at 20; a last page of 3 makes it 23; an empty list resets it to 0
                // and shows the empty view.
                if (records.size() == 0) {
                    mRecordStart = 0;
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    mRecordStart = records.size();
                    emptyView.setVisibility(View.GONE);
                }
                // Both indicators are finished whichever gesture started the request.
                pullToRefreshView.onHeaderRefreshFinish();
                pullToRefreshView.onFooterLoadFinish();
                adapter.notifyDataSetChanged();
            }
        });
        work.request(showProgressBar);
    }

    /**
     * 注册监听
     */
    private void setListener() {

        rlChooseClass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        ChooseClassActivity.class);
                intent.putExtra("select_all", true);
                // The chosen class comes back through onActivityResult under CHOOSE_CLASS_SUCCESS.
                startActivityForResult(intent, CHOOSE_CLASS_SUCCESS);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), CheckDetailActivity.class);
        // position indexes records directly, because the adapter was built over that same list;
        // the detail screen gets the server id.
        intent.putExtra("id", records.get(position).getId());
        startActivityForResult(intent, 1111);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A pull-down reloads from the first page, without the progress bar.
        mRecordStart = 0;
        doRequest(false);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Keeps mRecordStart, so it asks for the rows after those already shown.
        doRequest(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_CLASS_SUCCESS:
                // Only an OK result filters, using the classId and className extras.
                if (resultCode == Activity.RESULT_OK) {
                    filterClassDoRequest(
                            data.getStringExtra("classId"),
                            data.getStringExtra("className"));
                }
                break;
            default:
                break;
        }
    }
}
