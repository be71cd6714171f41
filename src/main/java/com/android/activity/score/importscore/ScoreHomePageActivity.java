/*
 * Lists classes with scores and leads to the score list screen. initBaseData fetches the class
 * list once, then sets two ways into ScoreListActivity: the my-imports row with type 0, and a
 * tapped class with type 1 and that class as the classData extra. Each successful response
 * replaces the list field, and the adapter is built on the first one.
 */
package com.android.activity.score.importscore;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.score.importscore.model.ClassInfoOfScore;
import com.android.activity.score.importscore.model.ClassInfoOfScoreResult;
import com.android.http.request.GetScoreImportHomePageReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.ac_score_homepage)
public class ScoreHomePageActivity extends BaseActivity {
    private EduBar eduBar;
    private ListView listView;
    private LinearLayout myImportlayout;
    /**
     * Starts empty so the screen shows no rows before the first response; each successful response
     * replaces it.
     */
    private List<ClassInfoOfScore> soreLists = new ArrayList<>();
    private MyAdapter adapter;

    @Override
    public void initBaseView() {
        super.initBaseView();
        eduBar = new EduBar(EduBar.HEADER_STYLE_TITLE_RIGHT_IMAGE, this);
        eduBar.setTitle("成绩单");
        listView = (ListView) getView(R.id.lv);
        myImportlayout = (LinearLayout) getView(R.id.linear_i_import_score);
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        getData();
        myImportlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScoreHomePageActivity.this, ScoreListActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ScoreHomePageActivity.this, ScoreListActivity.class);
                intent.putExtra("type", 1);
                // position picks the tapped class from soreLists, which is passed whole as the
                // classData extra.
                intent.putExtra("classData", (Serializable) soreLists.get(position));
                startActivity(intent);
            }
        });
    }

    private void getData() {
        GetScoreImportHomePageReq req = new GetScoreImportHomePageReq();
        DoNetWork donetwork = new DoNetWork(this, mHttpConfig, ClassInfoOfScoreResult.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success && result != null) {
                    try {
                        ClassInfoOfScoreResult data = (ClassInfoOfScoreResult) result;
                        if (data != null && data.getResult() != null) {
                            soreLists = data.getResult();
                            // The adapter is created on the first successful response with this
                            // list, and later responses only notify it.
                            if (adapter == null) {
                                adapter = new MyAdapter(ScoreHomePageActivity.this, soreLists);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {

                    }

                }
            }
        });
        donetwork.request(true);

    }

    /**
     * Row binding for the class list: each row uses item_score_homepage and shows only the class
     * name.
     */
    class MyAdapter extends MyBaseAdapter<ClassInfoOfScore> {

        public MyAdapter(Context context, List<ClassInfoOfScore> list) {
            super(context, list);
        }

        @Override
        public void getItemView(int i, View view, ViewHolder holder, ClassInfoOfScore data) {
            TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
            tvTitle.setText(data.getClassName());
        }

        @Override
        public int getItemResource() {
            return R.layout.item_score_homepage;
        }
    }
}
