/*
 * Form for creating a seat chart config, or editing one passed in as JSON, for a class. Three
 * pickers set the group, row and desk counts, and each choice recomputes the displayed total as
 * their product. Saving checks that there is a name and enough seats for the class's students,
 * then sends the values as strings. On success it returns RESULT_OK to the caller.
 */
package com.android.activity.classlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.classlist.model.ClassSeatConfig;
import com.android.http.request.SaveClassSeatChartConfigReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.StringArrayPick;
import com.velsavo.jujianglibs.widget.switchbutton.SwitchButton;
import com.google.gson.Gson;

import java.util.Arrays;

/**
 * 教师座位表-新建/编辑座位表
 */
public class ClassSeatChartConfigAddActivity extends BaseActivity {
    /**
     * Intent extra keys. A missing config JSON makes Gson return null, which puts the form in
     * create mode.
     */
    public static final String CLASS_ID = "class_id";
    public static final String CLASS_STU_COUNT = "class_stu_count";
    public static final String CLASS_SEAT_CONFIG = "class_seat_config";

    private ImageView mIvBack;
    private TextView mTvSave;
    private EditText mEtName;
    private TextView mTvGroup;
    private TextView mTvRow;
    private TextView mTvTablePeopleCount;
    private TextView mTvTotalCount;
    private SwitchButton mSwitchButton;
    private LinearLayout mLlGroup;
    private LinearLayout mLlRow;
    private LinearLayout mLlTablePeopleCount;
    private LinearLayout mLlSwitchButton;
    private TextView mTvStudentCount;

    private StringArrayPick mGroupPick; // 列数选择器
    private StringArrayPick mRowPick; // 行数选择器
    private StringArrayPick mTablePeopleCountPick; // 几人桌一套

    /**
     * Null when creating a new chart; otherwise it pre-fills the form and supplies the id sent on
     * save.
     */
    private ClassSeatConfig mConfig;
    private String mClassId;
    /**
     * Defaults to 0 when the extra is absent, and then the seat-count check on save always passes.
     */
    private int mStudentCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        setContentView(R.layout.activity_class_seat_chart_config_add);

