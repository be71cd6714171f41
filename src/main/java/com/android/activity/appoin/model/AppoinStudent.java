/*
 * Mutable student record whose equality and hash rest only on userId. Sets and list lookups
 * therefore treat two instances with the same userId as one student, whatever their name, class or
 * photo. getFirstLetter derives a letter from simpleSpelling through PinyinOrder.
 */
package com.android.activity.appoin.model;

import com.android.org.pingyin.PinyinOrder;

/**
 * 可预约的学生（预约发给其家长：userId 为被预约人）
 */
public class AppoinStudent {

	private String stuId;
	private String userId;
	private String puserId;
	private String name;
	private String photo;
	private String relation;
	private String classId;
	private String className;
	/**
	 * Source for getFirstLetter; PinyinOrder.firstLetter decides what comes back when this is
	 * null.
	 */
	private String simpleSpelling;

	public String getStuId() {
		return stuId;
	}

	public void setStuId(String stuId) {
		this.stuId = stuId;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * equals and hashCode both use this field, so changing it while the object sits in a
	 * hash-based collection leaves the object filed under its old hash.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPuserId() {
		return puserId;
	}

	public void setPuserId(String puserId) {
		this.puserId = puserId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getSimpleSpelling() {
		return simpleSpelling;
	}

	public void setSimpleSpelling(String simpleSpelling) {
		this.simpleSpelling = simpleSpelling;
	}

	public String getFirstLetter() {
		return PinyinOrder.firstLetter(simpleSpelling);
	}

	/** 同一被预约人（userId）即同一学生 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// An instance with a null userId equals only itself, because the identity check above is
		// then the only way to return true.
		if (!(o instanceof AppoinStudent) || userId == null) {
			return false;
		}
		return userId.equals(((AppoinStudent) o).userId);
	}

	@Override
	public int hashCode() {
		// Consistent with equals: instances with equal userId share a hash, and a null userId
		// hashes to 0.
		return userId == null ? 0 : userId.hashCode();
	}
}
