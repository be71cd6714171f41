/*
 * Lets the user edit a class seating chart and save it. It loads the chart for the seat id in the
 * intent and shows it as a horizontal list of groups, then sends the arrangement to the server on
 * save. requestData fills mSeatList and the three seat dimensions, and then showData builds the
 * adapter, the group headers and the row numbers. Tapping a seat records its position and occupant
 * and opens ClassSeatNotArrangeActivity with the unassigned students. onActivityResult writes the
 * pick into that seat and moves students between the seat and mNotArrangeStudents, and saveData
 * turns mSeatList into group, desk and row records, one per seat.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.classlist.adapter.ClassSeatChartAdapter;
import com.android.activity.classlist.model.ClassSeatBean;
import com.android.activity.classlist.model.ClassSeatGroup;
import com.android.activity.classlist.model.ClassSeatResult;
import com.android.activity.classlist.model.SaveClassSeatInfo;
import com.android.http.request.GetClassSeatChartEditReq;
import com.android.http.request.SaveClassSeatChartArrangeReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ChineseChangeToNumber;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.velsavo.jujianglibs.widget.ScrollViewWithoutConflict;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClassSeatChartEditActivity extends BaseActivity {
    /**
     * Intent extra key for the seat chart id, which is sent with both the load request and the
     * save request.
     */
    public static final String SEAT_ID = "seat_id";
    /**
     * Request code for the student picker; onActivityResult acts only on results that carry it.
     */
    private final static int REQUEST_ARRANGE = 333;
    private TextView mTvCancel;//取消
    private TextView mTvSave;//保存
    private RecyclerView mRecyclerView;
    private ScrollViewWithoutConflict mScrollView;
    private LinearLayout mLlGroup;
    private HorizontalScrollView mSvGroup;
    private LinearLayout mLlRowNumber;
    private ClassSeatChartAdapter mAdapter;
    /**
     * One entry per group, each holding its seats in index order; requestData fills it once,
     * onActivityResult edits it in place and saveData reads it.
     */
    private final List<ClassSeatGroup> mSeatList = new ArrayList<>();
    /**
     * Students without a seat: seeded from the server, shrunk when one is placed, and grown when a
     * seated student is replaced or cleared.
     */
    private final List<ClassSeatBean.DetailBean.GroupBean> mNotArrangeStudents = new ArrayList<>();//未排的班级成员
    /**
     * These three start at 2, 5 and 8; requestData overwrites them from the server and resets them
     * to 2, 5 and 7 if any one is zero.
     */
    private int mTablePeopleNumber = 2;//每桌人数
    private int mGroupNumber = 5;//组数
    private int mRowNumber = 8;//排数
    private String mSeatId;
    /**
     * Copy of the tapped seat's occupant, taken before the picker opens, so that student can go
     * back to the unassigned list after the seat is overwritten.
     */
    private ClassSeatBean.DetailBean.GroupBean mCurrentSeatInfo = new ClassSeatBean.DetailBean.GroupBean();
    /**
     * Group index and seat index of the last tapped seat, used by onActivityResult to find the
     * seat to update.
     */
    private int mGroupPosition;
    private int mChildPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        setContentView(R.layout.activity_class_seat_chart_edit);
        // Views are bound first because setLisener attaches listeners to them and the request
        // callback renders into them.
        initView();
        initData();
        setLisener();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mTvCancel = (TextView) getView(R.id.tv_cancel);
        mTvSave = (TextView) getView(R.id.tv_save);
        mScrollView = (ScrollViewWithoutConflict) getView(R.id.scroll_view);
        mRecyclerView = (RecyclerView) getView(R.id.recycler_view);
        mLlGroup = (LinearLayout) getView(R.id.ll_group);
        mLlRowNumber = (LinearLayout) getView(R.id.ll_row_number);
        mSvGroup = (HorizontalScrollView) getView(R.id.sv_group);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Groups sit side by side, so the seat list scrolls horizontally.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 获取数据
     */
    private void initData() {
        mSeatId = getIntent().getStringExtra(SEAT_ID);
        requestData();
    }

    /**
     * 设置监听
     */
    private void setLisener() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passes each scroll step of the seat list to the group header strip, so each
                // header stays above its group.
                mSvGroup.scrollBy(dx, dy);
            }
        });
        // Consuming every touch on the header strip stops the user from scrolling it alone, which
        // would put it out of step with the list.
        mSvGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * 保存安排
     */
    private void saveData() {
        // Builds one record per seat, including empty placeholder seats, whose student id stays
        // unset.
        List<SaveClassSeatInfo> list = new ArrayList<>();
        for (ClassSeatGroup group : mSeatList) {//循环每组信息
            // Groups that are null or have no seat list are left out of the saved data.
            if (group == null || group.getGroup() == null) {
                continue;
            }
            for (ClassSeatBean.DetailBean.GroupBean seatInfo : group.getGroup()) {
                SaveClassSeatInfo info = new SaveClassSeatInfo();
                info.setStuUserId(seatInfo.getStuUserId());
                info.setGroupNum(seatInfo.getGroup());
                info.setDesk(seatInfo.getDesk());
                info.setRow(seatInfo.getRow());
                list.add(info);
            }
        }
        SaveClassSeatChartArrangeReq request = new SaveClassSeatChartArrangeReq();
        request.seatId = mSeatId;
        // The whole arrangement goes to the server as one JSON array string, together with the
        // chart id.
        request.jsonData = new Gson().toJson(list);
        new DoNetWork(this, mHttpConfig, ClassSeatResult.class, request, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object result) {
                // On failure nothing happens here, and the screen stays open with the edits
                // intact.
                if (success) {
                    ZhuGeUtil.recordUserEvent("保存座位安排");
                    Tools.showToast("保存成功", getApplicationContext());
                    // Returns the launching intent with RESULT_OK so the caller knows the chart
                    // was saved.
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            }
        }).request("正在保存...");
    }

    /**
     * 网络请求数据
     */
    private void requestData() {
        GetClassSeatChartEditReq request = new GetClassSeatChartEditReq();
        request.seatId = mSeatId;
//                解析返回结果
        new DoNetWork(this, mHttpConfig, ClassSeatResult.class, request, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success) {
                    try {
//                        获取结果
                        ClassSeatResult seatResult = (ClassSeatResult) result;
                        // The server gives the group count, the row count and the seats per desk.
                        mGroupNumber = seatResult.getResult().getGroup();
                        mRowNumber = seatResult.getResult().getRow();
                        mTablePeopleNumber = seatResult.getResult().getDesk();
                        if (seatResult.getResult().getNotArrange() != null) {
                            mNotArrangeStudents.addAll(seatResult.getResult().getNotArrange());
                        }
                        List<List<ClassSeatBean.DetailBean.GroupBean>> list = seatResult.getResult().getDetail().getGroup();
                        for (int i = 0; i < list.size(); i++) {
                            ClassSeatGroup group = new ClassSeatGroup();
                            // Group ids are 1-based, in the server's list order.
                            group.setGroupId(i + 1);
                            if (list.get(i) != null) {
                                for (int j = 0; j < list.get(i).size(); j++) {
                                    ClassSeatBean.DetailBean.GroupBean seatInfo = list.get(i).get(j);
                                    if (seatInfo != null) {
                                        seatInfo.setGroup(group.getGroupId());
                                        // Seats come in index order, mTablePeopleNumber per row,
                                        // starting from the highest row. The row formula reduces
                                        // to mRowNumber minus j / mTablePeopleNumber. With 2 per
                                        // desk and 8 rows, j = 0 and j = 1 give row 8 with desks 1
                                        // and 2, and j = 2 gives row 7, desk 1.
                                        seatInfo.setDesk(j % mTablePeopleNumber + 1);
                                        seatInfo.setRow(mRowNumber + 1 - ((j + 1) + mTablePeopleNumber - seatInfo.getDesk()) / mTablePeopleNumber);
                                    }
                                }
                            }
                            // The group is added even when its seat list is null, so group
                            // positions keep matching the server's order.
                            group.setGroup(list.get(i));
                            mSeatList.add(group);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A zero dimension would leave nothing to draw, so all three fall back to 2 seats
                // per desk, 5 groups and 7 rows. After a failed request the starting values 2, 5
                // and 8 stay in place.
                if (mTablePeopleNumber * mGroupNumber * mRowNumber == 0) {
                    mTablePeopleNumber = 2;
                    mGroupNumber = 5;
                    mRowNumber = 7;
                }
                // With no groups from the server, builds a blank chart. Each group gets rows times
                // seats-per-desk placeholders named 空 with no student id, numbered by the same
                // desk and row rule as above.
                if (mSeatList.size() == 0) {
                    for (int i = 1; i <= mGroupNumber; i++) {
                        ClassSeatGroup group = new ClassSeatGroup();
                        group.setGroupId(i);
                        List<ClassSeatBean.DetailBean.GroupBean> list = new ArrayList<>();
                        for (int j = 0, count = mRowNumber * mTablePeopleNumber; j < count; j++) {
                            ClassSeatBean.DetailBean.GroupBean seatStudent = new ClassSeatBean.DetailBean.GroupBean();
                            seatStudent.setOperImg("");
                            seatStudent.setOperName("空");
                            seatStudent.setGroup(group.getGroupId());
                            seatStudent.setDesk(j % mTablePeopleNumber + 1);
                            seatStudent.setRow(mRowNumber + 1 - ((j + 1) + mTablePeopleNumber - seatStudent.getDesk()) / mTablePeopleNumber);
                            list.add(seatStudent);
                        }
                        group.setGroup(list);
                        mSeatList.add(group);
                    }
                }
                // Rendering runs on both paths, so a chart is shown even when loading failed.
                try {
                    showData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).request(true);
    }

    /**
     * 显示
     */
    private void showData() {
        // The adapter shares mSeatList, so in-place edits show after notifyDataSetChanged.
        mAdapter = new ClassSeatChartAdapter(this, mSeatList, mTablePeopleNumber);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.SetOnSeatItemListener(new ClassSeatChartAdapter.OnSeatItemClickListener() {
            @Override
            public void onSeatItemClick(int groupPosition, int childPostion, ClassSeatBean.DetailBean.GroupBean value) {
                // Copies the occupant and remembers the position before opening the picker, which
                // gets the unassigned list and the tapped seat as JSON.
                mCurrentSeatInfo.setOperImg(value.getOperImg());
                mCurrentSeatInfo.setOperName(value.getOperName());
                mCurrentSeatInfo.setStuUserId(value.getStuUserId());
                mGroupPosition = groupPosition;
                mChildPosition = childPostion;
                Intent intent = new Intent(ClassSeatChartEditActivity.this, ClassSeatNotArrangeActivity.class);
                intent.putExtra(ClassSeatNotArrangeActivity.NOT_ARRANGE_LIST, new Gson().toJson(mNotArrangeStudents));
                intent.putExtra(ClassSeatNotArrangeActivity.SEAT_INFO, new Gson().toJson(value));
                startActivityForResult(intent, REQUEST_ARRANGE);
            }
        });
        // Posting waits until the list is laid out, so the width and height read below are known.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Scrolls the outer vertical view to its bottom.
                mScrollView.fullScroll(View.FOCUS_DOWN);
//                每组元素宽度
                int item_width = mRecyclerView.getWidth() / mGroupNumber;
                if (mRecyclerView.getChildCount() > 0) {
                    View v = mRecyclerView.getChildAt(0);
                    if (v != null) {
                        item_width = v.getWidth();
                    }
                }
                // One centred label per group, built from the group number converted by
                // ChineseChangeToNumber, each as wide as a group column so the headers line up
                // with the list.
                for (int i = 1; i <= mGroupNumber; i++) {
                    RelativeLayout rl = new RelativeLayout(ClassSeatChartEditActivity.this);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.width = item_width;
                    mLlGroup.addView(rl, params);
                    TextView textView = new TextView(ClassSeatChartEditActivity.this);
                    textView.setText(new StringBuffer().append("第").append(ChineseChangeToNumber.getInstance().numberToChinese(i)).append("组").toString());
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(15);
                    textView.setMaxLines(1);
                    textView.setPadding(20, 5, 20, 5);
                    textView.setBackgroundResource(R.drawable.class_seat_group_title_bg);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                    rl.addView(textView, params1);
                }

                // Labels run from mRowNumber down to 1, so the top label is the highest row,
                // matching seat index 0 sitting in row mRowNumber; each label takes an equal share
                // of the list height.
                for (int i = mRowNumber; i > 0; i--) {//添加左边的排号，如 1、2、3、4··
                    TextView textView = new TextView(ClassSeatChartEditActivity.this);
                    textView.setText(String.valueOf(i));
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(15);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    params.height = mRecyclerView.getHeight() / mRowNumber;
                    textView.setLayoutParams(params);
                    mLlRowNumber.addView(textView);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker sends back no data, and the chart stays unchanged.
        if (data != null) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_ARRANGE:
                        // Gson yields null here when the picker returned JSON null, which means
                        // the seat is cleared.
                        ClassSeatBean.DetailBean.GroupBean seatInfo = new Gson().fromJson(data.getStringExtra(ClassSeatNotArrangeActivity.SEAT_INFO), ClassSeatBean.DetailBean.GroupBean.class);
                        try {
                            // The position comes from the last tap; an index out of range ends in
                            // the catch and changes nothing.
                            ClassSeatBean.DetailBean.GroupBean oldValue = mSeatList.get(mGroupPosition).getGroup().get(mChildPosition);
                            if (seatInfo != null) {
                                oldValue.setOperImg(seatInfo.getOperImg());
                                oldValue.setOperName(seatInfo.getOperName());
                                oldValue.setStuUserId(seatInfo.getStuUserId());
                                // Removes the newly seated student from the unassigned list by
                                // matching student id; a pick with no id removes nothing.
                                Iterator<ClassSeatBean.DetailBean.GroupBean> iterator = mNotArrangeStudents.iterator();
                                while (iterator.hasNext()) {
                                    ClassSeatBean.DetailBean.GroupBean begin = iterator.next();
                                    if (begin != null && !TextUtils.isEmpty(seatInfo.getStuUserId()) && seatInfo.getStuUserId().equals(begin.getStuUserId())) {
                                        iterator.remove();
                                    }
                                }
                            } else {
                                // Clearing keeps the group, desk and row, so the empty seat still
                                // saves in its place.
                                oldValue.setOperImg(null);
                                oldValue.setOperName(null);
                                oldValue.setStuUserId(null);
                            }
                            // The previous occupant, if any, goes back to the front of the
                            // unassigned list as a new copy, so later taps that overwrite the
                            // shared snapshot do not change it.
                            if (!TextUtils.isEmpty(mCurrentSeatInfo.getStuUserId())) {
                                ClassSeatBean.DetailBean.GroupBean currentInfo = new ClassSeatBean.DetailBean.GroupBean();
                                currentInfo.setOperImg(mCurrentSeatInfo.getOperImg());
                                currentInfo.setOperName(mCurrentSeatInfo.getOperName());
                                currentInfo.setStuUserId(mCurrentSeatInfo.getStuUserId());
                                mNotArrangeStudents.add(0, currentInfo);
                            }
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
