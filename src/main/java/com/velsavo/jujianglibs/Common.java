/*
 * Process-wide static state: a debug flag, server bases, the Application, client identity,
 * external-storage paths and relative endpoint paths. It also keeps the token, teacher id and
 * school id in SharedPreferences and rewrites image URLs into sized variants. Common.app must be
 * set before the preference accessors run; only getToken checks it for null.
 */
package com.velsavo.jujianglibs;

import android.app.Application;
import android.os.Environment;

import com.velsavo.jujianglibs.util.SharedPreUtil;

public class Common {

    public static boolean isDEBUG;
    public static final String defaultDebugServer = "http://192.168.1.29:81";//服务端ip
    public static final String REAL_IP = new String("http://www.app-server.example");
    public static Application app;

    /**
     *APP_TYPE：来源标识
     * 1小学
     * 2中学
     * 3幼儿园'
     * CLIENT_TYPE：客户端标识
     * 1安卓
     * 2苹果
     * 3平板
     */
    public static int APP_TYPE = 1, CLIENT_TYPE;//来源标识符
    public static String VER;
    public static String IMEI = "";
    /**
     * These storage paths are built once, when the class loads, from whatever external storage
     * directory exists at that moment.
     */
    public static final String IMAGEPATH = Environment.getExternalStorageDirectory() + "/ebm/images/";//image缓存路径
    public static final String UPDATEPATH = Environment.getExternalStorageDirectory() + "/ebm/update/";//更新缓存路径
    public static final String PATCHPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ebm/updatePatch/";//差分更新补丁包存放的路径

    public static final String CACHEPATH = Environment.getExternalStorageDirectory() + "/ebm/.cache/";//录音缓存路径
    public static final String URL_BACKGROUND_PICTURE = "/setup/setBackground.action?";
    public static final String URL_GETNOTREAD_MSG = "/message/getNoReaded.action?";//未读消息提醒

    public static final String NEWSITEM = "newsitem";
    /**
     * The tab titles are kept in this order.
     */
    public static final String[] NEWSITEMS = {"推荐","要闻","政策","访谈","校园","校外"};

    public static final String URL_GET_NAVIGATE = "/ijinbu/app/eduInformations/navigate";//获取导航
    public static final String URL_GET_NEWSLIST = "/ijinbu/app/eduInformations/list";//获取新闻列表
    public static final String URL_GET_NEWSDETAIL = "/ijinbu/app/eduInformations/getNewsDetail";//获取新闻详情
    public static final String URL_GET_SCHOOLNEWSLIST = "/ijinbu/app/schoolInformations/list";//学校动态

    public static final String URL_CHECK_UPDATE = "/ijinbu/app/public/checkVersion";//版本更新检查
    public static final String SETTINGS_FLAG_LOGOUT= "flag_logout";

    /**
     * token、teaId、schoolId 在 SharedPreferences 中存储所用的键，
     * token 另有内存缓存
     */
    public static String tokenKey = "app__token", teaIdKey = "app__teaId",schoolKey = "app__schoolId";

    /**
     * This flag is public and mutable, and nothing in this class reads it.
     */
    public static boolean ZHUGE_IO_ENABLE = true;

  public static String getTeaId() {
      return SharedPreUtil.getStringShared(teaIdKey, app);
  }

    public static void setTeaId(String teaId) {
        SharedPreUtil.setStringShared(teaIdKey, teaId, app);
    }
    public static void setSchoolId(String schoolId) {
        SharedPreUtil.setStringShared(schoolKey, schoolId, app);
    }
    public static String getSchoolId() {
        return SharedPreUtil.getStringShared(schoolKey, app);
    }
  /**
   * An empty string means the token is not yet cached, so getToken will read it from preferences.
   */
  private static String TOKEN = "";

    /**
     * Once the token has been cached, preferences are no longer read; only setToken can change the
     * cached value.
     */
    public static String getToken() {
        if ("".equals(TOKEN)) {
            if (app != null) {
                TOKEN = SharedPreUtil.getStringShared(tokenKey, app);
            }
        }
        return TOKEN;
    }

    /**
     * 设置token，内存缓存+sharePreference文件存储两个操作
     *
     * @param token
     */
    public static void setToken(String token) {
        // The token is written to preferences first and then to memory, so a later getToken
        // returns the new value without a reload.
        SharedPreUtil.setStringShared(tokenKey, token, app);
        TOKEN = token;
    }

    /**
     * The suffix goes before the last dot, so "a/b.jpg" becomes "a/b-raw.jpg". A URL with no dot
     * makes substring(0, -1) throw, and a null URL throws too; both return the URL unchanged.
     */
    public static String getBigPic(String url) {
        try {
            if (url.contains("-raw.")) {
                return url;
            }
            return url.substring(0, url.lastIndexOf(".")) + "-raw" + url.substring(url.lastIndexOf("."));
        } catch (Exception e) {

        }
        return url;
    }

    /**
     * Works like getBigPic with "-s150": "a/b.png" becomes "a/b-s150.png", and a URL already
     * holding "-s150." is returned as is.
     */
    public static String getSmallPic(String url) {
        try {
            if (url.contains("-s150.")) {
                return url;
            }
            return url.substring(0, url.lastIndexOf(".")) + "-s150" + url.substring(url.lastIndexOf("."));
        } catch (Exception e) {

        }
        return url;
    }

}
