/*
 * Reply bean that wraps a single result object in an EmptyBean subclass. The nested Serializable
 * class carries the date and time split into int fields, and text fields for week, image, user and
 * school. It also holds a times count and a location with a radius as doubles. Nothing here
 * converts or checks these values; callers read them through the getters.
 */
package com.android.activity.attendance.model;

import com.velsavo.jujianglibs.bean.EmptyBean;
import java.io.Serializable;

/**
 * Reply of getAttendanceSignInfo: server time, the teacher and the attendance point with its radius.
 */
public class AttendanceSignBean extends EmptyBean {
	/**
	 * Null until set, so callers have to check it before reading any nested field.
	 */
	private AttendanceSignInfoBean result;

	public AttendanceSignInfoBean getResult() { return result; }
	public void setResult(AttendanceSignInfoBean result) { this.result = result; }

	/**
	 * Static nested, so it can be created without an outer instance, and Serializable, so it can
	 * be stored or passed on by itself.
	 */
	public static class AttendanceSignInfoBean implements Serializable {
		/**
		 * Date and time come as separate ints, and month is stored exactly as given, so this class
		 * does not fix whether it counts from 0 or from 1.
		 */
		private int year;
		private int month;
		private int day;
		private int hour;
		private int minute;
		private String week;
		private String imgUrl;
		private String userName;
		private String schoolName;
		/**
		 * An int that reads 0 until set; the class gives it no further meaning.
		 */
		private int times;
		/**
		 * Coordinates and radius are doubles that default to 0.0, so an unset location reads as
		 * 0.0, 0.0 with a radius of 0.0.
		 */
		private double latitude;
		private double longitude;
		private double radius;

		public int getYear() { return year; }
		public void setYear(int year) { this.year = year; }
		public int getMonth() { return month; }
		public void setMonth(int month) { this.month = month; }
		public int getDay() { return day; }
		public void setDay(int day) { this.day = day; }
		public int getHour() { return hour; }
		public void setHour(int hour) { this.hour = hour; }
		public int getMinute() { return minute; }
		public void setMinute(int minute) { this.minute = minute; }
		public String getWeek() { return week; }
		public void setWeek(String week) { this.week = week; }
		public String getImgUrl() { return imgUrl; }
		public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
		public String getUserName() { return userName; }
		public void setUserName(String userName) { this.userName = userName; }
		public String getSchoolName() { return schoolName; }
		public void setSchoolName(String schoolName) { this.schoolName = schoolName; }
		public int getTimes() { return times; }
		public void setTimes(int times) { this.times = times; }
		public double getLatitude() { return latitude; }
		public void setLatitude(double latitude) { this.latitude = latitude; }
		public double getLongitude() { return longitude; }
		public void setLongitude(double longitude) { this.longitude = longitude; }
		public double getRadius() { return radius; }
		public void setRadius(double radius) { this.radius = radius; }
	}
}
