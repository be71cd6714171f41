// Stand-in for the EaseUI library's EaseUserUtils (Hyphenate IM UI kit): looks a user or group up
// in the app's user list (IMSharePUtils); an unknown one is shown by its id.
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {
    public static EaseUser getUserInfo(String username) {
        EaseUser user = IMSharePUtils.getUserData().get(username);
        return user != null ? user : new EaseUser(username);
    }
}
