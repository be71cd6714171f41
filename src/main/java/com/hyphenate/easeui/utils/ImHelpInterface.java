/*
 * Callback that supplies the chat user map, keyed by string, read by IMSharePUtils.
 */
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.Map;

public interface ImHelpInterface {
    Map<String, EaseUser> getUserList();
}
