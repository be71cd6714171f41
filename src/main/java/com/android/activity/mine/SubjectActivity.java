/*
 * Shows a list of subjects and sends a subject-change request when one is tapped. A successful
 * reply replaces the app-wide auth, login info and token and rebuilds the unread-message total,
 * then the screen closes. The adapter is created before initView, which attaches it to the list.
 * setListener must follow initView because it uses the list view.
 */
package com.android.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.Common;
import com.android.activity.BaseActivity;
import com.android.adapter.SubjectAdapter;
import com.android.bean.newbean.LoginBean;
import com.android.http.request.ChangeSubjectReq;
import com.android.model.login.LoginInfo;
import com.android.model.login.SubjectInfo;
import com.android.model.login.UnReadMessageInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;

public class SubjectActivity extends BaseActivity {
    private ListView mySubjectList;
    private SubjectAdapter adapter;
    private ArrayList<SubjectInfo> subjectInfoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mysubject_activity);
        new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle("我的科目");
        adapter = new SubjectAdapter(this, 0);
        initView();
        setListener();
    }

    private void initView() {
        mySubjectList = (ListView) findViewById(R.id.subject_list);
        adapter.setList(subjectInfoList);
        mySubjectList.setAdapter(adapter);
        for (int i = 0; i < mySubjectList.getCount(); i++) {
            SubjectInfo info = (SubjectInfo) mySubjectList.getAdapter()
                    .getItem(i);
        }

    }

    private void setListener() {
        mySubjectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                final SubjectInfo info = (SubjectInfo) mySubjectList
                        .getAdapter().getItem(position);
                ChangeSubjectReq changeSubjectReq = new ChangeSubjectReq();
                changeSubjectReq.key = info.getId();
                // DoNetWork sends the request with a progress message and parses the reply as
                // LoginBean. The callback acts only when success is true, so a failed request
                // leaves the session and the screen as they were.
                new DoNetWork(SubjectActivity.this, mHttpConfig,
                        LoginBean.class, changeSubjectReq, new DoNetWork.MsgCallback() {

                    @Override
                    public void onResult(boolean success, Object object) {
                        if (success) {
                            LoginBean loginBean = (LoginBean) object;
                            LoginInfo loginInfo = loginBean.getResult();
                            // Auth, login info and token all come from the reply, so the shared
                            // session state matches the newly chosen subject.
                            app.setAuth(loginInfo.getAuth());
                            app.setLoginInfo(loginInfo);
                            // The unread total is reset, then rebuilt as the sum of getCount()
                            // over the reply's message list. Entries with counts 2 and 5 give
                            // MSG_NUM 7; an empty list leaves it at 0.
                            Common.MSG_NUM = 0;
                            com.velsavo.jujianglibs.Common.setToken(loginInfo.getToken());//缓存token
                            for (int i = 0; i < loginInfo.getMsg().size(); i++) {
                                ArrayList<UnReadMessageInfo> unReadMessageInfoInfos = loginInfo
                                        .getMsg();
                                UnReadMessageInfo unReadMessageInfo = unReadMessageInfoInfos
                                        .get(i);
                                Common.MSG_NUM += unReadMessageInfo
                                        .getCount();
                            }
                            // Records the chosen row in the adapter before the screen finishes.
                            adapter.setPosition(position);
                            Tools.showToast("科目切换成功", getApplicationContext());
                            finish();
                        }

                    }
                }).request("正在切换");
            }
        });
    }

}
