/*
 * Wraps a list of ClassAlbumInfo items as the result field on the EmptyBean base; it is null until
 * set.
 */
package com.android.activity.classlist.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.List;

public class ClassAlbumInfoResult extends EmptyBean {
    private List<ClassAlbumInfo> result;

    public List<ClassAlbumInfo> getResult() {
        return result;
    }

    public void setResult(List<ClassAlbumInfo> result) {
        this.result = result;
    }
}
