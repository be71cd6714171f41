/*
 * Lets the user pick an optional start and end date and hands both back to the screen that opened
 * it. Tapping either row opens a date-only picker tied to that row's label. The header's
 * right-hand text button puts both labels' text into the result intent under "start_time" and
 * "end_time", sets RESULT_OK and closes. initBaseView has to run before initBaseData, because the
 * listeners use the views it looks up.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.EduBar;

/**
 * 筛选即时评
 */
@ContentViewInject(ContentViewId = R.layout.activity_instant_evaluate_filtrate)
public class ClassEvaluateFiltrateActivity extends BaseActivity {
    private EduBar mEduBar;
    private RelativeLayout mStartTime;
    private RelativeLayout mEndTime;
    private TextView mTvStartTime;
    private TextView mTvEndTime;

    @Override
    public void initBaseView() {
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_MASSAGE, this);
        mEduBar.setTitle("筛选");
        mEduBar.mMassage.setText("完成");
        mStartTime = (RelativeLayout) getView(R.id.search_start_time);
        mEndTime = (RelativeLayout) getView(R.id.search_end_time);
        mTvStartTime = (TextView) getView(R.id.tv_starttime);
        mTvEndTime = (TextView) getView(R.id.tv_endtime);
    }

    @Override
    public void initBaseData() {
        mStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDate(mTvStartTime);
            }
        });
        mEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDate(mTvEndTime);
            }
        });
        // A date that was never picked is returned as the label's current text, so the caller must
        // handle a missing bound.
        mEduBar.mMassage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("start_time", mTvStartTime.getText().toString());
                intent.putExtra("end_time", mTvEndTime.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * The picked value is written into the label passed in, so one method serves both rows.
     */
    private void showDate(final TextView text) {
        DatePick pick = new DatePick(this, new DatePick.OnDateTimeSelect() {
            @Override
            public void OnDateTimeSelect(String dateTime) {
                // The label must end up in the yyyy-MM-dd form, because reopening the picker reads
                // it back with that pattern.
                text.setText(DateUtil.changeDateFormat(dateTime, "yyyy年MM月dd日", "yyyy-MM-dd"));
            }
        });
        pick.setTimeEnable(false);
        pick.show(mEduBar.mTitle);
        // An empty label seeds the picker with the current time formatted as "yyyy-MM-dd HH:mm"
        // and no pattern. Otherwise the picker reopens on the date already chosen.
        if (!TextUtils.isEmpty(text.getText().toString())) {
            pick.setDateTime(text.getText().toString(), "yyyy-MM-dd");
        } else {
            pick.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
        }
    }
}
