package com.android.activity.message;

//预约信息
public class AppointmentInfoActivity {

}
