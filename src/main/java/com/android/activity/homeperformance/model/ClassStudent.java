package com.android.activity.homeperformance.model;

public class ClassStudent {
}
