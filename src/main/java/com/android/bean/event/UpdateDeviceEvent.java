/*
 * Has no fields and only an empty constructor, so every instance is interchangeable.
 */
package com.android.bean.event;

/**
 * 通知刷新设备 Event
 */
public class UpdateDeviceEvent {

    public UpdateDeviceEvent() {

    }
}
