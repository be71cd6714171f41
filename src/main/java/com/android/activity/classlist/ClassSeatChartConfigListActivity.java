/*
 * Lists the seat chart configurations of one class in a swipe-to-delete list, loads them from the
 * server, and opens the add/edit screen to create a new entry or change a tapped one. The class id
 * comes in as the CLASS_ID extra in initData and is reused for every request and every launch. The
 * student count from the latest list response is forwarded to the add/edit screen. mCongigList is
 * shared by the adapter, the delete handler and the network callbacks, so it is changed in place
 * and the adapter is then notified. A successful edit, add or delete sets needNotifyUpdate, which
 * makes the back press report RESULT_OK to the caller.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.classlist.adapter.ClassSeatConfigListAdapter;
import com.android.activity.classlist.model.ClassSeatConfig;
import com.android.activity.classlist.model.ClassSeatConfigListResult;
import com.android.http.request.DelClassSeatChartConfigReq;
import com.android.http.request.GetClassSeatChartConfigListReq;
import com.android.util.Tools;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.EaseImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassSeatChartConfigListActivity extends BaseActivity {

    /**
     * Intent extra key for the class id; it is read here and passed on under the same key to the
     * add/edit screen.
     */
    public static final String CLASS_ID = "class_id";
    /**
     * Request code shared by the add and edit launches, so onActivityResult handles both the same
     * way.
     */
    private static final int REQUEST_EDIT_ADD = 235;
    private ImageView mIvBack;
    private TextView mTvAdd;
    private SwipeMenuListView mListView;
    private String mClassId;
    private ClassSeatConfigListAdapter mAdapter;
    /**
     * Backing list handed to the adapter by reference; it is never reassigned, only cleared and
     * refilled or shrunk, so notifyDataSetChanged shows each change.
     */
    private final List<ClassSeatConfig> mCongigList = new ArrayList<>();
    /**
     * Set once any add, edit or delete succeeds; onBackPressed reads it to decide the result code.
     */
    private boolean needNotifyUpdate;
    /**
     * Student count from the last list response; it stays 0 until the first response arrives and
     * is forwarded as class_stu_count.
     */
    private int mStuCount;

    /**
     * Gives every row a single delete action whose 70dp width is converted to pixels for this
     * device.
     */
    private SwipeMenuCreator mSwipeMenu = menu -> {
        SwipeMenuItem acceptItem = new SwipeMenuItem(getApplicationContext());
        acceptItem.setBackground(new ColorDrawable(Color.parseColor("#f45858")));
        acceptItem.setWidth(EaseImageUtils.dip2px(this, 70));
        acceptItem.setTitle("删除");
        acceptItem.setTitleColor(Color.WHITE);
        acceptItem.setTitleSize(15);
        menu.addMenuItem(acceptItem);
    };
    private SwipeMenuListView.OnMenuItemClickListener mOnMenuItemClickListener =
            (position, menu, index) -> {
                // Refuses any deletion while only one configuration remains, whichever row was
                // swiped.
                if (mCongigList.size() == 1) {
                    Tools.showToast("至少要保留一个座位表", getApplicationContext());
                    return false;
                }
                // Guards against a position that no longer fits the list, for example after a
                // reload shrank it.
                if (position >= 0 && position < mCongigList.size()) {
                    delSeatChart(position);
                } else {
                    Tools.showToast("删除失败", getApplicationContext());
                }
                return false;
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        setContentView(R.layout.activity_class_seat_chart_config_list);
        // Order matters: initData and setLisener use the views that initView looks up.
        initView();
        initData();
        setLisener();

    }

    private void initView() {
        mIvBack = getView(R.id.iv_back);
        mTvAdd = getView(R.id.tv_add);
        mListView = getView(R.id.list_view);
        mListView.setMenuCreator(mSwipeMenu);
    }

    private void initData() {
        // The id is used as given, including null when the extra is absent.
        mClassId = getIntent().getStringExtra(CLASS_ID);
        mAdapter = new ClassSeatConfigListAdapter(this, mCongigList);
        mListView.setAdapter(mAdapter);
        requestData();
    }

    private void setLisener() {
        mIvBack.setOnClickListener(view -> onBackPressed());
        mTvAdd.setOnClickListener(view -> {
            Intent intent = new Intent(ClassSeatChartConfigListActivity.this,
                    ClassSeatChartConfigAddActivity.class);
            intent.putExtra(CLASS_ID, mClassId);
            intent.putExtra("class_stu_count", mStuCount);
            startActivityForResult(intent, REQUEST_EDIT_ADD);
        });
        mListView.setOnMenuItemClickListener(mOnMenuItemClickListener);
        mListView.setOnItemClickListener((adapterView, view, i, l) -> {
            try {
                // The selected config is sent as a JSON string extra; the add launch omits
                // class_seat_config, which separates the two cases.
                ClassSeatConfig item = (ClassSeatConfig) mListView.getItemAtPosition(i);
                Intent intent = new Intent(ClassSeatChartConfigListActivity.this,
                        ClassSeatChartConfigAddActivity.class);
                intent.putExtra(CLASS_ID, mClassId);
                intent.putExtra("class_seat_config", new Gson().toJson(item));
                intent.putExtra("class_stu_count", mStuCount);
                startActivityForResult(intent, REQUEST_EDIT_ADD);
            } catch (Exception e) {
                Tools.showToast("获取座位表配置失败", getApplicationContext());
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without a data intent are ignored, so no reload happens.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == REQUEST_EDIT_ADD) {
                needNotifyUpdate = true;
                requestData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestData() {
        GetClassSeatChartConfigListReq r = new GetClassSeatChartConfigListReq();
        r.classId = mClassId;
        new DoNetWork(this,
                mHttpConfig,
                ClassSeatConfigListResult.class,
                r,
                (isSuc, obj) -> {
                    if (isSuc) {
                        try {
                            ClassSeatConfigListResult result = (ClassSeatConfigListResult) obj;
                            mStuCount = result.getStuCount();
                            // A null list keeps the old rows, but mStuCount is still updated;
                            // parse errors are only logged and the adapter is notified anyway.
                            if (result.getResult() != null) {
                                mCongigList.clear();
                                mCongigList.addAll(result.getResult());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }).request(true);
    }

    private void delSeatChart(int position) {
        ClassSeatConfig config = mCongigList.get(position);
        if (config == null) {
            Tools.showToast("删除失败,获取不到座位表id", getApplicationContext());
            return;
        }
        // Status 1 marks the configuration in use, so its deletion is blocked locally before any
        // request is sent.
        if (config.getStatus() == 1) {
            Tools.showToast("当前正在使用的座位表不允许删除！", getApplicationContext());
            return;
        }
        DelClassSeatChartConfigReq r = new DelClassSeatChartConfigReq();
        r.classId = mClassId;
        r.id = config.getId();
        new DoNetWork(this,
                mHttpConfig,
                EmptyBean.class,
                r,
                (isSuc, obj) -> {
                    if (isSuc) {
                        Tools.showToast("删除成功", getApplicationContext());
                        // Removes the captured position only after the server confirms. For
                        // example, swiping row 2 sends the id of mCongigList.get(2) and then
                        // removes index 2.
                        mCongigList.remove(position);
                        mAdapter.notifyDataSetChanged();
                        needNotifyUpdate = true;
                    }
                }).request("正在删除...");
    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK with the original intent only when something changed here.
        if (needNotifyUpdate) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
        super.onBackPressed();
    }
}
