// Stand-in for the Umeng share SDK's SHARE_MEDIA: the platforms a share can go to.
package com.umeng.socialize.bean;

/**
 * Umeng's own enum lists many more platforms.
 */
public enum SHARE_MEDIA {
    SMS, WEIXIN, QQ
}
