/*
 * Builds and sends a class or school notice: level, title, recipients, a rich-text body, recorded
 * voice clips, image and collected-resource attachments, an optional scheduled send time, and
 * reply and SMS flags. onCreate reads the intent (isSchool, plus a draft object when type is
 * "edit"). initRichEdit and initView then build the views and, for a draft, fill every field from
 * it, and setListener wires the controls. Picker screens report back through onActivityResult,
 * which appends to attachList, returnData and imgFiles or replaces stroageClassList, the recipient
 * tree that the recipient chips mirror and onSpanDelete prunes. submitNotice validates the input,
 * builds a parameter map and a sorted signature string, and hands files and parameters to
 * BatchUpload on a background thread.
 */
package com.android.activity.newnotice.classnotice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.homeworkmanage.utils.SaveWarningDialog;
import com.android.activity.newnotice.classnotice.adapter.HorizontalListViewAdapter;
import com.android.activity.newnotice.classnotice.model.ClassObjectSeatInfo;
import com.android.activity.newnotice.classnotice.model.CollectedNoticeResourcesInfo;
import com.android.activity.newnotice.classnotice.model.GetSddsNoticeResInfo;
import com.android.activity.newnotice.classnotice.model.MyImageSpan;
import com.android.activity.newnotice.classnotice.model.ResourceInfo;
import com.android.activity.newnotice.classnotice.model.SddsInfoObject;
import com.android.activity.newnotice.classnotice.model.StorageClassInfo;
import com.android.activity.newnotice.classnotice.view.MyEnclosure;
import com.android.activity.newnotice.schoolnotice.ChooseTeacherClassActivity;
import com.android.activity.relation.ProvinceCityActivity;
import com.android.http.reply.NoticeDraftReq;
import com.android.http.reply.NoticeSubmitReq;
import com.android.util.DateTimePickDialogUtil;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.FileUtils;
import com.android.util.Tools;
import com.android.util.richedit.RichEditor;
import com.android.view.CloudEditText;
import com.android.view.Dialog;
import com.velsavo.jujianglibs.widget.HorizontalListView;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.MediaUtil;
import com.velsavo.jujianglibs.callback.RecordCallback;
import com.velsavo.jujianglibs.picture.PhotoWallActivity;
import com.velsavo.jujianglibs.util.BatchUpload;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.StringUtil;
import com.velsavo.jujianglibs.widget.MyVideoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tools.component.httpclient.DownloaderCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Implements the recorder callbacks used with MediaUtil, the clip-deletion callback of MyVideoView
 * and the chip-deletion callback of CloudEditText. showBotton, myListView, popues and mHttpConfig
 * are not declared here, so they come from ProvinceCityActivity.
 */
