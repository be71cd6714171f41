/*
 * Shows one appointment, either one the user sent or one the user received as chosen by the
 * isReceive extra, and offers only the actions its current status allows. onCreate resolves the
 * id, builds the views with every button hidden, and getData fetches the detail into mSendInfo or
 * mReceiveInfo before rendering it. Each action goes through doAction, or through the edit call,
 * and on success sets RESULT_OK and finishes so the caller can refresh. Refuse and cancel share
 * one reason dialog, told apart by isRefuse, which is set just before the dialog opens. An OK
 * return from the person list reloads the detail instead of finishing.
 */
package com.android.activity.appoin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.appoin.bean.AppoinSendInfoBean;
import com.android.activity.appoin.bean.AppointReceiveInfoBean;
import com.android.activity.appoin.model.AppoinReceiveInfo;
import com.android.activity.appoin.model.AppoinSendInfo;
import com.android.activity.appoin.model.SendInfo;
import com.android.http.reply.AppoinSendInfoReq;
import com.android.http.reply.AppointAcceptReq;
import com.android.http.reply.AppointCancelReq;
import com.android.http.reply.AppointDeleteItemReq;
import com.android.http.reply.AppointDeleteReq;
import com.android.http.reply.AppointEditReq;
import com.android.http.reply.AppointReceiveInfoReq;
import com.android.http.reply.AppointRefuseReq;
import com.android.http.reply.AppointReleaseReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.android.http.request.BaseRequest;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EditTextDialog;
import com.velsavo.jujianglibs.util.EduBar;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约详情：我发起的（编辑、发布、取消、删除，查看回执人）或我收到的（接受、拒绝、取消、删除）
 */
