/*
 * Builds one multipart POST from image, audio and generic file lists plus text parameters and
 * custom headers, sends it with Apache HttpClient, and reports the outcome through UploadCallback.
 * run wraps upload and turns any exception it throws into a failed callback, so the whole upload
 * can be handed to a thread. On HTTP 200 the body is read as text, cleaned, parsed into EmptyBean,
 * and its status chooses success, failure or the re-login path. The other public methods are
 * standalone helpers for sizes, memory and saving a Bitmap, and upload also uses getBytes to load
 * audio and generic files.
 */
package com.velsavo.jujianglibs.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.velsavo.jujianglibs.BaseActivity;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

/**
 * 将图片、录音和普通文件集合以 multipart 方式一起上传。
 */
public class BatchUpload implements Runnable {
    /**
     * Shared by every instance. "#0" gives a whole number and "#0.#" keeps at most one decimal, so
     * 1536 bytes (1.5 K) formats as "2" or "1.5".
     */
    private static DecimalFormat fileIntegerFormat = new DecimalFormat(
            "#0");
    private static DecimalFormat fileDecimalFormat = new DecimalFormat(
            "#0.#");
    UploadCallback callback;
    String url;
    List<File> images;
    List<File> sounds;
    List<File> files;
    /**
     * Text form fields. upload iterates this map without a null check, so it must not be null.
     */
    Map<String, String> params;
    /**
     * Comma-separated name=value pairs, e.g. "token=abc, lang=zh" becomes the headers token: abc
     * and lang: zh. It must not be null.
     */
    String header;
    /**
     * When true, images and sounds go under the same part name "file" as the generic files. When
     * false they go under "images" and "sounds".
     */
    boolean isMerge;
    Context context;

    public BatchUpload(List<File> files, List<File> imgs, List<File> sound,
                       boolean isMerge, Context context, String url, UploadCallback callback,
                       Map<String, String> params, String header) {
        this.callback = callback;
        this.url = url;
        this.sounds = sound;
        this.params = params;
        this.header = header;
        this.files = files;
        this.isMerge = isMerge;
        this.images = imgs;
        this.context = context;
    }

