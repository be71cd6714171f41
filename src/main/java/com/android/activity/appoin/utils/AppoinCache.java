/*
 * Caches appointment class and student lists in one shared, lazily created instance. Setting the
 * class list also rebuilds the student list from every class's students, and both getters hand out
 * copies.
 */
package com.android.activity.appoin.utils;

import com.android.activity.appoin.model.AppoinClass;
import com.android.activity.appoin.model.AppoinStudent;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约缓存
 */
public class AppoinCache {
	public static AppoinCache getInstance() {
		if (appoinCache == null) {
			appoinCache = new AppoinCache();
		}
		return appoinCache;
	}

	private static AppoinCache appoinCache;

	private List<AppoinStudent> mAppoinStudents;
	private List<AppoinClass> mClassData;

	/**
	 * This copies the list, and ArrayList's copy constructor throws NullPointerException on null,
	 * so a setter must run before this and again after clear().
	 */
	public List<AppoinStudent> getStudentData() {
		return new ArrayList<AppoinStudent>(mAppoinStudents);
	}

	public void setStudentData(List<AppoinStudent> studentData) {
		mAppoinStudents = studentData;
	}

	public List<AppoinClass> getClassData() {
		return new ArrayList<AppoinClass>(mClassData);
	}

	/**
	 * A null list leaves the previous student list in place; otherwise the students of each class
	 * are appended in class order.
	 */
	public void setClassData(List<AppoinClass> classData) {
		mClassData = classData;
		if (classData != null) {
			mAppoinStudents = new ArrayList<AppoinStudent>();
			for (AppoinClass ac : classData) {
				mAppoinStudents.addAll(ac.getStus());
			}
		}
	}

	public void clear() {
		mClassData = null;
		mAppoinStudents = null;
	}

}
