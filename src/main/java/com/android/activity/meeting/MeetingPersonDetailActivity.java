/*
 * Shows who attended a meeting in two grids: those who arrived and those who did not. The meeting
 * comes in through the launch bundle. initBaseData reads it and starts one network request keyed
 * by the meeting id. The callback splits the returned join records by status and gives each grid
 * its own adapter. If the bundle or meeting is missing, nothing is requested and the grids stay
 * empty.
 */
package com.android.activity.meeting;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.android.activity.BaseActivity;
import com.android.activity.meeting.adapter.MeetingPersonDetailAdapter;
import com.android.activity.meeting.bean.MeetingBean;
import com.android.activity.meeting.bean.MeetingJoinBean;
import com.android.activity.meeting.bean.MeetingTeacherResponseBean;
import com.android.activity.meeting.https.MeetingTeacherListReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_meeting_person_detail)
public class MeetingPersonDetailActivity extends BaseActivity {
    @BindView(R.id.grid_arrive)
    MyGridView mMyArriveGridView;

    @BindView(R.id.grid_not_arrive)
    MyGridView mMyNotArriveGridView;
    private MeetingBean mMeetingBean;

    /**
     * Callers build their bundle themselves. It must hold the meeting under "BUNDLE_VALUE_1",
     * which is where initBaseData looks for it.
     */
    public static Intent getIntents(BaseActivity baseActivity, Bundle bundle) {
        Intent intent = new Intent(baseActivity, MeetingPersonDetailActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void initBaseView() {
        super.initBaseView();
        EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, MeetingPersonDetailActivity.this);
        bar.setTitle("会议参与明细");
        bar.hideGrayLine();
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without a parcelable under this key, no request is made and the grids are left as
            // they are.
            mMeetingBean = bundle.getParcelable("BUNDLE_VALUE_1");
            if (mMeetingBean != null) {
                getData(mMeetingBean);
                // Both grids have focus turned off, so neither takes focus when the screen is
                // shown.
                mMyArriveGridView.setFocusable(false);
                mMyArriveGridView.setFocusableInTouchMode(false);
                mMyNotArriveGridView.setFocusable(false);
                mMyNotArriveGridView.setFocusableInTouchMode(false);
            }
        }
    }

    /**
     * Only the meeting id from the bean is sent. Everything displayed comes from the response.
     */
    private void getData(MeetingBean meetingBean) {
        MeetingTeacherListReq req = new MeetingTeacherListReq();
        req.meetingId = meetingBean.getMeetingId();

        new DoNetWork(mBaseActivity, mHttpConfig, MeetingTeacherResponseBean.class,
                req,
                (isSuccess, obj) -> {
                    if (isSuccess) {
                        MeetingTeacherResponseBean responseBean = (MeetingTeacherResponseBean) obj;
                        if (responseBean != null && responseBean.getResult() != null) {
                            List<MeetingJoinBean> item = responseBean.getResult();
                            List<MeetingJoinBean> arriveList = new ArrayList<>();
                            List<MeetingJoinBean> notArriveList = new ArrayList<>();
                            for (MeetingJoinBean joinBean : item) {
                                // Only a status of exactly "1" counts as arrived. Any other value,
                                // including null, puts the person in the not-arrived grid; the
                                // constant-first equals call avoids a null pointer error.
                                if ("1".equals(joinBean.getJoinStatus())) {
                                    arriveList.add(joinBean);
                                } else {
                                    notArriveList.add(joinBean);
                                }
                            }
                            // Inside the lambda, this is the activity itself, not the callback.
                            // Both adapters get the activity as their context.
                            MeetingPersonDetailAdapter arriveAdapter = new MeetingPersonDetailAdapter(this, arriveList);
                            MeetingPersonDetailAdapter notArriveAdapter = new MeetingPersonDetailAdapter(this, notArriveList);
                            mMyArriveGridView.setAdapter(arriveAdapter);
                            mMyNotArriveGridView.setAdapter(notArriveAdapter);
                        }
                    }
                }).request();
    }
}
