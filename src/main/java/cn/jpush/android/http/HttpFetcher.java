/*
 * Downloads HTTP resources with bounded retries, offered in two forms. download wraps fetch, which
 * opens an HttpURLConnection, reads the body only on status 200, checks its length against
 * Content-Length, and returns the bytes or null. requestWithRetry goes through the HttpUtils
 * helper and returns the HttpResponse object itself. Both set two request headers from the STRINGS
 * table, force the wait between attempts into 200 to 60000 ms with 2000 as the fallback, and, on
 * SDK levels below 8, set a system property before connecting. Exceptions become log lines and
 * null or non-200 results; Errors other than AssertionError still propagate.
 */
package cn.jpush.android.http;

import android.os.Build;

import cn.jiguang.net.HttpRequest;
import cn.jiguang.net.HttpResponse;
import cn.jiguang.net.HttpUtils;
import cn.jpush.android.helper.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Holds only static members; no instance state is shared between calls.
 */
public final class HttpFetcher {
    /**
     * Twenty entries written once by the static initializer; slot 5 is the tag for every log call
     * here, and other slots supply header names, header values and messages.
     */
    private static final String[] STRINGS;

    // Decodes the obfuscated string table used by this class.
    static {
        // The default branch fills slot 0, cases 0 to 17 fill slots 1 to 18, and case 18 fills
        // slot 19, publishes STRINGS and leaves the outer loop.
        String[] decoded = new String[20];
        String encoded = "";
        int index = -1;
        int slot = 0;
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int decode;
            if (length <= 1) {
                pos = 0;
                decode = 1;
            } else {
                pos = 0;
                decode = 0;
            }
            while (true) {
                if (decode != 0) {
                    int keyIndex = pos;
                    while (true) {
                        char c = chars[pos];
                        int key = keyIndex % 5;
                        // Each character is XORed with one of five key values selected by its
                        // position modulo 5.
                        chars[pos] = (char) (c ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 94 : 35 : 16 : 31 : 44));
                        keyIndex++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = keyIndex;
                    decode = 0;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (index) {
                        case 0:
                            decoded[slot] = value;
                            encoded = "";
                            index = 1;
                            slot = 2;
                            break;
                        case 1:
                            decoded[slot] = value;
                            encoded = "";
                            index = 2;
                            slot = 3;
                            break;
                        case 2:
                            decoded[slot] = value;
                            encoded = "";
                            index = 3;
                            slot = 4;
                            break;
                        case 3:
                            decoded[slot] = value;
                            encoded = "";
                            index = 4;
                            slot = 5;
                            break;
                        case 4:
                            decoded[slot] = value;
                            encoded = "";
                            index = 5;
                            slot = 6;
                            break;
                        case 5:
                            decoded[slot] = value;
                            encoded = "";
                            index = 6;
                            slot = 7;
                            break;
                        case 6:
                            decoded[slot] = value;
                            encoded = "";
                            index = 7;
                            slot = 8;
                            break;
                        case 7:
                            decoded[slot] = value;
                            encoded = "";
                            index = 8;
                            slot = 9;
                            break;
                        case 8:
                            decoded[slot] = value;
                            encoded = "";
                            index = 9;
                            slot = 10;
                            break;
                        case 9:
                            decoded[slot] = value;
                            encoded = "";
                            index = 10;
                            slot = 11;
                            break;
                        case 10:
                            decoded[slot] = value;
                            encoded = "";
                            index = 11;
                            slot = 12;
                            break;
                        case 11:
                            decoded[slot] = value;
                            encoded = "";
                            index = 12;
                            slot = 13;
                            break;
                        case 12:
                            decoded[slot] = value;
                            slot = 14;
                            encoded = "";
                            index = 13;
                            break;
                        case 13:
                            decoded[slot] = value;
                            slot = 15;
                            index = 14;
                            encoded = "";
                            break;
                        case 14:
                            decoded[slot] = value;
                            index = 15;
                            encoded = "";
                            slot = 16;
                            break;
                        case 15:
                            decoded[slot] = value;
                            slot = 17;
                            encoded = "";
                            index = 16;
                            break;
                        case 16:
                            decoded[slot] = value;
                            slot = 18;
                            index = 17;
                            encoded = "";
                            break;
                        case 17:
                            decoded[slot] = value;
                            slot = 19;
                            index = 18;
                            encoded = "";
                            break;
                        case 18:
                            decoded[slot] = value;
                            STRINGS = decoded;
                            break outer;
                        default:
                            decoded[slot] = value;
                            encoded = "";
                            index = 0;
                            slot = 1;
                            break;
                    }
                    // Leaving the inner loop sends control back to the outer loop, which starts
                    // the next string with the updated index and slot.
                    break;
                }
                decode = 1;
            }
        }
    }

    /**
     * Calls fetch up to four times while it returns null, and each fetch call retries internally.
     * For example, with retries 2, each fetch makes up to three connections, so one download can
     * make up to twelve.
     */
    public static byte[] download(String url, int retries, long interval, int reserved) {
        byte[] data = fetch(url, retries, interval);
        for (int attempt = 0; data == null && attempt < 3; attempt++) {
            data = fetch(url, retries, interval);
        }
        return data;
    }

    private static byte[] fetch(String url, int retries, long interval) {
        // Any retry count outside 1 to 10 is replaced by 1; for example, 0 or 50 both allow one
        // retry after the first attempt.
        if (retries <= 0 || retries > 10) {
            retries = 1;
        }
        // An interval outside 200 to 60000 ms becomes 2000; for example, 100 becomes 2000, and 500
        // is kept.
        if (interval < 200 || interval > 60000) {
            interval = 2000;
        }
        Logger2.d(STRINGS[5], STRINGS[7] + url);
        int attempt = 0;
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        while (true) {
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty(STRINGS[17], STRINGS[6]);
                connection.addRequestProperty(STRINGS[8], STRINGS[12]);
                // Build.VERSION.SDK is the API level as a string; the system property is only set
                // for levels below 8.
                if (Integer.parseInt(Build.VERSION.SDK) < 8) {
                    System.setProperty(STRINGS[11], STRINGS[3]);
                }
                // getResponseCode sends the request and reads the status, so network failures
                // surface here and go to the catch blocks.
                int responseCode = connection.getResponseCode();
                Logger2.v(STRINGS[5], STRINGS[13] + responseCode);
                // HttpURLConnection returns -1 when the length is unknown, which passes the checks
                // below; for example, a 500-byte body with length -1 is returned, since 500 is at
                // least -1.
                int contentLength = connection.getContentLength();
                byte[] data = null;
                if (responseCode == 200) {
                    inputStream = connection.getInputStream();
                    data = inputStream != null ? HttpUtils.readInputStream(inputStream) : null;
                }
                // The stream and connection are closed before the result is judged, so any
                // returned array is already fully read and nothing stays open.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
                if (200 == responseCode) {
                    // A declared length of 0 skips to the branch below, which returns null even
                    // for a 200 response.
                    if (contentLength != 0) {
                        try {
                            // A body shorter than the declared length counts as truncated and
                            // yields null; if data is null because no stream was returned, the
                            // NullPointerException is caught and also yields null.
                            if (data.length >= contentLength) {
                                return data;
                            }
                            Logger2.d(STRINGS[5], STRINGS[16]);
                            return null;
                        } catch (Exception e) {
                            Logger2.v(STRINGS[5], STRINGS[0], e);
                            return null;
                        }
                    }
                    try {
                        Logger2.d(STRINGS[5], STRINGS[10]);
                        return null;
                    } catch (Exception e) {
                        Logger2.v(STRINGS[5], STRINGS[0], e);
                        return null;
                    }
                } else if (400 == responseCode) {
                    Logger2.d(STRINGS[5], STRINGS[15] + url);
                    return null;
                } else if (404 == responseCode) {
                    Logger2.d(STRINGS[5], STRINGS[14] + url);
                    return null;
                } else {
                    // Any other status is logged and falls through to the retry logic at the end
                    // of the loop.
                    Logger2.d(STRINGS[5], STRINGS[4] + responseCode + STRINGS[9] + url);
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (SSLPeerUnverifiedException e) {
                Logger2.ee(STRINGS[5], STRINGS[2]);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Logger2.v(STRINGS[5], STRINGS[1], e);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Throwable th) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
                throw th;
            }
            // attempt counts the retries already made; with retries 2, the loop connects at
            // attempt 0, 1 and 2, then returns null.
            if (attempt >= retries) {
                return null;
            }
            try {
                attempt++;
                // The wait grows linearly: with interval 2000, the first retry waits 2000 ms, the
                // second 4000 ms, and the third 6000 ms.
                Thread.sleep(interval * ((long) attempt));
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * Unlike fetch, retries is not clamped: 0 or a negative value means a single attempt. The
     * result is the most recent response obtained, which may be non-200, or null if every attempt
     * threw. For example, with retries 2, it makes up to three requests and waits interval ms
     * twice.
     */
    public static HttpResponse requestWithRetry(String url, int retries, long interval) {
        Logger2.d(STRINGS[5], STRINGS[18] + url);
        if (interval < 200 || interval > 60000) {
            interval = 2000;
        }
        int attempt = 0;
        HttpResponse httpResponse = null;
        while (true) {
            try {
                HttpRequest httpRequest = new HttpRequest(url);
                httpRequest.setRequestProperty(STRINGS[8], STRINGS[12]);
                httpRequest.setRequestProperty(STRINGS[17], STRINGS[6]);
                if (Integer.parseInt(Build.VERSION.SDK) < 8) {
                    System.setProperty(STRINGS[11], STRINGS[3]);
                }
                // If this call throws on a later attempt, httpResponse keeps the value from an
                // earlier attempt, and that earlier response can be what is returned.
                httpResponse = HttpUtils.httpGet(null, httpRequest);
                int responseCode = httpResponse.getResponseCode();
                Logger2.v(STRINGS[5], STRINGS[13] + responseCode);
                if (responseCode == 200) {
                    return httpResponse;
                }
            } catch (Exception e) {
                Logger2.v(STRINGS[5], STRINGS[1], e);
            } catch (AssertionError error) {
                Logger2.e(STRINGS[5], STRINGS[19] + error.toString());
            }
            if (attempt >= retries) {
                return httpResponse;
            } else {
                attempt++;
                try {
                    // The wait is a fixed interval on every retry, without the growing delay that
                    // fetch uses.
                    Thread.sleep(interval);
                } catch (InterruptedException ignored) {
                }
            }
        }
    }
}
