/*
 * Admin list of guide records for one date, filtered by teacher name, together with a read-only
 * list of check items from the same response. getData is called on the first load, when the date
 * picker returns a date, and when the search text changes and is shorter than five characters.
 * Each request sends the date text and mCurrentTeaName; the callback refills mRecordsList and
 * mItemsList in place and notifies both adapters. Tapping a guide record opens
 * DaohuAdminRecordsActivity with that record as the "data" extra.
 */
package com.android.activity.daohu;

import android.content.Intent;
import android.os.Parcelable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.activity.daohu.model.DaohuAdminRecordsBean;
import com.android.activity.daohu.model.DaohuAdminRecordsInfo;
import com.android.activity.daohu.req.DaohuAdminRecordsReq;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecycleHolder;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecyclerAdapter;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.recyclerView.SpaceItemDecoration;
import com.velsavo.jujianglibs.view.RecyclerViewWithEmpty;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.daohu_admin_records_fragment)
public class DaohuAdminRecordsFragment extends BaseFragment {

    private TextView mDate;
    private EditText mSearch;
    /**
     * Shows the check items: mRecordsAdapter, set on this view, is built over mItemsList.
     */
    private RecyclerView mRecordsRecyclerView;
    /**
     * Shows the guide records: mItemsAdapter, set on this view, is built over mRecordsList, and
     * this view also gets the empty view and the separator lines.
     */
    private RecyclerViewWithEmpty mItemsRecyclerView;
    private BaseRecyclerAdapter<DaohuAdminRecordsBean.CheckItemReadonlyListBean> mRecordsAdapter;
    private BaseRecyclerAdapter<DaohuAdminRecordsBean.GuideRecordsBean> mItemsAdapter;
    private List<DaohuAdminRecordsBean.GuideRecordsBean> mRecordsList = new ArrayList<>();
    private List<DaohuAdminRecordsBean.CheckItemReadonlyListBean> mItemsList = new ArrayList<>();
    /**
     * Teacher filter sent with every request; it stays empty until the user types, so the first
     * request sends an empty name.
     */
    private String mCurrentTeaName = "";


    public static DaohuAdminRecordsFragment newInstance() {
        return new DaohuAdminRecordsFragment();
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
        mDate = (TextView) getView(R.id.tv_admin_records_date);
        mSearch = (EditText) getView(R.id.edt_admin_records_search);
        mRecordsRecyclerView = (RecyclerView) getView(R.id.view_admin_records_recycler_content);
        mItemsRecyclerView = (RecyclerViewWithEmpty) getView(R.id.view_admin_records_recycler_item);
        mItemsRecyclerView.setEmptyView(getView(R.id.empty_view));
        mRecordsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mItemsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change that leaves fewer than five characters stores the text and reloads,
                // including deleting back to empty. With five or more characters, the filter and
                // the list stay as they were. For a six-letter name, requests go out after letters
                // one to four, and letters five and six send none.
                if (s.length() < 5) {
                    mCurrentTeaName = s.toString();
                    getData();
                }
            }
        });
        mDate.setText(DateUtil.getDate());
        mDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePick date = new DatePick(getActivity(),
                        new DatePick.OnDateTimeSelect() {
                            @Override
                            public void OnDateTimeSelect(String time) {
                                // Same conversion as the other daohu screens: the picker's
                                // yyyy年MM月dd日 date is rewritten as yyyy-MM-dd, the form getData
                                // sends as searchDate.
                                mDate.setText(DateUtil
                                        .changeDateFormat(time,
                                                "yyyy年MM月dd日",
                                                "yyyy-MM-dd"));
                                getData();
                            }
                        });
                date.setTimeEnable(false);
                date.show(mItemsRecyclerView);
                // The picker opens at the shown date when there is one, otherwise at the current
                // time.
                if (!TextUtils.isEmpty(mDate.getText().toString()))
                    date.setDateTime(mDate.getText().toString(), "yyyy-MM-dd");
                else
                    date.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
            }
        });
        mRecordsAdapter = new BaseRecyclerAdapter<DaohuAdminRecordsBean.CheckItemReadonlyListBean>(getActivity(), mItemsList, R.layout.item_daohu_duty) {
            @Override
            public void convert(BaseRecycleHolder holder, DaohuAdminRecordsBean.CheckItemReadonlyListBean bean, int position) {
                holder.setText(R.id.tv_daohu_duty_name, bean.getCheckItemName());
                holder.setText(R.id.tv_daohu_duty_content, bean.getCheckItemContent());
            }
        };
        mItemsAdapter = new BaseRecyclerAdapter<DaohuAdminRecordsBean.GuideRecordsBean>(getActivity(), mRecordsList, R.layout.item_daohu_admin_records) {
            @Override
            public void convert(BaseRecycleHolder holder, DaohuAdminRecordsBean.GuideRecordsBean bean, int position) {
                holder.setText(R.id.tv_item_admin_records_name, bean.getTeaName());
                holder.setText(R.id.tv_item_admin_records_address, bean.getAddressName());
            }
        };
        // position indexes mRecordsList, the list behind mItemsAdapter; the record is cast to
        // Parcelable for the extra, and DaohuAdminRecordsActivity reads it back under the same
        // key.
        mItemsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(getActivity(), DaohuAdminRecordsActivity.class);
                intent.putExtra("data", (Parcelable) mRecordsList.get(position));
                startActivity(intent);
            }
        });
        mRecordsRecyclerView.setAdapter(mRecordsAdapter);
        mItemsRecyclerView.setAdapter(mItemsAdapter);
        mItemsRecyclerView.addItemDecoration(new SpaceItemDecoration(
                LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.line_color)));
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        // The first request uses the date set in initBaseView and an empty teacher name.
        getData();
    }

    private void getData() {
        DaohuAdminRecordsReq req = new DaohuAdminRecordsReq();
        req.searchDate = mDate.getText().toString();
        req.teaName = mCurrentTeaName;
        DoNetWork data = new DoNetWork(getActivity(), mHttpConfig, DaohuAdminRecordsInfo.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object ob) {
                // A failed request leaves both lists showing the previous rows.
                if (!isSuccess) {
                    return;
                }
                try {
                    DaohuAdminRecordsInfo info = (DaohuAdminRecordsInfo) ob;
                    DaohuAdminRecordsBean bean = info.getResult();
                    // Both lists are cleared before adding; a null list from the server leaves
                    // that list empty.
                    mRecordsList.clear();
                    mItemsList.clear();
                    if (bean.getGuideRecords() != null) {
                        mRecordsList.addAll(bean.getGuideRecords());
                    }
                    if (bean.getCheckItemReadonlyList() != null) {
                        mItemsList.addAll(bean.getCheckItemReadonlyList());
                    }
                    // Both adapters are notified only after both lists have been refilled, so
                    // neither view shows a half-updated list.
                    mRecordsAdapter.notifyDataSetChanged();
                    mItemsAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // A null result or a wrong type is caught and printed; if it throws after the
                    // clears, both lists stay empty until the next successful request.
                    e.printStackTrace();
                }
            }
        });
        data.request();
    }
}
