/*
 * A plain mutable holder for a video's id, title, size, duration and file path.
 */
package com.android.activity.im.domain;

/**
 * 视频对象
 */
public class VideoEntity {

    public int ID;
    public String title;
    public int size;
    public int duration;
    public String filePath;
    public VideoEntity() {
    }

}
