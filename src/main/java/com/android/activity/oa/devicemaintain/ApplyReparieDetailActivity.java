/*
 * Shows one repair request and lets the viewer act on it, depending on the request's state and on
 * the list it was opened from. initBaseView reads the "id" and "type" extras and binds the views.
 * initBaseData calls getData, which fetches the details and fills the header, gallery, audio clips
 * and comment list, then calls setIvType to set the status and which action buttons show. Each
 * action button opens a bottom popup whose confirm sends a request, and every successful request
 * reloads through getData; agreeing opens ArrangeMaintainerActivity instead, and an OK result from
 * it also reloads. The click handlers read applyRepairDetailInfo, so they depend on an earlier
 * load having succeeded.
 */
package com.android.activity.oa.devicemaintain;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.devicemaintain.adapter.RepairDetailCommentAdapter;
import com.android.activity.oa.devicemaintain.model.ApplyRepairDetailHeaderBean;
import com.android.activity.oa.devicemaintain.model.ApplyRepairDetailInfoBean;
import com.android.activity.oa.devicemaintain.model.ApplyRepairDetailResultBean;
import com.android.http.reply.ApplyReparireCommentReq;
import com.android.http.reply.ApplyReparireDetailReq;
import com.android.http.reply.ApplyReparireRepealReq;
import com.android.http.reply.ReparireRepealInCompleteReq;
import com.android.http.reply.ReparireRepealInRejectReq;
import com.android.util.Tools;
import com.android.widget.BottomCommentPopupWindow;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.req.BaseRequest;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.util.UrlTools;
import com.velsavo.jujianglibs.widget.AudioViewLayout;
import com.velsavo.jujianglibs.widget.UnScrollListView;
import com.velsavo.jujianglibs.widget.gallery.JujiangGallery;
import com.tools.component.httpclient.DownloaderCallback;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_apply_repaire_detail)
public class ApplyReparieDetailActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView ivMinHead;
    private TextView tvUsername;
    private TextView tvStatus;
    private ImageView ivType;
    private TextView tvTitle;
    private TextView tvPhone;
    private TextView tvDesc;
    private JujiangGallery gallery;
    private AudioViewLayout audioViewLayout;
    private TextView tvExpectTime;
    private TextView tvDepartment;
    private UnScrollListView listview;
    private LinearLayout llytComment;
    private TextView tvComment;
    private View tvCommentView;
    private TextView tvAgree;
    private View tvAgreeView;
    private TextView tvReject;
    private View tvRejectView;
    private TextView tvRepeal;
    private View tvRepealView;
    private TextView tvComplete;

    private Activity mActivity;
    private ApplyRepairDetailResultBean bean;
    private ApplyRepairDetailInfoBean applyRepairDetailInfo;

    private String id;
    private String type; //mine我的维修 totalResponse待响应 handle待处理 records处理记录
    /**
     * State codes compared with getMtState() in setIvType. They stay final and set from literals
     * so they are constant expressions, which the String switch needs for its case labels.
     */
    private final String WITE_APPROVE = "1";
    private final String REPAIR_ING = "2";
    private final String REOEALED = "3";
    private final String WITE_EVALUTE = "4";
    private final String COMPLETE = "5";
    private final String REFUSE = "6";
    /**
     * Action codes passed to initCommentWindow(String, int); they choose which request the popup's
     * confirm button sends.
     */
    private final int COMMENT = 1;
    private final int REJECT = 2;
    private final int REPEAL = 3;

    @Override
    public void initBaseView() {
        new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle("报修详情");
        mActivity = this;
        // Both extras go unchanged into the detail request; type also decides which buttons
        // setIvType shows and whether a reject reason is required.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        ivMinHead = (CircleImageView) getView(R.id.iv_min_head);
        tvUsername = (TextView) getView(R.id.tv_username);

        tvStatus = (TextView) getView(R.id.tv_status);
        ivType = (ImageView) getView(R.id.iv_type);
        tvTitle = (TextView) getView(R.id.tv_title);
        tvPhone = (TextView) getView(R.id.tv_phone);
        tvDesc = (TextView) getView(R.id.tv_desc);
        gallery = (JujiangGallery) getView(R.id.gallery);
        audioViewLayout = (AudioViewLayout) getView(R.id.audioViewLayout);
        // Clips on this screen are for playback only, so removing them is switched off.
        audioViewLayout.setDeleteEnable(false);
        tvExpectTime = (TextView) getView(R.id.tv_expect_time);
        tvDepartment = (TextView) getView(R.id.tv_department);
        listview = (UnScrollListView) getView(R.id.listview);

        llytComment = (LinearLayout) getView(R.id.llyt_comment);
        tvComment = (TextView) getView(R.id.tv_comment);
        tvCommentView = getView(R.id.tv_comment_view);
        tvAgree = (TextView) getView(R.id.tv_agree);
        tvAgreeView = getView(R.id.tv_agree_view);
        tvReject = (TextView) getView(R.id.tv_reject);
        tvRejectView = getView(R.id.tv_reject_view);
        tvRepeal = (TextView) getView(R.id.tv_repeal);
        tvRepealView = getView(R.id.tv_repeal_view);
        tvComplete = (TextView) getView(R.id.tv_complete);

        // All five buttons share onClick, which dispatches by view id.
        tvComment.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        tvReject.setOnClickListener(this);
        tvRepeal.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
    }

    @Override
    public void initBaseData() {
        getData();
    }

    /**
     * Sends id and type and shows a wait message while DoNetWork runs. The callback does nothing
     * on failure, on a null result or on a null equipment header, so the screen keeps whatever it
     * showed before. Runs on start and after every successful action.
     */
    private void getData() {
        ApplyReparireDetailReq req = new ApplyReparireDetailReq();
        req.id = id;
        req.type = type;
        new DoNetWork(mActivity, mHttpConfig, ApplyRepairDetailResultBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    // Kept in fields because the click handlers later read the equipment id and
                    // state from applyRepairDetailInfo.
                    bean = (ApplyRepairDetailResultBean) result;
                    if (bean.getResult() != null) {
                        applyRepairDetailInfo = bean.getResult();
                        ApplyRepairDetailHeaderBean headerBean = applyRepairDetailInfo.getEduOAEquipment();
                        if (headerBean != null) {

                            // The head picture comes from the info object, not the header, and its
                            // address is completed with Tools.
                            ImageLoaderUtil.displayHead(Tools.getCommpleteAddress(applyRepairDetailInfo.getHeadPicture()), ivMinHead);
                            tvUsername.setText(headerBean.getRepairMan());
                            // Must run after applyRepairDetailInfo is assigned, because setIvType
                            // reads the state from it.
                            setIvType();
                            tvTitle.setText(applyRepairDetailInfo.getEduOAEquipment().getRepairPlace());
                            tvDesc.setText(applyRepairDetailInfo.getEduOAEquipment().getRepairDesc());
                            // A null getRepairImg() counts as "". split() never returns null or
                            // an empty array, so the outer check always passes.
                            // The inner filter drops empty pieces. For example, "a.jpg,,b.jpg"
                            // yields two images, while "" yields none and hides the gallery.
                            String imgs[] = (headerBean.getRepairImg() == null ? "" : headerBean.getRepairImg()).split(",");
                            if (imgs != null && imgs.length > 0) {
                                List<String> images = new ArrayList<String>();
                                for (int i = 0; i < imgs.length; i++) {
                                    String url = imgs[i];
                                    if (url != null && !url.isEmpty()) {
                                        // Each non-empty piece is turned into a full address with
                                        // UrlTools before it is handed to the gallery.
                                        images.add(UrlTools.getCommpleteAddress(url));
                                    }
                                }

                                if (!images.isEmpty()) {
                                    // Each reload calls initGallery again, which starts the
                                    // gallery afresh before the images are added.
                                    gallery.initGallery(mActivity);
                                    gallery.addImages(images);
                                } else {
                                    gallery.setVisibility(View.GONE);
                                }
                            }

//        添加声音
                            // Clips of an earlier load are removed, so a reload does not show
                            // them twice.
                            audioViewLayout.clearRecord();
                            // Each clip is fetched through CacheUtil, and its callback adds it
                            // once it is ready. The layout becomes visible only when at least one
                            // clip succeeds, and each failed clip shows its own toast.
                            if (applyRepairDetailInfo.getSounds() != null && !applyRepairDetailInfo.getSounds().isEmpty()) {
                                for (String string : applyRepairDetailInfo.getSounds()) {
                                    String audio = Tools.getCommpleteAddress(string);
                                    new CacheUtil().getPath(mHttpConfig, mActivity, audio, new DownloaderCallback() {
                                        @Override
                                        public void isSuccess(boolean isSuccess, String url) {
                                            if (isSuccess) {
                                                audioViewLayout.setVisibility(View.VISIBLE);
                                                audioViewLayout.addAudioView(url, false);
                                            } else {
                                                Tools.showToast("加载音频失败...", mActivity);
                                            }
                                        }
                                    });
                                }
                            }

                            tvExpectTime.setText(applyRepairDetailInfo.getEduOAEquipment().getExpectDate());
                            tvDepartment.setText(applyRepairDetailInfo.getEduOAEquipment().getMtName());
                            // A new adapter on each load replaces the previous comment list rather
                            // than adding to it.
                            listview.setAdapter(new RepairDetailCommentAdapter(mActivity, applyRepairDetailInfo.getEduEquipmentCommentList()));

                        }
                    }
                }
            }
        }).request("请稍后~");
    }


    /**
     * First hides every action button and separator, so each load starts with none showing. It
     * then switches on the state to set the status text and icon, and shows only the buttons
     * allowed for that state and list type. For example, state "1" opened from "totalResponse"
     * shows comment, agree and reject. A state matching no case leaves all buttons hidden and the
     * status text unchanged.
     */
    private void setIvType() {
        tvComplete.setVisibility(View.GONE);
        tvReject.setVisibility(View.GONE);
        tvRejectView.setVisibility(View.GONE);
        tvCommentView.setVisibility(View.GONE);
        tvComment.setVisibility(View.GONE);
        tvAgree.setVisibility(View.GONE);
        tvAgreeView.setVisibility(View.GONE);
        tvRepeal.setVisibility(View.GONE);
        tvRepealView.setVisibility(View.GONE);
        String mtState = applyRepairDetailInfo.getEduOAEquipment().getMtState();
        // mtState must not be null, because a switch on a null String throws NullPointerException.
        switch (mtState) {
            case WITE_APPROVE:
                // For states 1 and 2 the status text comes from the server. The other states use
                // fixed labels.
                tvStatus.setText(applyRepairDetailInfo.getEduOAEquipment().getFixerWaitFor());
                ivType.setImageResource(R.drawable.icon_oa_devicemaintain_type_1);
                llytComment.setVisibility(View.VISIBLE);
                if ("mine".equals(type)) {
                    tvComment.setVisibility(View.VISIBLE);
                    tvCommentView.setVisibility(View.VISIBLE);
                    tvRepeal.setVisibility(View.VISIBLE);
                } else if ("totalResponse".equals(type)) {
                    tvComment.setVisibility(View.VISIBLE);
                    tvCommentView.setVisibility(View.VISIBLE);
                    tvAgree.setVisibility(View.VISIBLE);
                    tvAgreeView.setVisibility(View.VISIBLE);
                    tvReject.setVisibility(View.VISIBLE);
                }
                break;
            case REPAIR_ING:
                llytComment.setVisibility(View.VISIBLE);
                tvStatus.setText(applyRepairDetailInfo.getEduOAEquipment().getFixerWaitFor());
                tvPhone.setVisibility(View.GONE);
                ivType.setImageResource(R.drawable.icon_oa_devicemaintain_type_2);
                if ("mine".equals(type)) {
                    tvComment.setVisibility(View.VISIBLE);
                } else if ("totalResponse".equals(type)) {
                    tvComment.setVisibility(View.VISIBLE);
                } else if ("handle".equals(type)) {
                    tvComment.setVisibility(View.VISIBLE);
                    tvCommentView.setVisibility(View.VISIBLE);
                    tvReject.setVisibility(View.VISIBLE);
                    tvRejectView.setVisibility(View.VISIBLE);
                    tvComplete.setVisibility(View.VISIBLE);
                }
                break;
            case REOEALED:
                tvStatus.setText("已撤销");
                ivType.setImageResource(R.drawable.icon_oa_devicemaintain_type_5);
                break;
            case WITE_EVALUTE:
                llytComment.setVisibility(View.VISIBLE);
                tvComment.setVisibility(View.VISIBLE);
                tvStatus.setText("待评价");
                ivType.setImageResource(R.drawable.icon_oa_devicemaintain_type_3);
                break;
            case COMPLETE:
                llytComment.setVisibility(View.VISIBLE);
                tvStatus.setText("已完成");
                ivType.setImageResource(R.drawable.icon_oa_devicemaintain_type_4);
                if ("mine".equals(type)) {
                    tvComment.setVisibility(View.VISIBLE);
                } else if ("totalResponse".equals(type)) {
                    tvComment.setVisibility(View.VISIBLE);
                } else if ("handle".equals(type)) {
                    tvComment.setVisibility(View.VISIBLE);
                }
                break;
            case REFUSE:
                tvStatus.setText("已拒绝");
                ivType.setImageResource(R.drawable.icon_oa_devicemaintain_type_6);
                break;
        }
        // Runs after the switch, so the records list never shows the action bar, whatever the
        // state.
        if ("records".equals(type)) {
            llytComment.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. The request code is not checked, so any OK result reloads the
        // details, including the one from ArrangeMaintainerActivity started with code 100.
        if (resultCode == -1) {
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment:
                initCommentWindow("请输入评论的内容", COMMENT);
                break;
            case R.id.tv_agree:
                // Agreeing sends no request from here. It passes the equipment id as a string to
                // the maintainer screen and waits for its result.
                Intent intent = new Intent(mActivity, ArrangeMaintainerActivity.class);
                intent.putExtra("id", "" + applyRepairDetailInfo.getEduOAEquipment().getId());
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_reject:
                // A reject reason is required only when opened from the handle list. The hint says
                // so, and the confirm handler enforces the same rule.
                if ("handle".equals(type)) {
                    initCommentWindow("请输入拒绝的原因（必填）", REJECT);
                } else {
                    initCommentWindow("请输入拒绝的原因（选填）", REJECT);
                }
                break;
            case R.id.tv_repeal:
                initCommentWindow("请输入撤销的原因", REPEAL);
                break;
            case R.id.tv_complete:
                // The no-argument overload opens the completion popup.
                initCommentWindow();
                break;
        }

    }

    /**
     * The completion popup is kept in its own field. Each call creates a new window and replaces
     * the reference.
     */
    private BottomCommentPopupWindow popupWindow1;

    /**
     * Sends the id from the Intent, not the equipment id, together with the optional text. On
     * success it hides the action bar, shows the server's message and reloads. The popup is
     * dismissed as soon as the request starts, without waiting for the reply.
     */
    private void initCommentWindow() {
        popupWindow1 = new BottomCommentPopupWindow(mActivity, "");
        popupWindow1.etContent.setHint("请填写解决情况（如更换配件请注明）（选填）");
        popupWindow1.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReparireRepealInCompleteReq reparireRepealInCompleteReq = new ReparireRepealInCompleteReq();
                reparireRepealInCompleteReq.id = id;
                reparireRepealInCompleteReq.comment = popupWindow1.etContent.getText().toString();
                new DoNetWork(mActivity, mHttpConfig, EmptyBean.class, reparireRepealInCompleteReq, new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean isSuccess, Object result) {
                        if (isSuccess) {
                            llytComment.setVisibility(View.GONE);
                            EmptyBean bean = (EmptyBean) result;
                            ToastUtils.showShortMes(mActivity, bean.getMsg());
                            getData();
                        }
                    }
                }).request("请稍后");
                popupWindow1.dismiss();
            }
        });
        popupWindow1.show(mActivity);
    }

    private BottomCommentPopupWindow popupWindow;

    /**
     * The parameter type hides the field of the same name, which is why the REJECT case reads the
     * list type through ApplyReparieDetailActivity.this.type. A validation return leaves the popup
     * open, so the user can type and confirm again.
     */
    private void initCommentWindow(String hint, final int type) {
        popupWindow = new BottomCommentPopupWindow(mActivity, "");
        popupWindow.etContent.setHint(hint);
        popupWindow.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case COMMENT:
                        if (popupWindow.etContent.getText().toString().isEmpty()) {
                            ToastUtils.showShortMes(mActivity, "请先输入评论内容");
                            return;
                        }
                        ApplyReparireCommentReq req = new ApplyReparireCommentReq();
                        // Concatenating with "" turns whatever getId returns into the String the
                        // request field needs.
                        req.id = "" + applyRepairDetailInfo.getEduOAEquipment().getId();
                        req.mtState = applyRepairDetailInfo.getEduOAEquipment().getMtState();
                        req.content = popupWindow.etContent.getText().toString();
                        commit(req);
                        break;
                    case REJECT:
                        if ("handle".equals(ApplyReparieDetailActivity.this.type)) {
                            if (popupWindow.etContent.getText().toString().isEmpty()) {
                                ToastUtils.showShortMes(mActivity, "请输入拒绝的原因");
                                return;
                            }
                        }
                        ReparireRepealInRejectReq req1 = new ReparireRepealInRejectReq();
                        req1.id = "" + applyRepairDetailInfo.getEduOAEquipment().getId();
                        // The reject request always sends state "6", the same code that setIvType
                        // shows as refused.
                        req1.mtState = "6";
                        req1.reject = popupWindow.etContent.getText().toString();
                        commit(req1);
                        break;
                    case REPEAL:
                        ApplyReparireRepealReq reparireRepealReq = new ApplyReparireRepealReq();
                        reparireRepealReq.id = "" + applyRepairDetailInfo.getEduOAEquipment().getId();
                        // The repeal reason is not checked, so an empty reason is sent as an empty
                        // string.
                        reparireRepealReq.reason = popupWindow.etContent.getText().toString();
                        commit(reparireRepealReq);
                        break;
                }
                // Reached only when no validation check returned early, so dismissal follows a
                // request that has been sent.
                popupWindow.dismiss();
            }
        });
        popupWindow.show(mActivity);

    }

    /**
     * Shared sender for comment, reject and repeal. The reply is read as EmptyBean, and on success
     * its message is shown and the details reload. On failure nothing happens here.
     */
    private void commit(BaseRequest request) {
        new DoNetWork(mActivity, mHttpConfig, EmptyBean.class, request, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    EmptyBean bean = (EmptyBean) result;
                    ToastUtils.showShortMes(mActivity, bean.getMsg());
                    getData();
                }
            }
        }).request("请稍后~");
    }

}
