/*
 * Lets the user pick one AppoinStudent from the list held by the AppoinCache singleton. initData
 * loads that list, fills in each initial spelling and sorts it into the adapter. The text watcher
 * filters the list as the user types and keeps the results hidden while the box is empty. Picking
 * a row returns the student as JSON under PARAM_NAME with RESULT_OK and clears the cache, while
 * Cancel finishes with no result.
 */
package com.android.activity.appoin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.appoin.adapter.AppoinSearchStudentAdapter;
import com.android.activity.appoin.model.AppoinStudent;
import com.android.activity.appoin.utils.AppoinCache;
import com.android.org.pingyin.AppoinStudentPinyinComparator;
import com.android.pinyin.PinYinTools;
import com.velsavo.android.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppoinStudentSearchActivity extends BaseActivity {

    public static final String PARAM_NAME = "student";
    public static final int RESULT_SEARCH = 837;
    private EditText mEtSearch;
    private ListView mLvSearchResult;
    private TextView mTvCancel;
    private AppoinStudentPinyinComparator mStudentComparator = new AppoinStudentPinyinComparator();
    private AppoinSearchStudentAdapter mDetailsAdapter;
    private List<AppoinStudent> mAppoinStudents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_search_activity);

        initView();
        setListener();
        // setListener runs before the adapter exists, which is why the text watcher checks for a
        // null adapter.
        initData();
    }

    private void initView() {
        mEtSearch = (EditText) findViewById(R.id.et_personnel_search);
        mTvCancel = (TextView) findViewById(R.id.tv_search_cancel);
        mLvSearchResult = (ListView) findViewById(R.id.lv_personnel_search_listview);
        mEtSearch.setHint(R.string.search_studentname_label);
        mEtSearch.requestFocus();
        mLvSearchResult.setVisibility(View.GONE);
    }

    private void setListener() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box hides the results instead of listing every student. For
                // example, typing one letter shows the filtered list, and deleting it hides the
                // list again.
                if (TextUtils.isEmpty(s)) {
                    mLvSearchResult.setVisibility(View.GONE);
                } else {
                    mLvSearchResult.setVisibility(View.VISIBLE);
                    if (mDetailsAdapter != null) {
                        mDetailsAdapter.getFilter().filter(s);
                        mDetailsAdapter.showKeyWordsColor(s);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mLvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The launching intent is reused as the result, so its own extras go back along
                // with the student JSON.
                Intent data = getIntent();
                AppoinStudent appoinStudent = mDetailsAdapter.getItem(position);
                Gson gson = new Gson();
                String json = gson.toJson(appoinStudent);
                data.putExtra(PARAM_NAME, json);
                setResult(RESULT_OK, data);

                // The cache is cleared only when a student is picked; Cancel leaves it as it was.
                AppoinCache.getInstance().clear();

                finish();
            }
        });
    }

    private void initData() {

        mAppoinStudents = AppoinCache.getInstance().getStudentData();
        // A missing cache gives an empty list, so the adapter is still created and searches simply
        // find nothing.
        if (null == mAppoinStudents) {
            mAppoinStudents = new ArrayList<AppoinStudent>();
        }

        for (int i = 0; i < mAppoinStudents.size(); i++) {
            AppoinStudent bean = mAppoinStudents.get(i);
            String simpleChar = PinYinTools.getSimpleChar(bean.getName());
            //设置首字母
            bean.setSimpleSpelling(simpleChar);
        }
        //排序
        Collections.sort(mAppoinStudents, mStudentComparator);

        mDetailsAdapter = new AppoinSearchStudentAdapter(getApplicationContext(), mAppoinStudents);
        mLvSearchResult.setAdapter(mDetailsAdapter);

    }

}
