/*
 * Nests one page of the reply as result.pageCount and result.data, where data is a list of
 * PrepareLessonsItem.
 */
package com.android.activity.preparelessons.bean;

import com.android.activity.preparelessons.model.PrepareLessonsItem;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.List;

/**
 * 课前导学列表（分页）
 */
public class PrepareLessonsListBean extends EmptyBean {
    private Page result;

    public Page getResult() {
        return result;
    }

    public static class Page {
        /**
         * pageCount is an int that defaults to 0, so a missing value reads as zero pages rather
         * than null.
         */
        private int pageCount;
        private List<PrepareLessonsItem> data;

        public int getPageCount() {
            return pageCount;
        }

        public List<PrepareLessonsItem> getData() {
            return data;
        }
    }
}
