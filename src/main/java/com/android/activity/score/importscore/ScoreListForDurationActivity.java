/*
 * Shows the scores returned for one class, course and numId, all taken from a ScoreList row passed
 * in the intent, and lets the user re-sort them. initView reads that row and fills the header
 * texts before doRequest, which depends on the fields it sets. Each response replaces courseLists
 * and inserts a blank CourseList at index 0 as a header row, so tapped positions index straight
 * into the list. Every sort choice sets orderType and reruns doRequest.
 */
package com.android.activity.score.importscore;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.score.importscore.adapter.ScoreListForDurationAdapter;
import com.android.activity.score.importscore.model.CourseList;
import com.android.activity.score.importscore.model.CourseResult;
import com.android.activity.score.importscore.model.ScoreList;
import com.android.http.request.ScoreListForDurationReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.listener.OnItemClickListener;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.BottomPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ScoreListForDurationActivity extends BaseActivity implements OnItemClickListener {
    private EduBar eduBar;
    private TextView tvDuration, tvClass, tvObject;
    private RecyclerView recyclerView;
    private ScoreListForDurationAdapter adapter;
    private List<CourseList> courseLists = new ArrayList<>();
    private ScoreList scoreList;
    /**
     * Starts at 0. The popup's three callbacks set it to 1, 2 or 3 before reloading.
     */
    private int orderType = 0;//排序方式
    /**
     * Taken from the row's numId and sent with every request.
     */
    private long numId;//次数id
    private long classId;
    /**
     * Comes from the courseId extra. 0 means none was passed, and doRequest then falls back to the
     * row's first course.
     */
    private int courseId;
    private int pageNo = 1;
    /**
     * pageNo never changes on this screen, so each request asks for the first 500 rows.
     */
    private int pageSize = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_score_for_duration_layout);
        initView();
        doRequest();
        setListener();
    }

    private void initView() {
        eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEND, this);
        eduBar.setTitle("成绩单");
        eduBar.mSend.setText("排序");
        tvDuration = getView(R.id.tv_exam_duration);
        tvClass = getView(R.id.tv_exam_class);
        tvObject = getView(R.id.tv_exam_object);
        recyclerView = getView(R.id.recyclerView_score_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The scoreList extra must be present, because its class id, numId and names are read
        // right away.
        scoreList = (ScoreList) getIntent().getSerializableExtra("scoreList");
        classId = scoreList.getClassId();
        courseId = getIntent().getIntExtra("courseId", 0);
        numId = scoreList.getNumId();
        tvDuration.setText(scoreList.getNumName());
        tvClass.setText(scoreList.getClassName());
        // For a joined course name such as "A、B", only the first part "A" is shown.
        if (scoreList.getCourseName().contains("、")) {
            tvObject.setText(scoreList.getCourseName().split("、")[0]);
        } else
            tvObject.setText(scoreList.getCourseName());
    }

    private void doRequest() {
        ScoreListForDurationReq scoreListForDurationReq = new ScoreListForDurationReq();
        scoreListForDurationReq.classId = classId;
        if (courseId != 0) {
            scoreListForDurationReq.courseId = courseId;
        } else {
            // If the row's course list is null or empty, the exception is only logged and the
            // request goes out with courseId left unset.
            try {
                scoreListForDurationReq.courseId = scoreList.getCourseList().get(0).getCourseId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        scoreListForDurationReq.numId = numId;
        scoreListForDurationReq.orderType = orderType;
        scoreListForDurationReq.pageNo = pageNo;
        scoreListForDurationReq.pageSize = pageSize;
        new DoNetWork(ScoreListForDurationActivity.this, mHttpConfig, CourseResult.class,
                scoreListForDurationReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                if (isSuccess) {
                    if (data == null)
                        return;
                    CourseResult courseResult = (CourseResult) data;
                    if (courseResult.getResult() == null)
                        return;
                    // The response list replaces courseLists on every reload, including after a
                    // sort, rather than being appended to.
                    courseLists = courseResult.getResult().getData();
                    // The blank entry at index 0 is the header row. It shifts every real row up by
                    // one, so adapter positions equal list indices.
                    courseLists.add(0, new CourseList());
                    // The adapter is built once and then refreshed with the new list on each sort.
                    if (adapter == null) {
                        adapter = new ScoreListForDurationAdapter(ScoreListForDurationActivity.this, courseLists);
                        adapter.setOnItemClickListener(ScoreListForDurationActivity.this);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.setData(courseLists);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }).request(true);
    }

    private void setListener() {
        eduBar.mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    private void showDialog() {
        BottomPopupWindow window = new BottomPopupWindow(this, "", "按学号,按成绩从高到低,按成绩从低到高");
        window.setOnPickTypeSelectListener(new BottomPopupWindow.OnPickTypeSelectListener() {
            @Override
            public void byCamera() {
                // Each sort callback stores its order code and reloads the list from the server
                // with the same class, course and numId.
                orderType = 1;
                doRequest();
            }

            @Override
            public void byAlbum() {
                orderType = 2;
                doRequest();
            }

            @Override
            public void threeItemOnClick() {
                orderType = 3;
                doRequest();
            }
        });
        window.show(this);
    }

    /**
     * Position 0 is the placeholder header; the detail screen receives the tapped row.
     */
    @Override
    public void onItemClick(int position) {
        if (position == 0)
            return;
        try {
            Intent intent = new Intent(this, ScoreDetailActivity.class);
            intent.putExtra("inType", 1);
            intent.putExtra("scoreList", scoreList);
            intent.putExtra("courseList", courseLists.get(position));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Tools.showToast("数据异常", getApplicationContext());
        }
    }
}
