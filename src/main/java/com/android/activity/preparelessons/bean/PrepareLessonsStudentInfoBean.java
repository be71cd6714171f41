/*
 * Wraps a PrepareLessonsStudentInfoResult in result, describing one class's read and feedback
 * status, read-only.
 */
package com.android.activity.preparelessons.bean;

import com.android.activity.preparelessons.model.PrepareLessonsStudentInfoResult;
import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 课前导学一个班级学生的查看/反馈情况
 */
public class PrepareLessonsStudentInfoBean extends EmptyBean {
    private PrepareLessonsStudentInfoResult result;

    public PrepareLessonsStudentInfoResult getResult() {
        return result;
    }
}
