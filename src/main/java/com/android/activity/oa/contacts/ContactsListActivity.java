/*
 * Lists the members of one group sorted by pinyin, with a letter side bar for jumping and a search
 * box for filtering. In class mode the students come from the class JSON sent by
 * ContactsGroupActivity. In teacher mode the full teacher list is fetched and cut down to the
 * department id from the intent. In both modes each entry gets its pinyin initials, the list is
 * sorted and a new adapter is installed; the side bar, search box and row clicks then act on
 * whichever adapter the mode uses. A tapped row is sent as JSON to ContactsInfoActivity.
 */
package com.android.activity.oa.contacts;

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

import com.android.activity.classmanage.model.StudentInfo;
import com.android.activity.oa.contacts.adapter.ClassContactsListAdapter;
import com.android.activity.oa.contacts.adapter.TeacherContactsListAdapter;
import com.android.activity.oa.contacts.bean.TeacherContactsResult;
import com.android.activity.oa.contacts.model.ContactsClassInfo;
import com.android.activity.oa.contacts.model.TeacherContactsInfo;
import com.android.activity.oa.contacts.model.TeacherDepartment;
import com.android.http.reply.GetTeacherContactsList;
import com.android.org.pingyin.ContactsStudentPinyinComparator;
import com.android.org.pingyin.ContactsTeacherPinyinComparator;
import com.android.pinyin.PinYinTools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.widget.SideBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @ClassName: ContactsListActivity.java
 * @Description: 联系人列表
 * 
 */
