/*
 * Lists the students of a class who are not yet arranged for one week, lets the user tick them by
 * tapping rows, and hands the ticked ones back to the caller. The caller passes the class id, the
 * week label and id, and JSON lists of already arranged and removed students as extras;
 * initBaseView decodes them, and initBaseData wires the listeners and fetches the list. The
 * fetched list drops students already arranged and puts the removed ones at the top. The adapter,
 * the tap handler and the send button all work on the same mList.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.activity.BaseActivity;
import com.android.activity.classlist.adapter.ClassAttendantStudentAdapter;
import com.android.activity.classlist.model.ClassAttendantInfo;
import com.android.activity.classlist.model.UnArrangeStudent;
import com.android.activity.classlist.model.UnArrangeStudentResult;
import com.android.http.request.GetClassAttendantUnArrangeListReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_class_attendant_unarrange_list)
public class ClassAttendantUnArrangeListActivity extends BaseActivity {

    private ListView mListView;
    private ClassAttendantStudentAdapter mAdapter;
    private EduBar mEduBar;
    /**
     * Extra keys shared with the caller; SELECT_STUDENTS carries the arranged list in and the
     * chosen students out.
     */
    public static final String CLASS_ID = "class_id";
    public static final String WEEK = "week";
    public static final String WEEK_ID = "week_id";
    public static final String SELECT_STUDENTS = "select_students";
    public static final String DELETE_STUDENTS = "delete_students";
    private List<UnArrangeStudent> mList = new ArrayList<>();
    private String mClassId;
    private String mWeek;
    private int mWeekId;
    /**
     * Students the caller has already arranged; a fetched student whose non-empty user id matches
     * one of these is hidden.
     */
    private List<ClassAttendantInfo> mTotalArrangeStudents = new ArrayList<>();
    /**
     * Students the caller removed from the week; they are added back at the top after the fetch so
     * they can be picked again.
     */
    private List<ClassAttendantInfo> mDeleteStudents = new ArrayList<>();

    @Override
    public void initBaseView() {
        super.initBaseView();
        mClassId = getIntent().getStringExtra(CLASS_ID);
        mWeek = getIntent().getStringExtra(WEEK);
        // -1 when the caller sets no week id; the value is passed back unchanged on send.
        mWeekId = getIntent().getIntExtra(WEEK_ID, -1);
        // Gson returns null for a null JSON string, so a missing extra leaves the list empty
        // through the null check.
        List<ClassAttendantInfo> selects = new Gson().fromJson(getIntent().getStringExtra(SELECT_STUDENTS), new TypeToken<List<ClassAttendantInfo>>() {
        }.getType());
        if (selects != null) {
            mTotalArrangeStudents.addAll(selects);
        }
        List<ClassAttendantInfo> deletes = new Gson().fromJson(getIntent().getStringExtra(DELETE_STUDENTS), new TypeToken<List<ClassAttendantInfo>>() {
        }.getType());
        if (deletes != null) {
            mDeleteStudents.addAll(deletes);
        }
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEND, this);
        mEduBar.setTitle("未安排学生");
        mEduBar.setTitleColor(getResources().getColor(R.color.black));
        mEduBar.mBackButton.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_black));
        mEduBar.mSend.setTextColor(getResources().getColor(R.color.black));
        // String concatenation turns a missing WEEK extra into the literal text null in the label.
        mEduBar.mSend.setText("安排到" + mWeek);
        mEduBar.hideGrayLine();
        mListView = (ListView) getView(R.id.listview);
        mListView.setEmptyView(getView(R.id.empty_layout));
        // The adapter keeps this same list instance, so in-place changes appear after
        // notifyDataSetChanged.
        mAdapter = new ClassAttendantStudentAdapter(this, mList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        setLisener();
        requestData();
    }

    private void setLisener() {
        mEduBar.mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<UnArrangeStudent> list = getSelectStudent();
                if (list.size() > 0) {
                    // Reuses the launching intent, so the caller's extras come back, with
                    // SELECT_STUDENTS overwritten by the chosen UnArrangeStudent list.
                    Intent intent = getIntent();
                    intent.putExtra(SELECT_STUDENTS, new Gson().toJson(list));
                    intent.putExtra(WEEK_ID, mWeekId);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // With nothing ticked the screen stays open and only shows a toast.
                    Tools.showToast("请选择要安排的人员", getApplicationContext());
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Flips the flag on the shared item itself, which getSelectStudent reads
                    // later; an out-of-range position is only logged.
                    UnArrangeStudent unArrangeStudent = mList.get(position);
                    unArrangeStudent.setSelect(!unArrangeStudent.isSelect());
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Collects the non-null ticked entries in list order; the result is empty when nothing is
     * ticked.
     */
    private List<UnArrangeStudent> getSelectStudent() {
        List<UnArrangeStudent> list = new ArrayList<>();
        for (UnArrangeStudent o : mList) {
            if (o != null && o.isSelect()) {
                list.add(o);
            }
        }
        return list;
    }

    private void requestData() {
        GetClassAttendantUnArrangeListReq request = new GetClassAttendantUnArrangeListReq();
        request.classId = mClassId;
        new DoNetWork(this, mHttpConfig, UnArrangeStudentResult.class, request, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                try {
                    if (isSuccess) {
                        UnArrangeStudentResult result = (UnArrangeStudentResult) data;
                        if (result.getResult() != null) {
                            // Appends without clearing; only initBaseData calls requestData, once.
                            mList.addAll(result.getResult());
                        }
                        // The explicit iterator allows removal during the loop; each student is
                        // dropped on its first id match. Example: arranged ids {a}, fetched a and
                        // b leaves only b.
                        for (Iterator<UnArrangeStudent> iterator = mList.iterator(); iterator.hasNext(); ) {
                            UnArrangeStudent obj = iterator.next();
                            if (obj != null) {
                                for (ClassAttendantInfo o : mTotalArrangeStudents) {
                                    if (o != null) {
                                        // Arranged entries with a null or empty user id never
                                        // match, so they hide nothing.
                                        if (!TextUtils.isEmpty(o.getUserId()) && o.getUserId().equals(obj.getUserId())) {
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // Each entry is inserted at index 0, so the order is reversed: deletes [x,
                        // y] give y, x, then the fetched students.
                        for (ClassAttendantInfo info : mDeleteStudents) {
                            if (info != null) {
                                UnArrangeStudent student = new UnArrangeStudent();
                                student.setUserName(info.getUserName());
                                student.setPhotoImg(info.getPhotoImg());
                                student.setUserId(info.getUserId());
                                mList.add(0, student);
                            }
                        }
                    }
                    // Runs on failure too, so the empty view shows when nothing was loaded.
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).request(true);
    }
}
