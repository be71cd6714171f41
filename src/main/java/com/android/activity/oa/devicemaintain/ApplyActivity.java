/*
 * Collects and submits a device repair request. The screen shows the logged-in user's name and
 * phone. The user picks a repair category from a list fetched on first tap, types a place and
 * description, and attaches images or sound through an ImageSoundPick widget. The category popup
 * is handed tvType, and whenever tvType's text changes a watcher looks that text up in typeList to
 * fill the department label and selectTypeId. Tapping send runs apply(), which validates the form,
 * serializes the picker's file infos to JSON and posts an OADeviceFixSaveReq; on success it may
 * set a cache flag and then closes.
 */
package com.android.activity.oa.devicemaintain;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.oa.devicemaintain.bean.GETMaintainTypeBean;
import com.android.activity.oa.devicemaintain.model.MaintainTypeModel;
import com.android.activity.relation.ProvinceCityActivity;
import com.android.http.reply.GETOAMaintainTypeReq;
import com.android.http.reply.OADeviceFixSaveReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.DataCatch;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.widget.imagesoundpick.ImageSoundPick;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ApplyActivity extends ProvinceCityActivity{
	
	private EduBar mEduBar;
	private TextView tvType,tvUserName,tvDeparment,tvPhone;
	private EditText etAddress,etContent;
	private ImageSoundPick mImageSoundPick;
	
	/**
	 * Category models from the server, kept so the tvType watcher can map the displayed text back
	 * to a department name and id.
	 */
	private List<MaintainTypeModel> typeList=new ArrayList<MaintainTypeModel>();
	/**
	 * Display labels, one mtType per model in typeList order; while empty, the types count as not
	 * loaded and a tap fetches them.
	 */
	private ArrayList<String> showTypeList=new ArrayList<>();
	private LinearLayout llMaintainType;
	/**
	 * Id of the category whose mtType matches tvType; stays empty until a match is found and is
	 * sent as mtId.
	 */
	private String selectTypeId = "";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_devicemaintain_apply_activity);
		initView();
		initLinster();
	}
	private void apply(){
		// The picker is stopped before its sound and image paths are read below.
		mImageSoundPick.stop();
		// Checks run in order and the first failure shows a toast and returns: category, place, at
		// least one of description, image or sound, then upload state. For example, an empty
		// description with one image passes the third check.
		if (TextUtils.isEmpty(tvType.getText())) {
			Tools.showToast("请选择维修类别", getApplicationContext());
			return;
		}
		if (TextUtils.isEmpty(etAddress.getText())) {
			Tools.showToast("请输入维修地点", getApplicationContext());
			return;
		}
		if (mImageSoundPick.getSoundPaths().size() == 0 && TextUtils.isEmpty(etContent.getText())
				&& mImageSoundPick.getImagePaths().size() == 0) {
			Tools.showToast("请至少完成故障描述、图片、语音三项中的一项", getApplicationContext());
			return;
		}
		if (!mImageSoundPick.isUploadSuccess()) {
			Tools.showToast(R.string.file_unupload, getApplicationContext());
			return;
		}
		List<FileInfo> fileInfos = mImageSoundPick.getFileInfos();
		OADeviceFixSaveReq oaDeviceFixSaveReq = new OADeviceFixSaveReq();
		// Name and phone are the labels filled from login info in initView; mtName is the
		// department label set by the category watcher.
		oaDeviceFixSaveReq.repairMan = tvUserName.getText().toString();
		oaDeviceFixSaveReq.repairPhone = tvPhone.getText().toString();
		oaDeviceFixSaveReq.mtType = tvType.getText().toString();
		oaDeviceFixSaveReq.mtName = tvDeparment.getText().toString();
		oaDeviceFixSaveReq.repairPlace = etAddress.getText().toString();
		oaDeviceFixSaveReq.repairDesc = TextUtils.isEmpty(etContent.getText()) ? "" : etContent.getText().toString();
		oaDeviceFixSaveReq.mtId = selectTypeId;
		// Attachments are sent as one JSON array string of the FileInfo list.
		oaDeviceFixSaveReq.attachsPath = new Gson().toJson(fileInfos);
		new DoNetWork(this, mHttpConfig, EmptyBean.class, oaDeviceFixSaveReq, new DoNetWork.MsgCallback() {
			
			@Override
			public void onResult(boolean result, Object obj) {
				if (result) {
					Tools.showToast(R.string.submit_success, getApplicationContext());
					// Only launches carrying add=true set the DeviceMaintainDetailUpdate cache
					// entry; other launches just close.
					if (getIntent() != null && getIntent().getBooleanExtra("add", false)) {
						DataCatch.addCatch("DeviceMaintainDetailUpdate", true);
					}
					ApplyActivity.this.finish();
				}
			}
		}).request("正在提交报修信息，请稍后");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the picker first, so requests it started are handled by the widget before
		// the base class sees them.
		mImageSoundPick.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initView() {
		mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEND, this);
		mEduBar.setTitle("申请报修");
		mEduBar.mSend.setText("提交");

		tvDeparment = (TextView) findViewById(R.id.tv_oa_devicemaintain_apply_department);
		tvPhone = (TextView) findViewById(R.id.tv_oa_devicemaintain_apply_phone);
		tvUserName = (TextView) findViewById(R.id.tv_oa_devicemaintain_apply_username);
		etAddress = (EditText) findViewById(R.id.et_oa_devicemaintain_apply_address);

		etContent = (EditText) findViewById(R.id.et_oa_devicemaintain_apply_content);
		mImageSoundPick = (ImageSoundPick) findViewById(R.id.device_image_sound_pick);
		mImageSoundPick.setModule(FileUploadUtil.FileUploadModule.DEVICE);
		mImageSoundPick.initImageSound(ApplyActivity.this);
		// These labels are later sent unchanged as repairMan and repairPhone.
		tvUserName.setText(app.getLoginInfo().getUserName());
		tvPhone.setText(app.getUserPhoneNumber());
		
		llMaintainType=(LinearLayout) findViewById(R.id.ll_oa_devicemaintain_apply_maintaintype);
	
		tvType=(TextView) findViewById(R.id.tv_oa_devicemaintain_apply_type);
	}

	private void initLinster() {
		mEduBar.mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mImageSoundPick.stop();
				finish();
			}
		});
		mEduBar.mSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				apply();
			}
		});
		llMaintainType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Types are fetched only while no labels are cached; once a reply has added
				// labels, they are reused. On a fetch, the popup opens from the callback, so it
				// appears only after a successful, non-null reply.
				if (showTypeList.size() <= 0) {
					GETOAMaintainTypeReq oaMaintainTypeReq = new GETOAMaintainTypeReq();
					new DoNetWork(ApplyActivity.this, mHttpConfig, GETMaintainTypeBean.class, oaMaintainTypeReq, new DoNetWork.MsgCallback() {
							@Override
							public void onResult(boolean result, Object obj) {
								if (result) {
									GETMaintainTypeBean request = (GETMaintainTypeBean) obj;
									if (request != null) {
										typeList.addAll(request.getResult());
										for (MaintainTypeModel item : typeList) {
											showTypeList.add(item.getMtType());
										}
										showBotton(ApplyActivity.this, getWindow().getDecorView(), "请选择维修类别", showTypeList,tvType);
									}
								}
							}
						}).request(true);
				} else {
					showBotton(ApplyActivity.this, getWindow().getDecorView(), "请选择维修类别", showTypeList,tvType);
				}

			}
		});
		tvType.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The first model whose mtType equals the text wins. For example, with models of
				// mtType A and B, text B sets the department label to B's mtName and selectTypeId
				// to B's id. Text with no match leaves both as they were.
				String text = tvType.getText().toString();
				if (!TextUtils.isEmpty(text)) {
					for (MaintainTypeModel item : typeList) {
						if (item.getMtType().equals(text)) {
							tvDeparment.setText(item.getMtName());
							selectTypeId = item.getId();
							break;
						}
					}
				}
			}
		});
		
	
		
	}
	
	
	@Override
	public void onBackPressed() {
		mImageSoundPick.stop();
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		// The picker is stopped on pause, as it is on back and on the header back button.
		mImageSoundPick.stop();
		super.onPause();
	}
	@Override
	public void onDestroy() {
		// Temporary files the picker created are deleted before the activity is destroyed.
		mImageSoundPick.delTmpFile();

		super.onDestroy();
	}
	
	
	
}
