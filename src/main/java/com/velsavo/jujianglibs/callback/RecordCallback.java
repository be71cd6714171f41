/*
 * Listener for a recording's lifecycle: elapsed time, volume, error messages and the output file
 * at the end.
 */
package com.velsavo.jujianglibs.callback;

/**
 * 录音回调
 */
public interface RecordCallback {
    /** 录音时长（秒）变化 */
    void onTimeChange(int time);

    void onError(String msg);

    /** 录音结束，outPath 为录音文件 */
    void onRecordEnd(String outPath);

    /** 音量变化 */
    void onVolumeChanger(int value);
}
