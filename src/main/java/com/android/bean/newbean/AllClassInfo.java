/*
 * Serializable holder of a GradeClass list under gradeList, null until set.
 */
package com.android.bean.newbean;

import com.android.activity.attendance.model.GradeClass;
import java.io.Serializable;
import java.util.List;

public class AllClassInfo implements Serializable {
    private List<GradeClass> gradeList;

    public List<GradeClass> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<GradeClass> gradeList) {
        this.gradeList = gradeList;
    }
}
