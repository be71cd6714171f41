/*
 * Edits one duty group's roster, laid out as seven day slots. requestData loads the class's
 * attendant entries, keeps every one in mArrangeStudentList, and fills mList with one slot per
 * weekNum 1–7, using only entries whose status matches isThisWeek. Adapter callbacks either remove
 * a student, moving their entries to mDeleteStudentList, or open
 * ClassAttendantUnArrangeListActivity; the students picked there are added to slot week_id in
 * onActivityResult. saveArrange flattens mList into save records with weekNum equal to the slot
 * index plus one. Leaving with unsaved changes shows SaveWarningDialog instead of finishing.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.android.activity.BaseActivity;
import com.android.activity.classlist.adapter.ClassAttendantGroupAdapter;
import com.android.activity.classlist.model.AttendantSaveBean;
import com.android.activity.classlist.model.ClassAttendantInfo;
import com.android.activity.classlist.model.ClassAttendantInfoList;
import com.android.activity.classlist.model.ClassAttendantInfoResult;
import com.android.activity.classlist.model.UnArrangeStudent;
import com.android.http.request.GetClassAttendantReq;
import com.android.http.request.SaveClassAttendantReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SaveWarningDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 功能：班长的排班界面（第一组第二组）
 */
@ContentViewInject(ContentViewId = R.layout.activity_class_attendant_group)
public class ClassAttendantGroupActivity extends BaseActivity {

    /**
     * Extra keys ClassAttendantArrangeActivity fills when it opens this screen; all six are read
     * in initBaseView.
     */
    public static final String CLASS_ID = "class_id";
    public static final String IS_GROUP_ONE = "is_group_one";
    public static final String ATTENDANT_ID = "attendant_id";
    public static final String GROUP_ID = "group_id";
    public static final String TITLE = "title";
    public static final String IS_THIS_WEEK = "is_this_week";
    /**
     * Request code for the student picker; onActivityResult merges selections only for this code.
     */
    private static final int REQUEST_ARRANGE = 195;

    private EduBar mEduBar;
    private ListView mListView;
    private ClassAttendantGroupAdapter mAdapter;
    private SaveWarningDialog mSaveWarningDialog;

    private String mClassId;
    // 保存时作为dutyId提交
    private String mAttendantId;
    /**
     * Defaults to 0 when the extra is missing. It is sent as req.id only when saving an empty
     * roster.
     */
    private int mGroupId;

    private boolean isGroupOne;
    /**
     * Selects which entries requestData puts into the day slots: status 1 when true, status 0 when
     * false.
     */
    private boolean isThisWeek;

    /**
     * Set by any delete or add; checkFinishEnable reads it to decide between finishing and showing
     * the warning dialog.
     */
    private boolean isModify = false;

    // 按天分组的排班数据、已安排的学生和已删除的学生
    private final List<ClassAttendantInfoList> mList = new ArrayList<ClassAttendantInfoList>();
    private final List<ClassAttendantInfo> mArrangeStudentList = new ArrayList<ClassAttendantInfo>();
    /**
     * Students removed during this session. The list is sent to the picker as JSON, and a student
     * is taken out of it again when re-added.
     */
    private final List<ClassAttendantInfo> mDeleteStudentList = new ArrayList<ClassAttendantInfo>();

