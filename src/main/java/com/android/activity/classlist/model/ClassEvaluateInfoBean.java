/*
 * Holds one page of evaluation records, each carrying a list of AssBean items with a type code and
 * a name.
 */
package com.android.activity.classlist.model;

import java.util.List;

/**
 * 及时评价 page (getAppInfoList)
 */
public class ClassEvaluateInfoBean {
    private int pageCount;
    private List<DataBean> data;

    public int getPageCount() {
        return pageCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * ass stays null unless present in the data, so check it before iterating.
         */
        private List<AssBean> ass;

        public List<AssBean> getAss() {
            return ass;
        }

        public static class AssBean {
            private int evaluationType; //1 加分项 其他 减分项
            private String evaluationName;

            /**
             * Any value other than 1 counts as the second kind, including 0 when the field is
             * absent.
             */
            public int getEvaluationType() {
                return evaluationType;
            }

            public String getEvaluationName() {
                return evaluationName;
            }
        }
    }
}
