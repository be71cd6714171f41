/*
 * Connects to the Huawei Mobile Services push API and logs the push token it gets back. The
 * constructor builds a HuaweiApiClient that reports connection events and failures back to this
 * same instance. When the client reports a connection, onConnected calls requestToken, whose
 * asynchronous callback logs the token. On a failed connection, it asks HuaweiApiAvailability
 * whether the error is user-resolvable and, if the ActivityProvider supplies an Activity, starts
 * resolution with this instance as update listener. Each step catches Throwable and logs it
 * instead of propagating, and all log tags and messages come from the STRINGS table filled in the
 * static initializer.
 */
package cn.jpush.android.channel;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.entity.push.TokenResp;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;

import cn.jpush.android.helper.Logger2;

/**
 * Acts as all three HMS listener kinds at once, so connection, failure and update-failure events
 * all arrive at the same object and share its apiClient and activityProvider.
 */
public final class HuaweiPushClient implements HuaweiApiAvailability.OnUpdateListener,
        HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {
    /**
     * Fourteen entries, written once by the static initializer; slot 1 is passed as the first
     * argument of every Logger2 call in this class, and the other slots supply message text.
     */
    private static final String[] STRINGS;
    /**
     * May be null; getActivity then yields null and error resolution is skipped.
     */
    private ActivityProvider activityProvider;
    /**
     * Stays null if building the client threw in the constructor, which makes isClientConnected
     * report false and requestToken only log a warning.
     */
    protected HuaweiApiClient apiClient;

    // Decodes the obfuscated string table used by this class.
    static {
        // The switch walks index from -1 upward: the default branch fills slot 0, cases 0 to 11
        // fill slots 1 to 12, and only case 12 fills slot 13, publishes the array to STRINGS and
        // leaves the outer loop, so STRINGS is never seen partly filled.
        String[] decoded = new String[14];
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
                        // Each character is XORed with one of five key values chosen by its
                        // position modulo 5, so positions 0, 5, 10 and so on share a key.
                        chars[pos] = (char) (c ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 101 : 18 : 50 : 99 : 89));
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
                            continue outer;
                        case 1:
                            decoded[slot] = value;
                            encoded = "";
                            index = 2;
                            slot = 3;
                            continue outer;
                        case 2:
                            decoded[slot] = value;
                            encoded = "";
                            index = 3;
                            slot = 4;
                            continue outer;
                        case 3:
                            decoded[slot] = value;
                            encoded = "";
                            index = 4;
                            slot = 5;
                            continue outer;
                        case 4:
                            decoded[slot] = value;
                            encoded = "";
                            index = 5;
                            slot = 6;
                            continue outer;
                        case 5:
                            decoded[slot] = value;
                            encoded = "";
                            index = 6;
                            slot = 7;
                            continue outer;
                        case 6:
                            decoded[slot] = value;
                            encoded = "";
                            index = 7;
                            slot = 8;
                            continue outer;
                        case 7:
                            decoded[slot] = value;
                            encoded = "";
                            index = 8;
                            slot = 9;
                            continue outer;
                        case 8:
                            decoded[slot] = value;
                            encoded = "";
                            index = 9;
                            slot = 10;
                            continue outer;
                        case 9:
                            decoded[slot] = value;
                            encoded = "";
                            index = 10;
                            slot = 11;
                            continue outer;
                        case 10:
                            decoded[slot] = value;
                            encoded = "";
                            index = 11;
                            slot = 12;
                            continue outer;
                        case 11:
                            decoded[slot] = value;
                            slot = 13;
                            encoded = "";
                            index = 12;
                            continue outer;
                        case 12:
                            decoded[slot] = value;
                            STRINGS = decoded;
                            break outer;
                        default:
                            decoded[slot] = value;
                            encoded = "";
                            index = 0;
                            slot = 1;
                            continue outer;
                    }
                }
                decode = 1;
            }
        }
    }

    /**
     * Errors thrown while building the client are caught and logged, leaving apiClient null rather
     * than failing construction; callers must therefore tolerate a client that never connects.
     */
    public HuaweiPushClient(Context context, ActivityProvider activityProvider) {
        this.activityProvider = activityProvider;
        try {
            this.apiClient = new HuaweiApiClient.Builder(context).addApi(HuaweiPush.PUSH_API)
                    .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        } catch (Throwable th) {
            Logger2.i(STRINGS[1], STRINGS[0] + th);
        }
    }

    /**
     * Reads the provider's activity field on every call, so a later change to that field is seen
     * by the next failure or update callback.
     */
    private Activity getActivity() {
        return this.activityProvider != null ? this.activityProvider.activity : null;
    }

    /**
     * A null client and an exception from isConnected are both treated as not connected; the
     * exception is only logged.
     */
    private boolean isClientConnected() {
        try {
            if (this.apiClient != null && this.apiClient.isConnected()) {
                return true;
            }
        } catch (Throwable th) {
            Logger2.ii(STRINGS[1], STRINGS[4] + th);
        }
        return false;
    }

    /**
     * Returns null on every path; the token is only delivered to the callback below, which logs
     * it, so callers cannot get the token from the return value.
     */
    protected final String requestToken() {
        try {
            if (isClientConnected()) {
                // getToken returns a pending result, and the callback runs later, after this
                // method has already returned null.
                HuaweiPush.HuaweiPushApi.getToken(this.apiClient).setResultCallback(new ResultCallback<TokenResult>() {
                    private static final String[] STRINGS;

                    // Decodes the obfuscated string table used by this callback.
                    static {
                        // Same scheme as the outer table but with three slots: the default branch
                        // fills slot 0, index 0 fills slot 1, and index 1 fills slot 2 and
                        // publishes STRINGS.
                        String[] decoded = new String[3];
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
                                        // Same position-modulo-5 XOR as the outer table, with a
                                        // different set of five key values.
                                        chars[pos] = (char) (c
                                                ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 26 : 50 : 82 : 8 : 3));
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
                                    if (index != 0) {
                                        if (index != 1) {
                                            decoded[slot] = value;
                                            encoded = "";
                                            index = 0;
                                            slot = 1;
                                            break;
                                        }
                                        decoded[slot] = value;
                                        STRINGS = decoded;
                                        break outer;
                                    }
                                    decoded[slot] = value;
                                    encoded = "";
                                    index = 1;
                                    slot = 2;
                                    break;
                                }
                                decode = 1;
                            }
                        }
                    }

                    // A null TokenResult or a null TokenResp leaves token null, and string
                    // concatenation then logs the text "null" rather than failing.
                    public final void onResult(TokenResult tokenResult) {
                        try {
                            String token = null;
                            String str = STRINGS[1];
                            String str2 = STRINGS[2];
                            if (tokenResult != null) {
                                TokenResp tokenRes = tokenResult.getTokenRes();
                                if (tokenRes != null) {
                                    token = tokenRes.getToken();
                                }
                            }
                            Logger2.i(str, str2 + token);
                        } catch (Throwable th) {
                            Logger2.w(STRINGS[1], STRINGS[0] + th);
                        }
                    }
                });
            } else {
                // When not connected, no token request is made and only a warning is logged.
                Logger2.w(STRINGS[1], STRINGS[2]);
            }
        } catch (Throwable th) {
            Logger2.ii(STRINGS[1], STRINGS[3] + th);
        }
        return null;
    }

    /**
     * Runs on every connection the client reports, so each reconnection asks for a token again.
     */
    public final void onConnected() {
        Logger2.ii(STRINGS[1], STRINGS[13]);
        requestToken();
    }

    public final void onConnectionFailed(ConnectionResult connectionResult) {
        // The error code is boxed only when connectionResult is non-null, so this log line cannot
        // fail on a null result.
        Logger2.ii(STRINGS[1], STRINGS[10] + getActivity() + STRINGS[8]
                + (connectionResult != null ? Integer.valueOf(connectionResult.getErrorCode()) : null));
        try {
            // Unlike the log line above, this dereferences connectionResult directly; a null
            // result throws here and is reported through the catch block with STRINGS[12].
            boolean isUserResolvableError = HuaweiApiAvailability.getInstance()
                    .isUserResolvableError(connectionResult.getErrorCode());
            Logger2.ii(STRINGS[1], STRINGS[9] + isUserResolvableError);
            if (!isUserResolvableError) {
                return;
            }
            if (getActivity() != null) {
                // Uses request code 10001 and passes this instance as OnUpdateListener, so a
                // failed resolution comes back through onUpdateFailed.
                HuaweiApiAvailability.getInstance().resolveError(getActivity(), connectionResult.getErrorCode(), 10001, this);
            } else {
                // Without an Activity, a resolvable error is only logged and the connection stays
                // failed.
                Logger2.ww(STRINGS[1], STRINGS[11]);
            }
        } catch (Throwable th) {
            Logger2.ww(STRINGS[1], STRINGS[12] + th);
        }
    }

    /**
     * Only logs the cause code; nothing here reconnects or requests a token again.
     */
    public final void onConnectionSuspended(int cause) {
        Logger2.ii(STRINGS[1], STRINGS[7] + cause);
    }

    /**
     * Logs the current Activity, which may be null, and the error code, or null when no result was
     * supplied.
     */
    public final void onUpdateFailed(ConnectionResult connectionResult) {
        Logger2.ww(STRINGS[1], STRINGS[5] + getActivity() + STRINGS[6]
                + (connectionResult != null ? Integer.valueOf(connectionResult.getErrorCode()) : null));
    }
}
