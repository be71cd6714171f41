package com.android.activity.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.faxian.FaxianInformationActivity;
import com.android.activity.faxian.FaxianNewSchoolActivity;
import com.android.activity.faxian.FaxianNewsEduActivity;
import com.android.activity.message.MessageCenterActivity;
import com.android.activity.message.model.NewMessageInfo;
import com.android.bean.newbean.MessageBean;
import com.android.http.reply.NewMessageReq;
import com.android.model.login.School;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.ZhuGeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现tab
 */
@ContentViewInject(ContentViewId = R.layout.faxian_activity)
public class FaxianFragment extends BaseTabHostFragment{
    private EduBar mEduBar;
    private RelativeLayout mRlNewsTop;
    private RelativeLayout mRlNewsSchool;
    private RelativeLayout mRlNewsEdu;
    private School school;
    private TextView tvMessageNum;

    @Override
    protected void initBaseView() {
         super.initBaseView();
         school  = app.getLoginInfo().getSchool();
        mEduBar = new EduBar(EduBar.HEADER_STYLE_HOME, getActivity(), getView(R.id.header_layout));
        mEduBar.setTitle(getString(R.string.found));
        mRlNewsTop = (RelativeLayout) getView(R.id.rl_news_top);
        mRlNewsSchool = (RelativeLayout) getView(R.id.rl_news_school);
        mRlNewsEdu = (RelativeLayout) getView(R.id.rl_news_edu);
        tvMessageNum = (TextView) getView(R.id.header_message_num);
        tvMessageNum.setVisibility(View.GONE);
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        setListener();
    }

    private void setListener() {
        mEduBar.mMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuGeUtil.recordUserEvent("消息中心3");
                Intent intent =new Intent();
                intent.setClass(getActivity(),MessageCenterActivity.class);
                startActivity(intent);
            }
        });

        mRlNewsTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuGeUtil.recordUserEvent("头条资讯");
                jump(FaxianInformationActivity.class);
            }
        });

        mRlNewsSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (school!=null && school.isActive==1){
                    ZhuGeUtil.recordUserEvent("校园动态");
                    jump(FaxianNewSchoolActivity.class);
                }
            }
        });

        mRlNewsEdu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuGeUtil.recordUserEvent("教育资讯");
                jump(FaxianNewsEduActivity.class);
            }
        });

    }

    private void jump(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            loadMessageNum();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadMessageNum(){

        NewMessageReq req = new NewMessageReq();
        SignGetter.setSign(req);
        DoNetWork work = new DoNetWork(getActivity(),mHttpConfig , MessageBean.class,req
                , new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean result, Object obj) {
                if (result) {
                    MessageBean bean = (MessageBean)obj;
                    List<NewMessageInfo> list = new ArrayList<>();
                    list = bean.getResult();
                    int messageCount = 0;
                    for (int i = 0; i < list.size(); i++) {
                        NewMessageInfo info = list.get(i);
                        messageCount = messageCount + info.getNoRead();
                    }
                    mEduBar.updateMessageNum(messageCount);
                }
            }
        });
        work.setDialogEnable(false);
        work.request();

    }

    @Override
    public void updateMsgCount() {
        if (isActivityCreated) {
            onResume();
        }
    }

    @Override
    public void fetchData() {

    }



}
