/*
 * Serializable holder of one role name, exposed both as a public field and through getter and
 * setter.
 */
package com.hyphenate.easeui.login;

import java.io.Serializable;

/**
 * 登录返回的角色（LoginInfo.roles）
 */
public class RoleInfo implements Serializable {
    public String roleName;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
