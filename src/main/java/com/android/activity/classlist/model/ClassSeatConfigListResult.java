/*
 * Response wrapper built on EmptyBean that carries the class's student count and the list of
 * seat-chart layouts, both read-only.
 */
package com.android.activity.classlist.model;

import com.velsavo.jujianglibs.bean.EmptyBean;
import java.util.List;

public class ClassSeatConfigListResult extends EmptyBean {
    private int stuCount; //班级学生数
    private List<ClassSeatConfig> result;

    public int getStuCount() {
        return stuCount;
    }

    public List<ClassSeatConfig> getResult() {
        return result;
    }
}
