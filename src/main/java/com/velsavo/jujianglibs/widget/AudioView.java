/*
 * Shows one audio recording's duration, plays or pauses it with a MediaPlayer when tapped, and can
 * upload the file. setPath must be called first: it reads the duration and, when upload is
 * enabled, hides the play icon and starts an upload. The upload callback writes the shared status
 * field as progress, -110 on success or -120 on failure, and the click handler reads status to
 * retry the upload, ignore the tap or toggle playback. During playback a chronometer counts the
 * title down from the duration. While the view is attached, an incoming call stops playback.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.widget.imagesoundpick.UpLoadStatus;
import com.example.jujianglibs.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * class:自定义录音视图
 * 必须指定路径  必须运行在主线程
 * <uses-permission android:name="android.permission.READ_PHONE_STATE" />
 */
public class AudioView extends RelativeLayout implements UpLoadStatus {
    private TextView mTitle;
    private Chronometer mChronometer;
    //播放状态 录音状态
    private ImageView mPlayStatus;
    private ImageView mDelete;
    private ProgressBar mProgressBar;

    private Context mContext;
    private TelephonyManager mManager;
    private PhoneStateListener mPhoneStateListener;

    //录音的时长
    private int mDuration;
    //录音时长 格式化
    private String mDurantionString;
    //计时的缓存器
    private int mTimeBuffer;

    //播放器 文件路径
    private MediaPlayer mMediaPlayer;
    private String mPath;
    //回调接口
    private OnAudioListener mAudioListener;

    public interface OnAudioListener {
        void onAudioDelete();
        void onPlayStatusChange(boolean isPlaying);//播放状态改变
    }


    public AudioView(Context context) {
        this(context, null);
    }

