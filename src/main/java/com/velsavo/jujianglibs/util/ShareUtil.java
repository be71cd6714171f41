package com.velsavo.jujianglibs.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享链接到第三方平台，结果以提示告知
 */
public class ShareUtil {

    /**
     * @param imageUrl 缩略图地址，为空时用 iconRes
     * @param iconRes  缩略图资源
     * @param url      分享的链接
     */
    public static void share(final Activity activity, SHARE_MEDIA platform, String title, String content,
                             String imageUrl, int iconRes, String url) {
        new ShareAction(activity)
                .setPlatform(platform)
                .withSubject(title)
                .withText(content + " " + url)
                .withMedia(TextUtils.isEmpty(imageUrl) ? new UMImage(activity, iconRes) : new UMImage(activity, imageUrl))
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(activity, "分享已取消", Toast.LENGTH_SHORT).show();
                    }
                })
                .share();
    }
}
