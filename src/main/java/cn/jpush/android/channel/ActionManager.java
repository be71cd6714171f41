/*
 * Keeps one shared instance that picks a push channel implementation for the app and forwards
 * resume, pause, stop and registration-ID requests to it. Every public entry point first rejects a
 * null context, then calls ensureInitialized. That call resolves the channel type byte once
 * through ChannelResolver and builds the matching PushChannel, and it lets the call proceed only
 * when the type is nonzero. Registration IDs are checked against a value stored per channel type
 * and are passed to JCoreInterface.sendAction only when they differ or either one is empty. Errors
 * thrown by a channel are caught and logged, so callers never see an exception.
 */
package cn.jpush.android.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.MultiSpHelper;
import cn.jiguang.api.SdkType;
import cn.jpush.android.PushRuntime;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.helper.Logger2;
import cn.jpush.android.service.PushReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Clients reach it only through getInstance, because the constructor is private.
 */
public class ActionManager {

    /**
     * Filled once by the static initializer below. Index 0 is the log tag for every Logger2 call
     * in this class, and the other indices supply messages, keys and action names.
     */
    private static final String[] strings;

    // Decodes the XOR-masked string table
    static {
        // Holds 24 slots. The state machine below writes them in order from index 0 to index 23.
        String[] decoded = new String[24];
        String encoded = "";
        int state = -1;
        int index = 0;

        // Each pass of this labelled loop turns one encoded string into plain text. The loop exits
        // only through the break in state 22.
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int pending;
            // For an array of one character or fewer, the XOR step runs first. For longer arrays,
            // the length check runs first.
            if (length <= 1) {
                pos = 0;
                pending = 1;
            } else {
                pos = 0;
                pending = 0;
            }
            // This loop alternates two steps: XOR the character at pos, then check whether the
            // whole array has been processed.
            while (true) {
                if (pending != 0) {
                    int counter = pos;
                    while (true) {
                        char c = chars[pos];
                        // The key is picked by position modulo 5, so the keys repeat every five
                        // characters. For example, position 7 gives 7 % 5 = 2 and uses the third
                        // key value.
                        int keyIndex = counter % 5;
                        chars[pos] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 124 : 63 : 43 : 99 : 122));
                        counter++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = counter;
                    pending = 0;
                    continue;
                }
                // Once pos reaches the end of the array, the decoded characters are interned, and
                // the current state decides which slot receives them.
                if (length <= pos) {
                    String value = new String(chars).intern();
                    // State starts at -1, so the default branch stores index 0 first. Each later
                    // case stores its index, then advances state and index by one.
                    switch (state) {
                        case 0:
                            decoded[index] = value;
                            encoded = "";
                            state = 1;
                            index = 2;
                            break;
                        case 1:
                            decoded[index] = value;
                            encoded = "";
                            state = 2;
                            index = 3;
                            break;
                        case 2:
                            decoded[index] = value;
                            encoded = "";
                            state = 3;
                            index = 4;
                            break;
                        case 3:
                            decoded[index] = value;
                            encoded = "";
                            state = 4;
                            index = 5;
                            break;
                        case 4:
                            decoded[index] = value;
                            encoded = "";
                            state = 5;
                            index = 6;
                            break;
                        case 5:
                            decoded[index] = value;
                            encoded = "";
                            state = 6;
                            index = 7;
                            break;
                        case 6:
                            decoded[index] = value;
                            encoded = "";
                            state = 7;
                            index = 8;
                            break;
                        case 7:
                            decoded[index] = value;
                            encoded = "";
                            state = 8;
                            index = 9;
                            break;
                        case 8:
                            decoded[index] = value;
                            encoded = "";
                            state = 9;
                            index = 10;
                            break;
                        case 9:
                            decoded[index] = value;
                            encoded = "";
                            state = 10;
                            index = 11;
                            break;
                        case 10:
                            decoded[index] = value;
                            encoded = "";
                            state = 11;
                            index = 12;
                            break;
                        case 11:
                            decoded[index] = value;
                            encoded = "";
                            state = 12;
                            index = 13;
                            break;
                        case 12:
                            decoded[index] = value;
                            encoded = "";
                            state = 13;
                            index = 14;
                            break;
                        case 13:
                            decoded[index] = value;
                            index = 15;
                            encoded = "";
                            state = 14;
                            break;
                        case 14:
                            decoded[index] = value;
                            index = 16;
                            state = 15;
                            encoded = "";
                            break;
                        case 15:
                            decoded[index] = value;
                            index = 17;
                            state = 16;
                            encoded = "";
                            break;
                        case 16:
                            decoded[index] = value;
                            index = 18;
                            state = 17;
                            encoded = "";
                            break;
                        case 17:
                            decoded[index] = value;
                            index = 19;
                            state = 18;
                            encoded = "";
                            break;
                        case 18:
                            decoded[index] = value;
                            index = 20;
                            state = 19;
                            encoded = "";
                            break;
                        case 19:
                            decoded[index] = value;
                            index = 21;
                            state = 20;
                            encoded = "";
                            break;
                        case 20:
                            decoded[index] = value;
                            index = 22;
                            state = 21;
                            encoded = "";
                            break;
                        case 21:
                            decoded[index] = value;
                            index = 23;
                            state = 22;
                            encoded = "";
                            break;
                        // The last state stores index 23 and leaves the outer loop, so the table
                        // is complete before strings is assigned.
                        case 22:
                            decoded[index] = value;
                            break outer;
                        default:
                            decoded[index] = value;
                            encoded = "";
                            state = 0;
                            index = 1;
                            break;
                    }
                    break;
                }
                pending = 1;
            }
        }

        strings = decoded;
    }

    /**
     * Set after the first initChannel run, so channel type resolution happens once per process
     * unless the channel is still missing.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private volatile static ActionManager instance = null;
    /**
     * Stays null when the resolved type has no implementation in initChannel, for example type 4
     * or 0.
     */
    private PushChannel channel;
    /**
     * 0 means no usable channel. ensureInitialized returns false for it, and every public
     * operation then only logs a warning.
     */
    private byte channelType = 0;

    /**
     * Uses double-checked locking. The unsynchronized null test keeps later calls lock-free, and
     * the second test inside the lock stops two threads from both creating an instance.
     */
    public static ActionManager getInstance() {
        if (instance == null) {
            synchronized (ActionManager.class) {
                if (instance == null) {
                    instance = new ActionManager();
                }
            }
        }
        return instance;
    }

    public final void resume(Context context) {
        if (context == null) {
            Logger2.fatal(strings[0], strings[2]);
            return;
        }
        if (ensureInitialized(context)) {
            try {
                // Unlike pause and stop, resume is also skipped when push has been stopped for the
                // application context.
                if (channel == null || JPushInterface.isPushStopped(context.getApplicationContext())) {
                    Logger2.error(strings[0], strings[6]);
                    return;
                }
                channel.resume(context);
            } catch (Throwable e) {
                // The channel type byte is prefixed to the message, so the log shows which
                // implementation failed.
                Logger2.error(strings[0], channelType + strings[5] + e);
            }
        } else {
            Logger2.warn(strings[0], strings[3]);
        }
    }

    /**
     * Logs the incoming ID before initialization, so it is recorded even when the channel type
     * resolves to 0.
     */
    public final void reportRegistrationId(Context context, String registrationId) {
        if (context == null) {
            Logger2.fatal(strings[0], strings[2]);
            return;
        }
        Logger2.debug(strings[0], strings[4] + registrationId);
        if (ensureInitialized(context)) {
            sendRegistrationAction(context, registrationId);
        } else {
            Logger2.warn(strings[0], strings[3]);
        }
    }

    /**
     * Forwards to the channel only after initialization reports a nonzero type. A null channel is
     * logged and ignored.
     */
    public final void pause(Context context) {
        if (context == null) {
            Logger2.fatal(strings[0], strings[2]);
            return;
        }
        if (ensureInitialized(context)) {
            try {
                if (channel == null) {
                    Logger2.error(strings[0], strings[6]);
                    return;
                }
                channel.pause(context);
            } catch (Throwable e) {
                Logger2.error(strings[0], channelType + strings[8] + e);
            }
        } else {
            Logger2.warn(strings[0], strings[3]);
        }
    }

    public final void stop(Context context) {
        if (context == null) {
            Logger2.fatal(strings[0], strings[2]);
            return;
        }
        if (ensureInitialized(context)) {
            try {
                if (channel == null) {
                    Logger2.error(strings[0], strings[6]);
                    return;
                }
                channel.stop(context);
            } catch (Throwable e) {
                Logger2.error(strings[0], channelType + strings[7] + e);
            }
        } else {
            Logger2.warn(strings[0], strings[3]);
        }
    }

    /**
     * The broadcast is sent even if channel is null, because it targets PushReceiver directly and
     * needs only a nonzero channel type.
     */
    public final void sendPushBroadcast(Context context) {
        if (context == null) {
            Logger2.fatal(strings[0], strings[2]);
            return;
        }
        if (ensureInitialized(context)) {
            try {
                Intent intent = new Intent(context, PushReceiver.class);
                intent.setAction(strings[21]);
                Bundle bundle = new Bundle();
                // Tags the extras with the JPUSH SDK type name, so the receiver can tell which SDK
                // sent the broadcast.
                bundle.putString(strings[22], SdkType.JPUSH.name());
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            } catch (Throwable e) {
                Logger2.fatal(strings[0], strings[23] + e);
            }
        } else {
            Logger2.warn(strings[0], strings[3]);
        }
    }

    /**
     * Asks the channel for its registration ID and, for most types, pushes it through the same
     * compare-and-send path as reportRegistrationId.
     */
    public final void syncRegistrationId(Context context) {
        if (context == null) {
            Logger2.fatal(strings[0], strings[2]);
            return;
        }
        Logger2.debug(strings[0], strings[10]);
        if (ensureInitialized(context)) {
            try {
                if (channel == null) {
                    Logger2.error(strings[0], strings[6]);
                    return;
                }
                // For type 2, the value returned by getRegistrationId is not passed on here.
                if (channelType == 2) {
                    channel.getRegistrationId(context);
                } else {
                    sendRegistrationAction(context, channel.getRegistrationId(context));
                }
            } catch (Throwable e) {
                Logger2.error(strings[0], channelType + strings[11] + e);
            }
        } else {
            Logger2.warn(strings[0], strings[3]);
        }
    }

    /**
     * Runs initialization only as a side effect and ignores its result. With a null context it
     * returns whatever type is already stored, which is 0 if none was ever resolved.
     */
    public final byte getChannelType(Context context) {
        ensureInitialized(context);
        return channelType;
    }

    /**
     * Synchronized so that concurrent callers cannot run initChannel at the same time or see a
     * half-set channel and channelType pair.
     */
    private synchronized boolean ensureInitialized(Context context) {
        if (context == null) {
            Logger2.error(strings[0], strings[2]);
            return false;
        }
        if (!initialized.get()) {
            initChannel(context);
            initialized.set(true);
        }
        Logger2.info(strings[0], strings[9] + channelType);
        // If the type is nonzero but the channel is still null, resolution is retried. For type 4
        // this happens on every call, because initChannel never assigns a channel for that type.
        if (channelType != 0) {
            if (channel == null) {
                initChannel(context);
            }
            return true;
        }
        return false;
    }

    /**
     * Overwrites channelType on every call, so a retry can change the type as well as the channel.
     */
    private void initChannel(Context context) {
        channelType = ChannelResolver.resolveChannelType(context);
        Logger2.debug(strings[0], strings[1] + channelType);
        // Types 1, 2 and 3 each map to one PushChannel class. Types 4 and 0, and any other value,
        // leave channel unchanged.
        switch (channelType) {
            case 2:
                channel = new ServiceChannel(context);
                break;
            case 3:
                channel = new ProcessChannel(context);
                break;
            case 1:
                channel = new LocalChannel();
                break;
            case 4:
                break;
            default:
                break;
        }
    }

    /**
     * Sends nothing unless a channel exists and JCoreInterface reports a valid registration.
     */
    private void sendRegistrationAction(Context context, String registrationId) {
        try {
            if (channel != null) {
                if (!JCoreInterface.isValidRegistered()) {
                    Logger2.error(strings[0], strings[20]);
                    return;
                }
                byte t = channelType;
                // The stored ID is keyed by strings[12] followed by the type number, so each
                // channel type keeps its own last value. For type 3 the key is strings[12] + "3".
                String rId = MultiSpHelper.getString(context, strings[12] + t, null);
                Logger2.debug(strings[0], strings[16] + registrationId + strings[19] + rId);
                // Sends when either ID is empty or the two differ. For example, stored "abc" with
                // new "abc" is skipped, new "xyz" is sent, and a missing stored value always
                // triggers a send.
                boolean isNeedSend = TextUtils.isEmpty(rId)
                        || TextUtils.isEmpty(registrationId)
                        || !TextUtils.equals(registrationId, rId);
                if (isNeedSend) {
                    Logger2.debug(strings[0], strings[18] + registrationId);

                    byte type = channelType;

                    Bundle bundle = new Bundle();
                    // The bundle carries the action name from strings[21], the same action that
                    // sendPushBroadcast uses, along with the ID and the channel type byte.
                    bundle.putString(strings[13], strings[21]);
                    bundle.putString(strings[14], registrationId);
                    bundle.putByte(strings[17], type);
                    JCoreInterface.sendAction(context, PushRuntime.ACTION_TYPE, bundle);
                } else {
                    Logger2.debug(strings[0], strings[15]);
                }
            } else {
                Logger2.error(strings[0], strings[6]);
            }
        } catch (Throwable e) {
            Logger2.error(strings[0], channelType + strings[11] + e);
        }
    }

    /**
     * Private so that getInstance is the only way to obtain the shared instance.
     */
    private ActionManager() {
    }

}