    @Override
    public void initBaseView() {
        super.initBaseView();
        mClassId = getIntent().getStringExtra(CLASS_ID);
        mGroupId = getIntent().getIntExtra(GROUP_ID, 0);
        mAttendantId = getIntent().getStringExtra(ATTENDANT_ID);
        isGroupOne = getIntent().getBooleanExtra(IS_GROUP_ONE, false);
        isThisWeek = getIntent().getBooleanExtra(IS_THIS_WEEK, false);


        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEND, this);
        mEduBar.setTitle(getIntent().getStringExtra(TITLE));
        mEduBar.setTitleColor(getResources().getColor(R.color.black));
        mEduBar.mBackButton.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_black));
        mEduBar.mSend.setTextColor(getResources().getColor(R.color.black));
        mEduBar.mSend.setText(getResources().getString(R.string.save));
        mEduBar.hideGrayLine();

        mListView = (ListView) getView(R.id.listview);
        // The adapter is given mList itself, so code that changes mList and then calls
        // notifyDataSetChanged refreshes the view.
        mAdapter = new ClassAttendantGroupAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        mSaveWarningDialog = new SaveWarningDialog(getResources().getString(R.string.class_attendant_save_warn));
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        setLisener();
        requestData();
    }

    private void setLisener() {
        mEduBar.mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only when nothing changed; otherwise checkFinishEnable has already
                // shown the dialog.
                if (checkFinishEnable())
                    finish();
            }
        });

        mEduBar.mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveArrange();
            }
        });

        mAdapter.setOnAttendantSelectLisenter(new ClassAttendantGroupAdapter.OnAttendantSelectLisenter() {
            @Override
            public void onAttendantDelete(ClassAttendantInfo selectBean) {
                // Removes the tapped object from every day slot through List.remove, which matches
                // by equals. It then moves each mArrangeStudentList entry with the same user id
                // into mDeleteStudentList.
                if (selectBean != null) {
                    for (ClassAttendantInfoList weekList : mList) {
                        if (weekList != null && weekList.getList() != null) {
                            if (weekList.getList().contains(selectBean)) {
                                weekList.getList().remove(selectBean);
                            }
                        }
                    }

                    // Matching here is by user id, not by object, because onActivityResult adds a
                    // separate copy to mArrangeStudentList; entries with an empty user id are
                    // skipped.
                    Iterator<ClassAttendantInfo> iterator = mArrangeStudentList.iterator();
                    while (iterator.hasNext()) {
                        ClassAttendantInfo info = iterator.next();
                        if (info != null && !TextUtils.isEmpty(info.getUserId())) {
                            if (info.getUserId().equals(selectBean.getUserId())) {
                                mDeleteStudentList.add(info);
                                iterator.remove();
                            }
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                    isModify = true;
                }
            }

            @Override
            public void onAddButtonChick(int groupId, String week) {
                Intent intent = new Intent(ClassAttendantGroupActivity.this, ClassAttendantUnArrangeListActivity.class);
                intent.putExtra("class_id", mClassId);
                intent.putExtra("week", week);
                intent.putExtra("week_id", groupId);
                intent.putExtra("select_students", new Gson().toJson(mArrangeStudentList));
                intent.putExtra("delete_students", new Gson().toJson(mDeleteStudentList));
                startActivityForResult(intent, REQUEST_ARRANGE);
            }
        });

        // Save runs the normal save path; cancel discards the edits and finishes.
        mSaveWarningDialog.setButtonLisener(new SaveWarningDialog.OnSaveWarningDialogListener() {
            @Override
            public void onSave() {
                saveArrange();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    /**
     * 保存排班
     */
    private void saveArrange() {
        // Slot index i becomes weekNum i + 1, and all records carry mAttendantId as dutyId. For
        // example, two students in slot 0 and one in slot 2 give records with weekNums 1, 1 and 3.
        List<AttendantSaveBean> data = new ArrayList<AttendantSaveBean>();
        for (int i = 0; i < mList.size(); i++) {
            ClassAttendantInfoList list = mList.get(i);
            if (list != null && list.getList() != null && list.getList().size() > 0) {

                List<ClassAttendantInfo> tempList = list.getList();
                for ( ClassAttendantInfo bean : tempList) {
                    if (bean != null) {
                        AttendantSaveBean saveBean = new AttendantSaveBean();
                        saveBean.setUserId(bean.getUserId());
                        saveBean.setWeekNum(i + 1);
                        saveBean.setDutyId(mAttendantId);
                        data.add(saveBean);
                    }
                }
            }
        }

        SaveClassAttendantReq req = new SaveClassAttendantReq();
        req.data = new Gson().toJson(data);
        // With no students left in any slot, the request carries the group id in req.id; otherwise
        // id is left unset.
        if (data.isEmpty()) {
            req.id = String.valueOf(mGroupId);
        }

        DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, ClassAttendantInfoResult.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean successed, Object obj) {
                // On success the original intent goes back with RESULT_OK, which meets the
                // caller's data != null check. On failure the screen stays open with the edits
                // intact.
                if (successed) {
                    Tools.showToast("保存成功！", getApplicationContext());
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            }
        });
        doNetWork.request("正在保存...");
    }

    /**
     * 获取班长列表
     */
    private void requestData() {
        GetClassAttendantReq req = new GetClassAttendantReq();
        req.classId = mClassId;

        DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, ClassAttendantInfoResult.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean successed, Object obj) {
                if (successed) {
                    try {
                        ClassAttendantInfoResult result = (ClassAttendantInfoResult) obj;
                        if (result.getResult() != null) {
                            // The copy is taken before the loop below removes items from the
                            // result list, so mArrangeStudentList keeps every entry, including
                            // those whose status keeps them out of every slot.
                            mArrangeStudentList.clear();
                            mArrangeStudentList.addAll(result.getResult());

                            // Day i collects the matching entries and removes them from the result
                            // list, so each entry lands in at most one slot. Entries with weekNum
                            // outside 1–7 appear in none. Example: with isThisWeek true, an entry
                            // with status 1 and weekNum 3 goes into the third slot, index 2.
                            for (int i = 1; i <= 7; i++) {
                                List<ClassAttendantInfo> infoList = new ArrayList<ClassAttendantInfo>();

                                Iterator<ClassAttendantInfo> iterator = result.getResult().iterator();
                                while (iterator.hasNext()) {
                                    ClassAttendantInfo info = iterator.next();
                                    if (info != null) {
                                        if (isThisWeek) {
                                            if (info.getStatus() == 1 && info.getWeekNum() == i) {
                                                infoList.add(info);
                                                iterator.remove();
                                            }
                                        } else {
                                            if (info.getStatus() == 0 && info.getWeekNum() == i) {
                                                infoList.add(info);
                                                iterator.remove();
                                            }
                                        }
                                    }
                                }

                                ClassAttendantInfoList list = new ClassAttendantInfoList();
                                list.setList(infoList);
                                // Slots are appended in day order, so index i - 1 holds weekNum i;
                                // saveArrange and onActivityResult both rely on this mapping.
                                mList.add(list);
                            }


                        }

                        // Runs even when the result list is null, so the adapter is refreshed
                        // either way.
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        doNetWork.request(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ARRANGE) {
                // week_id is 1-based and index is 0-based. A missing week_id gives 0 → index -1,
                // which fails the range check, so nothing is added.
                int weekId = data.getIntExtra("week_id", 0);
                int index = weekId - 1;
                // 更新数据
                if (index >= 0 && index < mList.size()) {
                    ClassAttendantInfoList weekList = mList.get(index);
                    if (weekList != null) {
                        List<ClassAttendantInfo> infoList = weekList.getList();
                        // A null slot list is replaced by a new one, which setList then stores
                        // back into the slot.
                        if (infoList == null) {
                            infoList = new ArrayList<ClassAttendantInfo>();
                        }

                        String strList = data.getStringExtra("select_students");
                        List<UnArrangeStudent> selectList = new Gson().fromJson(strList, new TypeToken<List<UnArrangeStudent>>() {}.getType());
                        if (selectList != null) {
                            for (UnArrangeStudent student : selectList) {
                                if (student != null) {
                                    // Two separate objects are made: info1 is shown in the slot,
                                    // and info2 is kept in mArrangeStudentList. The delete handler
                                    // finds both because it matches by user id.
                                    ClassAttendantInfo info1 = new ClassAttendantInfo();
                                    info1.setUserId(student.getUserId());
                                    info1.setUserName(student.getUserName());
                                    info1.setPhotoImg(student.getPhotoImg());
                                    infoList.add(info1);

                                    ClassAttendantInfo info2 = new ClassAttendantInfo();
                                    info2.setUserId(student.getUserId());
                                    info2.setPhotoImg(student.getPhotoImg());
                                    info2.setUserName(student.getUserName());
                                    mArrangeStudentList.add(info2);

                                    // A student picked again is dropped from mDeleteStudentList,
                                    // so they are no longer listed as deleted.
                                    Iterator<ClassAttendantInfo> iterator = mDeleteStudentList.iterator();
                                    while (iterator.hasNext()) {
                                        ClassAttendantInfo info3 = iterator.next();
                                        if (info3 != null && !TextUtils.isEmpty(info3.getUserId())) {
                                            if (info3.getUserId().equals(student.getUserId())) {
                                                iterator.remove();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        weekList.setList(infoList);
                        mAdapter.notifyDataSetChanged();
                        isModify = true;
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes only when checkFinishEnable allows it; the method returns false in every
        // case.
        if (keyCode == KeyEvent.KEYCODE_BACK && checkFinishEnable()) {
            finish();
        }
        return false;
    }

    /**
     * Returns true when nothing changed. Otherwise it shows the dialog under the tag "save" and
     * returns false, leaving the choice between saving and finishing to the dialog's buttons.
     */
    private boolean checkFinishEnable() {
        if (!isModify) {
            return true;
        }

        mSaveWarningDialog.show(getFragmentManager(), "save");
        return false;
    }
}
