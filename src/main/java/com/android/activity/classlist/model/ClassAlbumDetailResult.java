/*
 * Wraps one ClassAlbumDetailBean as the result field, extending EmptyBean like the other response
 * wrappers here.
 */
package com.android.activity.classlist.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * Describe:班级相册详情
 */
public class ClassAlbumDetailResult extends EmptyBean {
    private ClassAlbumDetailBean result;

    public ClassAlbumDetailBean getResult() {
        return result;
    }

    public void setResult(ClassAlbumDetailBean result) {
        this.result = result;
    }
}
