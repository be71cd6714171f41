/*
 * Collects an outside repairer's name, phone, finish time and requirement, plus an optional extra
 * contact, and submits them to assign a repair request. getData loads an earlier assignment record
 * and pre-fills the name and phone. When that record has a contact name, getData also opens the
 * contact section and fills it. The isCheck flag, set by that load or by tapping the add-phone
 * icon, decides both whether the section is shown and whether commit sends the contact fields.
 * commit checks the required fields and sends the request with isInSchool "1". On success it
 * returns the "position" argument to the activity's caller and finishes the activity.
 */
package com.android.activity.oa.devicemaintain.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.oa.devicemaintain.bean.OutSchoolMaintailerBean;
import com.android.activity.oa.devicemaintain.bean.OutSchoolMaintailerInfoBean;
import com.android.http.reply.GetSchoolMaintainerReq;
import com.android.http.reply.SetApplyReparitManagerReq;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.orhanobut.logger.Logger;

@ContentViewInject(ContentViewId = R.layout.fragment_out_school_maintainer)
public class OutSchoolMaintainerFragment extends BaseFragment implements View.OnClickListener {
    private Activity mActivity;
    private ImageView ivAddPhone;
    /**
     * Tracks whether the optional extra contact section is shown; its fields are sent only while
     * it is.
     */
    private boolean isCheck;
    private LinearLayout llytAddPhone;
    private EditText etContent;
    private EditText etName;
    private EditText etPhone;
    /**
     * Holds the finish time as "yyyy-MM-dd HH:mm" text set from the date picker; commit sends this
     * text as-is.
     */
    private TextView tvTime;
    private EditText etContactPhone;
    private EditText etContactName;

    @Override
    protected void initBaseView() {
        mActivity = getActivity();
        ivAddPhone = (ImageView) getView(R.id.iv_add_phone);
        llytAddPhone = (LinearLayout) getView(R.id.llyt_add_phone);
        etContent = (EditText) getView(R.id.et_content);
        etName = (EditText) getView(R.id.et_name);
        etPhone = (EditText) getView(R.id.et_phone);
        tvTime = (TextView) getView(R.id.tv_time);
        etContactPhone = (EditText) getView(R.id.et_contact_phone);
        etContactName = (EditText) getView(R.id.et_contact_name);
        // The time field gets its click listener here, while the add-phone icon gets its listener
        // in initBaseData; both go to onClick.
        tvTime.setOnClickListener(this);
    }

    /**
     * Sends the assignment after three checks. Only emptiness is tested, so a name or phone of
     * just spaces passes, and the phone format is not checked.
     */
    public void commit() {
        if (etName.getText().toString().isEmpty()) {
            ToastUtils.showShortMes(mActivity, "请先填写维修人姓名");
            return;
        }
        if (etPhone.getText().toString().isEmpty()) {
            ToastUtils.showShortMes(mActivity, "请先填写维修人电话");
            return;
        }
        // getData never fills the time, so even with a pre-filled record the user must pick a time
        // before each commit.
        if (tvTime.getText().toString().isEmpty()) {
            ToastUtils.showShortMes(mActivity, "请先选择完成时间~");
            return;
        }
        SetApplyReparitManagerReq req = new SetApplyReparitManagerReq();
        // The arguments are read at commit time and must still hold "id"; "position" is read again
        // in the success callback.
        req.id = getArguments().getString("id");
        req.isInSchool = "1";
        req.requirement = etContent.getText().toString();
        req.assistName = etName.getText().toString();
        req.assistMobile = etPhone.getText().toString();
        req.permitTime = tvTime.getText().toString();
        // With the section hidden, empty strings are sent even if the fields hold text: a contact
        // typed in and then toggled off is sent as "".
        req.contactName = isCheck ? etContactName.getText().toString() : "";
        req.contactMobile = isCheck ? etContactPhone.getText().toString() : "";
        new DoNetWork(mActivity, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object data) {
                if (success) {
                    ToastUtils.showShortMes(mActivity, "提交成功");
                    Intent intent = new Intent();
                    intent.putExtra("position", getArguments().getInt("position"));
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            }
        }).request("请稍后~");
    }

    @Override
    protected void initBaseData() {
        ivAddPhone.setOnClickListener(this);
        getData();
    }

    /**
     * Fetches the earlier assignment record. Any null level in the response leaves the form as it
     * is. Name and phone are overwritten when the reply arrives, which replaces anything typed
     * before that.
     */
    private void getData() {
        GetSchoolMaintainerReq req = new GetSchoolMaintainerReq();
        new DoNetWork(mActivity, mHttpConfig, OutSchoolMaintailerBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object data) {
                if (success) {
                    OutSchoolMaintailerBean bean = (OutSchoolMaintailerBean) data;
                    if (bean.getResult() != null) {
                        OutSchoolMaintailerInfoBean info = bean.getResult();
                        if (info.getEduDistributeEquipment() != null) {
                            etName.setText(info.getEduDistributeEquipment().getAssistName());
                            etPhone.setText(info.getEduDistributeEquipment().getAssistMobile());
                            // An empty or null contact name leaves isCheck and the section as they
                            // were; otherwise both contact fields are filled.
                            if (info.getEduDistributeEquipment().getContactName() != null && !info.getEduDistributeEquipment().getContactName().isEmpty()) {
                                isCheck = true;
                                ivAddPhone.setImageResource(R.drawable.book_checked);
                                llytAddPhone.setVisibility(View.VISIBLE);
                                etContactName.setText(info.getEduDistributeEquipment().getContactName());
                                etContactPhone.setText(info.getEduDistributeEquipment().getContactMobile());
                            }
                        }
                    }
                }
            }
        }).request("请稍后~");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_phone:
                // Toggling only shows or hides the section; commit leaves out a hidden one.
                isCheck = !isCheck;
                if (isCheck) {
                    ivAddPhone.setImageResource(R.drawable.book_checked);
                    llytAddPhone.setVisibility(View.VISIBLE);
                } else {
                    ivAddPhone.setImageResource(R.drawable.book_unchecked);
                    llytAddPhone.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_time:
                // The picker reports text in the pattern yyyy年MM月dd日HH时mm分, which is turned into
                // yyyy-MM-dd HH:mm, the form commit sends and the picker is preset with below.
                DatePick pick = new DatePick(mActivity, new DatePick.OnDateTimeSelect() {

                    @Override
                    public void OnDateTimeSelect(String time) {
                        // Each picked time is also written to the log at error level.
                        Logger.e("time = " + time);
                        tvTime.setText(DateUtil.changeDateFormat(time, "yyyy年MM月dd日HH时mm分", "yyyy-MM-dd HH:mm"));
                    }
                });
                // Time is picked to the minute, with seconds off, to match the minute-only format
                // of the field.
                pick.setTimeEnable(true);
                pick.setSecondEnable(false);
                pick.show(tvTime);
                // The picker opens at the time already chosen; with the field empty, it opens at
                // the current time.
                if (!TextUtils.isEmpty(tvTime.getText().toString()))
                    pick.setDateTime(tvTime.getText().toString(), "yyyy-MM-dd HH:mm");
                else
                    pick.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
                break;
        }
    }
}
