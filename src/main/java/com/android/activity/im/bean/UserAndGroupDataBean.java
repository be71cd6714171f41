/*
 * Holds the parsed reply of the group-logo and user-logo request. The reply is a result object
 * that wraps a list of users. Each user has an im id, a user name, a relation string and a list of
 * detail entries, and each detail entry carries one student name. The outer class extends
 * EmptyBean, so it also has whatever EmptyBean defines. Every nested level implements
 * Serializable, so the whole tree can be written into a Bundle.
 */
package com.android.activity.im.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.io.Serializable;
import java.util.List;

/**
 * 群头像及用户头像、昵称（/ijinbu/app/im/getGroupAndUserLogos）
 */
public class UserAndGroupDataBean extends EmptyBean implements Serializable {

    /**
     * Stays null until the parser or setResult fills it. Callers reading
     * getResult().getUserLogos() must allow either level to be null.
     */
    private UserGroupBean result;

    public UserGroupBean getResult() {
        return result;
    }

    public void setResult(UserGroupBean result) {
        this.result = result;
    }

    public static class UserGroupBean implements Serializable {
        private List<UserLogosBean> userLogos;

        public List<UserLogosBean> getUserLogos() {
            return userLogos;
        }

        public void setUserLogos(List<UserLogosBean> userLogos) {
            this.userLogos = userLogos;
        }

        /**
         * One entry per user. Each getter returns the stored field exactly as it was set, with
         * nothing derived.
         */
        public static class UserLogosBean implements Serializable {
            private String imid;
            private String username;
            private String relation;
            /**
             * This list may be null or empty when the reply has no detail.
             */
            private List<DetailBean> detail;

            public String getImid() {
                return imid;
            }

            public void setImid(String imid) {
                this.imid = imid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getRelation() {
                return relation;
            }

            public void setRelation(String relation) {
                this.relation = relation;
            }

            public List<DetailBean> getDetail() {
                return detail;
            }

            public void setDetail(List<DetailBean> detail) {
                this.detail = detail;
            }

            public static class DetailBean implements Serializable {
                private String stuName;

                public String getStuName() {
                    return stuName;
                }

                public void setStuName(String stuName) {
                    this.stuName = stuName;
                }
            }
        }
    }
}
