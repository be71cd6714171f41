/*
 * Shows a vertical list of recorded audio clips, one row per clip, each with its duration, a
 * play/stop icon and an optional delete button. setPath stores a path under a new string id and
 * builds its row, and that id links pathMap, rlAddViedoMap and the row's tag. Tapping a row plays
 * or stops the clip through MediaUtil. isPlaying and mPlayId keep playback to one clip at a time,
 * and compelet1 resets them and the icon when a clip ends. Deleting a row or clearing the list
 * stops the clip if it is playing and notifies the OnSoundDeleteLinstener.
 */
package com.velsavo.jujianglibs.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsavo.jujianglibs.MediaUtil;
import com.velsavo.jujianglibs.callback.RecordCallback;
import com.example.jujianglibs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 录音列表控件，包括播放、删除
 */
public class MyVideoView extends LinearLayout implements RecordCallback {
    private Context context;

    /**
     * Grows with each added clip and is emptied only by clearRecord, so setPath uses its size to
     * make ids that are not reused after a deletion.
     */
    private ArrayList<RelativeLayout> rlAddViedoList = new ArrayList<RelativeLayout>();
    /**
     * Maps each clip id to its row, which is used to find the row's play icon and to remove the
     * row.
     */
    private Map<String, RelativeLayout> rlAddViedoMap = new HashMap<String, RelativeLayout>();
    /**
     * Maps each clip id to its file path. Its size is the clip count that getSize and isReachLimit
     * use.
     */
    private Map<String, String> pathMap = new HashMap<String, String>();
    private LinearLayout llParent;
    /**
     * Reassigned by every addSoundView call, so it holds the most recently built row.
     */
    private RelativeLayout relat;
    private RelativeLayout relats;

    private View vwdelet;
    private View vwstartstop;
    private View vwstartstop1;
    /**
     * The inner layout of the latest row only. clearRecord empties it after all rows have already
     * been detached from llParent.
     */
    private RelativeLayout rlParent;

    private TextView tvtimes;
    private TextView tvs;

    private MediaUtil mediaUtil;
    /**
     * True while a clip started from this view is playing, and mPlayId holds that clip's id.
     */
    private boolean isPlaying = false;
    /**
     * Read when a row is built, so changing it affects only rows added afterwards.
     */
    private boolean mDeleteEnable = true;
    private String path;
    private int mRecordCountLimit = 3; // 记录录音数量上限
    private OnSoundDeleteLinstener mDeleteLinstener;
    private String mPlayId;

