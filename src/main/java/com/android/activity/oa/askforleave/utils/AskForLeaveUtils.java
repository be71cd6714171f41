/*
 * Holds the shared constants for leave requests (list kinds, date formats, operation and status
 * codes, notify states, message keys) together with process-wide static state and small text
 * helpers. The helpers trim trailing zeros from numbers, drop the seconds from time strings, build
 * lesson labels and turn notify codes into text. The two filter caches are static, and their
 * getters hand back a fresh LeaveFilterCache without storing it when none is set. A caller must
 * therefore pass its changed cache to the matching setter to keep it. clearLeaveFilterCache puts
 * new empty caches in both slots.
 */
package com.android.activity.oa.askforleave.utils;

import android.text.TextUtils;

import com.android.activity.oa.askforleave.model.LeaveFilterCache;
import com.tools.component.httpclient.HttpConfig;

/**
 * 类说明： 请假相关常量以及自定义设置
 */
public class AskForLeaveUtils {
	public static final String LEAVE_TYPE_WAIT_APPROVE= "1";//待审批
	public static final String LEAVE_TYPE_LEAVE_LIST= "2";//请假列表
	public static final String LEAVE_TYPE_LEAVE_MINE_LIST= "3";//我的请假列表
	
	public static final String OUTPUT_TIMEFORMAT = "yyyy-MM-dd";//输出时间格式
	public static final String OUTPUT_TIMEFORMAT_WITH_TIME = "yyyy-MM-dd HH:mm";//输出时间格式
	public static final String OUTPUT_TIMEFORMAT_WITH_SECOND = "yyyy-MM-dd HH:mm:ss";//输出时间格式
	public static final String DATEPICK_TIMEFORMAT = "yyyy年MM月dd日";//选择时间格式
	/**
	 * Mutable static fields shared by every caller in the process; nothing in this class assigns
	 * them.
	 */
	public static String userId;
	public static String teacherId ;
	
	public static final String LEAVE_REQUEST_TYPE_TEACHER = "VacationTypeT";
	public static final String LEAVE_REQUEST_TYPE_STUDENT = "VacationTypeS";
	
	public static final String LEAVE_OPERA_TYPE_AGREE = "2";//同意请假
	public static final String LEAVE_OPERA_TYPE_REFUSE = "3";//拒绝请假
	public static final String LEAVE_OPERA_TYPE_CANCEL = "4";//取消请假
	
	/**
	 * The all choice carries null instead of a code, so it can stand for no status filter.
	 */
	public static final String LEAVE_STATUS_ALL = null;//全部
	public static final String LEAVE_STATUS_WAIT_APPROVE = "0";//待审批
	public static final String LEAVE_STATUS_APPROVING = "1";//审批中
	public static final String LEAVE_STATUS_APPROVE_SUCCESS = "2";//审批成功
	public static final String LEAVE_STATUS_APPROVE_FAIL = "3";//审批失败
	public static final String LEAVE_STATUS_CANCEL = "4";//已撤销
	/**
	 * Labels follow the order of the status constants: index 0 is the all choice and index n+1 is
	 * the label for code n, e.g. code "2" has its label at index 3.
	 */
	public static final String[]  LEAVE_STATUS = {
		"全部",	
		"待审批",	
		"审批中",	
		"审批成功",	
		"审批失败",	
		"已撤销"} ;
	
	public static final String COURSE_ADJUST_NOTIFY_STATUS_ALL = null;//全部
	public static final String COURSE_ADJUST_NOTIFY_STATUS_UNNOTIFY = "0";//未通知
	public static final String COURSE_ADJUST_NOTIFY_STATUS_NOTIFY = "1";//已通知
	/**
	 * Same layout as LEAVE_STATUS: index 0 is all, index 1 is code "0" and index 2 is code "1".
	 */
	public static final String[]  COURSE_ADJUST_NOTIFY_STATUS = {
		"全部",	
		"未通知",	
		"已通知"} ;

	/**
	 * Integer forms of the notify codes, compared against in getNotifyStatus.
	 */
	public static final int ADJUST_NOTIFY_STATUS_UNNOTIFY = 0;//未通知
	public static final int ADJUST_NOTIFY_STATUS_NOTIFY = 1;//已通知
		
	/**
	 * Static and shared, and not set within this class.
	 */
	public static HttpConfig mHttpConfig;
	public static final String MSG_VACATION_STUDENT= "vacationStudent";
	public static final String MSG_VACATION_MYSELF = "vacationMySelf";
	public static final String MSG_VACATION_COURSE = "vacationCourse";//请假通知
	
	public static final String MSG_VACATION_TEACHER_APPROVE = "vacationOtherTeacher";//教师审批
	public static final String MSG_VACATION_SUSTITUTE = "substitute";//代课通知
	public static final String MSG_VACATION_SUSTITUTE_PARENT= "substituteParent";
	
