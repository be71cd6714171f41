/*
 * Builds week labels for the current school and returns the tapped one to the caller as week_name.
 * initBaseData makes one label for each week from 1 to the school's total week count. Each label
 * is 第, then the number converted by ChineseChangeToNumber, then 周; the labels are bound to the
 * list and no network call is made.
 */
package com.android.activity.oa.dutycheck;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.dutycheck.adapter.ChooseWeekAdapter;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ChineseChangeToNumber;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.ac_choose_week)
public class ChooseWeekActivity extends BaseActivity {

    private EduBar eduBar;
    private ListView myListView;
    private ChooseWeekAdapter adapter;
    private List<String> list = new ArrayList<>();

    @Override
    public void initBaseView() {
        super.initBaseView();
        eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE,this);
        eduBar.setTitle("选择周次");
        myListView = (ListView) getView(R.id.lv_choose_grade);
        myListView.setEmptyView(getView(R.id.empty_view));
    }

    @Override
    public void initBaseData() {
        super.initBaseData();

        try{
            // Missing login or school data throws here. The catch shows a toast, and the list
            // keeps only the labels built before the failure, so the empty view can appear. A
            // total of 0 produces no rows.
            for(int i = 1;i <=app.getLoginInfo().getSchool().getTotalWeek();i++){
                StringBuffer weekName = new StringBuffer();
                weekName.append("第");
                weekName.append(ChineseChangeToNumber.getInstance().numberToChinese(i));
                weekName.append("周");
                list.add(weekName.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
            Tools.showToast("获取周次信息失败！可能未关联学校或未设置校历信息",getApplicationContext());
        }

        adapter = new ChooseWeekAdapter(this,list);
        myListView.setAdapter(adapter);

        setListener();
    }

    private void setListener() {

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    String weekName = (String) myListView.getItemAtPosition(position);
                    // The label string itself is the result; ComparisonRanActivity sends it
                    // unchanged as the week in its rank request.
                    Intent intent = getIntent();
                    intent.putExtra("week_name",weekName);
                    setResult(RESULT_OK,intent);
                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

    }


}
