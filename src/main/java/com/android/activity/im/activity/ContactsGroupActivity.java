/*
 * Lists contact groups that arrive as a JSON array in the "contacts_list" intent extra. The page
 * title depends on the "contacts_type" extra: 1 means class contacts, and any other value means
 * teacher contacts. onCreate must read the type before initView, because the title depends on it.
 * It then binds the adapter to mGroups and only afterwards fills that same list in setContacts.
 * Tapping a group opens ContactsListActivity with the type, the group id and the group name.
 */
package com.android.activity.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.im.adapter.ContactsGroupAdapter;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.domain.ImGroup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ContactsGroupActivity extends com.android.activity.BaseActivity {
    /**
     * ListView
     */
    private ListView mLvContactsGroup;
    /**
     * 适配器
     */
    private ContactsGroupAdapter mGroupAdapter;
    /**
     * 用于展示的联系人组列表
     */
    private List<ImGroup> mGroups = new ArrayList<>();
    /**
     * 1 为班级联系人，其他为老师联系人
     */
    private int mContactsType;

    /**
     * mContactsType is 0 when the extra is missing, so such a page is treated as teacher contacts.
     */
    protected boolean isClassContacts() {
        return mContactsType == (1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_contacts_group_activity);
        mContactsType = getIntent().getIntExtra("contacts_type", 0);
        initView();
        setLinstener();
        // The adapter is given mGroups itself, so setContacts can fill that list in place and only
        // needs notifyDataSetChanged.
        mGroupAdapter = new ContactsGroupAdapter(this, mGroups);
        mLvContactsGroup.setAdapter(mGroupAdapter);
        setContacts();
    }

    private void initView() {
        EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        if (isClassContacts()) {
            bar.setTitle(getString(R.string.oa_contacts_main_class_title));
        } else {
            bar.setTitle(getString(R.string.oa_contacts_main_teacher_title));
        }
        bar.hideGrayLine();
        mLvContactsGroup = (ListView) findViewById(R.id.lv_oa_contacts_group);
        TextView emptyView = (TextView) findViewById(R.id.tv_oa_contacts_empty);
        // The empty view appears whenever the adapter has no items, for example when no JSON was
        // passed.
        mLvContactsGroup.setEmptyView(emptyView);
    }
    private void setLinstener() {
        mLvContactsGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(ContactsGroupActivity.this, ContactsListActivity.class);
                // The type is forwarded so the next screen knows which kind of contacts it lists.
                intent.putExtra("contacts_type", mContactsType);
                if (mGroupAdapter != null) {
                    ImGroup item = mGroupAdapter.getItem(position);
                    if (item != null) {
                        intent.putExtra("id", item.getGroupId());
                        intent.putExtra("title", item.getGroupName());
                        startActivity(intent);
                    } else {
                        // A missing item or a missing adapter shows the data-error toast and opens
                        // nothing.
                        Tools.showToast(R.string.oa_contacts_data_error, getApplicationContext());
                    }
                } else {
                    Tools.showToast(R.string.oa_contacts_data_error, getApplicationContext());
                }
            }
        });
    }

    private void setContacts() {
        String contactsJson = getIntent().getStringExtra("contacts_list");
        Gson gson = new Gson();
        // The TypeToken keeps the generic List<ImGroup> type for Gson. A missing extra makes
        // fromJson return null, which leaves the list empty.
        Type typeOfT = new TypeToken<List<ImGroup>>(){}.getType();
        List<ImGroup> groups = gson.fromJson(contactsJson, typeOfT);
        if (groups != null) {
            mGroups.addAll(groups);
        }
        mGroupAdapter.notifyDataSetChanged();
    }
}
