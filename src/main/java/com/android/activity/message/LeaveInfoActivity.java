package com.android.activity.message;

// 请假消息
public class LeaveInfoActivity {

}
