/*
 * Lets the user choose who sits in one seat of the chart. It reads the tapped seat and the
 * unassigned students from the intent as JSON, shows the current occupant, and lists the
 * unassigned students in a six-column grid. Picking a student returns that student as JSON under
 * SEAT_INFO. Tapping the occupant's photo returns JSON null, which the caller treats as clearing
 * the seat, and cancel closes without a result.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.classlist.adapter.ClassSeatChartGroupAdapter;
import com.android.activity.classlist.model.ClassSeatBean;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.GridSpacingItemDecoration;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.MyRecycleAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ClassSeatNotArrangeActivity extends BaseActivity {
    public static final String NOT_ARRANGE_LIST = "not_arrange_list";
    public static final String SEAT_INFO = "seat_info";
    private CircleImageView mCivPhoto;
    private TextView mTvName;
    private Button mBtnCancel;
    private RecyclerView mRecyclerView;
    private ClassSeatChartGroupAdapter mAdapter;
    private final List<ClassSeatBean.DetailBean.GroupBean> mNotArrangeStudents = new ArrayList<>();//未排的班级成员
    private ClassSeatBean.DetailBean.GroupBean mSeatInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        setContentView(R.layout.activity_class_seat_not_arrange_stu);
        initView();
        initData();
        setLisener();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mCivPhoto = (CircleImageView) getView(R.id.civ_photo);
        mTvName = (TextView) getView(R.id.tv_name);
        mBtnCancel = (Button) getView(R.id.btn_cancel);
        mRecyclerView = (RecyclerView) getView(R.id.recycler_view);
        // The spacing decoration is built for the same six columns as the grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
//        添加分割线
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(6, 5, true));
    }

    /**
     * 获取数据
     */
    private void initData() {
        mSeatInfo = new Gson().fromJson(getIntent().getStringExtra(SEAT_INFO), ClassSeatBean.DetailBean.GroupBean.class);
        // The occupant's name and photo are shown only when the seat holds a student id; an empty
        // seat keeps the layout's defaults.
        if (mSeatInfo != null && !TextUtils.isEmpty(mSeatInfo.getStuUserId())) {
            if (!TextUtils.isEmpty(mSeatInfo.getOperName())) {
                mTvName.setText(mSeatInfo.getOperName());
            }
            ImageLoaderUtil.displayHead(Tools.getCommpleteAddress(mSeatInfo.getOperImg()), mCivPhoto);
        }
        List<ClassSeatBean.DetailBean.GroupBean> list = new Gson().fromJson(getIntent().getStringExtra(NOT_ARRANGE_LIST), new TypeToken<List<ClassSeatBean.DetailBean.GroupBean>>() {
        }.getType());
        // A missing list extra parses to null and leaves the grid empty.
        if (list != null) {
            mNotArrangeStudents.addAll(list);
        }
        mAdapter = new ClassSeatChartGroupAdapter(this, mNotArrangeStudents);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 设置监听
     */
    private void setLisener() {
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mAdapter.setOnItemClickListener(new MyRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The chosen student replaces the tapped seat's data as the value to send back.
                mSeatInfo = mAdapter.getItemForPosition(position);
                doResult();
            }
        });
        mCivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null tells the caller to clear the seat.
                mSeatInfo = null;
                doResult();
            }
        });
    }

    /**
     * 处理返回结果
     */
    private void doResult() {
        // Reuses the launching intent, so its other extras go back unchanged while SEAT_INFO is
        // overwritten.
        Intent intent = getIntent();
        intent.putExtra(SEAT_INFO, new Gson().toJson(mSeatInfo));
        setResult(RESULT_OK, intent);
        finish();
    }
}
