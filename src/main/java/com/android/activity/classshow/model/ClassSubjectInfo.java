/*
 * Holds the subject list as EvaluateInfo items in a public field that is null until set or
 * assigned.
 */
package com.android.activity.classshow.model;

import java.util.ArrayList;

/**
 * 列出科目ifo解析实体类
 */

public class ClassSubjectInfo {
    public ArrayList<EvaluateInfo> data;
    public ArrayList<EvaluateInfo> getData() {
        return data;
    }

    public void setData(ArrayList<EvaluateInfo> data) {
        this.data = data;
    }

}
