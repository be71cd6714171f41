/*
 * Lists grades fetched from the server and returns the picked one to the caller as an activity
 * result. initBaseView builds the title bar and list. initBaseData then binds an adapter to the
 * shared gradeList, installs the click listener and starts the request; the request's callback
 * fills that same list and refreshes the adapter. A first entry with no grade id stands for every
 * grade, and picking it returns RESULT_OK with no grade extras.
 */
package com.android.activity.oa.dutycheck;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.model.GradeClass;
import com.android.activity.attendance.model.GradeResult;
import com.android.activity.oa.dutycheck.adapter.ChooseGradeAdapter;
import com.android.http.reply.GetGradeReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.ac_choose_grade)
public class ChooseGradeActivity extends BaseActivity {

    private EduBar eduBar;
    private ListView myListView;
    private ChooseGradeAdapter adapter;
    /**
     * Shared with the adapter: the network callback adds to this list in place, so the adapter
     * created in initBaseData sees the new rows after notifyDataSetChanged.
     */
    private List<GradeClass> gradeList = new ArrayList<>();


    @Override
    public void initBaseView() {
        super.initBaseView();
        eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE,this);
        eduBar.setTitle("选择年级");

        myListView = (ListView) getView(R.id.lv_choose_grade);
        myListView.setEmptyView(getView(R.id.empty_view));
    }

    @Override
    public void initBaseData() {
        super.initBaseData();

        adapter = new ChooseGradeAdapter(this,gradeList);
        myListView.setAdapter(adapter);

        setListener();

        getGradeClassData();

    }

    private void setListener() {
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    GradeClass gradeClass = (GradeClass) myListView.getItemAtPosition(position);
                    // The launching intent is reused as the result, so any extras the caller sent
                    // come back alongside the grade fields.
                    Intent intent = getIntent();
                    // the "全部" entry returns no grade, meaning all grades
                    if(gradeClass.getGradeId()!=null && !"全部".equals(gradeClass.getGradeName())){
                        intent.putExtra("grade_id",gradeClass.getGradeId());
                        intent.putExtra("grade_name",gradeClass.getGradeName());
                    }
                    setResult(RESULT_OK,intent);
                    finish();

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    private void getGradeClassData() {
        GetGradeReq req = new GetGradeReq();
        new DoNetWork(this, mHttpConfig, GradeResult.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean result, Object obj) {
                if(result){
                    try{
                        GradeResult gradeResult = (GradeResult) obj;
                        gradeList.addAll(gradeResult.getResult().getGradeList());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The all-grades entry goes in at index 0 after the try block, so it is added
                    // even when reading the reply threw. A failed request adds nothing, the
                    // adapter stays empty and the empty view keeps showing.
                    GradeClass gradeClass = new GradeClass();
                    gradeClass.setGradeName("全部");
                    gradeList.add(0,gradeClass);
                    adapter.notifyDataSetChanged();
                }

            }}
        ).request(true);
    }


}
