/*
 * Shows one student leave request, fetched by the id passed in the intent, and lets the assigned
 * approver agree to it or refuse it. onCreate binds the views and listeners, then getLeaveDetail
 * sends the request; its callback stores the reply in mLeaveDetailInfo, and setData fills the
 * header, the approval-step list, the photo gallery and the status icon from it. The agree and
 * refuse dialogs both end in doLeaveOpera, which sends the new status and reason. When the server
 * reports success, it sets needNotifyUpdate and reloads the detail. On leaving, doFinish returns
 * RESULT_OK only if such an operation succeeded, so the caller knows to refresh.
 */
package com.android.activity.oa.askforleave.student;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.oa.askforleave.adapter.AskForLeaveStudentDetailProgramAdapter;
import com.android.activity.oa.askforleave.bean.LeaveStudentDetailInfoBean;
import com.android.activity.oa.askforleave.model.LeaveOperaResult;
import com.android.activity.oa.askforleave.model.LeaveStudentDetailInfo;
import com.android.activity.oa.askforleave.model.LeaveStudentDetailProgram;
import com.android.activity.oa.askforleave.model.MineLeaveInfo;
import com.android.activity.oa.askforleave.utils.AskForLeaveUtils;
import com.android.activity.oa.askforleave.utils.LeaveAgreeDialog;
import com.android.activity.relation.ProvinceCityActivity;
import com.android.http.reply.LeaveStudentDetailReq;
import com.android.http.reply.LeaveStudentLeaveOperaReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EditTextDialog;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.AutoHeightListView;
import com.velsavo.jujianglibs.widget.gallery.JujiangGallery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：学生请假详情
 */
public class AskForLeaveStudentDetailActivity extends ProvinceCityActivity {

    /**
     * Intent extra key for the leave id, read as a String; getLeaveDetail shows a toast and
     * finishes when it is absent.
     */
    public static final String LEAVE_ID = "leave_id";

    private EduBar mEduBar;
    private ScrollView mScrollView;
    /**
     * Stays null until the first detail request succeeds; setData, the agree handler and
     * doLeaveOpera all read it.
     */
    private LeaveStudentDetailInfo mLeaveDetailInfo;
    private ImageView mIvLeaveStatus;
    private TextView mTvName, mTvClass, mTvLeaveType, mTvLeaveDuration, mTvLeaveStartTime, mTvLeaveEndTime, mTvLeaveReason, mTvLeaveCreateTime, mTvLeaveApproveStatus;
    private CircleImageView mCivPhoto;
    private AutoHeightListView mLvLeaveProgram;
    private AskForLeaveStudentDetailProgramAdapter mAdapter;
    /**
     * Backing list handed to mAdapter once; setData clears and refills it in place, so the adapter
     * keeps the same reference.
     */
    private List<LeaveStudentDetailProgram> mDetailPrograms = new ArrayList<LeaveStudentDetailProgram>();
    private TextView mTvLeaveAgree, mTvLeaveRefuse;
    private JujiangGallery mJujiangGallery;
    private LinearLayout mLlGallery, mLlOperaApprove;

    /**
     * Request code under which the approval screen sends this activity's result on to the visible
     * fragment.
     */
    public static final int LEAVE_DETAIL_RESULT = 148;
    private DisplayImageOptions mDefaultOptions;
    private final int DEFAULT_ICON = R.drawable.default_head_icon;

