/*
 * Serializable request body holding user, password, key and id strings, with no checks in the
 * accessors; each is null until set.
 */
package com.android.bean.lamp;

import java.io.Serializable;

public class RequestBean implements Serializable {
    private String user;
    private String password;
    private String key;
    private String id;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
