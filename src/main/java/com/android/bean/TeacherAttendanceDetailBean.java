/*
 * Response wrapper whose result holds one teacher's attendance detail: begin and end strings, an
 * info string, the user name and a list of TeacherAttendanceDetailInfoBean entries.
 */
package com.android.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;
import java.io.Serializable;
import java.util.List;

public class TeacherAttendanceDetailBean extends EmptyBean {
    private TeacherAttendanceInfoBean result;

    public TeacherAttendanceInfoBean getResult() {
        return result;
    }

    public void setResult(TeacherAttendanceInfoBean result) {
        this.result = result;
    }

    /**
     * Being static and nested, it needs no outer instance and can be built and serialized by
     * itself.
     */
    public static class TeacherAttendanceInfoBean implements Serializable {
        private String begin;
        private String end;
        private String info;
        private String userName;
        /**
         * Null until set, so check it before iterating.
         */
        private List<TeacherAttendanceDetailInfoBean> data;

        public String getBegin() {
            return begin;
        }

        public void setBegin(String begin) {
            this.begin = begin;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public List<TeacherAttendanceDetailInfoBean> getData() {
            return data;
        }

        public void setData(List<TeacherAttendanceDetailInfoBean> data) {
            this.data = data;
        }

    }
}
