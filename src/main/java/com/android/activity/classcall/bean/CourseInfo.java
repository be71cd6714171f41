package com.android.activity.classcall.bean;

public class CourseInfo {
}
