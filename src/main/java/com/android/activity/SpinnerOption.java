/*
 * Holds one dropdown option: an int value or a string class id, plus the display text, which
 * toString returns so list adapters show it.
 */
package com.android.activity;

/**
 * 下拉选择的 option封装
 */

public class SpinnerOption {

	private int value;
	private String text = "";
	private String classId = "";
	
	public SpinnerOption(){
		value = 0;
		text = "";
		classId = "";
	}
	public SpinnerOption(int value, String text){
		this.value = value;
		this.text = text;
	}
	/**
	 * This constructor fills classId only; value stays 0.
	 */
	public SpinnerOption(String value, String text){
		this.classId = value;
		this.text = text;
	}

	public String toString(){
		return text;
	}

	public int getValue() {
		return value;
	}

	public String getText() {
		return text;
	}
	public String getClassId() {
		return classId;
	}
}
