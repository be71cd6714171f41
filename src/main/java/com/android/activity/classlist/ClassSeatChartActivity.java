/*
 * Shows a class's seat chart as a horizontally scrolling row of groups, fetched from the server
 * for the class id passed in the Intent. requestData fills mSeatList and the three layout sizes,
 * and showData builds the adapter. After layout, showData adds group title headers and row number
 * labels sized from the RecyclerView's measured width and height. The header strip ignores touch
 * and moves only by the RecyclerView's scroll deltas, so it stays aligned with the groups. For a
 * master user, a popup menu opens the config list or the editor, and a RESULT_OK return with data
 * reloads the chart.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.classlist.adapter.ClassSeatChartAdapter;
import com.android.activity.classlist.model.ClassSeatBean;
import com.android.activity.classlist.model.ClassSeatGroup;
import com.android.activity.classlist.model.ClassSeatResult;
import com.android.http.request.GetClassSeatChartReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ChineseChangeToNumber;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.velsavo.jujianglibs.widget.ScrollViewWithoutConflict;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师座位表-主界面
 */
public class ClassSeatChartActivity extends BaseActivity {
    /**
     * Intent extra keys this screen reads; the class id is also forwarded to the config list
     * screen.
     */
    public static final String CLASS_ID = "class_id";
    public static final String IS_MASTER = "is_master";
    /**
     * Request codes for the two screens the menu opens; a successful result from either one
     * reloads the chart.
     */
    private static final int REQUEST_CONFIG = 222;
    private static final int REQUEST_EDIT = 223;

    private ScrollViewWithoutConflict mScrollView;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlGroup;
    private LinearLayout mLlRowNumber;
    private HorizontalScrollView mSvGroup;

    private ImageView mIvBack;
    private ImageView mIvMenu;
    private PopupWindow pw;
    /**
     * One entry per group (column); it is cleared and rebuilt on each successful load.
     */
    private List<ClassSeatGroup> mSeatList = new ArrayList<>();
    private ClassSeatChartAdapter mAdapter;
    private String mClassId;
    private boolean isMaster;
    private String mSeatId;

    /**
     * Defaults used until the server answers, and restored whenever any of the three sizes comes
     * back as zero.
     */
    private int mTablePeopleNumber = 2; // 每行座位数量
    private int mGroupNumber = 5; // 列数
    private int mRowNumber = 7; // 行数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied after super.onCreate but before setContentView, so the inflated
        // layout uses it.
        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        setContentView(R.layout.activity_class_seat_chart);

