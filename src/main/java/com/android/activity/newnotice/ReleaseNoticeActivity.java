/*
 * Composes a class or school notice in a rich-text editor and either publishes it or saves it as a
 * draft through the server. onCreate reads the launch extras, prepares both editors and builds the
 * form. For a draft being edited, it refills every field, rebuilds the recipient tree and
 * downloads the draft's images, sounds and attachments behind a progress dialog. Recipients picked
 * on chooser screens come back through onActivityResult into stroageClassList, which addObject
 * shows as tags and onDelete prunes. submitNotice validates the form, serializes recipients and
 * attachments with Gson and sends a publish or draft request. Back navigation goes through
 * doFinish, which offers to save unsaved input.
 */
package com.android.activity.newnotice;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.mine.MineDocumentActivity;
import com.android.activity.newnotice.classnotice.ChooseGradeActivity;
import com.android.activity.newnotice.classnotice.DraftInfomationActivity;
import com.android.activity.newnotice.classnotice.model.ClassObjectSeatInfo;
import com.android.activity.newnotice.classnotice.model.CollectedNoticeResourcesInfo;
import com.android.activity.newnotice.classnotice.model.GetSddsNoticeResInfo;
import com.android.activity.newnotice.classnotice.model.SddsInfoObject;
import com.android.activity.newnotice.classnotice.model.StorageClassInfo;
import com.android.activity.newnotice.schoolnotice.ChooseTeacherClassActivity;
import com.android.activity.relation.ProvinceCityActivity;
import com.android.http.reply.NoticeDraftReq;
import com.android.http.reply.NoticeSubmitReq;
import com.android.util.DateTimePickDialogUtil;
import com.android.util.Tools;
import com.android.util.richedit.RichEditor;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.util.SaveWarningDialog;
import com.velsavo.jujianglibs.util.StringUtil;
import com.velsavo.jujianglibs.widget.TagGroup;
import com.velsavo.jujianglibs.widget.imagesoundpick.AttachmentAdapter;
import com.velsavo.jujianglibs.widget.imagesoundpick.ImageSoundPick;
import com.google.gson.Gson;
import com.tools.component.httpclient.DownloaderCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Uses showBotton, myListView, popues and mHttpConfig without declaring them. It acts as the tag
 * group's change listener, so a deleted tag also leaves the recipient list.
 */
