/*
 * Lets the user pick a date-time and, optionally, one of the classes they lead, then hands both
 * back to the calling activity as a result. initBaseView reads the semester bounds and a
 * preselected class id from the launching intent and wires the views. initBaseData then fills the
 * history grid from the comma-separated time-of-day cache in shared preferences, sets the time
 * text to the current minute, and builds the class grid. The time text view holds the chosen
 * value: history taps, the date picker and the default all write to it, and commit reads it back.
 */
package com.android.activity.attendance;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.adapter.AccessHistorySearchAdapter;
import com.android.activity.attendance.adapter.ClassAccessAdapter;
import com.android.model.login.ClassListInfo;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.widget.UnScrollGridView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_class_student_access_search)
public class NewClassStudentAccessSearchActivity extends BaseActivity implements View.OnClickListener {

    private ImageView selectTime;
    private TextView tvSelectTime;
    private RelativeLayout rlytTime;
    private UnScrollGridView gvHistory;
    /**
     * Raw comma-separated cache string as read in initBaseData; commit appends the new time of day
     * to this string, not to the list.
     */
    private String time_cache;
    /**
     * Entries shown in the history grid, each a time of day such as 08:30 with no date part.
     */
    private List<String> list;
    private Activity mActivity;
    private String startTime;
    private String endTime;
    /**
     * Starts as the intent's classesid extra and changes only when a different class is tapped, so
     * an untouched grid returns the caller's own id.
     */
    private String classesid;
    /**
     * Holds only the login's classes whose role has leader == 1.
     */
    private List<ClassListInfo> classs;
    private UnScrollGridView gvClass;
    private ClassAccessAdapter mClassAdapter;
    private TextView tvClass;

    @Override
    public void initBaseView() {
        mActivity = this;
        list = new ArrayList<>();
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        classesid = getIntent().getStringExtra("classesid");
        TextView tvCommit = (TextView) this.getView(R.id.tv_commit);
        gvHistory = (UnScrollGridView) this.getView(R.id.gv_history);
        selectTime = (ImageView) this.getView(R.id.select_time);
        rlytTime = (RelativeLayout) this.getView(R.id.rlyt_time);
        tvClass = (TextView) this.getView(R.id.tv_class);
        ImageButton back = (ImageButton) this.getView(R.id.header_back);
        tvSelectTime = (TextView) this.getView(R.id.tv_select_time);
        gvClass = (UnScrollGridView) this.getView(R.id.gv_class);
        rlytTime.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void initBaseData() {
        time_cache = SharedPreUtil.getStringShared("time_cache", mActivity);
        if (time_cache != null && !time_cache.isEmpty()) {
            if (time_cache.contains(",")) {
                String[] split = time_cache.split(",");
                // show at most the first 8 cached times
                int i = split.length > 8 ? 8 : split.length;
                for (int j = 0; j < i; j++) {
                    list.add(split[j]);
                }
            } else {
                list.add(time_cache);
            }
        }
        AccessHistorySearchAdapter historySearchAdapterdapter = new AccessHistorySearchAdapter(mActivity, list);
        gvHistory.setAdapter(historySearchAdapterdapter);
        gvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Object itemAtPosition = gvHistory.getItemAtPosition(position);
                if (itemAtPosition instanceof String) {
                    String s = (String) itemAtPosition;
                    // History items carry only a time of day, so today's date is put in front,
                    // giving the yyyy-MM-dd HH:mm shape that commit splits on the space.
                    String format = DateUtil.getCurrentDate("yyyy-MM-dd") + " " + s;
                    tvSelectTime.setText(format);
                }
            }
        });
        String format = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm");
        tvSelectTime.setText(format);
        getClassList();
    }

    private void getClassList() {
        ArrayList<ClassListInfo> classes = app.getLoginInfo().getClasses();
        classs = new ArrayList<>();
        for (ClassListInfo info : classes) {
            if (info.getRole().getLeader() == 1) {
                classs.add(info);
            }
        }
        // With no led class there is nothing to pick, so the grid and its label are hidden and
        // classesid keeps the intent's value.
        if (classs.size() < 1) {
            gvClass.setVisibility(View.GONE);
            tvClass.setVisibility(View.GONE);
        } else {
            mClassAdapter = new ClassAccessAdapter(mActivity, classs);
            gvClass.setAdapter(mClassAdapter);

            gvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the class that is already selected changes nothing.
                    if (mClassAdapter.getSeclection() != position) {
                        classesid = classs.get(position).getId();
                        mClassAdapter.setSeclection(position);
                    }

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                onBackPressed();
                break;
            case R.id.rlyt_time:
                DatePick datePick = new DatePick(mActivity, new DatePick.OnDateTimeSelect() {
                    @Override
                    public void OnDateTimeSelect(String time) {
                        Logger.e("time = " + time);
                        // The picker reports its time in its own pattern with unit characters;
                        // converting keeps the text in yyyy-MM-dd HH:mm, the pattern commit and
                        // reduceTime parse.
                        tvSelectTime.setText(DateUtil.changeDateFormat(time, "yyyy年MM月dd日HH时mm分", "yyyy-MM-dd HH:mm"));
                    }
                });
                datePick.setTimeEnable(true);
                datePick.setSecondEnable(false);
                datePick.show(selectTime);
                // The picker opens at the text already shown, or at the present minute when that
                // text is empty.
                if (!TextUtils.isEmpty(tvSelectTime.getText().toString())) {
                    datePick.setDateTime(tvSelectTime.getText().toString(), "yyyy-MM-dd HH:mm");
                } else {
                    datePick.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
                }
                break;
            case R.id.tv_commit:
                String trim = tvSelectTime.getText().toString();
                // Splitting yyyy-MM-dd HH:mm on the space puts the date at index 0 and the time of
                // day at index 1, and only index 1 goes into the cache.
                String[] split = trim.split(" ");
                if (split != null) {
                    // remember the chosen time of day in the history cache
                    SharedPreUtil.setStringShared("time_cache", time_cache.isEmpty() ? split[1] : time_cache + "," + split[1], mActivity);

                    String time = tvSelectTime.getText().toString();
                    // Both checks, against the intent's startTime and endTime, must return true;
                    // otherwise no result is set and a short toast is shown, though the cache
                    // write above has already happened.
                    boolean b = Tools.reduceTime(startTime, time, "yyyy-MM-dd HH:mm");
                    boolean c = Tools.reduceTime(time, endTime, "yyyy-MM-dd HH:mm");
                    if (b && c) {
                        Intent intent = new Intent();
                        intent.putExtra("time", tvSelectTime.getText().toString());
                        intent.putExtra("classId", classesid);
                        // The caller receives the full time text and the class id under the keys
                        // time and classId.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtils.showShortMes(mActivity, "您选择的时间不在本学期内");
                    }


                }
                break;
            default:
                break;
        }
    }
}