	/**
	 * 去掉末尾的0,精度不影响
	 */
	public static String subZeroAndDot(String s) {
		// Only strings whose dot is past position 0 are touched, so "100" and ".5" come back as
		// given; a null s throws inside the try and null is returned.
		try {
			if (s.indexOf(".") > 0) {
				// The anchor at the end makes the lazy quantifier still remove every trailing
				// zero: "1.500" becomes "1.5" and "2.0" becomes "2.".
				s = s.replaceAll("0+?$", "");

				// Drops the dot left behind when all decimals were zeros, so "2." becomes "2".
				s = s.replaceAll("[.]$", "");
			}
		} catch (Exception e) {
		}
		return s;
	}
	
	
	/**
	 * A value in the seconds format (19 characters) is cut at its last colon down to the minutes
	 * format (16 characters). Empty or null input and strings of 16 characters or fewer come back
	 * unchanged.
	 */
	public static String wipeSecond(String time){
		if(TextUtils.isEmpty(time)){
			return time;
		}else{
			if(time.length()>16){
				return time.substring(0,time.lastIndexOf(":"));
			}else {
				return time;
			}
		}
	}
	/**
	 * 去掉末尾的0
	 */
	public static String subZeroAndDot(float f){
		// String.valueOf on a float always has a dot, e.g. 2.0f gives "2.0", which is trimmed to
		// "2".
		String s = String.valueOf(f);
		return subZeroAndDot(s);
	}
	  
	/**
     * 描述：获取第几节课.
     *
     * @param schoolTimePeriodType the school time period type
     * @param lessonsNumber the lessons number
     * @return the lessons
     */
    public static String getLessons(int schoolTimePeriodType, int lessonsNumber) {
        // Period types 1 to 4 give morning reading, morning, afternoon and evening, and any other
        // value falls back to morning reading. Lessons 1 to 12 become Chinese numerals, and other
        // values fall back to one, e.g. (3, 2) gives "下午 第二节".
        StringBuffer buffer = new StringBuffer();
        switch (schoolTimePeriodType) {
            case 1:
                buffer.append("晨读");
                break;
            case 2:
                buffer.append("上午");
                break;
            case 3:
                buffer.append("下午");
                break;
            case 4:
                buffer.append("晚上");
                break;
            default:
                buffer.append("晨读");
                break;
        }
        buffer.append(" 第");
        switch (lessonsNumber) {
            case 1:
                buffer.append("一");
                break;
            case 2:
                buffer.append("二");
                break;
            case 3:
                buffer.append("三");
                break;
            case 4:
                buffer.append("四");
                break;
            case 5:
                buffer.append("五");
                break;
            case 6:
                buffer.append("六");
                break;
            case 7:
                buffer.append("七");
                break;
            case 8:
                buffer.append("八");
                break;
            case 9:
                buffer.append("九");
                break;
            case 10:
                buffer.append("十");
                break;
            case 11:
                buffer.append("十一");
                break;
            case 12:
                buffer.append("十二");
                break;
            default:
                buffer.append("一");
                break;
        }
        buffer.append("节");
        return buffer.toString();
    }
    
    /**
     * Filter choices of the leave list; kept apart from the wait-approve cache below.
     */
    private static LeaveFilterCache mLeaveFilterCache;
    
    /**
     * A new cache returned here is not stored, so edits to it are lost unless passed to
     * setLeaveFilterCache.
     */
    public static LeaveFilterCache getLeaveFilterCache(){
    	if (mLeaveFilterCache == null){
    		return new LeaveFilterCache();
    	} else {
    		return mLeaveFilterCache;
		}
    }
    
    public static void setLeaveFilterCache(LeaveFilterCache filterCache){
    	mLeaveFilterCache = filterCache;
    }
    
    private static LeaveFilterCache mWaitApproveFilterCache;
    
    /**
     * Same rule as getLeaveFilterCache: an unsaved new cache is returned while the slot is null.
     */
    public static LeaveFilterCache getWaitApproveFilterCache(){
    	if (mWaitApproveFilterCache == null){
    		return new LeaveFilterCache();
    	} else {
    		return mWaitApproveFilterCache;
		}
    }
    
    public static void setWaitApproveFilterCache(LeaveFilterCache leaveFilterCache){
    	mWaitApproveFilterCache = leaveFilterCache;
    }
    
    /**
     * Stores non-null empty caches, so after this the getters return these same instances rather
     * than new ones each call.
     */
    public static void clearLeaveFilterCache(){
    	mLeaveFilterCache = new LeaveFilterCache();
    	mWaitApproveFilterCache = new LeaveFilterCache();
    }
    
    /**
     * 0 gives not notified, 1 gives notified, and any other value gives an empty string.
     */
    public static String getNotifyStatus(int adjustNotifyStatus){
    	if (adjustNotifyStatus == ADJUST_NOTIFY_STATUS_UNNOTIFY){
    		return "未通知";
    	} else if (adjustNotifyStatus == ADJUST_NOTIFY_STATUS_NOTIFY){
    		return "已通知";
    	} else {
    		return "";
		}
    }
}
