/*
 * Holds a syllabus result as three lists, course data, time rows and headers, plus a hasPrev flag,
 * with plain getters and setters and no logic.
 */
package com.android.activity.preparelessons.model;

import java.util.List;

public class PrepareSyllabusResult {
    /**
     * Defaults to false when never set, while the lists stay null until their setters run.
     */
    private boolean hasPrev;
    private List<PrepareSyllabusCourse> classDatas;
    private List<PrepareSyllabusTimes> timeList;
    private List<PrepareSyllabusHeader> headers;

    public boolean isHasPrev() {
        return hasPrev;
    }

    public void setHasPrev(boolean hasPrev) {
        this.hasPrev = hasPrev;
    }

    public List<PrepareSyllabusCourse> getClassDatas() {
        return classDatas;
    }

    public void setClassDatas(List<PrepareSyllabusCourse> classDatas) {
        this.classDatas = classDatas;
    }

    public List<PrepareSyllabusTimes> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<PrepareSyllabusTimes> timeList) {
        this.timeList = timeList;
    }

    public List<PrepareSyllabusHeader> getHeaders() {
        return headers;
    }

    public void setHeaders(List<PrepareSyllabusHeader> headers) {
        this.headers = headers;
    }
}
