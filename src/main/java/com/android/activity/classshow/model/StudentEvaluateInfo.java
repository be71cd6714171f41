package com.android.activity.classshow.model;

/**
 * Element of StuDetailBean; no caller reads its fields.
 */
public class StudentEvaluateInfo {
}
