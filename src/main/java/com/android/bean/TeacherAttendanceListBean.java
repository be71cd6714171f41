/*
 * Response wrapper whose result pairs a total count with a list of TeacherAttendanceListlInfoBean
 * entries.
 */
package com.android.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;
import java.io.Serializable;
import java.util.List;

public class TeacherAttendanceListBean extends EmptyBean {
    private TeacherAttendanceListResult result;

    public TeacherAttendanceListResult getResult() {
        return result;
    }

    public void setResult(TeacherAttendanceListResult result) {
        this.result = result;
    }

    public static class TeacherAttendanceListResult implements Serializable {
        /**
         * Nothing ties total to data.size(), so it can exceed the number of entries held here.
         */
        private int total;
        private List<TeacherAttendanceListlInfoBean> data;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<TeacherAttendanceListlInfoBean> getData() {
            return data;
        }

        public void setData(List<TeacherAttendanceListlInfoBean> data) {
            this.data = data;
        }

    }
}
