/*
 * Shows a class's evaluation records and lets the user filter them by overall performance level.
 * The launching intent supplies the class, section, class time and a type. Type "ketang" loads the
 * class appraisal list, and any other type loads a subject teacher's records using an extra
 * teacherId. Each response is copied in full into newEvalutaeInfo, while evaluateInfo holds the
 * subset given to the list adapter, optionally pre-filtered by the "getnum" level. A drop-down
 * popup of five options rebuilds evaluateInfo from the full set, and tapping a record opens
 * StuEvaluateActivity with that record.
 */
package com.android.activity.classshow;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.classshow.adapter.ClassEvaluateListAdapter;
import com.android.activity.classshow.adapter.EvaluateTypeAdapter;
import com.android.activity.classshow.model.ClassSubjectBean;
import com.android.activity.classshow.model.EvaluateBean;
import com.android.activity.classshow.model.EvaluateInfo;
import com.android.http.reply.ClassShowSubjectTeacherClassReq;
import com.android.http.reply.GetClassAppraiseListReq;
import com.android.model.HomeWorkStateInfo;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;

import java.util.ArrayList;

public class ClassEvaluateActivity extends BaseActivity {

    private ListView mListView;
    /**
     * Records currently given to the list adapter. After a load this is the response's own list,
     * which is then cleared and refilled by each filter.
     */
    private ArrayList<EvaluateInfo> evaluateInfo = new ArrayList<EvaluateInfo>();
    /**
     * Complete unfiltered records of the last load. Every filter reads from here, so the filtering
     * code must never clear it.
     */
    private ArrayList<EvaluateInfo> newEvalutaeInfo;
    private ClassEvaluateListAdapter adapter;
    private EvaluateTypeAdapter typeAdapter;
    private RelativeLayout evaluateConditon;
    private View statusView;
    private TextView tvEvaluate;
    /**
     * The five filter options built by getEvaluateType; each row index equals that option's
     * number.
     */
    private ArrayList<HomeWorkStateInfo> listInfo = new ArrayList<HomeWorkStateInfo>();
    private ListView typeListView;
    PopupWindow popu;

