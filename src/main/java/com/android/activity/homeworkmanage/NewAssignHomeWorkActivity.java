/*
 * Screen where a teacher builds and sends a homework assignment made of a class, a homework book,
 * text, a finish time, up to three pictures and one voice clip. Class and book come back from
 * picker screens through onActivityResult, and pictures come from the camera or the gallery. The
 * picture slots are driven by a placeholder-terminated bitmap list that stays parallel to a file
 * list. Recording is driven by raw touch handling in dispatchTouchEvent plus RecordCallback events
 * from MediaUtil. Sending checks the form, then uploads files and fields on a background thread
 * and posts the outcome back to the UI thread.
 */
package com.android.activity.homeworkmanage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.http.request.FabuHomeBookReq;
import com.velsavo.jujianglibs.util.EduBar;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.MediaUtil;
import com.velsavo.jujianglibs.callback.RecordCallback;
import com.velsavo.jujianglibs.util.BatchUpload;
import com.velsavo.jujianglibs.util.BatchUpload.UploadCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewAssignHomeWorkActivity extends BaseActivity implements RecordCallback {
	private static final String TAG = "powerTag";
	/**
	 * Request codes for startActivityForResult; onActivityResult branches on them.
	 */
	private static final int CLASSNAME_RESULT_CODE = 1010;
	private static final int BOOKNAME_RESULT_CODE = 1020;
	private static final int TAKE_PICTURE = 1030;
	private static final int CHOOSE_PICTURE = 1040;
	private static final int CROP = 1050;
	private static final int CROP_PICTURE = 1060;
	private EduBar eb;
	private Context mContext;
	private String name = ""; // 班级名称
	private String book = ""; // 作业本名称
	private String classId = ""; // 班级ID
	private String bookId = ""; // 作业本ID
	/**
	 * The hour and minute both stay 0 until a time is picked, and the send check treats 00:00 as
	 * not chosen.
	 */
	private int mHour = 0; // 完成时间中的时
	private int mMinute = 0; // 完成时间中的分
	private List<ImageView> imageList = new ArrayList<ImageView>(); // 图片列表
	private List<ImageView> removeList = new ArrayList<ImageView>(); // 去除列表
	/**
	 * The last entry is always defaultPicture, the "add" placeholder, so size minus one is the
	 * number of real pictures; entry i matches imgFiles entry i.
	 */
	private List<Bitmap> bitmapList = new ArrayList<Bitmap>(); // 内容图片
	private Bitmap defaultPicture;
	private MediaUtil mediaUtil; // 媒体文件工具类
	private boolean startRecord = false; // 是否开始录音
	private boolean outOfBtn = false; // 录音时是否移出按钮
	/**
	 * Set by onTimeChange while recording. A value of 0 means no clip is kept, which makes the
	 * next press on the record button start recording rather than play.
	 */
	private int recordDur; // 录音时长
	private TextView className; // 班级名称
	private TextView bookName; // 作业本名称
	private RelativeLayout bookNameLayout; // 选择作业本layout
	private TextView completeTime; // 完成时间
	private RelativeLayout timeLayout; // 选择完成时间layout
	private RelativeLayout recordButton; // 录音按钮
	private ImageView recordImage; // 播放录音
	private TextView recordTime; // 录音时长
	private EditText edittext; // 作业内容
	private ImageView image1, image2, image3; // 录制或添加作业的图片1,2,3
	private ImageView remove1, remove2, remove3; // 删除作业图片
	private ImageView del_rec; // 删除录音
	private ImageView recording_image;
	/**
	 * Picture files sent with the assignment, in the same order as the real entries of bitmapList.
	 */
	private List<File> imgFiles = new ArrayList<File>();// 文件路径列表
	/**
	 * Camera output paths, deleted in onDestroy.
	 */
	private List<String> tmpFile = new ArrayList<String>();// 临时文件
	/**
	 * Held only between the touch that starts a recording and the release that stops it.
	 */
	PowerManager.WakeLock wakeLock;

	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_assign_homework_activity);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEND, NewAssignHomeWorkActivity.this);
		eb.setTitle("布置作业");
		mContext = NewAssignHomeWorkActivity.this;
		initView();
		setListener();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The full wake lock with ACQUIRE_CAUSES_WAKEUP keeps the screen on while the record
		// button is held.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		className = (TextView) findViewById(R.id.class_name);
		bookName = (TextView) findViewById(R.id.bookname);
		bookNameLayout = (RelativeLayout) findViewById(R.id.bookname_layout);
		completeTime = (TextView) findViewById(R.id.completetime);
		timeLayout = (RelativeLayout) findViewById(R.id.completetime_layout);
		edittext = (EditText) findViewById(R.id.homework_edittext);
		recordButton = (RelativeLayout) findViewById(R.id.record_button);
		recordTime = (TextView) findViewById(R.id.record_text);
		recordImage = (ImageView) findViewById(R.id.record_image);
		recordImage.setVisibility(View.GONE);
		image1 = (ImageView) findViewById(R.id.image1);
		image2 = (ImageView) findViewById(R.id.image2);
		image3 = (ImageView) findViewById(R.id.image3);
		remove1 = (ImageView) findViewById(R.id.image1_remove);
		remove2 = (ImageView) findViewById(R.id.image2_remove);
		remove3 = (ImageView) findViewById(R.id.image3_remove);
		del_rec = (ImageView) findViewById(R.id.del_rec);
		recording_image = (ImageView) findViewById(R.id.recording_image);
		removeList.add(remove1);
		removeList.add(remove2);
		removeList.add(remove3);
		// This placeholder bitmap is seeded as the only bitmapList entry, so slot 1 starts out as
		// the "add picture" button.
		defaultPicture = ((BitmapDrawable) getResources().getDrawable(R.drawable.add_picture)).getBitmap();
		imageList.add(image1);
		imageList.add(image2);
		imageList.add(image3);
		bitmapList.add(defaultPicture);
		mediaUtil = new MediaUtil(this);

	}

	/**
	 * 监听
	 */
	private void setListener() {

		// 选择班级
		className.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ChooseManyClassActivity.class);
				startActivityForResult(intent, CLASSNAME_RESULT_CODE);
			}
		});

		// 选择作业本
		bookNameLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ChooseHomeBookActivity.class);
				startActivityForResult(intent, BOOKNAME_RESULT_CODE);
			}
		});

		// 选择完成时间
		timeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new TimePickerDialog(NewAssignHomeWorkActivity.this, new TimePickerDialog.OnTimeSetListener() {
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						mHour = hourOfDay;
						mMinute = minute;
						updateDisplay();
					}
				}, mHour, mMinute, true).show();
			}
		});

		// 添加或录制图片1
		image1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Slot 1 holds a real picture once bitmapList has at least two entries. For
				// example, [photo, placeholder] opens the viewer for imgFiles.get(0), while
				// [placeholder] opens the picker.
				if (bitmapList.size() < 2) {
					showPicturePicker(NewAssignHomeWorkActivity.this, true);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("file://" + imgFiles.get(0)), "image/*");
					startActivity(intent);
				}
			}
		});

		// 添加或录制图片2
		image2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The same rule shifted by one: slot 2 is real only when bitmapList has three or
				// more entries.
				if (bitmapList.size() < 3) {
					showPicturePicker(NewAssignHomeWorkActivity.this, true);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("file://" + imgFiles.get(1)), "image/*");
					startActivity(intent);
				}
			}
		});

		// 添加或录制图片3
		image3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Slot 3 is real only when all three pictures exist, giving four entries including
				// the placeholder.
				if (bitmapList.size() < 4) {
					showPicturePicker(NewAssignHomeWorkActivity.this, true);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("file://" + imgFiles.get(2)), "image/*");
					startActivity(intent);
				}
			}
		});

		// 删除图片1
		remove1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Removing from both lists at the same index keeps them aligned. updateImv then
				// shifts the remaining pictures left.
				bitmapList.remove(0);
				imgFiles.remove(0);
				updateImv();
			}
		});

		// 删除图片2
		remove2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				bitmapList.remove(1);
				imgFiles.remove(1);
				updateImv();
			}
		});

		// 删除图片3
		remove3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				bitmapList.remove(2);
				imgFiles.remove(2);
				updateImv();
			}
		});

		// 提交作业
		eb.mSend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 从请求对象取出请求头
				FabuHomeBookReq req = new FabuHomeBookReq();
				String header = req.toString();
				// The request header is taken from req.toString() as the text between the first
				// '[' and the final character. For example, "Req[a=1,b=2]" gives "a=1,b=2".
				final String head = header.substring(header.indexOf("[") + 1, header.length() - 1);
				// The checks run in order (class, book, content, time), and only the first failure
				// is reported.
				if (classId == "") {
					Toast.makeText(getApplicationContext(), "班级不能为空，请选择班级", Toast.LENGTH_LONG).show();
				} else if (bookId == "") {
					Toast.makeText(getApplicationContext(), "作业本不能为空，请选择作业本", Toast.LENGTH_LONG).show();
				} else if (edittext.getText().toString().equals("") || edittext.getText().length() == 0) {
					Toast.makeText(getApplicationContext(), "内容不能为空，请编辑内容", Toast.LENGTH_LONG).show();
				} else if (mHour == 0 && mMinute == 0) {
					Toast.makeText(getApplicationContext(), "无效的完成时间，请选择时间", Toast.LENGTH_LONG).show();
				} else {
					// Playback is stopped before uploading. Any exception is only printed, so
					// sending goes ahead.
					if (mediaUtil != null) {// 停止播放
						try {
							mediaUtil.stopPlay();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// 显示进度条
					final AlertDialog ad = Tools.showProgressDialog(NewAssignHomeWorkActivity.this, "正在提交作业,请稍候");
					ad.show();
					Map<String, String> map = new HashMap<String, String>();
					// 录音文件路径
					String path = mediaUtil.getPath();
					map.put("classId", classId);
					map.put("booksId", bookId);
					map.put("content", edittext.getText().toString());
					map.put("hour", String.valueOf(mHour));
					map.put("mins", String.valueOf(mMinute));
					// 上传
					BatchUpload bu = new BatchUpload(null, imgFiles, path == null ? null : java.util.Collections.singletonList(new File(path)), false, mContext,
							"http://www.homework.example/homebook/publshHomeBook.action?", new UploadCallback() {

						@Override
						public void onFinish(final boolean isSiccess, final String msg) {
							// UI work (toast, dismissing the progress dialog, finish) is posted to
							// the UI thread. On success, RESULT_OK with flag "success" tells the
							// caller that an assignment was published.
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(getApplicationContext(), msg, 0).show();
									ad.dismiss();
									if (isSiccess) {
										Intent intent = new Intent();
										intent.putExtra("flag", "success");
										setResult(RESULT_OK,intent);
										finish();
									}

								}
							});
						}
					}, map, head);
					// The upload runs off the UI thread. The progress dialog stays up until
					// onFinish dismisses it.
					new Thread(bu).start();
				}
			}

		});

		// 返回键
		eb.mBackButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				checkBackButton();
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch in the window passes through here, and the record button's bounds are
		// checked by hand against the touch point. On a press inside the button, with no clip yet,
		// recording starts. With a clip, a press on the delete icon discards it, and a press
		// anywhere else plays it back.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int[] locate = new int[2];
			recordButton.getLocationOnScreen(locate);
			Rect rect = new Rect(locate[0], locate[1], locate[0] + recordButton.getWidth(), recordButton.getHeight() + locate[1]);
			if (rect.contains(x, y)) {
				if (recordDur == 0) {
					startRecord = true;
					mediaUtil.start(mContext);
					recording_image.setVisibility(View.VISIBLE);
					// The wake lock is taken only here, and the ACTION_UP branch releases it only
					// when startRecord is set. This keeps acquire and release paired.
					wakeLock.acquire();
				} else {
					int[] locate1 = new int[2];
					del_rec.getLocationOnScreen(locate1);
					Rect rect1 = new Rect(locate1[0], locate1[1], locate1[0] + del_rec.getWidth(), del_rec.getHeight() + locate1[1]);
					if (rect1.contains(x, y)) {
						mediaUtil.stopPlay();
						del_rec.setVisibility(View.GONE);
						recordImage.setVisibility(View.GONE);
						mediaUtil.cancel();
						// Resetting recordDur to 0 is what makes the next press record again
						// instead of playing.
						recordDur = 0;
						recordTime.setText("按住 说话");
					} else {
						mediaUtil.play(this);
					}
				}
			}
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int[] locate = new int[2];
			recordButton.getLocationOnScreen(locate);
			Rect rect = new Rect(locate[0], locate[1], locate[0] + recordButton.getWidth(), recordButton.getHeight() + locate[1]);
			if (rect.contains(x, y)) {
				if (startRecord) {
					outOfBtn = false;
				}

			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			// startRecord guards against releases that did not begin on the record button. A
			// duration still at 0 means the clip was too short, so its file is deleted and no clip
			// is kept.
			if (startRecord) {
				startRecord = false;
				mediaUtil.stopRecord();
				recording_image.setVisibility(View.GONE);
				if (recordDur == 0) {
					Toast.makeText(getApplicationContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
					if (mediaUtil.getPath() != null) {
						File file = new File(mediaUtil.getPath());
						file.delete();
					}
					wakeLock.release();
				} else {
					del_rec.setVisibility(View.VISIBLE);
					recordImage.setVisibility(View.VISIBLE);
					recordTime.setText(recordDur + "S");
					wakeLock.release();
				}
			}
		}
		// Always passing the event on lets the normal views still get clicks, including the button
		// itself.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 更新完成时间显示
	 */
	private void updateDisplay() {
		completeTime.setText(new StringBuilder().append(pad(mHour)).append(":").append(pad(mMinute)));
	}

	private String pad(int c) {
		// Pads to two digits: 7 gives "07" and 12 gives "12".
		return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 选择班级后
			case CLASSNAME_RESULT_CODE:
				name = data.getStringExtra("className");
				classId = data.getStringExtra("classId");
				className.setText(name);
				break;
			// 选择作业本后
			case BOOKNAME_RESULT_CODE:
				book = data.getStringExtra("bookName");
				bookId = data.getStringExtra("bookId");
				bookName.setText(book);
				break;
			// CROP is used by both camera and gallery. Gallery picks return data with a content
			// Uri; camera capture with EXTRA_OUTPUT can return null data or an Intent without a Uri,
			// so the file name saved in the "temp" preferences is used to find the photo.
			case CROP:
				if (data != null && data.getData() != null) {
					Uri uri = data.getData();
					String fileName = getAbsoluteImagePath(uri);
					File file = new File(fileName);
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 8 decodes at one eighth of the width and height, for example
					// 4000x3000 becomes 500x375. This keeps the preview bitmap small, while the
					// full file in imgFiles is what gets uploaded.
					options.inSampleSize = 8;
					Bitmap photo = BitmapFactory.decodeFile(fileName, options);
					imgFiles.add(file);
					saveImage(photo);
				} else {
					SharedPreferences sharedPreferences = getSharedPreferences("temp", Context.MODE_PRIVATE);
					String fileName = sharedPreferences.getString("tempName", "");
					File f = new File(Environment.getExternalStorageDirectory(), fileName);
					imgFiles.add(f);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 8;
					Bitmap photo = BitmapFactory.decodeFile(f.toString(), options);
					saveImage(photo);
				}
				break;

			// The photo is decoded from the returned Uri's path first. If that gives nothing, the
			// thumbnail bitmap in the "data" extra is used instead.
			case CROP_PICTURE:
				Bitmap photo = null;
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
					}
				}
				saveImage(photo);
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Resolves a gallery content Uri to a file path by reading the MediaStore DATA column of the
	 * first row. managedQuery leaves the cursor's lifecycle to the activity.
	 */
	protected String getAbsoluteImagePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * 添加图片到显示列表
	 * 
	 * @param bitmap
	 *            图片数据
	 */
	private void saveImage(Bitmap bitmap) {
		// Drops the trailing placeholder, appends the new picture and puts the placeholder back.
		// For example, [p1, placeholder] becomes [p1, new, placeholder].
		bitmapList.remove(bitmapList.size() - 1);
		bitmapList.add(bitmap);
		bitmapList.add(defaultPicture);
		updateImv();
	}

	/**
	 * 刷新图片显示
	 */
	private void updateImv() {
		// For each of the three slots: a slot is shown if bitmapList reaches it, and it gets a
		// remove icon unless it is the last entry (the placeholder). With four entries all three
		// slots show real pictures with remove icons, and the placeholder is left without a slot.
		for (int i = 0; i < imageList.size(); i++) {
			if (i < bitmapList.size()) {
				imageList.get(i).setVisibility(View.VISIBLE);
				imageList.get(i).setImageBitmap(bitmapList.get(i));
				if (i < bitmapList.size() - 1) {
					removeList.get(i).setVisibility(View.VISIBLE);
				} else {
					removeList.get(i).setVisibility(View.GONE);
				}
			} else {
				imageList.get(i).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 显示选择图片对话框
	 * 
	 * @param context
	 *            上下文
	 * @param isCrop
	 *            true时以CROP请求码返回结果
	 */
	private void showPicturePicker(Context context, final boolean isCrop) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("图片来源");
		builder.setNegativeButton("取消", null);
		builder.setItems(new String[] { "拍照", "相册" }, new DialogInterface.OnClickListener() {
			// Kept on the listener so the chosen branch can set the request code before
			// startActivityForResult.
			int REQUEST_CODE;

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// 启动系统相机
					Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					String fileName;
					if (isCrop) {
						REQUEST_CODE = CROP;
						SharedPreferences sharedPreferences = getSharedPreferences("temp", Context.MODE_PRIVATE);// 保存照片文件名
						// A millisecond timestamp gives each capture its own file name. commit()
						// writes it synchronously, so onActivityResult can read it back even when
						// the camera returns no Uri.
						fileName = new StringBuilder(String.valueOf(String.valueOf(System.currentTimeMillis()))).append(".jpg")
								.toString();
						Editor editor = sharedPreferences.edit();
						editor.putString("tempName", fileName);
						editor.commit();
					} else {
						REQUEST_CODE = TAKE_PICTURE;
						fileName = "homework.jpg"; // 原始图
					}
					Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
					// Recorded so onDestroy can remove the camera file from external storage.
					tmpFile.add(new File(Environment.getExternalStorageDirectory(), fileName).toString());
					openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(openCameraIntent, REQUEST_CODE);
					break;
				case 1:
					new Intent(Intent.ACTION_GET_CONTENT);// 图片
					if (isCrop) {
						REQUEST_CODE = CROP;
					} else {
						REQUEST_CODE = CHOOSE_PICTURE;
					}
					// The gallery is opened with ACTION_PICK on external images, and its Uri is
					// resolved in the CROP branch of onActivityResult.
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, REQUEST_CODE);
					break;
				default:
					break;
				}
			}
		});
		AlertDialog adlog = builder.create();
		adlog.show();
	}

	@Override
	public void onTimeChange(int time) {
		// Called with the elapsed recording time. When it reaches 55, a toast warns that 5 seconds
		// of recording are left.
		recordDur = time;
		if(recordDur == 55){
			Toast.makeText(getApplicationContext(), "可录制时间剩余5秒", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onError(String msg) {
		recording_image.setVisibility(View.GONE);
	}

	@Override
	public void onRecordEnd(String path) {
		recording_image.setVisibility(View.GONE);
		recordTime.setText(recordDur + "S");
	}

	@Override
	public void onVolumeChanger(int value) {
		// While outOfBtn is false, the indicator shows a level image built by MediaUtil from the
		// volume value; otherwise it shows a fixed image.
		if (!outOfBtn) {
			recording_image.setImageBitmap(mediaUtil.drawBitmap(value, getResources()));
		} else {
			recording_image.setImageResource(R.drawable.pro_back);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Deletes every camera file recorded by showPicturePicker for this screen.
		int len = tmpFile.size();
		for (int i = 0; i < len; i++) {
			File file = new File(tmpFile.get(i));
			file.delete();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mediaUtil != null) {
			try {
				mediaUtil.stopPlay();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		checkBackButton();
	}

	private void checkBackButton() {
		String temp = classId + bookId + edittext.getText().toString();
		// The screen closes straight away only when class, book and text are all empty,
		// getStartTime() is 0 and bitmapList holds just the placeholder. Otherwise the user must
		// confirm leaving unsent work.
		if (temp.equals("") && mediaUtil.getStartTime() == 0 && bitmapList.size() <= 1) {
			finish();
		} else {
			new AlertDialog.Builder(NewAssignHomeWorkActivity.this).setTitle("作业尚未提交").setMessage("作业尚未提交，确定返回吗?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {

						}
					}).show();
		}
	}
}
