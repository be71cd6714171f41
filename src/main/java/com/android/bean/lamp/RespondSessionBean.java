/*
 * Serializable response whose nested data holds a session id string. getData().getSessionId()
 * throws if data was never set.
 */
package com.android.bean.lamp;

import java.io.Serializable;

public class RespondSessionBean implements Serializable {
    private SessionData data;

    public SessionData getData() {
        return data;
    }

    public void setData(SessionData data) {
        this.data = data;
    }

    public static class SessionData implements Serializable {
        private String sessionId;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

    }
}
