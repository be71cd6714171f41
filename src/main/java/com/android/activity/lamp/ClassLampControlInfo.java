package com.android.activity.lamp;

public class ClassLampControlInfo {
}
