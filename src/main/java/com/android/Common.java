package com.android;

import android.graphics.Bitmap;
import android.os.Environment;

public class Common {
	/**
	 * Client type
	 */

	public final static int CLIENT_TYPE = 1;

	/**
	 * Initialization parent user tab type
	 */

	public final static int PARENT_TYPE = 2;

	/**
	 * Initialization teacher user tab type
	 */

	public final static int TEACHER_TYPE = 1;

	/**
	 * APP Tag whether to use Activity
	 */

	public final static int APP_TYPE = 1;

	/**
	 * Set Application
	 */

	public final static String MSGAPP = "msgApp";

	/**
	 * Notification
	 */

	public final static String MSGNOTICE = "msgNotice";

	/**
	 * Leave note
	 */

	public final static String MSGLEAVE = "msgLeave";


	/**
	 * Class announcements
	 */

	public final static String MSGCLASS = "msgClass";

	// Login info store key
	public final static String LOGINKEY = "logininfo_db";
	// Public compression KEY
	public static String KEY = "123456";
	// Message attachment key
	public static final String MSGATT = "";
	// Login password key
	public static final String LOGIN_PWD = "";
	// Login username key
	public static final String LOGIN_USERNAME = "username";
	// login type
	public static final String LOGIN_TYPE = "login_type";
	// Home tab rotation picture time
	public static final long ADTIME = 3000;
	// Information storage in the database
	public static final String USERINFODBKEY = "userinfo_db";
	// Information storage in the database
	public static final String AUTHKEY = "auth_db";
	// Broadcast action for deleting a message
	public static final String MSGDELETEBEAN = "com.velsavo.android.delebean";

	/**
	 * The message is not loaded
	 */

	public static final int MSG_FAILURE = 1;
	/**
	 * The first page of the message load success
	 */

	public static final int MSG_SUCCESS = 0;

	/**
	 * Login information, please try again or later try again
	 */

	public static final int MSG_WRONG_INFO = 2;

	/**
	 * Cert information incorrect
	 */

	public static final int MSG_WRONG_FAILURE = 3;

	/**
	 * Successfully Modify notice or check the operation
	 */

	public static final int MSG_RESULT_SUCCESS = 4;

	/**
	 * Check the operation failed or send failure
	 */

	public static final int MSG_RESULT_FAILURE = 15;

	/**
	 * Feedback submitted successfully
	 */

	public static final int MSG_FEEDBACK_SUCCESS = 5;

	/**
	 * Feedback submission failure
	 */

	public static final int MSG_FEEDBACK_FAILURE = 16;

	/**
	 * Sent successfully
	 */

	public static final int MSG_SEND_SUCCESS = 6;

	/**
	 * Sent failure
	 */

	public static final int MSG_SEND_FAILURE = 7;

	/**
	 * Traffic statistics are sent successfully
	 */

	public static final int MSG_SEND_NOTICS = 8;

	/**
	 * Traffic statistics sending failure
	 */

	public static final int MSG_SEND_NOTICF = 9;

	/**
	 * Traffic statistics, data acquisition, the operation was successful
	 */

	public static final int MSG_NOTICE_SUCCEED = 10;

	/**
	 * Traffic statistics, data retrieval operation failed
	 */

	public static final int MSG_NOTICE_FAILURE = 11;

	/**
	 * Password operation was successful
	 */

	public static final int MSG_FORGET_SUCCEED = 12;

	/**
	 * Password operation failed
	 */

	public static final int MSG_FORGET_FAILURE = 13;

	/**
	 * The network is not connected
	 */

	public static final int MSG_NO_NETWORK = 14;

	/**
	 * Message sent successfully
	 */

	public static final int MSG_SEND_MASGSUCCESS = 17;

	/**
	 * Message sending failure
	 */

	public static final int MSG_SEND_MASGFAILURE = 18;

	/**
	 * Nodata
	 */

	public static final int MSG_MSG_NODATA = 19;

	/**
	 * Add, Modify, pay attention to broadcast transmission
	 */

	public final static String MSG_RECEIVE_FILTER = "com.velsavo.android.jpush";

	/**
	 * Message count
	 */

	public static int MSG_NUM;

	/**
	 * Home tab sign
	 */

	public static String MSG_FLAG = "msgFlag";

	public static final String PUSH_KEY = "frompush";

	/**
	 * Teacher end class schedule
	 */

	public final static int DAILY_PERFORM = 1;

	/**
	 * Teacher end achievement
	 */

	public final static int COURSE_RESULT = 2;

