/*
 * Shows one student's exam result, for either a single subject or several, fetched from the server
 * each time the screen resumes. initBaseView reads the inType and ScoreList extras plus either a
 * CourseList (inType 1) or a student entry (any other value), and doRequest builds the request
 * from them, so those extras must be present. The callback fills either the single-subject card or
 * the multi-subject list, then the student header, and for several subjects the teacher remark.
 * The header button opens the remark editor with the loaded data, and updateScoreOnClick opens the
 * score editor with the first score entry.
 */
package com.android.activity.score.importscore;

import android.content.Intent;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.score.importscore.model.CourseList;
import com.android.activity.score.importscore.model.ScoreInfoBean;
import com.android.activity.score.importscore.model.ScoreInfoResult;
import com.android.activity.score.importscore.model.ScoreList;
import com.android.activity.score.importscore.model.StuScore;
import com.android.activity.score.importscore.model.StudentListInfoOfScore;
import com.android.http.request.GetScoreImportDetailReq;
import com.android.model.login.ClassListInfo;
import com.android.model.login.ClassRole;
import com.android.model.login.SubjectInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.LogUtil;
import com.velsavo.jujianglibs.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentViewInject(ContentViewId = R.layout.ac_more_score)
public class ScoreDetailActivity extends BaseActivity {
    private EduBar eduBar;
    private CardView singleObjectCardView;
    private CardView moreObjectCardView;
    private ImageView ivHeader;
    private TextView tvStuName;
    private TextView tvClass;
    private TextView tvTeacherName;
    private TextView tvComment;
    private TextView tvDate;
    private TextView tvDuration;
    private UnScrollListView listView;
    private TextView tvObject;
    private TextView tvScore;
    private ImageView ivSign;
    /**
     * Last loaded result; null until a request succeeds, and read by the header button and
     * updateScoreOnClick.
     */
    private ScoreInfoBean scoreInfoBean;
    /**
     * Replaced by the server's list on each load; updateScoreOnClick reads element 0.
     */
    private List<StuScore> stuScoreList = new ArrayList<>();
    private LinearLayout remarkLinear;
    /**
     * 1 means the screen was opened from a course entry and any other value from a student entry;
     * it defaults to 1 when the extra is absent.
     */
    private int inType;
    /**
     * Taken from the ScoreList, then sent in the request and passed to the remark editor.
     */
    private int numId;
    private TextView tvDuration1;
    private ScoreList scoreList;
    private CourseList courseList;
    private StudentListInfoOfScore studentList;
    /**
     * 1 for a single-subject result, 2 for several; it stays 0 until a non-empty score list
     * arrives, and only 2 makes the remark come from teaMessage.
     */
    private int remarkType;

    @Override
    public void initBaseView() {
        super.initBaseView();
        eduBar = new EduBar(EduBar.HEADER_STYLE_TITLE_RIGHT_IMAGE, this);
        eduBar.setTitle("成绩详情");
        // The button stays hidden until a multi-subject result shows that the current user leads
        // the student's class.
        eduBar.mSettingButton.setVisibility(View.GONE);
        eduBar.mSettingButton.setImageResource(R.drawable.update_score_icon2);
        ivSign = (ImageView) getView(R.id.iv_sign);
        inType = getIntent().getIntExtra("inType", 1);
        scoreList = (ScoreList) getIntent().getSerializableExtra("scoreList");
        // The scoreList extra is required here, since its numId, type and class id all feed the
        // request.
        numId = scoreList.getNumId();
        if (inType == 1) {
            // Only one of courseList or studentList is set, chosen by inType; doRequest reads the
            // same one using the same test.
            courseList = (CourseList) getIntent().getSerializableExtra("courseList");
        } else {
            studentList = (StudentListInfoOfScore) getIntent().getSerializableExtra("studentList");
        }
        initView();
        setListener();
    }

    private void initView() {
        singleObjectCardView = (CardView) getView(R.id.cv_single_object);
        moreObjectCardView = (CardView) getView(R.id.cv_more_object);
        ivHeader = (ImageView) getView(R.id.iv_header);
        tvStuName = (TextView) getView(R.id.tv_stu_name);
        tvClass = (TextView) getView(R.id.tv_stu_class);
        tvTeacherName = (TextView) getView(R.id.tv_teacher_name);
        tvComment = (TextView) getView(R.id.tv_teacher_comment_content);
        tvDate = (TextView) getView(R.id.tv_comment_date);
        tvDuration1 = (TextView) getView(R.id.tv_exam_duration1);
        tvDuration = (TextView) getView(R.id.tv_exam_duration);
        remarkLinear = (LinearLayout) getView(R.id.linear_teacher_remark);
        listView = (UnScrollListView) getView(R.id.lv_scroll_listview_scroll);
        tvObject = (TextView) getView(R.id.tv_object);
        tvScore = (TextView) getView(R.id.tv_score);

    }

