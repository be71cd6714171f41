/*
 * Searches the locally stored contacts database as the user types and shows matching chat groups,
 * departments, classes and people in four stacked lists. Two boolean intent extras decide which
 * queries run. Each text change clears the four shared lists and refills them from the database.
 * It tags departments, classes and groups with the names of matching members, merges people
 * repeated under one user id, and then calls updateView so only non-empty sections show. Tapping
 * an entry opens a contact list, a group chat or a person's details screen, chosen by the entry's
 * type.
 */
package com.android.activity.im.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.im.adapter.ImPersonSearchAdapter;
import com.android.activity.im.adapter.NewGroupAdapter;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.MobclickAgentUtils;
import com.velsavo.jujianglibs.widget.UnScrollListView;
import com.hyphenate.easeui.domain.ImGroup;
import com.hyphenate.easeui.domain.ImPerson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

/**
 * Names the layout that holds every view id looked up in initBaseView.
 */
@ContentViewInject(ContentViewId = R.layout.im_contacts_search_activity)
public class ContactsSearchActivity extends com.android.activity.BaseActivity {
    private TextView mTvSearchCancel;
    private EditText mEtSearch;
    private ImPersonSearchAdapter mPersonAdapter;
    /**
     * Backing list of mPersonAdapter; it is only cleared and refilled in place, because the
     * adapter holds this same list object.
     */
    private final List<ImPerson> mContacts = new ArrayList<>();
    private UnScrollListView mLvPerson;
    private TextView mTvGroupLabel;
    private TextView mTvPersonLabel;
    /**
     * Backing lists of the group, department and class adapters, kept final for the same reason as
     * mContacts.
     */
    private final List<ImGroup> mGroups = new ArrayList<>();
    private final List<ImGroup> mDeparts = new ArrayList<>();
    private final List<ImGroup> mClasses = new ArrayList<>();
    private NewGroupAdapter mGroupAdapter;
    private NewGroupAdapter mDepartAdapter;
    private NewGroupAdapter mClassesAdapter;
    private UnScrollListView mLvGroup;
    /**
     * Intent extra keys read in initBaseView; a missing extra counts as false, so a caller that
     * passes neither gets no query results at all.
     */
    public static final String SEARCH_GROUP = "search_group";
    public static final String SEARCH_CONTACT = "search_contact";
    /**
     * Turns on the query for groups whose contactsType is "group".
     */
    Boolean mSearchGroup;
    /**
     * Turns on the department, class and person queries, the member tagging and the duplicate
     * merge.
     */
    Boolean mSearchContact;
    private TextView mTvDepartLabel;
    private TextView mTvClassesLabel;
    private UnScrollListView mLvDepart;
    private UnScrollListView mLvClasses;

    @Override
    public void initBaseView() {
        super.initBaseView();
        // Read before any view lookup so the flags are set by the time the text listener first
        // fires.
        mSearchGroup = getIntent().getBooleanExtra(SEARCH_GROUP, false);
        mSearchContact = getIntent().getBooleanExtra(SEARCH_CONTACT, false);
        mTvGroupLabel = (TextView) getView(R.id.tv_group_label);
        mTvPersonLabel = (TextView) getView(R.id.tv_person_label);
        mLvGroup = (UnScrollListView) getView(R.id.lv_contacts_group);
        mLvPerson = (UnScrollListView) getView(R.id.lv_person_classes);
        mEtSearch = (EditText) getView(R.id.et_search);
        mTvSearchCancel = (TextView) getView(R.id.tv_search_cancel);
        mScrollView = (ScrollView) getView(R.id.scrollview);
        mTvDepartLabel = (TextView) getView(R.id.tv_group_depart);
        mTvClassesLabel = (TextView) getView(R.id.tv_group_classes);
        mLvDepart = (UnScrollListView) getView(R.id.lv_contacts_depart);
        mLvClasses = (UnScrollListView) getView(R.id.lv_contacts_classes);
        // Must run after mScrollView is assigned above, or the call would dereference null.
        disableAutoScrollToBottom();
    }

    private ScrollView mScrollView;

    private void disableAutoScrollToBottom() {
        // The ScrollView takes focus before its children, so when a list below fills with results
        // focus does not move into it and the view does not jump down to it.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moves focus to the touched view without consuming the event; returning false
                // lets the ScrollView and its lists still handle the scroll or tap.
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // Each adapter wraps one of the final lists, so later clear and addAll calls on those
        // lists change what the adapters report.
        mGroupAdapter = new NewGroupAdapter(this, mGroups);
        mDepartAdapter = new NewGroupAdapter(this, mDeparts);
        mClassesAdapter = new NewGroupAdapter(this, mClasses);
        mPersonAdapter = new ImPersonSearchAdapter(this, mContacts);
        mGroupAdapter.setIsSearch(true);
        mDepartAdapter.setIsSearch(true);
        mClassesAdapter.setIsSearch(true);
        mLvGroup.setAdapter(mGroupAdapter);
        mLvPerson.setAdapter(mPersonAdapter);
        mLvClasses.setAdapter(mClassesAdapter);
        mLvDepart.setAdapter(mDepartAdapter);
        // Runs once with empty text, which hides every label and list until the user types; the
        // adapters must exist first because updateView reads their counts.
        updateView();
        setListener();
    }

