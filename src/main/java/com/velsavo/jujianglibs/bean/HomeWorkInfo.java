/*
 * Serializable homework record made of string fields for the book, class, time, content, image,
 * sound and publishing data. It also holds a list of ClassObjInfo entries. It only stores values:
 * every field starts null and nothing is validated or converted.
 */
package com.velsavo.jujianglibs.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 作业（作业详情页 ViewHomeWork 由 "json" 参数解析得到）
 */
public class HomeWorkInfo implements Serializable {
    private String workId;
    private String bookName;
    /**
     * A single className string sits alongside the per-class classObj list, and the two are set
     * independently.
     */
    private String className;
    private String comTime;
    private String content;
    private String image;
    private String sound;
    private String publishDate;
    private String publishCode;
    /**
     * Declared as ArrayList rather than List, so the field's type is itself Serializable, as the
     * enclosing class requires.
     */
    private ArrayList<ClassObjInfo> classObj;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getComTime() {
        return comTime;
    }

    public void setComTime(String comTime) {
        this.comTime = comTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getPublishCode() {
        return publishCode;
    }

    public void setPublishCode(String publishCode) {
        this.publishCode = publishCode;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this record.
     */
    public ArrayList<ClassObjInfo> getClassObj() {
        return classObj;
    }

    public void setClassObj(ArrayList<ClassObjInfo> classObj) {
        this.classObj = classObj;
    }
}
