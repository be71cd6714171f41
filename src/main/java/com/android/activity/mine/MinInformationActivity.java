/*
 * Shows the logged-in user's profile from app.getLoginInfo() and lets the user edit name,
 * introduction, sex and title into one UpdateUserInfoReq that "保存" sends through DoNetWork. The
 * avatar and the life photo share one picture path: a tap stores the upload url and isLifePhoto,
 * showPicturePicker starts the camera or gallery, onActivityResult sends the result to cropImage,
 * and the crop result is saved to a file and passed to uploadUerImg. The fields url, isLifePhoto,
 * imgFiles and photo carry state between these asynchronous steps. Both back paths broadcast a new
 * avatar bitmap. The wheel callback keeps the shared ShowBottomMenu region state in step with the
 * wheels.
 */
package com.android.activity.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.Common;
import com.android.activity.im.ImHelper;
import com.android.activity.mine.http.UpdateUserInfoReq;
import com.android.activity.relation.ProvinceCityActivity;
import com.android.app.EbmApplication;
import com.android.model.login.ClassListInfo;
import com.android.model.login.LoginInfo;
import com.android.util.ImageTools;
import com.android.util.Tools;
import com.android.view.Dialog;
import com.android.widgets.ShowBottomMenu;
import com.bumptech.glide.Glide;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.CheckNet;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.util.ImageUtils;
import com.velsavo.jujianglibs.util.PermissionUtil;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.widget.OnWheelChangedListener;
import com.velsavo.jujianglibs.widget.WheelView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * 个人信息
 */
