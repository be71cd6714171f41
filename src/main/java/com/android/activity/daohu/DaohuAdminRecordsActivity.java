/*
 * Detail screen for one guide record passed in the Intent extra "data". It shows the record's
 * place, search date and teacher name, then asks the server for that teacher's check-item groups
 * for that date and place. Each group becomes one outer row showing its creation time above an
 * inner, non-scrolling list of check item names and contents. The response callback fills mData
 * and notifies mAdapter, so it relies on initBaseView having built both.
 */
package com.android.activity.daohu;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.daohu.model.DaohuAdminRecordsBean;
import com.android.activity.daohu.model.DaohuAdminRecordsDetailBean;
import com.android.activity.daohu.model.DaohuAdminRecordsDetailInfo;
import com.android.activity.daohu.model.DaohuTeacherTodayEditBean;
import com.android.activity.daohu.model.DaohuTeacherTodayNewBean;
import com.android.activity.daohu.req.DaohuAdminRecordsDetailReq;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecycleHolder;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecyclerAdapter;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.recyclerView.SpaceItemDecoration;
import com.velsavo.jujianglibs.view.RecyclerViewWithEmpty;
import com.velsavo.jujianglibs.widget.UnScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_daohu_admin_records)
public class DaohuAdminRecordsActivity extends BaseActivity {

    private ImageView mBack;
    private TextView mRecordsAddress, mRecordsTime, mRecordsName;
    private RecyclerViewWithEmpty mRecordsRecycler;
    /**
     * Outer rows, one per check-item group; the adapter holds this list, so updates clear and
     * refill it in place.
     */
    private List<DaohuTeacherTodayEditBean.CheckItemEditableGroupListBean> mData = new ArrayList<>();
    private BaseRecyclerAdapter<DaohuTeacherTodayEditBean.CheckItemEditableGroupListBean> mAdapter;

    @Override
    public void initBaseView() {
        mBack = (ImageView) getView(R.id.img_daohu_admin_records_back);
        mRecordsAddress = (TextView) getView(R.id.tv_daohu_admin_records_address);
        mRecordsTime = (TextView) getView(R.id.tv_daohu_admin_records_time);
        mRecordsName = (TextView) getView(R.id.tv_daohu_admin_records_name);
        mRecordsRecycler = (RecyclerViewWithEmpty) getView(R.id.view_daohu_admin_records_recycler);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecordsRecycler.setEmptyView(getView(R.id.empty_view));
        mRecordsRecycler.addItemDecoration(new SpaceItemDecoration(
                LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.line_color)));
        mRecordsRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseRecyclerAdapter<DaohuTeacherTodayEditBean.CheckItemEditableGroupListBean>(this, mData, R.layout.item_daohu_records) {
            @Override
            public void convert(BaseRecycleHolder holder, DaohuTeacherTodayEditBean.CheckItemEditableGroupListBean bean, int position) {
                // Every bind makes a fresh layout manager and inner adapter over the group's own
                // item list, so a recycled row never shows the items of an earlier group.
                UnScrollRecyclerView recyclerView = (UnScrollRecyclerView) holder.itemView.findViewById(R.id.view_daohu_records_recycler);
                TextView date = (TextView) holder.itemView.findViewById(R.id.tv_daohu_records_date);
                date.setText(bean.getCreateTime());
                recyclerView.setLayoutManager(new LinearLayoutManager(DaohuAdminRecordsActivity.this));
                BaseRecyclerAdapter<DaohuTeacherTodayNewBean.CheckItemEditableListBean> adapter = new BaseRecyclerAdapter<DaohuTeacherTodayNewBean.CheckItemEditableListBean>(
                        DaohuAdminRecordsActivity.this, bean.getCheckItemEditableList(), R.layout.item_daohu_teacher_today) {
                    @Override
                    public void convert(BaseRecycleHolder holder, DaohuTeacherTodayNewBean.CheckItemEditableListBean bean, int position) {
                        holder.setText(R.id.tv_item_teacher_today_name, bean.getCheckItemName());
                        holder.setText(R.id.tv_item_teacher_today_content, bean.getCheckItemContent());
                    }
                };
                recyclerView.setAdapter(adapter);
            }
        };
        mRecordsRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initBaseData() {
        // With no Intent, nothing loads and the header texts stay as the layout set them.
        if (getIntent() == null) {
            return;
        }
        // DaohuAdminRecordsFragment puts this extra as a Parcelable GuideRecordsBean; the header
        // and the request both read from it.
        DaohuAdminRecordsBean.GuideRecordsBean bean = getIntent().getParcelableExtra("data");
        mRecordsAddress.setText("导护地点：" + bean.getAddressName());
        mRecordsTime.setText("巡查时间：" + bean.getSearchDate());
        mRecordsName.setText("导护师: " + bean.getTeaName());
        DaohuAdminRecordsDetailReq req = new DaohuAdminRecordsDetailReq();
        req.userId = bean.getUserId();
        req.searchDate = bean.getSearchDate();
        // addressId is sent as text, while userId and searchDate are copied from the bean as they
        // are.
        req.addressId = String.valueOf(bean.getAddressId());
        DoNetWork data = new DoNetWork(this, mHttpConfig, DaohuAdminRecordsDetailInfo.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object ob) {
                try {
                    DaohuAdminRecordsDetailInfo info = (DaohuAdminRecordsDetailInfo) ob;
                    DaohuAdminRecordsDetailBean detailBean = info.getResult();
                    // A null group list keeps the rows already shown; a non-null list, even an
                    // empty one, replaces them.
                    if (detailBean.getCheckItemEditableGroupList() != null) {
                        mData.clear();
                        mData.addAll(detailBean.getCheckItemEditableGroupList());
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        data.request();
    }
}
