package com.android.activity.homeperformance;

public class PerforManceInfo {
}
