/*
 * Shows the details of one equipment repair request and lets the user act on it. initView reads a
 * summary model that an earlier screen put in DataCatch under "DetailDeviceMaintain", then getData
 * fetches the full record by its id. When the reply arrives, loadDate fills the fields, the status
 * icon, the image grid, the audio and the action buttons, and loadAppraiseData shows the first
 * appraisal. The action button sends a new state and updates the icon and button in place. The
 * appraisal button opens AddAppraiseActivity, and a RESULT_OK from it triggers a fresh getData;
 * both paths set the "DeviceMaintainDetailUpdate" flag in DataCatch.
 */
package com.android.activity.oa.devicemaintain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.devicemaintain.bean.GetDeviceMaintainDetailBean;
import com.android.activity.oa.devicemaintain.model.AppraiseModel;
import com.android.activity.oa.devicemaintain.model.DeviceMaintainModel;
import com.android.adapter.ImageLoaderSimpleAdapter;
import com.android.http.reply.GetOADeviceMaintainDetailReq;
import com.android.http.reply.UpdateAppEquipmentStateReq;
import com.android.util.Tools;
import com.android.util.UIUtils;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.activity.PicturePreviewActivity;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.DataCatch;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.StringUtil;
import com.velsavo.jujianglibs.widget.AudioViewLayout;
import com.velsavo.jujianglibs.widget.MyGridView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.component.httpclient.DownloaderCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备报修详情页面
 * 
 */
public class DetailActivity extends BaseActivity {

	/**
	 * Container for the appraisal block; it is made visible only when the fetched record has a
	 * non-null first appraisal.
	 */
	private LinearLayout llAppraise;
	// 头像
	private ImageView ivHead;
	// 故障类型
	private TextView tvTitle;
	// 申请人
	private TextView tvUsername;
	// 部门
	private TextView tvDeparment;
	// 申请位置
	private TextView tvAddress;
	// 申请时间
	private TextView tvAddtime;
	// 申请说明
	private TextView tvDesc;
	// 报修人员
	private TextView tvMtMan;
	/** 语音播放组建 */
	private AudioViewLayout mAudioViewLayout;
	/** 申请编号 */
	private TextView tvNo;
	// 图片详情
	private MyGridView gvImgs;
	// 类型图片
	private ImageView ivType;
	// 报修详情
	private DeviceMaintainModel model;
	/**
	 * Full image URLs in grid order, so the grid's click position indexes straight into this list
	 * for the preview screen.
	 */
	private List<String> imgPathList = new ArrayList<String>();
	/**
	 * btnAddAppraise is shown only for "mine" requests in state 4; btnCalnet carries the
	 * state-change action, and its label decides which state a click sends.
	 */
	private Button btnAddAppraise, btnCalnet;
	// 联系方式
	private TextView tvPhone;
	/**
	 * The "type" intent extra ("mine", "handle" or "records") that decides which action button and
	 * which extra rows appear.
	 */
	private String mType;

