package com.android.activity.message;

import com.android.activity.BaseActivity;

//请假留言
public class LeaveMessageActivity extends BaseActivity {
}
