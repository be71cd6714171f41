/*
 * Screen for rating a finished device repair, with two rows of five stars for service attitude and
 * quality, a text box, and voice clips recorded by pressing and holding a button. The repair
 * record arrives through DataCatch and is removed from it as soon as it is read. A press starts
 * MediaUtil recording and takes a wake lock. Releasing keeps the clip if it lasted at least two
 * seconds, a cancel discards it, and MediaUtil's RecordCallback ticks save it at sixty. Sending
 * requires every clip in the AudioViewLayout to be uploaded, then posts the ratings, text and clip
 * list and closes with RESULT_OK.
 */
package com.android.activity.oa.devicemaintain;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.activity.oa.devicemaintain.model.DeviceMaintainModel;
import com.android.http.reply.OADeviceFixAppraiseReq;
import com.android.util.Tools;
import com.android.util.UIUtils;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.MediaUtil;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.callback.RecordCallback;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.DataCatch;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.widget.AudioViewLayout;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

public class AddAppraiseActivity extends BaseActivity implements RecordCallback {
    private ImageView ivRecord; //录音
    private ImageView mRecordImage;
    private RelativeLayout mRlRecordImage;

    private LinearLayout llStar;
    private LinearLayout llStar2;
    private EduBar eb;
    private EditText etContent;

    private DeviceMaintainModel model;//前一个activity传来的维修记录详情

    private MediaUtil mediaUtil;
    private PowerManager.WakeLock wakeLock;//用来持久的持有CPU，或者屏幕

