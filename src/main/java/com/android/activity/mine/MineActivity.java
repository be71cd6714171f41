/*
 * Shows the signed-in teacher's profile (name, subject, job, classes and avatar) and links to the
 * homework, scan-login and subject screens; the homework and scan-login rows appear only when
 * authorized. Tapping the avatar opens a camera-or-album chooser. Its result returns to
 * onActivityResult under CROP and goes to the system crop activity, which returns under
 * CROP_PICTURE, where the cropped bitmap is shown and uploaded by uploadHead. On the camera path,
 * the temp file name is passed to onActivityResult through the "temp" preferences. onResume
 * refills the views through saveData when the app's user info has changed.
 */
package com.android.activity.mine;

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
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.bean.UploadResultBean;
import com.android.capture.TeacherCaptureActivity;
import com.android.http.request.UploadHeadReq;
import com.android.model.ClassInfo;
import com.android.model.UserInfo;
import com.android.util.CheckNet;
import com.velsavo.jujianglibs.util.EduBar;
import com.android.util.ImageTools;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.component.httpclient.BaseHttpRequest;
import com.tools.component.httpclient.message.Reply;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.List;

public class MineActivity extends BaseActivity{
	private RelativeLayout homework;
	private RelativeLayout scanLogin;
	private RelativeLayout mysubject;
	private TextView tvname;
	private TextView tvsubject;
	private TextView tvjob;
	private TextView tvclass;
	private ImageView minimage;
	private UserInfo userinfo;
	private String imageUrl;
	/**
	 * Request code used for both camera and album when cropping is wanted; its result is forwarded
	 * to the crop activity.
	 */
	private static final int CROP = 222;
	/**
	 * Request code under which the crop activity returns the cropped square image.
	 */
	private final static int CROP_PICTURE = 113;
	/**
	 * Camera request code when cropping is off, paired with the fixed file name image.jpg.
	 */
	private static final int TAKE_PICTURE = 10000;
	/**
	 * Request code for the scan-login screen; an OK result shows a login toast.
	 */
	private static final int LOGINSUCCESS = 100;
	private static final int RESULT_CAPTURE_IMAGE = 111;
	private static final int SELECT_PICTURE = 112;
	/**
	 * Kept so the upload callback can reach this activity as a BaseActivity on the re-login path.
	 */
	private Context mContext;
	/**
	 * Album request code when cropping is off.
	 */
	private static final int CHOOSE_PICTURE = 231;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_activity);
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_TITLE_RIGHT_IMAGE,this);
		eb.setTitle(getString(R.string.mime));

		mContext = this;
		// Order matters: initView finds the views that permissionDministration and setListener
		// then use, and it also fills them through saveData.
		initView();
		permissionDministration();
		setListener();
	}
	
	private void initView(){
		homework = (RelativeLayout) findViewById(R.id.prepare_lessons);
		scanLogin = (RelativeLayout) findViewById(R.id.scan_login);
		mysubject = (RelativeLayout) findViewById(R.id.my_subject);
		tvname = (TextView) findViewById(R.id.tname);
		tvsubject = (TextView) findViewById(R.id.tsubject);
		tvjob = (TextView) findViewById(R.id.tjob);
		tvclass = (TextView) findViewById(R.id.tclassname);
		minimage = (ImageView) findViewById(R.id.user_picture);
		// saveData runs last so every view it writes to has already been found.
		saveData();
	}
	
	/**
	 * Shows the entries the user is authorized for (81: homework, 82: scan login).
	 */
	private void permissionDministration(){
		if(check.contrastAuth("81")){
			homework.setVisibility(View.VISIBLE);
		}else{
			homework.setVisibility(View.GONE);
		}
		if(check.contrastAuth("82")){
			scanLogin.setVisibility(View.VISIBLE);
		}else{
			scanLogin.setVisibility(View.GONE);
		}
	}
	
	private void setListener(){
		homework.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), HomeWorkActivity.class);
				startActivity(intent);				
			}
		});
		scanLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),TeacherCaptureActivity.class);
				startActivityForResult(intent,LOGINSUCCESS);
			}
		});
		
		minimage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPicturePicker(MineActivity.this, true);
			}
		});
		mysubject.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), SubjectActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Copies the app's current UserInfo into the views and keeps it in userinfo, which onResume
	 * later compares against. The subject row is only ever made visible here and never hidden, so
	 * with fewer than two subjects it keeps its layout visibility.
	 */
	private void saveData(){
		userinfo = app.getUserInfo();
		if(userinfo.getAllSubjects().size() >= 2){
			mysubject.setVisibility(View.VISIBLE);
		}
		tvname.setText(userinfo.getUserName());
		if(userinfo.getSubject() != null){
			tvsubject.setText(userinfo.getSubject());
		}else{
			tvsubject.setText("");
		}
		if(userinfo.getJob() != null){
			tvjob.setText(userinfo.getJob());
		}else{
			// A missing job falls back to a fixed default label for teacher.
			tvjob.setText("老师");
		}
		if(userinfo.getClassList() != null){
			List<ClassInfo> classInfos = userinfo.getClassList();
			String classNames = "";
			int len = classInfos.size();
			// Each class name is followed by a comma, so classes A and B give "A,B,"; an empty
			// list gives an empty string.
			for (int i = 0; i < len; i++) {
				ClassInfo info = classInfos.get(i);
				classNames += info.getClassName()+",";
			}
			tvclass.setText(classNames);
		}else{
			tvclass.setText("");
		}
		// A null image path shows the placeholder drawable; otherwise the server-relative path
		// gets the fixed host prefix and ImageLoader loads it into the avatar view.
		imageUrl = userinfo.getOperImg();
		if(imageUrl ==null){
			minimage.setImageDrawable(getResources().getDrawable(R.drawable.info_my_plus));
		}else{
			imageUrl = "http://www.edu-portal.example"+imageUrl;
			ImageLoader.getInstance().displayImage(imageUrl, minimage);
		}	
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// The static CheckNet context is assigned before CheckNet.isConnect runs below.
		CheckNet.mContext = this;
		// Cancelled or failed results are ignored.
		if(resultCode == RESULT_OK){
			if (requestCode == LOGINSUCCESS) {
				Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();
			} else {
				Uri uri = null;
				// An album pick carries the image URI in the result, while a camera shot taken
				// with EXTRA_OUTPUT is read back from the temp file instead.
				if (requestCode == CROP) {
					if(data != null && data.getData() != null){
						uri = data.getData();
					}else{
						// the camera wrote the photo to the temp file remembered in the preferences
						SharedPreferences sp = getSharedPreferences("temp", Context.MODE_PRIVATE);
						String tempName = sp.getString("tempName", "");
						uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),tempName));
					}
					cropImage(uri, CROP_PICTURE);
				}
				// Without a network connection nothing is shown or uploaded.
				if (requestCode == CROP_PICTURE) {
					if(!CheckNet.isConnect()){
						Tools.showToast("网络连接失败，请检查您的网络设置", getApplicationContext());
					}else{
						
						Bitmap photo = null;
		                // The cropped image is first decoded from the returned URI's file path; if
		                // that yields nothing, the bitmap in the "data" extra requested by
		                // return-data is used. Only that extra bitmap is uploaded; a file decoded
		                // from the URI is displayed but not uploaded.
		                Uri photoUri = data.getData();
		                if (photoUri != null) {
		                    photo = BitmapFactory.decodeFile(photoUri.getPath());
		                }
		                if (photo == null) {
		                    Bundle extra = data.getExtras();
		                    if (extra != null && extra.get("data") != null) {
		                        photo = (Bitmap) extra.get("data");
		                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
		                        photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		                        uploadHead(photo);                   
		                    }
		                }
		                // photo may still be null here, which clears the avatar view.
		                minimage.setImageBitmap(photo);
	
					}
					
				}
      }
	}
	}
	
	/**
	 * Starts the system crop activity for a 1:1 selection scaled to 300 by 300 pixels and asks for
	 * the bitmap back in the "data" extra. The result always returns under CROP_PICTURE, whatever
	 * requestCode is passed.
	 */
	public void cropImage(Uri uri,int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_PICTURE);
	}
	
	/**
	 * Shows a two-item chooser, camera first and album second, and starts the matching activity;
	 * isCrop decides whether the result is routed through the crop step under CROP or returned
	 * under its own request code.
	 */
	private void showPicturePicker(Context context, boolean isCrop){
        final boolean crop = isCrop;
         
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("图片来源");
        builder.setNegativeButton("取消", null);
        builder.setItems(new String[] { "拍照", "相册" },

        new DialogInterface.OnClickListener()
        {
            // Request code chosen on each tap before the activity is started.
            int REQUEST_CODE;

			@Override
			public void onClick(DialogInterface dialog, int which) {
				 switch (which) { 
                 case 0:
                     String fileName;
                     Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                     
                     // commit writes the new temp name synchronously, so onActivityResult reads
                     // the same name when the camera returns; the name is the current millisecond
                     // count plus .jpg.
                     if(crop){
                     	REQUEST_CODE = CROP;
                     	// drop the previous temp photo and remember the new file name
                     	SharedPreferences sp = getSharedPreferences("temp", Context.MODE_PRIVATE);
                 		ImageTools.deletePhotoAtPathAndName(Environment.getExternalStorageDirectory().getAbsolutePath(), sp.getString("tempName", ""));
                         fileName = (System.currentTimeMillis()) + ".jpg";
                         SharedPreferences.Editor edit = sp.edit();
                         edit.putString("tempName", fileName);
                         edit.commit();
                     }else{
                     	REQUEST_CODE = TAKE_PICTURE;
                         fileName = "image.jpg";

                     }
                     // The camera writes the full photo to this external-storage file rather than
                     // returning it in the result.
                     Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),fileName));
                     openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                     startActivityForResult(openCameraIntent, REQUEST_CODE);
                     break;
                 case 1:
                     Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                     if(crop){
                     	REQUEST_CODE = CROP;
                     }else{
                     	REQUEST_CODE = CHOOSE_PICTURE;
                     }
                     // The intent actually started is ACTION_PICK over external images, which
                     // replaces the ACTION_GET_CONTENT one created above.
                     intent = new Intent(Intent.ACTION_PICK, 
                    		 			MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                     startActivityForResult(intent, REQUEST_CODE);
                     break;
                 default:
                     break;
             }  
			}});
        builder.create().show();
	}
	
	
	/**
	 * Encodes the bitmap as PNG into memory, wraps the bytes in an InputStream and posts them with
	 * the user's operCode as studentId and a millisecond-based .jpg name. The progress dialog
	 * stays up until onResponse dismisses it.
	 */
	private void uploadHead(final Bitmap bitmap) {
		final AlertDialog ad = Tools.showProgressDialog(this, "正在上传头像,请稍候");
		ByteArrayOutputStream  byteArrayOutputStream = new ByteArrayOutputStream();  
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);  
		final InputStream isBm = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
		UserInfo info = app.getUserInfo();
		String studentId = info.operCode;
        String imgName = System.currentTimeMillis()+ ".jpg";
		UploadHeadReq req = new UploadHeadReq();
        req.image = isBm;
        req.studentId = studentId;
        req.uploadImageName = imgName;
		BaseHttpRequest request = 
			new BaseHttpRequest(this, req, mHttpConfig) {
			
			@Override
			protected void onResponse(BaseHttpRequest request, Reply replyPacket, boolean done) {
				ad.dismiss();
				Gson gson = new Gson();
				
				// strip the characters wrapping the reply
				if(replyPacket != null){
					// Example: a reply "|{...}|" loses its first and last characters and becomes
					// "{...}" before Gson parses it.
					String reply = replyPacket.source;
					if(reply.startsWith("|")){
						replyPacket.source = reply.substring(1,reply.length()-1);
					}
				}
				// A null reply leaves bean null, which falls through to the failure toast.
				final UploadResultBean bean = replyPacket != null ? gson.fromJson(replyPacket.source, UploadResultBean.class) : null;
				 
				// Toasts and navigation are posted to the UI thread, whatever thread delivers the
				// response.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
							// Status 1 means success and -800 triggers re-login; any other status,
							// or a reply that did not parse, counts as failure.
							if(bean!=null && bean.getStatus() == 1){
								Toast.makeText(MineActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
							}else if(bean != null && bean.getStatus() == -800){
								// session is no longer valid: log in again and close the other screens
								BaseActivity baseActivity = (BaseActivity)mContext;
								baseActivity.toLogin();
								Intent intent4lose = new Intent("com.emb.android.activity.finish");
								baseActivity.sendBroadcast(intent4lose);
								Toast.makeText(getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(MineActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
							}
					}
				});
				
			}
		};
		request.addPolicy(BaseHttpRequest.POLICY_FAIL_CALLBACK, 0);
		request.execute();
	
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// userinfo was set by saveData during onCreate; the views are refilled only when equals
		// reports that the app's user info differs.
		if(!userinfo.equals(app.getUserInfo())){
			saveData();
		}
	}
}
