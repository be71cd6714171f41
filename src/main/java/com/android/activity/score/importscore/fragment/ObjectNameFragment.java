/*
 * Shows the exam name and class from a ScoreList and lists its courses by name. A tap on a course
 * opens ScoreListForDurationActivity with the ScoreList, that course's id and isObj set to true.
 * The fragment must be made through newInstance, because initBaseView reads the ScoreList from the
 * arguments. initBaseView builds the list before initBaseData attaches the click handler to it.
 */
package com.android.activity.score.importscore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.activity.score.importscore.ScoreListForDurationActivity;
import com.android.activity.score.importscore.model.Course;
import com.android.activity.score.importscore.model.ScoreList;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.util.ContentViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe：科目名称
 */
@ContentViewInject(ContentViewId = R.layout.fm_object_and_stu_layout)
public class ObjectNameFragment extends BaseFragment {
    private ScoreList scoreList;
    private SimpleAdapter simpleAdapter;
    private ListView listView;

    public static ObjectNameFragment newInstance(ScoreList scoreList) {
        Bundle bundle = new Bundle();
        ObjectNameFragment fragment = new ObjectNameFragment();
        // The key must match the one initBaseView reads, or the cast there gets null and the
        // header lines fail.
        bundle.putSerializable("scoreList", scoreList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
        scoreList = (ScoreList) getArguments().getSerializable("scoreList");
        listView = (ListView) getView(R.id.list_view);
        TextView tvScoreName = (TextView) getView(R.id.tv_score_name);
        TextView tvClassName = (TextView) getView(R.id.tv_class_name);
        tvScoreName.setText(scoreList.getNumName());
        tvClassName.setText(scoreList.getClassName());

        // Each course becomes a one-entry map under "object", which SimpleAdapter shows in
        // tv_object. For courses named Math and English, data holds two maps and the list shows
        // two rows in that order.
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        for (int i = 0; i < scoreList.getCourseList().size(); i++) {
            Map<String, String> item = new HashMap<String, String>();
            item.put("object", scoreList.getCourseList().get(i).getcName());
            data.add(item);
        }
        simpleAdapter = new SimpleAdapter(getActivity(), data, R.layout.item_single_text_layout, new String[]{"object"},
                new int[]{R.id.tv_object});
        listView.setAdapter(simpleAdapter);
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        // Relies on initBaseView having run first, since listView is only assigned there.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ScoreListForDurationActivity.class);
                intent.putExtra("scoreList", scoreList);
                // Position indexes getCourseList directly, which holds because data was built with
                // one row per course in the same order.
                intent.putExtra("courseId", scoreList.getCourseList().get(position).getCourseId());
                intent.putExtra("isObj", true);
                startActivity(intent);
            }
        });
    }

}
