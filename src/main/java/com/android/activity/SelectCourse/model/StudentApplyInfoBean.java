/*
 * Carries a course's application counts: id, name, pNum, alCfmNum, unCfmNum and alNum, each with a
 * plain getter and setter and no derived values. All counts are ints here, and the pNum accessors
 * are spelled getPNum and setPNum.
 */
package com.android.activity.SelectCourse.model;

import java.io.Serializable;

public class StudentApplyInfoBean implements Serializable{
   private int id;
   private int pNum;
   private int alCfmNum;
   private String name;
   private int unCfmNum;
   private int alNum;
public int getId() {
	return id;
}
public void setId(int id) {
	this.id = id;
}
public int getPNum() {
	return pNum;
}
public void setPNum(int pNum) {
	this.pNum = pNum;
}
public int getAlCfmNum() {
	return alCfmNum;
}
public void setAlCfmNum(int alCfmNum) {
	this.alCfmNum = alCfmNum;
}
public String getName() {
	return name;
}
public void setName(String name) {
	this.name = name;
}
public int getUnCfmNum() {
	return unCfmNum;
}
public void setUnCfmNum(int unCfmNum) {
	this.unCfmNum = unCfmNum;
}
public int getAlNum() {
	return alNum;
}
public void setAlNum(int alNum) {
	this.alNum = alNum;
}

   
}
