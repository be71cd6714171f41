/*
 * Serializable name paired with a boolean flag that is false until set.
 */
package com.android.bean.lamp;

import java.io.Serializable;

public class TModel implements Serializable {
    private String name;
    private boolean flag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