    public void setListener() {
        mTvSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactsSearchActivity.this.finish();
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field, not only the changed span, so each keystroke reruns the
                // full search; empty text makes each pattern "%%", which matches every non-null
                // value, but updateView then hides all sections anyway.
                String text = mEtSearch.getText().toString();
                DbManager mDbManager = app.getDbManager();
                // All four lists are emptied first, so results never build up across keystrokes.
                mContacts.clear();
                mGroups.clear();
                mDeparts.clear();
                mClasses.clear();
                try {
                    // Matches rows of type "group" whose simpleSpelling or groupName contains the
                    // text; a null result adds nothing.
                    if (mSearchGroup) {
                        List<ImGroup> findAll = mDbManager.selector(ImGroup.class)
                                .where("contactsType", "=", "group")
                                .and(WhereBuilder.b("simpleSpelling", "LIKE", "%" + text + "%").or("groupName", "LIKE", "%" + text + "%"))
                                .findAll();
                        if (findAll != null) {
                            mGroups.addAll(findAll);
                        }
                    }
                    if (mSearchContact) {
                        List<ImGroup> departs = mDbManager.selector(ImGroup.class)
                                .where("contactsType", "=", "depart")
                                .and(WhereBuilder.b("simpleSpelling", "LIKE", "%" + text + "%").or("groupName", "LIKE", "%" + text + "%"))
                                .findAll();
                        if (departs != null) {
                            mDeparts.addAll(departs);
                        }
                        List<ImGroup> classes = mDbManager.selector(ImGroup.class)
                                .where("contactsType", "=", "class")
                                .and(WhereBuilder.b("simpleSpelling", "LIKE", "%" + text + "%").or("groupName", "LIKE", "%" + text + "%"))
                                .findAll();
                        if (classes != null) {
                            mClasses.addAll(classes);
                        }
                        // Persons with userType "1" are matched on userName; students below, with
                        // userType "2", are matched on stuName instead, and both go into the same
                        // list.
                        List<ImPerson> teacherClassesContacts = mDbManager.selector(ImPerson.class)
                                .where("userType", "=", "1")
                                .and(WhereBuilder.b("simpleSpelling", "LIKE", "%" + text + "%").or("userName", "LIKE", "%" + text + "%"))
                                .findAll();
                        if (teacherClassesContacts != null) {
                            mContacts.addAll(teacherClassesContacts);
                        }
                        List<ImPerson> studentClassesContacts = mDbManager.selector(ImPerson.class)
                                .where("userType", "=", "2")
                                .and(WhereBuilder.b("simpleSpelling", "LIKE", "%" + text + "%").or("stuName", "LIKE", "%" + text + "%"))
                                .findAll();
                        if (studentClassesContacts != null) {
                            mContacts.addAll(studentClassesContacts);
                        }
                        // For each matched person that belongs to a group, class or department,
                        // records the person's name on that entry so the list can show which
                        // member matched.
                        for (ImPerson con : mContacts) {
                            if (con == null) {
                                continue;
                            }
                            if ("group".equals(con.getContactsType())) {//群
                                boolean isFind = false;
                                for (ImGroup group : mGroups) {
                                    if (group != null && !TextUtils.isEmpty(group.getGroupId()) && group.getGroupId().equals(con.getGroupId())) {
                                        if (TextUtils.isEmpty(group.getContain())) {
                                            // The first name is stored as is; later names are
                                            // appended with "、". For example, two matched teachers
                                            // Ann and Bo in class 7 give class 7 the text
                                            // "Ann、Bo".
                                            group.setContain("1".equals(con.getUserType()) ? con.getUserName() : con.getStuName());
                                        } else {
                                            group.setContain(new StringBuffer(group.getContain()).append("、").append("1".equals(con.getUserType()) ? con.getUserName() : con.getStuName()).toString());
                                        }
                                        isFind = true;
                                        break;
                                    }
                                }
                                // When the person's group was not matched by name, the group is
                                // loaded by groupId and type and added with this person as its
                                // only tagged member; if that lookup fails or returns no row, the
                                // inner catch skips the person and the loop goes on.
                                if (!isFind) {
                                    try {
                                        ImGroup findFirstGroup = mDbManager.selector(ImGroup.class)
                                                .where("groupId", "=", con.getGroupId()).and("contactsType", "=", "group").findFirst();
                                        findFirstGroup.setContain("1".equals(con.getUserType()) ? con.getUserName() : con.getStuName());
                                        mGroups.add(findFirstGroup);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if ("class".equals(con.getContactsType())) {//班
                                boolean isFind = false;
                                for (ImGroup _class : mClasses) {
                                    if (_class != null && !TextUtils.isEmpty(_class.getGroupId()) && _class.getGroupId().equals(con.getGroupId())) {
                                        if (TextUtils.isEmpty(_class.getContain())) {
                                            _class.setContain("1".equals(con.getUserType()) ? con.getUserName() : con.getStuName());
                                        } else {
                                            _class.setContain(new StringBuffer(_class.getContain()).append("、").append("1".equals(con.getUserType()) ? con.getUserName() : con.getStuName()).toString());
                                        }
                                        isFind = true;
                                        break;
                                    }
                                }
                                if (!isFind) {
                                    try {
                                        ImGroup findFirstClass = mDbManager.selector(ImGroup.class)
                                                .where("groupId", "=", con.getGroupId()).and("contactsType", "=", "class").findFirst();
                                        findFirstClass.setContain("1".equals(con.getUserType()) ? con.getUserName() : con.getStuName());
                                        mClasses.add(findFirstClass);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else if ("depart".equals(con.getContactsType())) {
                                // Departments always tag with userName, since only that name field
                                // is used for this type.
                                boolean isFind = false;
                                for (ImGroup _depart : mDeparts) {
                                    if (_depart != null && !TextUtils.isEmpty(_depart.getGroupId()) && _depart.getGroupId().equals(con.getGroupId())) {
                                        if (TextUtils.isEmpty(_depart.getContain())) {
                                            _depart.setContain(con.getUserName());
                                        } else {
                                            _depart.setContain(new StringBuffer(_depart.getContain()).append("、").append(con.getUserName()).toString());
                                        }
                                        isFind = true;
                                        break;
                                    }
                                }
                                if (!isFind) {
                                    try {
                                        ImGroup findFirstDepart = mDbManager.selector(ImGroup.class)
                                                .where("groupId", "=", con.getGroupId()).and("contactsType", "=", "depart").findFirst();
                                        findFirstDepart.setContain(con.getUserName());
                                        mDeparts.add(findFirstDepart);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        //去重
                        List<ImPerson> findAll = new ArrayList();
                        // Keeps the first person seen for each user id; persons with a null user
                        // id are dropped. For a repeated id, the group name of the later entry is
                        // put in front of the kept one, so "A" then "B" gives "B、A", but only when
                        // both names are non-null.
                        for (ImPerson person : mContacts) {
                            if (person == null || person.getUserId() == null) {
                                continue;
                            }
                            ImPerson item = null;
                            for (ImPerson per : findAll) {
                                if (per == null) {
                                    continue;
                                }
                                if (person.getUserId().equals(per.getUserId())) {
                                    item = per;
                                    break;
                                }
                            }
                            if (item != null) {
                                if (item.getGroupName() != null && person.getGroupName() != null) {
                                    item.setGroupName(new StringBuffer(person.getGroupName()).append("、").append(item.getGroupName()).toString());
                                }
                                continue;
                            }

                            findAll.add(person);
                        }
                        // When every matched person had a null user id, findAll is empty and
                        // mContacts keeps the unmerged results.
                        if (findAll.size() > 0) {
                            mContacts.clear();
                            mContacts.addAll(findAll);
                        }
                        // With contact search on, every group collected so far, whether from the
                        // name query or the member tagging, is discarded, so the group section
                        // shows entries only when contact search is off.
                        mGroups.clear();
                    }
                } catch (Exception e) {
                    // Any query failure falls through to here; the lists keep whatever was added
                    // before the failure, and the highlight and view update below still run.
                    e.printStackTrace();
                }
                // Passes the raw text to each adapter so its rows can colour the matched keyword.
                mGroupAdapter.showKeyWordsColor(text);
                mPersonAdapter.showKeyWordsColor(text);
                mDepartAdapter.showKeyWordsColor(text);
                mClassesAdapter.showKeyWordsColor(text);
                // Runs after the lists are refilled, so the section visibility follows the new
                // counts.
                updateView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mLvDepart.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MobclickAgentUtils.onEvent("kUMEvent_IM_Addressbook_Chose_CustomGroup_Teacher");
                Intent intent = new Intent(ContactsSearchActivity.this, ContactsListActivity.class);
                // contacts_type 0 marks a department for ContactsListActivity; the class listener
                // below passes 1.
                intent.putExtra("contacts_type", 0);
                ImGroup item = mDepartAdapter.getItem(position);
                if (item != null) {
                    // The list screen gets the entry's groupId as "id" and its groupName as
                    // "title"; a null item shows an error toast instead of navigating.
                    intent.putExtra("id", item.getGroupId());
                    intent.putExtra("title", item.getGroupName());
                    startActivity(intent);
                } else {
                    Tools.showToast(R.string.oa_contacts_data_error, getApplicationContext());
                }
            }

        });
        mLvClasses.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MobclickAgentUtils.onEvent("kUMEvent_IM_Addressbook_Chose_CustomGroup_Class");
                Intent intent = new Intent(ContactsSearchActivity.this, ContactsListActivity.class);
                intent.putExtra("contacts_type", 1);
                if (mClassesAdapter != null) {
                    ImGroup item = mClassesAdapter.getItem(position);
                    if (item != null) {
                        intent.putExtra("id", item.getGroupId());
                        intent.putExtra("title", item.getGroupName());
                        startActivity(intent);
                    } else {
                        Tools.showToast(R.string.oa_contacts_data_error, getApplicationContext());
                    }
                } else {
                    Tools.showToast(R.string.oa_contacts_data_error, getApplicationContext());
                }
            }

        });
        mLvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ImGroup item = mGroupAdapter.getItem(position);
                if (item != null) {
                    Intent intent = new Intent(ContactsSearchActivity.this, ChatActivity.class);
                    // it is group chat
                    intent.putExtra("userId", item.getGroupId());
                    // Opens a group chat whose "userId" is the group's id, marked by chatType 2; a
                    // null item opens nothing, but the event below is still recorded.
                    intent.putExtra("chatType", 2);
                    startActivity(intent);
                }
                MobclickAgentUtils.onEvent("kUMEvent_IM_Addressbook_Chose_SystemGroup");
            }

        });
        mLvPerson.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ContactsSearchActivity.this, ContactsInfoActivity.class);
                if (mPersonAdapter != null) {
                    ImPerson person = mPersonAdapter.getItem(position);
                    if (person != null) {
                        intent.putExtra("userId", person.getUserId());
                        // Teachers (userType "1") open as teacher contacts with type "1"; group
                        // members pass their own userType; all others open as class contacts with
                        // type "3" plus their stuUserId.
                        if ("1".equals(person.getUserType())) {
                            intent.putExtra("is_from_teacher_contacts", true);
                            intent.putExtra("type", "1");
                        } else if ("group".equals(person.getContactsType())) {
                            intent.putExtra("type", person.getUserType());
                        } else {
                            intent.putExtra("is_from_classes_contacts", true);
                            intent.putExtra("type", "3");
                            intent.putExtra("stuId", person.getStuUserId());
                        }
                        startActivity(intent);
                    } else {
                        Tools.showToast(R.string.oa_contacts_data_error, getApplicationContext());
                    }
                } else {
                    Tools.showToast(R.string.oa_contacts_data_error, getApplicationContext());
                }
                MobclickAgentUtils.onEvent("kUMEvent_IM_Entrance_PersonInformation");
            }

        });
    }

    private void updateView() {
        // Empty search text hides every label and list whatever the adapters hold.
        if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
            mTvGroupLabel.setVisibility(View.GONE);
            mLvGroup.setVisibility(View.GONE);
            mTvPersonLabel.setVisibility(View.GONE);
            mLvPerson.setVisibility(View.GONE);
            mTvDepartLabel.setVisibility(View.GONE);
            mLvDepart.setVisibility(View.GONE);
            mTvClassesLabel.setVisibility(View.GONE);
            mLvClasses.setVisibility(View.GONE);
        } else {
            // Otherwise each label and its list are shown or hidden together, based only on
            // whether that adapter has any items.
            if (mPersonAdapter.getCount() == 0) {
                mTvPersonLabel.setVisibility(View.GONE);
                mLvPerson.setVisibility(View.GONE);
            } else {
                mTvPersonLabel.setVisibility(View.VISIBLE);
                mLvPerson.setVisibility(View.VISIBLE);
            }
            if (mGroupAdapter.getCount() == 0) {
                mTvGroupLabel.setVisibility(View.GONE);
                mLvGroup.setVisibility(View.GONE);
            } else {
                mTvGroupLabel.setVisibility(View.VISIBLE);
                mLvGroup.setVisibility(View.VISIBLE);
            }
            if (mDepartAdapter.getCount() == 0) {
                mTvDepartLabel.setVisibility(View.GONE);
                mLvDepart.setVisibility(View.GONE);
            } else {
                mTvDepartLabel.setVisibility(View.VISIBLE);
                mLvDepart.setVisibility(View.VISIBLE);
            }
            if (mClassesAdapter.getCount() == 0) {
                mTvClassesLabel.setVisibility(View.GONE);
                mLvClasses.setVisibility(View.GONE);
            } else {
                mTvClassesLabel.setVisibility(View.VISIBLE);
                mLvClasses.setVisibility(View.VISIBLE);
            }
        }
    }
}
