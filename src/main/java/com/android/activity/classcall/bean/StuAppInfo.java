/*
 * Holds one student's seat position and classroom evaluation values (discipline, speaking,
 * homework, overall merit, comment text, sound id) to be sent as an update. appraiseId and
 * overallMerit start as empty strings, while the other reference fields start as null. equals
 * treats two entries as the same student when their ids match or when they share a seat.
 */
package com.android.activity.classcall.bean;

/**
 * 需要更新的数据
 */
public class StuAppInfo {

	private String stuName;
	private String stuId;
	/**
	 * Seat coordinates default to 0, so two entries whose seats were never set share seat (0,0)
	 * and compare equal.
	 */
	private int stuSeatX;
	private int stuSeatY;
	// 课堂纪律
	private String classroomDiscipline;
	private String commentContent;
	private int wrok;
	private String sounds;// 音频id

	// 总评
	private String overallMerit = "";
	// 课堂发言
	private String speakInclass;
	private String homework;
	// 评价id 用来更新
	private String appraiseId = "";

	public String getSounds() {
		return sounds;
	}

	public void setSounds(String sounds) {
		this.sounds = sounds;
	}

	public String getAppraiseId() {
		return appraiseId;
	}

	public void setAppraiseId(String appraiseId) {
		this.appraiseId = appraiseId;
	}

	public String getStuName() {
		return stuName;
	}

	public void setStuName(String stuName) {
		this.stuName = stuName;
	}

	public int getWrok() {
		return wrok;
	}

	public void setWrok(int wrok) {
		this.wrok = wrok;
	}

	public String getStuId() {
		return stuId;
	}

	public void setStuId(String stuId) {
		this.stuId = stuId;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public int getStuSeatX() {
		return stuSeatX;
	}

	public void setStuSeatX(int seatX) {
		this.stuSeatX = seatX;
	}

	public int getStuSeatY() {
		return stuSeatY;
	}

	public void setStuSeatY(int seatY) {
		this.stuSeatY = seatY;
	}

	public String getClassroomDiscipline() {
		return classroomDiscipline;
	}

	public void setClassroomDiscipline(String classroomDiscipline) {
		this.classroomDiscipline = classroomDiscipline;
	}

	public String getOverallMerit() {
		return overallMerit;
	}

	public void setOverallMerit(String overallMerit) {
		this.overallMerit = overallMerit;
	}

	public String getSpeakInclass() {
		return speakInclass;
	}

	public void setSpeakInclass(String speakInclass) {
		this.speakInclass = speakInclass;
	}

	public String getHomework() {
		return homework;
	}

	public void setHomework(String homework) {
		this.homework = homework;
	}
	
	
	// 同一学生或同一座位即视为相等
	@Override
	public boolean equals(Object o) {
		// A non-StuAppInfo argument fails the cast, and a null argument or a null stuId on the
		// argument throws when getStuId().equals is called. Either exception is swallowed, and
		// control falls through to identity comparison.
		try {
			StuAppInfo stuAppInfo=(StuAppInfo) o;
			if (stuAppInfo.getStuId().equals(getStuId())) {
				return true;
			}
			// Runs only when the ids differ. For example, ids "a" and "b" both at seat (2,3) are
			// still equal.
			if (stuAppInfo.getStuSeatX()==getStuSeatX()&&stuAppInfo.getStuSeatY()==getStuSeatY()) {
				return true;
			}
		} catch (Exception e) {
		}
		// Reached when neither the id nor the seat matches, or after an exception, so only the
		// same object counts as equal here.
		return super.equals(o);
	}

}