public class ContactsListActivity extends ContactsBaseActivity {
    // The m side bar(SideBar).
    private SideBar mSideBar;
    // The m lv contacts(ListView).
    private ListView mLvContacts;
    // The 搜索输入框m et search(EditText).
    private EditText mEtSearch;
    // The 搜索按钮m rl search(RelativeLayout).
    private RelativeLayout mRlSearch;
    // The 搜索框m rl search top view(RelativeLayout).
    private RelativeLayout mRlSearchTopView;
    // The 标题m tv title(TextView).
    private TextView mTvTitle;
    // The m teacher list adapter(TeacherContactsListAdapter).
    private TeacherContactsListAdapter mTeacherListAdapter;
    // The m class list adapter(ClassContactsListAdapter).
    private ClassContactsListAdapter mClassListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_contacts_list_activity);

        initView();
        setListener();
        initData();
    }

    /**
     * @Description: 初始化控件
     */
	private void initView() {
        EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        bar.setTitle(getString(R.string.home_contacts));
        bar.hideGrayLine();

        // header_title is the title view inside the bar, kept so initData can replace the generic
        // title with the class or department name.
        mTvTitle = (TextView) findViewById(R.id.header_title);
        mEtSearch = (EditText) findViewById(R.id.et_oa_contacts_list_search);
        mLvContacts = (ListView) findViewById(R.id.lv_oa_contacts_list);
        TextView emptyView = (TextView) findViewById(R.id.lv_oa_contacts_list_empty);
        mLvContacts.setEmptyView(emptyView);

        TextView siderBarDialog = (TextView) findViewById(R.id.tv_oa_contacts_siderbar_dialog);
        mSideBar = (SideBar) findViewById(R.id.sidrbar_oa_contacts);
        // The side bar shows the touched letter in this overlay view.
        mSideBar.setTextView(siderBarDialog);

        mRlSearch = (RelativeLayout) findViewById(R.id.rl_oa_contacts_list_search);
        mRlSearchTopView = (RelativeLayout) findViewById(R.id.rl_oa_contacts_list_search_top);
    }

    /**
     * @Description: 设置监听器
     */
    private void setListener() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @SuppressLint("NewApi")
			@Override
            public void onTouchingLetterChanged(String s) {
                // The adapters can still be null here, e.g. before the teacher request returns, so
                // each branch checks before use.
                if (isClassContacts()) {
                    if (mClassListAdapter != null) {
                        // Only the first character of the touched letter is used; -1 means no
                        // section matched, and the list is left where it is.
                        int position = mClassListAdapter
                                .getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            mLvContacts.setSelection(position);
                        }
                    }
                } else {
                    if (mTeacherListAdapter != null) {
                        int position = mTeacherListAdapter
                                .getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            mLvContacts.setSelection(position);
                        }
                    }
                }
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                if (isClassContacts()) {
                    if (mClassListAdapter != null) {
                        // Every text change sends the raw text both to the adapter's filter and to
                        // its keyword highlight, so results and colouring follow the same input.
                        mClassListAdapter.getFilter().filter(s);
                        mClassListAdapter.showKeyWordsColor(s);
                    }
                } else {
                    if (mTeacherListAdapter != null) {
                        mTeacherListAdapter.getFilter().filter(s);
                        mTeacherListAdapter.showKeyWordsColor(s);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mLvContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent(ContactsListActivity.this,
                        ContactsInfoActivity.class);
                // The mode is written explicitly so ContactsInfoActivity parses the JSON as the
                // right type; the row object is serialized whole with Gson.
                if (isClassContacts()) {
                	intent.putExtra(CONTACTS_TYPE, TYPE_CONTACTS_CLASS);
                    intent.putExtra("contacts_info",
                            new Gson().toJson(mClassListAdapter
                                    .getItem(position)));
                } else {
                	intent.putExtra(CONTACTS_TYPE, TYPE_CONTACTS_TEACHER);
                    intent.putExtra("contacts_info",
                            new Gson().toJson(mTeacherListAdapter
                                    .getItem(position)));
                }
                startActivity(intent);
            }
        });

        mRlSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The search field stays hidden until this button is tapped.
                setSearcherBar();
            }
        });
    }

    /**
     * @Description: 打开软键盘
     */
    private void setSearcherBar() {
        // The search field takes the place of the top search button, which is hidden.
        mEtSearch.setVisibility(View.VISIBLE);
        mRlSearchTopView.setVisibility(View.GONE);

        // The field is made focusable and focused first so the keyboard opened next types into it.
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
        mEtSearch.findFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * @Description: 初始化数据
     */
    private void initData() {
        if (isClassContacts()) {
            //班级联系人列表
            ContactsClassInfo classDetailModel = new Gson().fromJson(
                    getIntent().getStringExtra("contacts"),
                    ContactsClassInfo.class);

            // If the extra is missing or has no students, no adapter is installed and only the
            // empty view shows.
            List<StudentInfo> mStudentInfos = null;
            if (classDetailModel != null) {
                mStudentInfos = classDetailModel.getStuInfo();
                mTvTitle.setText(classDetailModel.getClassName());
            }
            if (mStudentInfos != null) {
                for (StudentInfo info : mStudentInfos) {
                    // Each student's pinyin initials are stored on the record before the pinyin
                    // sort below.
                    info.setSimpleSpelling(PinYinTools.getSimpleChar(info
                            .getStuName()));
                }
                // Sorts the parsed list in place, and the adapter is built on that same list.
                Collections.sort(mStudentInfos,
                        new ContactsStudentPinyinComparator());
                mClassListAdapter = new ClassContactsListAdapter(
                        getApplicationContext(), mStudentInfos);
                mLvContacts.setAdapter(mClassListAdapter);
            }
        } else {
            //老师列表
            int departid = getIntent().getIntExtra("departid", -1);
            String departname = getIntent().getStringExtra("departname");
            mTvTitle.setText(departname);
            // A missing departid stays -1, which makes the request callback keep no teachers.
            requestTeacherContacts(departid);
        }
    }

    /**
     * @Description: 请求老师列表
     */
    private void requestTeacherContacts(final int departid) {
        GetTeacherContactsList req = new GetTeacherContactsList();
        // The request names no department; all teachers are fetched and filtered locally in the
        // callback.
        SignGetter.setSign(req);
        DoNetWork doNetWork = new DoNetWork(ContactsListActivity.this,
                mHttpConfig, TeacherContactsResult.class, req,
                new DoNetWork.MsgCallback() {

                    @Override
                    public void onResult(boolean isSuc, Object obj) {
                        if (isSuc) {
                            TeacherContactsResult contactsResult =(TeacherContactsResult) obj;
                            List<TeacherContactsInfo> buffer = null;
                            if(contactsResult != null){
                                buffer = contactsResult.getResult();
                            }
                            List<TeacherContactsInfo> teacherContactsInfos = new ArrayList<TeacherContactsInfo>();
                            // A teacher is kept when one of their departments has this id; e.g.
                            // with departid 5, a teacher in departments 3 and 5 is kept and one
                            // only in 3 is dropped.
                            if (buffer != null && departid != -1) {
                                for (TeacherContactsInfo info : buffer) {
                                	if(info.getDepartments() != null){
                                		for(TeacherDepartment department : info.getDepartments()){
                                			if(departid == department.getId()){
                                        		teacherContactsInfos.add(info);
                                        	}
                                		}
                                	}
                                }
                            }
                            // Initials are computed only for the kept teachers, just before
                            // sorting.
                            for (TeacherContactsInfo info : teacherContactsInfos) {
                                info.setSimpleSpelling(PinYinTools
                                        .getSimpleChar(info.getOperName()));
                            }
                            Collections.sort(teacherContactsInfos,
                                    new ContactsTeacherPinyinComparator());
                            // Each successful reply builds a new adapter that replaces any earlier
                            // one; the side bar and search listeners read it through the field.
                            mTeacherListAdapter = new TeacherContactsListAdapter(getApplicationContext(),
                                    teacherContactsInfos);
                            mLvContacts.setAdapter(mTeacherListAdapter);
                        }

                    }
                });
        // On failure the callback does nothing, so no adapter is set and the list stays empty.
        doNetWork.request(getString(R.string.oa_contacts_loading));
    }
}
