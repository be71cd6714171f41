/*
 * A chat user marked as a robot, whose username is stored in lowercase.
 */
package com.android.activity.im.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

    public RobotUser(String username){
        super(username.toLowerCase());
    }
}
