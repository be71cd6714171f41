/*
 * Carries the per-class student counts as a list of PrepareClassStudentNumber in result, read-only
 * and null when absent.
 */
package com.android.activity.preparelessons.bean;

import com.android.activity.preparelessons.model.PrepareClassStudentNumber;
import com.velsavo.jujianglibs.bean.EmptyBean;
import java.util.List;

/**
 * 课前导学各班级的学生人数
 */
public class PrepareClassStudentNumberBean extends EmptyBean {
    private List<PrepareClassStudentNumber> result;

    public List<PrepareClassStudentNumber> getResult() {
        return result;
    }
}
