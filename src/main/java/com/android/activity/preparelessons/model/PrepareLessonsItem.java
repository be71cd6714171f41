/*
 * Holds one pre-class guide: ids and names, creation time, the class times string, content,
 * several counts, and three FileInfo attachment lists split by kind (images, audio, documents).
 * The same type serves both list entries and the detail reply, and every field is read-only.
 */
package com.android.activity.preparelessons.model;

import java.util.List;
import com.velsavo.jujianglibs.model.FileInfo;

/**
 * 一条课前导学（计数为文字，classDate 为逗号分隔的上课时间）
 */
public class PrepareLessonsItem {
    private String guidId;
    private String courseName;
    private String teacherName;
    private String createTime;
    /**
     * classDate packs several times into one string; for example, splitting "a,b" on commas gives
     * two entries.
     */
    private String classDate;
    private String content;
    /**
     * attachmentSize and the read, unread and feedback counts are strings, so callers parse them
     * before any arithmetic; a missing value is null, not zero.
     */
    private String attachmentSize;
    private String readCount;
    private String unreadCount;
    private String feedbackNum;
    private String notFeedbackCount;
    private List<FileInfo> guidImgAttachments;
    private List<FileInfo> guidAudioAttachments;
    private List<FileInfo> guidDocAttachments;

    public String getGuidId() {
        return guidId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getClassDate() {
        return classDate;
    }

    public String getContent() {
        return content;
    }

    public String getAttachmentSize() {
        return attachmentSize;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getUnreadCount() {
        return unreadCount;
    }

    public String getFeedbackNum() {
        return feedbackNum;
    }

    public String getNotFeedbackCount() {
        return notFeedbackCount;
    }

    public List<FileInfo> getGuidImgAttachments() {
        return guidImgAttachments;
    }

    public List<FileInfo> getGuidAudioAttachments() {
        return guidAudioAttachments;
    }

    public List<FileInfo> getGuidDocAttachments() {
        return guidDocAttachments;
    }
}
