/*
 * Filter screen for appointments: it fetches the class list, builds a grid whose first entry is an
 * "全部" choice with an empty id, then restores the previously saved filter into the fields. A
 * boolean extra in the launching intent chooses between the receive and send filter caches. Date
 * rows open pickers that write yyyy-MM-dd text, and the clear button empties every field and
 * reselects the first grid entry. The confirm view returns all five values as extras. Restoring
 * runs only after a successful class fetch, because the saved class can only be matched against
 * fetched ids.
 */
package com.android.activity.appoin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.appoin.adapter.AppoinClassGradeChooseAdapter;
import com.android.activity.appoin.bean.AppoinClassResult;
import com.android.activity.appoin.model.AppoinClass;
import com.android.activity.appoin.model.AppoinFilterCache;
import com.android.activity.appoin.utils.AppoinUtils;
import com.android.activity.statistics.model.ClassGradeChooseInfo;
import com.android.http.reply.GetAppoinStudentsReq;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:  筛选
 */

public class AppointSearchActivity extends BaseActivity {

    private EduBar mEduBar;

    /**
     * Header confirm view, looked up by id after EduBar has built the header; its click returns
     * the filter.
     */
    private TextView mComplete;
    private Button mCleanButton;
    private RelativeLayout rlStartTime, rlEndTime;
    private TextView tvStartTime, tvEndTime;
    private EditText etStudentName, etTheme;
    private GridView gvClass;

    /**
     * Grid adapter created in initView but attached to the grid only after the class fetch
     * succeeds.
     */
    private AppoinClassGradeChooseAdapter mClassAdapter;

    /**
     * Id of the chosen class; the empty string is the same value the "全部" entry at position 0
     * carries.
     */
    private String classId = "";

    private List<AppoinClass> mAppoinClasses = new ArrayList<>();
    /**
     * Grid items in display order: index 0 is the "全部" entry added in initView, and fetched
     * classes follow from index 1.
     */
    private List<ClassGradeChooseInfo> ClassStringList = new ArrayList<>();

    /**
     * Result code passed to setResult on confirm, used instead of RESULT_OK.
     */
    public static final int RESULT_SEARCH_CODE = 10001;

