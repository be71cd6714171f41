/*
 * Hosts two tabs, a rank list and an outside-school performance view, by swapping one of two
 * fragment instances into a single container and tracking the visible tab in currentFragment. The
 * header search icon opens a different filter screen depending on that tab, and onActivityResult
 * stores what comes back (grade, class, time range, share flag) in fields. Public getters and
 * setters expose this filter state to other code. onCreate has to call initView before anything
 * else, because the tab listeners and the tab switch both use the views and the fragment manager
 * it creates.
 */
package com.android.activity.outsideschooperformance;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.StudentRangePickActivity;
import com.android.activity.outsideschooperformance.fragment.OutsideSchoolFragment;
import com.android.activity.outsideschooperformance.fragment.RankFragment;
import com.velsavo.android.R;

/**
 * 校外绩效
 */
public class OutsideSchoolActivity extends BaseActivity {
    /**
     * Passed as the request code when the rank tab opens the student range picker.
     */
    public static final int REQUESTCODE_RANK=1001;//区分别的Activity返回的时候
    /**
     * Sent as the request code when the performance tab opens the time filter, and also the result
     * code that onActivityResult matches for a performance filter result.
     */
    public static final int REQUESTCODE_PERFORMANCE=1002;//区分别的Activity返回的时候
    /**
     * 1 while the rank tab is shown and 2 while the performance tab is shown; the search icon's
     * click handler branches on this value.
     */
    private int currentFragment = 1; // 用来区分当前选项页
    private TextView mTabLeft; // 排行榜
    private TextView mTabRight; // 校外绩效
    private FragmentManager fmmManager;// 进行fragment操作
    private RankFragment rankFragment; // 排行榜Fragment
    private OutsideSchoolFragment outsideSchoolFragment; // 校外绩效Fragment
    private ImageView serach;
    private ImageButton back;
    /**
     * Set to true by onActivityResult when a rank filter result comes back.
     */
    private boolean filterRankSuccess = false;// 是否过滤了排行榜
    private String gradeId;//年纪区分
    private String classId; //班级区分
    
    private String curFragmentType = "1";
    private String startTime;
    private String stopTime;
    private String isShare;//是否共享
    /**
     * Written by setTime, which onActivityResult calls with true once a performance filter result
     * arrives.
     */
    private boolean filterSuccess = false;// 校外绩效是否过滤了时间成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outside_school);
        // Runs first, because selectPro, selectRankList and setListener all dereference the views
        // and the fragment manager assigned here.
        initView();
        selectPro();
        // Opens on the rank tab, marking the left tab as selected and setting currentFragment to
        // 1.
        selectRankList();
        setListener();
    }

    /**
     * initView控件初始化，以及数据初始化
     */
    private void initView() {
        mTabLeft = (TextView) findViewById(R.id.tab_left);
        mTabRight = (TextView) findViewById(R.id.tab_right);
        serach = (ImageView) findViewById(R.id.iv_header_search);
        back = (ImageButton) findViewById(R.id.ib_header_backs);
        fmmManager = getSupportFragmentManager();
        // Both fragments are created once and reused, so every tab switch puts the same instance
        // back into the container.
        rankFragment = new RankFragment();
        outsideSchoolFragment = new OutsideSchoolFragment();
        fmmManager.beginTransaction()
                .replace(R.id.ll_outside_performance_parent, rankFragment)
                .commit();

    }

    private void setListener() {
        back.setOnClickListener(new Back());
        serach.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The rank tab opens the student range picker; every other tab opens the time
                // filter with grade/class and share options turned on.
                if (currentFragment == 1) {
                    Intent historyIntent = new Intent(OutsideSchoolActivity.this, StudentRangePickActivity.class);
                    historyIntent.putExtra("need_to_search_stuname", false);
                    startActivityForResult(historyIntent, REQUESTCODE_RANK);
                }else{
                    Intent historyIntent = new Intent(OutsideSchoolActivity.this, FilterTimeActivity.class);
                    // Times are passed only when a start time exists, so the filter screen can
                    // prefill a range chosen earlier; the stop time is sent along with it.
                    if (!TextUtils.isEmpty(startTime)) {
                        historyIntent.putExtra("start_time", startTime);
                        historyIntent.putExtra("stop_time", stopTime);
                    }
                    // Always sent, and still null until a performance filter result has set it.
                    historyIntent.putExtra("isShare", isShare);
                    historyIntent.putExtra("need_to_search_stuname", false);
                    historyIntent.putExtra("showGradeClassFilter",true);
                    historyIntent.putExtra("showIsShare",true);
                    startActivityForResult(historyIntent, REQUESTCODE_PERFORMANCE);
                }
            }
        });

    }

    class Back implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            OutsideSchoolActivity.this.finish();
        }
    }
    /**
     * selectPro点击按钮事件
     */

    private void selectPro() {
        mTabLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRankList();

            }
        });
        mTabRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOutsidePerfermance();

            }
        });
    }

    /**
     * selectRankList 排行榜方法
     */

    private void selectRankList() {
        // Updates the tab state first so the search icon picks the rank filter from now on.
        currentFragment = 1;
        mTabLeft.setSelected(true);
        mTabRight.setSelected(false);
        fmmManager.beginTransaction()
                .replace(R.id.ll_outside_performance_parent, rankFragment)
                .commit();
    }

    /**
     * selectOutsidePerfermance 校外绩效方法
     */

    private void selectOutsidePerfermance() {
        // Value 2 sends later search clicks to the time filter branch.
        currentFragment = 2;
        mTabLeft.setSelected(false);
        mTabRight.setSelected(true);
        fmmManager
                .beginTransaction()
                .replace(R.id.ll_outside_performance_parent,
                        outsideSchoolFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen gives null data, and the stored filter state stays as it was.
        if(data!=null) {
            // This compares the result code, not the request code, so the filter screen has to
            // return REQUESTCODE_PERFORMANCE as its result.
            if (resultCode == REQUESTCODE_PERFORMANCE) {//校外绩效
                setTime(true, data.getStringExtra("start_time"), data.getStringExtra("stop_time"));
                setGradeId(data.getStringExtra("gradeId"));
                setClassId(data.getStringExtra("classId"));
                setIsShare(data.getStringExtra("isShare"));
            } else if (resultCode == 12306) {//排行榜
                setFilterRankSuccess(true); //是否过滤成功
                setGradeId(data.getStringExtra("gradeid"));//年纪id
                setClassId(data.getStringExtra("classid")); //班级id
            }
        }
    }
    public boolean isFilterRankSuccess() {
        return filterRankSuccess;
    }

    public void setFilterRankSuccess(boolean filterRankSuccess) {
        this.filterRankSuccess = filterRankSuccess;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCurFragmentType() { return curFragmentType; }

    public void setCurFragmentType(String curFragmentType) { this.curFragmentType = curFragmentType; }
    /**
     * Stores the filter flag and both ends of the time range together, so a new result replaces
     * the old range as a whole.
     */
    public void setTime(boolean state, String startTime, String stopTime) {
        this.filterSuccess = state;
        this.startTime = startTime;
        this.stopTime = stopTime;
    }
    public void setFilterSuccess(boolean filterSuccess) {
        this.filterSuccess = filterSuccess;
    }

    public void setStopTime(String stopTime) {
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

}
