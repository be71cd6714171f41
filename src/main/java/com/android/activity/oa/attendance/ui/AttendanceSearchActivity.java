/*
 * Presents a filter screen for attendance records with a name search field, start and end dates,
 * and three selectable grids for department, work period and attendance status. Starting values
 * arrive as intent extras. The department grid is filled from a network request for the logged-in
 * user's school, while the period and status grids are built from fixed lists. Each grid's adapter
 * holds the current selection, and item clicks mirror the department and period choices in string
 * fields. Tapping complete packs the choices into a Bundle, checks the dates through
 * Tools.reduceTime, and returns the Bundle with result code 100 before finishing.
 */
package com.android.activity.oa.attendance.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.adapter.DepartmentAdapter;
import com.android.activity.attendance.adapter.StateAdapter;
import com.android.activity.attendance.adapter.WorkingAdapter;
import com.android.activity.attendance.model.SchoolDepartBean;
import com.android.app.EbmApplication;
import com.android.http.reply.GetSchoolDepartmentsReq;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.MyGridView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout is bound by the ContentViewInject annotation, and the class never calls
 * setContentView itself.
 */
@ContentViewInject(ContentViewId = R.layout.activity_attendnace_search)
public class AttendanceSearchActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mRlStartTime;
    private RelativeLayout mRlEndTime;
    private MyGridView mGvDepartment;

    private DepartmentAdapter mDepartmentAdapter;
    private ImageView ivDepartment;
    private TextView tvCancel;
    private TextView complete;
    /**
     * Department entries: the network callback appends server results here, then initData inserts
     * the id-0 entry at index 0, so grid positions run one ahead of the server list.
     */
    private final List<SchoolDepartBean> mDepartBeans = new ArrayList<SchoolDepartBean>();
    private Button btnClean;
    /**
     * Selected department id as a string, where "0" means the all entry; it is read from the
     * intent and compared against bean ids to restore the selection.
     */
    private String departId;
    private EditText etSearch;
    private StateAdapter mStateAdapter;
    private WorkingAdapter mWorkingAdapter;
    private final List<SchoolDepartBean> mWorkingBeans = new ArrayList<SchoolDepartBean>();
    private final List<SchoolDepartBean> mStateBeans = new ArrayList<SchoolDepartBean>();
    /**
     * Selected period stored as a grid position string, not a bean id; item clicks store the
     * position, and it is returned unchanged under the key peroid.
     */
    private String peroid;
    private MyGridView mGvWorking;
    private MyGridView mGvState;
    /**
     * Status id string from the status extra; it only restores the initial selection and is
     * overwritten on complete from the adapter's selected item.
     */
    private String state;
    private ImageView ivClasses;
    private ImageView ivState;
    /**
     * Context passed to adapters, the network helper and the date pickers; it is set first in
     * initBaseView.
     */
    private Activity mActivity;
    private TextView mTvStartTime;
    private TextView mTvEndTime;


    @Override
    public void initBaseView() {
        mActivity = this;
        EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        bar.setTitle("筛选");
        bar.mComplete.setText("完成");
        bar.mComplete.setOnClickListener(this);
        Intent intent = getIntent();
        // Incoming extras use the key status for the attendance state, while the result bundle
        // uses the key state.
        departId = intent.getStringExtra("departId");
        peroid = intent.getStringExtra("peroid");
        state = intent.getStringExtra("status");
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        complete = (TextView) findViewById(R.id.header_back_to_complete);
        mRlStartTime = (RelativeLayout) findViewById(R.id.search_start_time);
        mRlEndTime = (RelativeLayout) findViewById(R.id.search_end_time);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        etSearch = (EditText) findViewById(R.id.et_search);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);

        btnClean = (Button) findViewById(R.id.btn_clean);
        mGvDepartment = (MyGridView) getView(R.id.gv_department);
        mGvWorking = (MyGridView) getView(R.id.gv_working);
        mGvState = (MyGridView) getView(R.id.gv_state);
        ivClasses = (ImageView) getView(R.id.iv_classes);
        ivState = (ImageView) getView(R.id.iv_state);
        ivDepartment = (ImageView) getView(R.id.iv_department);
        // Dates are shown as received; an absent extra leaves the field empty, which the complete
        // handler treats as no bound.
        mTvStartTime.setText(intent.getStringExtra("begin"));
        mTvEndTime.setText(intent.getStringExtra("end"));

    }

    @Override
    public void initBaseData() {
        complete.setOnClickListener(this);
        btnClean.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        mRlStartTime.setOnClickListener(this);
        mRlEndTime.setOnClickListener(this);
        ivDepartment.setOnClickListener(this);
        ivClasses.setOnClickListener(this);
        ivState.setOnClickListener(this);
        // Shows the cancel text only while the search field holds text; clearing the field through
        // tv_cancel fires this watcher again and hides it.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCancel.setVisibility(TextUtils.isEmpty(etSearch.getText().toString()) ? View.GONE : View.VISIBLE);
            }
        });
        // requestDepart is asynchronous, so the department adapter exists only after its callback
        // runs, while the period and status grids are ready when this method returns.
        requestDepart();
        initWorking();
        initState();
    }

    /**
     * Builds the fixed status list, where list position and bean id differ, for example id 5 sits
     * at index 3. A non-empty state string is parsed, and the first bean with that id is selected,
     * so an incoming "5" selects index 3. With no match, no selection is set here.
     */
    private void initState() {
        SchoolDepartBean bean1 = new SchoolDepartBean();
        bean1.setFullName("全部");
        bean1.setId(0);
        mStateBeans.add(bean1);
        bean1 = new SchoolDepartBean();
        bean1.setFullName("正常");
        bean1.setId(1);
        mStateBeans.add(bean1);
        bean1 = new SchoolDepartBean();
        bean1.setFullName("外勤");
        bean1.setId(6);
        mStateBeans.add(bean1);
        bean1 = new SchoolDepartBean();
        bean1.setFullName("请假");
        bean1.setId(5);
        mStateBeans.add(bean1);
        bean1 = new SchoolDepartBean();
        bean1.setFullName("迟到");
        bean1.setId(2);
        mStateBeans.add(bean1);
        bean1 = new SchoolDepartBean();
        bean1.setFullName("早退");
        bean1.setId(3);
        mStateBeans.add(bean1);
        bean1 = new SchoolDepartBean();
        bean1.setFullName("未签到");
        bean1.setId(4);
        mStateBeans.add(bean1);
        mStateAdapter = new StateAdapter(mActivity, mStateBeans);
        mGvState.setAdapter(mStateAdapter);
        if (!TextUtils.isEmpty(state)) {
            int state1 = Integer.valueOf(state);
            for (int index = 0; index < mStateBeans.size(); index++) {
                SchoolDepartBean bean = mStateBeans.get(index);
                if (state1 == bean.getId()) {
                    mStateAdapter.setSeclection(index);
                    break;
                }


            }
        }
        mGvState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reselecting the current cell does nothing. Only the adapter is updated, because
                // complete reads the status from the adapter.
                if (mStateAdapter.getSelection() != position) {
                    mStateAdapter.setSeclection(position);
                }

            }
        });
    }

    /**
     * Builds the fixed period list. Unlike the status grid, the incoming peroid is used directly
     * as a grid position, so "2" selects the third cell whatever ids are set here.
     */
    private void initWorking() {
        SchoolDepartBean bean3 = new SchoolDepartBean();
        bean3.setFullName("全部");
        bean3.setId(0);
        mWorkingBeans.add(bean3);
        bean3 = new SchoolDepartBean();
        bean3.setFullName("上午上班");
        bean3.setId(1);
        mWorkingBeans.add(bean3);
        bean3 = new SchoolDepartBean();
        bean3.setFullName("上午下班");
        bean3.setId(2);
        mWorkingBeans.add(bean3);
        bean3 = new SchoolDepartBean();
        bean3.setFullName("下午上班");
        bean3.setId(3);
        mWorkingBeans.add(bean3);
        bean3 = new SchoolDepartBean();
        bean3.setFullName("下午下班");
        bean3.setId(3);
        mWorkingBeans.add(bean3);
        mWorkingAdapter = new WorkingAdapter(mActivity, mWorkingBeans);
        mGvWorking.setAdapter(mWorkingAdapter);
        if (!"".equals(peroid)) {
            mWorkingAdapter.setSeclection(Integer.valueOf(peroid));
        }
        mGvWorking.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the position rather than the bean id, so the returned peroid always
                // equals the selected cell's index.
                if (mWorkingAdapter.getSelection() != position) {
                    peroid = position + "";
                    mWorkingAdapter.setSeclection(position);
                }

            }
        });
    }


    /**
     * Fetches the departments for the school id of the logged-in user, which the application
     * object holds. The callback runs initData whether or not the request succeeded, so the grid
     * always gets at least the all entry.
     */
    private void requestDepart() {
        final String schoolID = ((EbmApplication) mActivity.getApplication()).getLoginInfo().getSchool().getId();
        GetSchoolDepartmentsReq req = new GetSchoolDepartmentsReq();
        req.schoolId = schoolID;
        new DoNetWork(mActivity, mHttpConfig, new TypeToken<List<SchoolDepartBean>>() {
        }.getType(), req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object obj) {
                if (success) {
                    List<SchoolDepartBean> departmentbeans = null;
                    try {
                        // A failed cast leaves the list null, and nothing is appended.
                        departmentbeans = (List<SchoolDepartBean>) obj;
                    } catch (Exception e) {
                    }
                    if (departmentbeans != null) {
                        try {
                            mDepartBeans.addAll(departmentbeans);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                initData();
            }
        }).requestResult(true, "部门加载中，请稍候");
    }

    /**
     * Prepends the id-0 entry, binds the adapter, restores the department selection and installs
     * the click handler.
     */
    private void initData() {
        SchoolDepartBean departBean = new SchoolDepartBean();
        departBean.setFullName("全部");
        departBean.setId(0);
        mDepartBeans.add(0, departBean);
        mDepartmentAdapter = new DepartmentAdapter(getApplicationContext(), mDepartBeans);
        mGvDepartment.setAdapter(mDepartmentAdapter);
        int selectIndex = 0;
        // The loop has no break, so the last bean whose id string equals departId wins; with no
        // match selectIndex stays 0, the all entry. For example, departId "12" matching the second
        // server department selects index 2.
        for (int index = 0; index < mDepartBeans.size(); index++) {
            SchoolDepartBean bean = mDepartBeans.get(index);
            if (departId.equals(bean.getId() + "")) {
                selectIndex = index;
            }
        }
        mDepartmentAdapter.setSeclection(selectIndex);
        mGvDepartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mDepartmentAdapter.getSelection() != position) {
                    SchoolDepartBean bean = mDepartBeans.get(position);
                    departId = bean.getId() + "";
                    // Position 0 is the prepended entry, whose id is already 0, so this sets the
                    // string to "0" explicitly.
                    if (position == 0) {
                        departId = "0";
                    }
                    mDepartmentAdapter.setSeclection(position);
                }

            }
        });
        // The expand arrow appears only with more than three entries, meaning at least three
        // departments besides the all entry.
        if (mDepartBeans.size() > 3) {
            ivDepartment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Resets every grid to its first cell and clears the search text and both dates. The
            // state field is not reset here because complete recomputes it from the status
            // adapter.
            case R.id.btn_clean:
                etSearch.setText("");
                mTvStartTime.setText(null);
                mTvEndTime.setText(null);
                mDepartmentAdapter.setSeclection(0);
                departId = "0";
                mWorkingAdapter.setSeclection(0);
                peroid = "0";
                mStateAdapter.setSeclection(0);
                break;
            case R.id.header_back_to_complete:
                Bundle bundle = new Bundle();
                bundle.putString("departId", departId);
                bundle.putString("peroid", peroid);
                // A missing selection or an id of 0 maps to a null state, so the all option sends
                // no status.
                SchoolDepartBean statePosition = mStateAdapter.getSelectItem();
                if (statePosition != null && statePosition.getId() != 0) {
                    state = statePosition.getId() + "";
                } else {
                    state = null;
                }
                bundle.putString("state", state);
                // Missing dates are sent as empty strings rather than left out of the bundle.
                if (!TextUtils.isEmpty(mTvStartTime.getText().toString())) {
                    bundle.putString("start", mTvStartTime.getText().toString());
                } else {
                    bundle.putString("start", "");
                }
                if (!TextUtils.isEmpty(mTvEndTime.getText().toString())) {
                    bundle.putString("end", mTvEndTime.getText().toString());
                } else {
                    bundle.putString("end", "");
                }

                // The result is returned when either date is empty or Tools.reduceTime accepts the
                // pair in yyyy-MM-dd form. Otherwise a toast is shown, and the screen stays open
                // with the choices kept.
                if (TextUtils.isEmpty(mTvStartTime.getText().toString()) || TextUtils.isEmpty(mTvEndTime.getText().toString()) || Tools.reduceTime(mTvStartTime.getText().toString(), mTvEndTime.getText().toString(), "yyyy-MM-dd")) {
                    bundle.putString("userName", etSearch.getText().toString());
                    Intent intent = new Intent();
                    intent.putExtra("bundle", bundle);
                    // The caller receives the filters under the bundle extra, together with the
                    // typed name under userName, and result code 100.
                    setResult(100, intent);
                    finish();
                } else {
                    Tools.showToast(R.string.endtime_before_starttime, mActivity);
                }


                break;
            case R.id.tv_cancel:
                etSearch.setText("");
                break;
            case R.id.search_start_time:
                // The picker reports a date in a pattern with year, month and day unit characters.
                // It is converted to yyyy-MM-dd so both text views share the format that
                // reduceTime is given.
                DatePick pick = new DatePick(mActivity, new DatePick.OnDateTimeSelect() {
                    @Override
                    public void OnDateTimeSelect(String str) {
                        mTvStartTime.setText(DateUtil.changeDateFormat(str, "yyyy年MM月dd日", "yyyy-MM-dd"));
                    }
                });
                // Time selection is disabled. The picker starts at the current text if set,
                // otherwise at the current time formatted with hours and minutes, passed with a
                // null pattern.
                pick.setTimeEnable(false);
                pick.show(mRlStartTime);
                if (!TextUtils.isEmpty(mTvStartTime.getText().toString())) {
                    pick.setDateTime(mTvStartTime.getText().toString(), "yyyy-MM-dd");
                } else {
                    pick.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
                }
                break;
            // Mirrors the start-date case for the end-date field and its own picker.
            case R.id.search_end_time:
                DatePick pick1 = new DatePick(mActivity, new DatePick.OnDateTimeSelect() {
                    @Override
                    public void OnDateTimeSelect(String str) {
                        mTvEndTime.setText(DateUtil.changeDateFormat(str, "yyyy年MM月dd日", "yyyy-MM-dd"));
                    }
                });
                pick1.setTimeEnable(false);
                pick1.show(mRlEndTime);
                if (!TextUtils.isEmpty(mTvEndTime.getText().toString())) {
                    pick1.setDateTime(mTvEndTime.getText().toString(), "yyyy-MM-dd");
                } else {
                    pick1.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);

                }
                break;
            case R.id.iv_department:
                toggleDepartLayout();
                break;
            case R.id.iv_classes:
                toggleWorkingLayout();
                break;
            case R.id.iv_state:
                toggleStateLayout();
            default:
                break;
        }
    }

    /**
     * Switches the status grid between expanded and collapsed through its adapter and swaps the
     * arrow, showing up while expanded and down while collapsed.
     */
    private void toggleStateLayout() {
        if (mStateAdapter.isExpande()) {
            mStateAdapter.setExpandeEnable(false);
            ivState.setImageResource(R.drawable.attendance_expand_arrow_blue_down);

        } else {
            mStateAdapter.setExpandeEnable(true);
            ivState.setImageResource(R.drawable.attendance_expand_arrow_blue_up);
        }


    }

    /**
     * Same toggle for the period grid, driven by the iv_classes icon.
     */
    private void toggleWorkingLayout() {
        if (mWorkingAdapter.isExpande()) {
            mWorkingAdapter.setExpandeEnable(false);
            ivClasses.setImageResource(R.drawable.attendance_expand_arrow_blue_down);

        } else {
            mWorkingAdapter.setExpandeEnable(true);
            ivClasses.setImageResource(R.drawable.attendance_expand_arrow_blue_up);
        }
    }

    /**
     * Same toggle for the department grid; its icon is only made visible once initData finds more
     * than three entries.
     */
    private void toggleDepartLayout() {
        if (mDepartmentAdapter.isExpande()) {
            mDepartmentAdapter.setExpandeEnable(false);
            ivDepartment.setImageResource(R.drawable.attendance_expand_arrow_blue_down);

        } else {
            mDepartmentAdapter.setExpandeEnable(true);
            ivDepartment.setImageResource(R.drawable.attendance_expand_arrow_blue_up);
        }

    }


}
