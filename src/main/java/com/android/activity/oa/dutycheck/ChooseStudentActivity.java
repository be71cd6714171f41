/*
 * Shows the members of one class and returns the tapped member to the caller. The caller passes
 * the class id and the title under CLASS_ID and CLASS_NAME. requestClassesContacts fetches the
 * members, and setData tags each one with a simple spelling from PinYinTools, sorts them and only
 * then creates mAdapter. Until that reply arrives mAdapter is null, so the search watcher does
 * nothing. Tapping the search area reveals the text field, whose changes filter the adapter and
 * highlight the typed keyword. Tapping a row puts userId and userName on the launching intent and
 * finishes with RESULT_OK.
 */
package com.android.activity.oa.dutycheck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.activity.BaseActivity;
import com.android.activity.im.adapter.ContactsListAdapter;
import com.android.activity.im.bean.ContactsInfo;
import com.android.activity.im.bean.ContactsInfoBean;
import com.android.activity.im.bean.ContactsInfoResult;
import com.android.http.request.GetImContactsClassesMemberReq;
import com.android.org.pingyin.ContactsInfoPinyinComparator;
import com.android.pinyin.PinYinTools;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_all_group_member)
public class ChooseStudentActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView mLvContacts;
    private EditText mEtSearch;
    private RelativeLayout mRlSearch;
    private LinearLayout mLlSearchTopView;
    private EduBar mEdubar;
    private Activity mActivity;
    private ContactsListAdapter mAdapter;

    /**
     * Intent extra keys: the caller uses them to name the class to load and the title to show.
     */
    public static final String CLASS_ID = "classId";
    public static final String CLASS_NAME = "className";

    @Override
    public void initBaseView() {
        mActivity = this;
        mEdubar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE,mActivity);
        mEdubar.setTitle(getIntent().getStringExtra(CLASS_NAME));
        mLvContacts = (ListView) getView(R.id.lv_teacher);
        mLvContacts.setOnItemClickListener(this);

        mEtSearch = (EditText) getView(R.id.et_list_search);
        mRlSearch = (RelativeLayout) getView(R.id.rl_list_search);
        mLlSearchTopView = (LinearLayout) getView(R.id.ll_list_search_top);

        mLvContacts.setEmptyView(getView(R.id.empty_view));
    }

    @Override
    public void initBaseData() {
        // Listeners can be attached after the request starts because the reply arrives through a
        // callback. The null check on mAdapter in onTextChanged covers the time before it arrives.
        requestClassesContacts();
        setListener();
    }

    private void setListener() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mAdapter != null) {
                    // s holds the whole field content, so each keystroke re-runs the filter and
                    // the keyword colouring on the full text typed so far.
                    mAdapter.getFilter().filter(s);
                    mAdapter.showKeyWordsColor(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSearcherBar();
            }
        });
    }

    /**
     * 请求班级联系人
     */
    private void requestClassesContacts() {
        GetImContactsClassesMemberReq req = new GetImContactsClassesMemberReq();
        req.classId = getIntent().getStringExtra(CLASS_ID);
        new DoNetWork(this, mHttpConfig, ContactsInfoResult.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean result, Object obj) {
                // A failed request or null reply leaves mAdapter null, so searching and tapping
                // rows stay inert.
                if (result && obj != null) {
                    try {

                        ContactsInfoResult infoResult = (ContactsInfoResult) obj;
                        ContactsInfoBean bean = null;
                        // Each level of the reply is unwrapped with a null check, and a missing
                        // member list becomes an empty one. setData therefore always gets a list,
                        // and an empty one shows the empty view.
                        if (infoResult != null) {
                            bean = infoResult.getResult();
                        }
                        List<ContactsInfo> members = null;
                        if (bean != null) {
                            members = bean.getMembers();
                        }
                        if (members == null) {
                            members = new ArrayList<>();
                        }

                        setData(members);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }).request(true);
    }

    private void setData(List<ContactsInfo> members) {
        for (ContactsInfo bean : members) {
            // The spelling comes from userName and is written onto each member before the list is
            // sorted in place.
            bean.setSimpleSpelling(PinYinTools.getSimpleChar(bean.getUserName()));
        }
        Collections.sort(members, new ContactsInfoPinyinComparator());

        // Each call replaces any earlier adapter; it is built on the application context rather
        // than the activity.
        mAdapter = new ContactsListAdapter(getApplicationContext(), members);
        mLvContacts.setAdapter(mAdapter);
    }


    /**
     * 显示搜索栏
     */
    private void setSearcherBar() {
        mEtSearch.setVisibility(View.VISIBLE);
        mLlSearchTopView.setVisibility(View.GONE);
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
        mEtSearch.findFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With flags 0 and HIDE_NOT_ALWAYS this toggles the soft keyboard, showing it when hidden
        // so the user can type into the field just focused.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is taken from the adapter, which holds the sorted list. A null item shows a
        // toast and keeps the screen open without setting a result.
        ContactsInfo contactsInfo = mAdapter.getItem(position);
        if (contactsInfo != null) {

            Intent intent = getIntent();
            intent.putExtra("userId",contactsInfo.getUserId());
            intent.putExtra("userName",contactsInfo.getUserName());
            setResult(RESULT_OK,intent);
            finish();

        } else {
            Tools.showToast("该联系人不存在",getApplicationContext());
        }
    }

}
