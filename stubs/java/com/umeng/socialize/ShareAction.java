// Stand-in for the Umeng share SDK's ShareAction: builds a share (platform, subject, text, image). No
// share platform (WeChat, QQ, SMS app) is reachable here, so share() reports an error.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private SHARE_MEDIA platform;
    private String subject;
    private String text;
    private UMImage media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only onError is ever reported in this stub; Umeng's ShareAction calls onStart before the
     * outcome.
     */
    public void share() {
        if (listener != null) {
            listener.onError(platform, new IllegalStateException("no share platform"));
        }
    }
}