    /**
     * Set only after a successful approve or refuse; doFinish then reports RESULT_OK.
     */
    private boolean needNotifyUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_ask_for_leave_detail_activity);
        initView();
        initLinstener();
        // Runs last because its callback calls setData, which needs the views and adapter created
        // above.
        getLeaveDetail();
    }

    private void initView() {
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        mEduBar.setTitle(getResources().getString(R.string.oa_ask_for_leave_mine_detail_title));

        mScrollView = (ScrollView) findViewById(R.id.sv_leave_detail);

        mIvLeaveStatus = (ImageView) findViewById(R.id.iv_oa_ask_for_leave_status);
        mCivPhoto = (CircleImageView) findViewById(R.id.civ_leave_person_info_photo);
        mTvName = (TextView) findViewById(R.id.tv_leave_person_info_name);
        mTvClass = (TextView) findViewById(R.id.tv_leave_person_info_organize);
        mTvLeaveType = (TextView) findViewById(R.id.tv_oa_leave_detail_type);
        mTvLeaveDuration = (TextView) findViewById(R.id.tv_oa_leave_detail_duration);
        mTvLeaveStartTime = (TextView) findViewById(R.id.tv_oa_leave_detail_start_time);
        mTvLeaveEndTime = (TextView) findViewById(R.id.tv_oa_leave_detail_end_time);
        mTvLeaveReason = (TextView) findViewById(R.id.tv_oa_leave_detail_reason);
        mTvLeaveCreateTime = (TextView) findViewById(R.id.tv_oa_leave_detail_create_time);
        mTvLeaveApproveStatus = (TextView) findViewById(R.id.tv_oa_leave_detail_approve_status);
        mLlGallery = (LinearLayout) findViewById(R.id.ll_oa_leave_detail_picture);

        mTvLeaveAgree = (TextView) findViewById(R.id.tv_oa_ask_for_leave_agree);
        mTvLeaveRefuse = (TextView) findViewById(R.id.tv_oa_ask_for_leave_refuse);
        mLlOperaApprove = (LinearLayout) findViewById(R.id.ll_oa_ask_for_leave_approve_opera);

        mLvLeaveProgram = (AutoHeightListView) findViewById(R.id.lv_oa_leave_detail_program_list);
        // The empty view takes the list's place while the adapter holds no approval steps.
        mLvLeaveProgram.setEmptyView(findViewById(R.id.tv_oa_leave_detail_empty));

        mJujiangGallery = (JujiangGallery) findViewById(R.id.jg_oa_leave_detail_gallery);
        mJujiangGallery.initGallery(this);

        disableAutoScrollToBottom();

        mAdapter = new AskForLeaveStudentDetailProgramAdapter(getApplicationContext(), mDetailPrograms);
        mLvLeaveProgram.setAdapter(mAdapter);

        // Options for the applicant photo, cached both on disc and in memory.
        mDefaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .showImageForEmptyUri(DEFAULT_ICON)     //uri为空时的图片
                .showImageOnFail(DEFAULT_ICON)          //加载失败时的图片
                .build();
    }

    private void initLinstener() {
        mEduBar.mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doFinish();
            }
        });

        mTvLeaveAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the fields the agree dialog displays into a MineLeaveInfo; this relies on
                // mLeaveDetailInfo having already loaded.
                MineLeaveInfo info = new MineLeaveInfo();
                info.setUserName(mLeaveDetailInfo.getStuName());
                info.setVacationTypeName(mLeaveDetailInfo.getVacationTypeName());
                info.setBeginTimeStr(mLeaveDetailInfo.getBeginTimeStr());
                info.setEndTimeStr(mLeaveDetailInfo.getEndTimeStr());
                info.setWorkDays(mLeaveDetailInfo.getWorkDays());
                LeaveAgreeDialog dialog = new LeaveAgreeDialog(info, false);
                dialog.setButtonLisener(new LeaveAgreeDialog.OnLeaveAgreeListener() {
                    @Override
                    public void onLeaveAgree(MineLeaveInfo info, String reason) {
                        // Status "2" is the value setData shows with the success icon; the
                        // dialog's reason is sent with it.
                        doLeaveOpera("2", reason);
                    }
                });
                dialog.show(getFragmentManager(), "leave_agree");
            }
        });

        mTvLeaveRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditTextDialog dialog = new EditTextDialog(getApplicationContext(), getResources().getString(R.string.oa_ask_for_leave_refuse_dialog_title), getResources().getString(R.string.oa_ask_for_leave_refuse_dialog_ok));
                dialog.setPrompt(getResources().getString(R.string.oa_ask_for_leave_refuse_dialog_title));
                dialog.setButtonLisener(new EditTextDialog.OnEditTextDialogListener() {

                    @Override
                    public void onBookmarksInput(String s) {
                        // Status "3" is the value setData shows with the fail icon; the text
                        // entered in the dialog becomes the reason.
                        doLeaveOpera("3", s);
                    }
                });
                dialog.show(getFragmentManager(), "leave_refuse");
            }
        });
    }

    /**
     * Refreshes every view from mLeaveDetailInfo; it runs after each successful detail load,
     * including the reload after an operation.
     */
    private void setData() {
        // When the server sends no approver list, the previous steps and the adapter's status stay
        // as they were.
        if (mLeaveDetailInfo.getStudentApprover() != null) {
            mDetailPrograms.clear();
            mDetailPrograms.addAll(mLeaveDetailInfo.getStudentApprover());
            mAdapter.setApproveStatus(mLeaveDetailInfo.getVacationStatus());
            mAdapter.notifyDataSetChanged();
        }
        mTvName.setText(mLeaveDetailInfo.getStuName());
        if (TextUtils.isEmpty(mLeaveDetailInfo.getClassName())) {
            mTvClass.setVisibility(View.GONE);
        } else {
            mTvClass.setText(mLeaveDetailInfo.getClassName());
            mTvClass.setVisibility(View.VISIBLE);
        }
        mTvLeaveType.setText(mLeaveDetailInfo.getVacationTypeName());
        mTvLeaveDuration.setText(AskForLeaveUtils.subZeroAndDot(mLeaveDetailInfo.getWorkDays()) + "天");
        mTvLeaveStartTime.setText(mLeaveDetailInfo.getBeginTimeStr());
        mTvLeaveEndTime.setText(mLeaveDetailInfo.getEndTimeStr());
        mTvLeaveReason.setText(mLeaveDetailInfo.getReason());
        mTvLeaveCreateTime.setText(mLeaveDetailInfo.getCreateTime());
        mTvLeaveApproveStatus.setText(mLeaveDetailInfo.getVacationStatusName());

        ImageLoader.getInstance().displayImage(Tools.getCommpleteAddress(mLeaveDetailInfo.getOperImg()), mCivPhoto, mDefaultOptions);
        // String.valueOf lets the status be compared with string literals whatever type the getter
        // returns.
        String vacationStatus = String.valueOf(mLeaveDetailInfo.getVacationStatus());
        if ("2".equals(vacationStatus)) {
            // status 2成功
            mIvLeaveStatus.setVisibility(View.VISIBLE);
            mIvLeaveStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_oa_leave_detail_status_success));
        } else if ("3".equals(vacationStatus)) {
            // status 3失败
            mIvLeaveStatus.setVisibility(View.VISIBLE);
            mIvLeaveStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_oa_leave_detail_status_fail));
        } else {
            // 其他无显示
            mIvLeaveStatus.setVisibility(View.GONE);
            // Only this branch resets the status text to black; for "2" and "3" the colour is left
            // as it already was.
            mTvLeaveApproveStatus.setTextColor(getResources().getColor(R.color.black));
        }

        // The image field is a comma-separated list of paths: "a.jpg,,b.jpg" splits into three
        // parts, and the empty part is skipped, leaving two full addresses. A null field gives an
        // empty list.
        String[] images = null;
        String imageStr = mLeaveDetailInfo.getImage();
        if (imageStr != null) {
            images = imageStr.split(",");
        }
        List<String> imagesList = new ArrayList<String>();
        if (images != null) {
            for (String str : images) {
                if (!TextUtils.isEmpty(str))
                    imagesList.add(Tools.getCommpleteAddress(str));
            }
        }

        // An empty list hides the picture section; otherwise the gallery is cleared before adding,
        // so a reload does not show images twice.
        if (imagesList.size() == 0) {
            mLlGallery.setVisibility(View.GONE);
        } else {
            mLlGallery.setVisibility(View.VISIBLE);
            mJujiangGallery.removeAllImage();
            mJujiangGallery.addImages(imagesList);
        }

        // The approve buttons appear only when the current user id is known, the adapter has a
        // current item, the status is "0" or "1", and that user is the approver returned by
        // getSapprover. Every other case hides them. The reload after an operation therefore hides
        // them whenever the returned status is no longer 0 or 1.
        if (AskForLeaveUtils.userId != null && mAdapter.getCurrentItem() != null) {
            // 当前状态是待审批
            if ("1".equals(String.valueOf(mLeaveDetailInfo.getVacationStatus())) || "0".equals(String.valueOf(mLeaveDetailInfo.getVacationStatus()))) {
                // 审批人是我
                if (AskForLeaveUtils.userId.equals(mLeaveDetailInfo.getSapprover().getApproverId())) {
                    mLlOperaApprove.setVisibility(View.VISIBLE);
                } else {
                    mLlOperaApprove.setVisibility(View.GONE);
                }
            } else {
                mLlOperaApprove.setVisibility(View.GONE);
            }
        } else {
            mLlOperaApprove.setVisibility(View.GONE);
        }
    }

    /**
     * A failed or null reply is ignored in the callback; dismissing the failure dialog finishes
     * the screen instead. A cast error, or any exception thrown inside setData, is caught, shown
     * as a data-error toast and also finishes.
     */
    private void getLeaveDetail() {
        if (getIntent().getStringExtra(LEAVE_ID) == null) {
            Tools.showToast(R.string.data_error, getApplicationContext());
            finish();
            return;
        }
        LeaveStudentDetailReq request = new LeaveStudentDetailReq();
        request.id = getIntent().getStringExtra(LEAVE_ID);
        DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, LeaveStudentDetailInfoBean.class, request, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean status, Object msg) {
                if (status && msg != null) {
                    try {
                        LeaveStudentDetailInfoBean bean = (LeaveStudentDetailInfoBean) msg;
                        mLeaveDetailInfo = bean.getResult();
                        setData();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Tools.showToast(R.string.data_error, getApplicationContext());
                        finish();
                    }
                }
            }
        });
        // Closing the failure dialog finishes the activity, so a failed load does not leave an
        // empty detail screen open.
        doNetWork.setOnFailDialogDismissLisenter(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        doNetWork.request(true);
    }

    /**
     * Sends the new status and reason together with the leave id and process instance id. Only a
     * result status of 1 marks the screen for update and reloads the detail. The server's message
     * is shown whenever a result is present, whether or not it succeeded.
     */
    private void doLeaveOpera(String status, String reason) {
        LeaveStudentLeaveOperaReq getData = new LeaveStudentLeaveOperaReq();
        getData.id = mLeaveDetailInfo.getId();
        getData.procInstId = mLeaveDetailInfo.getProcInstId();
        getData.vacationStatus = status;
        getData.reason = reason;
        DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, LeaveOperaResult.class, getData, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean status, Object msg) {
                if (status && msg != null) {
                    LeaveOperaResult rain = (LeaveOperaResult) msg;
                    if (rain != null && rain.getResult() != null) {
                        if (1 == rain.getResult().getStatus()) {
                            needNotifyUpdate = true;
                            getLeaveDetail();
                        }
                        Tools.showToast(rain.getResult().getMsg(), getApplicationContext());
                    }
                }
            }
        });
        doNetWork.request("正在执行，请稍后");
    }

    private void disableAutoScrollToBottom() {
        // ScrollView先于子控件获取焦点，避免自动滚动到底部
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        // Each touch moves focus to the ScrollView itself. Returning false lets the touch go on to
        // scroll as usual.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    /**
     * doFinish sets the result before super handles the back press, so the result is in place when
     * the activity closes.
     */
    @Override
    public void onBackPressed() {
        doFinish();
        super.onBackPressed();
    }

    /**
     * Returns the incoming intent, so the caller gets its own extras back, LEAVE_ID included.
     * Without a successful operation no result is set.
     */
    private void doFinish() {
        if (needNotifyUpdate) {
            setResult(RESULT_OK, getIntent());
        }
        finish();
    }
}