    @Override
    public void initBaseData() {
        super.initBaseData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting here rather than in initBaseData reloads the result each time the user
        // returns, e.g. after editing the score or remark in the screens opened from here.
        doRequest();
    }

    private void doRequest() {
        final GetScoreImportDetailReq req = new GetScoreImportDetailReq();
        req.numId = numId;
        req.inType = inType;
        req.examType=scoreList.getType();
        // parseLong throws NumberFormatException for a non-numeric school id, before any request
        // is sent.
        req.schoolId = Long.parseLong(app.getLoginInfo().getSchool().getId());
        // Course entries identify the score row and the student through the CourseList; student
        // entries send the class id from the ScoreList and the student's user id.
        if (inType == 1) {
            req.stuScoreId = courseList.getId();
            req.stuUserId = courseList.getStuId();
        } else {
            req.classId = scoreList.getClassId();
            req.stuUserId = studentList.getUserId();
        }
        DoNetWork donetwork = new DoNetWork(this, mHttpConfig, ScoreInfoResult.class, req, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean success, Object result) {
                if (success && result != null) {
                    try {
                        ScoreInfoResult scoreInfoResult = (ScoreInfoResult) result;
                        if (scoreInfoResult != null && scoreInfoResult.getResult() != null) {
                            scoreInfoBean = scoreInfoResult.getResult();
                            stuScoreList = scoreInfoBean.getStuScoreList();
                            // A null or empty score list leaves both cards hidden and remarkType
                            // unchanged, but the student header is still filled below.
                            if (scoreInfoBean.getStuScoreList() != null && scoreInfoBean.getStuScoreList().size() != 0) {
                                if (scoreInfoBean.getStuScoreList().size() > 1) {
                                    //多科
                                    remarkType = 2;
                                    moreObjectCardView.setVisibility(View.VISIBLE);
                                    tvDuration.setText(scoreInfoBean.getNumName());
                                    eduBar.mSettingButton.setVisibility(View.GONE);
                                    // The edit-remark button appears only if the user's classes
                                    // include the student's class with leader equal to 1; with no
                                    // classes it stays hidden.
                                    ArrayList<ClassListInfo> classes = app.getLoginInfo().getClasses();
                                    if (classes != null && classes.size() > 0) {
                                        for(ClassListInfo info:classes){
                                            if(info.getId().equals(scoreInfoBean.getStudent().getClassId())){
                                                if(info.getRole().getLeader()==1){
                                                    eduBar.mSettingButton.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }
                                    // Each row maps the course name to "object" and, if the rank
                                    // is non-empty, the rank to "score", otherwise the score; e.g.
                                    // rank "A" with score 90 shows A.
                                    List<Map<String, String>> listems = new ArrayList<>();
                                    for (int i = 0; i < scoreInfoBean.getStuScoreList().size(); i++) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("object", scoreInfoBean.getStuScoreList().get(i).getCourseName());
                                        if (scoreInfoBean.getStuScoreList().get(i).getRank() != null && !scoreInfoBean.getStuScoreList().get(i).getRank().isEmpty()) {
                                            map.put("score", scoreInfoBean.getStuScoreList().get(i).getRank()+"");
                                        } else {
                                            map.put("score", scoreInfoBean.getStuScoreList().get(i).getScore()+"");
                                        }
                                        listems.add(map);
                                    }
                                    // The key array and the view-id array pair by position, so
                                    // "object" fills tv_object and "score" fills tv_score in each
                                    // row.
                                    SimpleAdapter adapter = new SimpleAdapter(ScoreDetailActivity.this, listems, R.layout.item_score_detail_layout, new String[]{"object", "score"}, new int[]{R.id.tv_object, R.id.tv_score});
                                    listView.setAdapter(adapter);
                                } else {
                                    //单科
                                    remarkType = 1;
                                    final StuScore stuScore = scoreInfoBean.getStuScoreList().get(0);
                                    eduBar.mSettingButton.setVisibility(View.GONE);
                                    singleObjectCardView.setVisibility(View.VISIBLE);
                                    // The sign icon starts hidden and appears if any subject the
                                    // user teaches, in any class, has the same name as this
                                    // score's course.
                                    ivSign.setVisibility(View.GONE);
                                    ArrayList<ClassListInfo> classes = app.getLoginInfo().getClasses();
                                    if(classes!=null){
                                        for(ClassListInfo info:classes){
                                            ClassRole role = info.getRole();
                                            if(role.getSubjects()!=null&&role.getSubjects().size()>0){
                                                for(SubjectInfo subjectInfo:role.getSubjects()){
                                                    if(stuScore.getCourseName().equals(subjectInfo.getName())){
                                                        ivSign.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    tvDuration1.setText(scoreInfoBean.getNumName());
                                    tvObject.setText(stuScore.getCourseName());
                                    // As in the multi-subject list, a non-empty rank is shown in
                                    // place of the numeric score.
                                    if (stuScore.getRank() != null && !stuScore.getRank().isEmpty()) {
                                        tvScore.setText(stuScore.getRank());
                                    } else {
                                        tvScore.setText("" + stuScore.getScore());
                                    }
                                    tvTeacherName.setText(stuScore.getRemarkPersonName());
                                    // Only the text before the first space is shown; an exam time
                                    // without a space is shown whole.
                                    if (stuScore.getExamTime().contains(" ")) {
                                        tvDate.setText(stuScore.getExamTime().split(" ")[0]);
                                    } else {
                                        tvDate.setText(stuScore.getExamTime());
                                    }
                                    tvComment.setText(stuScore.getRemark());
                                    // The remark section appears only when this score entry
                                    // carries remark text.
                                    if (TextUtils.isEmpty(stuScore.getRemark())) {
                                        remarkLinear.setVisibility(View.GONE);
                                    } else {
                                        remarkLinear.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                            // The student header is filled whether or not any scores came back.
                            if (scoreInfoBean.getStudent() != null) {
                                tvClass.setText(scoreInfoBean.getStudent().getStuClass());
                                tvStuName.setText(scoreInfoBean.getStudent().getStuName());
                                ImageLoaderUtil.displayHead(Tools.getCommpleteAddress(scoreInfoBean.getStudent().getOperImg()), ivHeader);
                            }
                            // For several subjects the remark comes from teaMessage instead of a
                            // score entry, and the section is hidden when teaMessage is absent.
                            if (remarkType == 2){
                                if (scoreInfoBean.getTeaMessage() != null) {
                                    tvTeacherName.setText(scoreInfoBean.getTeaMessage().getTeacherName());
                                    tvDate.setText(scoreInfoBean.getTeaMessage().getCreateTime());
                                    tvComment.setText(scoreInfoBean.getTeaMessage().getContext());
                                    remarkLinear.setVisibility(View.VISIBLE);
                                } else {
                                    remarkLinear.setVisibility(View.GONE);
                                }

                            }


                        }
                    } catch (Exception ex) {
                        // Any exception from the cast or from binding views is only logged, and
                        // views already set keep their values.
                        LogUtil.error(getClass().getSimpleName(), ex.toString());
                    }

                }
            }
        });
        donetwork.request(true);
    }

    /**
     * The leader branch and the fall-through start UpdateScoreActivity with the same extras, so
     * every call opens it with the first score entry and the shown student name. It needs a prior
     * successful load with a student and a non-empty score list, since it reads both.
     */
    public void updateScoreOnClick(View view) {
        ArrayList<ClassListInfo> classes = app.getLoginInfo().getClasses();
        if (classes != null && classes.size() > 0) {
            for (ClassListInfo info : classes) {
                if (info.getId().equals(scoreInfoBean.getStudent().getClassId())) {
                    if (info.getRole().getLeader() == 1) {
                        Intent intent = new Intent(ScoreDetailActivity.this, UpdateScoreActivity.class);
                        intent.putExtra("stuScore", stuScoreList.get(0));
                        intent.putExtra("stuName", tvStuName.getText().toString());
                        startActivity(intent);
                        return;
                    }
                }
            }
        }
        Intent intent = new Intent(ScoreDetailActivity.this, UpdateScoreActivity.class);
        intent.putExtra("stuScore", stuScoreList.get(0));
        intent.putExtra("stuName", tvStuName.getText().toString());
        startActivity(intent);
    }

    /**
     * The header button sends numId, the shown student name and the whole loaded scoreInfoBean to
     * UpdateRemarkActivity; a multi-subject load is the only path that shows it.
     */
    private void setListener() {
        eduBar.mSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScoreDetailActivity.this, UpdateRemarkActivity.class);
                intent.putExtra("numId", numId);
                intent.putExtra("stuName", tvStuName.getText().toString());
                intent.putExtra("scoreInfoBean", scoreInfoBean);
                startActivity(intent);
            }
        });
    }
}
