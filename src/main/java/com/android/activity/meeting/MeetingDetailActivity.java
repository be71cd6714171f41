/*
 * Shows one meeting read from the MeetingBean parcelable extra that MeetingActivity puts on the
 * intent. Title, speaker, content, time range, address and attendees go into text views, and any
 * pictures appear in a grid. If the extra is missing, the screen keeps its layout defaults. The
 * person detail button forwards the same bean, under the BUNDLE_VALUE_1 key, to
 * MeetingPersonDetailActivity.
 */
package com.android.activity.meeting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.activity.BaseActivity;
import com.android.activity.meeting.adapter.MeetingPicAdapter;
import com.android.activity.meeting.bean.MeetingBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.StringUtil;
import com.velsavo.jujianglibs.widget.MyGridView;

import java.util.List;

/**
 * 会议
 */
@ContentViewInject(ContentViewId = R.layout.activity_meeting_detail)
public class MeetingDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_speaker)
    TextView mTvSpeaker;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_joiner)
    TextView mTvJoinder;
    @BindView(R.id.gridview_pic)
    MyGridView mGridView;
    @BindView(R.id.ll_pic)
    LinearLayout mLayoutPic;
    private MeetingBean mMeetingBean;

    @Override
    public void initBaseView() {
        super.initBaseView();
        // Header with a back button and a title; the gray line under it is hidden.
        EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        bar.setTitle("会议详情");
        bar.hideGrayLine();
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // The key must match the one MeetingActivity uses when it starts this screen.
        mMeetingBean = getIntent().getParcelableExtra("MeetingBean");
        if (mMeetingBean != null) {
            String meetingPics = mMeetingBean.getMeetingPics();
            // The picture section becomes visible only when the bean carries a non-empty pictures
            // string. StringUtil turns that string into the list of entries the grid shows.
            if (!TextUtils.isEmpty(meetingPics)) {
                List<String> listPics = StringUtil.getStringList(meetingPics);
                MeetingPicAdapter adapter = new MeetingPicAdapter(this, listPics);
                mLayoutPic.setVisibility(View.VISIBLE);
                mGridView.setAdapter(adapter);
            }
            // The day comes from the meeting date, and only the clock part comes from the begin
            // and end times. For example, begin 09:30 and end 11:00 give "day 09:30 至 day 11:00",
            // with the same day on both sides.
            String date = DateUtil.stringToString(mMeetingBean.getMeetingDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            String startTime = DateUtil.stringToString(mMeetingBean.getBeginTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
            String endTime = DateUtil.stringToString(mMeetingBean.getEndTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
            startTime = date + " " + startTime;
            endTime = date + " " + endTime;
            // Title, content and address fall back to an empty string when null or empty; speaker
            // and attendees are set as they are.
            mTvTitle.setText(!TextUtils.isEmpty(mMeetingBean.getMeetingTitle()) ? mMeetingBean.getMeetingTitle() : "");
            mTvSpeaker.setText(mMeetingBean.getSpeaker());
            mTvContent.setText(!TextUtils.isEmpty(mMeetingBean.getMeetingContent()) ? mMeetingBean.getMeetingContent() : "");
            mTvTime.setText(startTime + " 至 " + endTime);
            mTvAddress.setText(!TextUtils.isEmpty(mMeetingBean.getMeetingAddr()) ? mMeetingBean.getMeetingAddr() : "");
            mTvJoinder.setText(mMeetingBean.getMeetingObj());
        }
    }

    @OnClick({R.id.tv_person_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_person_detail:
                // Does nothing when the screen was opened without a bean.
                if (mMeetingBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("BUNDLE_VALUE_1", mMeetingBean);
                    startActivity(MeetingPersonDetailActivity.getIntents(mBaseActivity, bundle));
                }
                break;
        }
    }
}
