package com.android.activity.preparelessons.bean;

public class PrepareClassStudentNumberBean {
}
