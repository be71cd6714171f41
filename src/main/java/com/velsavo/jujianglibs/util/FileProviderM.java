package com.velsavo.jujianglibs.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 7.0适配
 * 通过行为表参数，文件类型，文件，启动读取
 */
public class FileProviderM {
//    是否大于等于7.0
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getUriForFileM(context, file);
        }
        return Uri.fromFile(file);
    }
//    转Uri
    public static Uri getUriForFileM(Context context, File file) {
        // This authority must match the android:authorities of a FileProvider declared in the
        // manifest. The file must also lie under one of that provider's configured paths, or
        // FileProvider.getUriForFile throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".androidM.fileprovider", file);
    }
//  read,type
    public static void setIntentDataAndType(Context context, Intent intent,
                                            String type, File file, boolean writeAble){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            intent.setDataAndType(getUriForFile(context, file), type);
            // The grant lets the receiving app open the content URI. Write access is added only
            // when writeAble is true.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if(writeAble){
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }
    /*
     * uri转绝对路径，读取文件
     * */
    public  static File uriToFile(Uri uri,Context context) {
        // The path stays null for any scheme other than file or content, so those URIs return
        // null.
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (null != path) {
                // Decoding turns percent escapes such as %20 back into plain characters. This lets
                // the path match the plain paths stored in the DATA column.
                path = android.net.Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                // Looks up image rows whose DATA column equals the path, with the path bound to
                // the ? placeholder.
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA},
                        buff.toString(),
                        new String[]{path},
                        null);
                int index = 0;
                int dataIdx = 0;
                // If several rows match, the last one wins. If none match, path keeps its decoded
                // value and index stays 0.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                // The row id is only used to build and print a content URI and does not affect the
                // returned File.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (null != path) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = {MediaStore.Files.FileColumns.DATA};

            Cursor cursor = context.getContentResolver()
                    .query(uri, proj, null, null, null);
            // Works only for providers that expose a DATA column; otherwise the path stays null.
            if (cursor.moveToFirst()) {
                int column_index = cursor
                        .getColumnIndex(proj[0]);
                if (column_index >= 0) {
                    path = cursor.getString(column_index);
                }
            }
            cursor.close();
            // Returns null when the provider returns no row or exposes no DATA column.
            return path != null ? new File(path) : null;
        }
        return null;
    }
}
