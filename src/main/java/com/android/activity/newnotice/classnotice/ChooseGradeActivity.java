/*
 * Lets the user pick notice recipients from a two-level list of groups and their classes, then
 * hands the picks back to the caller. onCreate reads the earlier picks and a type from the intent,
 * then loads groups through one of two requests chosen by that type. setClassData rebuilds the
 * adapter and replays the stored picks onto it. One list, stroageClassList, is shared by every
 * step: a per-class sub-picker's result updates it in onActivityResult, and the sure button merges
 * the adapter's tick state into it through checkChild then checkParent, drops repeated ids and
 * finishes with it as the result.
 */
package com.android.activity.newnotice.classnotice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.newnotice.classnotice.adapter.ChooseGradeAdapter;
import com.android.activity.newnotice.classnotice.model.ClassObjectBean;
import com.android.activity.newnotice.classnotice.model.ClassObjectInfo;
import com.android.activity.newnotice.classnotice.model.StorageClassInfo;
import com.android.http.reply.ClassNoticeObjectReq;
import com.android.http.reply.GetClassAllObjReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChooseGradeActivity extends BaseActivity {
    //头部标签
    private RelativeLayout rlChooseAll;
    private RadioButton rbChooseAll;
    private TextView tvNodata;
    //ExpaListview
    private ExpandableListView myListView;
    //适配器
    private ChooseGradeAdapter myAdapter;
    //顶部确定按钮
    private TextView tvSure;
    //班级对象
    private ClassObjectInfo calssInfo = new ClassObjectInfo();

    //班级列表
    private ArrayList<ClassObjectInfo> classList = new ArrayList<ClassObjectInfo>();
    //存放选中的班级
    private ArrayList<StorageClassInfo> stroageClassList = new ArrayList<StorageClassInfo>();

    /**
     * Read from the intent: "classStu" selects getNoticeObjectReq, any other value selects
     * classNoticeReq, and the value is returned unchanged as activityType.
     */
    private String type = "";//区分是否为班级通知 classStu

    /**
     * Request code expected from the per-class picker; onActivityResult ignores results that carry
     * any other code.
     */
    private static final int RESULTCODE = 11121;

    /**
     * Compared in onClick(): secondTime is set to the click time by the sure button, and firstTime
     * is changed only inside onClick().
     */
    long firstTime = 0;
    long secondTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choosegrade_activity);

        EduBar edubar1 = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        edubar1.setTitle("选择对象");
        edubar1.showGrayLine();

        type = getIntent().getStringExtra("type");
        // Earlier picks passed in by the caller; a missing extra becomes an empty list so the
        // later loops can iterate it.
        stroageClassList = (ArrayList<StorageClassInfo>) getIntent()
                .getSerializableExtra("objectInfo");
        if (stroageClassList == null) {
            stroageClassList = new ArrayList<StorageClassInfo>();
        }

        initView();// 初始化界面
        onClick();

        // The request runs after initView and onClick, so both callbacks find the views and
        // listeners already in place.
        if (type.equals("classStu")) {
            getNoticeObjectReq();
        }else{
            classNoticeReq();
        }


    }

    /**
     * 初始化界面
     */
    private void initView() {
        // 班级列表
        myListView = (ExpandableListView) findViewById(R.id.exlv_choosegrade);
        // 确定
        tvSure = (TextView) findViewById(R.id.header_back_to_complete);
        tvSure.setText("确定");

        // Null removes the default expand indicator from the group rows.
        myListView.setGroupIndicator(null);

        // 右上角全选
        rlChooseAll = (RelativeLayout) findViewById(R.id.rl_choosegradenoticeradio);
        rbChooseAll = (RadioButton) findViewById(R.id.choosegrade_choose);
        tvNodata = (TextView) findViewById(R.id.choosegrade_nodata);


        // 适配器
        myAdapter = new ChooseGradeAdapter(ChooseGradeActivity.this,
                classList);
    }


    //设置班级数据
    private void setClassData() {
        // Replaces the adapter built in initView with one over the newly loaded classList, and
        // hands it the select-all button so the adapter can update that button.
        myAdapter = new ChooseGradeAdapter(ChooseGradeActivity.this,
                classList);
        myAdapter.setRadioButton(rbChooseAll);
        myListView.setAdapter(myAdapter);

        //将存放的 已选对象匹配到适配器中
        if (stroageClassList.size() != 0) {
            // Replays each stored pick onto the adapter by comparing ids against every class of
            // every group.
            for (int i = 0; i < classList.size(); i++) {
                //遍历分组
                ArrayList<ClassObjectInfo> list = classList.get(i).getChildren();
                for (int j = 0; j < list.size(); j++) {
                    //找到已选中对象列表中和输入类型匹配的类型以及Id等
                    for (int k = 0; k < stroageClassList.size(); k++) {
                        // Entries of any type other than "grade" are matched against class ids;
                        // "grade" entries are matched against the group id.
                        if (!stroageClassList.get(k).getNodeType().equals("grade")) {
                            if (list.get(j).getBindData().getId().equals(stroageClassList.get(k).getId())) {
                                // An empty children list means the whole class was picked, so the
                                // count is the class total parsed from getNum (e.g. "40" gives
                                // 40); otherwise the count is the number of stored members, e.g.
                                // 12.
                                if (stroageClassList.get(k).getChildren().size() == 0) {
                                    //设置班级
                                    myAdapter.setChildPosition(i, j);
                                    //设置总数
                                    myAdapter.setCheckNum(i, j, Integer.parseInt(classList.get(i).getChildren().get(j).getBindData().getNum()));

                                    myAdapter.notifyDataSetChanged();
                                } else {
                                    myAdapter.setCheckNum(i, j, stroageClassList.get(k).getChildren().size());

                                    myAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            //设置班级
                            if (classList.get(i).getBindData().getId().equals(stroageClassList.get(k).getId())) {
                                myAdapter.setParentPosition(i, true);
                                // Stops scanning stored entries for this class once the group has
                                // been marked.
                                break;
                            }
                        }
                    }
                }
            }
            //根据分组选中情况设置全选按钮状态
            rbChooseAll.setChecked(isCheck(myAdapter.getParentIsCheck()));
        }

        //将选中的数据放入到适配器中
        myAdapter.setObj(stroageClassList);


    }

    //同一字段去除
    private void removeDuplicateWithOrder(ArrayList<StorageClassInfo> list) {
        // Keeps the first entry for each id and drops later ones in their original order; ids A,
        // B, A become A, B.
        if (list == null) {
            return;
        }
        boolean flag;
        ArrayList<StorageClassInfo> li = new ArrayList<StorageClassInfo>();
        for (StorageClassInfo s : list) {
            if (li.size() == 0) {
                li.add(s);
                continue;
            }
            flag = false;
            for (StorageClassInfo str : li) {
                if (str.getId().equals(s.getId())) {
                    flag = true;
                    break;
                }

            }
            if (!flag) {
                li.add(s);

            }
        }
        // The list is refilled in place, so the field keeps pointing at the same list object.
        list.clear();
        list.addAll(li);
    }

    //点击事件
    private void onClick() {
        // When onCreate calls this, both times are still 0, so the difference is 0 and the
        // listeners below are registered.
        if (secondTime - firstTime > (long) 3000) {
            firstTime = secondTime;
            return;
        }
        //点击确定按钮
        tvSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //记录点击时间
                secondTime = System.currentTimeMillis();
                //点击确定
                Intent intent = new Intent();
                // checkChild must run before checkParent: a ticked group then removes the class
                // entries checkChild just added and stores one group entry in their place.
                if (myAdapter != null) {
                    checkChild();
                    checkParent();
                }
                // Keeps only the first entry per id before the list is returned.
                removeDuplicateWithOrder(stroageClassList);

                intent.putExtra("classList", stroageClassList);
                intent.putExtra("activityType", type);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        //全选按钮
        rlChooseAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //全选按钮是否选中为状态判断
                if (rbChooseAll.isChecked()) {
                    rbChooseAll.setChecked(!rbChooseAll.isChecked());
                    myAdapter.setCheckAll(false);
                } else {
                    rbChooseAll.setChecked(!rbChooseAll.isChecked());
                    myAdapter.setCheckAll(true);
                }

            }
        });

    }

    //全选级别选择判断
    private boolean isCheck(Map<Integer, Boolean> parentIsCheck) {
        // Returns false at the first unticked group; an empty map gives true.
        boolean ischeck = true;
        //判断所有的班级是否全选
        for (Boolean isCheck : parentIsCheck.values()) {
            if (!isCheck) {
                ischeck = false;
                return false;
            }
        }
        return ischeck;
    }

    //子列表点击判断
    private void checkChild() {
        // Keys are read as 0 to size−1, so the map is expected to hold one entry per group index
        // of classList.
        Map<Integer, Boolean[]> childIscheck = myAdapter.getChildIsCheck();
        for (int i = 0; i < childIscheck.size(); i++) {
            //根据i的大小来确认班级
            Boolean[] children = childIscheck.get(i);
            for (int j = 0; j < children.length; j++) {
                //判断该班级是否选中
                if (children[j]) {
                    Iterator<StorageClassInfo> it = stroageClassList.iterator();
                    while (it.hasNext()) {
                        StorageClassInfo info = it.next();
                        // Any earlier entry for this child, whole or partial, is replaced by the
                        // new whole entry.
                        if (info.getId().equals(classList.get(i).getChildren().get(j).getBindData().getId())) {
                            it.remove();
                            break;
                        }
                    }

                    StorageClassInfo grade = new StorageClassInfo();
                    grade.setId(classList.get(i).getChildren().get(j).getBindData().getId());
                    grade.setName(classList.get(i).getChildren().get(j).getName());
                    grade.setNodeType(classList.get(i).getChildren().get(j).getBindData().getNodeType());
                    // An empty children list marks the whole class as picked, the same rule that
                    // setClassData and onActivityResult use.
                    grade.setChildren(new ArrayList<StorageClassInfo>());
                    stroageClassList.add(grade);
                }
            }
        }

    }


    //分组选择判断
    private void checkParent() {
        Map<Integer, Boolean> parentIsCheck = myAdapter.getParentIsCheck();
        for (int i = 0; i < parentIsCheck.size(); i++) {
            //判断分组标签是否选中
            if (parentIsCheck.get(i)) {
                // A group with no children skips the removal loop, so an earlier entry for that
                // group stays; the duplicate this adds is dropped later by
                // removeDuplicateWithOrder.
                int childSize = classList.get(i).getChildren() == null ? 0 : classList.get(i).getChildren().size();
                for (int j = 0; j < childSize; j++) {
                    // k advances only when nothing was removed, because a removal shifts the next
                    // entry down to index k.
                    for (int k = 0; k < stroageClassList.size(); ) {
                        //查询已经选中的集合有无该班级
                        if (stroageClassList.get(k).getNodeType().equals("grade") || stroageClassList.get(k).getNodeType().equals("dept")) {
                            if (stroageClassList.get(k).getId().equals(classList.get(i).getBindData().getId())) {
                                stroageClassList.remove(k);
                                continue;
                            }
                        } else {
                            if (stroageClassList.get(k).getId().equals(classList.get(i).getChildren().get(j).getBindData().getId())) {
                                stroageClassList.remove(k);
                                continue;
                            }
                        }

                        k++;
                    }
                }

                // One entry for the whole group, again with an empty children list.
                StorageClassInfo grade = new StorageClassInfo();
                grade.setId(classList.get(i).getBindData().getId());
                grade.setName(classList.get(i).getName());
                grade.setNodeType(classList.get(i).getBindData().getNodeType());
                grade.setChildren(new ArrayList<StorageClassInfo>());
                stroageClassList.add(grade);

            } else {
                //分组标签没有选中，需要将选中状态为grade的字段和这一级的字段相等的情况下移除
                Iterator<StorageClassInfo> it = stroageClassList.iterator();
                while (it.hasNext()) {
                    StorageClassInfo info = it.next();
                    if (info.getNodeType().equals("grade") || info.getNodeType().equals("dept")) {
                        if (info.getId().equals(classList.get(i).getBindData().getId())) {
                            it.remove();
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULTCODE) {
                //判断该列表是否没有进行 班级  学生的选择
                List<StorageClassInfo> objectList = (List<StorageClassInfo>) data.getSerializableExtra("list");
                // Both indices fall back to 0 when the picker sets no value.
                int grouPosition = data.getIntExtra("parentIndex", 0);
                int childPosition = data.getIntExtra("childIndex", 0);
                int num = 0;
                // An empty result drops the child's entry, as its count of 0 shows it unticked.
                if (objectList == null || objectList.size() == 0) {
                    Iterator<StorageClassInfo> it = stroageClassList.iterator();
                    while (it.hasNext()) {
                        if (it.next().getId().equals(classList.get(grouPosition).getChildren().get(childPosition).getBindData().getId())) {
                            it.remove();
                            break;
                        }
                    }


                } else {
                    // num becomes the class's ticked count and stays 0 when the picker returned
                    // nothing.
                    num = objectList.size();
                    StorageClassInfo info = new StorageClassInfo();

                    info.setId(classList.get(grouPosition).getChildren().get(childPosition).getBindData().getId());
                    info.setName(classList.get(grouPosition).getChildren().get(childPosition).getName());
                    info.setNodeType(classList.get(grouPosition).getChildren().get(childPosition).getBindData().getNodeType());

                    // If the picker returned as many members as the class holds (40 for "40"), an
                    // empty children list records the whole class; 12 of 40 stores those 12
                    // members.
                    if (String.valueOf(num).equals(classList.get(grouPosition).getChildren().get(childPosition).getBindData().getNum())) {
                        info.setChildren(new ArrayList<StorageClassInfo>());
                    } else {
                        info.setChildren(objectList);
                    }

                    if (stroageClassList.size() == 0) {

                        stroageClassList.add(info);
                    } else {
                        // The loop is bounded by the starting size. A matching entry is updated in
                        // place; info is appended once only when no entry matches.
                        boolean found = false;
                        int size = stroageClassList.size();
                        for (int i = 0; i < size; i++) {
                            if (stroageClassList.get(i).getId().equals(info.getId())) {
                                stroageClassList.get(i).setChildren(info.getChildren());
                                found = true;
                            }
                        }
                        if (!found) {
                            stroageClassList.add(info);
                        }
                    }
                }
                // The adapter gets the updated list and the class count, then select-all is
                // recomputed from the group states.
                myAdapter.setObj(stroageClassList);
                myAdapter.setCheckNum(grouPosition, childPosition, num);
                rbChooseAll.setChecked(isCheck(myAdapter.getParentIsCheck()));


            }
        }
    }


    /**
     * 请求获得classStu通知对象
     */
    private void getNoticeObjectReq() {
        // Signs the request, and on success uses the result list directly as the group list; a
        // failed request or an empty list hides the list and shows the no-data text.
        ClassNoticeObjectReq req;
        req = new ClassNoticeObjectReq();
        SignGetter.setSign(req); // 填充sign信息
        new DoNetWork(ChooseGradeActivity.this, mHttpConfig, ClassObjectBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean succed, Object requestResult) {
                if (succed) {
                    ClassObjectBean classObjectBean = (ClassObjectBean) requestResult;
                    classList = classObjectBean.getResult();
                    if (classList == null) {
                        classList = new ArrayList<ClassObjectInfo>();
                    }
                    if (classList.size() != 0) {

                        setClassData();
                    } else {
                        myListView.setVisibility(View.GONE);
                        tvNodata.setVisibility(View.VISIBLE);
                    }


                } else {
                    myListView.setVisibility(View.GONE);
                    tvNodata.setVisibility(View.VISIBLE);
                }
            }
        }).request("请求数据中...");
    }

    /**
     * classNotice 请求
     */
    private void classNoticeReq(){
        // Uses the same signing and no-data handling as getNoticeObjectReq, and differs only in
        // where the groups are read from.
        GetClassAllObjReq req = null;
        req = new GetClassAllObjReq();
        SignGetter.setSign(req); // 填充sign信息
        new DoNetWork(ChooseGradeActivity.this, mHttpConfig, ClassObjectBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean succed, Object requestResult) {
                if (succed) {
                    ClassObjectBean classObjectBean = (ClassObjectBean) requestResult;
                    // Uses the first result's children as the group list; an empty or null result
                    // shows no data.
                    List<ClassObjectInfo> result = classObjectBean.getResult();
                    calssInfo = result == null || result.isEmpty() ? null : result.get(0);
                    if (calssInfo == null) {
                        calssInfo = new ClassObjectInfo();
                    }
                    classList = calssInfo.getChildren();
                    if (classList == null) {
                        classList = new ArrayList<ClassObjectInfo>();
                    }
                    if (classList.size() != 0) {

                        setClassData();
                    } else {
                        myListView.setVisibility(View.GONE);
                        tvNodata.setVisibility(View.VISIBLE);
                    }


                } else {
                    myListView.setVisibility(View.GONE);
                    tvNodata.setVisibility(View.VISIBLE);
                }
            }
        }).request("请求数据中...");
    }

}
