/*
 * Response wrapper that adds an ArrayList of Teacher under result to EmptyBean's fields.
 */
package com.android.bean.newbean;

import com.android.model.course.Teacher;
import com.velsavo.jujianglibs.bean.EmptyBean;
import java.util.ArrayList;

public class AllTeacherBean extends EmptyBean {
    private ArrayList<Teacher> result;

    public ArrayList<Teacher> getResult() {
        return result;
    }

    public void setResult(ArrayList<Teacher> result) {
        this.result = result;
    }
}
