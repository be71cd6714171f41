/*
 * Shows a class's two duty-monitor groups and opens the schedule screen for the one tapped.
 * requestData fetches the arrangement list for the class id taken from the intent. Its callback
 * fills oneInfo/twoInfo, the group id strings and the this-week flags, which the row listeners
 * later pass on as extras. When the group screen comes back with RESULT_OK and data, the list is
 * reloaded and isModify is set, so doFinish then reports RESULT_OK to this screen's own caller.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.classlist.model.AttendantArrange;
import com.android.activity.classlist.model.AttendantArrangeResult;
import com.android.http.request.GetClassAttendantArrangeReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.util.List;

/**
 * 功能：班级—值周班长安排首界面
 */
@ContentViewInject(ContentViewId = R.layout.activity_class_attendant_arrange)
public class ClassAttendantArrangeActivity extends BaseActivity {

    /**
     * Extra key the caller uses to pass the class id; it is read once in initBaseView and
     * forwarded unchanged to the request and to the group screen.
     */
    public static final String CLASS_ID = "class_id";
    /**
     * Request code for the group screen; onActivityResult reloads only for this code.
     */
    private static final int REQUEST_ATTENDANT = 104;
    private String mClassId;
    /**
     * Becomes true once a group screen reports a save. doFinish uses it to decide whether to
     * return RESULT_OK.
     */
    private boolean isModify;

    private TextView mTvBack;
    private LinearLayout mLlGroupOne;
    private LinearLayout mLlGroupTwo;
    private ImageView mIvArrangeGroupOne;
    private TextView mTvArrangeGroupOne;
    private TextView mTvArrangeNumberGroupOne;
    private ImageView mIvArrangeGroupTwo;
    private TextView mTvArrangeGroupTwo;
    private TextView mTvArrangeNumberGroupTwo;

    //第一组的id
    private String mGroupOneId;
    //第二组的id
    private String mGroupTwoId;
    //第一组是否是本周
    private boolean mGroupOneIsThisWeek;
    //第二组是否是本周
    private boolean mGroupTwoIsThisWeek;

    /**
     * Stay null until the first successful load sees an entry with week 1 or 2; until then a tap
     * on that group row does nothing.
     */
    private AttendantArrange oneInfo;
    private AttendantArrange twoInfo;

    @Override
    public void initBaseView() {
        super.initBaseView();
        // getStringExtra gives null when the extra is absent, and that null is then sent as the
        // request's classId.
        mClassId = getIntent().getStringExtra(CLASS_ID);
        mTvBack = (TextView)getView(R.id.tv_cancel);
        mLlGroupOne = (LinearLayout)getView(R.id.ll_attendant_group_one);
        mTvArrangeGroupOne = (TextView)getView(R.id.tv_attendant_group_one);
        mIvArrangeGroupOne = (ImageView)getView(R.id.iv_arrenge_status_group_one);
        mTvArrangeNumberGroupOne = (TextView)getView(R.id.tv_attendant_number_group_one);
        mLlGroupTwo = (LinearLayout)getView(R.id.ll_attendant_group_two);
        mTvArrangeGroupTwo = (TextView)getView(R.id.tv_attendant_group_two);
        mIvArrangeGroupTwo = (ImageView)getView(R.id.iv_arrenge_status_group_two);
        mTvArrangeNumberGroupTwo = (TextView)getView(R.id.tv_attendant_number_group_two);

    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // Listeners are attached before the request returns, so taps made in that window hit the
        // null checks on oneInfo/twoInfo and are ignored.
        setLisener();
        requestData();
    }