    public void upload() throws Exception {

        //多文件上传
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpClient client = new DefaultHttpClient(httpParams);
        // Both the connect timeout and the read timeout are 120000 ms, which is two minutes each.
        client.getParams().setParameter("http.connection.timeout", 120000);
        client.getParams().setParameter("http.socket.timeout", 120000);
        HttpPost post = new HttpPost(url);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setCharset(Charset.forName("UTF-8"));
        ContentType contentType = ContentType.create("text/plain", "UTF-8");
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        if (images != null) {
            int i = 0;
            int len = images.size();
            for (; i < len; i++) {
                File img = images.get(i);
                // Each image is compressed by BitmapUtil before it is added. The part's file name
                // is the current time in milliseconds plus ".jpeg", not the source file name.
                if (isMerge) {
                    // 压缩上传
                    builder.addBinaryBody(
                            "file",
                            BitmapUtil
                                    .getImageByteCompress(img.getAbsolutePath()),
                            ContentType.DEFAULT_BINARY, System.currentTimeMillis()
                                    + ".jpeg");
                } else {
                    // 压缩上传
                    builder.addBinaryBody(
                            "images",
                            BitmapUtil
                                    .getImageByteCompress(img.getAbsolutePath()),
                            ContentType.DEFAULT_BINARY, System.currentTimeMillis()
                                    + ".jpeg");
                }
            }
        }
        if (sounds != null) {
            for (int i = 0; i < sounds.size(); i++) {
                File sound = sounds.get(i);
                if (isMerge) {
                    // Audio is read raw through getBytes and named with the current milliseconds
                    // plus ".aac".
                    builder.addBinaryBody("file", BatchUpload.getBytes(sound),
                            ContentType.DEFAULT_BINARY, System.currentTimeMillis()
                                    + ".aac");
                } else {
                    builder.addBinaryBody("sounds",
                            BatchUpload.getBytes(sound),
                            ContentType.DEFAULT_BINARY, System.currentTimeMillis()
                                    + ".aac");
                }

            }
        }
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                // Generic files keep their own names and are always sent as "file", whatever
                // isMerge is.
                builder.addBinaryBody("file", BatchUpload.getBytes(file),
                        ContentType.DEFAULT_BINARY, file.getName());
            }
        }
        Iterator<String> keyIterator = params.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            try {
                // Each value is wrapped as UTF-8 text/plain. If one key fails, the error is
                // printed and the key is skipped, so the other fields are still sent.
                StringBody stringBody = new StringBody(params.get(key),
                        contentType);
                builder.addPart(key, stringBody);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each comma-separated entry must contain "=", otherwise s[1] throws and run reports the
        // failure. With "a=b=c" only "b" is used as the value.
        String[] strs = header.split(",");
        for (String str : strs) {
            String[] s = str.split("=");
            post.setHeader(s[0].trim(), s[1].trim());
        }
        HttpEntity entity = builder.build();
        post.setEntity(entity);
        // Blocks the calling thread until a response arrives or a timeout fires.
        HttpResponse response = client.execute(post);
        if (response.getStatusLine().getStatusCode() == 200) {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(response.getEntity().getContent()));
            String resultString = "";
            String lineString;
            // Lines are joined without their line breaks, so a body of several lines becomes one
            // string.
            while ((lineString = reader.readLine()) != null) {
                resultString += lineString;
            }
            // Gson类处理JSON
            Gson gson = new Gson();
            // 返回内容被URL编码时先解码
            if (resultString.startsWith("\"%")) {
                // The single-argument decode uses the platform default charset.
                resultString = URLDecoder.decode(resultString);
            }
            // Every backslash left after StringUtil.toJsonString is removed before parsing.
            resultString = StringUtil.toJsonString(resultString).replaceAll("\\\\", "");
            System.out.println(resultString);
            EmptyBean bean = gson.fromJson(resultString, EmptyBean.class);
            // A status of 1 is success, -800 starts the re-login path, and any other value is a
            // failure. In each case the server's msg is passed on.
            if (bean.getStatus() == 1) {
                callback.onFinish(true, bean.getMsg());
            } else if (bean.getStatus() == -800) {
                toLogin((BaseActivity) context, callback, bean.getMsg());
            } else {
                callback.onFinish(false, bean.getMsg());
            }
        } else {
            // A non-200 reply reports the status code appended to the message, e.g. 500 gives
            // "请求失败500".
            callback.onFinish(false, "请求失败" + response.getStatusLine().getStatusCode());
        }
    }

    /**
     * Needs context to be a BaseActivity, otherwise the cast throws and run reports a failure. It
     * sends the user to login, broadcasts the finish action and then reports failure with the
     * server message.
     */
    private void toLogin(BaseActivity ctxs, UploadCallback callback,
                         String msg) {
        ctxs.toLogin();
        Intent intent = new Intent("com.emb.android.activity.finish");
        ctxs.sendBroadcast(intent);
        callback.onFinish(false, msg);
    }

    /**
     * Reads only the first line of /proc/meminfo, keeps the text from "MemTotal:" on, strips every
     * non-digit and multiplies by 1024. For example, "MemTotal: 2048000 kB" gives 2097152000. If
     * reading fails it returns 0.
     */
    public static long getTotalMemorySize(Context context) {
        String dir = "/proc/meminfo";
        long size = 0;
        try {
            FileReader fr = new FileReader(dir);
            BufferedReader br = new BufferedReader(fr, 2048);
            String memoryLine = br.readLine();
            String subMemoryLine = memoryLine.substring(memoryLine
                    .indexOf("MemTotal:"));
            br.close();
            size = Integer.parseInt(subMemoryLine.replaceAll("\\D+", ""))
                    * 1024l;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Returns a whole number derived from the size. The number before any "B" or "K" suffix is
     * read back with the same format, and a decimal such as "2.5" from "#0.#" is truncated to 2.
     * 5 MB gives 5, while 50 MB gives 50 / 1024 = 0.
     */
    public int formatFileSize(long fileS, boolean isInteger) {
        DecimalFormat df;
        if (isInteger)
            df = fileIntegerFormat;
        else
            df = fileDecimalFormat;
        String fileSizeString = "";
        // A size of zero skips the byte branch and lands in the "K" branch, giving "0K" and so 0.
        if (fileS < 1024 && fileS > 0) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            // The megabyte and gigabyte branches add no suffix, so 1.5 MB and 1.5 GB produce the
            // same text.
            fileSizeString = df.format((double) fileS / 1048576);
        } else {
            fileSizeString = df.format((double) fileS / 1073741824);
        }
        int num;
        try {
            // parse reads the leading number and ignores a trailing "B" or "K", and intValue drops
            // any fraction.
            num = df.parse(fileSizeString).intValue();
        } catch (ParseException e) {
            num = 0;
        }
        if (num > 10) {
            num = num / 1024;
        }
        return num;
    }

    /**
     * Runs upload and turns any exception into onFinish(false, ...), including a malformed header
     * or a context that is not a BaseActivity. The callback runs on whichever thread calls run.
     */
    @Override
    public void run() {
        try {
            upload();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFinish(false, "请求失败请重试");
        }
    }

    /**
     * 把图片保存到缓存目录
     *
     * @param bm
     * @return File
     */
    public File saveBitmap(Bitmap bm) {
        // The name comes from the current time in milliseconds, and an existing file with that
        // name is deleted first.
        File f = new File(Common.CACHEPATH, System.currentTimeMillis() + ".jpeg");
        if (f.exists()) {
            // 如果已存在,删除它
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            // Writes JPEG at quality 90. If writing fails, the error is printed and the File is
            // still returned, so it may be empty or absent.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * 字节转成mb
     *
     * @param bytes
     * @return float
     */
    public float bytes2kb(long bytes) {
        // Divides by 1048576 and rounds up to two decimals. For example, 1500000 bytes gives
        // 1.4305…, which becomes 1.44.
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        return filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
    }

    /**
     * Copies the whole file into memory in 1024-byte chunks. It returns null if the file is
     * missing or a read fails.
     */
    public static byte[] getBytes(File file) {
        byte[] buffer = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Receives the single outcome of an upload: a success flag and either the server's message or
     * an error text.
     */
    public interface UploadCallback {

        public void onFinish(boolean success, String msg);
    }

}