    public AudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        //---------------监听电话------------------------
        mManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // The listener is registered while the view is attached to a window and unregistered
        // when it leaves it.
        mPhoneStateListener = new MyPhoneStateListener();

        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so a detached view never receives call-state
        // callbacks.
        mManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);//设置入口和监听状态
    }

    @Override
    protected void onDetachedFromWindow() {
        mManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDetachedFromWindow();
    }
    private class MyPhoneStateListener extends PhoneStateListener {

        /**
         * Callback invoked when device call state changes.
         *
         * @param state        call state
         * @param phoneNumber  call phone number. If application does not have
         *                     {@link android.Manifest.permission#READ_PRIVILEGED_PHONE_STATE} permission, an empty
         *                     string will be passed as an argument.
         */
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            super.onCallStateChanged(state, phoneNumber);
            //来电响铃时停止播放
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                stop();
            }
        }
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.audio_view, this, true);
        mTitle = (TextView) findViewById(R.id.tv_audio_title);
        mChronometer = (Chronometer) findViewById(R.id.chronometer_audio_time);
        // "%s" shows the chronometer's elapsed time without extra text.
        mChronometer.setFormat("%s");//格式 这个默认的和普通秒计时器差不多

        mPlayStatus = (ImageView) findViewById(R.id.iv_audio_play_status);
        mDelete = (ImageView) findViewById(R.id.iv_audio_del);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_audio_progress);

        mDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioListener != null) {
                    mAudioListener.onAudioDelete();
                }
            }
        });

        // The tap handler is installed on the view itself, so a caller's setOnClickListener
        // replaces it. With upload enabled, status -120 retries the upload and then falls through
        // to play(), which returns because the icon is still hidden. Any other status except -110
        // ignores the tap, and -110 toggles playback. Without upload, every tap toggles.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUploadEnable &&status== -120){
                    upload();
                }else if (isUploadEnable && status != -110){
                    return;
                }
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()){
                    stop();
                }else {
                    play();
                }
            }
        });

        //计时监听
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                if (mTimeBuffer > 0) {
                    mTimeBuffer--;
                    mTitle.setText(new StringBuffer().append(mTimeBuffer)
                            .append("s").toString());
                }
            }
        });

    }

    public void setDeleteEnable(boolean enable) {
        mDelete.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setPath(String path) throws Exception {
        setPath(path,false);
    }

    /**
     * Must run on the main thread because it touches views. Duration comes from a throwaway
     * MediaPlayer that is released once read; a duration under one second truncates to 0 and is
     * treated as an invalid file.
     */
    public void setPath(String path,boolean isUploadEnable) throws Exception{
        // The mode and path are stored before the duration check, so a call that throws still
        // changes them.
        this.isUploadEnable = isUploadEnable;

        this.mPath = path;
        try {
            //获取录音的时长（秒）
            MediaPlayer mp = MediaPlayer.create(mContext, Uri.parse(path));
            // Milliseconds are truncated to seconds, so a 900 ms file gives 0 and is rejected
            // below. If reading fails, mDuration keeps its earlier value.
            mDuration = mp.getDuration() / 1000;
            mp.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mDuration == 0) {
            throw new Exception("audio file error");
        }
        mDurantionString = new StringBuffer().append(mDuration).append("s").toString();
        mTitle.setText(mDurantionString);

        if (isUploadEnable){
            // A hidden icon makes play() return early until a successful upload shows it again.
            mPlayStatus.setVisibility(GONE);
            //开始上传
            upload();
        }
    }

    //设置播放录音状态
    private void setPlayStatus(boolean isPlaying) {
        mPlayStatus.setImageDrawable(mContext.getResources()
                .getDrawable(isPlaying ? R.drawable.icon_audio_stop : R.drawable.icon_audio_play));

        if (mAudioListener != null) mAudioListener.onPlayStatusChange(isPlaying);

        if (isPlaying) {
            mChronometer.setBase(SystemClock.elapsedRealtime());
            mChronometer.start();
        } else {
            mChronometer.stop();
        }

        // isUploadSuccess is false while progress values are being reported and after a failure,
        // so the upload state or failure prompt in the title is not overwritten.
        if (isUploadSuccess()){
            mTitle.setText(mDurantionString);
        }

        // Each start or stop reloads the countdown from the full duration.
        mTimeBuffer = mDuration;
    }

    //设置上传进度
    private void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    public void stop(){
        if (mMediaPlayer == null ){
            setPlayStatus(false);
            return;
        }
        // The paused player is kept; the next play() releases it and builds a fresh one, so
        // playback restarts from the beginning.
        if (mMediaPlayer.isPlaying()) mMediaPlayer.pause();
        setPlayStatus(mMediaPlayer.isPlaying());
    }

    /**
     * 播放录音的音频流
     */
    public void play() {
        // Blocks playback while the upload is pending or has failed, because setPath hid the icon
        // in that mode.
        if (isUploadEnable){
            if (mPlayStatus.getVisibility() == GONE){
                return;
            }
        }

        try {
            // A new player replaces any previous one, which is released first.
            if (mMediaPlayer != null) mMediaPlayer.release();
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(mPath);
            // onPrepared is delivered through the calling thread's looper, so setting the listener
            // after prepareAsync on the main thread still catches it.
            mMediaPlayer.prepareAsync();//异步准备。。。
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.start();
                        setPlayStatus(mMediaPlayer.isPlaying());
                    } else {
                        setPlayStatus(false);
                    }
                }
            });

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mMediaPlayer != null) {
                        // Nulling the player makes isPlaying false, so the next tap calls play()
                        // instead of stop().
                        mMediaPlayer.release();//释放资源
                        mMediaPlayer = null;
                    }
                    setPlayStatus(false);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext,"文件播放出现异常",Toast.LENGTH_SHORT).show();
            // Resetting to null keeps the tap handler on the play() path after a failed setup.
            mMediaPlayer = null;
            setPlayStatus(false);
        }
    }

    public void setOnAudioListener(OnAudioListener audioListener) {
        this.mAudioListener = audioListener;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
    }


    // ----------上传文件逻辑---------
    private boolean isRun = false;
    //上传后的文件信息
    private FileInfo fileInfo;
    //上传模块类型
    private FileUploadUtil.FileUploadModule mUploadModule = FileUploadUtil.FileUploadModule.LEAVE;
    //上传工具
    private FileUploadUtil uploadUtil;
    //是否进行上传操作
    private boolean isUploadEnable = false;
    //上传状态：-100 无数据，-110 成功，-120 失败，其余为上传进度
    private int status = -100;
    private String theFuckChildId;
    private String theFuckChildUserId;
    private String theFuckClassId;
    private String theFuckSchoolId;

    public void setTheFuckChildId(String theFuckChildId) { this.theFuckChildId = theFuckChildId; }

    public void setTheFuckChildUserId(String theFuckChildUserId) { this.theFuckChildUserId = theFuckChildUserId; }

    public void setTheFuckClassId(String theFuckClassId) { this.theFuckClassId = theFuckClassId; }

    public void setTheFuckSchoolId(String theFuckSchoolId) { this.theFuckSchoolId = theFuckSchoolId; }

    //设置文件信息，回显时候用的到。
    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
        if (this.fileInfo != null) {
            this.status = -110;
        }
    }

    public void setModule(FileUploadUtil.FileUploadModule module) {
        this.mUploadModule = module;
    }

    //上传文件
    public void upload() {
        //上传的时候不能再一次上传
        if (isRun && !isUploadEnable) return;

        isRun = true;
        File file = new File(mPath);
        Map<String, String> map = null;
        // Child, class and school ids are sent only when Common.CLIENT_TYPE is 2; otherwise the
        // extra map is null.
        if (Common.CLIENT_TYPE == 2) {
            //补充额外相关信息
            map = new HashMap<String, String>();
            map.put("childId", theFuckChildId);
            map.put("childUserId", theFuckChildUserId);
            map.put("classId", theFuckClassId);
            map.put("schoolId", theFuckSchoolId);
        }
        uploadUtil = new FileUploadUtil(mContext, null, null, file, null,map, mUploadModule);
        uploadUtil.setOnFileUploadCallBack(new FileUploadUtil.OnFileUploadCallBack() {
            @Override
            public void onUploadStart(Object incidental) {
                mTitle.setText(mDurantionString);
            }

            @Override
            public void onUploadProgress(float progress, long total, Object incidental) {
                // The cast truncates, so 37.8 becomes 37, and the status stays outside the -100,
                // -110 and -120 codes while progress is reported.
                status = (int)progress;
                setProgress(status);
            }

            @Override
            public void onUploadResponse(boolean success, List<FileInfo> fileIds, Object incidental) {
                // Only a reply that names the uploaded file counts as uploaded; an empty one fails.
                status = success && fileIds != null && fileIds.size()>0 ? -110 : -120;
                // Success stores the first returned FileInfo and shows the play icon, which
                // unblocks play().
                if (status == -110){
                    fileInfo = fileIds.get(0);
                    mPlayStatus.setVisibility(VISIBLE);
                    setProgress(100);
                }else {
                    setProgress(0);
                    mTitle.setText("上传失败，点击重新上传");
                }
                // Cleared only on a response, so a run with no response keeps isRun set.
                isRun = false;
            }

            @Override
            public void onUploadFinish(Object incidental) {

            }
        });

        uploadUtil.upload();
    }

    //取消上传
    public void cancel() {
        // Stops any running upload and drops the helper, so a later upload() builds a new one.
        if (uploadUtil != null) {
            uploadUtil.cancel();
            uploadUtil = null;
        }
        fileInfo = null;
        // Back to the "no data" code, which isUploadSuccess reports as true, while with upload
        // enabled taps are ignored until a new upload succeeds.
        status = -100;
        isRun = false;
    }

    @Override
    public boolean isUploadSuccess() {
        // Having no upload attempted counts as success, together with a completed upload.
        return status == -100 || status == -110;
    }

    //获取文件信息
    public FileInfo getFileInfo() {
        return fileInfo;
    }

    //录音的路径
    public String getPath(){
        return mPath;
    }
}