	/**
	 * Rows of five star images, one for the attitude score and one for the quality score.
	 */
	private LinearLayout llStar, llStar2;
	/** 音频组件 */
	private AudioViewLayout audioRecordView;
	/**
	 * Text and creation time of the first appraisal.
	 */
	private TextView tvAppraiseContent;
	private TextView tvAppraiseAddTime;
	// 报修人员
	private LinearLayout llMtMan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_devicemaintain_detail_activity);
		initView();
		initLinster();
	}

	private void initView() {
		// The cached model supplies only the id that getData needs; after a successful fetch the
		// full record replaces it.
		model = (DeviceMaintainModel) DataCatch
				.getCatch("DetailDeviceMaintain");
		if (model == null) {
			Tools.showToast("数据有误!", getApplicationContext());
			finish();
		}
		// getIntent() returns the Intent that launched the activity; the "type" extra read here
		// decides which buttons loadDate shows.
		mType = getIntent().getStringExtra("type");
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle("报修详情");
		tvUsername = (TextView) findViewById(R.id.tv_oa_devicemaintain_mydevice_username);
		tvAddress = (TextView) findViewById(R.id.tv_oa_devicemaintain_detail_address);
		tvAddtime = (TextView) findViewById(R.id.tv_oa_devicemaintain_mydevice_addtime);
		tvDeparment = (TextView) findViewById(R.id.tv_oa_devicemaintain_detail_department);
		tvDesc = (TextView) findViewById(R.id.tv_oa_devicemaintain_mydevice_desc);
		tvNo = (TextView) findViewById(R.id.tv_oa_devicemaintain_detail_no);
		tvTitle = (TextView) findViewById(R.id.tv_oa_devicemaintain_mydevice_title);
		ivHead = (ImageView) findViewById(R.id.iv_min_head);
		ivType = (ImageView) findViewById(R.id.iv_oa_devicemaintain_mydevice_type);
		gvImgs = (MyGridView) findViewById(R.id.gv_oa_devicemaintain_detail_infoimg);
		btnCalnet = (Button) findViewById(R.id.btn_oa_devicemaintain_calnet);
		btnAddAppraise = (Button) findViewById(R.id.btn_oa_devicemaintain_appraise_add);

		mAudioViewLayout = (AudioViewLayout) findViewById(R.id.audioViewLayout);
		// Audio rows on this screen are for playback only, so their delete control is turned off.
		mAudioViewLayout.setDeleteEnable(false);

		llAppraise = (LinearLayout) findViewById(R.id.ll_oa_devicemaintain_detail_appraise);
		// 评论语音
		audioRecordView = (AudioViewLayout) findViewById(R.id.vv_oa_devicemaintain_detail_record);
		audioRecordView.setDeleteEnable(false);
		// 评论
		llStar = (LinearLayout) findViewById(R.id.ll_oa_devicemaintain_detail_appraise_star);
		llStar2 = (LinearLayout) findViewById(R.id.ll_oa_devicemaintain_detail_appraise_star2);
		tvAppraiseContent = (TextView) findViewById(R.id.tv_oa_devicemaintain_detail_appraise);
		tvAppraiseAddTime = (TextView) findViewById(R.id.tv_oa_devicemaintain_detail_appraise_addtime);

		llMtMan = (LinearLayout) findViewById(R.id.ll_oa_devicemaintain_detail_mtman);
		tvMtMan = (TextView) findViewById(R.id.tv_oa_devicemaintain_detail_mtman);
		tvPhone = (TextView) findViewById(R.id.tv_oa_devicemaintain_detail_phone);

		// Views are bound before the request, because the fetch callback writes straight into
		// them.
		if (model != null) {
			getData();
		}
	}

	/**
	 * Copies the fetched record into the views. It runs again after each refetch, so each step
	 * resets its own view instead of adding to it.
	 */
	private void loadDate() {
		tvUsername.setText(model.getRepairMan());
		tvAddress.setText(model.getRepairPlace());
		tvDeparment.setText(model.getMtName());
		tvDesc.setText(model.getRepairDesc());
		tvNo.setText(model.getRepairOrder());
		tvTitle.setText(model.getMtType());
		tvAddtime.setText(model.getRepairTime());
		tvPhone.setText(model.getRepairPhone());
		tvMtMan.setText(model.getMtMan());
		// Maps the numeric state to a status icon, and the numbers do not match the drawable
		// suffixes: 3 uses type_5, 4 uses type_3 and 5 uses type_4. Any other value leaves the
		// icon unchanged.
		int type = StringUtil.parseInt(model.getMtState());
		switch (type) {
		case 1:
			ivType.setImageResource(R.drawable.icon_oa_devicemaintain_type_1);
			break;
		case 2:
			ivType.setImageResource(R.drawable.icon_oa_devicemaintain_type_2);
			break;
		case 3:
			ivType.setImageResource(R.drawable.icon_oa_devicemaintain_type_5);
			break;
		case 4:
			ivType.setImageResource(R.drawable.icon_oa_devicemaintain_type_3);
			break;
		case 5:
			ivType.setImageResource(R.drawable.icon_oa_devicemaintain_type_4);
			break;
		default:
			break;
		}
		ImageLoader.getInstance().displayImage(
				Tools.getCommpleteAddress(model.getUserIcon()), ivHead);
		if (!TextUtils.isEmpty(model.getRepairImg())) {
			// repairImg holds comma-separated paths; for example, "a.jpg,b.jpg" becomes two grid
			// cells and two entries in imgPathList, each made into a full address by
			// Tools.getCommpleteAddress.
			String[] imgArray = model.getRepairImg().split(",");
			if (imgArray != null && imgArray.length > 0) {
				List<Map<String, String>> imgList = new ArrayList<Map<String, String>>();
				// Emptied first, as a reload after an appraisal fills it again.
				imgPathList.clear();
				for (int i = 0; i < imgArray.length; i++) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("img", Tools.getCommpleteAddress(imgArray[i]));
					imgList.add(map);
					imgPathList.add(Tools.getCommpleteAddress(imgArray[i]));
				}
				// The "img" key in each map is bound to the item's ImageView id, so the adapter
				// loads each URL into its cell.
				ImageLoaderSimpleAdapter adapter = new ImageLoaderSimpleAdapter(
						getApplicationContext(), imgList,
						R.layout.oa_devicemaintain_detail_img_item,
						new String[] { "img" },
						new int[] { R.id.iv_oa_devicemaintain_detail_img_item });
				gvImgs.setAdapter(adapter);
			}
		}
		// Both buttons are hidden first, so a refetch that changes the state cannot leave a stale
		// button visible.
		btnAddAppraise.setVisibility(View.GONE);
		btnCalnet.setVisibility(View.GONE);
		// At most one branch applies. For example, "handle" with state "2" relabels btnCalnet to
		// "完成维修", so the next click sends state 4.
		if (mType.equals("mine") && model.getMtState().equals("1")) {
			btnCalnet.setVisibility(View.VISIBLE);
		} else if (mType.equals("mine") && model.getMtState().equals("4")) {
			btnAddAppraise.setVisibility(View.VISIBLE);
		} else if (mType.equals("handle") && model.getMtState().equals("1")) {
			btnCalnet.setText("同意");
			btnCalnet.setVisibility(View.VISIBLE);
		} else if (mType.equals("handle") && model.getMtState().equals("2")) {
			btnCalnet.setText("完成维修");
			btnCalnet.setVisibility(View.VISIBLE);
		}
		// 如果是在历史记录中，则显示报修人员
		if (mType.equals("records")) {
			llMtMan.setVisibility(View.VISIBLE);
		}
		// Existing audio rows are cleared before reloading, so a refetch after an appraisal does
		// not add the same recording twice.
		mAudioViewLayout.clearRecord();
		loadSound(model.getRepairSound(), mAudioViewLayout);

	}

	/**
	 * Shows only the first appraisal; a null or empty list leaves the block as it is.
	 */
	private void loadAppraiseData() {
		if (model.getAppraises() != null && model.getAppraises().size() > 0
				&& model.getAppraises().get(0) != null) {
			llAppraise.setVisibility(View.VISIBLE);
			AppraiseModel appaise = model.getAppraises().get(0);

			// Old stars are removed so that a rebuild after a refetch still shows exactly five per
			// row.
			llStar.removeAllViews();
			llStar2.removeAllViews();
			// Star i is highlighted when the score is at least i. For example, attitude 3
			// highlights stars 1 to 3 and greys out 4 and 5.
			for (int i = 1; i <= 5; i++) {
				ImageView ivStar = new ImageView(getApplicationContext());
				ImageView ivStar2 = new ImageView(getApplicationContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Each star gets a 15dp left margin, converted to pixels for the current screen
				// density.
				params.setMargins(
						UIUtils.dip2px(getApplicationContext(), 15), 0, 0, 0);
				ivStar.setLayoutParams(params);
				ivStar2.setLayoutParams(params);
				if (appaise.getAttitude() >= i) {
					ivStar.setImageResource(R.drawable.icon_star_select);
				} else {
					ivStar.setImageResource(R.drawable.icon_star_pressed);
				}
				if (appaise.getQuality() >= i) {
					ivStar2.setImageResource(R.drawable.icon_star_select);
				} else {
					ivStar2.setImageResource(R.drawable.icon_star_pressed);
				}
				llStar.addView(ivStar);
				llStar2.addView(ivStar2);
			}
			tvAppraiseContent.setText(appaise.getContent());
			loadSound(appaise.getSound(), audioRecordView);
			tvAppraiseAddTime.setText(appaise.getCreateTime());
		}
	}

	private void initLinster() {
		// The button label chooses the state sent: "撤销" sends 3, "同意" sends 2, "完成维修" sends 4, and
		// any other label keeps the default 2.
		btnCalnet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UpdateAppEquipmentStateReq req = new UpdateAppEquipmentStateReq();
				req.id = model.getId();
				// 如果是撤销
				String type = "2";
				if (btnCalnet.getText().toString().equals("撤销")) {
					type = "3";
				} else if (btnCalnet.getText().toString().equals("同意")) {
					type = "2";
				} else if (btnCalnet.getText().toString().equals("完成维修")) {
					type = "4";
				}
				req.mtState = type;

				new DoNetWork(DetailActivity.this, mHttpConfig,
						EmptyBean.class, req, new DoNetWork.MsgCallback() {

							@Override
							public void onResult(boolean success, Object result) {
								// The change counts as successful only when the reply parses and
								// its status field is 1; otherwise nothing on screen changes.
								if (success && result != null
										&& ((EmptyBean) result).getStatus() == 1) {
									Tools.showToast(
											btnCalnet.getText().toString() + "成功!",
											DetailActivity.this);
									// The label is read again at this point, before it is changed,
									// so the branch matches the action that was sent. "同意" then
									// moves to "完成维修", and the other two actions hide the button.
									if (btnCalnet.getText().toString()
											.equals("撤销")) {
										ivType
												.setImageResource(R.drawable.icon_oa_devicemaintain_type_5);
										btnCalnet.setVisibility(View.GONE);
									} else if (btnCalnet.getText().toString().equals("同意")) {
										btnCalnet.setText("完成维修");
										ivType
												.setImageResource(R.drawable.icon_oa_devicemaintain_type_2);
									} else if (btnCalnet.getText().toString()
											.equals("完成维修")) {
										ivType
												.setImageResource(R.drawable.icon_oa_devicemaintain_type_3);
										btnCalnet.setVisibility(View.GONE);
									}
									// Sets a DataCatch flag that other screens can read to see
									// that this record changed.
									DataCatch.addCatch(
											"DeviceMaintainDetailUpdate", true);
								}

							}
						}).request(true);
			}
		});
		btnAddAppraise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current model is handed to the appraisal screen through DataCatch, not
				// through the Intent.
				DataCatch.addCatch("DetailDeviceMaintainModel", model);
				Intent intent = new Intent(DetailActivity.this,
						AddAppraiseActivity.class);
				// Request code 10001 is matched in onActivityResult to trigger a refresh.
				startActivityForResult(intent, 10001);
			}
		});
		gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent imgIntent = new Intent(DetailActivity.this,
						PicturePreviewActivity.class);
				imgIntent.putExtra("position", position);
				// The whole URL list goes to the preview as a JSON array, together with the tapped
				// index, so the preview can page through every image.
				imgIntent.putExtra("return_data", new Gson()
						.toJson(imgPathList));
				startActivity(imgIntent);
			}
		});

	}

	private void getData() {
		GetOADeviceMaintainDetailReq req = new GetOADeviceMaintainDetailReq();
		// The string id is parsed to an int for the detail request.
		req.eqId = StringUtil.parseInt(model.getId());
		new DoNetWork(this, mHttpConfig, GetDeviceMaintainDetailBean.class,
				req, new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean success, Object result) {
						if (success && result != null) {
							GetDeviceMaintainDetailBean bean = (GetDeviceMaintainDetailBean) result;
							// The fetched record replaces the cached summary, and both loaders
							// then read from it.
							model = bean.getResult().getData();
							loadDate();
							loadAppraiseData();
						} else {
							// A failed fetch closes the screen, because there is nothing to show.
							finish();
						}

					}
				}).request(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed appraisal (code 10001 with RESULT_OK) sets the update flag and reloads,
		// so that the new appraisal appears.
		if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
			DataCatch.addCatch("DeviceMaintainDetailUpdate", true);
			getData();
		}
	}

	/**
	 * Downloads each comma-separated audio path into the cache and adds a playback row to the
	 * given view for each success; a null or empty string adds nothing.
	 */
	private synchronized void loadSound(String videos,
			final AudioViewLayout view) {
		if (videos != null) {
			String templet[] = null;
			if (videos.length() > 0) {
				if (videos.substring(videos.length() - 1, videos.length())
						.equals(",")) {
					videos = videos.substring(0, videos.length());
				}
				if (videos != null) {
					templet = videos.split(",");
				}
			}

			if (templet != null) {
				// 加载语音文件
				for (int i = 0; i < templet.length; i++) {
					// Empty segments are skipped; for example, "a,,b" loads only a and b.
					if (!TextUtils.isEmpty(templet[i])) {
						String url = Tools.getCommpleteAddress(templet[i]);
						new CacheUtil().getPath(mHttpConfig, this, url,
								new DownloaderCallback() {

									@Override
									public void isSuccess(boolean isSuc,
											String path) {
										if (isSuc) {
											// 加载语音
											view.addAudioView(path, false);
											// The audio view is made visible only once a download
											// succeeds with a non-empty path, so it stays as laid
											// out when no audio loads.
											if (view.getVisibility() != View.VISIBLE
													&& !TextUtils.isEmpty(path)) {
												view.setVisibility(View.VISIBLE);
											}
										} else {
											Tools.showToast("加载音频失败...",
													DetailActivity.this);
										}
									}
								});
					}
				}
			}
		}
	}

}
