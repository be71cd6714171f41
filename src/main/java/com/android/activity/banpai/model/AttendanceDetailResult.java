package com.android.activity.banpai.model;

public class AttendanceDetailResult {
}
