/*
 * Holds the classroom gateway response. teacherControl reads result and uses only its first
 * ClassLampControlInfo entry.
 */
package com.android.activity.lamp;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

/**
 * 功能描述：获取老师所在教室的网关
 */
public class ClassLampControlBean extends EmptyBean{
    public ArrayList<ClassLampControlInfo> result;

    public ArrayList<ClassLampControlInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<ClassLampControlInfo> result) {
        this.result = result;
    }

}