    /**
     * Seconds recorded so far, fed by onTimeChange. A new recording starts only when this is 0,
     * which hideRecordLayout restores.
     */
    private int recordDur = 0;
    /**
     * True between a successful start and the save or discard of that recording. saveSound and the
     * cancel branch do nothing unless it is set.
     */
    private boolean startRecord = false;
    private AudioViewLayout mAudioViewLayout;
    /**
     * Both ratings start at 5 to match loadStar, which draws every star selected.
     */
    private int serverStar=5;//服务星级
    private int qualityStar=5;//质量星级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_devicemaintain_detail_appraise_activity);
        initView();
        initLinster();
        loadStar();
    }

    private void initView() {
        //从缓存取数据
        model = (DeviceMaintainModel) DataCatch
                .getCatch("DetailDeviceMaintainModel");
        // finish() does not return from this method, so the view setup below still runs.
        if (model == null) {
            Tools.showToast("参数有误!", getApplicationContext());
            finish();
        }
        // The cached record is removed right after it is read, so it is used only once.
        DataCatch
                .removeCatch("DetailDeviceMaintainModel");
        
        eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEND, this);
        eb.setTitle("添加评价");

        // 取得相关系统服务
        PowerManager pm = (PowerManager) this
                .getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen and CPU on while held, and ACQUIRE_CAUSES_WAKEUP turns
        // the screen on when the lock is acquired. The lock is acquired when recording starts and
        // released when the clip is saved or discarded.
        wakeLock = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "powerTag");
        mediaUtil = new MediaUtil(AddAppraiseActivity.this);
        mRecordImage = (ImageView) findViewById(R.id.recording_image);
        mRlRecordImage = (RelativeLayout) findViewById(R.id.rl_recording_image);
        mAudioViewLayout=(AudioViewLayout) findViewById(R.id.audioViewLayout);
        mAudioViewLayout.setModule(FileUploadUtil.FileUploadModule.DEVICE_EVALUATE);

        ivRecord = (ImageView) findViewById(R.id.iv_oa_devicemaintain_detail_appraise_record);
        llStar = (LinearLayout) findViewById(R.id.ll_oa_devicemaintain_detail_appraise_star);
        llStar2 = (LinearLayout) findViewById(R.id.ll_oa_devicemaintain_detail_appraise_star2);
        etContent = (EditText) findViewById(R.id.et_oa_devicemaintain_detail_appraise_content);

    }

    private void initLinster() {
        ivRecord.setOnTouchListener(new RecordTouchListener());
        //提交
        eb.mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAppraise();
            }
        });
    }

    /**
     * 提交评价
     */
    private void addAppraise() {
        // Submission is blocked until every clip in the audio layout reports a successful upload.
        if (!mAudioViewLayout.isUploadSuccess()) {
            Tools.showToast(R.string.file_unupload, getApplicationContext());
            return;
        }
        List<FileInfo> fileList = mAudioViewLayout.getFileInfos();
        OADeviceFixAppraiseReq req = new OADeviceFixAppraiseReq();
        req.eqId = model.getId();
        req.attitude = String.valueOf(serverStar);
        req.quality = String.valueOf(qualityStar);
        req.content = TextUtils.isEmpty(etContent.getText()) ? ""
                : etContent.getText().toString();
        Gson gson = new Gson();
        // The uploaded clip descriptions go to the server as one JSON array string.
        req.attachsPath = gson.toJson(fileList);
        new DoNetWork(this, mHttpConfig, EmptyBean.class, req,
                new DoNetWork.MsgCallback() {

                    @Override
                    public void onResult(boolean success, Object data) {
                        // Nothing is done here on failure, so the screen stays open with its
                        // input.
                        if (success) {
                            Tools.showToast(R.string.submit_success, getApplicationContext());
                            // The caller receives RESULT_OK, with its own launch intent returned
                            // as the data.
                            setResult(RESULT_OK, getIntent());
                            finish();
                        }

                    }
                }
        ).request("正在提交报修评价，请稍后");
    }

    private void loadStar() {
        // Each pass adds one star to each row, and the index captured by the click listeners is
        // that star's position. For example, tapping the third star (index 2) selects stars 0 to
        // 2, shows the pressed icon on stars 3 and 4, and sets the rating to 3.
        for (int i = 0; i < 5; i++) {
            final int index = i;
            ImageView iv = new ImageView(getApplicationContext());
            ImageView iv2 = new ImageView(getApplicationContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // One LayoutParams instance with a 15dp left margin is shared by both stars.
            lp.setMargins(UIUtils.dip2px(getApplicationContext(), 15), 0, 0, 0);
            iv.setLayoutParams(lp);
            iv2.setLayoutParams(lp);
            iv.setImageResource(R.drawable.icon_star_select);
            iv2.setImageResource(R.drawable.icon_star_select);
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    for (int i = 0; i < llStar.getChildCount(); i++) {
                        ImageView star = (ImageView) llStar.getChildAt(i);
                        if (i <= index) {
                            star.setImageResource(R.drawable.icon_star_select);
                        } else {
                            star.setImageResource(R.drawable.icon_star_pressed);
                        }
                    }
                    serverStar = index + 1;
                }
            });

            iv2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    for (int i = 0; i < llStar2.getChildCount(); i++) {
                        ImageView star = (ImageView) llStar2.getChildAt(i);
                        if (i <= index) {
                            star.setImageResource(R.drawable.icon_star_select);
                        } else {
                            star.setImageResource(R.drawable.icon_star_pressed);
                        }
                    }
                    qualityStar = index + 1;
                }
            });

            llStar.addView(iv);
            llStar2.addView(iv2);
        }
    }

    private void saveSound() {
        // Ignored unless a recording is running, so a tick of 60 or more after the button has been
        // released does nothing.
        if (startRecord) {
            startRecord = false;
            mediaUtil.stopRecord();
            mRlRecordImage.setVisibility(View.GONE);
            // Under two seconds, the file is deleted and nothing is added to the layout.
            if (recordDur < 2) {
                Toast.makeText(getApplicationContext(), "录音时间太短",
                        Toast.LENGTH_SHORT).show();
                if (mediaUtil.getPath() != null) {
                    new File(mediaUtil.getPath()).delete();
                }
                wakeLock.release();
            } else {
                String filePath = mediaUtil.getPath();
                // A fresh MediaUtil is made for the next recording, and the saved path is handed
                // to the layout.
                mediaUtil = new MediaUtil(AddAppraiseActivity.this);
                mAudioViewLayout.addAudioView(filePath);
                // The clip list becomes visible once the first clip is kept.
                if(mAudioViewLayout.getVisibility()==View.GONE && !TextUtils.isEmpty(filePath)){
                    mAudioViewLayout.setVisibility(View.VISIBLE);
                }
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
            // Resets recordDur to 0, which the next ACTION_DOWN requires before it will record.
            hideRecordLayout();
        }
    }

    /**
     * Discards the current recording: stops it, hides the indicator, deletes its file and releases
     * the wake lock.
     */
    private void stopRecord() {
        startRecord = false;
        mediaUtil.stopRecord();
        mRlRecordImage.setVisibility(View.GONE);
        if (mediaUtil.getPath() != null) {
            new File(mediaUtil.getPath()).delete();
        }
        wakeLock.release();
    }

    /**
     * 隐藏提示录音界面
     */
    private void hideRecordLayout() {
        mRlRecordImage.setVisibility(View.GONE);
        recordDur = 0;
    }

    /**
     * Drives recording from touch events on the record button. Returning true consumes the press,
     * so the UP or CANCEL event for it also arrives here.
     */
    class RecordTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //播放时进入录音，停止播放
            mAudioViewLayout.stopPlay();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                saveSound();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (startRecord) {
                    stopRecord();
                    hideRecordLayout();
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // At the layout's clip limit, a press only shows a toast.
                if (mAudioViewLayout.isReachLimit()) {
                    Toast.makeText(getApplicationContext(), "语音数量已达上限", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // A press made while a nonzero duration is left over only clears it, so that
                    // press does not record and the next one can.
                    if (recordDur == 0) {

                        startRecord = true;
                        try {
                            mediaUtil.start(AddAppraiseActivity.this);
                            mRlRecordImage.setVisibility(View.VISIBLE);
                            wakeLock.acquire();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            recordDur = 0;
                            startRecord = false;
                            mRlRecordImage.setVisibility(View.GONE);
                        }
                    } else {
                        recordDur = 0;
                    }
                }
            }
            return true;
        }

    }

    @Override
    public void onError(String str) {
        // A recording error only hides the indicator and resets the duration.
        hideRecordLayout();
    }

    @Override
    public void onRecordEnd(String str) {
        hideRecordLayout();
    }

    @Override
    public void onVolumeChanger(int vol) {
        // MediaUtil redraws the indicator image for each volume level reported during recording.
        mRecordImage.setImageBitmap(mediaUtil.drawBitmap(vol, getResources()));
    }


    @Override
    public void onTimeChange(int time) {
        // Ticks count seconds of recording. At 55 a five-second warning is shown, and at 60 or
        // more the clip is saved as if the button had been released.
        recordDur = time;
        if (recordDur == 55) {
            Toast.makeText(getApplicationContext(), "可录制时间剩余5秒",
                    Toast.LENGTH_SHORT).show();
        } else if (recordDur >= 60) {
            saveSound();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops playback in both the clip list and MediaUtil. A failure from
        // MediaUtil.stopPlay is only logged.
        mAudioViewLayout.stopPlay();
        if (mediaUtil != null) {
            try {
                mediaUtil.stopPlay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
