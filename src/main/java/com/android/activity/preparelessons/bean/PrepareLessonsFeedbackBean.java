/*
 * Wraps a single PrepareLessonsFeedback in result, exposed read-only and null when the reply
 * carries none.
 */
package com.android.activity.preparelessons.bean;

import com.android.activity.preparelessons.model.PrepareLessonsFeedback;
import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 一位家长对课前导学的反馈
 */
public class PrepareLessonsFeedbackBean extends EmptyBean {
    private PrepareLessonsFeedback result;

    public PrepareLessonsFeedback getResult() {
        return result;
    }
}
