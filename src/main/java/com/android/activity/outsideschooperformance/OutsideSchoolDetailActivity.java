/*
 * Shows a student's outside-school performance detail as a scrollable row of category tabs above a
 * view pager, with one OutsideDetailFragment per tab. The student id, date range, share flag and
 * initially selected type come from the launching intent, and doRequest uses them to fetch a count
 * for each category. When the counts arrive, setNavigate builds the tabs: "all" always comes
 * first, followed by each category whose count is nonzero. Tab clicks and page swipes keep the tab
 * highlight, curFragmentType and the horizontal scroll position in step. When listType is 1, the
 * header button opens a filter screen; its result is only stored in fields, because each fragment
 * got its request parameters once, when setNavigate built it.
 */
package com.android.activity.outsideschooperformance;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.outsideschooperformance.bean.OutsidePerformanceType;
import com.android.activity.outsideschooperformance.bean.OutsidePerformanceTypeBean;
import com.android.activity.outsideschooperformance.fragment.OutsideDetailFragment;
import com.android.http.request.OutsidePerfermanceTypeNumberReq;
import com.android.util.LogUtil;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.NewsNavigateInfo;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生校外绩效与排行榜的详情页
 * 
 */
public class OutsideSchoolDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * One fragment per tab, in the same order as titleVies and items, so a single index addresses
     * all three lists.
     */
    private List<OutsideDetailFragment> newsList = new ArrayList<>();
    /**
     * The label TextView of each tab; the highlight loops walk this list to clear the old
     * selection.
     */
    private List<TextView> titleVies = new ArrayList<>();
    /**
     * Category entries for the tabs; index 0 is always "all" with id "0", and the ids of the other
     * entries need not equal their positions.
     */
    private List<NewsNavigateInfo> items = new ArrayList<>();
    private MyViewPager viewPager;

    private LinearLayout bigLinear;
    /**
     * Position of the tab whose id equals initType; it stays 0 when no tab matches.
     */
    private int initPosition = 0;
    /**
     * Pixels subtracted from a tab's left edge when scrolling, so the selected tab is not flush
     * with the left edge of the scroll view.
     */
    private int scrollOffset = 60;
    private HorizontalScrollView scrollView;
    /**
     * Last scroll target, kept so that scrollToChild skips a scrollTo call when the target has not
     * changed.
     */
    private int lastScrollX = 0;
    private EduBar eb;

    private int initType;// 初始选中的类型
    private String studentId; //学生的编号
    /**
     * Only the value 1 shows the filter button; any other value hides it.
     */
    private int listType; //列表类型，1时显示筛选按钮
    private String startTime;
    private String stopTime;
    private String curFragmentType = "0";//当前选中页的类型id，0为全部

    private boolean filterSuccess = false;// 校外绩效是否过滤了时间成功
    private String isShare;//是否共享
    /**
     * Tab titles indexed by category id 0 to 6, so the string array needs at least seven entries.
     */
    private String[] types;

    /**
     * Keyword returned by the filter screen and sent back to it the next time it opens.
     */
    private String key; //搜索返回的关键字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outside_school_detail);
        // The header bar has to exist before initView, because initView sets the visibility and
        // label of its complete button.
        eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        eb.setTitle(getString(R.string.performance_detail_label));
        initView();
        doRequest();
        setListener();
    }

    private void setListener() {
        // The button is visible only when listType is 1, so this listener can only fire in that
        // mode.
        eb.mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent historyIntent = new Intent(OutsideSchoolDetailActivity.this, FilterTimeActivity.class);
                if (!TextUtils.isEmpty(startTime)) {
                    historyIntent.putExtra("start_time", startTime);
                    historyIntent.putExtra("stop_time", stopTime);
                }
                historyIntent.putExtra("isShare",isShare);
                historyIntent.putExtra("key",key);
                historyIntent.putExtra("need_to_search_stuname", false);
                historyIntent.putExtra("showGradeClassFilter",false);
                historyIntent.putExtra("showIsShare",true);
                historyIntent.putExtra("need_to_search_key",true);
                // The same 1002 value is what onActivityResult expects as the result code.
                startActivityForResult(historyIntent, 1002);
            }
        });


    }
    private void initView() {
        types = getResources().getStringArray(R.array.performance_type_title);

        initType = getIntent().getIntExtra("typeId", 0);
        listType = getIntent().getIntExtra("listType", 0);
        studentId = getIntent().getStringExtra("studentId");
        startTime = getIntent().getStringExtra("startDate");
        stopTime = getIntent().getStringExtra("endDate");
        isShare = getIntent().getStringExtra("isShare");

        viewPager = (MyViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(this);
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
        // Any listType other than 1 hides the filter button entirely.
        if(listType==1){
            eb.mComplete.setVisibility(View.VISIBLE);
            eb.mComplete.setText(R.string.filter_label);
        }else{
            eb.mComplete.setVisibility(View.GONE);
        }
    }

    private void doRequest() {
        OutsidePerfermanceTypeNumberReq req = new OutsidePerfermanceTypeNumberReq();
        req.studentId = studentId;
        req.startDate = startTime;
        req.endDate = stopTime;
        req.shared = isShare;
        // The request parameters are filled in before the request is signed.
        SignGetter.setSign(req);
        new DoNetWork(this, mHttpConfig, OutsidePerformanceTypeBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object msg) {
                if (success) {
                    try {
                        // Cleared first, so the response replaces any earlier entries instead of
                        // appending to them.
                        items.clear();
                        OutsidePerformanceType outsidePerformanceType = ((OutsidePerformanceTypeBean) msg).getResult();
                        // A null result builds no tabs and leaves the pager empty.
                        if (outsidePerformanceType != null) {
                            // The "all" tab gets no number, and setNavigate never draws a badge
                            // for index 0.
                            NewsNavigateInfo info0 = new NewsNavigateInfo();//全部
                            info0.setId("0");
                            info0.setCatname(types[0]);
                            items.add(info0);
                            // Categories with a count of zero are left out, but the rest keep
                            // fixed ids; for example, with de = 0 and zhi = 3 the items are [id 0
                            // "all", id 2], and position 1 carries id "2".
                            if (outsidePerformanceType.getDe() != 0) {
                                NewsNavigateInfo info1 = new NewsNavigateInfo();//德
                                info1.setId("1");
                                info1.setCatname(types[1]);
                                info1.setNumber(outsidePerformanceType.getDe());
                                items.add(info1);
                            }
                            if (outsidePerformanceType.getZhi() != 0) {
                                NewsNavigateInfo info2 = new NewsNavigateInfo();//智
                                info2.setId("2");
                                info2.setCatname(types[2]);
                                info2.setNumber(outsidePerformanceType.getZhi());
                                items.add(info2);
                            }
                            if (outsidePerformanceType.getTi() != 0) {
                                NewsNavigateInfo info3 = new NewsNavigateInfo();//体
                                info3.setId("3");
                                info3.setCatname(types[3]);
                                info3.setNumber(outsidePerformanceType.getTi());
                                items.add(info3);
                            }
                            if (outsidePerformanceType.getMei() != 0) {
                                NewsNavigateInfo info4 = new NewsNavigateInfo();//美
                                info4.setId("4");
                                info4.setCatname(types[4]);
                                info4.setNumber(outsidePerformanceType.getMei());
                                items.add(info4);
                            }
                            if (outsidePerformanceType.getRao() != 0) {
                                NewsNavigateInfo info5 = new NewsNavigateInfo();//劳
                                info5.setId("5");
                                info5.setCatname(types[5]);
                                info5.setNumber(outsidePerformanceType.getRao());
                                items.add(info5);
                            }
                            if (outsidePerformanceType.getQita() != 0) {
                                NewsNavigateInfo info6 = new NewsNavigateInfo();//其他
                                info6.setId("6");
                                info6.setCatname(types[6]);
                                info6.setNumber(outsidePerformanceType.getQita());
                                items.add(info6);
                            }
                            // Runs only after every category has been added; an exception earlier
                            // in the block is logged below and no tabs are built.
                            setNavigate(items);
                        }
                    } catch (Exception e) {
                        LogUtil.error(getClass(), e.toString());
                    }
                }
            }
        }).request(true, getString(R.string.loading));
    }

    private void setNavigate(List<NewsNavigateInfo> items) {
        // With no items the method returns before touching the layout, so the pager keeps no
        // adapter.
        if (items == null || items.size() == 0) {
            return;
        }
        bigLinear = (LinearLayout) findViewById(R.id.radioParent);
        int size = items.size();
        // Each pass builds one tab (a FrameLayout holding a label and, except for the first tab, a
        // count badge pinned to its top right) together with its fragment.
        for (int i = 0; i < size; i++) {
            /**------------每个文字背景------------*/
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelOffset(R.dimen.outside_performance_title_bg_size),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            /**------------文字------------*/
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    getResources().getDimensionPixelOffset(R.dimen.outside_performance_title_text_size),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            /**------------数字个数背景------------*/
            FrameLayout.LayoutParams paramsCount = new FrameLayout.LayoutParams(
                    getResources().getDimensionPixelOffset(R.dimen.outside_performance_title_count_size),
                    getResources().getDimensionPixelOffset(R.dimen.outside_performance_title_count_size));
            /**------------外面布局------------*/
            FrameLayout mLayout = new FrameLayout(this);
            final NewsNavigateInfo info = items.get(i);
            TextView textView = new TextView(this);
            textView.setBackgroundResource(R.drawable.tab_blue_white_select);
            textView.setText(info.getCatname());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.outside_performance_title_font_size));
            // The padding and margins here are raw pixels, not dimension resources.
            textView.setPadding(0, 10, 0, 10);
            textView.setGravity(Gravity.CENTER);
            params.topMargin = 8;
            // The label is added first so that it is child 0 of the frame, which is what
            // onclickTabListener reads back.
            mLayout.addView(textView, params);
            // Index 0 is the "all" tab, which has no count to show.
            if (i != 0) {
                TextView textCount = new TextView(this);
                textCount.setBackgroundResource(R.drawable.msg_background);
                textCount.setText(info.getNumber() + "");
                textCount.setGravity(Gravity.CENTER);
                textCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.outside_performance_title_count_font_size));
                textCount.setTextColor(getResources().getColor(R.color.white));
                paramsCount.gravity = Gravity.RIGHT;
                mLayout.addView(textCount, paramsCount);
            }

            linearParams.leftMargin = 8;
            linearParams.rightMargin = 8;
            bigLinear.addView(mLayout, linearParams);
            titleVies.add(textView);
            // Matches on the category id, not on the position; for example, initType 2 with items
            // [0, 2] gives initPosition 1. If the requested category was left out because its
            // count was zero, no label is highlighted here.
            if (Integer.valueOf(info.getId()) == initType) {
                initPosition = i;
                textView.setSelected(true);
                textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                textView.setSelected(false);
                textView.setTextColor(getResources()
                        .getColor(R.color.tab_blue));
            }
            // The listener keeps the position in the list, which matches the pager index because
            // fragments are added in the same order.
            mLayout.setOnClickListener(new onclickTabListener(i));
            OutsideDetailFragment mOutsideDetailFragment;
            mOutsideDetailFragment = new OutsideDetailFragment();
            mOutsideDetailFragment.setInfo(items.get(i));
            // Each fragment receives the filter values that are current now; later filter results
            // stored in this activity are not pushed to it.
            mOutsideDetailFragment.setReq(studentId, listType,startTime,stopTime,isShare);
            newsList.add(mOutsideDetailFragment);
        }
        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), newsList);
        viewPager.setAdapter(mAdapter);
        // Opens the pager on the tab that matched initType, or on the first tab if none matched.
        viewPager.setCurrentItem(initPosition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { super.onActivityResult(requestCode, resultCode, data);
        if(data!=null) {
            // Only result code 1002 is handled; the stored values are used the next time the
            // filter screen opens, and the tabs and counts are not fetched again.
            if (resultCode == 1002) {
                setTime(true, data.getStringExtra("start_time"), data.getStringExtra("stop_time"));
                setIsShare(data.getStringExtra("isShare"));
                setKey(data.getStringExtra("key"));
                setFilterSuccess(true);
            }
        }
    }

    class onclickTabListener implements View.OnClickListener {
        private int position;

        public onclickTabListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clears every highlight, then highlights child 0 of the clicked frame, which is its
            // label TextView.
            for (int i = 0; i < titleVies.size(); i++) {
                titleVies.get(i).setSelected(false);
                titleVies.get(i).setTextColor(getResources().getColor(R.color.tab_blue));
            }
            FrameLayout layout = (FrameLayout) v;
            layout.getChildAt(0).setSelected(true);
            ((TextView) layout.getChildAt(0)).setTextColor(getResources()
                    .getColor(R.color.white));
            // If this changes the page, onPageSelected runs, repeats the highlight and also
            // updates curFragmentType and the scroll position.
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Serves the fragments that setNavigate built in advance, by position; it creates none itself.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        List<OutsideDetailFragment> fragmentList;

        public MyFragmentPagerAdapter(FragmentManager fm, List<OutsideDetailFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Resets all labels to the unselected color before highlighting the one at the new
        // position.
        for (int i = 0; i < titleVies.size(); i++) {
            titleVies.get(i).setSelected(false);
            titleVies.get(i).setTextColor(getResources().getColor(R.color.tab_blue));
        }
        titleVies.get(position).setTextColor(getResources().getColor(R.color.white));
        titleVies.get(position).setSelected(true);
        // Stores the category id of the page, not its index; for example, page 1 of [0, 2] sets
        // "2".
        setCurFragmentType(items.get(position).getId());
        scrollToChild(position, 0);
    }

    private void scrollToChild(int position, int offset) {
        // The target is the tab's left edge plus offset, minus scrollOffset for any tab except the
        // first at offset 0. For example, a tab at left 300 with offset 0 and position 2 scrolls
        // to 240, while position 0 scrolls to its own left edge.
        int newScrollX = bigLinear.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        // Skips the scroll when the target equals the previous one.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollView.scrollTo(newScrollX, 0);
        }
    }

    public String getCurFragmentType() { return curFragmentType; }

    public void setCurFragmentType(String curFragmentType) { this.curFragmentType = curFragmentType; }

    /**
     * Stores the filter flag and the new range together; the existing fragments keep the range
     * they were given in setNavigate.
     */
    public void setTime(boolean state, String startTime, String stopTime) {
        this.filterSuccess = state;
        this.startTime = startTime;
        this.stopTime = stopTime;
    }
    public void setFilterSuccess(boolean filterSuccess) {
        this.filterSuccess = filterSuccess;
    }

    public boolean isFilterSuccess() {
        return filterSuccess;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public String getIsShare() { return isShare; }

    public void setIsShare(String isShare) { this.isShare = isShare; }

    public String getKey() { return key; }

    public void setKey(String key) { this.key = key; }
}
