/*
 * Lists draft check records kept in the local xUtils database instead of fetching them from the
 * server. initBaseView builds the adapter over records and sets isCreate. initBaseData, and any
 * outside call to updateData, reload every stored CheckRecord sorted by createdate, rebuild each
 * record's image list from situationUrl and refresh the adapter. Tapping a row sends the whole
 * record to the detail screen as JSON.
 */
package com.android.activity.oa.dutycheck.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.oa.dutycheck.CheckDetailActivity;
import com.android.activity.oa.dutycheck.adapter.CheckListAdapter;
import com.android.activity.oa.dutycheck.model.CheckRecord;
import com.android.app.EbmApplication;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.listener.OnItemClickListener;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱 记录列表，从本地获取数据
 *
 */
@ContentViewInject(ContentViewId = R.layout.fm_duty_check_draftbox_list)
public class DraftBoxListFragment extends BaseFragment implements
        OnItemClickListener {

    public static final int CHOOSE_CLASS_SUCCESS = 1111;

    private TextView tvClassName;

    private ListView listView;
    private CheckListAdapter adapter;

    /**
     * Set only once the views exist; updateData returns early until then, so an early call never
     * reaches the adapter while it is still null.
     */
    private boolean isCreate;

    private final List<CheckRecord> records = new ArrayList<CheckRecord>();// 检查数据记录

    @Override
    protected void initBaseView() {
        super.initBaseView();

        tvClassName = (TextView) getView(R.id.tv_class);
        listView = (ListView) getView(R.id.lv_draft_box_list);
        adapter = new CheckListAdapter(getActivity(), records);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        listView.setEmptyView(getView(R.id.empty_view));

        isCreate = true;
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();

        // 请求数据
        updateData();
    }

    /**
     * 数据更新
     */
    public void updateData() {
        try {
            if (!isCreate) {
                return;
            }
            records.clear();
            // With desc set to true, xUtils sorts by the createdate string in descending order.
            List<CheckRecord> datas = EbmApplication.getInstance().getDbManager().selector(CheckRecord.class)
                    .orderBy("createdate", true).findAll();
            if (datas != null) {
                for (CheckRecord record : datas) {
                    List<String> images = new ArrayList<String>();
                    // Unlike the server list, an empty situationUrl is skipped here as well as a
                    // null one.
                    if (record != null && !TextUtils.isEmpty(record.getSituationUrl())) {
                        String[] temp = record.getSituationUrl().split(",");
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
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick(int position) {
        try {
            Intent intent = new Intent(getActivity(), CheckDetailActivity.class);
            // Gson serialises the full record, including its non-persisted images list, and sends
            // it as "data" instead of an id; any failure shows a toast.
            intent.putExtra("data", new Gson().toJson(records.get(position)));
            startActivityForResult(intent, 1111);
        } catch (Exception e) {
            e.printStackTrace();
            Tools.showToast("查看详情失败", getActivity());
        }
    }
}
