// Stand-in for the Umeng share SDK's UMImage: a share's thumbnail, from a drawable resource or an
// image address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final Object source;

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public UMImage(Context context, String url) {
        source = url;
    }
}
