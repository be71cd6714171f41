/*
 * Shows one shared homework, loaded from the server by the id passed in the launching intent, and
 * can optionally share it. onCreate reads the intent extras, builds the views, attaches listeners,
 * then requests the details. The reply goes to setData, which fills the text fields, builds the
 * parent-feedback image list and loads parent audio. It then passes the attachments to
 * addFileInfo, which sends images and other files to a list adapter and audio to loadSounds. The
 * two audio views stop each other when one starts playing, and both stop in onStop and onDestroy.
 * Tapping share posts a share request; on success the activity returns REQUEST_CODE_SHARE as its
 * result code and finishes.
 */
package com.android.activity.homeworkmanage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.Common;
import com.android.activity.BaseActivity;
import com.android.activity.homeworkmanage.adapter.HomeWorkFilesAdapter;
import com.android.activity.homeworkmanage.adapter.HomeWorkShareImageAdapter;
import com.android.activity.homeworkmanage.model.InforResult;
import com.android.activity.homeworkmanage.model.ShareHomeworkBean;
import com.android.http.reply.GetSharehomeworkDetailReq;
import com.android.http.reply.HomeWorkShareReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.AudioViewLayout;
import com.velsavo.jujianglibs.widget.AutoHeightListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tools.component.httpclient.DownloaderCallback;

import java.util.ArrayList;
import java.util.List;

public class ShareHomeworkInforActivity extends BaseActivity {
    private ScrollView mScrollView;
    private LinearLayout mLlParentFeedImage;
    private TextView mTvSubject,mTvGradeClass,mTvHomework,
            mTvStudent,mTvEvuContent,mTvParentsAppraise,mTvShare;
    private HomeWorkFilesAdapter mHomeWorkFilesAdapter;
    private HomeWorkShareImageAdapter mShareImageAdapter;
    private AutoHeightListView mLvHomeWorkFiles,mLvParentFeedBackImage;
    private AudioViewLayout mAudioView, mParentAudioView;

    /**
     * Read from the "isFromMyShare" intent extra; when true, initView hides the share button.
     */
    private boolean isFromMyShare = false;
    /**
     * The same id drives both the detail request and the share request.
     */
    private String mHomeworkId;