	/**
	 * Teacher end class management
	 */

	public final static int COURSE_MANAGE = 3;

	/**
	 * Outstanding performance growth curve
	 */

	public final static int GROWTH_CURVE = 4;

	/**
	 * Set sound
	 */

	public final static String SETTINGS_SOUND = "settings_sound";

	/**
	 * Set the vibration
	 */

	public final static String SETTINGS_VIBRATE = "settings_vibrate";

	/**
	 * Set shared files
	 */

	public final static String SETTINGS_MESSAGE = "settings";

	/**
	 * Login out
	 */

	public final static String SETTINGS_FLAG_LOGOUT = "flag_logout";

	/**
	 * Set the shared file name of harassment settings
	 */

	public final static String SETTINGS_HARAS = "settings_haras";

	/**
	 * Common picture save path
	 */

	public static final String IMAGEPATH = Environment
			.getExternalStorageDirectory() + "/ebm/images/";

	/**
	 * Set big picture
	 */
	public static String setBigPic(String url) {
		try {
			if (url.contains("-raw."))
				return url;
			else
				url = url.substring(0, url.lastIndexOf("."))
						+ "-raw"
						+ url.substring(url.lastIndexOf("."));
		} catch (Exception e) {
		}
		return url;
	}

	/**
	 * Set small picture
	 */
	public static String setSmallPic(String url) {
		try {
			if (url.contains(""))
				return url;
			else
				url = url.substring(0, url.lastIndexOf("."))
						+ ""
						+ url.substring(url.lastIndexOf("."));
		} catch (Exception e) {
		}
		return url;
	}

	/**
	 * Home book notice broadcast action
	 */

	public final static String HOMEBOOK_NOTICE_ACTIVITY = "com.emb.android.homebook";

	/**
	 * Home book choose book broadcast action
	 */

	public final static String HOMEBOOK_CHOOSE_BOOK = "com.emb.android.choosebook";

	/**
	 * Release notice broadcast action
	 */

	public final static String RELEASE_NOTICE_ACTIVITY = "com.emb.android.release.notice";

	/**
	 * The user agrees the relationship between schools
	 */

	public final static String RELATION_SCHOOL_TAB = "com.emb.android.relation";

	/**
	 * After modify the user avatar, personal information and settings will need to refresh on the page.
	 */

	public final static String NEW_MYSELF_ICON = "com.emb.android.myself.icon";

	/**
	 * The user's local avatar bitmap
	 */

	public static Bitmap MYURI;

	/**
	 * Teacher send notice
	 */

	public final static int RELEASE_NOTICE = 7;

	/**
	 * Teacher assign homework
	 */

	public final static int ASSIGN_HOMEWORK = 5;

	/**
	 * Teacher check homework
	 */

	public final static int CHECK_HOMEWORK = 6;

	/**
	 * Calendar id for reminders
	 */

	public static String CALENDAR_ID = "";

	/**
	 * Current school id
	 */

	public static String SCHOOL_ID = "";

	/**
	 * Container value
	 */

	public static String TOKEN = "";

	/**
	 *  PerformanceTest 服务器IPtable
	 */

	public final static String TEST_IP_LIST = "server_ip";

	/**
	 * Province login username
	 */

	public final static String PROVINCE_LOGIN_USERNAME = "province_username";

	/**
	 *  Provincial login password
	 */

	public final static String PROVINCE_LOGIN_PWD = "province_pwd";

	/**
	 * Teacher change classes required
	 */

	public final static String URL_CHANGE_SUBJECT = "/setup/changeSubject.action?";

	/**
	 * Teacher access to the class required
	 */

	public final static String URL_GET_CLASS = "/teacher/getTeachClass.action?";

	/**
	 * Teacher attendance statistics
	 */

	public final static String URL_APP_STATISTIC = "/attendance/getTeacherAttendance.action?";

	/**
	 * Return after the teacher refuses to submit
	 */

	public final static String HOMEWORK_REFUSE = "com.emb.android.homeworkrefuse";

	/**
	 * Sp file name
	 */

	public final static String SP_DB = "ijb_loginvalue";

	/**
	 * 班级信息
	 */

	public final static String LEADER_CLASS_INFO = "leader_class_info_db";

	/**
	 * Finish the page after the broadcast acceptance
	 */

	public final static String ACTIVITY_FINISH_TEACHER = "com.emb.android.activity.finish";


	public final static String URL_HELP = "/helpCenter_index.action?type="
			+ CLIENT_TYPE;


	public static String IMEI = "";
}
