/*
 * Holds two separate lists, subjects as SubjectListInfo and teachers as TeacherListInfo, each
 * public and null until assigned or set.
 */
package com.android.activity.classshow.model;

import java.util.ArrayList;

/**
 * 科目教师解析类
 */

public class SubjectAndTeacherInfo {
    public ArrayList<SubjectListInfo> subjectList;
    public ArrayList<TeacherListInfo> teacherList;

    public ArrayList<SubjectListInfo> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(ArrayList<SubjectListInfo> subjectList) {
        this.subjectList = subjectList;
    }

    public ArrayList<TeacherListInfo> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(ArrayList<TeacherListInfo> teacherList) {
        this.teacherList = teacherList;
    }
}
