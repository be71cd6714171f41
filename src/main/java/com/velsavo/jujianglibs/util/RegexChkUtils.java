package com.velsavo.jujianglibs.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexChkUtils {
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://[^\\s/$.?#].[^\\s]*$", Pattern.CASE_INSENSITIVE);

    /**
     * 是否为网址
     */
    public static boolean checkUrl(String url) {
        return url != null && URL.matcher(url.trim()).matches();
    }
}