public class MinInformationActivity extends ProvinceCityActivity implements
		OnWheelChangedListener {
	/**
	 * Request code that onActivityResult answers with a "登录成功" toast.
	 */
	private static final int LOGINSUCCESS = 100;
	protected String[] mnumber;
	private ImageButton headerback;

	private CircleImageView iv_myicon, mImgShow;
	private RelativeLayout myIcon, mySex;
	private TextView tvsex, tvTitle, tvClassName, tvNum;
	private EditText tvName, mEdtIntroduce;
	/**
	 * Upload endpoint chosen by the avatar or life-photo click handler and read later by
	 * uploadUerImg, so it must be set before a picture flow starts.
	 */
	private String url;
	/**
	 * True when the life photo was tapped. It decides which view shows the crop, whether a
	 * successful upload rewrites the user photo, and whether going back broadcasts the avatar.
	 */
	private boolean isLifePhoto;
	/**
	 * Built only in setData, so it exists only when login info was present at initView; the sex
	 * and title dialogs and saveData all write into it.
	 */
	UpdateUserInfoReq updateReq;
	private View parent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mininformation_activity);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

		// 标题
		EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_MASSAGE, this);
		bar.setTitle(getString(R.string.min_information));
		// 保存
		bar.mMassage.setText("保存");
		bar.mMassage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Saving needs a non-empty introduction; an empty name is still sent.
				if (!TextUtils.isEmpty(mEdtIntroduce.getText().toString())) {
					saveData();
				} else {
					ToastUtils.showLongMes(MinInformationActivity.this,
							"请先写简介~");
				}
			}
		});
		initView();
		onClick();

	}

	private void initView() {
		parent = findViewById(R.id.mininformationid);
		tvsex = (TextView) findViewById(R.id.tv_minsex);
		myIcon = (RelativeLayout) findViewById(R.id.rl_myicon);
		iv_myicon = (CircleImageView) findViewById(R.id.iv_mininformation_head);
		mImgShow = (CircleImageView) findViewById(R.id.iv_mininformation_show);
		headerback = (ImageButton) findViewById(R.id.header_back);

		tvName = (EditText) findViewById(R.id.tv_username);
		tvNum = (TextView) findViewById(R.id.tv_minnum);
		mySex = (RelativeLayout) findViewById(R.id.rl_mysex);
		tvTitle = (TextView) findViewById(R.id.tv_mintitle);
		tvClassName = (TextView) findViewById(R.id.tv_minclassname);
		mEdtIntroduce = (EditText) findViewById(R.id.edt_min_introduce);

		headerback.setOnClickListener(new HeadBackOnclick());

		if (app.getLoginInfo() != null) {
			setData();
		}
	}

	/**
	 * Adds name, introduction and phone number to the request, which already holds title and
	 * gender from setData or the dialogs. Only success is reported, with a toast saying some
	 * changes apply at the next login.
	 */
	private void saveData() {
		updateReq.userName = tvName.getText().toString();
		updateReq.introduce = mEdtIntroduce.getText().toString();
		updateReq.account = app.getUserPhoneNumber();
		new DoNetWork(MinInformationActivity.this, mHttpConfig,
				EmptyBean.class, updateReq, new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean isSuccess, Object data) {
						if (isSuccess) {
							ToastUtils.showLongMes(MinInformationActivity.this,
									"保存成功！部分修改内容下次登录生效！");

						}
					}
				}).request();
	}

	/**
	 * Fills the views from the login info and seeds updateReq with the title and gender already
	 * known, so saving without touching those fields resends them.
	 */
	private void setData() {
		updateReq = new UpdateUserInfoReq();
		getSharedPreferences(Common.SP_DB, MODE_PRIVATE);

		tvName.setText(app.getLoginInfo().getUserName());
		tvNum.setText(app.getLoginInfo().getMobile(), null);
		// With no title the placeholder is shown and updateReq.title is left unset.
		if (app.getLoginInfo().getTeacherTitle() == null) {
			tvTitle.setText("暂无职称");
		} else {
			tvTitle.setText(app.getLoginInfo().getTeacherTitle());
			updateReq.title = app.getLoginInfo().getTeacherTitle();
		}
		ArrayList<ClassListInfo> classname = new ArrayList<ClassListInfo>();
		classname.addAll(app.getLoginInfo().getClasses());
		// Joins class names with commas, e.g. classes "一班" and "二班" give "一班,二班"; an empty class
		// list leaves the text empty.
		String cname = "";
		for (int i = 0; i < classname.size(); i++) {
			if (cname.equals("")) {
				cname = classname.get(i).getName();
			} else {
				cname = cname + "," + classname.get(i).getName();
			}

		}
		tvClassName.setText(cname);

		// "1" maps to 男 with gender 1, any other non-empty value to 女 with gender 0, and an empty
		// value to 未知 with gender left unset.
		if (TextUtils.isEmpty(app.getLoginInfo().getSex())) {
			tvsex.setText("未知");
		} else if (app.getLoginInfo().getSex().equals("1")) {
			tvsex.setText("男");
			updateReq.gender = 1;
		} else {
			tvsex.setText("女");
			updateReq.gender = 0;
		}
		// Common.MYURI holds the avatar bitmap from an earlier crop, so it wins over the server
		// URL; otherwise the default head icon covers an empty URI or a failed load.
		if (Common.MYURI == null) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.default_head_icon)
					.showImageOnFail(R.drawable.default_head_icon).build();
			ImageLoader
					.getInstance()
					.displayImage(
							Tools.getCommpleteAddress(app.getLoginInfo()
									.getUserPhoto()), iv_myicon, options);
		} else {
			iv_myicon.setImageBitmap(ImageTools.getRoundedCornerBitmap(
					Common.MYURI, 200));
		}

		if (app.getLoginInfo().getShowImage() != null) {
			Glide.with(this)
					.load(Tools.getCommpleteAddress(app.getLoginInfo()
							.getShowImage()))
					.placeholder(R.drawable.default_head_icon).into(mImgShow);
		}
		if (app.getLoginInfo().getIntroduce() != null) {
			mEdtIntroduce.setText(app.getLoginInfo().getIntroduce());
		}

	}

	private void onClick() {
		myIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isLifePhoto = false;
				url = Tools
						.getCommpleteAddress("/ijinbu/app/teacherSetting/updatePhoto");
				showPicturePicker(MinInformationActivity.this, true);
			}
		});

		mImgShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isLifePhoto = true;
				url = Tools
						.getCommpleteAddress("/ijinbu/app/usercenterIService/updateLifePhoto");
				showPicturePicker(MinInformationActivity.this, true);
			}
		});

		tvsex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MinInformationActivity.this);
				builder.setCancelable(false);
				// 女 at index 0 and 男 at index 1 make the tapped index equal the gender code used
				// in setData.
				final String sex[] = new String[] { "女", "男" };

				builder.setItems(sex, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						updateReq.gender = which;
						tvsex.setText(sex[which]);
					}
				});
				builder.show();
			}
		});

		tvTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MinInformationActivity.this);
				// The chosen label text itself is sent as the title.
				final String title[] = new String[] { "特级教师", "高级教师",
						"一级教师", "二级教师", "三级教师" };

				builder.setCancelable(false);
				builder.setItems(title, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						updateReq.title = title[which];
						tvTitle.setText(title[which]);
					}
				});
				builder.show();
			}
		});
	}

	/**
	 * Request codes. CROP is used for both picture sources whenever a crop is wanted;
	 * onActivityResult acts only on LOGINSUCCESS, CROP and CROP_PICTURE.
	 */
	static final private int CHOOSE_PICTURE = 231;
	static final private int TAKE_PICTURE = 1030;
	private static final int CROP_PICTURE = 113;
	static final private int CROP = 222;

	/**
	 * Camera permission is required before the source dialog is shown, even for the gallery;
	 * without it the permission is requested with code 100 and this call ends, so the user must
	 * tap again.
	 */
	private void showPicturePicker(Context context, final boolean isCrop) {

		if (!PermissionUtil.checkPermission(mBaseActivity, Manifest.permission.CAMERA)) {
			ToastUtils.showShortMes(mBaseActivity, "请先授权相机权限");
			PermissionGen.needPermission(mBaseActivity, 100, new String[]{Manifest.permission.CAMERA});
			return;
		}


		AlertDialog.Builder picker = new AlertDialog.Builder(context);
		picker.setTitle("图片来源");
		picker.setNegativeButton("取消", null);
		String[] type = { "拍照", "相册" };
		picker.setItems(type, new DialogInterface.OnClickListener() {
			// Request code chosen per tap and passed to startActivityForResult.
			int REQUEST_CODE;

			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					String saveDir = "image.jpg";
					if (isCrop) {
						REQUEST_CODE = CROP;
						// Deletes the previous temporary capture named in the "temp" preferences,
						// then stores a new name from the current millis plus ".jpg". commit()
						// writes it synchronously, so onActivityResult can read it back when the
						// camera returns no Uri.
						SharedPreferences temp = getSharedPreferences("temp",
								Context.MODE_PRIVATE);
						ImageTools
								.deletePhotoAtPathAndName(
										Environment
												.getExternalStorageDirectory()
												.getAbsolutePath(),
										temp.getString("tempName", ""));
						saveDir = String.valueOf(System.currentTimeMillis())
								+ ".jpg";
						SharedPreferences.Editor editor = temp.edit();
						editor.putString("tempName", saveDir);
						editor.commit();
					} else {
						REQUEST_CODE = TAKE_PICTURE;

					}
					// The camera writes the full-size picture to this external-storage file
					// instead of returning it.
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(Environment
									.getExternalStorageDirectory(), saveDir)));
					startActivityForResult(intent, REQUEST_CODE);
					break;
				case 1:
					Intent picture = new Intent(Intent.ACTION_GET_CONTENT);
					if (isCrop) {
						REQUEST_CODE = CROP;
					} else {
						REQUEST_CODE = CHOOSE_PICTURE;
					}
					picture = new Intent(
							Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(picture, REQUEST_CODE);
					break;
				}
			}
		});
		picker.create().show();
	}

	private List<File> imgFiles = new ArrayList<File>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// CheckNet needs a context before isConnect is called below.
		CheckNet.mContext = this;
		// Cancelled or failed results are ignored, leaving the current pictures unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == MinInformationActivity.LOGINSUCCESS) {
				Toast.makeText(getApplicationContext(), "登录成功",
						Toast.LENGTH_LONG).show();
			} else if (requestCode == CROP) {
				imgFiles.clear();
				Uri path;
				if (data != null && data.getData() != null) {
					path = data.getData();
					// A gallery pick returns a content Uri, which is turned into a file path for
					// the upload list.
					String imgUrl = ImageUtils.getAbsoluteImagePath(this, path);
					File mFile = new File(imgUrl);
					imgFiles.add(mFile);
				} else {
					// With EXTRA_OUTPUT set, the camera may return no intent or one without a Uri,
					// so the file name saved in the "temp" preferences before the capture is the
					// only way to find the new picture.
					SharedPreferences temp = getSharedPreferences("temp",
							MODE_PRIVATE);
					String imageName = temp.getString("tempName", "");
					path = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), imageName));
					String imgUrl = path.getPath();
					File mFile = new File(imgUrl);
					imgFiles.add(mFile);
				}
				// Both picture sources for the avatar come back here under CROP, so the chosen
				// image is always sent to the system crop screen before upload. Each pass replaces
				// the file, so uploadUerImg sends this pick even after a failed upload.
				cropImage(path, CROP_PICTURE);
			} else if (requestCode == CROP_PICTURE) {
				// Without a network the cropped picture is dropped and nothing is shown or
				// uploaded.
				if (!CheckNet.isConnect()) {
					Tools.showToast("网络连接失败，请检查您的网络设置",
							MinInformationActivity.this.getApplicationContext());
					return;
				} else {
					// Cleared first so a bitmap from an earlier crop is never reused. The crop
					// result is read from the returned Uri as a file path first, and from the
					// "data" extra second, which is filled because cropImage asks for return-data.
					photo = null;
					Uri fileUri = data.getData();
					if (fileUri != null) {
						photo = BitmapFactory.decodeFile(fileUri.getPath());
					}
					if (photo == null) {
						Bundle bundle = data.getExtras();
						if (bundle != null && bundle.get("data") != null) {
							photo = (Bitmap) bundle.get("data");
							ByteArrayOutputStream stream = new ByteArrayOutputStream();
							photo.compress(Bitmap.CompressFormat.JPEG, 100,
									stream);

						}
					}
					// When neither source gives a bitmap, the flow stops before any view or upload
					// changes.
					if (photo == null) {
						return;
					}
					// The cropped bitmap replaces the picked original in imgFiles; if saving
					// fails, the uncropped original is uploaded instead.
					File cropped = saveCroppedPhoto(photo);
					if (cropped != null) {
						imgFiles.clear();
						imgFiles.add(cropped);
					}
					// The life photo is shown as it is; the avatar is also kept in Common.MYURI so
					// setData shows it on a later visit, and it is drawn with rounded corners of
					// radius 200.
					if (isLifePhoto) {
						mImgShow.setImageBitmap(photo);
					} else {
						Common.MYURI = photo;
						iv_myicon.setImageBitmap(ImageTools
								.getRoundedCornerBitmap(photo, 200));
					}
					uploadUerImg();

				}
			}
		}
	}

	/**
	 * 图片缩放并显示
	 * 
	 * @param path1
	 *            图片的位置
	 */
	public void cropImage(Uri path1, int REQUEST_CODE) {
		// Asks the system crop screen for a 1:1 square scaled to 300 × 300 with face detection
		// off; its result always comes back under CROP_PICTURE.
		Intent intent;
		intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(path1, "image/*");

		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// 是否将数据保留在Bitmap中返回
		intent.putExtra("return-data", true);

		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, CROP_PICTURE);
	}

	/**
	 * Last cropped bitmap; the back handlers read it to decide whether to broadcast a new avatar.
	 */
	private Bitmap photo;

	/**
	 * Writes to the fixed cache file crop_photo.jpg, overwriting the previous crop, as JPEG at
	 * quality 100. It returns null when the file cannot be opened; errors on close are ignored.
	 */
	private File saveCroppedPhoto(Bitmap bitmap) {
		File file = new File(getCacheDir(), "crop_photo.jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return file;
	}

	/**
	 * 绑定ButtonOnclick监听器
	 */
	class HeadBackOnclick implements View.OnClickListener {
		/**
		 * Same broadcast-then-finish sequence as onBackPressed, so the header back button and the
		 * system back key behave alike.
		 */
		public void onClick(View v) {
			// The new avatar is broadcast only when a crop produced an avatar photo in this session.
			if (photo != null && !isLifePhoto) {
				Intent addIntent = new Intent(Common.NEW_MYSELF_ICON);
				addIntent.putExtra("myicon", photo);
				sendBroadcast(addIntent);
			}
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		if (photo != null && !isLifePhoto) {
			Intent addIntent = new Intent(Common.NEW_MYSELF_ICON);
			addIntent.putExtra("myicon", photo);
			sendBroadcast(addIntent);
		}
		finish();
	};

	/**
	 * 上传头像
	 */
	private void uploadUerImg() {

		// Posts only the first file in imgFiles under the form field "images", together with
		// userId and schoolId, to the url chosen by the last image tap; touches outside the
		// progress dialog do not dismiss it.
		final Dialog ad = new Dialog(MinInformationActivity.this, "正在上传头像...");
		ad.show();
		ad.setCanceledOnTouchOutside(false);

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", app.getLoginInfo().getUserId());
		params.put("schoolId", com.velsavo.jujianglibs.Common.getSchoolId());
		FileUploadUtil request = new FileUploadUtil(
				MinInformationActivity.this, url, "images", imgFiles.get(0),
				null, params, null);
		request.setOnFileUploadCallBack(new FileUploadUtil.OnFileUploadCallBack() {

			@Override
			public void onUploadStart(Object obj) {
			}

			@Override
			public void onUploadResponse(boolean isSuccess,
					List<FileInfo> fileUrl, Object obj) {
				ad.dismiss();
				if (isSuccess) {
					Toast.makeText(MinInformationActivity.this
							.getApplicationContext(), "上传成功", 0).show();
					imgFiles.clear();
					Intent newIntent = new Intent();
					newIntent.putExtra("flag", "success");

					// Only an avatar upload stores the first returned file URL as the user photo
					// and pushes the updated profile to ImHelper's user profile manager; a
					// life-photo upload just finishes.
					if (!isLifePhoto) {
						FileInfo fileInfo = fileUrl.get(0);
						EbmApplication myApp = (EbmApplication) getApplication();
						LoginInfo userInfo = myApp.getLoginInfo();
						userInfo.setUserPhoto(Tools.getCommpleteAddress(fileInfo
								.getUrl()));
						myApp.setLoginInfo(userInfo);
						ImHelper.getInstance().getUserProfileManager()
								.asyncGetCurrentUserInfo(userInfo);
					}

					// The "flag"="success" extra lets the calling screen know a picture changed.
					setResult(RESULT_OK, newIntent);
					finish();
				} else {
					Toast.makeText(MinInformationActivity.this
							.getApplicationContext(), "上传失败", 0).show();
				}
			}

			@Override
			public void onUploadProgress(float percent, long total, Object obj) {
			}

			@Override
			public void onUploadFinish(Object obj) {
			}
		});
		request.upload();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == ShowBottomMenu.mViewProvince) {
			ShowBottomMenu.updateCities(this);
		} else if (wheel == ShowBottomMenu.mViewCity) {
			ShowBottomMenu.updateAreas(this);
		} else if (wheel == ShowBottomMenu.mViewDistrict) {
			ShowBottomMenu.mCurrentDistrictName = ShowBottomMenu.mDistrictDatasMap.get(ShowBottomMenu.mCurrentCityName)[newValue];
			ShowBottomMenu.mCurrentZipCode = ShowBottomMenu.mZipcodeDatasMap.get(ShowBottomMenu.mCurrentDistrictName);
		} else if (wheel == ShowBottomMenu.mViewDeparment) {
			ShowBottomMenu.upData();
		}
	}
}
