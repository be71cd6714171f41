/*
 * Static helpers that load an image URL into an ImageView through the shared Universal Image
 * Loader instance, using display options from CustomOptions, or set a drawable resource directly.
 * The loader must be initialised before the URL variants are called.
 */
package com.velsavo.jujianglibs.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderUtil {


    public static void displayHead(String url,ImageView imageView){
        ImageLoader.getInstance().displayImage(url, imageView,
                CustomOptions.getHeadIconOptions());
    }


    public static void displayImage(String url,ImageView imageView){
        ImageLoader.getInstance().displayImage(url, imageView,
                CustomOptions.getOptions());
    }

    /**
     * defaultImg goes to CustomOptions.getOptions to build the options for this call.
     */
    public static void displayImage(String url,ImageView imageView,int defaultImg){
        ImageLoader.getInstance().displayImage(url, imageView
                ,  CustomOptions.getOptions(defaultImg));
    }

    /**
     * Sets the resource synchronously on the calling thread; a null imageView is skipped.
     */
    public static void displayImage(Context context,int resourceId,ImageView imageView){
        if(imageView !=null){
            imageView.setImageDrawable(context.getResources().getDrawable(resourceId));
        }
    }
}
