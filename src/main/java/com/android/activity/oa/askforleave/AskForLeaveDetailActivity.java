package com.android.activity.oa.askforleave;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.askforleave.adapter.AskForLeaveDetailProgramAdapter;
import com.android.activity.oa.askforleave.bean.LeaveDetailInfoBean;
import com.android.activity.oa.askforleave.model.LeaveDetailInfo;
import com.android.activity.oa.askforleave.model.LeaveDetailProgram;
import com.android.activity.oa.askforleave.model.LeaveOperaResult;
import com.android.activity.oa.askforleave.model.MineLeaveInfo;
import com.android.activity.oa.askforleave.utils.AskForLeaveUtils;
import com.android.activity.oa.askforleave.utils.LeaveAgreeDialog;
import com.android.http.reply.LeaveTeacherLeaveDetailReq;
import com.android.http.reply.LeaveTeacherLeaveOperaReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EditTextDialog;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.AutoHeightListView;
import com.velsavo.jujianglibs.widget.gallery.JujiangGallery;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师请假详情：审批流程、附件；审批人可同意/拒绝（is_approve），申请人可修改（待审批时）或撤销
 */
public class AskForLeaveDetailActivity extends BaseActivity {
	public static final String LEAVE_ID = "leave_id";
	public static final String IS_APPROVE = "is_approve";