        // initView must come before initData, which writes into the views it looks up; the pickers
        // are also built inside initView.
        initView();
        initData();
        setLisener();
    }

    private void initView() {
        mIvBack = getView(R.id.iv_back);
        mTvSave = getView(R.id.tv_save);
        mEtName = getView(R.id.et_seat_name);
        mTvGroup = getView(R.id.tv_seat_group);
        mTvRow = getView(R.id.tv_seat_row);
        mTvTablePeopleCount = getView(R.id.tv_seat_table_people_num);
        mTvTotalCount = getView(R.id.tv_seat_total_count);
        mSwitchButton = getView(R.id.switch_seat);
        mLlGroup = getView(R.id.ll_seat_group);
        mLlRow = getView(R.id.ll_seat_row);
        mLlTablePeopleCount = getView(R.id.ll_seat_table_people_num);
        mLlSwitchButton = getView(R.id.ll_seat_switch);
        mTvStudentCount = getView(R.id.tv_stu_count);

        initPicker();
    }

    private void initData() {
        mStudentCount = getIntent().getIntExtra(CLASS_STU_COUNT, 0);
        mTvStudentCount.setText(String.format(getResources().getString(R.string.class_member_seat_total_count), String.valueOf(mStudentCount)));
        mClassId = getIntent().getStringExtra(CLASS_ID);
        mConfig = new Gson().fromJson(getIntent().getStringExtra(CLASS_SEAT_CONFIG), ClassSeatConfig.class);
        if (mConfig != null) {
            mEtName.setText(mConfig.getName()); // 座位名称
            // Only a status of exactly 1 turns the switch on.
            mSwitchButton.setChecked(mConfig.getStatus() == 1); // 状态
            mTvGroup.setText(String.valueOf(mConfig.getGroupCount())); // 组数
            mTvRow.setText(String.valueOf(mConfig.getRow())); // 行数
            mTvTablePeopleCount.setText(String.valueOf(mConfig.getDesk())); // 每桌人数
            // The total is computed here only when editing; in create mode it keeps the layout's
            // text until a picker is used.
            updateTotalCount(); // 总座位数
        }
    }

    private void initPicker() {
        // Each picker writes its chosen string into a TextView that updateTotalCount later parses,
        // so every array entry must be an integer string.
        mGroupPick = new StringArrayPick(getApplicationContext(), Arrays.asList(getResources().getStringArray(R.array.class_seat_group_array)), new StringArrayPick.OnItemSelectListener() {
            @Override
            public void OnItemSelect(int index, String name) {
                mTvGroup.setText(name);
                updateTotalCount();
            }

            @Override
            public void OnDismiss() {

            }
        });
        mRowPick = new StringArrayPick(getApplicationContext(), Arrays.asList(getResources().getStringArray(R.array.class_seat_row_array)), new StringArrayPick.OnItemSelectListener() {
            @Override
            public void OnItemSelect(int index, String name) {
                mTvRow.setText(name);
                updateTotalCount();
            }

            @Override
            public void OnDismiss() {

            }
        });
        mTablePeopleCountPick = new StringArrayPick(getApplicationContext(), Arrays.asList(getResources().getStringArray(R.array.class_seat_desk_array)), new StringArrayPick.OnItemSelectListener() {
            @Override
            public void OnItemSelect(int index, String name) {
                mTvTablePeopleCount.setText(name);
                updateTotalCount();
            }

            @Override
            public void OnDismiss() {

            }
        });
    }

    /**
     * 更新总座位数
     */
    private void updateTotalCount() {
        // All three values are parsed back from the TextViews, so text that is not an integer
        // throws NumberFormatException. For example, 5 groups x 7 rows x 2 per desk gives 70.
        int groupCount = Integer.parseInt(mTvGroup.getText().toString());
        int rowCount = Integer.parseInt(mTvRow.getText().toString());
        int tableCount = Integer.parseInt(mTvTablePeopleCount.getText().toString());
        mTvTotalCount.setText(String.valueOf(groupCount * rowCount * tableCount));
    }

    private void setLisener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });
        mLlGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGroupPick.show(mLlGroup);
            }
        });
        mLlRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRowPick.show(mLlRow);
            }
        });
        mLlTablePeopleCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTablePeopleCountPick.show(mLlTablePeopleCount);
            }
        });
        mLlSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row toggles the switch, not only the switch itself.
                mSwitchButton.setChecked(!mSwitchButton.isChecked());
            }
        });
    }

    /**
     * 保存数据
     */
    private void saveData() {
        if (TextUtils.isEmpty(mEtName.getText().toString())) {
            Tools.showToast("请输入座位表名称", getApplicationContext());
            return;
        }
        // Compares against the displayed total, which is parsed again here; a total of 70 rejects
        // a class of 71 students.
        if (mStudentCount > Integer.parseInt(mTvTotalCount.getText().toString())) {
            Tools.showToast("当前座位数量小于本班学生数量", getApplicationContext());
            return;
        }
        SaveClassSeatChartConfigReq req = new SaveClassSeatChartConfigReq();
        req.classId = mClassId;
        if (mConfig != null) {
            // req.id is set only when editing, so a new chart is sent without one.
            req.id = String.valueOf(mConfig.getId());
        }
        req.name = mEtName.getText().toString();
        // Counts are sent exactly as the TextViews show them, without parsing.
        req.groupCount = mTvGroup.getText().toString();
        req.row = mTvRow.getText().toString();
        req.desk = mTvTablePeopleCount.getText().toString();
        // Status follows the switch: "1" on, "0" off.
        req.status = mSwitchButton.isChecked() ? "1" : "0";
        new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object msg) {
                if (success) {
                    Tools.showToast("保存成功", getApplicationContext());
                    // The launching Intent is returned as result data, so the caller receives
                    // non-null data.
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            }
        }).request("正在保存...");
    }
}
