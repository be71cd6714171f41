package com.velsavo.jujianglibs.util;

/**
 * 登录过程中的临时信息（省平台登录的账号、待绑定的 personId 和手机号），只存在内存中
 */
public class LoginCache {
    private static LoginCache instance;
    private String userName;
    private String pwd;
    private String personId;
    private String provinceLoginBindPhone;

    private LoginCache() {
    }

    public static synchronized LoginCache getInstance() {
        if (instance == null) {
            instance = new LoginCache();
        }
        return instance;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getProvinceLoginBindPhone() {
        return provinceLoginBindPhone;
    }

    public void setProvinceLoginBindPhone(String provinceLoginBindPhone) {
        this.provinceLoginBindPhone = provinceLoginBindPhone;
    }

    public void clear() {
        userName = null;
        pwd = null;
        personId = null;
        provinceLoginBindPhone = null;
    }
}
