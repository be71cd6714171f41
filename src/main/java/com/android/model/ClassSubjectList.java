/*
 * Wraps a list of ClassSubjectInfo under one result field, which is returned and replaced by
 * reference.
 */
package com.android.model;

import java.util.List;

public class ClassSubjectList {
    private List<ClassSubjectInfo> result;

    public List<ClassSubjectInfo> getResult() {
        return result;
    }

    public void setResult(List<ClassSubjectInfo> result) {
        this.result = result;
    }
}