        // initView must run first, because initData reads mIvMenu; requestData inside initData
        // returns before the data arrives.
        initView();
        initData();
        setLisener();
    }

    private void initView() {
        mIvBack = getView(R.id.iv_back);
        mIvMenu = getView(R.id.iv_menu);
        mScrollView = getView(R.id.scroll_view);
        mRecyclerView = getView(R.id.recycler_view);
        mLlGroup = getView(R.id.ll_group);
        mLlRowNumber = getView(R.id.ll_row_number);
        mSvGroup = getView(R.id.sv_group);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes each adapter item one vertical group column laid side by
        // side.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void initData() {
        mClassId = getIntent().getStringExtra(CLASS_ID);
        isMaster = getIntent().getBooleanExtra(IS_MASTER, false);

        // The menu icon shows only for a master user; when it is hidden, showPop is never reached.
        mIvMenu.setVisibility(isMaster ? View.VISIBLE : View.GONE);
        requestData();
    }

    private void setLisener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mIvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() { //recyclerview同步滑动
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Mirrors the list's dx onto the header strip so each group title stays above its
                // column.
                mSvGroup.scrollBy(dx, dy);
            }
        });
        mSvGroup.setOnTouchListener(new View.OnTouchListener() { //禁止顶部scrollview滑动
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch stops the header from scrolling by itself, which would
                // break its alignment with the list.
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK result with null data is ignored, so the returning screen must pass an
        // Intent back.
        if (null != data && resultCode == RESULT_OK && (requestCode == REQUEST_CONFIG || requestCode == REQUEST_EDIT)) {
            requestData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化popupwindow菜单
     */
    private void initPopupwindow() {
        View contentview = LayoutInflater.from(this).inflate(R.layout.pw_class_seat_chart_menu, null);
        pw = new PopupWindow(contentview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvSwitch = (TextView) contentview.findViewById(R.id.tv_switch);
        TextView tvEdit = (TextView) contentview.findViewById(R.id.tv_edit);
        tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first fires the dismiss listener, which restores full window opacity
                // before the next screen opens.
                if (pw != null && pw.isShowing())
                    pw.dismiss();
                Intent intent = new Intent(ClassSeatChartActivity.this, ClassSeatChartConfigListActivity.class);
                // Uses the literal key "class_id", which has the same value as CLASS_ID.
                intent.putExtra("class_id", mClassId);
                startActivityForResult(intent, REQUEST_CONFIG);
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw != null && pw.isShowing())
                    pw.dismiss();
                ZhuGeUtil.recordUserEvent("编辑座位");
                Intent intent = new Intent(ClassSeatChartActivity.this, ClassSeatChartEditActivity.class);
                // mSeatId comes from the most recent successful load and stays null until one has
                // finished.
                intent.putExtra("seat_id", mSeatId);
                startActivityForResult(intent, REQUEST_EDIT);
            }
        });
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.3 dimming applied in showPop.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // Focusability plus a background drawable and outside touch let a back press or a tap
        // outside close the menu.
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setOutsideTouchable(true);
    }

    /**
     * 显示popupwindow
     */
    private void showPop() {
        // The popup is built lazily on first use and reused afterwards.
        if (pw == null)
            initPopupwindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.3f;
        getWindow().setAttributes(params);
        pw.showAsDropDown(mIvMenu, 0, 0);
    }

    /**
     * Fetches the chart asynchronously. On success the callback rebuilds mSeatList and the sizes;
     * on failure it skips that step but still calls showData, which redraws the current list.
     */
    private void requestData() {
        GetClassSeatChartReq req = new GetClassSeatChartReq();
        req.classId = mClassId;
        new DoNetWork(this, mHttpConfig, ClassSeatResult.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object msg) {
                if (success) {
                    // Clearing happens before parsing, so an exception partway through leaves only
                    // the groups added so far.
                    mSeatList.clear();
                    try {
                        ClassSeatResult resultBean = (ClassSeatResult) msg;
                        mSeatId = String.valueOf(resultBean.getResult().getSeatId());
                        mGroupNumber = resultBean.getResult().getGroup();
                        mRowNumber = resultBean.getResult().getRow();
                        mTablePeopleNumber = resultBean.getResult().getDesk();

                        // Each inner list is one group, and its position gives a 1-based group id
                        // (index 0 becomes group 1).
                        List<List<ClassSeatBean.DetailBean.GroupBean>> lists = resultBean.getResult().getDetail().getGroup();
                        for (int i = 0; i < lists.size(); i++) {
                            ClassSeatGroup seatGroup = new ClassSeatGroup();
                            seatGroup.setGroupId(i + 1);
                            // A null group list is still stored as that group's contents; a null
                            // seat inside a list is left in place but not numbered.
                            if (lists.get(i) != null) {
                                for (int j = 0; j < lists.get(i).size(); j++) {
                                    ClassSeatBean.DetailBean.GroupBean group = lists.get(i).get(j);
                                    if (group != null) { // 对每组属性进行赋值
                                        group.setGroup(seatGroup.getGroupId()); // 每组group id
                                        // desk cycles 1..T across a group's seats. Since j+1-desk
                                        // equals T*floor(j/T), the row works out to R -
                                        // floor(j/T). With T=2 and R=7: j=0 gives desk 1 row 7,
                                        // j=1 gives desk 2 row 7, j=2 gives desk 1 row 6, and j=13
                                        // gives desk 2 row 1. A zero desk count makes the modulo
                                        // throw, which the catch below absorbs.
                                        group.setDesk(j % mTablePeopleNumber + 1); // 每套多少人(从1开始)
                                        group.setRow(mRowNumber + 1 - ((j + 1) + mTablePeopleNumber - group.getDesk()) / mTablePeopleNumber); // 每组多少行(从1开始)
                                    }
                                }
                            }
                            seatGroup.setGroup(lists.get(i));
                            mSeatList.add(seatGroup);
                        }
                    } catch (Exception e) {
                        // Parsing errors are swallowed, so whatever was built is still shown.
                        e.printStackTrace();
                    }
                    // The product is zero when any one size is zero, and all three then return to
                    // the 2 x 5 x 7 defaults.
                    if (mTablePeopleNumber * mGroupNumber * mRowNumber == 0) { // 桌子人数 * 列数 * 行数
                        mTablePeopleNumber = 2;
                        mGroupNumber = 5;
                        mRowNumber = 7;
                    }
                    // With no groups parsed, a placeholder chart is built with mGroupNumber groups
                    // of R*T empty seats; the defaults give 5 groups of 14 seats labelled "空".
                    if (mSeatList.size() == 0) {
                        for (int i = 1; i <= mGroupNumber; i++) { // 初始化空座位表数据
                            ClassSeatGroup seatGroup = new ClassSeatGroup();
                            seatGroup.setGroupId(i);
                            List<ClassSeatBean.DetailBean.GroupBean> list = new ArrayList<>();
                            for (int j = 0; j < mRowNumber * mTablePeopleNumber; j++) {
                                ClassSeatBean.DetailBean.GroupBean group = new ClassSeatBean.DetailBean.GroupBean();
                                group.setOperImg("");
                                group.setOperName("空");
                                group.setGroup(seatGroup.getGroupId()); // 每组group id
                                group.setDesk(j % mTablePeopleNumber + 1); // 每套多少人(从1开始)
                                group.setRow(mRowNumber + 1 - ((j + 1) + mTablePeopleNumber - group.getDesk()) / mTablePeopleNumber); // 每组多少行(从1开始)
                                list.add(group);
                            }
                            seatGroup.setGroup(list);
                            mSeatList.add(seatGroup);
                        }
                    }
                }
                try {
                    showData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).request(true);
    }

    private void showData() {
        // The header and row-label containers are emptied first, so a reload doesn't stack a
        // second set of labels.
        mLlGroup.removeAllViews();
        mLlRowNumber.removeAllViews();
        mAdapter = new ClassSeatChartAdapter(this, mSeatList, mTablePeopleNumber);
        mRecyclerView.setAdapter(mAdapter);

        // Posting defers the work until after layout, when getWidth and getHeight return measured
        // sizes instead of 0.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Rows are labelled top-down from R to 1, so scrolling to the bottom brings row 1
                // into view first.
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN); // scrollview滚动到底部
                // With a 1000px list and 5 groups, each header gets 200px unless the first
                // laid-out column reports its own width, which then takes precedence.
                int childWidth = (mRecyclerView.getWidth() / mGroupNumber); // 默认按组数平分宽度
                if (mRecyclerView.getChildCount() > 0) {
                    View view = mRecyclerView.getChildAt(0);
                    childWidth = view == null ? childWidth : view.getWidth();
                }
                // Header count follows mGroupNumber, not the size of mSeatList, so the two can
                // differ if the server list is longer or shorter.
                for (int i = 1; i <= mGroupNumber; i++) {
                    RelativeLayout relativeLayout = new RelativeLayout(ClassSeatChartActivity.this);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params2.width = childWidth;
                    mLlGroup.addView(relativeLayout, params2);

                    TextView tv = new TextView(ClassSeatChartActivity.this);
                    StringBuffer sb = new StringBuffer();
                    sb.append("第").append(ChineseChangeToNumber.getInstance().numberToChinese(i)).append("组");
                    tv.setText(sb.toString());
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(15);
                    tv.setMaxLines(1);
                    tv.setPadding(20, 5, 20, 5);
                    tv.setBackgroundResource(R.drawable.class_seat_group_title_bg);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    relativeLayout.addView(tv, params);
                }

                // Descending order puts the highest row at the top, matching how rows are assigned
                // to seats above.
                for (int i = mRowNumber; i > 0; i--) {
                    // 添加行号
                    TextView tv = new TextView(ClassSeatChartActivity.this);
                    tv.setText(String.valueOf(i));
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(15);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params2.gravity = Gravity.CENTER;
                    // Each label gets an equal share of the list height, for example 700 / 7 =
                    // 100px; the integer division drops any remainder.
                    params2.height = mRecyclerView.getHeight() / mRowNumber;
                    tv.setLayoutParams(params2);
                    mLlRowNumber.addView(tv);
                }
            }
        });
    }
}