@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class ReleaseNoticeActivity extends ProvinceCityActivity implements
		RecordCallback, MyVideoView.OnSoundDeleteLinstener,
		CloudEditText.OnSpanDeleteListener {
	// Root view of the layout, used as the anchor for the bottom selection popups.
	private View parent;
	private EduBar eb;
	 // Full editor shown in the llEditeContent overlay. Its HTML is what submitNotice and doFinish
	 // read, so it is the source of the body text.
	 private RichEditor mEditor;
	private RelativeLayout mNoticeLevel;
	private TextView mCurrentLevel;
	private EditText mNoticeTitle;
	private CloudEditText mNoticeObject;
	private TextView mSendTime;
	private RadioButton isReply;
	private RadioButton isSMS;
	private ImageView mAddObject, mDeleteTime;
	private RelativeLayout rlSendTime;
	private RelativeLayout rlReply;
	private RelativeLayout rlSms;
	private RelativeLayout recordButton;
	private ImageView recording_image;
	private ImageButton mBackButton;
	private Button mSubmit, mDraft;
	private ScrollView mScrollView;
	private LinearLayout llEditeContent;
	// Preview of the body inside the form. Tapping it opens mEditor, and the "完成" button copies
	// mEditor's HTML back into it.
	private RichEditor etContext;
	
	// 点击（未滑动）内容区域时打开富文本编辑
	private View.OnTouchListener mWebViewTouchListener = new View.OnTouchListener() {
		// Touch-down position and whether the finger has since travelled 20 px or more, which
		// turns the gesture into a drag instead of a tap.
		float last_x = 0, last_y = 0;
		boolean isMove = false;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				last_x = event.getX();
				last_y = event.getY();
				isMove = false;
				// Stops the ScrollView from intercepting while the finger is on the preview, so
				// the gesture stays here long enough to be judged a tap or a drag.
				mScrollView.requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				float x = event.getX();
				float y = event.getY();
				// Straight-line distance from the touch-down point. For example, a down at
				// (100,100) and a move to (112,116) gives sqrt(144+256) = 20, so the gesture
				// counts as a move and the later up will not open the editor.
				if (!isMove && getDistance(x, y, last_x, last_y) >= 20) {
					isMove = true;
				}
				mScrollView.requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:
				if (!isMove) {
					showRichEdit();
				}
				isMove = false;
				// Hands interception back to the ScrollView once the finger lifts, so later scroll
				// gestures on the form work again.
				mScrollView.requestDisallowInterceptTouchEvent(false);
				break;
			default:
				break;
			}
			// Returning false leaves the editor's own touch handling in place; this listener only
			// observes the gesture.
			return false;
		}

		private double getDistance(float x1, float y1, float x2, float y2) {
			double d = (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
			return Math.sqrt(d);
		}
	};
	

	// Held only while a clip is recording. It is acquired on the record button's ACTION_DOWN and
	// released in saveSound or stopRecord.
	private PowerManager.WakeLock wakeLock;
	// Recorder for the current clip. saveSound replaces it with a new instance after a clip is
	// kept, so the next recording does not reuse the saved clip's path.
	private MediaUtil mediaUtil;

	// Local image paths decoded from the JSON that the photo picker returns.
	private List<String> imgString = new ArrayList<String>();
	// Local image files to upload with the notice. Checked for duplicates when photos are picked,
	// and pruned by matching file URL when an attachment is deleted.
	private List<File> imgFiles = new ArrayList<File>();
	private LinearLayout mLlSound;
	private MyVideoView myvideoview;
	private RelativeLayout mAttachLayout;
	private ImageView mAddPic, mAttach;
	private View mViewCover;
	// Seconds of the current recording as reported by onTimeChange. Zero means idle, and a new
	// recording only starts from zero.
	private int recordDur;
	private boolean startRecord = false;
	private List<String> tmpFile = new ArrayList<String>();
	// Labels for the level popup, the attachment action popup (index 0 delete, 1 preview) and, for
	// school notices, the recipient category popup.
	private ArrayList<String> mPopuList, mPopuAttach, mSchoolList;
	private HorizontalListView hListView;
	private HorizontalListViewAdapter mAdapter;
	// Everything shown in the horizontal attachment strip: local images and collected resources.
	// The adapter holds this same list, and its size is checked against 5 before more can be
	// added.
	private List<ResourceInfo> attachList = new ArrayList<ResourceInfo>();
	// Server-side resources whose ids are sent in resourceInfo. Local images never enter this
	// list; they are uploaded as files instead.
	private List<ResourceInfo> returnData = new ArrayList<ResourceInfo>();
	// Current time when initView ran, formatted as yyyy年MM月dd日  HH:mm and passed to the date-time
	// picker as its starting value.
	private String initEndDateTime; // 初始化开始时间
	private Boolean isSchool = false;
	// Flags sent as needReply and isSms, always the strings "0" or "1". The radio buttons are only
	// their display.
	private String replyState="0";
	private String smsState="0";
	String compressPath = "";
	String imagePaths;
	ValueCallback<Uri> mUploadMessage;
	// Recipient tree. Each entry is either a leaf recipient with no children or a group whose
	// children are seats. It is serialized into infoObject under the objectType key.
	private ArrayList<StorageClassInfo> stroageClassList = new ArrayList<StorageClassInfo>();

	// Request codes for startActivityForResult, matched in onActivityResult.
	private static final int TAKE_PICTURE = 1030; // 拍摄照片获取
	private static final int CHOOSE_PICTURE = 1040; // 从相册获取
	private static final int CROP = 1050; // 选择图片附件
	private static final int CROP_PICTURE = 1060; // 裁剪保存

	// OBJECT_RESULT returns the recipient pickers' selection; GET_NEAR returns collected resources
	// from NearbyCollectionActivity.
	private static final int OBJECT_RESULT = 1111;
	private static final int GET_NEAR = 1070;
	private ImageButton mIbAddAttach;
	private ImageButton mIbAddSound;
	private TextView mTvExtraFileCount;
	private TextView mTvSoundCount;
	private SaveWarningDialog mSaveWarningDialog;
	// Recipient category: "teacher", "stu", "dept" or "classStu" after a picker launch, or the
	// first draft recipient's type when editing. Used as the single key of infoObject.
	private String objectType;
	private String content;
	private String draftContent;
	// Id of the draft being edited, sent as infoId; null for a new notice.
	private String infoId;
	private GetSddsNoticeResInfo draftInfo;
	// Only the value "edit" makes onCreate read the draftInfo extra.
	private String type="";
	private String schedule;
	// Recipients loaded from the draft, used to build chips and the initial stroageClassList.
	private ArrayList<SddsInfoObject> editObjectInfo = new ArrayList<SddsInfoObject>();
	// Compared with objectType before a picker launch. When either this or activityType matches,
	// the current selection is passed to the picker; otherwise the picker starts empty.
	private String objectInfoType="";
	// Category reported back by the last recipient picker, in its activityType extra.
	private String activityType="";
	Uri cameraUri;
	
	// 限制发送附件的数量
	private final int ATTACH_LIMIT = 5;
	
	// The draft must be read before initView, because initView fills the form from it.
	// initRichEdit must run before initView, because initView calls setHtml on both editors.
	// setListener runs last, so filling the level from a draft does not fire the watcher that
	// forces SMS on.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.release_class_activity);
		setTheme(android.R.style.Theme_DeviceDefault_Light);
		eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		eb.setTitle(getResources().getString(R.string.release_class_notice));
		
		isSchool = getIntent().getBooleanExtra("isSchool", false);
		
		type = getIntent().getStringExtra("type");
		// A missing type extra is null, and "edit".equals(null) is false, so a new notice starts
		// with draftInfo null.
		if("edit".equals(type)){
			draftInfo = (GetSddsNoticeResInfo) getIntent().getSerializableExtra("draftInfo");
		}
		
		initRichEdit();
		
		
		
		initView();
		setListener();

	}

	// Gives both editors the same height, font, colour, padding and placeholder. The formatting
	// toolbar buttons act only on mEditor, the one that is edited.
	private void initRichEdit() {
		mEditor = (RichEditor) findViewById(R.id.editor);
		mEditor.setEditorHeight(200);
		mEditor.setEditorFontSize(15);
		mEditor.setEditorFontColor(Color.BLACK);
		mEditor.setPadding(10, 10, 10, 10);
	
		mEditor.setPlaceholder("请输入通知内容...");
		
		etContext = (RichEditor) findViewById(R.id.et_release_notie_content);
		etContext.setEditorHeight(200);
		etContext.setEditorFontSize(15);
		etContext.setEditorFontColor(Color.BLACK);
		etContext.setPadding(10, 10, 10, 10);
		etContext.setPlaceholder("请输入通知内容...");

		// Each toolbar button applies one style or alignment to the current selection in mEditor.
		findViewById(R.id.action_bold).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditor.setBold();
			}
		});
		
		findViewById(R.id.action_italic).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditor.setItalic();
			}
		});
		
		findViewById(R.id.action_underline).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditor.setUnderline();
			}
		});
		
		findViewById(R.id.action_align_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditor.setAlignLeft();
			}
		});
		
		findViewById(R.id.action_align_center).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditor.setAlignCenter();
			}
		});
		
		findViewById(R.id.action_align_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditor.setAlignRight();
			}
		});
		
	}

	// Binds the views, attaches the adapter to attachList and, when editing a draft, rebuilds all
	// state from it. It then installs the school or class recipient flow and refreshes both count
	// badges.
	private void initView() {
		mScrollView = (ScrollView) findViewById(R.id.sv_notice);
		llEditeContent = (LinearLayout) findViewById(R.id.ll_release_noite_editcontent);
		eb.mSend.setText("完成");
		eb.mSend.setTextColor(getResources().getColor(R.color.white));
		parent = findViewById(R.id.rl_releaseparentid);
		mTvExtraFileCount = (TextView) findViewById(R.id.tv_homework_img_count);
		mTvSoundCount = (TextView) findViewById(R.id.tv_homework_sound_count);
		mNoticeLevel = (RelativeLayout) findViewById(R.id.rl_notice_level);
		mCurrentLevel = (TextView) findViewById(R.id.tv_current_level);
		mNoticeTitle = (EditText) findViewById(R.id.et_notice_title);
		mNoticeObject = (CloudEditText) findViewById(R.id.et_object);
		mAddObject = (ImageView) findViewById(R.id.iv_add_object);
		mSendTime = (TextView) findViewById(R.id.tv_notice_sendtime);
		mDeleteTime = (ImageView) findViewById(R.id.iv_delete_time);
		isReply = (RadioButton) findViewById(R.id.iv_reply);
		isSMS = (RadioButton) findViewById(R.id.iv_sms);
		rlSendTime = (RelativeLayout) findViewById(R.id.rl_notice_sendtime);
		rlReply = (RelativeLayout) findViewById(R.id.rl_reply);
		rlSms = (RelativeLayout) findViewById(R.id.rl_sms);
		mViewCover = findViewById(R.id.view_cover);
		mLlSound = (LinearLayout) findViewById(R.id.ll_video);
		mIbAddAttach = (ImageButton) findViewById(R.id.ib_homework_add_img);
		mIbAddSound = (ImageButton) findViewById(R.id.ib_homework_add_sound);
		recordButton = (RelativeLayout) findViewById(R.id.el_record_button);
		recording_image = (ImageView) findViewById(R.id.recording_image);
		myvideoview = (MyVideoView) findViewById(R.id.myvideoview);
		myvideoview.setOnSoundDeleteLinstener(this);
		mAttachLayout = (RelativeLayout) findViewById(R.id.rl_attach);
		mAddPic = (ImageView) findViewById(R.id.iv_add_picture);
		mAttach = (ImageView) findViewById(R.id.iv_add_collect);
		mBackButton = (ImageButton) findViewById(R.id.header_back);
		hListView = (HorizontalListView) findViewById(R.id.horizontal_listview_img);
		
		TextView textView = (TextView) findViewById(R.id.tv_notice_object_state);
		// Sizes the recipient chips to the neighbouring label's text so they line up with it.
		mNoticeObject.setSpanTextSize(textView.getTextSize());
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		// Creates the lock used during recording; it is not acquired here.
		wakeLock = pm.newWakeLock(0x10000000 | 0x0000001a, "powerTag");
		mediaUtil = new MediaUtil(this);

		mAdapter = new HorizontalListViewAdapter(this);
		// The adapter keeps this same list instance, so later adds and removes on attachList need
		// only notifyDataSetChanged.
		mAdapter.setList(attachList);
		hListView.setAdapter(mAdapter);

		mSubmit = (Button) findViewById(R.id.btn_submit);
		mDraft = (Button) findViewById(R.id.btn_draft);
		mPopuList = new ArrayList<String>();
		mPopuList.add("普通通知");
		mPopuList.add("重要通知");
		mPopuList.add("紧急通知");
		mPopuAttach = new ArrayList<String>();
		mPopuAttach.add("删除");
		mPopuAttach.add("预览");
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy年MM月dd日  HH:mm");
		initEndDateTime = sDateFormat.format(new Date());
		
		
		if(draftInfo != null){
			// Draft level "1" shows 普通通知 and "2" shows 重要通知. Any other value, including null,
			// shows 紧急通知. submitNotice maps the labels back to "1", "2" and "3".
			String level = draftInfo.getImportant();
			if("1".equals(level)){
				mCurrentLevel.setText("普通通知");
			}else if("2".equals(level)){
				mCurrentLevel.setText("重要通知");
			}else{
				mCurrentLevel.setText("紧急通知");
			}
			
			infoId = draftInfo.getId();
			
			if(!TextUtils.isEmpty(draftInfo.getTitle())){
				mNoticeTitle.setText(draftInfo.getTitle());
			}
			// An empty draft flag keeps the default "0"; only "1" checks the radio.
			if(!TextUtils.isEmpty(draftInfo.getIsSms()))
			smsState = draftInfo.getIsSms();
			if("1".equals(smsState)){
				isSMS.setChecked(true);
			}
			
			if(!TextUtils.isEmpty(draftInfo.getNeedReply()))
			replyState = draftInfo.getNeedReply();
			if("1".equals(replyState)){
				isReply.setChecked(true);
			}
			// A draft send time is shown only if it parses as yyyy-MM-dd HH:mm and is still in the
			// future. A past or unparsable time leaves the field empty, so the notice would go out
			// with schedule "0".
			if(!TextUtils.isEmpty(draftInfo.getNoticeTime())){
				Date sendTimeDate = StringUtil.stringParseDate(draftInfo.getNoticeTime(), "yyyy-MM-dd HH:mm");
				if(sendTimeDate != null && sendTimeDate.getTime() > new Date().getTime()){
					mSendTime.setText(draftInfo.getNoticeTime());
				}
			}
			
			if(!TextUtils.isEmpty(mSendTime.getText())){
				mDeleteTime.setVisibility(View.VISIBLE);
			}
			
			draftContent = draftInfo.getContent();
			
			// Splits draft resources. mp3 and aac items become a comma-joined list of relative
			// URLs for loadSound; other types become attachments in both attachList and
			// returnData. For example, items typed mp3, pdf and aac with urls a, b and c give url
			// "a,c" and one pdf attachment.
			ArrayList<CollectedNoticeResourcesInfo> resources = draftInfo.getResources();
			String url = "";
			if(resources != null){
				for(int i = 0;i<resources.size();i++){
					ResourceInfo info = new ResourceInfo();
					info.setId(resources.get(i).getId());
					info.setOriginalName(resources.get(i).getOriginalName());
					info.setSize(resources.get(i).getSize());
					info.setStatus(resources.get(i).getStatus());
					// Attachment URLs get the server base address prefixed here. Audio URLs stay
					// relative, and loadSound adds the prefix itself.
					info.setUrl("http://www.school-notice.example/" + resources.get(i).getUrl());
					info.setType(resources.get(i).getType());
					info.setViewUrl(resources.get(i).getViewUrl());
					if(resources.get(i).getType().equals("mp3") || resources.get(i).getType().equals("aac")){
						if(url.equals("")){
							url = resources.get(i).getUrl();
						}else{
							url = url + "," + resources.get(i).getUrl();
						}
						
					}else{
						attachList.add(info);
						returnData.add(info);
					}
					
					
				}
			}
			mAdapter.notifyDataSetChanged();
			
			// loadSound starts asynchronous downloads and reports its own failures with a toast;
			// this catch only covers exceptions thrown while the downloads are being started.
			try {
				loadSound(url,myvideoview);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The first draft recipient's type becomes objectType, which keys infoObject on the
			// next submit.
			if(draftInfo.getInfoObject() != null){
				editObjectInfo.addAll(draftInfo.getInfoObject());
				if(editObjectInfo.size()>0)
				objectType = editObjectInfo.get(0).getObjectType();
			}
			if(editObjectInfo.size() != 0){
				for(int i = 0;i<editObjectInfo.size();i++){
					final SddsInfoObject object = editObjectInfo.get(i);
					final String name = object.getObjectName();
					// Queues each chip on the view's message queue, so it is added after the
					// current setup finishes. name and object are final copies because the
					// Runnable runs later.
					mNoticeObject.post(new Runnable() {
					    public void run() {
							mNoticeObject.addSpan(name, name, object);
					    }
					});
					
					// Rebuilds the tree from the flat draft list. Recipients with a belong-to id
					// are grouped under one StorageClassInfo per id, and the group is created the
					// first time that id is seen. The rest become leaves. For example, seats A and
					// B in class 7 plus teacher T give [class 7 {A, B}, T].
					if(!TextUtils.isEmpty(editObjectInfo.get(i).getObjectBelongto())){
						StorageClassInfo groupInfo = null;
						for(int j = 0;j<stroageClassList.size();j++){
							if(stroageClassList.get(j).getId().equals(editObjectInfo.get(i).getObjectBelongto())){
								groupInfo = stroageClassList.get(j);
								break;
							}
						}
						
						if(groupInfo == null){
							groupInfo = new StorageClassInfo();
							groupInfo.setId(editObjectInfo.get(i).getObjectBelongto());
							groupInfo.setName(editObjectInfo.get(i).getObjectBelongtoName());
							groupInfo.setNodeType(editObjectInfo.get(i).getObjectBelongtoType());
							List<ClassObjectSeatInfo> children = new ArrayList<ClassObjectSeatInfo>();
							groupInfo.setChildren(children);
							stroageClassList.add(groupInfo);
						}
						
						ClassObjectSeatInfo info = new ClassObjectSeatInfo();
						info.setId(editObjectInfo.get(i).getObjectId());
						info.setName(editObjectInfo.get(i).getObjectName());
						info.setBelongTo(editObjectInfo.get(i).getObjectBelongto());
						groupInfo.getChildren().add(info);
					}else{
						StorageClassInfo info = new StorageClassInfo();
						info.setId(editObjectInfo.get(i).getObjectId());
						info.setName(editObjectInfo.get(i).getObjectName());
						info.setNodeType(editObjectInfo.get(i).getObjectBelongtoType());
						List<ClassObjectSeatInfo> children = new ArrayList<ClassObjectSeatInfo>();
						info.setChildren(children);
						stroageClassList.add(info);
					}
				}
			}
			
			
			// Both editors show the draft HTML, and content keeps it until the next getHtml.
			content = draftContent;
			
			mEditor.setHtml(content);
			etContext.setHtml(content);
		}
		mSaveWarningDialog = new SaveWarningDialog(this, getResources()
				.getString(R.string.notice_save_or_del));
		// School notices choose among three recipient categories through a popup; class notices go
		// straight to the grade picker.
		if (isSchool) {
			mSchoolList = new ArrayList<String>();
			mSchoolList.add("教师");
			mSchoolList.add("学生");
			mSchoolList.add("行政部门");
			schoolChoose();
			
		} else {
			classChoose();
		}
		// Shows or hides both badges to match any clips and attachments loaded from the draft.
		showSoundCount();
		showExtraFileCount();
	}

	// Logs every key code, then dispatches normally.
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.e("dowm-Key:", event.getKeyCode() + "");

		return super.dispatchKeyEvent(event);
	}

	// Opens the editor overlay. The back button is hidden and "完成" is shown until the user closes
	// the overlay through it.
	private void showRichEdit() {
		eb.mBackButton.setVisibility(View.GONE);
		
		llEditeContent.setVisibility(View.VISIBLE);
		mEditor.focusEditor();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is forced up so the focused editor can be typed into at once.
		imm.showSoftInput(mEditor, InputMethodManager.SHOW_FORCED);
		
		
		
		
		eb.mSend.setVisibility(View.VISIBLE);
	}

	// Wires every control. The recipient add button is wired separately by schoolChoose or
	// classChoose.
	private void setListener() {
		mNoticeObject.setOnSpanDeleteListener(this);
		etContext.setOnTouchListener(mWebViewTouchListener);
		eb.mSend.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// "完成" closes the overlay, restores the back button and mirrors mEditor's HTML
				// into the preview. mEditor keeps the text that will be submitted.
				eb.mBackButton.setVisibility(View.VISIBLE);
				llEditeContent.setVisibility(View.GONE);
				eb.mSend.setVisibility(View.GONE);
				
				etContext.setHtml(mEditor.getHtml());
			}
		});
		mBackButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				doFinish();
				
			}
		});
		// Saving from the leave dialog stores a draft; cancelling discards everything by
		// finishing.
		mSaveWarningDialog
				.setButtonLisener(new SaveWarningDialog.OnSaveWarningDialogListener() {

					@Override
					public void onSave() {
						submitNotice(false);
					}

					@Override
					public void onCancel() {
						finish();
					}
				});
		mNoticeLevel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// mCurrentLevel is passed as the target for the chosen label; the watcher below
				// reacts when its text changes.
				showBotton(ReleaseNoticeActivity.this,parent,"请选择通知等级",mPopuList, mCurrentLevel, "");
			}
		});
		mCurrentLevel.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(final CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			// Picking 紧急通知 checks SMS and sets smsState to "1". Switching back to another level
			// does not uncheck it.
			@Override
			public void afterTextChanged(Editable s) {
				if(!TextUtils.isEmpty(mCurrentLevel.getText())){
					if(mCurrentLevel.getText().toString().equals("紧急通知")){
						isSMS.setChecked(true);
						smsState = "1";
					}
				}
				
			}
		});
		rlSendTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The picker starts at the time captured in initView and is also given mDeleteTime
				// along with the time field.
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						ReleaseNoticeActivity.this, initEndDateTime);
				dateTimePicKDialog.dateTimePicKDialog(mSendTime,mDeleteTime);
			}
		});
		mDeleteTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With the field empty, submitNotice sends schedule "0" and an empty noticeTime.
				mSendTime.setText("");
				mDeleteTime.setVisibility(View.GONE);
			}
		});
		// Tapping the row toggles the radio and mirrors the change into replyState, which is what
		// gets sent.
		rlReply.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isReply.isChecked()) {
					isReply.setChecked(false);
					replyState = "0";
				} else {
					isReply.setChecked(true);
					replyState = "1";
				}
			}
		});
		rlSms.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isSMS.isChecked()) {
					isSMS.setChecked(false);
					smsState = "0";
				} else {
					isSMS.setChecked(true);
					smsState = "1";
				}
			}
		});
		mSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				submitNotice(true);
			}
		});
		mDraft.setOnClickListener(new OnClickListener() {
			 @Override
			 public void onClick(View arg0) {
				 submitNotice(false);
			 }
		 });
		// The cover appears behind an open panel. Tapping it closes both the sound and attachment
		// panels and resets their icons and badge colours.
		mViewCover.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mLlSound.setVisibility(View.GONE);
				mAttachLayout.setVisibility(View.GONE);
				mViewCover.setVisibility(View.GONE);
				mTvExtraFileCount.setTextColor(getResources().getColor(
						R.color.black));
				mTvSoundCount.setTextColor(getResources().getColor(
						R.color.black));
				mIbAddAttach.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_notice_attach));
				mIbAddSound.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_notice_voice));
			}
		});
		// The sound and attachment panels are mutually exclusive: opening one closes the other.
		// The cover is shown only while a panel is open.
		mIbAddSound.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mAttachLayout.setVisibility(View.GONE);
				mIbAddAttach.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_notice_attach));
				mTvExtraFileCount.setTextColor(getResources().getColor(
						R.color.black));
				if (mLlSound.getVisibility() == View.VISIBLE) {
					mLlSound.setVisibility(View.GONE);
					mViewCover.setVisibility(View.GONE);
					mIbAddSound.setImageDrawable(getResources().getDrawable(
							R.drawable.btn_notice_voice));
					mTvSoundCount.setTextColor(getResources().getColor(
							R.color.black));
				} else {
					mLlSound.setVisibility(View.VISIBLE);
					mViewCover.setVisibility(View.VISIBLE);
					mIbAddSound.setImageDrawable(getResources().getDrawable(
							R.drawable.btn_notice_voice_selected));
					mTvSoundCount.setTextColor(getResources().getColor(
							R.color.white));
				}
			}
		});
		mIbAddAttach.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mIbAddSound.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_notice_voice));
				mTvSoundCount.setTextColor(getResources().getColor(
						R.color.black));
				mLlSound.setVisibility(View.GONE);
				if (mAttachLayout.getVisibility() == View.VISIBLE) {
					mAttachLayout.setVisibility(View.GONE);
					mViewCover.setVisibility(View.GONE);
					mIbAddAttach.setImageDrawable(getResources().getDrawable(
							R.drawable.btn_notice_attach));
					mTvExtraFileCount.setTextColor(getResources().getColor(
							R.color.black));
				} else {
					mViewCover.setVisibility(View.VISIBLE);
					mAttachLayout.setVisibility(View.VISIBLE);
					mIbAddAttach.setImageDrawable(getResources().getDrawable(
							R.drawable.btn_notice_attach_selected));
					mTvExtraFileCount.setTextColor(getResources().getColor(
							R.color.white));
				}
			}
		});

		mAddPic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Allows picking only while fewer than 5 attachments exist; the photo picker is
				// then told how many slots remain.
				if (attachList.size() < 5) {
					showPicturePicker(ReleaseNoticeActivity.this, true);
				} else {
					Tools.showToast("附件数量已达上限!", getApplicationContext());
				}
			}
		});
		mAttach.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (attachList.size() < 5) {
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(),
							NearbyCollectionActivity.class);
					// Remaining slots; for example, 3 attachments already added gives a limit of
					// 2.
					intent.putExtra("count_limit", ATTACH_LIMIT - attachList.size());
					startActivityForResult(intent, GET_NEAR);
				} else {
					Tools.showToast("附件数量已达上限!", getApplicationContext());
				}
			}
		});
		hListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int positon, long id) {
				// Shows the delete/preview popup for the tapped attachment and then installs the
				// popup list handler for that item. info is final so the handler acts on this
				// item.
				final ResourceInfo info = (ResourceInfo) mAdapter
						.getItem(positon);
				showBotton(ReleaseNoticeActivity.this, parent, info.getOriginalName(),mPopuAttach, "3");
				myListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								if (position == 0) {
									// Delete removes the item from the strip and removes any local
									// file whose file URL equals the item's URL. It then removes
									// the item from returnData, along with other returnData
									// entries that share its infoId.
									attachList.remove(info);
									for (Iterator<File> it = imgFiles
											.iterator(); it.hasNext();) {
										File file = it.next();
										try {
											if (file.toURL().toString()
													.equals(info.getUrl())) {
												it.remove();
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

									showExtraFileCount();
									mAdapter.notifyDataSetChanged();
									returnData.remove(info);
									if(!TextUtils.isEmpty(info.getInfoId())){
										for(int i = 0 ;i<returnData.size();i++){
											if(info.getInfoId().equals(returnData.get(i).getInfoId())){
												returnData.remove(i);
											}
										}
									}
									popues.dismiss();
								} else {
									// Preview adds the base address to relative URLs. Local images
									// open directly in an image viewer, remote images are
									// downloaded first by enlargePicture, and other files go to
									// ACTION_VIEW on their URL.
									String fullUrl = info.getUrl().startsWith("http") || info.getUrl().startsWith("file:") ? info.getUrl() : "http://www.school-notice.example/" + info.getUrl();
									if(MyEnclosure.checkPic(fullUrl)){
										if(fullUrl.startsWith("file:")){
											Intent intent = new Intent(Intent.ACTION_VIEW);
											intent.setDataAndType(Uri.parse(fullUrl), "image/*");
											startActivity(intent);
										}else{
											enlargePicture(fullUrl);
										}
									}else{
										Intent intent = new Intent();        
									    intent.setAction(android.content.Intent.ACTION_VIEW);    
									    Uri content_url = Uri.parse(fullUrl);   
									    intent.setData(content_url);  
									    ReleaseNoticeActivity.this.startActivity(intent);
									}
								}
							}
						});
			}
		});
		// Hold-to-talk: pressing starts a clip and lifting saves it.
		recordButton.setOnTouchListener(new RecordTouchListener());
	}

	// Ends the active recording. A clip under 2 seconds is deleted with a toast; for example,
	// recordDur 1 discards it. A longer clip is added to myvideoview with its duration, and the
	// recorder is replaced so the saved file is not overwritten.
	private void saveSound() {
		if (startRecord) {
			startRecord = false;
			mediaUtil.stopRecord();
			recording_image.setVisibility(View.GONE);
			if (recordDur < 2) {
				Toast.makeText(getApplicationContext(),"录音时间太短", Toast.LENGTH_SHORT).show();
				if (mediaUtil.getPath() != null) {
					File file = new File(mediaUtil.getPath());
					file.delete();
				}
				wakeLock.release();
			} else {
				String path = mediaUtil.getPath();
				mediaUtil = new MediaUtil(this);
				myvideoview.setPath(path, recordDur);
				
				showSoundCount();
				if (myvideoview.getVisibility() == View.GONE
						&& !TextUtils.isEmpty(path)) {
					myvideoview.setVisibility(View.VISIBLE);
				}
				if (wakeLock.isHeld()) {
					wakeLock.release();
				}
			}
			// Resets recordDur to 0, which ACTION_DOWN needs before it can start another clip.
			hideRecordLayout();
		}
	}

	private void hideRecordLayout() {
		recording_image.setVisibility(View.GONE);
		recordDur = 0;
	}

	// Called with the elapsed seconds. At 55 it warns that 5 seconds remain, and at 60 or more it
	// saves the clip automatically, which caps a clip at 60 seconds.
	@Override
	public void onTimeChange(int time) {
		recordDur = time;
		if (recordDur == 55) {
			Toast.makeText(getApplicationContext(),	"可录制时间剩余5秒", Toast.LENGTH_SHORT).show();
		} else if (recordDur >= 60) {
			saveSound();
		}
	}

	// Recorder errors and a recorder-reported end only reset the indicator and the duration
	// counter.
	@Override
	public void onError(String msg) {
		hideRecordLayout();
	}

	@Override
	public void onRecordEnd(String path) {
		hideRecordLayout();
	}

	@Override
	public void onVolumeChanger(int value) {
		recording_image
				.setImageBitmap(mediaUtil.drawBitmap(value, getResources()));
	}

	// ACTION_DOWN starts recording only if myvideoview is under its clip limit and recordDur is 0;
	// otherwise it just clears recordDur. ACTION_UP keeps the clip through saveSound, and
	// ACTION_CANCEL discards it. Returning true keeps the rest of the gesture coming here.
	class RecordTouchListener implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Any touch stops playback, so playing and recording never overlap.
			myvideoview.stopPlay();
			if (event.getAction() == MotionEvent.ACTION_UP) {
				saveSound();
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				if (startRecord) {
					stopRecord();
					hideRecordLayout();
				}
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (myvideoview.isReachLimit()) {
					Toast.makeText(getApplicationContext(),
							"语音数量已达上限", Toast.LENGTH_SHORT)
							.show();
				} else if (recordDur == 0) {
					startRecord = true;
					// If the recorder fails to start, the flags and indicator are reset so the
					// next press can try again.
					try {
						mediaUtil.start(ReleaseNoticeActivity.this);
						recording_image.setVisibility(View.VISIBLE);
						wakeLock.acquire();
					} catch (Exception e) {
						e.printStackTrace();
						recordDur = 0;
						startRecord = false;
						recording_image.setVisibility(View.GONE);
					}
				} else {
					recordDur = 0;
				}
			}
			return true;
		}
	}

	// A recording still in progress is discarded, with its file deleted, rather than saved when
	// the screen pauses.
	@Override
	public void onPause() {
		super.onPause();
		myvideoview.stopPlay();
		if (mediaUtil != null) {
			try {
				mediaUtil.stopPlay();
				if (startRecord) {
					stopRecord();
					hideRecordLayout();
				} else {
					mediaUtil.stopRecord();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Discards the active recording: stops the recorder, deletes its file and releases the wake
	// lock.
	private void stopRecord() {
		startRecord = false;
		mediaUtil.stopRecord();
		recording_image.setVisibility(View.GONE);
		if (mediaUtil.getPath() != null) {
			File file = new File(mediaUtil.getPath());
			file.delete();
		}
		wakeLock.release();
	}

	// isCrop selects the request code that onActivityResult handles (CROP when true). The picker
	// gets the remaining attachment slots as select_limit.
	private void showPicturePicker(Context context, final boolean isCrop) {
		final int REQUEST_CODE;
		if (isCrop) {
			REQUEST_CODE = CROP;
		} else {
			REQUEST_CODE = CHOOSE_PICTURE;
		}
		
		Intent intent=new Intent();
		intent.putExtra("select_limit", ATTACH_LIMIT-attachList.size());
		intent.setClass(ReleaseNoticeActivity.this, PhotoWallActivity.class);
		startActivityForResult(intent, REQUEST_CODE);
	}

	// Each category opens its picker with a type extra and records it in objectType. The current
	// selection is passed back only when the category matches objectInfoType or the last picker's
	// activityType, so switching category starts from an empty list.
	private void schoolChoose() {
		mAddObject.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showBotton(ReleaseNoticeActivity.this,parent,"请选择通知对象", mSchoolList, "1");
				myListView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (position == 0) {
							Intent intent = new Intent();
							intent.setClass(getApplicationContext(),
									ChooseTeacherClassActivity.class);
							intent.putExtra("type", "teacher");
							objectType = "teacher";
							if(objectInfoType.equals(objectType)){
								intent.putExtra("objectInfo", stroageClassList);
							}else if(objectType.equals(activityType)){
								intent.putExtra("objectInfo", stroageClassList);
							}else{
								intent.putExtra("objectInfo", new ArrayList<StorageClassInfo>());
							}
							
							startActivityForResult(intent, OBJECT_RESULT);
							popues.dismiss();
						} else if(position == 1){
							Intent intent = new Intent();
							intent.setClass(getApplicationContext(),
									ChooseGradeActivity.class);
							intent.putExtra("type", "stu");
							objectType = "stu";
							if(objectInfoType.equals(objectType)){
								intent.putExtra("objectInfo", stroageClassList);
							}else if(objectType.equals(activityType)){
								intent.putExtra("objectInfo", stroageClassList);
							}else{
								intent.putExtra("objectInfo", new ArrayList<StorageClassInfo>());
							}
							startActivityForResult(intent, OBJECT_RESULT);
							popues.dismiss();
						}else{
							Intent intent = new Intent();
							intent.setClass(getApplicationContext(),
									ChooseTeacherClassActivity.class);
							intent.putExtra("type", "dept");
							objectType = "dept";
							if(objectInfoType.equals(objectType)){
								intent.putExtra("objectInfo", stroageClassList);
							}else if(objectType.equals(activityType)){
								intent.putExtra("objectInfo", stroageClassList);
							}else{
								intent.putExtra("objectInfo", new ArrayList<StorageClassInfo>());
							}
							startActivityForResult(intent, OBJECT_RESULT);
							popues.dismiss();
						}
					}
				});
			}
		});
	}

	// Class notices always use the "classStu" category and open the grade picker directly, with
	// the same rule for reusing the current selection.
	private void classChoose() {
		mAddObject.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(ReleaseNoticeActivity.this,ChooseGradeActivity.class);
				intent.putExtra("type", "classStu");
				objectType = "classStu";
				if(objectInfoType.equals(objectType)){
					intent.putExtra("objectInfo", stroageClassList);
				}else if(objectType.equals(activityType)){
					intent.putExtra("objectInfo", stroageClassList);
				}else{
					intent.putExtra("objectInfo", new ArrayList<StorageClassInfo>());
				}
				startActivityForResult(intent, OBJECT_RESULT);
			}
		});
	}

	// Only RESULT_OK results are handled. Each request code either appends attachments or replaces
	// the recipient selection, and super is called for every code.
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if(requestCode == GET_NEAR){
				// Reopens the attachment panel so the newly collected items are visible.
				mViewCover.setVisibility(View.VISIBLE);
				mAttachLayout.setVisibility(View.VISIBLE);
				mIbAddAttach.setImageDrawable(getResources().getDrawable(R.drawable.btn_notice_attach_selected));
				mTvExtraFileCount.setTextColor(getResources().getColor(R.color.white));
				List<ResourceInfo> mData = (List<ResourceInfo>) data.getSerializableExtra("list");
				// De-duplicates collected resources by infoId against returnData. mData is walked
				// backwards so removing an item does not shift unvisited indices. For example,
				// returnData infoIds {x} and returned {x, y} leave only y, and that filtered list
				// is also what goes into attachList.
				if(returnData.size() == 0){
					returnData.addAll(mData);
				}else{
					if(mData != null){
						for(int i = mData.size() - 1;i>=0;i--){
							boolean exists = false;
							for(int j = 0;j<returnData.size();j++){
								if(returnData.get(j).getInfoId() != null && returnData.get(j).getInfoId().equals(mData.get(i).getInfoId())){
									exists = true;
									break;
								}
							}
							if(exists){
								mData.remove(i);
							}
						}
						returnData.addAll(mData);
					}
				}
				
				attachList.addAll(mData);
				showExtraFileCount();
				mAdapter.notifyDataSetChanged();
			}
			// The picker returns a JSON array of file paths. A file already in imgFiles is
			// skipped, because File equality compares paths. Each new file becomes an attachment
			// with a formatted size, an extension-based type, its name and a file: URL.
			if (requestCode == CROP) {
				if (data != null) {
					String stringObj = data.getStringExtra("StringObj");
					 Gson gson = new Gson();  
					 imgString = gson.fromJson(stringObj, new TypeToken<List<String>>(){}.getType());
					 for(int i = 0;i<imgString.size();i++){
						 File file = new File(imgString.get(i));
						 BitmapFactory.Options options = new BitmapFactory.Options();  
				            options.inSampleSize = 8;   
				        BitmapFactory.decodeFile(imgString.get(i),options);
						if(!imgFiles.contains(file)){
							imgFiles.add(file);
							ResourceInfo info = new ResourceInfo();
							info.setSize(FileUtils.FormetFileSize(file.length()));
							String url = null;
							try {
								url = file.toURL().toString();
							} catch (MalformedURLException e) {
								e.printStackTrace();
							}
							String type = MimeTypeMap.getFileExtensionFromUrl(url);
							info.setType(type);
							info.setOriginalName(file.getName());
							info.setUrl(url);
							attachList.add(info);
						}
					 }
					 mAdapter.notifyDataSetChanged();
				} else {
					// With no result data, this reads the temp file name saved in the "temp"
					// preferences, decodes that image from external storage at 1/8 scale and
					// rotates it by its recorded degree.
					SharedPreferences sp = getSharedPreferences("temp", Context.MODE_WORLD_WRITEABLE);
					String fileName = sp.getString("tempName", "");
					File f = new File(Environment.getExternalStorageDirectory(), fileName);
					int degree = Tools.readPictureDegree(f.toString());
					BitmapFactory.Options options = new BitmapFactory.Options();  
			           options.inSampleSize = 8;   
					Bitmap photo = BitmapFactory.decodeFile(f.toString(), options);
					Tools.rotaingImageView(degree, photo);

				}
				showExtraFileCount();
			} else if (requestCode == CROP_PICTURE) {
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

			} else if (requestCode == OBJECT_RESULT) {
				// The picker returns the whole selection, so the tree and chips are replaced
				// rather than merged.
				stroageClassList.clear();
				mNoticeObject.removeAllText();
				activityType = data.getStringExtra("activityType");
				stroageClassList = (ArrayList<StorageClassInfo>) data.getSerializableExtra("classList");
				// doInBackground does nothing, so addSpan runs on the UI thread in onPostExecute,
				// after this callback has returned.
				new addSpanTask().execute();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// isRelease true publishes after full validation. false saves a draft and needs only one
	// non-empty field. Both build the same parameter map and signature and differ only in request
	// class and endpoint.
	private void submitNotice(boolean isRelease) {
		content = mEditor.getHtml();
		String stringWithOutHtml = Tools.htmlToStr(content);
		
		// imgs is the same list object as imgFiles.
		List<File> imgs = imgFiles;
		List<File> sounds = new ArrayList<File>();
		// Every clip held by myvideoview is uploaded, including clips downloaded from the draft
		// into the cache.
		for (Map.Entry<String, String> item : myvideoview.getPaths().entrySet()) {
			File sound = new File(item.getValue());
			sounds.add(sound);
		}
		// Only server-side resources contribute ids; local images travel as files.
		List<String> ids = new ArrayList<String>();
		for(int i = 0;i<returnData.size();i++){
			ids.add(returnData.get(i).getId());
		}
		
		if(isRelease){
			if(TextUtils.isEmpty(mCurrentLevel.getText())){
				Tools.showToast("请选择通知级别",getApplicationContext());
				return;
			}
			if(TextUtils.isEmpty(mNoticeTitle.getText())){
				Tools.showToast("请输入标题",getApplicationContext());
				return;
			}
			// A 30-character title passes and a 31-character title is rejected.
			if(!TextUtils.isEmpty(mNoticeTitle.getText())){
				if(mNoticeTitle.getText().toString().length() > 30){
					Tools.showToast("请输入30个字以下标题",getApplicationContext());
					return;
				}
			}
			if (mNoticeObject.getAllReturnStringList().size() == 0) {
				Tools.showToast("请选择通知对象", getApplicationContext());
				return;
			}
			
			// The time is parsed as yyyy-MM-dd HH:mm. An unparsable value skips the past-time
			// check.
			if(!TextUtils.isEmpty(mSendTime.getText())){
				Date sendTimeDate = StringUtil.stringParseDate(mSendTime.getText().toString(), "yyyy-MM-dd HH:mm");
				if(sendTimeDate != null){
					if(sendTimeDate.getTime() < new Date().getTime()){
						Tools.showToast("发送时间不能小于当前时间", getApplicationContext());
						return;
					}
				}
			}

			// Publishing needs at least one voice clip, resource, image or non-empty plain text.
			// Body HTML that reduces to empty text counts as no content.
			if (sounds.size() == 0 && ids.size() == 0 && imgs.size() == 0
					&& TextUtils.isEmpty(stringWithOutHtml)) {
				Tools.showToast("请最少输入内容或语音或附件", getApplicationContext());
				return;
			}
			
		}else{
			// A draft is refused only when title, recipients, clips, resources, images and
			// plain-text body are all empty.
			if(TextUtils.isEmpty(mNoticeTitle.getText()) && TextUtils.isEmpty(mNoticeObject.getText()) && mNoticeObject.getAllReturnStringList().size() == 0 && sounds.size() == 0
					&& ids.size() == 0 && imgs.size() == 0 && TextUtils.isEmpty(stringWithOutHtml)){
				Tools.showToast("请最少输入标题或者内容或推送对象",
						getApplicationContext());
				return;
			}
			
		}
		
		final Dialog ad = new Dialog(this, "正在提交，请稍后...");
		ad.show();
		// The dialog cannot be cancelled; only the upload callback dismisses it.
		ad.setCancelable(false);
		HashMap<String, String> oHashMap = new HashMap<String, String>();

		if(isSchool){
			oHashMap.put("type", "school");
		}else{
			oHashMap.put("type", "class");
		}
		
		// Inverse of the draft mapping; with no recognised label the level sent is an empty
		// string.
		String level = "";
		if("普通通知".equals(mCurrentLevel.getText().toString())){
			level = "1";
		}else if("重要通知".equals(mCurrentLevel.getText().toString())){
			level = "2";
		}else if("紧急通知".equals(mCurrentLevel.getText().toString())){
			level = "3";
		}
		oHashMap.put("important", level);
		oHashMap.put("infoId", infoId);
		oHashMap.put("title", mNoticeTitle.getText().toString());
		oHashMap.put("content", content);
		oHashMap.put("needReply", replyState);
		oHashMap.put("isSms", smsState);
		
		// A time is treated as scheduled only if its text contains "-". Text in yyyy-MM-dd HH:mm
		// form gives schedule "1" and that text as noticeTime; an empty field gives "0" and "".
		String sendTime = "";
		if(mSendTime.getText().toString().contains("-")){
			sendTime = mSendTime.getText().toString();
			schedule = "1";
		}else{
			schedule = "0";
		}
		oHashMap.put("schedule", schedule);
		oHashMap.put("noticeTime", sendTime);
		
		// infoObject is a JSON object with a single key, objectType, mapped to the recipient tree,
		// e.g. {"teacher":[...]}.
		HashMap<String,ArrayList<StorageClassInfo>> objMap = new HashMap<String, ArrayList<StorageClassInfo>>();
		objMap.put(objectType, stroageClassList);
		Gson gson = new Gson();  
		String infoObject = gson.toJson(objMap);
		oHashMap.put("infoObject",infoObject);
		
		HashMap<String,List<String>>  resourceMap = new HashMap<String, List<String>>();
		resourceMap.put("resourceIds", ids);
		String resourceInfo = gson.toJson(resourceMap);
		oHashMap.put("resourceInfo", resourceInfo);

		// 签名：参数名+值排序后依次拼接
		Set<String> set = new TreeSet<String>(); 
		set.add("important"+level);
		set.add("infoId"+infoId);
		set.add("title"+mNoticeTitle.getText().toString());
		set.add("needReply"+replyState);
		set.add("isSms"+smsState);
		set.add("noticeTime" + sendTime);
		set.add("infoObject"+infoObject);
		set.add("resourceInfo"+resourceInfo);
		set.add("content"+content);
		set.add("schedule"+schedule);
		String sign = "";
		for (Iterator<String> it = set.iterator(); it.hasNext();) {
			sign = sign + it.next();
		}
		if(isRelease){
			NoticeSubmitReq req = new NoticeSubmitReq();
			req.setToken(Common.getToken());
			req.setSign(sign);
			// The header is the request's toString with everything up to the first "[" and the
			// final character cut off; for example "Req[a=b]" gives "a=b".
			String header = req.toString();
			String head = header.substring(header.indexOf("[") + 1, header.length() - 1);
			// The upload runs on a new thread. Its callback switches to the UI thread to toast the
			// message and close the dialog, and on success sets result code 4692 and finishes.
			BatchUpload bu = new BatchUpload(null, imgs, sounds, true, this, "http://www.school-notice.example/portal/app/info/saveOrUpdateNotice", new BatchUpload.UploadCallback() {
				
				@Override
				public void onFinish(final boolean isSiccess, final String msg) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Tools.showToast(msg, getApplicationContext());
							ad.dismiss();
							if(isSiccess){
								Intent intent = new Intent(ReleaseNoticeActivity.this, DraftInfomationActivity.class);
								setResult(4692, intent);
								finish();
							}
						}
					});
				}
			}, oHashMap,head);
			new Thread(bu).start();
		}else{
			NoticeDraftReq req = new NoticeDraftReq();
			req.setToken(Common.getToken());
			req.setSign(sign);
			String header = req.toString();
			String head = header.substring(header.indexOf("[") + 1, header.length() - 1);
			BatchUpload bu = new BatchUpload(null, imgs, sounds, true, this, "http://www.school-notice.example/portal/app/info/saveOrUpdateDraft", new BatchUpload.UploadCallback() {
				
				@Override
				public void onFinish(final boolean isSiccess, final String msg) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Tools.showToast(msg, getApplicationContext());
							ad.dismiss();
							if(isSiccess){
								Intent intent = new Intent(ReleaseNoticeActivity.this, DraftInfomationActivity.class);
								setResult(4692, intent);
								finish();
							}
						}
					});
				}
			}, oHashMap,head);
			new Thread(bu).start();
		}
	}

	// Loads comma-separated clip URLs, adding the base address to entries without an http prefix,
	// and downloads each through CacheUtil. Each success adds the cached file to view with
	// getDur's result divided by 1000 and refreshes the badge. An empty string loads nothing, and
	// a trailing comma adds no empty entry because String.split drops trailing empty strings.
	private synchronized void loadSound(final String soundPaths,final MyVideoView view){
		if (soundPaths != null) {
			String stringSounds = null;
			if (soundPaths.length() > 0) {
				if (soundPaths.substring(soundPaths.length() - 1,
						soundPaths.length()).equals(",")) {
					stringSounds = soundPaths
							.substring(0, soundPaths.length());
				} else {
					stringSounds = soundPaths;
				}
			}
			String[] sounds = null;
			if (stringSounds != null) {
				sounds = stringSounds.split(",");
			}
			if (sounds != null) {
				for (int j = 0; j < sounds.length; j++) {
					String url;
					if (sounds[j].startsWith("http")) {
						url = sounds[j];
					} else {
						url = "http://www.school-notice.example/" + sounds[j];
					}

					CacheUtil chacheUtil = new CacheUtil();
					chacheUtil.getPath(mHttpConfig, this, url,
							new DownloaderCallback() {
								@Override
								public void isSuccess(boolean isSuccess,String msg) {
									if (isSuccess) {
										view.setPath(msg, view.getMediaUtil().getDur(ReleaseNoticeActivity.this, msg) / 1000);
										showSoundCount();
										if (view.getVisibility() != View.VISIBLE
												&& !TextUtils.isEmpty(msg)) {
											view.setVisibility(View.VISIBLE);
										}
									} else {
										Tools.showToast("加载音频失败...", ReleaseNoticeActivity.this);
									}
								}
							});
				}
			}
		}
	}
	
	// Downloads a remote image into the cache, then opens the local file in an image viewer; a
	// failed download only shows a toast.
	private void enlargePicture(String url){
		CacheUtil util = new CacheUtil();
		util.getPath(mHttpConfig, this, url, new DownloaderCallback() {
			
			@Override
			public void isSuccess(boolean isSuccess, String msg) {
				if(isSuccess){
					System.out.println(msg);
					Intent intent = new Intent("android.intent.action.VIEW");
		            intent.setDataAndType(Uri.parse("file://" + msg), "image/*");
		            startActivity(intent);
				}else{
					Tools.showToast("图片下载失败！", ReleaseNoticeActivity.this);
				}
			}
		});
	}
	
	// A childless entry becomes one chip with its name as text and value, tagged with the
	// StorageClassInfo. A group gets no chip of its own: each child becomes a chip with an empty
	// value, tagged with its ClassObjectSeatInfo. onSpanDelete matches on these tags.
	private void addSpan(){
		for(int i = 0;i<stroageClassList.size();i++){
			if(stroageClassList.get(i).getChildren() == null || stroageClassList.get(i).getChildren().size() == 0){
				mNoticeObject.addSpan(stroageClassList.get(i).getName(),stroageClassList.get(i).getName(), stroageClassList.get(i));
			}else{
				for(int j = 0; j<stroageClassList.get(i).getChildren().size();j++){
					mNoticeObject.addSpan(stroageClassList.get(i).getChildren().get(j).getName(), "", stroageClassList.get(i).getChildren().get(j));
				}
			}
		}
	}
	
	// Used only to defer addSpan to onPostExecute on the UI thread; the background step returns at
	// once.
	private class addSpanTask extends AsyncTask<String, Void, String> {
		
		@Override
		protected String doInBackground(String... params) {
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			addSpan();
		}
	}

	// Keeps the tree in step with deleted chips. A null tag stops the rest of the batch. A leaf is
	// matched by id among childless entries only. A seat is matched by id across groups, and its
	// group is removed when its last child goes; for example, deleting A from class 7 {A} removes
	// both A and class 7.
	@Override
	public void onSpanDelete(List<MyImageSpan> deleteItem) {
		for (MyImageSpan item : deleteItem) {
			Object object = item.getTag();
			if(object == null){
				break;
			}
			StorageClassInfo deleteInfo = null;
			ClassObjectSeatInfo deleteSeatInfo = null;
			if(object instanceof StorageClassInfo){
				deleteInfo = (StorageClassInfo) object;
			}else if(object instanceof ClassObjectSeatInfo){
				deleteSeatInfo = (ClassObjectSeatInfo) object;
			}
			
			if(deleteInfo == null && deleteSeatInfo == null){
				continue;
			}
			for (Iterator<StorageClassInfo> it = stroageClassList.iterator(); it.hasNext();) {
				StorageClassInfo info = (StorageClassInfo) it.next();
				if(info != null){
					if(deleteInfo != null){
						if(info.getChildren() == null || info.getChildren().size() == 0){
							if(info.getId().equals(deleteInfo.getId())){
								it.remove();
								break;
							}
						}
					}else if(deleteSeatInfo != null){
						boolean isExits = false;
						for(Iterator<ClassObjectSeatInfo> itChild = info.getChildren().iterator(); itChild.hasNext();){
							ClassObjectSeatInfo objectSeatInfo = itChild.next();
							if(objectSeatInfo != null){
								if(deleteSeatInfo.getId().equals(objectSeatInfo.getId())){
									itChild.remove();
									if(info.getChildren().size() == 0){
										it.remove();
									}
									isExits = true;
									break;
								}
							}
						}
						if(isExits){
							break;
						}
					}
				}
			}
		}

	}

	// Back routes to doFinish. Returning false for every key means the default back handling does
	// not run here.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			doFinish();
		}
		return false;
	}
	
	// If the editor overlay is open, back closes it as "完成" would. Otherwise the screen closes at
	// once when recipients, attachments, title and plain-text body are all empty, and the
	// save-or-discard dialog appears when any of them is filled.
	private void doFinish(){
		
		if(llEditeContent.getVisibility() == View.VISIBLE){
			eb.mSend.performClick();
		}else{
			content = mEditor.getHtml();
			String stringWithOutHtml = Tools.htmlToStr(content);
			myvideoview.stopPlay();
			if (mNoticeObject.getAllReturnStringList().size() == 0 && attachList.size() == 0
					&& TextUtils.isEmpty(mNoticeTitle.getText()) && TextUtils.isEmpty(stringWithOutHtml)) {
				finish();
			} else {
				mSaveWarningDialog.show();
			}
		}
	}

	// Refreshes the voice badge after a clip is removed.
	@Override
	public void onSoundDelete() {
		showSoundCount();
		
	}
	// The badge shows the number of clips held by myvideoview and is hidden at zero.
	private void showSoundCount() {
		if (myvideoview.getPaths().size() != 0) {
			mTvSoundCount.setVisibility(View.VISIBLE);
			mTvSoundCount.setText(String.valueOf(myvideoview.getPaths().size()));
		} else {
			mTvSoundCount.setVisibility(View.GONE);
		}
	}

	// The badge shows the attachment strip's item count and is hidden at zero.
	private void showExtraFileCount() {
		if (attachList.size() != 0) {
			mTvExtraFileCount.setVisibility(View.VISIBLE);
			mTvExtraFileCount.setText(String.valueOf(attachList.size()));
		} else {
			mTvExtraFileCount.setVisibility(View.GONE);
		}
	}
	
}
