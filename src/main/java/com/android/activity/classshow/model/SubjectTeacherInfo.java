/*
 * Read-only row of a subject teacher's classroom appraisal record: class, classroom time and
 * lesson, subject, teacher name and id, and counts for four grades.
 */
package com.android.activity.classshow.model;

/**
 * 课堂评价记录 of a subject teacher (getTeacherAppraiseList).
 */
public class SubjectTeacherInfo {
    private String classId;
    private String className;
    private String classRoomTime;
    private String lesson;
    private String subjectName;
    private String teacherName;
    private String teaId;
    /**
     * The grade counts excellent, good, general and poor are Strings. A missing count reads as
     * null rather than 0 and must be parsed before summing.
     */
    private String excellent;
    private String good;
    private String general;
    private String poor;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getClassRoomTime() {
        return classRoomTime;
    }

    public String getLesson() {
        return lesson;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeaId() {
        return teaId;
    }

    public String getExcellent() {
        return excellent;
    }

    public String getGood() {
        return good;
    }

    public String getGeneral() {
        return general;
    }

    public String getPoor() {
        return poor;
    }
}
