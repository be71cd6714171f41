package com.android.activity.homeworkmanage.model;

public class GetHomeWorkInfo {
}
