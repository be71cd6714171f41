/*
 * Static access point to the user map supplied by an ImHelpInterface. init must run first:
 * getUserData throws RuntimeException while no helper is set, and otherwise returns the helper's
 * getUserList result.
 */
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

public class IMSharePUtils {
    private static ImHelpInterface helpInterface;

    public static void init(ImHelpInterface imHelpInterface) {
        helpInterface = imHelpInterface;
    }

    public static Map<String, EaseUser> getUserData() {
        if (helpInterface == null) {
            throw new RuntimeException("IMSharePUtils should init");
        }
        return helpInterface != null ? helpInterface.getUserList() : new HashMap<String, EaseUser>();
    }

}