@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class ReleaseNoticeActivity extends ProvinceCityActivity implements
                TagGroup.OnTagChangeListener {
    // Set from the isSchool extra. True offers teacher, student and department recipients and
    // sends type school. False opens the class-student chooser directly and sends type class.
    private boolean isSchool=false;
    // 点击班级选择，返回标记
    private static final int OBJECT_RESULT = 1111;
    // HTML body last read from mEditor. It is set from the draft on load and read again on each
    // submit or back press.
    private String content;
    // Reply and SMS flags are kept as "0"/"1" strings because they are sent as they stand as
    // needReply and isSms. The row click handlers keep them in step with the two radio buttons.
    private String replyState = "0";
    private String smsState = "0";
    // Set to "1" by submitNotice only when the send-time text contains a dash, otherwise "0".
    private String schedule;
    // True while the full editor panel is open. The header's send button then closes the panel
    // instead of submitting.
    private boolean isRichEditModel;
    private LinearLayout llEditeContent;
    private RelativeLayout rlReply, rlSms, rlSendTime;
    private TextView mCurrentLevel, mSendTime;
    // 开关按钮
    private RadioButton isReply, isSMS;
    private ImageButton mBackButton;
    private EditText mNoticeTitle;
    private TagGroup mNoticeObject;
    // 存放从草稿列表传过来的
    private ArrayList<StorageClassInfo> stroageClassList = new ArrayList<StorageClassInfo>();
    // Flat recipient rows of a draft, read once in initDraftData and grouped into
    // stroageClassList.
    private ArrayList<SddsInfoObject> editObjectInfo = new ArrayList<SddsInfoObject>();

    private RelativeLayout mNoticeLevel;
    // Notice levels in the order of the server codes 1, 2 and 3 that submitNotice maps them to.
    private ArrayList<String> mPopuList;
    private ArrayList<String> mSchoolList;

    private ImageView mAddObject, mDeleteTime;
    // Only the value "edit" has an effect: it makes onCreate read draftInfo.
    private String type = "";
    // objectInfoType holds the recipient kind of the loaded draft, and activityType holds the kind
    // reported by the last chooser. The existing selection is handed to a chooser only when its
    // kind matches one of them.
    private String objectInfoType = "";
    private String activityType = "";
    // 控制时间
    private String initEndDateTime;

    // Non-null only when editing. initDraftData checks for it before refilling the form.
    private GetSddsNoticeResInfo draftInfo;
    // Draft id, null for a new notice, sent in both the publish and the draft request.
    private String infoId;
    // objectType is the recipient kind last chosen, or taken from the draft. It becomes the single
    // key of the infoObject JSON.
    private String draftContent,objectType;
    private ImageSoundPick mImageSoundPick;

    // Anchor view for the pop-up lists shown by showBotton.
    private View parent;
    private ScrollView mScrollView;
    private EduBar mEduBar;
    private SaveWarningDialog mSaveWarningDialog;
    private ProgressDialog mProgressDialog;
    // etContext is the preview inside the scrolling form, and mEditor is the editor in the panel
    // opened by a tap. Formatting buttons act on mEditor, and its HTML is copied into etContext
    // when the panel closes.
    private RichEditor etContext;
    private RichEditor mEditor;
    
    // mTotalCount is the number of draft resources to fetch. The three counters rise as downloads
    // report back, and checkLoadProgress closes the dialog when their sum reaches it.
    private int mTotalCount = 0;
    private int mImageLoadCount = 0;
    private int mSoundLoadCount = 0;
    private int mAttachLoadCount = 0;
    // Attachments that downloaded, handed to the picker in one batch after the last attachment
    // callback and then set to null.
    private List<FileInfo> attachCaches = new ArrayList<FileInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. draftInfo is read before initView because initDraftData uses it.
        // setListener runs last so the level watcher does not fire while the draft level is filled
        // in, which leaves the draft's SMS flag as saved.
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the layout is inflated with it.
        this.setTheme(android.R.style.Theme_DeviceDefault_Light);
        setContentView(R.layout.release_class_activity);
        isSchool=getIntent().getBooleanExtra("isSchool", false);
        type = getIntent().getStringExtra("type");
        if ("edit".equals(type)) {
            draftInfo = (GetSddsNoticeResInfo) getIntent()
                    .getSerializableExtra("draftInfo");
        }
        initRichEdit();
        initView();
        setListener();
    }
    
    // Both editors get the same height, font size, colour, padding and placeholder. The six
    // formatting buttons below all call methods on mEditor only, never on the preview.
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

    // Binds the form views, sets up the attachment picker, level list and header, and wires the
    // recipient chooser for the current mode before any draft data is filled in.
    private void initView() {
        mScrollView = (ScrollView) findViewById(R.id.sv_notice);
        llEditeContent = (LinearLayout) findViewById(R.id.ll_release_noite_editcontent);
        // Header with a back button, a title and a send button whose label switches between 提交 and
        // 完成 as the editor panel closes and opens.
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEND, ReleaseNoticeActivity.this);
        mEduBar.setTitle(getResources().getString(R.string.release_class_notice));
        mEduBar.mSend.setText("提交");
        parent = findViewById(R.id.rl_releaseparentid);// 定义父布局

        mNoticeLevel = (RelativeLayout) findViewById(R.id.rl_notice_level);
        mCurrentLevel = (TextView) findViewById(R.id.tv_current_level);
        mNoticeTitle = (EditText) findViewById(R.id.et_notice_title);
        mNoticeObject = (TagGroup) findViewById(R.id.tag_group_notify_announcement);
        mAddObject = (ImageView) findViewById(R.id.iv_add_object);
        mSendTime = (TextView) findViewById(R.id.tv_notice_sendtime);
        mDeleteTime = (ImageView) findViewById(R.id.iv_delete_time);

        isReply = (RadioButton) findViewById(R.id.iv_reply);// 回复开关
        isSMS = (RadioButton) findViewById(R.id.iv_sms);// 短信开关
        rlSendTime = (RelativeLayout) findViewById(R.id.rl_notice_sendtime);
        rlReply = (RelativeLayout) findViewById(R.id.rl_reply);
        rlSms = (RelativeLayout) findViewById(R.id.rl_sms);
        mBackButton = (ImageButton) findViewById(R.id.header_back);
        mImageSoundPick=(ImageSoundPick) findViewById(R.id.notice_image_sound_pick);
        // The picker is set to the notice upload module and bound to this activity before use.
        // Favourites are picked through MineDocumentActivity, started by the favourite listener in
        // setListener.
        mImageSoundPick.setFavoriteEnable(true, true);
        mImageSoundPick.setModule(FileUploadUtil.FileUploadModule.NOTIFY);
        mImageSoundPick.initImageSound(this);
        // These labels are compared as text in the level watcher, initDraftData and submitNotice,
        // so changing one label means changing all of those places.
        mPopuList = new ArrayList<String>();
        mPopuList.add("普通通知");
        mPopuList.add("重要通知");
        mPopuList.add("紧急通知");
        // Current time in a yyyy年MM月dd日 HH:mm form, used only as the initial value of the
        // date-time picker. The send time itself is later parsed as yyyy-MM-dd HH:mm.
        initEndDateTime = new SimpleDateFormat("yyyy年MM月dd日  HH:mm")
                .format(new Date());

        // 警告Dialog
        mSaveWarningDialog = new SaveWarningDialog(getResources().getString(
                R.string.notice_save_or_del));
        
        // The order of the school list matters: onItemClick maps positions 0, 1 and 2 to teacher,
        // student and department.
        if (isSchool) {
            mSchoolList = new ArrayList<String>();
            mSchoolList.add("教师");
            mSchoolList.add("学生");
            mSchoolList.add("行政部门");
            schoolChoose();
        } else {
            classChoose();
        }
        // Draft data is loaded last, once every view it writes to is bound.
        initDraftData();
    }

    // Refills the form from draftInfo: level, id, title, SMS and reply flags, send time,
    // recipients, HTML body and resources. It does nothing for a new notice.
    private void initDraftData() {
        // 判断是不是从草稿箱点击进入的编辑
        if (draftInfo != null) {
            String important = draftInfo.getImportant();
            // Importance "1" maps to ordinary and "2" to important; any other value, null
            // included, shows urgent.
            if ("1".equals(important)) {
                mCurrentLevel.setText("普通通知");
            } else if ("2".equals(important)) {
                mCurrentLevel.setText("重要通知");
            } else {
                mCurrentLevel.setText("紧急通知");

            }
            infoId = draftInfo.getId();
            if (!TextUtils.isEmpty(draftInfo.getTitle())) {
                mNoticeTitle.setText(draftInfo.getTitle());
            }
            // A flag keeps its "0" default when the draft leaves it empty. A value other than "1"
            // leaves the button unchecked but is still sent back unchanged.
            if (!TextUtils.isEmpty(draftInfo.getIsSms())) {
                smsState = draftInfo.getIsSms();
            }
            if ("1".equals(smsState)) {
                isSMS.setChecked(true);
            }
            // 到达阅后回告
            if (!TextUtils.isEmpty(draftInfo.getNeedReply())) {
                replyState = draftInfo.getNeedReply();
            }
            if ("1".equals(replyState)) {
                isReply.setChecked(true);
            }
            if (!TextUtils.isEmpty(draftInfo.getNoticeTime())) {
                // A draft send time is restored only if it parses and still lies in the future.
                // Otherwise the field stays empty and the notice is treated as unscheduled.
                Date noticeDate = StringUtil.stringParseDate(draftInfo.getNoticeTime(), "yyyy-MM-dd HH:mm");
                if (noticeDate != null && noticeDate.getTime() > new Date().getTime()) {
                    mSendTime.setText(draftInfo.getNoticeTime());
                }
            }
            // The delete icon appears only when a restored time is shown.
            if (!TextUtils.isEmpty(mSendTime.getText())) {
                mDeleteTime.setVisibility(View.VISIBLE);
            }
            draftContent = draftInfo.getContent();
            if (draftInfo.getInfoObject() != null) {
                editObjectInfo.addAll(draftInfo.getInfoObject());
                if(editObjectInfo.size()>0){
                    // The first entry's object type decides whether the saved selection is passed
                    // back to the chooser screens, and keys the recipients when it is sent again.
                    objectType = objectInfoType =editObjectInfo.get(0).getObjectType();
                }
            }
            // Rows with a parent id become seats under a class node, found by id or created from
            // the row's parent fields. Rows without one become childless nodes. Example: rows A1
            // and A2 under class C plus row D with no parent give [C{A1, A2}, D{}], shown as tags
            // A1, A2 and D.
            if (editObjectInfo.size() != 0) {
                for (int i = 0; i < editObjectInfo.size(); i++) {
                    StorageClassInfo obj = null;
                    if (!TextUtils.isEmpty(editObjectInfo.get(i).getObjectBelongto())) {
                        for (int j = 0; j < stroageClassList.size(); j++) {
                            // Linear search by id, so later rows with the same parent id reuse the
                            // node built for the first.
                            if (stroageClassList.get(j).getId()
                                    .equals(editObjectInfo.get(i).getObjectBelongto())) {
                                obj = stroageClassList.get(j) ;
                                break;
                            }
                        }
                        if(obj==null){
                            obj = new StorageClassInfo();
                            obj.setId(editObjectInfo.get(i).getObjectBelongto());
                            obj.setName(editObjectInfo.get(i).getObjectBelongtoName());
                            obj.setNodeType(editObjectInfo.get(i).getObjectBelongtoType());
                            obj.setChildren(new ArrayList<ClassObjectSeatInfo>());
                            stroageClassList.add(obj);
                        }
                        ClassObjectSeatInfo seatInfo = new ClassObjectSeatInfo();
                        seatInfo.setId(editObjectInfo.get(i).getObjectId());
                        seatInfo.setName(editObjectInfo.get(i).getObjectName());
                        seatInfo.setBelongTo(editObjectInfo.get(i).getObjectBelongto());
                        obj.getChildren().add(seatInfo);
                    }else{
                        obj = new StorageClassInfo();
                        obj.setId(editObjectInfo.get(i).getObjectId());
                        obj.setName(editObjectInfo.get(i).getObjectName());
                        obj.setNodeType(editObjectInfo.get(i).getObjectBelongtoType());
                        obj.setChildren(new ArrayList<ClassObjectSeatInfo>());
                        stroageClassList.add(obj);
                    }
                }
                // Tags are built once, after all rows are grouped.
                addObject();
            }

            // 设置编辑器的内容
            content = draftContent;
            // Both editors get the same HTML so the preview and the panel start identical.
            mEditor.setHtml(content);
            etContext.setHtml(content);
            
            // 加载草稿内容（图片、语音、附件）
            showLoadProgress();
            ArrayList<CollectedNoticeResourcesInfo> resource = draftInfo
                    .getResources();
            // 服务返回的资源对象
            ArrayList<FileInfo> filInfos = new ArrayList<FileInfo>();
            // Each server resource becomes a FileInfo, with the resource type used as the
            // extension, plus its id, original name, URL and size.
            if(resource != null) {
                for (int i = 0; i < resource.size(); i++) {
                    FileInfo infos = new FileInfo();
                    /**
                     * @param:extend(扩展名)
                     * @param:name(原始名称)
                     * @param:id(Id)
                     * @param:url(路径)
                     * @param:size(文件大小)
                     * 
                     * */
                    infos.setExt(resource.get(i).getType());
                    infos.setId(resource.get(i).getId());
                    infos.setName(resource.get(i).getOriginalName());
                    infos.setUrl(resource.get(i).getUrl());
                    infos.setSize(resource.get(i).getSize());
                    filInfos.add(infos);
                }
            }
            
            // Resources without a URL are dropped. The rest are split by extension, and
            // attachments are flagged as not needing upload because they already carry a server
            // URL.
            List<FileInfo> images = new ArrayList<FileInfo>();
            List<FileInfo> sounds = new ArrayList<FileInfo>();
            List<FileInfo> attachs = new ArrayList<FileInfo>();
            if (resource != null) {
                for (FileInfo info : filInfos) {
                    if (info == null) continue;
                    if (TextUtils.isEmpty(info.getUrl())) continue;
                    
                    if(Tools.isImage(info.getExt())) {
                        images.add(info);
                    } else if (Tools.isSound(info.getExt())) {
                        sounds.add(info);
                    } else {
                        info.setNeedUpLoad(false);
                        attachs.add(info);
                    }
                }
            }
            
            // Counted after filtering, so only resources that will actually be requested are
            // waited for. Example: 2 images, 1 sound and no attachments give 3, and the dialog
            // closes after the third callback.
            mTotalCount = images.size() + sounds.size() + attachs.size();
            loadImageData(images);
            loadSoundData(sounds);
            loadAttachData(attachs);
            // Covers the case where all three lists are empty and no callback will ever call
            // checkLoadProgress.
            checkLoadProgress();
            
        }
    }
    
    // The dialog is not cancelable, so it stays up until the draft resources have all reported
    // back.
    private void showLoadProgress() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("正在加载草稿...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }
    
    // Dismisses once and clears the field, so later calls after the total is reached do nothing.
    private void checkLoadProgress() {
        if ((mImageLoadCount + mSoundLoadCount + mAttachLoadCount) == mTotalCount) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
    }
    
    // Requests each image through CacheUtil, using the address completed by Tools. Each callback
    // counts itself and stores the local path on success, and the whole list goes to the picker
    // once the count reaches the list size.
    private void loadImageData(final List<FileInfo> images) {
        final int totalImage = images.size();
        for (final FileInfo info : images) {
            if (info == null || TextUtils.isEmpty(info.getUrl())) {
                // 无效项同样计入已加载数量
                mAttachLoadCount ++;
                checkLoadProgress();
                continue;
            }
            
            CacheUtil carCacheUtil = new CacheUtil();
            // info and images are final so the anonymous callback can use them. A failure only
            // shows a toast and still counts toward completion.
            carCacheUtil.getPath(mHttpConfig, this,
                    Tools.getCommpleteAddress(info.getUrl()),
                    new DownloaderCallback() {
                        @Override
                        public void isSuccess(boolean successCode, String path) {
                            mImageLoadCount ++;
                            if (successCode) {
                                info.setLocalPath(path);
                            } else {
                                Tools.showToast("加载图片失败...",getApplicationContext());
                            }
                            // Images are handed to the picker once the last callback arrives,
                            // whether or not that one succeeded.
                            if (mImageLoadCount == totalImage) {
                                mImageSoundPick.addImageInfos(images); 
                            }
                            checkLoadProgress();
                        }
                    });
        }
    }
    
    // Same scheme as loadImageData, but the list goes to addSoundInfos and a failure shows the
    // sound toast.
    private void loadSoundData(final List<FileInfo> sounds) {
        final int totalSound = sounds.size();
        for (final FileInfo info : sounds) {
            if (info == null || TextUtils.isEmpty(info.getUrl())) {
                // 无效项同样计入已加载数量
                mAttachLoadCount ++;
                checkLoadProgress();
                continue;
            }
            
            CacheUtil carCacheUtil = new CacheUtil();
            carCacheUtil.getPath(mHttpConfig, this,
                    Tools.getCommpleteAddress(info.getUrl()),
                    new DownloaderCallback() {
                        @Override
                        public void isSuccess(boolean successCode, String path) {
                            mSoundLoadCount ++;
                            if (successCode) {
                                info.setLocalPath(path);
                            } else {
                                Tools.showToast("加载语音失败...",getApplicationContext());
                            }
                            // Sounds are added in one batch once the count reaches the list
                            // size; the picker skips those that did not download.
                            if (mSoundLoadCount == totalSound) {
                                mImageSoundPick.addSoundInfos(sounds); 
                            }
                            checkLoadProgress();
                        }
                    });
        }
    }
    
    // Unlike images and sounds, only attachments that downloaded are collected and passed to
    // addFavorites.
    private void loadAttachData(final List<FileInfo> attachs) {
        final int totalAttach = attachs.size();
        for (final FileInfo attach : attachs) {
            if (attach == null || attach.getUrl() == null) {
                // 无效项同样计入已加载数量
                mAttachLoadCount ++;
                checkLoadProgress();
                continue;
            }
            CacheUtil carCacheUtil = new CacheUtil();
            carCacheUtil.getPath(mHttpConfig, this, Tools.getCommpleteAddress(attach.getUrl()),
                    new DownloaderCallback() {
                        @Override
                        public void isSuccess(boolean successCode, String path) {
                            mAttachLoadCount ++;
                            if (successCode) {
                                attach.setLocalPath(path);
                                attachCaches.add(attach);
                            } else {
                                Tools.showToast("加载附件失败...",
                                        getApplicationContext());
                            }
                            // Example: with one of three attachments failing, two entries reach
                            // addFavorites after the third callback.
                            if (mAttachLoadCount == totalAttach) {
                                mImageSoundPick.addFavorites(attachCaches);
                                attachCaches = null;
                            }
                            checkLoadProgress();
                        }
                    });
        }
    }

    // Logs every key code at error level, then dispatches normally.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.e("dowm-Key:", event.getKeyCode() + "");
        return super.dispatchKeyEvent(event);
    }

    // Opens the editor panel over the form. It hides the back button, focuses mEditor, forces the
    // soft keyboard up and relabels send as 完成. It then sets edit mode, so the send click and
    // doFinish close the panel instead of submitting or leaving.
    private void showRichEdit() {
        mEduBar.mBackButton.setVisibility(View.GONE);
        llEditeContent.setVisibility(View.VISIBLE);
        mEditor.focusEditor();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditor, InputMethodManager.SHOW_FORCED);
        mEduBar.mSend.setText("完成");
        mEduBar.mSend.setVisibility(View.VISIBLE);
        isRichEditModel = true;
    }

    // Wires all listeners after the form is built and any draft is loaded. The tag listener keeps
    // stroageClassList in step with deleted tags.
    private void setListener() {
        // 选中对象监听
        mNoticeObject.setOnTagChangeListener(this);
        // 编辑框监听事件
        etContext.setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture state, reset on every down and up.
            float last_x = 0, last_y = 0;
            boolean isMove = false;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                case MotionEvent.ACTION_DOWN:
                    last_x = event.getX();
                    last_y = event.getY();
                    isMove = false;
                    // Keeps the ScrollView from intercepting while the finger is on the preview;
                    // released again on up.
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!isMove) {
                        // Example: a down at (0, 0) and a move to (12, 16) is a distance of 20, so
                        // the gesture counts as a drag and the release will not open the editor.
                        if (getDistance(
                                        last_x, 
                                        last_y, 
                                        event.getX(),
                                        event.getY()) >= 20) {
                            isMove = true;
                        }
                    }
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    if (!isMove) {
                        showRichEdit();
                    } 
                    isMove = false;
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                    break;
                }
                // Returning false lets the preview view still handle each event itself.
                return false;
            }

            private double getDistance(float last_x, float last_y,
                    float currentX, float currentY) {
                float x = currentX - last_x;
                float y = currentY - last_y;
                return Math.sqrt((x * x + y * y));
            }
        });
        
        // In edit mode the click closes the panel and copies mEditor's HTML into the preview;
        // otherwise it publishes.
        mEduBar.mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRichEditModel) {
                    isRichEditModel = false;
                    mEduBar.mBackButton.setVisibility(View.VISIBLE);
                    llEditeContent.setVisibility(View.GONE);
                    mEduBar.mSend.setText("提交");
                    etContext.setHtml(mEditor.getHtml());
                } else {
                    submitNotice(true); //提交
                }
            }
        });
        
        // The header back button takes the same path as the hardware back key.
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFinish();
            }
        });
        // Save stores a draft, which finishes the activity on success. Cancel discards the input
        // and closes at once.
        mSaveWarningDialog.setButtonLisener(new SaveWarningDialog.OnSaveWarningDialogListener() {
            @Override
            public void onSave() {
                // 执行存入草稿箱操作
                submitNotice(false); //草稿
            }

            @Override
            public void onCancel() {
                ReleaseNoticeActivity.this.finish();
            }
        });
        // showBotton is given mCurrentLevel as its target view, and the watcher below reacts to
        // that view's text.
        mNoticeLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBotton(ReleaseNoticeActivity.this, parent,
                        "请选择通知等级", mPopuList, mCurrentLevel, "");
            }
        });

        // 监听通知等级
        mCurrentLevel.addTextChangedListener(new TextWatcher() {

            // Choosing urgent turns SMS on. Other levels leave SMS as it is, and the user can
            // still switch it off afterwards.
            @Override
            public void afterTextChanged(Editable arg0) {
                if (!TextUtils.isEmpty(mCurrentLevel.getText())) {
                    if (mCurrentLevel.getText().toString()
                            .equals("紧急通知")) {
                        isSMS.setChecked(true);
                        smsState = "1";
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                    int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                    int arg3) {
            }
        });

        // 选择时间
        rlSendTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts at the current time and receives both the time text and the
                // delete icon to update.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        ReleaseNoticeActivity.this, initEndDateTime);
                dateTimePicKDialog.dateTimePicKDialog(mSendTime, mDeleteTime);
            }
        });
        // Clearing the time makes the notice unscheduled again, since submitNotice then finds no
        // dash.
        mDeleteTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSendTime.setText("");
                mDeleteTime.setVisibility(View.GONE);
            }
        });
        // Tapping anywhere on the row, not only on the button, flips the reply flag; the state
        // string and the button change together.
        rlReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isReply.isChecked()) {
                    isReply.setChecked(false);
                    replyState = "0";
                } else {
                    isReply.setChecked(true);
                    replyState = "1";
                }
            }
        });

        // 通知短信开关
        rlSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSMS.isChecked()) {
                    isSMS.setChecked(false);
                    smsState = "0";
                } else {
                    isSMS.setChecked(true);
                    smsState = "1";
                }
            }
        });
        
        // Favourites open MineDocumentActivity with request code 1070 and the picker's remaining
        // limit, but only while that limit is above zero. The result comes back through
        // onActivityResult, which hands every result to the picker.
        mImageSoundPick.setOnFavoritePickListener(new AttachmentAdapter.OnFavoritePickListener() {
            @Override
            public void onFavoritePick() {
                if (mImageSoundPick.getFavoriteLimitCount() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(),
                                    MineDocumentActivity.class);
                    intent.putExtra("count_limit", mImageSoundPick.getFavoriteLimitCount());
                    intent.putExtra("used_file_count", 2);
                    
                    ReleaseNoticeActivity.this.startActivityForResult(intent, 1070);
                    
                } else {
                    Tools.showToast("附件数量已达上限", getApplicationContext());
                }
                
            }
            
            @Override
            public void onFavoriteDelete() {
            }
        });
    }
    // 切换班级/通知学校初始化选择对象
    private void schoolChoose() {
        // Each tap shows the three-kind list and sets a fresh item listener on myListView before
        // the user picks.
        mAddObject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBotton(ReleaseNoticeActivity.this, parent,
                        "请选择通知对象", mSchoolList, "1");

                myListView
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                    View view, int pos, long id) {
                                // For each kind, objectType is set at once. The current selection
                                // goes to the chooser only when its kind matches the draft kind or
                                // the last chooser's kind; otherwise an empty list starts the
                                // chooser fresh. Example: opening a student draft and choosing
                                // teacher sends an empty list.
                                if (pos == 0) {
                                    // 选择教师
                                    Intent it = new Intent();
                                    it.setClass(
                                            getApplicationContext(),
                                            ChooseTeacherClassActivity.class);
                                    it.putExtra("type", "teacher");
                                    objectType = "teacher";
                                    if(objectInfoType.equals(objectType)){
                                        it.putExtra("objectInfo", stroageClassList);
                                    }else if(objectType.equals(activityType)){
                                        it.putExtra("objectInfo", stroageClassList);
                                    }else{
                                        it.putExtra("objectInfo", new ArrayList<StorageClassInfo>());
                                    }
                                    // The pop-up is dismissed right after the chooser is launched.
                                    startActivityForResult(it, OBJECT_RESULT);
                                    popues.dismiss();
                                } else if (pos == 1) {
                                    // 选择学生
                                    Intent it = new Intent();
                                    it.setClass(getApplicationContext(),
                                                ChooseGradeActivity.class);
                                    it.putExtra("type", "stu");
                                    objectType = "stu";
                                    if(objectInfoType.equals(objectType)){
                                        it.putExtra("objectInfo", stroageClassList);
                                    }else if(objectType.equals(activityType)){
                                        it.putExtra("objectInfo", stroageClassList);
                                    }else{
                                        it.putExtra("objectInfo", new ArrayList<StorageClassInfo>());
                                    }
                                    startActivityForResult(it, OBJECT_RESULT);
                                    popues.dismiss();
                                } else {
                                    // 选择行政部门
                                    Intent it = new Intent();
                                    it.setClass(
                                            getApplicationContext(),
                                            ChooseTeacherClassActivity.class);
                                    it.putExtra("type", "dept");
                                    objectType = "dept";
                                    if(objectInfoType.equals(objectType)){
                                        it.putExtra("objectInfo", stroageClassList);
                                    }else if(objectType.equals(activityType)){
                                        it.putExtra("objectInfo", stroageClassList);
                                    }else{
                                        it.putExtra("objectInfo", new ArrayList<StorageClassInfo>());
                                    }
                                    startActivityForResult(it, OBJECT_RESULT);
                                    popues.dismiss();
                                }
                            }
                        });
            }
        });
    }
    

    // Class mode has the single recipient kind classStu, opened directly in ChooseGradeActivity
    // without a pop-up list.
    private void classChoose() {
        mAddObject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(ReleaseNoticeActivity.this,
                        ChooseGradeActivity.class);
                it.putExtra("type", "classStu");
                objectType = "classStu";
                if(objectInfoType.equals(objectType)){
                    it.putExtra("objectInfo", stroageClassList);
                }else if(objectType.equals(activityType)){
                    it.putExtra("objectInfo", stroageClassList);
                }else{
                    it.putExtra("objectInfo", new ArrayList<StorageClassInfo>());
                }
                startActivityForResult(it, OBJECT_RESULT);
            }
        });

    }

    // 选中通知对象
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the picker first. Only a successful OBJECT_RESULT replaces the
        // recipients, and it expects data to be present.
        mImageSoundPick.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == OBJECT_RESULT) {
            // The returned kind is remembered so that reopening the same chooser passes this
            // selection back. The old list is emptied, then the field points at the chooser's
            // list, which addObject turns into tags.
            activityType = data.getStringExtra("activityType");
            stroageClassList.clear();
            stroageClassList = (ArrayList<StorageClassInfo>) data
                    .getSerializableExtra("classList");
            addObject();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    // valid true publishes after full checks. False saves a draft, which needs only one of title,
    // recipients, attachments or text. Both require the picker's uploads to have finished.
    private void submitNotice(boolean valid) {
        mImageSoundPick.stop();
        if (!mImageSoundPick.isUploadSuccess()) {
            Tools.showToast(R.string.file_unupload, getApplicationContext());
            return;
        }
        
        // The HTML is what gets sent; its plain-text form is used only for the emptiness checks.
        content = mEditor.getHtml();
        String contentString = Tools.htmlToStr(content);
        
        // The picker's file list is serialized with Gson as the attachsPath JSON, and its size
        // decides whether text is required.
        List<FileInfo> attachFile = new ArrayList<FileInfo>();
        attachFile.addAll(mImageSoundPick.getFileInfos());
        String attachFileJson = new Gson().toJson(attachFile);
        
        if (valid) {
            // Checks run in this order and stop at the first failure with a toast: level, title
            // present, title at most 30 characters, at least one recipient tag, send time not in
            // the past, then text unless attachments exist. Example: a 31-character title is
            // refused.
            if (TextUtils.isEmpty(mCurrentLevel.getText())) {
                Tools.showToast("请选择通知级别",getApplicationContext());
                return;
            }
            if (TextUtils.isEmpty(mNoticeTitle.getText())) {
                Tools.showToast("请输入标题",getApplicationContext());
                return;
            }
            if (!TextUtils.isEmpty(mNoticeTitle.getText())) {
                if (mNoticeTitle.getText().toString().length() > 30) {
                    Tools.showToast("请输入30个字以下标题",getApplicationContext());
                    return;
                }
            }
            if (mNoticeObject.getTags().length == 0) {
                Tools.showToast("请选择通知对象",getApplicationContext());
                return;
            }
            if (!TextUtils.isEmpty(mSendTime.getText())) {
                // A time that does not parse skips the past-time check.
                Date sendTimeDate = StringUtil
                        .stringParseDate(mSendTime.getText().toString(),
                                "yyyy-MM-dd HH:mm");
                if (sendTimeDate != null) {
                    if (sendTimeDate.getTime() < new Date().getTime()) {
                        Tools.showToast("发送时间不能小于当前时间",getApplicationContext());
                        return;
                    }
                }
            }
            if (attachFile.size() == 0) {
                // Text content is only required when there are no attachments; HTML that reduces
                // to spaces or &nbsp; counts as empty.
                if (isContainEmpty(contentString)) {
                   Tools.showToast("请输入内容或上传附件",getApplicationContext());
                   return;
                }
            }
            
        } else {
            // 草稿
            if (TextUtils.isEmpty(mNoticeTitle.getText()
                    .toString())
                    && mNoticeObject.getTags().length == 0
                    && attachFile.size() == 0) {
                // A draft is refused only when title, recipients, attachments and text are all
                // empty.
                if (isContainEmpty(contentString)) {
                    Tools.showToast("请最少输入标题或者内容或推送对象",getApplicationContext());
                    return;
                }
            }
        }
        /** "school" :学校通知   "class":班级通知 */
        String type = isSchool ? "school" : "class";
        /** 1、普通通知 2、重要通知 3、紧急通知 */
        String important = "";
        // Maps the level label to its server code; a label outside the three leaves important as
        // an empty string.
        if ("普通通知".equals(mCurrentLevel.getText().toString())) {
            important =  "1";
        } else if ("重要通知".equals(mCurrentLevel.getText().toString())) {
            important = "2";
        } else if ("紧急通知".equals(mCurrentLevel.getText().toString())){
            important = "3";
        }
        
        String noticeTime = "";
        // A dash marks a time in the yyyy-MM-dd HH:mm form, so the time is sent and schedule
        // becomes "1". An empty field sends an empty time with schedule "0".
        if (mSendTime.getText().toString().contains("-")) {
            noticeTime = mSendTime.getText().toString();
            schedule = "1";
        } else {
            schedule = "0";
        }
        
        // Recipients are sent as a one-entry map from the current kind to the node tree, for
        // example {"stu":[...]} after a student pick.
        Map<String, List<StorageClassInfo>> infoObjectMap = new HashMap<String, List<StorageClassInfo>>();
        infoObjectMap.put(objectType, stroageClassList);
        String infoObjectJson = new Gson().toJson(infoObjectMap);

        // Both requests carry the same fields and differ only in type. On success each one toasts,
        // closes the keyboard, sets result code 4692 with an intent naming DraftInfomationActivity
        // and finishes. On failure the screen stays open with its input intact.
        if (valid) {
            NoticeSubmitReq submitReq = new NoticeSubmitReq();
            submitReq.type = type;
            submitReq.important = important;
            submitReq.title = mNoticeTitle.getText().toString();
            submitReq.infoId = infoId;
            submitReq.content = content;
            submitReq.needReply = replyState;
            submitReq.isSms = smsState;
            submitReq.schedule = schedule;
            submitReq.noticeTime = noticeTime;
            submitReq.infoObject = infoObjectJson;
            submitReq.attachsPath = attachFileJson;
            
            new DoNetWork(ReleaseNoticeActivity.this, mHttpConfig,
                    EmptyBean.class, submitReq, new DoNetWork.MsgCallback() {

                        @Override
                        public void onResult(boolean successCode, Object msgResult) {
                            if (successCode) {
                                Tools.showToast("发布成功！",getApplicationContext());
                                stopKeyboard();//切换里关闭键盘
                                Intent it = new Intent(
                                        ReleaseNoticeActivity.this,
                                        DraftInfomationActivity.class);
                                setResult(4692, it);
                                ReleaseNoticeActivity.this.finish();
                            }
                        }
                    }).request("正在提交，请稍后...");
            
        } else {
            NoticeDraftReq draftReq = new NoticeDraftReq();
            draftReq.type = type;
            draftReq.important = important;
            draftReq.title = mNoticeTitle.getText().toString();
            draftReq.infoId = infoId;
            draftReq.content = content;
            draftReq.needReply = replyState;
            draftReq.isSms = smsState;
            draftReq.schedule = schedule;
            draftReq.noticeTime = noticeTime;
            draftReq.infoObject = infoObjectJson;
            draftReq.attachsPath = attachFileJson;
            
            new DoNetWork(ReleaseNoticeActivity.this, mHttpConfig,
                    EmptyBean.class, draftReq, new DoNetWork.MsgCallback() {

                        @Override
                        public void onResult(boolean successCode, Object msgResult) {
                            if (successCode) {
                                Tools.showToast("保存成功！",getApplicationContext());
                                stopKeyboard();//切换里关闭键盘
                                Intent it = new Intent(
                                        ReleaseNoticeActivity.this,
                                        DraftInfomationActivity.class);
                                setResult(4692, it);
                                ReleaseNoticeActivity.this.finish();
                            }
                        }
                    }).request("正在提交，请稍后...");
            
        }
        
    }
    
    // Treats null, whitespace and &nbsp;-only text as empty.
    private boolean isContainEmpty(String s) {
        if (s == null) return true;
        // Example: "&nbsp; &nbsp;" loses both entities, leaves one space, trims to nothing and
        // counts as empty.
        String temp = s.replaceAll("&nbsp;", "").trim();
        return TextUtils.isEmpty(temp);
    }

    // 设置选择的对象
    private void addObject() {
        // Flattens the tree into tags: a node without children is one tag, and a node with
        // children gives one tag per child. Tag objects are the tree's own instances so onDelete
        // can find them. A null list leaves the current tags untouched.
        if (stroageClassList != null) {
            List<String> tag = new ArrayList<String>();
            List<Object> tagObjects = new ArrayList<Object>();
            for (int i = 0; i < stroageClassList.size(); i++) {
                if (stroageClassList.get(i).getChildren() == null
                        || stroageClassList.get(i).getChildren().size() == 0) {
                    tag.add(stroageClassList.get(i).getName());
                    tagObjects.add(stroageClassList.get(i));
                } else {
                    for (int j = 0; j < stroageClassList.get(i).getChildren()
                            .size(); j++) {
                        tag.add(stroageClassList.get(i).getChildren().get(j)
                                .getName());
                        tagObjects.add(stroageClassList.get(i).getChildren()
                                .get(j));
                    }
                }

            }
            mNoticeObject.setTags(tag, tagObjects);
        }
    }

    // Collects the tag objects that are seats, in tag order, skipping class nodes and nulls.
    private List<ClassObjectSeatInfo> getStudentObject() {
        List<ClassObjectSeatInfo> seatList = new ArrayList<ClassObjectSeatInfo>();
        for (Object tag : mNoticeObject.getTagObjects()) {
            if (tag == null) continue;
            ClassObjectSeatInfo seatInfo = null;
            if (tag instanceof ClassObjectSeatInfo) {
                seatInfo = (ClassObjectSeatInfo) tag;
            }
            
            if (seatInfo != null) {
                seatList.add(seatInfo);
            }
        }
        return seatList;
    }
    
    // Counterpart of getStudentObject: collects the tag objects that are class nodes, which
    // addObject only shows for nodes without children.
    private List<StorageClassInfo> getClassObject() {
        List<StorageClassInfo> clsList = new ArrayList<StorageClassInfo>();
        for (Object tag : mNoticeObject.getTagObjects()) {
            if (tag == null) continue;
            StorageClassInfo cls = null;
            if (tag instanceof StorageClassInfo) {
                cls = (StorageClassInfo) tag;
            }
            
            if (cls != null) {
                clsList.add(cls);
            }
        }
        return clsList;
    }
    

    // Every key returns false without calling super.onKeyDown. Back runs doFinish, which decides
    // whether to close.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            doFinish();
        }
        return false;
    }
    
    // Back path. An open editor panel is closed first by clicking send. Otherwise the screen
    // closes at once when nothing was entered, and asks to save or discard when anything was.
    private void doFinish() {
        if (llEditeContent.getVisibility() == View.VISIBLE) {
            mEduBar.mSend.performClick();
            return;
        }
        
        content = mEditor.getHtml();
        String contentString = Tools.htmlToStr(content);
        
        mImageSoundPick.stop();
        // Images, sounds and favourites are counted together; any one of them marks the screen as
        // edited.
        int imageCount = mImageSoundPick.getImagePaths().size()
                       + mImageSoundPick.getSoundPaths().size()
                       + mImageSoundPick.getFavoriteInfos().size();
        
        if ((mNoticeObject.getTags().length == 0)
                && (imageCount == 0)
                && TextUtils.isEmpty(mNoticeTitle.getText())
                && isContainEmpty(contentString)) {
            finish();
        } else {
             mSaveWarningDialog.show(getFragmentManager(),"save");
        }
    }
    // Nothing to do on append, because tags are only set by addObject from stroageClassList.
    @Override
    public void onAppend(TagGroup tg, String tag) {
        
    }

    @Override
    public void onDelete(TagGroup tg, String tag, Object obj) {
        // The deleted tag leaves stroageClassList: a seat tag leaves its class node, which keeps
        // the remaining seats and goes with its last one; a class tag takes its node.
        Iterator<StorageClassInfo> it = stroageClassList.iterator();
        while (it.hasNext()) {
            StorageClassInfo scInfo = it.next();
            // The node test is by reference, while the seat test uses List.remove and so equals.
            // The emptiness check runs only after a seat was removed from that node, so a
            // childless node stays unless it is the deleted tag itself.
            if (scInfo == obj || (scInfo.getChildren().remove(obj) && scInfo.getChildren().isEmpty())) {
                it.remove();
            }
        }
    }
    
    @Override
    public void onPause() {
        // Stops the picker whenever the screen leaves the foreground, as submitNotice and doFinish
        // also do.
        mImageSoundPick.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The picker's temporary files are deleted before the activity is destroyed.
        mImageSoundPick.delTmpFile();
        super.onDestroy();
    }
    
}
