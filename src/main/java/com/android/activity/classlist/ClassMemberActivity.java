/*
 * Shows a searchable, letter-indexed contact list for either a class or a teacher group, chosen by
 * the contacts_type extra, where 1 means class. onCreate reads the extras, binds the views,
 * attaches the listeners, then issues one network request. Each member in the reply gets a simple
 * spelling, the list is sorted with ContactsInfoPinyinComparator, and a new ContactsListAdapter is
 * built over it. The side bar jumps to the first row for a letter, typing filters and highlights
 * the rows, and tapping a row opens ContactsInfoActivity with extras that depend on the list kind.
 * The header's complete button opens the seat chart for the same id.
 */
package com.android.activity.classlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.im.activity.ContactsInfoActivity;
import com.android.activity.im.adapter.ContactsListAdapter;
import com.android.activity.im.bean.ContactsInfo;
import com.android.activity.im.bean.ContactsInfoBean;
import com.android.activity.im.bean.ContactsInfoResult;
import com.android.http.request.GetImContactsClassesMemberReq;
import com.android.http.request.GetImContactsGroupMemberReq;
import com.android.org.pingyin.ContactsInfoPinyinComparator;
import com.android.pinyin.PinYinTools;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.MobclickAgentUtils;
import com.velsavo.jujianglibs.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 班级成员、老师联系人详情页面
 */
public class ClassMemberActivity extends BaseActivity {

    /**
     * Extra key used both to read the flag and to forward it to the seat chart.
     */
    public static final String IS_MASTER = "is_master";
    private TextView mTvTitle;
    private EditText mEtSearch;
    private SideBar mSideBar;
    private ListView mLvContacts;

    private ContactsListAdapter mAdapter;