    public MyVideoView(Context context) {
        this(context, null);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    @SuppressLint("NewApi")
    private void initView() {
        // The view itself is passed to MediaUtil as its RecordCallback.
        mediaUtil = new MediaUtil(this);

        llParent = new LinearLayout(context);
        llParent.setOrientation(LinearLayout.VERTICAL);
        addView(llParent);
    }

    /**
     * Builds one row: the play icon sits left of the duration, an "s" label to its right and the
     * delete button on the far right. The id goes into the row's tag and the delete button's tag
     * so the click handlers can find the clip.
     */
    private void addSoundView(String id, int recordDur) {
        relat = new RelativeLayout(context);
        rlAddViedoList.add(relat);
        rlAddViedoMap.put(id, relat);
        relat.setPadding(20, 10, 20, 10);
        relat.setTag(id);
        float scale = context.getResources().getDisplayMetrics().density;
        // 每条录音高 60dp
        int llheight = (int) (60.0f * scale + 0.5f);
        RelativeLayout.LayoutParams rles = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, llheight);
        rlParent = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlParents = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tvtimes = new TextView(context);

        rlParent.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.radio_control));

        tvtimes.setText(String.valueOf(recordDur));
        tvtimes.setTextColor(context.getResources().getColor(R.color.black));
        // This fixed id lets the play icon and the "s" label be placed relative to the duration
        // text.
        tvtimes.setId(R.id.homemanage_time);
        RelativeLayout.LayoutParams rltimes = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rltimes.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvs = new TextView(context);
        tvs.setText("s");
        tvs.setTextColor(context.getResources().getColor(R.color.black));
        RelativeLayout.LayoutParams rls = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rls.addRule(RelativeLayout.RIGHT_OF, R.id.homemanage_time);
        rls.addRule(RelativeLayout.CENTER_VERTICAL);
        rls.setMargins(10, 0, 0, 0);
        View vwdelet = new View(context);
        RelativeLayout.LayoutParams rldelet = new RelativeLayout.LayoutParams(
                30, 30);
        vwdelet.setTag(id);
        vwdelet.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.btn_video_del));
        rldelet.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rldelet.addRule(RelativeLayout.CENTER_VERTICAL);
        rldelet.setMargins(0, 0, 30, 0);
        if (mDeleteEnable) {
            vwdelet.setVisibility(View.VISIBLE);
        } else {
            vwdelet.setVisibility(View.GONE);
        }
        vwstartstop1 = new View(context);
        vwstartstop1.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.btn_video_play));
        // Every row's play icon has this same id. Lookups still find the right icon because
        // findViewById is called on a single row.
        vwstartstop1.setId(R.id.notice_title_newplay);
        RelativeLayout.LayoutParams rlstartstop = new RelativeLayout.LayoutParams(
                30, 30);
        rlstartstop.addRule(RelativeLayout.LEFT_OF, R.id.homemanage_time);
        rlstartstop.addRule(RelativeLayout.CENTER_VERTICAL);
        rlstartstop.setMargins(0, 0, 100, 0);
        rlParent.addView(vwstartstop1, rlstartstop);
        rlParent.addView(vwdelet, rldelet);
        rlParent.addView(tvs, rls);
        rlParent.addView(tvtimes, rltimes);
        relat.addView(rlParent, rlParents);
        llParent.addView(relat, rles);
        relat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Each branch ends with isPlaying and mPlayId matching what MediaUtil is
                    // doing. Any exception in these steps, such as an id with no path, is only
                    // printed.
                    String id = String.valueOf(v.getTag());
                    if (isPlaying && id.equals(mPlayId)) { // 正在播放 点击当前停止播放
                        mediaUtil.stopPlay(); // 停止播放
                        rlAddViedoMap.get(id)
                                .findViewById(R.id.notice_title_newplay)
                                .setBackgroundDrawable(
                                        getResources().getDrawable(
                                                R.drawable.btn_video_play));
                        mPlayId = null;
                        isPlaying = false;
                    } else if (isPlaying && !id.equals(mPlayId)
                            && mPlayId != null) {// 正在播放 点击别的让原播放的停止开始播放新的
                        mediaUtil.stopPlay(); // 停止播放
                        isPlaying = false;
                        rlAddViedoMap.get(mPlayId)
                                .findViewById(R.id.notice_title_newplay)
                                .setBackgroundDrawable(
                                        getResources().getDrawable(
                                                R.drawable.btn_video_play));
                        // The old row's icon is reset before the new clip starts, so only one row
                        // shows the stop icon.
                        mediaUtil.play(context, pathMap.get(id).toString()); // 播放record
                        rlAddViedoMap.get(id)
                                .findViewById(R.id.notice_title_newplay)
                                .setBackgroundDrawable(
                                        getResources().getDrawable(
                                                R.drawable.btn_video_stop));
                        // A completion listener bound to this row is registered each time a clip
                        // starts, so the row reset at the end is the row that was playing.
                        mediaUtil.completion(new compelet1(rlAddViedoMap.get(id)));
                        mPlayId = id;
                        isPlaying = true;
                    } else { // 没有播放 点击播放
                        // Also reached when isPlaying is true but mPlayId is null, in which case
                        // the clip starts without calling stopPlay first.
                        mediaUtil.play(context, pathMap.get(id).toString()); // 播放record
                        rlAddViedoMap.get(id)
                                .findViewById(R.id.notice_title_newplay)
                                .setBackgroundDrawable(
                                        getResources().getDrawable(
                                                R.drawable.btn_video_stop));
                        mediaUtil.completion(new compelet1(rlAddViedoMap.get(id)));
                        mPlayId = id;
                        isPlaying = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        vwdelet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String id = String.valueOf(v.getTag());
                // Stops playback only when the deleted clip is the one playing. Any other clip
                // that is playing keeps going.
                if (isPlaying && id.equals(mPlayId)) {
                    mediaUtil.stopPlay();
                    mPlayId = null;
                    isPlaying = false;
                }
                // The id's entry in rlAddViedoList stays, so the next setPath still gets a fresh
                // id. After adding 1, 2 and 3 and deleting 2, the next clip gets id 4.
                pathMap.remove(id);
                llParent.removeView(rlAddViedoMap.get(id));
                rlAddViedoMap.remove(id);
                if (mDeleteLinstener != null)
                    mDeleteLinstener.onSoundDelete();
            }
        });
    }

    /**
     * Stops playback, removes every row and empties all three collections, so ids start again at
     * 1. The delete listener fires even if the list was already empty.
     */
    public void clearRecord() {
        if (isPlaying) {
            mediaUtil.stopPlay(); // 停止播放
            mPlayId = null;
            isPlaying = false;
        }
        if (llParent != null)
            llParent.removeAllViews();
        if (rlParent != null)
            rlParent.removeAllViews();
        rlAddViedoList.clear();
        rlAddViedoMap.clear();
        pathMap.clear();
        if (mDeleteLinstener != null)
            mDeleteLinstener.onSoundDelete();
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // Clears isPlaying but keeps mPlayId, which is only used here to reset that row's icon. A
        // later tap on that row therefore takes the start-playing branch.
        mediaUtil.stopPlay(); // 停止播放
        isPlaying = false;
        try {
            if (!TextUtils.isEmpty(mPlayId))
                rlAddViedoMap.get(mPlayId).findViewById(R.id.notice_title_newplay)
                        .setBackgroundDrawable(
                                getResources().getDrawable(R.drawable.btn_video_play));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public MediaUtil getMediaUtil() {
        return mediaUtil;
    }

    /**
     * Recording events from MediaUtil are ignored, because this view only plays clips.
     */
    @Override
    public void onError(String msg) {

    }

    @Override
    public void onVolumeChanger(int value) {

    }

    /**
     * 时长变化
     *
     * @param times
     */
    @Override
    public void onTimeChange(int times) {

    }

    /**
     * 录音结束
     *
     * @param path
     */
    @Override
    public void onRecordEnd(String path) {

    }

    /**
     * Returns the path from the last setPath call, even if that clip was deleted later.
     */
    public String getPath() {
        return path;
    }

    /**
     * 获取录音的路径集合
     *
     * @return
     */
    public Map<String, String> getPaths() {
        // Returns the map itself, so changes made by the caller change which path each row plays.
        return pathMap;
    }

    /**
     * 设置录音文件地址和时长
     *
     * @param path
     * @param recordDur
     */
    public void setPath(String path, int recordDur) {
        this.path = path;
        // The id is the list size plus one, so the third clip added gets "3".
        String id = String.valueOf(rlAddViedoList.size() + 1);
        pathMap.put(id, path);
        addSoundView(id, recordDur);
    }

    /**
     * 设置录音是否可删除
     *
     * @param deleteEnable
     */
    public void setDeleteEnable(boolean deleteEnable) {
        mDeleteEnable = deleteEnable;
    }

    public class compelet implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer arg0) {
            (relats.findViewById(R.id.notice_title_play1)).setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.btn_video_play));
        }
    }

    /**
     * A completion listener tied to one row. It clears isPlaying and mPlayId and restores that
     * row's play icon.
     */
    public class compelet1 implements MediaPlayer.OnCompletionListener {
        private RelativeLayout relativeLayout;

        public compelet1(RelativeLayout relativeLayout) {
            this.relativeLayout = relativeLayout;
        }

        @Override
        public void onCompletion(MediaPlayer arg0) {
            mPlayId = null;
            isPlaying = false;
            relativeLayout.findViewById(R.id.notice_title_newplay)
                    .setBackgroundDrawable(
                            getResources().getDrawable(R.drawable.btn_video_play));
        }
    }

    /**
     * 获取已录制录音数量
     *
     * @return
     */
    public int getSize() {
        return pathMap.size();
    }

    /**
     * 设置录制录音数量上限
     */
    public void setRecordCountLimit(int limitSize) {
        mRecordCountLimit = limitSize;
    }

    /**
     * 判断是否到达数量上限
     *
     * @return
     */
    public boolean isReachLimit() {
        // Counts the clips currently in the list, so deleting one frees a slot. With the default
        // limit of 3, three clips make this true.
        return pathMap.size() >= mRecordCountLimit ? true : false;
    }

    public void setOnSoundDeleteLinstener(OnSoundDeleteLinstener deleteLinstener) {
        mDeleteLinstener = deleteLinstener;
    }

    /**
     * Notified after a single row is deleted and after clearRecord.
     */
    public interface OnSoundDeleteLinstener {
        void onSoundDelete();
    }
}
