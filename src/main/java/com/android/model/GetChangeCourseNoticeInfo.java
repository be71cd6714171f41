/*
 * Serializable bean holding a single String value.
 */
package com.android.model;

import java.io.Serializable;

public class GetChangeCourseNoticeInfo implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
