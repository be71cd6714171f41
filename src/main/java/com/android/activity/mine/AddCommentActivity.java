/*
 * Screen for adding, editing or viewing one entry of a teacher's comment bank. The mode comes from
 * an entry read from DataCatch under "updateComment" (absent means add) and from the
 * "getCommentType" extra (1 means read-only, with copying as the only action). Type and level are
 * chosen as text into tvComgrade and tvPergrade, then mapped back to codes on submit. Each request
 * that gets a reply with status 1 returns RESULT_OK with the launching intent and closes the
 * screen.
 */
package com.android.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.mine.model.CommentBankModel;
import com.android.activity.relation.ProvinceCityActivity;
import com.android.http.reply.AddTeacherCommentPagesReq;
import com.android.http.reply.DeleteTeacherCommentPagesReq;
import com.android.http.reply.SaveCommentCopyToReq;
import com.android.http.reply.UpdateTeacherCommentPagesReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.jujianglibs.util.DataCatch;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.DoNetWork.MsgCallback;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;

import java.util.ArrayList;

public class AddCommentActivity extends ProvinceCityActivity implements
		OnClickListener {

	private EduBar eb;
	private ImageView ivArrow1, ivArrow2;
	/**
	 * 0 unless the intent says otherwise; 1 switches the screen to read-only with a copy button.
	 */
	private int commentType = 0;
	private LinearLayout llDeleteLayout;
	private RelativeLayout rlComgrade, rlPergrade;
	private EditText etCommentContent;
	private TextView tvCopySubmit;		// 复制到我的评语库
	private TextView tvComgrade, tvPergrade;
	/**
	 * Null means a new entry is being added; otherwise it is the entry being edited or viewed.
	 */
	private CommentBankModel commentBankModel;
	private View parent;

	/**
	 * The launching intent, passed back unchanged through setResult after each successful request.
	 */
	private Intent getIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcomment_activity);
		this.setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		initView();
		initData();
		// onClick() must run after initData(), because initData() creates eb and onClick() reads
		// eb.mComplete.
		onClick();
	}

	/**
	 * 控件的初始化
	 */
	private void initView() {

		parent = findViewById(R.id.addcomment_id);
		rlComgrade = (RelativeLayout) findViewById(R.id.rl_comadd_grade);
		rlPergrade = (RelativeLayout) findViewById(R.id.rl_peradd_grade);
		tvComgrade = (TextView) findViewById(R.id.tv_comadd_grade);
		tvPergrade = (TextView) findViewById(R.id.tv_peradd_grade);
		etCommentContent = (EditText) findViewById(R.id.et_add_content);
		llDeleteLayout = (LinearLayout) findViewById(R.id.ll_add_comment_delete);
		tvCopySubmit = (TextView) findViewById(R.id.tv_copycomment_submit);
		ivArrow1 = (ImageView) findViewById(R.id.iv_arrow1);
		ivArrow2 = (ImageView) findViewById(R.id.iv_arrow2);

		getIntent = this.getIntent();
		// The entry is fetched and then removed from DataCatch under the same key.
		commentBankModel = (CommentBankModel) DataCatch.getCatch("updateComment");
		DataCatch.removeCatch("updateComment");
		commentType = getIntent.getIntExtra("getCommentType", 0);
        
	}

	/**
	 * 监听事件
	 */
	private void onClick() {

		tvCopySubmit.setOnClickListener(this);
		// In read-only mode only the copy button gets a listener. eb was created without a
		// complete button, so the submit listener is never attached.
		if (commentType == 1) {
			return;
		}
		rlComgrade.setOnClickListener(this);
		rlPergrade.setOnClickListener(this);
		llDeleteLayout.setOnClickListener(this);
		eb.mComplete.setOnClickListener(commitOnClick);
		
	}

	private void initData() {

		if (commentBankModel == null) {
			eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
			eb.setTitle(getString(R.string.min_add_cominformationes));
			eb.showGrayLine();
			eb.mComplete.setText("提交");
		} else {
			if (commentType == 1) {
				eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
				eb.setTitle(getString(R.string.min_cominformationes));
				ivArrow1.setVisibility(View.GONE);
				ivArrow2.setVisibility(View.GONE);
			} else {
				eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
				eb.mComplete.setText("提交");
				eb.setTitle(getString(R.string.min_modifycomment));
			}
			eb.showGrayLine();
			llDeleteLayout.setVisibility(View.VISIBLE);
			// Type "1" shows the homework label, and any other value shows the class label.
			tvComgrade.setText(commentBankModel.getType().equals("1") ? "作业评语" : "课堂评语");
            StringBuilder levelDesc = new StringBuilder();

            // Throws NumberFormatException on a non-numeric level. Levels 1 to 3 get their own
            // labels, and every other number, such as 4 or 0, shows the last label.
            int level = Integer.parseInt(commentBankModel.getLevel());
			switch (level) {
                case 1:
                    levelDesc.append("优");
                    break;
                case 2:
                    levelDesc.append("良");
                    break;
                case 3:
                    levelDesc.append("一般");
                    break;
                default:
                    levelDesc.append("差");
                    break;
            }

			tvPergrade.setText(levelDesc.toString());
			etCommentContent.setText(StringUtil.urlDecode(commentBankModel.getContent()));
			
			if (commentType == 1) {
				tvCopySubmit.setVisibility(View.VISIBLE);
				llDeleteLayout.setVisibility(View.GONE);
				etCommentContent.setFocusable(false);
				etCommentContent.setEnabled(false);
				// An empty or "0" isAdd means the entry is not yet in the user's bank, so the
				// button is enabled. Any other value disables it and greys it out with the
				// "already added" label.
				if (TextUtils.isEmpty(commentBankModel.getIsAdd()) || commentBankModel.getIsAdd().equals("0")) {
					
					tvCopySubmit.setClickable(true);
					tvCopySubmit.setEnabled(true);
					tvCopySubmit.setText("添加到我的评语");
					tvCopySubmit.setBackgroundColor(getResources().getColor(R.color.normal_blue));
					tvCopySubmit.setTextColor(Color.parseColor("#ffffff"));
					
				} else {
					
					tvCopySubmit.setClickable(false);
					tvCopySubmit.setEnabled(false);
					
					tvCopySubmit.setBackgroundColor(Color.parseColor("#EEEEEE"));
					tvCopySubmit.setTextColor(Color.parseColor("#CECECE"));
					tvCopySubmit.setText("已添加");
				}
			}
		}
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_add_comment_delete:
			// Deletion is only offered for an existing entry and runs only after the positive
			// button of the confirmation dialog is pressed.
			if (commentBankModel != null) {
				AlertDialog alertDialog = new AlertDialog(this).builder();
				alertDialog.setMsg("是否删除该条评语!");
				alertDialog.setNegativeButton("取消", new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
					}
				});
				alertDialog.setPositiveButton("删除", new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						
						DeleteTeacherCommentPagesReq mReq = 
								new DeleteTeacherCommentPagesReq();
						
						mReq.commenId = commentBankModel.getId();
						
						new DoNetWork(AddCommentActivity.this, mHttpConfig,
								EmptyBean.class, mReq,
								new MsgCallback() {

									@Override
									public void onResult(boolean success,
											Object result) {
										
										// A failed request or a null reply shows nothing. Status 1
										// closes the screen, and any other status shows the
										// server's message.
										if (success) {
											EmptyBean res = (EmptyBean) result;
											if (res != null) {
												if (res.getStatus() == 1) {
													Tools.showToast("删除成功!", AddCommentActivity.this);
													setResult(RESULT_OK, getIntent);
													finish();
												} else {
													Tools.showToast(res.getMsg(), AddCommentActivity.this);
												}
											}
										}
									}
						}).request(true);
					}
				});
				alertDialog.show();
			}
            break;
		case R.id.rl_comadd_grade:
			ArrayList<String> str = new ArrayList<>();
			str.add("作业评语");
			str.add("课堂评语");
			// tvComgrade is passed as the view that receives the chosen option, which
			// commitOnClick later reads back.
			showBotton(this, parent, "请选择评语类型", str,tvComgrade);
			break;

		case R.id.rl_peradd_grade:
			ArrayList<String> strTwo = new ArrayList<>();
			strTwo.add("优");
			strTwo.add("良");
			strTwo.add("一般");
			strTwo.add("差");
			showBotton(this, parent, "请选择表现等级", strTwo,tvPergrade);
			break;
			
		case R.id.tv_copycomment_submit:
			
			// Asks the server to copy this entry, identified by its id, into the current user's
			// comment bank.
			SaveCommentCopyToReq addReq = new SaveCommentCopyToReq();
			
			addReq.ids = commentBankModel.getId();
			new DoNetWork(this, mHttpConfig,
					EmptyBean.class, addReq,
					new MsgCallback() {

						@Override
						public void onResult(boolean success,
								Object result) {
							
							if (success) {
								EmptyBean res = (EmptyBean) result;
								if (res != null) {
									if (res.getStatus() == 1) {
										Tools.showToast("已成功添加到我的评语库!", AddCommentActivity.this);
										setResult(RESULT_OK, getIntent);
										finish();
									} else {
										Tools.showToast(res.getMsg(), AddCommentActivity.this);
									}
								}
							}
						}
			}).request(true);
			
			break;

		}
	}
	
	/**
	 * 提交的监听事件
	 */
	private OnClickListener commitOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// 提交
			if (TextUtils.isEmpty(etCommentContent.getText())) {
				Tools.showToast("请输入评语内容!", getApplicationContext());
				return;
			}

			String comContent = etCommentContent.getText().toString();
			// Any text other than the homework label, including an unchanged empty view, maps to
			// type "2".
			String Type = tvComgrade.getText().toString().equals("作业评语") ? "1"
					: "2";
			// Level codes follow the option order 1 to 4. For example, "一般" gives "3", and an
			// empty or unknown label falls through both tests to "4".
			String pressType = "1";
			if (!tvPergrade.getText().toString().equals("优")) {
				pressType = (tvPergrade.getText().toString().equals("良")) ? "2"
						: tvPergrade.getText().toString().equals("一般") ? "3"
								: "4";
			}
			// 新增
			if (commentBankModel == null) {
				// 网络请求
				AddTeacherCommentPagesReq mReq = 
						new AddTeacherCommentPagesReq();
				// SignGetter.setSign is called after every request field is set.
				mReq.teacherId = app.getLoginInfo().getTeacherId();
				mReq.subjectId = app.getLoginInfo().getUserCurrentSubjectInfo().getId();
				mReq.content = comContent;
				mReq.type = Type;
				mReq.level = pressType;
				SignGetter.setSign(mReq);
				new DoNetWork(AddCommentActivity.this, mHttpConfig,
						EmptyBean.class, mReq,
						new MsgCallback() {

							@Override
							public void onResult(boolean success,
									Object result) {
								if (success) {
									// Status 1 closes with RESULT_OK; any other status shows the
									// server's message, and a failed request shows nothing.
									EmptyBean res = (EmptyBean) result;
									if (res.getStatus() == 1) {
										Tools.showToast("添加成功!", AddCommentActivity.this);
										setResult(RESULT_OK, getIntent);
										finish();
									} else {
										Tools.showToast(res.getMsg(), AddCommentActivity.this);
									}
								}
							}
				}).request(true);
			} else {

				// 修改的网络请求
				UpdateTeacherCommentPagesReq mReq = 
						new UpdateTeacherCommentPagesReq();
				// The update sends the existing entry's commenId in place of the teacherId used
				// when adding.
				mReq.subjectId = app.getLoginInfo().getUserCurrentSubjectInfo().getId();
				mReq.content = comContent;
				mReq.type = Type;
				mReq.level = pressType;
				mReq.commenId = commentBankModel.getId();
				SignGetter.setSign(mReq);
				new DoNetWork(AddCommentActivity.this, mHttpConfig,
						EmptyBean.class, mReq,
						new MsgCallback() {

							@Override
							public void onResult(boolean success,
									Object result) {
								if (success) {
									EmptyBean res = (EmptyBean) result;
									// Same handling as the add reply: status 1 closes the screen,
									// and otherwise the server's message is shown.
									if (res.getStatus() == 1) {
										Tools.showToast("修改成功!", AddCommentActivity.this);
										setResult(RESULT_OK, getIntent);
										finish();
									} else {
										Tools.showToast(res.getMsg(), AddCommentActivity.this);
									}
								}
							}
				}).request(true);
			}
		}
	};
}
