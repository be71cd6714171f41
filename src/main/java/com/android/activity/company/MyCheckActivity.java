/*
 * Shows the user's attendance as a day, month or year list, fetched from the server into one
 * ListView. A single request object is shared by all three fetches: each button handler sets its
 * type and date and then calls the matching fetch. That fetch's callback replaces the list adapter
 * with one built from the response. The activity opens on today's day view. The year and month
 * buttons open a date picker and switch view only when a value is picked; clickTag holds which
 * button should appear checked, and setGroupClick applies it to the radio group.
 */
package com.android.activity.company;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.company.adapter.MycheckDayAdapter;
import com.android.activity.company.adapter.MycheckMonthAdapter;
import com.android.activity.company.adapter.MycheckYearAdapter;
import com.android.activity.company.bean.MycheckDayBean;
import com.android.activity.company.bean.MycheckMonthBean;
import com.android.activity.company.bean.MycheckYearBean;
import com.android.activity.company.http.MycheckReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

//我的考勤
public class MyCheckActivity extends BaseActivity {

    private RadioGroup companyChecktypeDateGroup;
    private LinearLayout companyCheckBg;
    private TextView companyMycheckDate;
    private RadioButton companyChecktypeYear,companyChecktypeMonth,companyChecktypeDay;
    private ListView companyMycheckList;

    /**
     * Today's date as yyyy-MM-dd, set once in initView, and both pickers open at it. The day
     * button's handler formats its own local copy, so this field keeps the date from when the
     * activity was created.
     */
    private String nowdate;

    /**
     * Shared by every fetch, since each passes this same object, so type and date must be set
     * before calling getDayData, getMonthData or getYearData.
     */
    private MycheckReq req = new MycheckReq();


    /**
     * Starts at 3 to match the day view loaded in initView; setGroupClick reads it to decide which
     * button to check.
     */
    private int clickTag = 3;// 1:年、2、月、3、日

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_check);

        new EduBar(EduBar.HEADER_STYLE_BACK_TITLE,MyCheckActivity.this).setTitle("我的考勤");
        initView();

        initListener();
    }

    private void initView() {
        companyChecktypeDateGroup = (RadioGroup) findViewById(R.id.company_checktype_date_group);
        companyCheckBg = (LinearLayout) findViewById(R.id.company_check_bg);
        companyMycheckDate = (TextView) findViewById(R.id.company_mycheck_date);
        companyChecktypeYear = (RadioButton) findViewById(R.id.company_checktype_year);
        companyChecktypeMonth = (RadioButton) findViewById(R.id.company_checktype_month);
        companyChecktypeDay = (RadioButton) findViewById(R.id.company_checktype_day);
        companyMycheckList = (ListView) findViewById(R.id.company_mycheck_list);

        // The list opens on today: the label, req.date and the day fetch all use the same
        // formatted string, and type 3 matches clickTag's initial value.
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        nowdate = sdf.format(time);
        companyMycheckDate.setText(nowdate);

        req.type = 3;
        req.date = nowdate;

        getDayData();
    }

    private void initListener() {
        companyChecktypeYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a radio button checks it; applying the current clickTag again undoes
                // that, so the previous view stays marked if the picker is closed without a
                // choice.
                setGroupClick();
                DatePick datePick = new DatePick(MyCheckActivity.this, new DatePick.OnDateTimeSelect() {
                    @Override
                    public void OnDateTimeSelect(String value) {
                        // Only a confirmed pick moves the checked button to year.
                        clickTag = 1;
                        setGroupClick();

                        // The year picker hides month, day and time, so the value carries only a
                        // year with its 年 suffix; stripping it leaves the bare year digits, which
                        // are sent as req.date.
                        value = value.replace("年","");
                        companyMycheckDate.setText(value);

                        req.type = 1;
                        req.date = value;

                        getYearData();
                    }
                });
                datePick.setTimeEnable(false);
                datePick.setMonthEnable(false);
                datePick.setDayEnable(false);
                datePick.show(companyCheckBg);
                datePick.setDateTime(nowdate,null);
            }
        });

        companyChecktypeMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGroupClick();

                DatePick datePick = new DatePick(MyCheckActivity.this, new DatePick.OnDateTimeSelect() {
                    @Override
                    public void OnDateTimeSelect(String value) {
                        clickTag = 2;
                        setGroupClick();


                        // A value in the form YYYY年MM月 becomes YYYY-MM: 年 turns into a dash and 月
                        // is dropped.
                        value = value.replace("年","-").replace("月","");
                        companyMycheckDate.setText(value);

                        req.type = 2;
                        req.date = value;

                        getMonthData();
                    }
                });
                datePick.setTimeEnable(false);
                datePick.setDayEnable(false);
                datePick.show(companyCheckBg);
                datePick.setDateTime(nowdate,null);
            }
        });

        companyChecktypeDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No picker here: the day view always returns to today, so clickTag and the
                // checked button change at once.
                clickTag = 3;
                setGroupClick();

                {
                    long time = System.currentTimeMillis();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    String nowdate = sdf.format(time);

                    companyMycheckDate.setText(nowdate);

                    req.type = 3;
                    req.date = nowdate;

                    getDayData();
                }

            }
        });
    }

    /**
     * On failure the callback does nothing, so the list keeps the previous view's adapter and
     * rows.
     */
    private void getYearData() {
        new DoNetWork(this, mHttpConfig, MycheckYearBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object object) {
                if(success){
                    ArrayList<MycheckYearBean.MycheckYearBeanResult> list = ((MycheckYearBean) object).getResult();
                    MycheckYearAdapter adapter = new MycheckYearAdapter(MyCheckActivity.this,list);
                    companyMycheckList.setAdapter(adapter);

                }
            }
        }).request(true);
    }

    private void getMonthData() {
        new DoNetWork(this, mHttpConfig, MycheckMonthBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object object) {
                if(success){
                    ArrayList<MycheckMonthBean.MycheckMonthBeanResult> list = ((MycheckMonthBean) object).getResult();
                    MycheckMonthAdapter adapter = new MycheckMonthAdapter(MyCheckActivity.this,list);
                    companyMycheckList.setAdapter(adapter);
                }
            }
        }).request(true);

    }

    private void getDayData() {
        new DoNetWork(this, mHttpConfig, MycheckDayBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object object) {
                if(success){
                    // The day response nests its rows one level deeper than the month and year
                    // responses, under result.list.
                    ArrayList<MycheckDayBean.MycheckDayBeanResult.MycheckDayBeanResultList> list = ((MycheckDayBean) object).getResult().getList();
                    MycheckDayAdapter adapter = new MycheckDayAdapter(MyCheckActivity.this,list);
                    companyMycheckList.setAdapter(adapter);
                }
            }
        }).request(true);

    }

    /**
     * Clears the group, then checks the button for clickTag; a value other than 1, 2 or 3 leaves
     * no button checked.
     */
    private void setGroupClick() {
        companyChecktypeDateGroup.clearCheck();
        switch (clickTag){
            case 1:
                companyChecktypeDateGroup.check(R.id.company_checktype_year);
                break;
            case 2:
                companyChecktypeDateGroup.check(R.id.company_checktype_month);
                break;
            case 3:
                companyChecktypeDateGroup.check(R.id.company_checktype_day);
                break;
        }
    }
}