	private LeaveDetailInfo mLeaveDetailInfo;
	private ImageView mIvLeaveStatus;
	private TextView mTvName, mTvLeaveType, mTvLeaveDuration, mTvLeaveStartTime, mTvLeaveEndTime, mTvLeaveReason,
			mTvLeaveCreateTime, mTvLeaveApproveStatus;
	private AskForLeaveDetailProgramAdapter mAdapter;
	private final List<LeaveDetailProgram> mDetailPrograms = new ArrayList<LeaveDetailProgram>();
	private JujiangGallery mJujiangGallery;
	private View mLlGallery, mLlOperaApprove, mLlOperaMine, mTvEdit;
	/** 同意、拒绝、撤销或修改成功后，返回时通知列表刷新 */
	private boolean needNotifyUpdate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_ask_for_leave_teacher_detail_activity);
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle(getResources().getString(R.string.oa_ask_for_leave_mine_detail_title));
		mIvLeaveStatus = (ImageView) findViewById(R.id.iv_teacher_leave_status);
		mTvName = (TextView) findViewById(R.id.tv_teacher_leave_name);
		mTvLeaveType = (TextView) findViewById(R.id.tv_teacher_leave_type);
		mTvLeaveDuration = (TextView) findViewById(R.id.tv_teacher_leave_duration);
		mTvLeaveStartTime = (TextView) findViewById(R.id.tv_teacher_leave_start_time);
		mTvLeaveEndTime = (TextView) findViewById(R.id.tv_teacher_leave_end_time);
		mTvLeaveReason = (TextView) findViewById(R.id.tv_teacher_leave_reason);
		mTvLeaveCreateTime = (TextView) findViewById(R.id.tv_teacher_leave_create_time);
		mTvLeaveApproveStatus = (TextView) findViewById(R.id.tv_teacher_leave_approve_status);
		mLlGallery = findViewById(R.id.ll_teacher_leave_picture);
		mJujiangGallery = (JujiangGallery) findViewById(R.id.jg_teacher_leave_gallery);
		mJujiangGallery.initGallery(this);
		mLlOperaApprove = findViewById(R.id.ll_teacher_leave_approve);
		mLlOperaMine = findViewById(R.id.ll_teacher_leave_mine);
		mTvEdit = findViewById(R.id.tv_teacher_leave_edit);

		AutoHeightListView lvProgram = (AutoHeightListView) findViewById(R.id.lv_teacher_leave_program);
		lvProgram.setEmptyView(findViewById(R.id.tv_teacher_leave_program_empty));
		mAdapter = new AskForLeaveDetailProgramAdapter(this, mDetailPrograms);
		lvProgram.setAdapter(mAdapter);
		initListener();
		getLeaveDetail();
	}

	private void initListener() {
		findViewById(R.id.tv_teacher_leave_agree).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MineLeaveInfo info = new MineLeaveInfo();
				info.setUserName(mLeaveDetailInfo.getUserName());
				info.setVacationTypeName(mLeaveDetailInfo.getVacationTypeName());
				info.setBeginTimeStr(mLeaveDetailInfo.getBeginTimeStr());
				info.setEndTimeStr(mLeaveDetailInfo.getEndTimeStr());
				info.setWorkDays(mLeaveDetailInfo.getWorkDays());
				LeaveAgreeDialog dialog = new LeaveAgreeDialog(info, false);
				dialog.setButtonLisener(new LeaveAgreeDialog.OnLeaveAgreeListener() {
					@Override
					public void onLeaveAgree(MineLeaveInfo mineLeaveInfo, String comment) {
						doLeaveOpera(AskForLeaveUtils.LEAVE_OPERA_TYPE_AGREE, comment);
					}
				});
				dialog.show(getFragmentManager(), "leave_agree");
			}
		});
		findViewById(R.id.tv_teacher_leave_refuse).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getResources().getString(R.string.oa_ask_for_leave_refuse_dialog_title);
				EditTextDialog dialog = new EditTextDialog(getApplicationContext(), title,
						getResources().getString(R.string.oa_ask_for_leave_refuse_dialog_ok));
				dialog.setPrompt(title);
				dialog.setButtonLisener(new EditTextDialog.OnEditTextDialogListener() {
					@Override
					public void onBookmarksInput(String s) {
						doLeaveOpera(AskForLeaveUtils.LEAVE_OPERA_TYPE_REFUSE, s);
					}
				});
				dialog.show(getFragmentManager(), "leave_refuse");
			}
		});
		findViewById(R.id.tv_teacher_leave_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doLeaveOpera(AskForLeaveUtils.LEAVE_OPERA_TYPE_CANCEL, "已撤销");
			}
		});
		mTvEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AskForLeaveDetailActivity.this, ApplyAskForLeaveActivity.class);
				intent.putExtra(ApplyAskForLeaveActivity.LEAVE_APPLY_ID, mLeaveDetailInfo.getId());
				startActivityForResult(intent, ApplyAskForLeaveActivity.LEAVE_APPLY_RESULT);
			}
		});
	}

	private void getLeaveDetail() {
		if (getIntent().getStringExtra(LEAVE_ID) == null) {
			Tools.showToast(R.string.data_error, getApplicationContext());
			finish();
			return;
		}
		LeaveTeacherLeaveDetailReq req = new LeaveTeacherLeaveDetailReq();
		req.id = getIntent().getStringExtra(LEAVE_ID);
		new DoNetWork(this, mHttpConfig, LeaveDetailInfoBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object msg) {
				if (success && msg != null) {
					mLeaveDetailInfo = ((LeaveDetailInfoBean) msg).getResult();
					if (mLeaveDetailInfo == null) {
						Tools.showToast(R.string.data_error, getApplicationContext());
						finish();
					} else {
						setData();
					}
				}
			}
		}).request(true);
	}

	private void setData() {
		if (mLeaveDetailInfo.getApprovers() != null) {
			mDetailPrograms.clear();
			mDetailPrograms.addAll(mLeaveDetailInfo.getApprovers());
		}
		mAdapter.setApproveStatus(mLeaveDetailInfo.getVacationStatus());
		mAdapter.notifyDataSetChanged();
		mTvName.setText(mLeaveDetailInfo.getUserName());
		mTvLeaveType.setText(mLeaveDetailInfo.getVacationTypeName());
		mTvLeaveDuration.setText(AskForLeaveUtils.subZeroAndDot(mLeaveDetailInfo.getWorkDays()) + "天");
		mTvLeaveStartTime.setText(mLeaveDetailInfo.getBeginTimeStr());
		mTvLeaveEndTime.setText(mLeaveDetailInfo.getEndTimeStr());
		mTvLeaveReason.setText(mLeaveDetailInfo.getReason());
		mTvLeaveCreateTime.setText(mLeaveDetailInfo.getCreateTime());
		mTvLeaveApproveStatus.setText(mLeaveDetailInfo.getVacationStatusName());

		int status = mLeaveDetailInfo.getVacationStatus();
		mIvLeaveStatus.setVisibility(status == 2 || status == 3 ? View.VISIBLE : View.GONE);
		mIvLeaveStatus.setImageResource(status == 2 ? R.drawable.icon_oa_leave_detail_status_success
				: R.drawable.icon_oa_leave_detail_status_fail);

		List<String> images = new ArrayList<String>();
		if (mLeaveDetailInfo.getImage() != null) {
			for (String str : mLeaveDetailInfo.getImage().split(",")) {
				if (!TextUtils.isEmpty(str)) images.add(Tools.getCommpleteAddress(str));
			}
		}
		mLlGallery.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
		mJujiangGallery.removeAllImage();
		mJujiangGallery.addImages(images);

		// 待审批(0)、审批中(1)的请假：审批人可同意/拒绝，申请人可撤销，尚无人审批时可修改
		boolean pending = status == 0 || status == 1;
		boolean isMine = AskForLeaveUtils.userId != null && AskForLeaveUtils.userId.equals(mLeaveDetailInfo.getUserId());
		mLlOperaApprove.setVisibility(pending && getIntent().getBooleanExtra(IS_APPROVE, false) ? View.VISIBLE : View.GONE);
		mLlOperaMine.setVisibility(pending && isMine ? View.VISIBLE : View.GONE);
		mTvEdit.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
	}

	private void doLeaveOpera(String status, String reason) {
		LeaveTeacherLeaveOperaReq req = new LeaveTeacherLeaveOperaReq();
		req.id = mLeaveDetailInfo.getId();
		req.procInstId = mLeaveDetailInfo.getProcInstId();
		req.vacationStatus = status;
		req.reason = reason;
		new DoNetWork(this, mHttpConfig, LeaveOperaResult.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object msg) {
				if (success && msg != null) {
					LeaveOperaResult result = (LeaveOperaResult) msg;
					if (result.getResult() != null) {
						if (1 == result.getResult().getStatus()) {
							needNotifyUpdate = true;
							getLeaveDetail();
						}
						Tools.showToast(result.getResult().getMsg(), getApplicationContext());
					}
				}
			}
		}).request("正在执行，请稍后");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ApplyAskForLeaveActivity.LEAVE_APPLY_RESULT && resultCode == RESULT_OK) {
			needNotifyUpdate = true;
			getLeaveDetail();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		if (needNotifyUpdate) {
			setResult(RESULT_OK, getIntent());
		}
		super.finish();
	}
}
