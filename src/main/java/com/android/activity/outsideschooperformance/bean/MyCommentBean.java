/*
 * Holds the comment text in a String result, read-only, which callers decode before display.
 */
package com.android.activity.outsideschooperformance.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 班级老师对分享的评论（URL 编码的文字）
 */
public class MyCommentBean extends EmptyBean {
    private String result;

    public String getResult() {
        return result;
    }
}
