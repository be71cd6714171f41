/*
 * Drives the principal's tab. It binds a date label, a greeting pair and a view pager, then fills
 * the pager with four child pages whose titles feed a triangle indicator. On every resume it
 * rewrites the date and fetches the greeting from the server. initBaseData uses the pager and
 * indicator found in initBaseView, so view binding has to happen first. The greeting text is held
 * in focus: its focus listener takes focus back whenever it is lost, and a successful reply
 * requests focus again.
 */
package com.android.activity.home.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.activity.principal.model.PrincipalGreeting;
import com.android.activity.principal.model.PrincipalGreetingBean;
import com.android.activity.principal.ui.StatisticalReportsFragment;
import com.android.activity.principal.ui.StudentAttendanceFragment;
import com.android.activity.principal.ui.TeacherAttendanceFragment;
import com.android.activity.principal.ui.TodayEventsFragment;
import com.android.http.reply.PrincipalGreetingReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.widget.viewpagerindicator.TrianglePagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 校长室tab：问候语、日期和四个页面（PrincipalMainActivity 也显示它）
 */
@ContentViewInject(ContentViewId = R.layout.activity_principal)
public class PrincipalMainFragment extends BaseTabHostFragment {
    private ViewPager mViewpager;
    private TrianglePagerIndicator mViewPagerIndicator;
    private FragmentPagerAdapter mAdapter;
    /**
     * Titles match pages by index, so their order must follow the order in which initBaseData adds
     * the pages.
     */
    private final List<String> mTitles = Arrays.asList("今日事项","教师考勤","学生考勤","统计报表");
    /**
     * The pages are created once, and the adapter hands back these same instances instead of
     * building new ones.
     */
    private final List<Fragment> mPages = new ArrayList<Fragment>();
    private TextView mTvDate;
    private TextView mTvCall; // 称呼
    private TextView mTvHello; // 问候语
    /**
     * Looks up every view this fragment touches; initBaseData and onResume use these fields.
     */
    @Override
    protected void initBaseView() {
        mViewpager = (ViewPager) getView(R.id.id_stickynavlayout_viewpager);
        mViewPagerIndicator = (TrianglePagerIndicator) 
                getView(R.id.id_stickynavlayout_indicator);
        mTvDate = (TextView) getView(R.id.tv_time);
        mTvCall = (TextView) getView(R.id.tv_call_text);
        mTvHello = (TextView) getView(R.id.tv_hello_text);
    }

    /**
     * Builds the four pages and wires the pager to the indicator. It needs the views from
     * initBaseView to be already bound.
     */
    @Override
    protected void initBaseData() {
        mPages.add(new TodayEventsFragment());
        mPages.add(new TeacherAttendanceFragment());
        mPages.add(new StudentAttendanceFragment());
        mPages.add(new StatisticalReportsFragment());
        // Uses the child fragment manager because the pages live inside this fragment, not
        // directly in the activity.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return mPages.size();
            }
            @Override
            public Fragment getItem(int position) {
                return mPages.get(position);
            }
        };
        mViewpager.setAdapter(mAdapter);
        // A limit of 4 covers the three pages next to any selected one, so once created no page is
        // torn down when the user swipes away.
        mViewpager.setOffscreenPageLimit(4);
        mViewPagerIndicator.setTabItemTitles(mTitles);
        // Selects the first page, today's events, on start.
        mViewPagerIndicator.setViewPager(mViewpager, 0);
        
        // Losing focus immediately triggers a new focus request, so the greeting keeps focus.
        mTvHello.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if(!isFocus) {
                    mTvHello.requestFocus();
                }
            }
        });
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, not once, so the label shows the current day when the user comes
        // back after the date changes.
        mTvDate.setText(getDateString());
        requestData();
    }
    
    
    @Override
    public void updateMsgCount() {
    }

    @Override
    public void fetchData() {
    }

    /**
     * 获取问候语
     */
    private void requestData() {
        PrincipalGreetingReq req = new PrincipalGreetingReq();
        new DoNetWork(getActivity(), mHttpConfig, PrincipalGreetingBean.class, 
                req, new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean isSuc, Object obj) {
                        // On failure or a null reply nothing is touched, and the labels keep their
                        // previous text.
                        if(isSuc && obj != null) {
                            try {
                                // A wrong type or a null result from getResult throws inside the
                                // try; the catch shows the data_error toast and leaves the labels
                                // as they were.
                                PrincipalGreetingBean bean = (PrincipalGreetingBean) obj;
                                PrincipalGreeting result = bean.getResult();
                                mTvCall.setText(result.getGreetingHeader());
                                mTvHello.setText(result.getGreeting());
                            }catch(Exception e) {
                                Tools.showToast(R.string.data_error, 
                                        getActivity().getApplicationContext());
                                e.printStackTrace();
                            }
                            // Runs after any successful reply, even when parsing failed in the
                            // catch above.
                            mTvHello.requestFocus();
                        }
                    }
            }).request(false);
    }
    
    /**
     * 获取日期
     * @return xx/xx加星期
     */
    private String getDateString() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added: January gives 0 + 1 = 1.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        String week = DateUtil.getWeekOfDate(c.getTimeInMillis());
        StringBuffer timeBuffer = new StringBuffer();
        // xx/xx
        if(month < 10)timeBuffer.append(0);
        timeBuffer.append(month);
        timeBuffer.append("/");
        if(day < 10) timeBuffer.append(0);
        timeBuffer.append(day);
        timeBuffer.append(week);

        return timeBuffer.toString();
    }
}
