/*
 * Carries a list of UngroupedBean devices with a session id; the constructor stores the list
 * reference as given, so later changes to that list show through.
 */
package com.android.bean.event;

import com.android.bean.lamp.UngroupedBean;

import java.util.ArrayList;

public class SaveDeviceEvent {
    public ArrayList<UngroupedBean> devices;
    public String sessionId;

    public SaveDeviceEvent(ArrayList<UngroupedBean> devices, String session_id) {
        this.devices = devices;
        this.sessionId = session_id;
    }
}
