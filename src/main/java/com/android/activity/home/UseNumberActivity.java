/*
 * Shows two lists of attendance records passed in by the caller, normal and unusual, behind a
 * two-segment switch. init reads the views and the Intent extras "mNormallist", "mUnusuallist" and
 * "use". It opens the normal list when "use" is "isuse" and the unusual list otherwise. Tapping a
 * segment label switches lists: both labels are restyled, one container is shown and the other
 * hidden, and that list's adapter is bound. The activity also serves as the wheel listener for the
 * shared ShowBottomMenu picker.
 */
package com.android.activity.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.adapter.UseNumberListAdapter;
import com.android.bean.GetChangeCourseNoticeBean;
import com.android.model.AttendanceUseInfo;
import com.android.widgets.ShowBottomMenu;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.widget.OnWheelChangedListener;
import com.velsavo.jujianglibs.widget.WheelView;

import java.util.ArrayList;

/**
 * 说明: 使用号码
 */
public class UseNumberActivity extends BaseActivity implements OnWheelChangedListener {
    private ImageButton back;
    public LinearLayout ll_use_number;
    public LinearLayout ll_nouse_number;
    public TextView textView1;
    public TextView textView2;
    public View course_parentid;
    public TextView myClassNames;
    protected String[] mnumber;
    public GetChangeCourseNoticeBean getchangecoursenoticeBean;

    /**
     * Deserialized from the Intent extras in init and never replaced afterwards.
     */
    private ArrayList<AttendanceUseInfo> mNormal, mUnusual;
    public ListView lv_use_number, lv_nouse_number;
    /**
     * Each list has its own adapter, so switching segments never overwrites the other list's data.
     */
    private UseNumberListAdapter mNormalListAdapter, mUnusualListAdapter;


    private String muse = null;

    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.use_number_activity);
        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // init must run first, because onClick and selectPro attach listeners to views that init
        // looks up.
        init();
        onClick();
        selectPro();
    }

    private void selectPro() {
        //正常
        textView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setNormalList();
            }
        });
        //异常
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUnusualList();
            }
        });
    }

    /**
     * 正常列表
     */
    private void setNormalList() {
        // Only the chosen label stays focusable and takes focus; the other is made unfocusable.
        textView2.setFocusable(false);
        textView1.setFocusable(true);
        textView1.requestFocus();
        textView1.setTextColor(getResources().getColor(R.color.normal_blue));
        textView2.setTextColor(getResources().getColor(R.color.black));
        textView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.homeworkselect));
        textView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.seg_right1));
        ll_use_number.setVisibility(View.VISIBLE);
        ll_nouse_number.setVisibility(View.GONE);
        // The list is set again on every switch, then rebound to its ListView.
        mNormalListAdapter.setList(mNormal);
        mNormalListAdapter.notifyDataSetChanged();
        lv_use_number.setAdapter(mNormalListAdapter);
    }

    /**
     * 异常列表
     */
    private void setUnusualList() {
        // Same steps as setNormalList with the roles swapped. The right segment gets the selected
        // drawable and the left one the plain drawable.
        textView1.setFocusable(false);
        textView2.setFocusable(true);
        textView2.requestFocus();
        textView2.setTextColor(getResources().getColor(R.color.normal_blue));
        textView1.setTextColor(getResources().getColor(R.color.black));
        textView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.seg_left1));
        textView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.homeworkselect1));
        ll_nouse_number.setVisibility(View.VISIBLE);
        ll_use_number.setVisibility(View.GONE);
        mUnusualListAdapter.setList(mUnusual);
        mUnusualListAdapter.notifyDataSetChanged();
        lv_nouse_number.setAdapter(mUnusualListAdapter);

    }

    private void init() {
        back = (ImageButton) findViewById(R.id.use_number_header_backs);
        textView1 = (TextView) findViewById(R.id.use_number_segLefts);
        textView2 = (TextView) findViewById(R.id.use_number_segRights);
        ll_use_number = (LinearLayout) findViewById(R.id.ll_use_number);
        ll_nouse_number = (LinearLayout) findViewById(R.id.ll_nouse_number);
        lv_use_number = (ListView) findViewById(R.id.use_number_listview);
        lv_nouse_number = (ListView) findViewById(R.id.nouse_number_listview);

        // Both adapters are created before the list choice below, since both set methods use them.
        mNormalListAdapter = new UseNumberListAdapter(UseNumberActivity.this);
        mUnusualListAdapter = new UseNumberListAdapter(UseNumberActivity.this);


        muse = getIntent().getStringExtra("use");
        mNormal = (ArrayList<AttendanceUseInfo>) getIntent().getSerializableExtra("mNormallist");
        mUnusual = (ArrayList<AttendanceUseInfo>) getIntent().getSerializableExtra("mUnusuallist");

        // The "use" extra must be present, since equals is called on it. Any value other than
        // exactly "isuse" opens the unusual list.
        if (muse.equals("isuse")) {

            setNormalList();
        } else {

            setUnusualList();
        }

    }

    /**
     * 头部的返回监听方法
     */
    private void onClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Wheels are matched by identity against ShowBottomMenu's static wheels. A province change
        // refreshes the cities, and a city change refreshes the areas. A district change takes the
        // name at newValue from the current city's array, then looks up its zip code. A department
        // change calls upData.
        if (wheel == ShowBottomMenu.mViewProvince) {
            ShowBottomMenu.updateCities(this);
        } else if (wheel == ShowBottomMenu.mViewCity) {
            ShowBottomMenu.updateAreas(this);
        } else if (wheel == ShowBottomMenu.mViewDistrict) {
            ShowBottomMenu.mCurrentDistrictName = ShowBottomMenu.mDistrictDatasMap.get(ShowBottomMenu.mCurrentCityName)[newValue];
            ShowBottomMenu.mCurrentZipCode = ShowBottomMenu.mZipcodeDatasMap.get(ShowBottomMenu.mCurrentDistrictName);
        } else if (wheel == ShowBottomMenu.mViewDeparment) {
            ShowBottomMenu.upData();
        }
    }
}
