/*
 * Lets the user edit a visitor-record filter (start date, end date and keyword) and sends it back
 * to the screen that launched it. initBaseView binds the views, and initBaseData then attaches the
 * listeners and pre-fills the three fields from the launching intent's extras. Each date field
 * opens a date-only picker and shows the picked value converted to yyyy-MM-dd. The confirm button
 * checks the date order, writes the three values back under the same keys, returns RESULT_OK and
 * finishes.
 */
package com.android.activity.oa.visitors;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.EduBar;

@ContentViewInject(ContentViewId = R.layout.visitors_search_ativity)
public class VisitorsSearchActivity extends BaseActivity {

    /**
     * Pattern used to parse the string the picker callback delivers; it is never shown to the
     * user.
     */
    public static final String DATEPICK_TIMEFORMAT = "yyyy年MM月dd日";
    /**
     * Pattern of every date shown in the two text views, parsed for the order check and returned
     * to the caller.
     */
    public static final String OUTPUT_TIMEFORMAT = "yyyy-MM-dd";
    /**
     * These three keys serve both the incoming pre-fill extras and the outgoing result, so the
     * caller reads the result back with the same constants.
     */
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String KEY_WORD = "key_word";
    private EduBar mEduBar;
    private TextView tvStartTime;
    private TextView tvEndTime;


    private EditText etKeyWord;


    private Button mCleanButton;


    /**
     * setListener and initBaseData dereference the fields bound here, so this binding has to
     * happen first.
     */
    @Override
    public void initBaseView() {
        super.initBaseView();
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        mEduBar.setTitle(getResources().getString(R.string.visitors_record));
        // Relabels the header's complete button as the confirm action that returns the filter.
        mEduBar.mComplete.setText("确定");
        mCleanButton = getView(R.id.clean_button);
        tvStartTime = getView(R.id.tv_start_time);
        tvEndTime = getView(R.id.tv_end_time);
        etKeyWord =  getView(R.id.et_keyword);

    }

    /**
     * Listeners are attached before the fields are filled from the intent, which restores the
     * previous filter each time the screen opens.
     */
    @Override
    public void initBaseData() {
        super.initBaseData();
        setListener();
        tvStartTime.setText(getIntent().getStringExtra(START_TIME));
        tvEndTime.setText(getIntent().getStringExtra(END_TIME));
        etKeyWord.setText(getIntent().getStringExtra(KEY_WORD));
    }

    private void setListener() {
        mCleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing only empties the views and returns nothing; if confirm is then pressed,
                // empty strings are sent back, which passes validation.
                tvStartTime.setText("");
                tvEndTime.setText("");
                etKeyWord.setText("");
            }
        });
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new picker is built on every tap, and its callback converts the picked value
                // from DATEPICK_TIMEFORMAT to OUTPUT_TIMEFORMAT before display.
                DatePick datePick = new DatePick(VisitorsSearchActivity.this, new DatePick.OnDateTimeSelect() {

                    @Override
                    public void OnDateTimeSelect(String dateTime) {
                        tvStartTime.setText(DateUtil.changeDateFormat(dateTime, DATEPICK_TIMEFORMAT, OUTPUT_TIMEFORMAT));
                    }
                });
                // Time selection is off, so the result is a date only, matching OUTPUT_TIMEFORMAT.
                datePick.setTimeEnable(false);
                datePick.show(tvStartTime);
                // An existing value is preselected in the picker and parsed with
                // OUTPUT_TIMEFORMAT, because the field already holds the converted form.
                if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
                    datePick.setDateTime(tvStartTime.getText().toString(), OUTPUT_TIMEFORMAT);
                }
            }
        });

        // Same flow as the start field, but it writes to the end field.
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePick datePick = new DatePick(VisitorsSearchActivity.this, new DatePick.OnDateTimeSelect() {

                    @Override
                    public void OnDateTimeSelect(String dateTime) {
                        tvEndTime.setText(DateUtil.changeDateFormat(dateTime, DATEPICK_TIMEFORMAT, OUTPUT_TIMEFORMAT));
                    }
                });
                datePick.setTimeEnable(false);
                datePick.show(tvEndTime);
                if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
                    datePick.setDateTime(tvEndTime.getText().toString(), OUTPUT_TIMEFORMAT);
                }
            }
        });


        mEduBar.mComplete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String starttime = tvStartTime.getText().toString();
                String endtime = tvEndTime.getText().toString();
                try {
                    // Outcomes: with both dates set they are compared; with only an end date it is
                    // rejected; with none, or only a start date, it passes. A parse exception is
                    // printed and the checks are skipped, so the values are still returned.
                    if (!TextUtils.isEmpty(starttime)
                            && !TextUtils.isEmpty(endtime)) {
                        // Compares the parsed millisecond values, so an equal start and end date
                        // is accepted.
                        if (DateUtil.transferStringDateToLong(OUTPUT_TIMEFORMAT, starttime) > DateUtil.transferStringDateToLong(OUTPUT_TIMEFORMAT, endtime)) {
                            Tools.showToast("开始时间不得大于结束时间", getApplicationContext());
                            return;
                        }
                    } else {
                        if (TextUtils.isEmpty(starttime) && !TextUtils.isEmpty(endtime)) {
                            Tools.showToast("请选择开始时间", getApplicationContext());
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The launching intent is reused as the result, so any other extras it carried go
                // back to the caller as well.
                Intent intent = getIntent();
                intent.putExtra(START_TIME, starttime);
                intent.putExtra(END_TIME, endtime);
                intent.putExtra(KEY_WORD, etKeyWord.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
