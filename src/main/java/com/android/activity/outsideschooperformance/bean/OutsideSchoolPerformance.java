package com.android.activity.outsideschooperformance.bean;

public class OutsideSchoolPerformance {
}