public class AppoinInformationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the edit screen; an OK result from it finishes this screen with OK.
     */
    private static final int REQUEST_EDIT = 10047;

    /**
     * Fixed at creation from the extra; it picks the detail request, the renderer and the delete
     * request that apply.
     */
    private boolean isReceive;
    private int id;  //预约Id（我发起的）或接收记录Id（我收到的）
    /**
     * At most one of these two is set, matching isReceive; both stay null until the detail reply
     * arrives, which keeps every button hidden.
     */
    private AppoinSendInfo mSendInfo;
    private AppoinReceiveInfo mReceiveInfo;

    private ImageView mIvHead;
    private TextView mTvPerson, mTvStatus, mTvTime, mTvPlace, mTvContent, mTvReason;
    private LinearLayout mLlPersons;
    private TextView mTvAccepted, mTvWaiting, mTvRefused;
    private Button mBtnAccept, mBtnRefuse, mBtnCancel, mBtnDelete, mBtnEdit, mBtnPublish;
    private EditTextDialog mReasonDialog;
    private boolean isRefuse;  //原因弹框用于拒绝还是取消

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoin_information_activity);
        new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle("预约详情");

        Intent intent = getIntent();
        isReceive = intent.getBooleanExtra("isReceive", false);
        // 列表进入时：我收到的带 id，我发起的带 classId；消息进入时带 businessId
        int businessId = intent.getIntExtra("businessId", 0);
        // Example: a received entry with id 42 uses 42, a message carrying only businessId 42
        // falls back to 42, and with neither extra id is 0.
        id = isReceive ? intent.getIntExtra("id", businessId) : intent.getIntExtra("classId", businessId);

        initView();
        getData();
    }

    private void initView() {
        mIvHead = (ImageView) findViewById(R.id.iv_appoin_info_head);
        mTvPerson = (TextView) findViewById(R.id.tv_appoin_info_person);
        mTvStatus = (TextView) findViewById(R.id.tv_appoin_info_status);
        mTvTime = (TextView) findViewById(R.id.tv_appoin_info_time);
        mTvPlace = (TextView) findViewById(R.id.tv_appoin_info_place);
        mTvContent = (TextView) findViewById(R.id.tv_appoin_info_content);
        mTvReason = (TextView) findViewById(R.id.tv_appoin_info_reason);
        mLlPersons = (LinearLayout) findViewById(R.id.ll_appoin_info_persons);
        mTvAccepted = (TextView) findViewById(R.id.tv_appoin_info_accepted);
        mTvWaiting = (TextView) findViewById(R.id.tv_appoin_info_waiting);
        mTvRefused = (TextView) findViewById(R.id.tv_appoin_info_refused);
        mBtnAccept = (Button) findViewById(R.id.btn_appoin_accept);
        mBtnRefuse = (Button) findViewById(R.id.btn_appoin_refuse);
        mBtnCancel = (Button) findViewById(R.id.btn_appoin_cancel);
        mBtnDelete = (Button) findViewById(R.id.btn_appoin_delete);
        mBtnEdit = (Button) findViewById(R.id.btn_appoin_edit);
        mBtnPublish = (Button) findViewById(R.id.btn_appoin_publish);
        // One listener handles all nine views, dispatched by view id in onClick.
        for (View v : new View[]{mTvAccepted, mTvWaiting, mTvRefused, mBtnAccept, mBtnRefuse,
                mBtnCancel, mBtnDelete, mBtnEdit, mBtnPublish}) {
            v.setOnClickListener(this);
        }
        // Called before any data arrives, when both details are null, so every action button
        // starts hidden.
        showButtons();

        mReasonDialog = new EditTextDialog(this, "请输入原因", "提交");
        mReasonDialog.setPrompt("请输入原因");
        // Submitting sends the typed text as the reason with this screen's id; isRefuse chooses
        // between the refuse and cancel requests.
        mReasonDialog.setButtonLisener(new EditTextDialog.OnEditTextDialogListener() {
            @Override
            public void onBookmarksInput(String input) {
                if (isRefuse) {
                    AppointRefuseReq req = new AppointRefuseReq();
                    req.id = id;
                    req.reason = input;
                    doAction(req);
                } else {
                    AppointCancelReq req = new AppointCancelReq();
                    req.id = id;
                    req.reason = input;
                    doAction(req);
                }
            }
        });
    }

    private void getData() {
        if (isReceive) {
            AppointReceiveInfoReq req = new AppointReceiveInfoReq();
            req.id = id;
            new DoNetWork(this, mHttpConfig, AppointReceiveInfoBean.class, req, new DoNetWork.MsgCallback() {
                @Override
                public void onResult(boolean success, Object rsp) {
                    // The detail is stored and shown only for a successful reply with a result;
                    // otherwise the screen stays empty with all buttons hidden.
                    if (success && rsp != null && ((AppointReceiveInfoBean) rsp).getResult() != null) {
                        mReceiveInfo = ((AppointReceiveInfoBean) rsp).getResult();
                        showReceive(mReceiveInfo);
                    }
                }
            }).request(true);
        } else {
            AppoinSendInfoReq req = new AppoinSendInfoReq();
            req.id = id;
            new DoNetWork(this, mHttpConfig, AppoinSendInfoBean.class, req, new DoNetWork.MsgCallback() {
                @Override
                public void onResult(boolean success, Object rsp) {
                    if (success && rsp != null && ((AppoinSendInfoBean) rsp).getResult() != null) {
                        mSendInfo = ((AppoinSendInfoBean) rsp).getResult();
                        showSend(mSendInfo);
                    }
                }
            }).request(true);
        }
    }

    private void showReceive(AppoinReceiveInfo info) {
        ImageLoader.getInstance().displayImage(Tools.getCommpleteAddress(info.getPhoto()), mIvHead);
        // Example: owner "X" with relation "R" shows "X的R"; with no relation just "X".
        mTvPerson.setText(TextUtils.isEmpty(info.getRelation()) ? info.getOwnerUserName()
                : info.getOwnerUserName() + "的" + info.getRelation());
        // Received appointments pass expire 0, so status 0 reads as 未发布 here.
        mTvStatus.setText(statusText(info.getCurStatus(), 0));
        showCommon(info.getApppointTime(), info.getPlace(), info.getContent(), info.getReason());
        mLlPersons.setVisibility(View.GONE);
        showButtons();
    }

    private void showSend(AppoinSendInfo info) {
        // A null user list is treated as empty so the loop and the size checks below still work.
        List<SendInfo> users = info.getAppointmentUsers() == null ? new ArrayList<SendInfo>() : info.getAppointmentUsers();
        StringBuilder names = new StringBuilder();
        for (SendInfo user : users) {
            // Names are joined with "、", e.g. A, B, C become "A、B、C" with no leading separator.
            names.append(names.length() == 0 ? "" : "、").append(user.getToName());
        }
        // The head image is set only when there is exactly one recipient.
        if (users.size() == 1) {
            ImageLoader.getInstance().displayImage(Tools.getCommpleteAddress(users.get(0).getPhoto()), mIvHead);
        }
        mTvPerson.setText(names.toString());
        mTvStatus.setText(statusText(info.getStatus(), info.getExpireAppointTime()));
        showCommon(info.getApppointTime(), info.getPlace(), info.getContent(), info.getReasonContent());
        mLlPersons.setVisibility(users.isEmpty() ? View.GONE : View.VISIBLE);
        // Each count comes from persons(), which rebuilds its group from mSendInfo on every call.
        mTvAccepted.setText("已接受 " + persons(11).size());
        mTvWaiting.setText("待接受 " + persons(12).size());
        mTvRefused.setText("已取消、已拒绝 " + persons(13).size());
        showButtons();
    }

    private void showCommon(String time, String place, String content, String reason) {
        mTvTime.setText(time);
        mTvPlace.setText(place);
        mTvContent.setText(content);
        mTvReason.setVisibility(TextUtils.isEmpty(reason) ? View.GONE : View.VISIBLE);
        mTvReason.setText("原因:" + reason);
    }

    /**
     * expire matters only for status 0, where it separates an unpublished draft (0) from an
     * expired one; any code outside 0 to 6, negatives included, reads 已撤销.
     */
    private String statusText(int status, int expire) {
        switch (status) {
            case 0:
                return expire == 0 ? "未发布" : "已失效";
            case 1:
                return "待接受";
            case 2:
                return "预约中";
            case 3:
                return "预约成功";
            case 4:
                return "预约失败";
            case 5:
                return "已拒绝";
            case 6:
                return "已取消";
            default:
                return "已撤销";
        }
    }

    /**
     * 按状态显示可做的操作；详情未取到时都不显示
     */
    private void showButtons() {
        // All flags start false, so with no detail loaded every button is hidden.
        boolean draft = false, going = false, done = false, wait = false;
        if (mReceiveInfo != null) {
            int s = mReceiveInfo.getCurStatus();
            // Received side: status 1 shows accept and refuse, 2 or 3 shows cancel, and any other
            // status shows only delete.
            wait = s == 1;
            going = s == 2 || s == 3;
            done = !wait && !going;
        } else if (mSendInfo != null) {
            int s = mSendInfo.getStatus();
            // Sent side: status 0 that never expired is a draft with edit, publish and delete; 1
            // to 3 shows cancel; expired 0 or 4 and above show only delete.
            draft = s == 0 && mSendInfo.getExpireAppointTime() == 0;
            going = s >= 1 && s <= 3;
            done = !draft && !going;
        }
        mBtnAccept.setVisibility(wait ? View.VISIBLE : View.GONE);
        mBtnRefuse.setVisibility(wait ? View.VISIBLE : View.GONE);
        mBtnCancel.setVisibility(going ? View.VISIBLE : View.GONE);
        mBtnEdit.setVisibility(draft ? View.VISIBLE : View.GONE);
        mBtnPublish.setVisibility(draft ? View.VISIBLE : View.GONE);
        mBtnDelete.setVisibility(draft || done ? View.VISIBLE : View.GONE);
    }

    /**
     * 回执人分组：11 已接受，12 待接受，13 已取消、已拒绝（与 AppoinPersonListActivity 的 status 一致）
     */
    private List<SendInfo> persons(int group) {
        List<SendInfo> list = new ArrayList<SendInfo>();
        if (mSendInfo != null && mSendInfo.getAppointmentUsers() != null) {
            for (SendInfo user : mSendInfo.getAppointmentUsers()) {
                int s = user.getStatus();
                // Example: recipient status 1 falls in group 12, 2 or 3 in group 11, and any other
                // value in group 13.
                int g = s == 1 ? 12 : (s == 2 || s == 3) ? 11 : 13;
                if (g == group) {
                    list.add(user);
                }
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_appoin_info_accepted:
                toPersonList(11);
                break;
            case R.id.tv_appoin_info_waiting:
                toPersonList(12);
                break;
            case R.id.tv_appoin_info_refused:
                toPersonList(13);
                break;
            case R.id.btn_appoin_accept:
                AppointAcceptReq acceptReq = new AppointAcceptReq();
                acceptReq.id = id;
                doAction(acceptReq);
                break;
            case R.id.btn_appoin_refuse:
                isRefuse = true;
                mReasonDialog.show(getFragmentManager(), "appoint_refuse");
                break;
            case R.id.btn_appoin_cancel:
                isRefuse = false;
                mReasonDialog.show(getFragmentManager(), "appoint_cancel");
                break;
            case R.id.btn_appoin_publish:
                AppointReleaseReq releaseReq = new AppointReleaseReq();
                releaseReq.id = id;
                doAction(releaseReq);
                break;
            case R.id.btn_appoin_delete:
                // Delete is visible only after a detail has loaded, so mSendInfo is set on the
                // sent side; received items and sent appointments with a non-zero status are
                // removed as an item, and only a status-0 sent appointment uses the whole delete
                // request.
                if (isReceive || mSendInfo.getStatus() != 0) {
                    AppointDeleteItemReq itemReq = new AppointDeleteItemReq();
                    itemReq.id = id;
                    doAction(itemReq);
                } else {
                    AppointDeleteReq deleteReq = new AppointDeleteReq();
                    deleteReq.id = id;
                    doAction(deleteReq);
                }
                break;
            case R.id.btn_appoin_edit:
                AppointEditReq editReq = new AppointEditReq();
                editReq.id = id;
                // Edit asks the server first and opens SendAppoinActivity only on success, passing
                // the id as a string and the current detail as JSON.
                new DoNetWork(this, mHttpConfig, EmptyBean.class, editReq, new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean success, Object rsp) {
                        if (success) {
                            Intent intent = new Intent(AppoinInformationActivity.this, SendAppoinActivity.class);
                            intent.putExtra("id", String.valueOf(id));
                            intent.putExtra(SendAppoinActivity.EDIT_PARAM, new Gson().toJson(mSendInfo));
                            startActivityForResult(intent, REQUEST_EDIT);
                        }
                    }
                }).request(true);
                break;
        }
    }

    private void toPersonList(int group) {
        // Taps before the sent detail has loaded, or on the received side, do nothing.
        if (mSendInfo == null) {
            return;
        }
        Intent intent = new Intent(this, AppoinPersonListActivity.class);
        intent.putExtra("status", group);
        // Cancelling a recipient is offered only while the appointment is at status 1 or 2.
        intent.putExtra("cancelEnable", mSendInfo.getStatus() == 1 || mSendInfo.getStatus() == 2);
        intent.putExtra("appoin_list", new Gson().toJson(persons(group)));
        // The person list's RESULT_CODE constant is used as the request code here and matched
        // again in onActivityResult.
        startActivityForResult(intent, AppoinPersonListActivity.RESULT_CODE);
    }

    /**
     * 操作成功后返回列表，列表据此刷新
     */
    private void doAction(BaseRequest req) {
        new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object rsp) {
                // On success the server message is shown, the caller's own intent goes back with
                // OK and the screen closes; on failure the screen stays open.
                if (success && rsp != null) {
                    Tools.showToast(((EmptyBean) rsp).getMsg(), getApplicationContext());
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            }
        }).request(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // After an edit the screen finishes with OK; after changes in the person list it stays
        // open, marks OK for the caller and fetches the detail again.
        if (requestCode == REQUEST_EDIT) {
            setResult(RESULT_OK, getIntent());
            finish();
        } else if (requestCode == AppoinPersonListActivity.RESULT_CODE) {
            setResult(RESULT_OK, getIntent());
            getData();
        }
    }
}