    private void setLisener() {
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFinish();
            }
        });

        mLlGroupOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oneInfo == null) {
                    return;
                }
                Intent intent = new Intent(ClassAttendantArrangeActivity.this, ClassAttendantGroupActivity.class);
                intent.putExtra(ClassAttendantGroupActivity.CLASS_ID, mClassId);
                intent.putExtra(ClassAttendantGroupActivity.IS_GROUP_ONE, true);
                // ATTENDANT_ID carries the same id as GROUP_ID, but as text. The group screen
                // submits it as dutyId when saving.
                intent.putExtra(ClassAttendantGroupActivity.ATTENDANT_ID, mGroupOneId);
                intent.putExtra(ClassAttendantGroupActivity.GROUP_ID, oneInfo.getId());
                intent.putExtra(ClassAttendantGroupActivity.TITLE, "第一组");
                // Tells the group screen whether to show the entries with status 1 (true) or
                // status 0 (false).
                intent.putExtra(ClassAttendantGroupActivity.IS_THIS_WEEK, mGroupOneIsThisWeek);
                startActivityForResult(intent, REQUEST_ATTENDANT);
            }
        });

        mLlGroupTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (twoInfo == null) {
                    return;
                }
                Intent intent = new Intent(ClassAttendantArrangeActivity.this, ClassAttendantGroupActivity.class);
                intent.putExtra(ClassAttendantGroupActivity.CLASS_ID, mClassId);
                intent.putExtra(ClassAttendantGroupActivity.IS_GROUP_ONE, false);
                intent.putExtra(ClassAttendantGroupActivity.ATTENDANT_ID, mGroupTwoId);
                intent.putExtra(ClassAttendantGroupActivity.GROUP_ID, twoInfo.getId());
                intent.putExtra(ClassAttendantGroupActivity.TITLE, "第二组");
                intent.putExtra(ClassAttendantGroupActivity.IS_THIS_WEEK, mGroupTwoIsThisWeek);
                startActivityForResult(intent, REQUEST_ATTENDANT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both a non-null intent and RESULT_OK are needed. The group screen passes its own intent
        // to setResult on a successful save, so data is non-null in that case.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ATTENDANT) {
                // The reload shows the saved arrangement, and isModify lets this screen's caller
                // refresh in turn.
                requestData();
                isModify = true;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取班长列表
     */
    private void requestData() {
        GetClassAttendantArrangeReq req = new GetClassAttendantArrangeReq();
        req.classId = mClassId;

        DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, AttendantArrangeResult.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean successed, Object obj) {
                if (successed) {
                    try {
                        AttendantArrangeResult result = (AttendantArrangeResult) obj;

                        // Each entry is routed by week: 1 fills the first row, 2 fills the second,
                        // and any other value is skipped. If two entries share a week, the later
                        // one overwrites the earlier. A null list throws, the catch below takes
                        // it, and the views are left as they were.
                        List<AttendantArrange> list = result.getResult();
                        for (AttendantArrange bean : list) {
                            //班长的id，用于判定左右分组
                            if (bean.getWeek() == 1) {
                                mGroupOneId = String.valueOf(bean.getId());
                                oneInfo = bean;
                                // Status 1 marks the group as this week's: arranged icon and blue
                                // title. Any other status gives the unarranged icon and dark text.
                                if (bean.getStatus() == 1) {
                                    mGroupOneIsThisWeek = true;
                                    mIvArrangeGroupOne.setImageDrawable(getResources().getDrawable(R.drawable.icon_attendant_arrange));
                                    mTvArrangeGroupOne.setTextColor(getResources().getColor(R.color.new_dark_blue));
                                } else {
                                    mGroupOneIsThisWeek = false;
                                    mIvArrangeGroupOne.setImageDrawable(getResources().getDrawable(R.drawable.icon_attendant_unarrange));
                                    mTvArrangeGroupOne.setTextColor(getResources().getColor(R.color.text_color_343434));
                                }

                                // A positive count is formatted into the arrange-number string;
                                // for example, num 3 passes "3" as the format argument. A count of
                                // zero or below shows the unarranged text.
                                if (bean.getNum() > 0) {
                                    mTvArrangeNumberGroupOne.setText(String.format(getResources().getString(R.string.class_attendant_arrange_number), String.valueOf(bean.getNum())));
                                } else {
                                    mTvArrangeNumberGroupOne.setText(getResources().getString(R.string.class_attendant_unarrange));
                                }

                            } else if (bean.getWeek() == 2) {
                                // Same handling as the first group, applied to the second row's
                                // views and fields.
                                mGroupTwoId = String.valueOf(bean.getId());
                                twoInfo = bean;
                                if (bean.getStatus() == 1) {
                                    mGroupTwoIsThisWeek = true;
                                    mIvArrangeGroupTwo.setImageDrawable(getResources().getDrawable(R.drawable.icon_attendant_arrange));
                                    mTvArrangeGroupTwo.setTextColor(getResources().getColor(R.color.new_dark_blue));
                                } else {
                                    mGroupTwoIsThisWeek = false;
                                    mIvArrangeGroupTwo.setImageDrawable(getResources().getDrawable(R.drawable.icon_attendant_unarrange));
                                    mTvArrangeGroupTwo.setTextColor(getResources().getColor(R.color.text_color_343434));
                                }

                                if (bean.getNum() > 0) {
                                    mTvArrangeNumberGroupTwo.setText(String.format(getResources().getString(R.string.class_attendant_arrange_number), String.valueOf(bean.getNum())));
                                } else {
                                    mTvArrangeNumberGroupTwo.setText(getResources().getString(R.string.class_attendant_unarrange));
                                }
                            }
                        }

                    } catch (Exception e) {
                        // A parse or cast failure is only printed; the fields and views keep their
                        // previous values.
                        e.printStackTrace();
                    }
                }
            }
        });
        doNetWork.request(true);
    }

    @Override
    public void onBackPressed() {
        // doFinish runs first so that the result is set before super.onBackPressed finishes the
        // activity.
        doFinish();
        super.onBackPressed();
    }

    /**
     * Returns the original intent with RESULT_OK only after a change was saved downstream;
     * otherwise no result is set before finishing.
     */
    private void doFinish() {
        if (isModify) {
            setResult(RESULT_OK, getIntent());
        }
        finish();
    }
}
