/*
 * Carries an ArrayList of ImageInfo, a library model type, as the public result of an EmptyBean.
 */
package com.android.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.model.ImageInfo;

import java.util.ArrayList;

/**
 * Class: 滚动图片
 */

public class RollImageBean extends EmptyBean{

    public ArrayList<ImageInfo> result;

    public ArrayList<ImageInfo> getResult() {
        return result;
    }

    /**
     * Stores the reference as given.
     */
    public void setResult(ArrayList<ImageInfo> result) {
        this.result = result;
    }
}
