/*
 * Lists score sheets for the logged-in user's school, one term at a time, in a pull-to-refresh
 * list. Startup fetches the school calendars, fills the term spinner, and loads the list for a
 * calendar whose state is "2". After that, every fetch goes either to the general score list or,
 * when the intent's type is 1, to the class-course list, whose rows are converted to ScoreList.
 * Both fetch paths share pageNo, filter, curCalenderId and scoreLists: a response for page 1
 * replaces the rows, and any later page appends to them. Tapping a row opens one of two detail
 * screens, chosen by the row's course name.
 */
package com.android.activity.score.importscore;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.score.importscore.adapter.ScoreListAdapter;
import com.android.activity.score.importscore.model.ClassInfoOfScore;
import com.android.activity.score.importscore.model.CourseList;
import com.android.activity.score.importscore.model.CourseResult;
import com.android.activity.score.importscore.model.SchoolCalendarResult;
import com.android.activity.score.importscore.model.ScoreList;
import com.android.activity.score.importscore.model.ScoreListResult;
import com.android.activity.score.importscore.model.ScoreSchoolCalendar;
import com.android.http.request.GetDurationScoreImportReq;
import com.android.http.request.GetScoreImportClassListReq;
import com.android.http.request.GetScoreImportListReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.listener.OnItemClickListener;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.StringArrayPick;
import com.velsavo.jujianglibs.widget.CustomerSpinner;
import com.velsavo.jujianglibs.widget.UnScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.ac_score_list)
public class ScoreListActivity extends BaseActivity implements OnItemClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    private EduBar eduBar;
    private TextView tvNoData;
    private CustomerSpinner tvChooseDuration;
    private UnScrollRecyclerView recyclerView;
    private ScoreListAdapter adapter;
    private AbPullToRefreshView pullToRefreshView;
    /**
     * Calendar id sent with every score request. It stays null until the calendar response or a
     * spinner pick sets it.
     */
    private String curCalenderId;
    /**
     * Sent as examType by both list requests and toggled between 0 and 1 by the setting button.
     */
    private int filter = 0;//默认不过滤,1为过滤
    /**
     * Calendars from the last calendar response. The spinner labels are built from this list in
     * the same order, so spinner position i maps to termList.get(i).
     */
    private List<ScoreSchoolCalendar> termList = new ArrayList<>();
    /**
     * Rows backing the adapter in both modes. Each fetch path clears it on page 1 and appends
     * otherwise, and onItemClick reads it by adapter position.
     */
    private List<ScoreList> scoreLists = new ArrayList<>();
    /**
     * Next page to request. It advances only after a response that returned rows, so a footer load
     * after an empty page asks for the same page again.
     */
    private int pageNo = 1;
    private int pageSize = PAGE_SIZE;
    /**
     * Read once from the intent's type extra. Any value other than 1 uses the general list
     * request.
     */
    private int type;//1为按班级课程成绩
    /**
     * Class and course filter for type 1, taken from the classData extra. When it is null, the
     * class request goes out without classId, courseId and teacherPost.
     */
    private ClassInfoOfScore classInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_score_list);
        initView();
        setListener();
    }

    private void initView() {
        eduBar = new EduBar(EduBar.HEADER_STYLE_TITLE_RIGHT_IMAGE, this);
        eduBar.setTitle("成绩单");
        eduBar.mSettingButton.setImageResource(R.drawable.no_filter_icon);
        eduBar.mSettingButton.setVisibility(View.GONE);
        tvNoData = getView(R.id.tv_nodata);
        pullToRefreshView = getView(R.id.pull_listview_layout); //设置滑动
        pullToRefreshView.setOnFooterLoadListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        Tools.disableAutoScrollToBottom(getView(R.id.scroll_view));
        tvChooseDuration = getView(R.id.tv_score_duration);
        recyclerView = getView(R.id.recyclerView_score_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // type must be set before getDurations runs, because the calendar response uses it to pick
        // which list to load.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1)
            classInfo = (ClassInfoOfScore) getIntent().getSerializableExtra("classData");
        getDurations();
    }

    /**
     * 获取日期
     */
    private void getDurations() {
        GetDurationScoreImportReq importReq = new GetDurationScoreImportReq();
        // The school id string is parsed to a long here. A non-numeric id throws
        // NumberFormatException.
        importReq.schoolId = Long.parseLong(app.getLoginInfo().getSchool().getId());
        new DoNetWork(ScoreListActivity.this, mHttpConfig, SchoolCalendarResult.class,
                importReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                if (isSuccess) {
                    if (data != null) {
                        SchoolCalendarResult schoolCalendarResult = (SchoolCalendarResult) data;
                        if (schoolCalendarResult != null && schoolCalendarResult.getResult() != null) {
                            // This list replaces termList wholesale, so later spinner picks index
                            // into the newest calendars.
                            termList = schoolCalendarResult.getResult().getSchoolCalendarList();
                            ArrayList<String> durations = new ArrayList<>();
                            for (int i = 0; i < termList.size(); i++) {
                                durations.add(termList.get(i).getCalendarName());
                            }
                            tvChooseDuration.setList(durations);
                            // Each calendar whose state is "2" becomes current, is selected in the
                            // spinner, and has its list fetched. pageNo is not reset here, so this
                            // first load depends on its starting value of 1.
                            for (int i = 0; i < termList.size(); i++) {
                                if ("2".equals(termList.get(i).getState())) {
                                    curCalenderId = termList.get(i).getCalendarId();
                                    tvChooseDuration.setSelection(i);
                                    if (type == 1) {
                                        getclassScoreListData();
                                    } else {
                                        getListData();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }).request(true);
    }

    /**
     * 获取成绩成绩数据
     */
    private void getListData() {
        GetScoreImportListReq importReq = new GetScoreImportListReq();
        importReq.pageNo = pageNo;
        importReq.pageSize = pageSize;
        importReq.examType = filter;
        importReq.operatorId = app.getLoginInfo().getUserId();
        importReq.calenderId = curCalenderId;
        importReq.schoolId = Long.parseLong(app.getLoginInfo().getSchool().getId());
        new DoNetWork(ScoreListActivity.this, mHttpConfig, ScoreListResult.class,
                importReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                // Both refresh indicators are closed on every response, success or failure,
                // whichever gesture started the request.
                pullToRefreshView.onHeaderRefreshFinish();
                pullToRefreshView.onFooterLoadFinish();
                if (isSuccess) {
                    if (data != null) {
                        try {
                            ScoreListResult scoreListResult = (ScoreListResult) data;
                            if (scoreListResult == null || scoreListResult.getResult() == null)
                                return;
                            // Page 1 replaces the rows, which covers a header refresh, a new term
                            // or a filter toggle. Later pages append.
                            if (pageNo == 1)
                                scoreLists.clear();
                            scoreLists.addAll(scoreListResult.getResult().getData());
                            // Example: page 1 returning 20 rows moves pageNo to 2, and the next
                            // footer load asks for page 2. An empty page leaves pageNo unchanged.
                            if (scoreListResult.getResult().getData() == null || scoreListResult.getResult().getData().size() == 0) {

                            } else
                                pageNo++;
                            // The adapter is created on the first successful response and wired to
                            // this activity for clicks. Later responses reuse it with the same
                            // list and refresh it.
                            if (adapter == null) {
                                adapter = new ScoreListAdapter(ScoreListActivity.this, scoreLists);
                                adapter.setOnItemClickListener(ScoreListActivity.this);
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter.setData(scoreLists);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached after a successful response unless one of the early returns above
                    // fired. It shows the no-data text in place of the list whenever scoreLists is
                    // empty.
                    if (scoreLists.size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                        pullToRefreshView.setVisibility(View.GONE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                        pullToRefreshView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }).request(true);
    }

    /**
     * 获取班级所教课程的成绩单
     */
    private void getclassScoreListData() {
        GetScoreImportClassListReq importReq = new GetScoreImportClassListReq();
        importReq.pageNo = pageNo;
        importReq.pageSize = pageSize;
        importReq.examType = filter;
        importReq.operatorId = app.getLoginInfo().getUserId();
        importReq.calenderId = curCalenderId;
        importReq.schoolId = Long.parseLong(app.getLoginInfo().getSchool().getId());
        // Without classInfo these three filter fields stay unset on the request.
        if (classInfo != null) {
            importReq.classId = classInfo.getClassId();
            importReq.courseId = classInfo.getSubjectId();
            importReq.teacherPost = classInfo.getTeacherPost();
        }
        new DoNetWork(ScoreListActivity.this, mHttpConfig, CourseResult.class,
                importReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                pullToRefreshView.onHeaderRefreshFinish();
                pullToRefreshView.onFooterLoadFinish();
                if (isSuccess) {
                    if (data != null) {
                        try {
                            CourseResult scoreListResult = (CourseResult) data;
                            if (scoreListResult == null || scoreListResult.getResult() == null)
                                return;
                            if (pageNo == 1)
                                scoreLists.clear();
                            // Each CourseList is copied into a ScoreList so that one adapter and
                            // one row list serve both modes. The course name comes from
                            // getCourseStr, which onItemClick later checks for "、".
                            List<CourseList> courseLists = scoreListResult.getResult().getData();
                            List<ScoreList> scoreLists1 = new ArrayList<>();
                            for (int i = 0; i < courseLists.size(); i++) {
                                CourseList courseList = courseLists.get(i);
                                ScoreList scoreList = new ScoreList();
                                scoreList.setClassName(courseList.getClassName());
                                scoreList.setCourseName(courseList.getCourseStr());
                                scoreList.setClassId(courseList.getClassId());
                                scoreList.setType(courseList.getType());
                                // The row's own id becomes numId, which the duration screen sends
                                // back as the numId of its request.
                                scoreList.setNumId(courseList.getId());
                                scoreList.setCourseList(courseList.getCourseList());
                                scoreList.setNumName(courseList.getNumName());
                                scoreLists1.add(scoreList);
                            }
                            // pageNo advances only when this page produced rows, the same as in
                            // getListData.
                            if (scoreLists1.size() == 0) {

                            } else
                                pageNo++;
                            scoreLists.addAll(scoreLists1);
                            if (adapter == null) {
                                adapter = new ScoreListAdapter(ScoreListActivity.this, scoreLists);
                                adapter.setOnItemClickListener(ScoreListActivity.this);
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter.setData(scoreLists);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (scoreLists.size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                        pullToRefreshView.setVisibility(View.GONE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                        pullToRefreshView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }).request(true);
    }

    private void setListener() {
        eduBar.mSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the filter restarts at page 1, so the filtered list replaces the rows shown.
                pageNo = 1;
                // The icon tracks the state: filter_icon while filtering (1) and no_filter_icon
                // when not filtering (0).
                if (filter == 0) {
                    eduBar.mSettingButton.setImageResource(R.drawable.filter_icon);
                    filter = 1;
                } else {
                    eduBar.mSettingButton.setImageResource(R.drawable.no_filter_icon);
                    filter = 0;
                }
                if (type == 1) {
                    getclassScoreListData();
                } else {
                    getListData();
                }
            }
        });
        tvChooseDuration.setOnItemSelectListener(new StringArrayPick.OnItemSelectListener() {
            @Override
            public void OnItemSelect(int position, String data) {
                // Picks are ignored until calendars have loaded. A term change restarts at page 1
                // with that term's calendar id, so the new term's rows replace the old ones.
                if (termList.size() != 0) {
                    pageNo = 1;
                    curCalenderId = termList.get(position).getCalendarId();
                    if (type == 1) {
                        getclassScoreListData();
                    } else {
                        getListData();
                    }
                }
            }

            @Override
            public void OnDismiss() {

            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // A course name containing "、" joins several courses and opens MoreObjectMoreStuActivity.
        // Otherwise the single-course screen receives the row plus its courseId.
        if (scoreLists.get(position).getCourseName().contains("、")) {
            Intent intent = new Intent(this, MoreObjectMoreStuActivity.class);
            intent.putExtra("scoreList", scoreLists.get(position));
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ScoreListForDurationActivity.class);
            intent.putExtra("scoreList", scoreLists.get(position));
            intent.putExtra("courseId", scoreLists.get(position).getCourseId());
            startActivity(intent);
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
        if (type == 1) {
            getclassScoreListData();
        } else {
            getListData();
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
        // A header refresh restarts at page 1. The old rows are cleared only when the response
        // arrives.
        pageNo = 1;
        if (type == 1) {
            getclassScoreListData();
        } else {
            getListData();
        }
    }
}
