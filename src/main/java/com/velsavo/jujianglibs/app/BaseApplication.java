/*
 * Application base that, on creation, publishes itself both as a static singleton and as
 * Common.app, then sets up the shared universal-image-loader with a disk cache. Version code and
 * name are read from the package manager, with fallbacks. Subclasses supply a database by
 * overriding getDbManager.
 */
package com.velsavo.jujianglibs.app;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.velsavo.jujianglibs.Common;

import java.io.File;

import org.xutils.DbManager;

/**
 * 基础 Application：全局实例、图片加载器配置、版本信息
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance stays null until onCreate runs, so getInstance returns null before that.
        instance = this;
        Common.app = this;
        initImageLoader();
    }

    /**
     * 初始化图片加载器，磁盘缓存放在 Common.IMAGEPATH
     */
    protected void initImageLoader() {
        File cacheDir = new File(Common.IMAGEPATH);
        // When Common.IMAGEPATH neither exists nor can be created, the cache falls back to an
        // "images" folder under the app-private cache directory.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            cacheDir = new File(getCacheDir(), "images");
            cacheDir.mkdirs();
        }
        // LIFO order loads the most recently requested images first. MD5 file names turn any URL
        // into a usable file name. The unlimited disk cache never evicts files by size.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // ImageLoader must be initialised before any display call, which is why this runs inside
        // onCreate.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 数据库，由子类提供
     */
    public DbManager getDbManager() {
        return null;
    }

    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // Zero for the code and an empty string for the name are the fallbacks when package info
        // cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
