/*
 * Shows a title bar over a ViewPager of ChoosePlaceFragment pages, with a RadioGroup row of dots,
 * one per page. onCreate calls getHeight before initView and initData, so containerH is set before
 * the pager and its fragments are created. initView must run before initData, because initData
 * uses the viewPager and mRadioGroup fields that initView looks up. The activity listens to its
 * own pager and keeps the checked dot in step with the selected page. teacherControl sends the
 * gateway request and, on success, saves the first entry's gateway and a uuid built from the
 * logged-in user id to shared preferences.
 */
package com.android.activity.lamp;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.activity.BaseActivity;
import com.android.adapter.ChoosePlaceAdapter;
import com.android.app.EbmApplication;
import com.android.fragments.ChoosePlaceFragment;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DisplayUtils;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：选择场景主页面
 */
public class ChoosePlaceActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {

    /**
     * Number of pages and of dots. initData and onPageSelected both loop over it, and initData
     * checks index 0, so it must be at least 1.
     */
    private int count = 1;
    /**
     * Dots in page order, filled by initData; dot i stands for pager page i.
     */
    private List<RadioButton> rbLists = new ArrayList<RadioButton>();
    private ChoosePlaceAdapter adapter;
    private ViewPager viewPager;
    private RadioGroup mRadioGroup;
    /**
     * Pixel height left for the pager after the bars and margins are taken off. getHeight sets it
     * during onCreate, and getContainerH exposes it.
     */
    private int containerH = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because a window feature cannot be requested
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_choose_place);
        getHeight();
        initView();
        initData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager_choose_place);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_viewper_circle);
        // Lets onPageSelected move the checked dot when the user swipes.
        viewPager.addOnPageChangeListener(this);
        EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        bar.setTitle(getResources().getString(R.string.lamp_choose_place));
        bar.hideGrayLine();
        bar.setBackgroundColor(getResources().getColor(R.color.Transparents));
        bar.setTitleColor(getResources().getColor(R.color.white));
        bar.setBackButtonRes(R.drawable.back_arrow_white);
    }

    private void teacherControl() {
        ClassLampControlReq req = new ClassLampControlReq();
        // 10 * 1000 ms gives a ten-second connect timeout.
        mHttpConfig.buildConnectTimeout(10 * 1000);
        // Signs the request before it is passed to DoNetWork and sent.
        SignGetter.setSign(req);
        DoNetWork net = new DoNetWork(
                ChoosePlaceActivity.this, mHttpConfig, ClassLampControlBean.class, req,
                new DoNetWork.MsgCallback() {

                    @Override
                    public void onResult(boolean success, Object result) {
                        // On failure nothing is written, so any gwk and uuid values saved earlier
                        // stay as they are.
                        if (success) {
                            ClassLampControlBean bean = (ClassLampControlBean) result;
                            ArrayList<ClassLampControlInfo> list = bean.getResult();
                            // Only the first entry is used; an empty list leaves the stored values
                            // as they are.
                            if (!list.isEmpty()) {
                                // 存储网关值
                                SharedPreUtil.setStringShared("gwk", list.get(0).getDeviceGateway(),
                                        ChoosePlaceActivity.this);
                                //存储老师uuid
                                SharedPreUtil.setStringShared("uuid",StringUtil.getUUid(EbmApplication.getInstance().getLoginInfo().getUserId()),
                                        ChoosePlaceActivity.this);
                            }
                        }

                    }
                });
        net.setDialogEnable(false);
        net.request();

    }

    public void initData() {
        // 下面初始化 viewPager中的小圆点 并在适当的位置给它们赋值
        List<Fragment> listFragment = new ArrayList<Fragment>();

        // One fragment per page; with count at 1 the pager holds a single page.
        for (int i = 0; i < count; i++) {
            listFragment.add(new ChoosePlaceFragment());
        }

        adapter = new ChoosePlaceAdapter(getSupportFragmentManager(),
                listFragment);

        viewPager.setAdapter(adapter);

        // creatRadioButton
        for (int i = 0; i < count; i++) {
            RadioButton rb = null;
            RadioGroup.LayoutParams rbLayoutParams = null;

            // Each dot is a 10 dp square with 2 dp on each side, so it takes 14 dp of width in the
            // row.
            int rbMargin = DisplayUtils.dip2px(this, 2);
            int rbWidth = DisplayUtils.dip2px(this, 10);

            rb = new RadioButton(this);
            // Removes the default radio circle, so only the selector background shows whether the
            // dot is checked.
            rb.setButtonDrawable(null);
            rb.setBackgroundResource(R.drawable.selector_choose_place_bg);
            rbLayoutParams = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            rbLayoutParams.setMargins(rbMargin, 0, rbMargin, 0);
            rbLayoutParams.width = rbWidth;
            rbLayoutParams.height = rbWidth;
            rbLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
                    | Gravity.CENTER_VERTICAL;
            rb.setLayoutParams(rbLayoutParams);
            this.rbLists.add(rb);
            mRadioGroup.addView(rb);
        }
        // Clears every dot, then checks dot 0, because the pager opens on page 0.
        for (int i = 0; i < count; i++) {
            this.rbLists.get(i).setChecked(false);
        }
        this.rbLists.get(0).setChecked(true);
    }


    /**
     * 获得Viewpager的高度
     */
    public void getHeight() {
        int sereenHeight = DisplayUtils.getSereenHeight(this);
        int topH = DisplayUtils.dip2px(this, 50);
        int bottomH = DisplayUtils.dip2px(this, 50);
        int margin = DisplayUtils.dip2px(this, 20) * 2;
        // For example, a 1920 px screen, with dip2px giving 150 for 50 and 60 for 20, yields 1920
        // - 150 - 150 - 120 = 1500.
        setContainerH(sereenHeight - topH - bottomH - margin);
    }

    public void setContainerH(int containerH) {
        this.containerH = containerH;
    }

    public int getContainerH() {
        return containerH;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Checks only the dot whose index equals the new position. This relies on rbLists holding
        // count entries in page order.
        for (int i = 0; i < count; i++) {
            if (i == position)
                this.rbLists.get(i).setChecked(true);
            else
                this.rbLists.get(i).setChecked(false);
        }
    }
}
