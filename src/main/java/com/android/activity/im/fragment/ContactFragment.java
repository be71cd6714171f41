/*
 * Shows two contact entry rows, departments (teachers) and classes. It loads both lists from the
 * server with the logged-in user's school and teacher ids. updateView hides each row whose list is
 * missing or empty. Tapping a visible row serialises that list to JSON and passes it to
 * ContactsGroupActivity, along with a type flag.
 */
package com.android.activity.im.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.android.activity.im.activity.ContactsGroupActivity;
import com.android.activity.im.bean.ContactGroupData;
import com.android.activity.im.bean.ContactGroupDataBean;
import com.android.app.EbmApplication;
import com.android.http.request.GetImContactsReq;
import com.android.model.login.LoginInfo;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.google.gson.Gson;

/**
 * The layout is bound through the annotation, so initBaseView can find both rows by id.
 */
@ContentViewInject(ContentViewId = R.layout.fragment_contact)
public class ContactFragment extends BaseFragment {

    private LinearLayout mLlContactsTeacher;
    private LinearLayout mLlContactsClass;
    private ContactGroupData mContactsData;
    private EbmApplication app;

    @Override
    protected void initBaseView() {
        mLlContactsTeacher = (LinearLayout) getView(R.id.ll_oa_contacts_main_teacher);
        mLlContactsClass = (LinearLayout) getView(R.id.ll_oa_contacts_main_class);
    }

    @Override
    protected void initBaseData() {
        // app must be set before requestContacts, because that method reads the login info from
        // it.
        app = (EbmApplication) getActivity().getApplication();
        setLinstener();
        requestContacts();
    }

    private void setLinstener() {
        mLlContactsTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 0 selects the department list and tag 1 the class list, both in the intent
                // extras and in the JSON payload.
                goContactsGroup(0);
            }
        });

        mLlContactsClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goContactsGroup(1);
            }
        });
    }

    private void goContactsGroup(int tag) {
        Intent intentContacts = new Intent(getActivity(), ContactsGroupActivity.class);
        intentContacts.putExtra("contacts_type", tag);
        // The chosen list is sent as a Gson JSON string under "contacts_list" rather than as a
        // parcelable object.
        intentContacts.putExtra("contacts_list", new Gson().toJson(tag == 0 ? mContactsData.getDeparts() : mContactsData.getClasses()));
        startActivity(intentContacts);
    }

    private void requestContacts() {
        GetImContactsReq mReg = new GetImContactsReq();
        LoginInfo mInfo = app.getLoginInfo();
        // Without login info no request is made and updateView is never called, so the rows keep
        // their layout visibility.
        if (mInfo == null) return;
        if (mInfo.getSchool() != null) {
            // The school id is sent only when the login info has a school; otherwise the request
            // leaves it unset.
            mReg.schoolId = mInfo.getSchool().getId();
        }
        mReg.teacherId = mInfo.getTeacherId();
        DoNetWork mRequest = new DoNetWork(getActivity(), mHttpConfig, ContactGroupDataBean.class, mReg, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                // A failed request, or a response that cannot be cast, keeps the earlier
                // mContactsData; updateView still runs either way.
                if (isSuccess && data != null) {
                    try {
                        ContactGroupDataBean mBean = (ContactGroupDataBean) data;
                        mContactsData = mBean.getResult();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                updateView();
            }
        });
        // request(true) is used here, while the chat fragment's silent member fetches use
        // request(false).
        mRequest.request(true);
    }

    private void updateView() {
        // Each row is hidden when its list is null or empty, and both rows when there is no result.
        if (mContactsData != null) {
            if (mContactsData.getDeparts() == null || mContactsData.getDeparts().size() == 0) {
                mLlContactsTeacher.setVisibility(View.GONE);
            } else {
                mLlContactsTeacher.setVisibility(View.VISIBLE);
            }
            if (mContactsData.getClasses() == null || mContactsData.getClasses().size() == 0) {
                mLlContactsClass.setVisibility(View.GONE);
            } else {
                mLlContactsClass.setVisibility(View.VISIBLE);
            }
        } else {
            mLlContactsTeacher.setVisibility(View.GONE);
            mLlContactsClass.setVisibility(View.GONE);
        }

    }
}