    public static final String PARAM_HOMEWORK_ID = "homeworkId";
    /**
     * Passed to setResult as the result code, not used as a request code here.
     */
    public static final int REQUEST_CODE_SHARE = 295;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_homework_infor);
        mHomeworkId = getIntent().getStringExtra(PARAM_HOMEWORK_ID);
        isFromMyShare = getIntent().getBooleanExtra("isFromMyShare", false);
        // Must run after the extras are read because it checks isFromMyShare, and before
        // initListener because the listeners are attached to the views it looks up.
        initView();
        initListener();
        getDataReq();
    }

    private void initView() {
        new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle("作业分享");
        mScrollView = findViewById(R.id.sv_homework_share);
        mLlParentFeedImage = findViewById(R.id.ll_parent_feed_image);
        mTvSubject = findViewById(R.id.tv_subject);
        mTvGradeClass = findViewById(R.id.tv_grade_class);
        mTvHomework = findViewById(R.id.tv_homework);
        mTvStudent = findViewById(R.id.tv_student);
        mTvEvuContent = findViewById(R.id.tv_evu_content);
        mTvParentsAppraise = findViewById(R.id.tv_parents_Appraise);
        mTvShare = findViewById(R.id.tv_share);

        mLvHomeWorkFiles = findViewById(R.id.lv_homework_files);
        mLvParentFeedBackImage = findViewById(R.id.lv_homework_feedback_image);

        mAudioView = findViewById(R.id.mvv_homework_share_audio);
        // Both audio views are display-only here, with deletion turned off.
        mAudioView.setDeleteEnable(false);

        mParentAudioView = findViewById(R.id.mvv_homework_share_feedback_audio);
        mParentAudioView.setDeleteEnable(false);

        // Runs before any data arrives, so filling the views later does not pull the scroll
        // position down to a focused child.
        disableAutoScrollToBottom();
        if (isFromMyShare) {
            mTvShare.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        // These two listeners make playback mutually exclusive: starting either view stops the
        // other.
        mParentAudioView.setOnPlayStatusChangeLinstener(new AudioViewLayout.OnPlayStatusChangeLinstener() {
            @Override
            public void onPlayStatusChange(boolean isPlaying) {
                if (isPlaying) {
                    mAudioView.stopPlay();
                }
            }
        });

        mAudioView.setOnPlayStatusChangeLinstener(new AudioViewLayout.OnPlayStatusChangeLinstener() {
            @Override
            public void onPlayStatusChange(boolean isPlaying) {
                if (isPlaying) {
                    mParentAudioView.stopPlay();
                }
            }
        });

        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestShareHomework(mHomeworkId);
            }
        });
    }

    private void getDataReq() {
        GetSharehomeworkDetailReq req = new GetSharehomeworkDetailReq();
        req.id = mHomeworkId;
        // On success the reply is cast to InforResult. Any exception while casting or filling the
        // views shows a data-error toast and closes the screen.
        DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, InforResult.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean issuc, Object obj) {
                if(issuc){
                    try{
                        InforResult res = (InforResult) obj;
                        setData(res.getResult());
                    }catch (Exception e){
                        Tools.showToast(R.string.data_error, getApplicationContext());
                        finish();
                        e.printStackTrace();
                    }
                }
            }
        });
        // A failed request shows a dialog, and dismissing it closes the activity, so the screen
        // never stays open empty.
        doNetWork.setOnFailDialogDismissLisenter(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
               finish();
            }
        });
        doNetWork.request(true);
    }

    private void setData(ShareHomeworkBean bean) {
        // A null result means the share no longer exists, so the activity shows a message and
        // closes instead of showing blank fields.
        if(null == bean){
            Tools.showToast("该作业分享不存在或已删除",getApplicationContext());
            finish();
            return;
        }
        mTvSubject.setText(bean.getSubjectName());
        mTvGradeClass.setText(bean.getClassName());
        // Empty homework text hides both the text view and its divider, leaving no empty gap.
        if(TextUtils.isEmpty(bean.getContent())){
            findViewById(R.id.view_content_divide).setVisibility(View.GONE);
            mTvHomework.setVisibility(View.GONE);
        }else{
            mTvHomework.setText(bean.getContent());
        }
        mTvStudent.setText(bean.getStuName()+"同学的作业");
        // A null or empty getParentRemark() shows the no-evaluation text.
        mTvEvuContent.setText(TextUtils.isEmpty(bean.getParentRemark()) ? "暂无评价" : bean.getParentRemark());
        mTvParentsAppraise.setText(bean.getParentsAppraiseName());
        String feedbackImg = bean.getFeedbackImg();
        if(!TextUtils.isEmpty(feedbackImg)){
            // The field holds comma-separated paths, e.g. "a.jpg,b.jpg" gives two entries. Entries
            // whose complete address resolves to null are dropped, so listSmall and listBig stay
            // the same length, index for index.
            String[] feedImgList = feedbackImg.split(",");
            mLlParentFeedImage.setVisibility(View.VISIBLE);
            List<String> listBig = new ArrayList<>();
            List<String> listSmall = new ArrayList<>();
            for(int i = 0;i<feedImgList.length;i++){
                String url = Tools.getCommpleteAddress(feedImgList[i]);
                if(url != null){
                    listSmall.add(url);
                    listBig.add(Common.setBigPic(url));
                }
            }
            // The thumbnail list and the large-picture list go in together, so each thumbnail maps
            // to its full-size picture at the same index.
            mShareImageAdapter = new HomeWorkShareImageAdapter(this, listSmall,listBig);
            mLvParentFeedBackImage.setAdapter(mShareImageAdapter);
        }
        //feedbackSound
        String feedbackSound = bean.getParentSound();
        if (!TextUtils.isEmpty(feedbackSound)) {
            // Parent audio paths are also comma-separated. Each is resolved to a complete address,
            // and unresolvable ones are skipped before loading into the parent audio view.
            String[] feedSoundList = feedbackSound.split(",");
            List<String> list = new ArrayList<>();
            if(feedSoundList != null){
                for(String value : feedSoundList){
                    String soundUrl = Tools.getCommpleteAddress(value);
                    if(soundUrl != null){
                        list.add(soundUrl);
                    }
                }
            }
            loadSounds(list,mParentAudioView);
        }
        //附件
        TypeToken<List<FileInfo>> typeToken = new TypeToken<List<FileInfo>>() {
        };
        // Attachments come as a JSON array of FileInfo. If it parses to null or an empty list,
        // entries are built from the separate image and sound fields instead.
        List<FileInfo> infos = new Gson().fromJson(bean.getAttachs(), typeToken.getType());
        if (infos == null || infos.size() <= 0) {
            infos = new ArrayList<>();
            // 无附件时从图片和音频字段组装
            // 图片
            if (bean.getImage() != null) {
                String[] images = bean.getImage().split(",");
                for (String image : images) {
                    if (!TextUtils.isEmpty(image)) {
                        FileInfo info = new FileInfo();
                        // The name is the text between the last "/" and the last ".", and the
                        // extension is the text after the last ".". For example "files/pic.jpg"
                        // gives name "pic" and ext "jpg".
                        info.setName(image.substring(image.lastIndexOf("/") + 1, image.lastIndexOf(".")));
                        info.setExt(image.substring(image.lastIndexOf(".") + 1, image.length()));
                        info.setUrl(image);
                        infos.add(info);
                    }
                }
            }
            // 音频
            if (bean.getSound() != null) {
                String[] sounds = bean.getSound().split(",");
                for (String sound : sounds) {
                    if (!TextUtils.isEmpty(sound)) {
                        FileInfo info = new FileInfo();
                        info.setName(sound.substring(sound.lastIndexOf("/") + 1, sound.lastIndexOf(".")));
                        info.setExt(sound.substring(sound.lastIndexOf(".") + 1, sound.length()));
                        info.setUrl(sound);
                        infos.add(info);
                    }
                }
            }
        }
        addFileInfo(infos);
    }

    /**
     * Sorts entries by extension. Images get the large-picture form of their complete address.
     * Sounds keep their stored URL for loadSounds. Anything else gets its complete address.
     * Entries whose address resolves to null are skipped entirely.
     */
    private void addFileInfo(List<FileInfo> infos) {
        if (infos == null) {
            return;
        }
        List<String> soundList = new ArrayList<>();
        List<FileInfo> fileList = new ArrayList<>();
        for (FileInfo info : infos) {
            if (info != null) {
                String url = Tools.getCommpleteAddress(info.getUrl());
                if(url == null){
                  continue;
                }
                if (Tools.isImage(info.getExt())) {// 图片
                    info.setUrl(Common.setBigPic(url));
                    fileList.add(info);
                } else if (Tools.isSound(info.getExt())) {// 音频
                    // The raw URL is enough here because loadSounds resolves each URL to a
                    // complete address itself.
                    soundList.add(info.getUrl());
                } else {
                    info.setUrl(url);
                    fileList.add(info);
                }
            }
        }
        // A fresh adapter is set on each call, replacing any earlier list.
        mHomeWorkFilesAdapter = new HomeWorkFilesAdapter(this, fileList);
        mLvHomeWorkFiles.setAdapter(mHomeWorkFilesAdapter);
        loadSounds(soundList, mAudioView);
    }

    /**
     * The parameter mAudioView shadows the field, so each download callback adds to whichever view
     * was passed in: the homework view or the parent view. Each URL is resolved and fetched
     * through CacheUtil. On success, its local path is added and the view is shown if the path is
     * non-empty. Each failure shows its own toast.
     */
    private synchronized void loadSounds(List<String> soundList, final AudioViewLayout mAudioView) {
        if (null != soundList){
            for (final String url : soundList) {
                String dataUrl = Tools.getCommpleteAddress(url);
                if(dataUrl == null){
                    continue;
                }
                new CacheUtil().getPath(mHttpConfig, this, dataUrl, new DownloaderCallback() {
                    @Override
                    public void isSuccess(boolean isSucess, String localPath) {
                        if (isSucess) {
                            mAudioView.addAudioView(localPath, false);
                            if (mAudioView.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(localPath)) {
                                mAudioView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Tools.showToast("加载音频失败...", ShareHomeworkInforActivity.this);
                        }
                    }
                });
            }
        }
    }
    //停止播放音频
    private void stopPlayAudio() {
        // The null checks let this run even if the views were never assigned.
        if (null != mAudioView)
            mAudioView.stopPlay();
        if (null != mParentAudioView)
            mParentAudioView.stopPlay();
    }

    private void requestShareHomework(String id) {
        HomeWorkShareReq req = new HomeWorkShareReq();
        req.id = id;
        // The share request carries the logged-in teacher, school and user ids, so login info must
        // be present when the button is tapped.
        req.teacherId = app.getLoginInfo().getTeacherId();
        req.schoolId = app.getLoginInfo().getSchool().getId();
        req.userId = app.getLoginInfo().getUserId();
        DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean issuc, Object obj) {
                if(issuc){
                    Tools.showToast(R.string.homework_share_success, getApplicationContext());
                    // Returns the launching intent, so the caller gets back the same extras it
                    // sent, including the homework id.
                    setResult(REQUEST_CODE_SHARE,getIntent());
                    finish();
                }
            }
        });
        doNetWork.request("正在提交，请稍后...");
    }

    private void disableAutoScrollToBottom() {
        // With FOCUS_BEFORE_DESCENDANTS the ScrollView takes focus ahead of its children, so a
        // child gaining focus no longer scrolls it. The touch listener moves focus to the touched
        // view and returns false, so normal scrolling still happens.
        mScrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    @Override
    protected void onStop() {
        // Audio is stopped when the screen is no longer visible, so playback does not continue in
        // the background.
        stopPlayAudio();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        stopPlayAudio();
        super.onDestroy();
    }
}
