/*
 * Read-only pair of subject id and subject name; with no setters, only parsing fills it.
 */
package com.android.activity.classshow.model;

public class SubjectListInfo {
    private String subjectId;
    private String subjectName;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