    /**
     * Boolean extra key: true selects the receive filter cache in resetData, while false or absent
     * selects the send cache.
     */
    public static final String RESULT_SEARCH_TYPE = "isReceive";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_search_ativity);
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        mEduBar.setTitle("筛选");
        mEduBar.mComplete.setText("确定");
        initView();
        setListener();
        // The request is started last so that views, listeners and the "全部" entry exist before its
        // callback fills the grid.
        getAppoinStudentsReq();
    }

    private void initView() {

        mComplete = findViewById(R.id.header_back_to_complete);

        mCleanButton = findViewById(R.id.clean_button);
        rlStartTime = findViewById(R.id.search_start_time);
        rlEndTime = findViewById(R.id.search_end_time);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        etStudentName = findViewById(R.id.et_name);
        etTheme = findViewById(R.id.et_theme);
        gvClass = findViewById(R.id.gv_grade);

        // Added before the fetch, so fetched classes are appended after it and it stays at
        // position 0.
        ClassGradeChooseInfo classGradeChooseInfo = new ClassGradeChooseInfo();
        classGradeChooseInfo.setName("全部");
        classGradeChooseInfo.setId("");
        ClassStringList.add(classGradeChooseInfo);

        mClassAdapter = new AppoinClassGradeChooseAdapter(this, 0);
    }

    /**
     * 还原数据
     */
    private void resetData() {
        Intent intent = getIntent();
        AppoinFilterCache cache;
        if (intent.getBooleanExtra(RESULT_SEARCH_TYPE, false)) {
            cache = AppoinUtils.getRecvFilterCache();
        } else {
            cache = AppoinUtils.getSendFilterCache();
        }

        // Each field is filled only when its cached value is non-empty, so an empty cache leaves
        // the fields as they were.
        if (!TextUtils.isEmpty(cache.getStudenName())) {
            etStudentName.setText(cache.getStudenName());
        }

        if (!TextUtils.isEmpty(cache.getStartTime())) {
            tvStartTime.setText(cache.getStartTime());
        }

        if (!TextUtils.isEmpty(cache.getEndTime())) {
            tvEndTime.setText(cache.getEndTime());
        }

        if (!TextUtils.isEmpty(cache.getmMtheme())) {
            etTheme.setText(cache.getmMtheme());
        }
        // Only a matching id moves the selection, and an id that is no longer fetched leaves the
        // adapter position unchanged. A matching id is also copied into classId, so confirming
        // without a click returns the class that is shown selected.
        if (cache.getClassId() != null) {
            for (int i = 0; i < ClassStringList.size(); i++) {
                if (cache.getClassId().equals(ClassStringList.get(i).getId())) {
                    classId = cache.getClassId();
                    mClassAdapter.setPosition(i);
                }
            }
        }
    }


    private void setListener() {
        mCleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing resets classId and the grid position together, back to the "全部" entry
                // at index 0, so the visible selection and the returned id stay in step.
                tvStartTime.setText("");
                tvEndTime.setText("");
                etStudentName.setText("");
                etTheme.setText("");
                classId = "";
                mClassAdapter.setPosition(0);
            }
        });

        rlStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePick dp = new DatePick(AppointSearchActivity.this, new DatePick.OnDateTimeSelect() {
                    @Override
                    public void OnDateTimeSelect(String textDate) {
                        // The picker reports a date as yyyy年MM月dd日. It is stored as yyyy-MM-dd,
                        // the same pattern used to reseed the picker and sent back on confirm.
                        tvStartTime.setText(DateUtil.changeDateFormat(textDate, "yyyy年MM月dd日", "yyyy-MM-dd"));
                    }
                });
                dp.setTimeEnable(false);
                dp.show(rlStartTime);
                // Reopening seeds the picker with the chosen date. With no date yet, it starts
                // from the current time, formatted with hours and minutes and passed with a null
                // pattern.
                if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
                    dp.setDateTime(tvStartTime.getText().toString(), "yyyy-MM-dd");
                } else {
                    String dateT = DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis());
                    dp.setDateTime(dateT, null);
                }
            }
        });

        // Same flow as the start row, but it reads and writes the end date field.
        rlEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePick dp = new DatePick(AppointSearchActivity.this, new DatePick.OnDateTimeSelect() {
                    @Override
                    public void OnDateTimeSelect(String textDate) {
                        tvEndTime.setText(DateUtil.changeDateFormat(textDate, "yyyy年MM月dd日", "yyyy-MM-dd"));
                    }
                });
                dp.setTimeEnable(false);
                dp.show(rlEndTime);
                if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
                    dp.setDateTime(tvEndTime.getText().toString(), "yyyy-MM-dd");
                } else {
                    String dateT = DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis());
                    dp.setDateTime(dateT, null);
                }
            }
        });

        //班级筛选
        gvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into ClassStringList, so position 0 yields the empty id.
                // With two fetched classes, tapping position 2 sets classId to the second class's
                // id.
                ClassGradeChooseInfo info = (ClassGradeChooseInfo) mClassAdapter.getItem(position);
                classId = info.getId();
                mClassAdapter.setPosition(position);
            }
        });

        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras are added to the launching intent itself, so the returned intent still
                // carries the original isReceive flag as well.
                Intent intent = getIntent();
                // Dates and text go back as displayed strings, empty when unset; classId is empty
                // for the "全部" entry.
                intent.putExtra("startTime", tvStartTime.getText().toString());
                intent.putExtra("endTime", tvEndTime.getText().toString());
                intent.putExtra("classId", classId);
                intent.putExtra("studentName", etStudentName.getText().toString());
                intent.putExtra("theme", etTheme.getText().toString());
                setResult(RESULT_SEARCH_CODE, intent);
                finish();
            }
        });
    }

    /**
     * 查询班级
     */
    private void getAppoinStudentsReq() {
        GetAppoinStudentsReq req = new GetAppoinStudentsReq();
        new DoNetWork(this, mHttpConfig, AppoinClassResult.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSucc, Object result) {
                // On failure or a null result nothing changes: the grid gets no adapter and the
                // saved filter is not restored.
                if (isSucc && null != result) {
                    AppoinClassResult classResult = (AppoinClassResult) result;
                    // An exception from getResult is swallowed, leaving the previous list, which
                    // is empty at first. A null list is then replaced by an empty one, so only the
                    // "全部" entry is shown.
                    try {
                        mAppoinClasses = classResult.getResult();
                    } catch (Exception e) {
                    }
                    if (mAppoinClasses == null) {
                        mAppoinClasses = new ArrayList<>();
                    }

                    for (int i = 0; i < mAppoinClasses.size(); i++) {
                        ClassGradeChooseInfo classInfo = new ClassGradeChooseInfo();
                        classInfo.setId(mAppoinClasses.get(i).getClassId());
                        classInfo.setName(mAppoinClasses.get(i).getClassName());
                        ClassStringList.add(classInfo);
                    }
                    // The adapter must be filled and attached before resetData, whose setPosition
                    // calls act on it.
                    mClassAdapter.setList(ClassStringList);
                    gvClass.setAdapter(mClassAdapter);
                    resetData();
                }
            }
        }).request(true);
    }
}