    /**
     * Row highlighted when the filter popup opens; 0 is the show-all row.
     */
    private int typePosition = 0;
    /**
     * Filter rows tapped so far, toggled: tapping the same row a second time removes it again.
     */
    private ArrayList<Integer> pos = new ArrayList<Integer>();
    private String classId;
    private String sectionId;
    private String classRoomTime;
    private String type;
    private String teacherId;
    /**
     * Level preselected by the caller through the "getnum" extra; -1 means none was passed.
     */
    private int selectNum = -1;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_evaluate_activity);
        setTheme(android.R.style.Theme_DeviceDefault_Light);

        EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        bar.setTitle("班级评价记录");

        classId = getIntent().getStringExtra("classId");
        sectionId = getIntent().getStringExtra("sectionId");
        // The key "ClassRoomTime" starts with a capital letter, unlike the other extras read here.
        classRoomTime = getIntent().getStringExtra("ClassRoomTime");
        type = getIntent().getStringExtra("type");
        initView();
        setListener();
    }

    private void initView() {
        statusView = findViewById(R.id.view_state_xiala);
        tvEvaluate = (TextView) findViewById(R.id.tv_evaluate);
        evaluateConditon = (RelativeLayout) findViewById(R.id.rl_evaluate_condition);
        mListView = (ListView) findViewById(R.id.lv_class_evaluate);
        newEvalutaeInfo = new ArrayList<EvaluateInfo>();
        // The adapter starts with the full list and is later given evaluateInfo through setList
        // once data arrives.
        adapter = new ClassEvaluateListAdapter(ClassEvaluateActivity.this,
                mHttpConfig, newEvalutaeInfo);
        typeAdapter = new EvaluateTypeAdapter(ClassEvaluateActivity.this, 0);
        // The filter options must exist before setListener lets the user open the popup.
        getEvaluateType();

        //调用方传入的预选评价等级
        selectNum = getIntent().getIntExtra("getnum", -1);
        // Only positive values move the popup highlight. For example, getnum 2 gives typePosition
        // 2, which is the "良" row, and the header text "良好".
        if (selectNum > 0) {
            typePosition = selectNum;
        }
        // The header labels here are longer than the popup option names, such as "优秀" versus "优".
        switch (selectNum) {

            case 1:
                tvEvaluate.setText("优秀");
                break;
            case 2:
                tvEvaluate.setText("良好");
                break;
            case 3:
                tvEvaluate.setText("一般");
                break;
            case 4:
                tvEvaluate.setText("差");
                break;
            default:
                break;
        }
        // teacherId is read only on the subject path, because keTangRequest does not send it.
        if ("ketang".equals(type)) {
            keTangRequest();

        } else {
            teacherId = getIntent().getStringExtra("teacherId");
            subjectRequest();
        }
    }

    private void setListener() {
        evaluateConditon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the full record set so that every popup filter starts from all loaded
                // records.
                showEvaluateType(newEvalutaeInfo);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The item comes from the adapter, so the position refers to the filtered rows on
                // screen, and the whole record travels as a Serializable extra.
                EvaluateInfo evaluateInfo = (EvaluateInfo) adapter.getItem(position);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("evaluateInfo", evaluateInfo);
                intent.putExtras(bundle);
                intent.setClass(ClassEvaluateActivity.this
                        .getApplicationContext(), StuEvaluateActivity.class);
                startActivity(intent);


            }
        });
    }

    private void keTangRequest() {
        GetClassAppraiseListReq req = new GetClassAppraiseListReq();
        req.classRoomTime = classRoomTime;
        req.classId = classId;
        req.sectionId = sectionId;
        // getSign is given the request only after classRoomTime, classId and sectionId are all
        // assigned.
        req.setSign(SignGetter.getSign(req));
        DoNetWork doNet = new DoNetWork(ClassEvaluateActivity.this,
                mHttpConfig, EvaluateBean.class, req,
                new DoNetWork.MsgCallback() {

                    @Override
                    public void onResult(boolean requestSuc, Object o) {
                        if (requestSuc) {
                            EvaluateBean bean = (EvaluateBean) o;

                            // evaluateInfo now aliases the response list. addAll below copies its
                            // entries into newEvalutaeInfo before the filter step clears the
                            // alias, so the full set survives; swapping those two steps would lose
                            // every record.
                            evaluateInfo = bean.getResult();
                            newEvalutaeInfo.addAll(bean.getResult());
                            // With getnum 3, only records whose overallMerit is 3 are kept; with
                            // no getnum (-1), the whole response is shown.
                            if (selectNum > -1) {
                                evaluateInfo.clear();
                                for (int i = 0; i < newEvalutaeInfo.size(); i++) {

                                    if (newEvalutaeInfo.get(i).getOverallMerit() == selectNum) {
                                        EvaluateInfo info = newEvalutaeInfo.get(i);
                                        evaluateInfo.add(info);
                                    }
                                }
                            }

                            // The adapter is attached only after data arrives, so a failed request
                            // leaves the list view without an adapter.
                            adapter.setList(evaluateInfo);
                            mListView.setAdapter(adapter);
                        }
                    }
                });
        doNet.request("加载中...");
    }

    private void subjectRequest() {
        ClassShowSubjectTeacherClassReq req = new ClassShowSubjectTeacherClassReq();
        req.classId = classId;
        req.classRoomTime = classRoomTime;
        req.teacherId = teacherId;
        // On this request the section id is sent under the field name lesson.
        req.lesson = sectionId;
        req.setSign(SignGetter.getSign(req));
        DoNetWork doNet = new DoNetWork(ClassEvaluateActivity.this,
                mHttpConfig, ClassSubjectBean.class, req, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean requestSuc, Object o) {
                if (requestSuc) {
                    ClassSubjectBean bean = (ClassSubjectBean) o;
                    // Same aliasing as in keTangRequest: the result's data list becomes
                    // evaluateInfo and is copied into newEvalutaeInfo before any clearing.
                    evaluateInfo = bean.getResult().getData();
                    newEvalutaeInfo.addAll(bean.getResult().getData());
                    if (selectNum > -1) {
                        evaluateInfo.clear();

                        for (int i = 0; i < newEvalutaeInfo.size(); i++) {

                            if (newEvalutaeInfo.get(i).getOverallMerit() == selectNum) {
                                EvaluateInfo info = newEvalutaeInfo.get(i);
                                evaluateInfo.add(info);
                            }
                        }
                    }
                    adapter.setList(evaluateInfo);
                    mListView.setAdapter(adapter);
                }
            }
        });
        doNet.request(true);
    }

    /**
     * Builds the five popup options, numbered 0 to 4. Numbers 1 to 4 match the overallMerit codes
     * the filters compare, and the names are the exact strings the click handler matches, so
     * renaming an option here needs the same change in showEvaluateType.
     */
    private void getEvaluateType() {
        HomeWorkStateInfo info1 = new HomeWorkStateInfo();
        info1.setNo(0);
        info1.setName("全部综合表现");
        HomeWorkStateInfo info2 = new HomeWorkStateInfo();
        info2.setNo(1);
        info2.setName("优");
        HomeWorkStateInfo info3 = new HomeWorkStateInfo();
        info3.setNo(2);
        info3.setName("良");
        HomeWorkStateInfo info4 = new HomeWorkStateInfo();
        info4.setNo(3);
        info4.setName("一般");
        HomeWorkStateInfo info5 = new HomeWorkStateInfo();
        info5.setNo(4);
        info5.setName("差");
        listInfo.add(info1);
        listInfo.add(info2);
        listInfo.add(info3);
        listInfo.add(info4);
        listInfo.add(info5);
    }

    @SuppressWarnings("deprecation")
    private void showEvaluateType(final ArrayList<EvaluateInfo> newEvalutaeInfo) {
        // Blue text and the up-arrow icon mark the popup as open; the dismiss listener restores
        // the down-arrow.
        tvEvaluate.setTextColor(getResources().getColor(R.color.normal_blue));
        statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shanglablue));
        View view = LayoutInflater.from(this).inflate(R.layout.view_list, null);
        typeListView = (ListView) view.findViewById(R.id.view_list);
        typeAdapter.setList(listInfo);
        typeListView.setAdapter(typeAdapter);
        popu = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        popu.setFocusable(true);
        popu.setOutsideTouchable(true);
        // A non-null background lets the focusable popup close on outside touches and the back
        // key.
        popu.setBackgroundDrawable(new BitmapDrawable());
        popu.showAsDropDown(evaluateConditon, Gravity.CENTER, 0);

        // 设置初始选中Item
        typeAdapter.setPosition(typePosition);

        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                HomeWorkStateInfo info = (HomeWorkStateInfo) typeAdapter
                        .getItem(position);
                // Remembered so the next popup opens with this row highlighted.
                typePosition = position;
                if (pos.contains(position)) {
                    pos.remove(Integer.valueOf(position));
                } else {
                    pos.add(position);
                }
                // The list is rebuilt from scratch on each tap, so filters do not stack: choosing
                // "优" and then "差" shows only level 4 records, not an empty list.
                evaluateInfo.clear();
                tvEvaluate.setText(info.getName());

                // Matching is on the display name, not on the option number; "全部综合表现" copies every
                // record.
                if ("全部综合表现".equals(info.getName())) {
                    for (int i = 0; i < newEvalutaeInfo.size(); i++) {
                        EvaluateInfo evaInfo = newEvalutaeInfo.get(i);
                        evaluateInfo.add(evaInfo);
                    }
                } else if ("优".equals(info.getName())) {
                    for (int i = 0; i < newEvalutaeInfo.size(); i++) {

                        // Level codes are 1 for "优", 2 for "良", 3 for "一般" and 4 for "差".
                        if (newEvalutaeInfo.get(i).getOverallMerit() == 1) {
                            EvaluateInfo evaInfo = newEvalutaeInfo.get(i);
                            evaluateInfo.add(evaInfo);
                        }
                    }
                } else if ("良".equals(info.getName())) {
                    for (int i = 0; i < newEvalutaeInfo.size(); i++) {

                        if (newEvalutaeInfo.get(i).getOverallMerit() == 2) {
                            EvaluateInfo evaInfo = newEvalutaeInfo.get(i);
                            evaluateInfo.add(evaInfo);
                        }
                    }
                } else if ("一般".equals(info.getName())) {
                    for (int i = 0; i < newEvalutaeInfo.size(); i++) {

                        if (newEvalutaeInfo.get(i).getOverallMerit() == 3) {
                            EvaluateInfo evaInfo = newEvalutaeInfo.get(i);
                            evaluateInfo.add(evaInfo);
                        }
                    }
                } else if ("差".equals(info.getName())) {
                    for (int i = 0; i < newEvalutaeInfo.size(); i++) {

                        if (newEvalutaeInfo.get(i).getOverallMerit() == 4) {
                            EvaluateInfo evaInfo = newEvalutaeInfo.get(i);
                            evaluateInfo.add(evaInfo);
                        }
                    }
                }
                // Setting the adapter again makes the list view reload its rows from the new
                // subset.
                adapter.setList(evaluateInfo);
                typeAdapter.setPosition(typePosition);
                mListView.setAdapter(adapter);
                // Dismissing fires the listener set below, which restores the down-arrow icon.
                popu.dismiss();
            }
        });

        // It is registered after the tap listener but before any tap can happen, so every
        // dismissal, including an outside touch, restores the icon.
        popu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_xialablue));
            }
        });
    }
}
