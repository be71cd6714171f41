/*
 * Previews one performance record passed under "data" and shares it together with the text typed
 * into etContent. setData fills in the name, date, type icon and comment. It then picks one of
 * three attachment layouts depending on whether sounds and images are present. shareOnClick sends
 * the record id and the remark. On success the screen returns RESULT_OK with "share_success" set
 * to true and closes.
 */
package com.android.activity.outsideschooperformance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.outsideschooperformance.bean.OutsideSchoolPerformance;
import com.android.http.request.SharePerformanceReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.ToastUtils;

/**
 * 分享绩效
 *
 */
public class SharePerformanceActivity extends BaseActivity{
	private EduBar eb;
	private Context mContext;
	private TextView name, date, comment;
	private ImageView singleModel, typeIcon;
	private LinearLayout someLinear;
	/**
	 * The launching intent must supply this record; setData and shareRequest read it without a
	 * null check.
	 */
	private OutsideSchoolPerformance performance;
	private EditText etContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_performance);
		mContext = this;
		performance = (OutsideSchoolPerformance) getIntent().getSerializableExtra("data");
		initView();
		setData();
	}

	private void initView() {
		eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		eb.setTitle(getString(R.string.share_label));
		eb.hideGrayLine();
		etContent = (EditText) findViewById(R.id.et_share_content);
		name = (TextView) findViewById(R.id.tv_erformance_list_name);
		date = (TextView) findViewById(R.id.tv_erformance_list_date);
		comment = (TextView) findViewById(R.id.tv_erformance_list_comment);
		typeIcon = (ImageView) findViewById(R.id.iv_erformance_list_type_icon);
		singleModel = (ImageView) findViewById(R.id.iv_single_resource);
		someLinear = (LinearLayout) findViewById(R.id.linear_outside_school_list_image);
	}

	private void setData() {
		name.setText(performance.getStudentName() + performance.getRelation());
		date.setText(performance.getAppraiseTime());
		// Type ids "1" to "5" each get their own icon. Any other value, including null, gets the
		// last icon.
		if ("1".equals(performance.getTypeid())) {
			typeIcon.setImageResource(R.drawable.de_detail);
		} else if ("2".equals(performance.getTypeid())) {
			typeIcon.setImageResource(R.drawable.zhi_detail);
		} else if ("3".equals(performance.getTypeid())) {
			typeIcon.setImageResource(R.drawable.ti_detail);
		} else if ("4".equals(performance.getTypeid())) {
			typeIcon.setImageResource(R.drawable.mei_detail);
		} else if ("5".equals(performance.getTypeid())) {
			typeIcon.setImageResource(R.drawable.lao_detail);
		} else {
			typeIcon.setImageResource(R.drawable.qita_detail);
		}
		// A null or empty comment hides the comment view instead of leaving a blank line.
		if (TextUtils.isEmpty(performance.getComment())) {
			comment.setVisibility(View.GONE);
		} else {
			comment.setText(performance.getComment());
			comment.setVisibility(View.VISIBLE);
		}
		if (!isEmpty(performance.getSounds()) && !isEmpty(performance.getImages())) {
			// 有音频 和图片
			someLinear.setVisibility(View.VISIBLE);
			singleModel.setVisibility(View.GONE);
			// With both kinds present, the first image goes in iv1 and a fixed sound picture in
			// iv2. Any further images or sounds are not shown.
			ImageView iv1 = (ImageView) findViewById(R.id.iv1);
			ImageView iv2 = (ImageView) findViewById(R.id.iv2);
			ImageLoaderUtil.displayImage(Tools.getCommpleteAddress(performance.getImages()[0]), iv1);
			iv2.setImageResource(R.drawable.sound_image);

		} else if (isEmpty(performance.getSounds()) && isEmpty(performance.getImages())) {
			// With neither kind present, both attachment areas are hidden.
			singleModel.setVisibility(View.GONE);
			someLinear.setVisibility(View.GONE);
		} else {
			// Exactly one kind is present. An image wins if there is one; otherwise the fixed
			// sound picture stands in for the audio.
			singleModel.setVisibility(View.VISIBLE);
			someLinear.setVisibility(View.GONE);
			if (!isEmpty(performance.getImages())) {
				ImageLoaderUtil.displayImage(Tools.getCommpleteAddress(performance.getImages()[0]), singleModel);
			} else {
				singleModel.setImageResource(R.drawable.sound_image);
			}
		}
	}
	
	/**
	 * 分享绩效
	 */
	private void shareRequest(){
		SharePerformanceReq req=new SharePerformanceReq();
		req.performanceId=performance.getId();
		// The remark is sent exactly as typed, so an empty field is sent as an empty string with
		// no check before sending.
		req.remark=etContent.getText().toString();
		SignGetter.setSign(req);
		new DoNetWork(mContext, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean isSuccess, Object data) {
				// On failure the screen stays open with the typed text, so the share can be sent
				// again.
				if (isSuccess) {
					ToastUtils.showShortMes(mContext, getString(R.string.share_success_label));
					Intent intent=new Intent();
					intent.putExtra("share_success", true);
					// The caller can read "share_success" from the result to learn that the share
					// went through.
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}).request(getString(R.string.loading));
	}

	/** 分享绩效 */
	public void shareOnClick(View v){
		shareRequest();
	}
	
	/**
	 * 判断数组是否为空
	 * @param array
	 */
	public boolean isEmpty(String[] array) {
		// Treats both null and zero-length arrays as empty, which is what the layout choice in
		// setData depends on.
		if (array == null || array.length == 0) {
			return true;
		} else {
			return false;
		}
	}
}
