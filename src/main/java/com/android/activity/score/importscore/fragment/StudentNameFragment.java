/*
 * Shows an exam's name and class, fetches the students of that class and lists them with
 * StudentNameAdapter. A tap on a student opens ScoreDetailActivity with inType 2, the ScoreList
 * and that student's entry. initBaseView reads the ScoreList from the arguments set by newInstance
 * and starts the request. The callback swaps studentListInfoOfScores, which the click handler then
 * indexes, so the field and the adapter always hold the same list.
 */
package com.android.activity.score.importscore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.score.importscore.ScoreDetailActivity;
import com.android.activity.score.importscore.adapter.StudentNameAdapter;
import com.android.activity.score.importscore.model.ScoreList;
import com.android.activity.score.importscore.model.StudentInfoOfScoreResult;
import com.android.activity.score.importscore.model.StudentListInfoOfScore;
import com.android.http.request.GetStudentListScoreImportReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe：学生姓名
 */
@ContentViewInject(ContentViewId = R.layout.fm_object_and_stu_layout)
public class StudentNameFragment extends BaseFragment {
    private ScoreList scoreList;
    private StudentNameAdapter adapter;
    private ListView listView;
    /**
     * Starts empty and is replaced by each successful response; the click handler reads entries
     * from it by row position.
     */
    private List<StudentListInfoOfScore> studentListInfoOfScores = new ArrayList<>();

    public static StudentNameFragment newInstance(ScoreList scoreList) {
        Bundle bundle = new Bundle();
        StudentNameFragment fragment = new StudentNameFragment();
        // The key must match the one initBaseView reads back.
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
        // Runs after listView is found, because the callback sets the adapter on it.
        doRequest();
    }

    private void doRequest() {
        GetStudentListScoreImportReq studentListScoreImportReq = new GetStudentListScoreImportReq();
        // Only the class id is sent; the student list depends on nothing else.
        studentListScoreImportReq.classId = scoreList.getClassId();
        DoNetWork workerUtil = new DoNetWork(getActivity(), mHttpConfig, StudentInfoOfScoreResult.class,
                studentListScoreImportReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean succeed, Object bean) {
                // A failed call or a null body leaves both the list and the adapter unchanged.
                if (!succeed) return;
                if (bean == null) return;
                try {
                    StudentInfoOfScoreResult studentInfoOfScoreResult = (StudentInfoOfScoreResult) bean;
                    studentListInfoOfScores = studentInfoOfScoreResult.getResult();

                    // The adapter is built from the first result list; later responses hand it
                    // the new list, and the list view, which a rebuilt view makes anew, is given
                    // the adapter each time.
                    if (adapter == null) {
                        adapter = new StudentNameAdapter(getActivity(), studentListInfoOfScores);
                    } else {
                        adapter.setItems(studentListInfoOfScores);
                    }
                    listView.setAdapter(adapter);
                } catch (Exception e) {
                    // Any error while unpacking or showing the result, such as a failed cast, is
                    // logged under the class's simple name rather than thrown.
                    LogUtil.error(getClass().getSimpleName(), e.toString());
                }
            }
        });
        workerUtil.request(true);
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        // Relies on initBaseView having already assigned listView.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ScoreDetailActivity.class);
                intent.putExtra("inType", 2);
                intent.putExtra("scoreList", scoreList);
                // Position indexes the same list handed to the adapter. The cast is needed because
                // putExtra needs a Serializable, and it throws ClassCastException if the entry's
                // runtime type is not one.
                intent.putExtra("studentList", (Serializable) studentListInfoOfScores.get(position));
                startActivity(intent);
            }
        });
    }
}
