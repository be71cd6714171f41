/*
 * Serializable holder for just one imid string, which is null until setImid is called.
 */
package com.android.activity.im.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    private String imid;

    public String getImid() {
        return imid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }
}
