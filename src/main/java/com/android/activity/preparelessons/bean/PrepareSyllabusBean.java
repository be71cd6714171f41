/*
 * Wraps the timetable reply as a PrepareSyllabusResult in result, read-only and null when absent.
 */
package com.android.activity.preparelessons.bean;

import com.android.activity.preparelessons.model.PrepareSyllabusResult;
import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 课表
 */
public class PrepareSyllabusBean extends EmptyBean {
    private PrepareSyllabusResult result;

    public PrepareSyllabusResult getResult() {
        return result;
    }
}
