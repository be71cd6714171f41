/*
 * Read-only holder for one lesson in the substitution details: time, lesson number, class, subject
 * and the substitute teacher's id and name, all strings with getters only.
 */
package com.android.activity.oa.askforleave.model;

/**
 * 代课详情中的一节课
 */
public class CourseAdjustCourseInfo {
	private String classRoomTime;  //上课时间
	private String lesson;  //节次
	private String className;
	private String subjectName;
	private String toUserId;  //代课教师，为空表示自习
	private String toUserName;

	public String getClassRoomTime() {
		return classRoomTime;
	}

	public String getLesson() {
		return lesson;
	}

	public String getClassName() {
		return className;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public String getToUserId() {
		return toUserId;
	}

	public String getToUserName() {
		return toUserName;
	}
}
