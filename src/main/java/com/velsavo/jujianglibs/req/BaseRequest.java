/*
 * Base for the request messages: fields tagged @HeaderField carry client type, app type and
 * version defaults from Common, plus imei, sign and the user, token, teacher, school and student
 * ids. Some getters return live values instead of the stored ones: getImei falls back to the
 * "imei" preference and then to a random UUID, while getToken and getTeaId reload from Common on
 * every call. The constructor runs toString, which calls every getter, so a new request already
 * has its token and teacher id loaded into their fields.
 */
package com.velsavo.jujianglibs.req;

import android.text.TextUtils;

import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.util.SharedPreferencesUtil;
import com.velsavo.jujianglibs.util.StringUtil;
import com.tools.component.httpclient.message.BaseReq;
import com.tools.component.httpclient.message.HeaderField;

import java.util.UUID;

import org.xutils.common.util.LogUtils;

public class BaseRequest extends BaseReq {
    /**
     * Starts from Common.CLIENT_TYPE; the public fields clientType, sign, ver and appType can also
     * be assigned directly, bypassing their setters.
     */
    @HeaderField
    public int clientType = Common.CLIENT_TYPE;

    @HeaderField
    private String imei;

    @HeaderField
    public String sign;

    @HeaderField
    public String ver = Common.VER;

    @HeaderField
    public int appType = Common.APP_TYPE;

    /***
     * userId
     */
    @HeaderField
    private String userId;


    @HeaderField
    private String token;

    @HeaderField
    private String studentId;

    /**
     * @return the clientType
     */
    public int getClientType() {
        return clientType;
    }

    /**
     * @param clientType the clientType to set
     */
    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    /**
     * @return the appType
     */
    public int getAppType() {
        return appType;
    }

    /**
     * @param appType the appType to set
     */
    public void setAppType(int appType) {
        this.appType = appType;
    }

    /**
     * @return the imei, or a fresh random UUID when none is stored
     */
    public String getImei() {
        // The preference is read only while the field is empty, so a value given to setImei wins
        // and a non-empty preference value stays cached in the field.
        if (StringUtil.isEmpty(imei) == true) {
            imei = SharedPreferencesUtil.getInstance().getString("imei");
        }
        // A generated UUID is not stored, so with no imei set or saved each call returns a
        // different id.
        return TextUtils.isEmpty(imei) ? UUID.randomUUID().toString() : imei;
    }


    /**
     * @param imei the imei to set
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * @return the sign
     */
    public String getSign() {
        return sign;
    }

    /**
     * @param signSource the string whose MD5 becomes the sign
     */
    public void setSign(String signSource) {
        // The field holds the MD5 of the argument, so getSign never returns the source string
        // itself.
        this.sign = StringUtil.getMD5(signSource);
    }

    /**
     * @return the ver
     */
    public String getVer() {
        return ver;
    }

    /**
     * @param ver the ver to set
     */
    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * @return the token
     */
    public String getToken() {
        // Each read overwrites the field with Common's current token, so a value from setToken
        // holds only until the next getToken call.
        token = Common.getToken();
        return token;
    }

    /**
     * @param token the token to set
     */
    public void setToken(String token) {
        this.token = token;
    }


    /***
     * 老师唯一标识
     */
    @HeaderField
    private String teaId;

    public String getTeaId() {
        // Same reload as getToken, using Common's teacher id.
        teaId = Common.getTeaId();
        return teaId;
    }

    public void setTeaId(String teaId) {
        this.teaId = teaId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    @HeaderField
    private String schoolId;


    public BaseRequest() {
        super();
        // Called for its logging side effect; the getters it triggers fill token and teaId from
        // Common.
        toString();
    }


    @Override
    public String toString() {
        // The logged line leaves out the token, which only the returned string includes.
        LogUtils.e("BaseRequest", "BaseRequest [clientType=" + getClientType() + ", imei=" + getImei()
                + ", sign=" + getSign() + ", ver=" + getVer() + ",teaId=" + getTeaId() + ",schoolId" + getSchoolId() + ",userId"+ getUserId()+",studentId"+getStudentId()+",appType=" + getAppType() + "]");
        return "BaseRequest [clientType=" + getClientType() + ", imei=" + getImei()
                + ", sign=" + getSign() + ", ver=" + getVer() + ", token=" + getToken() + ",teaId=" + getTeaId() + ",schoolId=" + getSchoolId() + ",userId=" + getUserId() + ",studentId=" + getStudentId() + ",appType=" + getAppType() + "]";
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

}
