/*
 * Serializable page of EduFeedback items with a pageCount; data is null and pageCount is 0 until
 * set, so check data before iterating.
 */
package com.android.bean;

import com.android.activity.appoin.model.EduFeedback;
import java.io.Serializable;
import java.util.List;

public class CommonListBean implements Serializable {
    private List<EduFeedback> data;
    private int pageCount;

    public List<EduFeedback> getData() {
        return data;
    }

    public void setData(List<EduFeedback> data) {
        this.data = data;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
