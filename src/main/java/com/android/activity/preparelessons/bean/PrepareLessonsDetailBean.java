/*
 * Wraps one PrepareLessonsItem in result, the same type used for each entry of the list reply.
 */
package com.android.activity.preparelessons.bean;

import com.android.activity.preparelessons.model.PrepareLessonsItem;
import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 课前导学详情
 */
public class PrepareLessonsDetailBean extends EmptyBean {
    private PrepareLessonsItem result;

    public PrepareLessonsItem getResult() {
        return result;
    }
}
