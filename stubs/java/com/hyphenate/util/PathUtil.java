// Stand-in for the Hyphenate (Easemob) IM SDK's util.PathUtil: the folder where chat images and
// video thumbnails are written, under the application's files folder.
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    public File getImagePath() {
        File dir = new File(appContext().getFilesDir(), "easemob/image");
        dir.mkdirs();
        return dir;
    }

    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
