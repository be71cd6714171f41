package com.android.activity.meeting.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 会议发布、删除的返回
 */
public class MeetingAddReponseBean extends EmptyBean {
}