    private RelativeLayout mRlSearch;
    private RelativeLayout mRlSearchTopView;
    private EduBar mEduBar;
    /**
     * Ensures the search-count event is sent at most once per activity instance, however often the
     * search bar is tapped.
     */
    private boolean isRecordEvent = false;
    /**
     * Defaults to 0 when the extra is absent, which selects the teacher list.
     */
    private int mContactsType;
    private boolean isMaster;
    /**
     * Read from the id extra; it is sent as the class id for class lists, as the department id for
     * teacher lists, and as class_id to the seat chart.
     */
    private String mClassId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_member_activity);

        isMaster = getIntent().getBooleanExtra(IS_MASTER,false);

        mClassId = getIntent().getStringExtra("id");

        mContactsType = getIntent().getIntExtra("contacts_type", 0);

        // Order matters: the listeners need the views bound by initView, and initData writes to
        // mTvTitle, which is also bound there.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        mEduBar.setTitle(getString(R.string.class_member_title));
        mEduBar.setTitleColor(getResources().getColor(R.color.black));
        mEduBar.mBackButton.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_black));
        mEduBar.mComplete.setTextColor(getResources().getColor(R.color.black));
        mEduBar.mComplete.setText(getResources().getString(R.string.class_member_seat));
        mEduBar.hideGrayLine();
        mTvTitle = (TextView) findViewById(R.id.header_title);
        mEtSearch = (EditText) findViewById(R.id.et_oa_contacts_list_search);
        mLvContacts = (ListView) findViewById(R.id.lv_oa_contacts_list);
        TextView emptyTv = (TextView) findViewById(R.id.lv_oa_contacts_list_empty);
        //设置空view
        mLvContacts.setEmptyView(emptyTv);
        TextView mDialog = (TextView) findViewById(R.id.tv_oa_contacts_siderbar_dialog);
        mSideBar = (SideBar) findViewById(R.id.sidrbar_oa_contacts);
        // The side bar shows the touched letter in this dialog view.
        mSideBar.setTextView(mDialog);
        mRlSearch = (RelativeLayout) findViewById(R.id.rl_oa_contacts_list_search);
        mRlSearchTopView = (RelativeLayout) findViewById(R.id.rl_oa_contacts_list_search_top);
    }

    private void setListener() {

        /** 座次表 */
        mEduBar.mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassMemberActivity.this, ClassSeatChartActivity.class);
                intent.putExtra("class_id", mClassId);
                intent.putExtra(IS_MASTER, isMaster);
                startActivity(intent);
            }
        });

        /** SideBar */
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onTouchingLetterChanged(String s) {
                // mAdapter stays null until the first reply arrives, so letter touches and typing
                // before then are ignored.
                if (mAdapter != null) {
                    //该字母首次出现的位置
                    int position = mAdapter.getPositionForSection(s.charAt(0));
                    // -1 means no row matches that letter, and the list keeps its current scroll
                    // position.
                    if (position != -1) {
                        mLvContacts.setSelection(position);
                    }
                }
            }
        });

        /** 搜索框 */
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mAdapter != null) {
                    // Each keystroke refilters the current adapter; a reply that arrives later
                    // replaces the adapter with the full list, even if text is already in the box.
                    mAdapter.getFilter().filter(s);
                    mAdapter.showKeyWordsColor(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /** list item点击事件 */
        mLvContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactsInfo itemData = mAdapter.getItem(position);
                // A null item shows a toast instead of opening the details screen.
                if (itemData != null) {

                    Intent intent;
                    intent = new Intent(ClassMemberActivity.this, ContactsInfoActivity.class);

                    // Class lists send type "3" plus the student id; teacher lists send type "1"
                    // and no student id.
                    if(isClassContacts()){
                        intent.putExtra("is_from_classes_contacts",true);
                    }else{
                        intent.putExtra("is_from_teacher_contacts",true);
                    }
                    intent.putExtra("userId", itemData.getUserId());
                    if(isClassContacts()){
                        intent.putExtra("type", "3");
                        intent.putExtra("stuId", itemData.getStudentId());
                    }else{
                        intent.putExtra("type", "1");
                    }
                    startActivity(intent);

                } else {
                    Tools.showToast("未找到该用户信息", getApplicationContext());
                }
            }
        });

        /** 点击搜索框 */
        mRlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearcherBar();
            }
        });

    }

    /**
     * 点击放大镜事件
     */
    private void setSearcherBar() {
        if (!isRecordEvent) {
            // The event name picks teacher for type 0 and class for any other value.
            MobclickAgentUtils.onEvent(mContactsType == 0 ? "kUMEvent_IM_SearchCount_CustomGroupMember_Teacher"
                    : "kUMEvent_IM_SearchCount_CustomGroupMember_Class");
            isRecordEvent = true;
        }
        // The search field replaces the top view, then takes focus so the keyboard has a target.
        mEtSearch.setVisibility(View.VISIBLE);
        mRlSearchTopView.setVisibility(View.GONE);
        //让编辑框获取到焦点
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        //编辑框获取焦点
        mEtSearch.requestFocus();
        //刷新焦点
        mEtSearch.findFocus();
        // toggleSoftInput flips the keyboard state, so a second tap while the keyboard is already
        // open hides it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //显示或者隐藏输入法
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);


    }

    /**
     * Sets the header title from the title extra, then picks the request by list kind, passing
     * mClassId to either one.
     */
    private void initData() {
        String title = getIntent().getStringExtra("title");
        mTvTitle.setText(title);
        if (isClassContacts()) {
            requestClassesContacts(mClassId);
        } else {
            requestTeacherContacts(mClassId);
        }
    }

    /**
     * 请求班级联系人
     */
    private void requestClassesContacts(String classesId) {
        GetImContactsClassesMemberReq req = new GetImContactsClassesMemberReq();
        req.classId = classesId;
        DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, ContactsInfoResult.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object result) {

                if (success && result != null) {
                    // Any exception while reading the reply or sorting is printed, and the list
                    // keeps whatever it showed before.
                    try {
                        ContactsInfoResult bean = (ContactsInfoResult) result;
                        ContactsInfoBean result1 = bean != null ? bean.getResult() : null;
                        List<ContactsInfo> datas = result1 != null ? result1.getMembers() : null;
                        // A success with no result or no members becomes an empty list, so setData
                        // still installs an adapter and the empty view appears.
                        datas = datas == null ? new ArrayList<ContactsInfo>() : datas;


                        setData(datas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        doNetWork.request(true);

    }


    /**
     * 请求老师联系人
     */
    private void requestTeacherContacts(String id) {
        GetImContactsGroupMemberReq req = new GetImContactsGroupMemberReq();
        // The same id is sent here as a department id for teacher lists.
        req.departId = id;
        DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, ContactsInfoResult.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object result) {

                if (success && result != null) {
                    try {
                        ContactsInfoResult bean = (ContactsInfoResult) result;
                        ContactsInfoBean result1 = bean != null ? bean.getResult() : null;
                        List<ContactsInfo> datas = result1 != null ? result1.getMembers() : null;
                        datas = datas == null ? new ArrayList<ContactsInfo>() : datas;

                        setData(datas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        doNetWork.request(true);

    }


    /**
     * Fills in each contact's simple spelling from its user name, sorts the given list in place,
     * and installs a fresh adapter, dropping any earlier adapter and its filter state.
     */
    private void setData(List<ContactsInfo> datas) {

        for (ContactsInfo contactsInfo : datas) {
            String simpleSpelling = PinYinTools.getSimpleChar(contactsInfo.getUserName());
            contactsInfo.setSimpleSpelling(simpleSpelling);
        }
        //对联系人根据首字母进行排序
        Collections.sort(datas, new ContactsInfoPinyinComparator());

        mAdapter = new ContactsListAdapter(getApplicationContext(), datas);
        mLvContacts.setAdapter(mAdapter);
    }

    /**
     * True only for contacts_type 1; every other value, including the default 0, is handled as a
     * teacher list.
     */
    protected boolean isClassContacts() {
        return mContactsType == 1;
    }
}
