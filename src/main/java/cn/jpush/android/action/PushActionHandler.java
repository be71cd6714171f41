/*
 * Receives command packets, request timeouts, Bundles, Intents and lifecycle events for the push
 * module through the JAction callbacks. Each callback that does work first checks
 * PushRuntime.isReady and returns early when that fails. Command numbers 3, 10, 27, 28 and 29 are
 * parsed into response objects. Command 3 goes to PushMessageHandler, 28 and 29 go to
 * TagAliasDispatcher, and 27 goes to CacheManager; timeouts for the same numbers go to
 * TimeoutHandler or CacheManager. Every log text, intent action and extra key comes from the
 * shared strings table, which the static block fills when the class loads.
 */
package cn.jpush.android.action;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import cn.jiguang.api.JAction;
import cn.jiguang.api.JResponse;
import cn.jpush.protocol.ActionResponse;
import cn.jpush.protocol.CacheResponse;
import cn.jpush.protocol.ConnectionResponse;
import cn.jpush.android.PushRuntime;
import cn.jpush.android.manager.ActionManager;
import cn.jpush.android.manager.CacheManager;
import cn.jpush.android.data.PushData;
import cn.jpush.android.helper.Logger2;
import cn.jpush.android.service.ServiceCoordinator;
import cn.jpush.android.service.ServiceHelper;
import cn.jpush.android.service.ServiceInterface;

import java.nio.ByteBuffer;

/**
 * Holds no state besides the static strings table. isSupportedCMD lists exactly the command
 * numbers that dispatchMessage knows how to parse.
 */
public class PushActionHandler implements JAction {

    /***
     * --------------------------------------------------------------------------------------------
     * 接收 Channel 数据
     *
     */
    @Override
    public long dispatchMessage(Context arg0, long arg1, int arg2, Object arg3, ByteBuffer arg4) {
        // Returns -1 when the runtime is not ready, or when the service is stopped and the
        // response is an ActionResponse whose action type is not 20. Commands 3, 28 and 29 return
        // the value from their handler; all other outcomes return the parsed response's rid.
        Logger2.debug(strings[21], strings[49]);

        if (!PushRuntime.isReady(arg0)) {
            Logger2.warn(strings[21], strings[47]);
            return -1;
        }

        JResponse messageProcessor = null;
        // arg2 only chooses which response class parses arg3 and arg4. A number not listed here
        // leaves messageProcessor null, and only a warning is logged.
        switch (arg2) {
        case 3:
            messageProcessor = new ActionResponse(arg3, arg4);
            break;
        case 10:
        case 28:
        case 29:
            // Commands 10, 28 and 29 share one parser and are told apart later through
            // getCommand().
            messageProcessor = new ConnectionResponse(arg3, arg4);
            break;
        case 27:
            messageProcessor = new CacheResponse(arg3, arg4);
            break;
        default:
            Logger2.warn(strings[48], strings[50]);
            break;
        }

        // While stopped, only ActionResponse objects are filtered. For example, command 3 with
        // action type 5 returns -1 here, but type 20 continues, and ConnectionResponse or
        // CacheResponse objects pass this check unchanged.
        if (ServiceInterface.isStopped(arg0)) {
            Logger2.debug(strings[21], strings[53]);

            if (messageProcessor != null && messageProcessor instanceof ActionResponse && ((ActionResponse) messageProcessor).getActionType() != 20) {
                return -1;
            }
        }
        
        if (messageProcessor != null) {

            Logger2.info(strings[21], strings[46] + messageProcessor.toString());

            switch (messageProcessor.getCommand()) {
            case 3:
                // Push messages get PushRuntime.appContext rather than arg0, and the handler's
                // return value becomes the result of dispatchMessage.
                return PushMessageHandler.handle(PushRuntime.appContext, arg1, messageProcessor);
            case 10:
                // Command 10 is only logged and then falls through to the rid return at the end.
                Logger2.warn(strings[21], strings[51]);
                break;
            case 28:
            case 29:

                ConnectionResponse connectionResp = (ConnectionResponse) messageProcessor;

                // Command 28 is passed as kind 1 and command 29 as kind 2. For example, a 29 reply
                // calls sendAction(arg0, payload, 2, rid), and its result is returned directly.
                return TagAliasDispatcher.sendAction(arg0, connectionResp.getPayload(),
                        messageProcessor.getCommand() == 28 ? 1 : 2,
                        messageProcessor.getRid());
            case 27:

                // A code of 0 counts as success. Any other code goes to onFailure together with
                // the rid.
                if (messageProcessor.code == 0) {
                    CacheManager.getInstance().onSuccess(arg0, messageProcessor.getRid());
                } else {
                    CacheManager.getInstance().onFailure(arg0, messageProcessor.getRid(), messageProcessor.code);
                }

                break;
            default:
                Logger2.warn(strings[21], strings[52] + messageProcessor.getCommand());
                break;

            }
        }

        // Commands 10 and 27 end here and return their response's rid instead of a handler result.
        return messageProcessor.getRid();
    }

    /***
     * --------------------------------------------------------------------------------------------
     * 处理 消息超时
     *
     */
    @Override
    public void dispatchTimeOutMessage(Context arg0, long arg1, long arg2, int arg3) {
        // arg2 is passed on unchanged to the receiver. arg3 is the command number and uses the
        // same numbering as dispatchMessage.
        Logger2.debug(strings[21], strings[44]);

        if (!PushRuntime.isReady(arg0)) {
            Logger2.warn(strings[21], strings[45]);
            return;
        }

        switch (arg3) {
        case 10:
        case 28:
        case 29:

            // All three connection commands share one timeout path, unlike dispatchMessage, which
            // handles 10 separately from 28 and 29.
            TimeoutHandler.getInstance(arg0).handleTimeout(arg2);
            break;
        case 27:
            CacheManager.getInstance().onTimeout(arg0, arg2);
            break;
        default:
            // Timeouts for any other command, including 3, are only logged.
            Logger2.debug(strings[21], strings[43]);
            break;
        }
    }

    @Override
    public IBinder getBinderByType(String arg0) {
        // No binder is offered for any type string.
        return null;
    }

    @Override
    public String getSdkVersion() {
        // The reported version is entry 54 of the decoded table.
        return strings[54];
    }

    /***
     * --------------------------------------------------------------------------------------------
     * 接收 Bundle 与 Intent 的广播
     *
     */
    @Override
    public void handleMessage(Context arg0, long arg1, Object arg2) {

        // arg2 may be a Bundle or an Intent. null is dropped silently, and any other type is only
        // logged in the final else.
        if (!PushRuntime.isReady(arg0)) {
            Logger2.warn(strings[21], strings[15]);
            return;
        }
        if (null == arg2) {
            return;
        }

        if (arg2 instanceof Bundle) {

            // The coordinator instance is fetched here but not kept; the Bundle's contents are
            // then only logged.
            ServiceCoordinator.getInstance(arg0);

            Bundle data = (Bundle) arg2;

            if (data != null) {

                Logger2.verbose(strings[5], strings[33] + data.toString());

                data.getInt(strings[17]);

                Logger2.verbose(strings[5], strings[2] + data.toString());

            } else {
                Logger2.verbose(strings[5], strings[3]);
            }

        } else if (arg2 instanceof Intent) {

            // prepare() runs before the Intent is inspected, so it also runs for a null or
            // unrecognised action.
            ServiceHelper.prepare();

            Intent intent = (Intent) arg2;
            String action = null;
            try {
                if (null != intent) {
                    action = intent.getAction();
                    Logger2.info(strings[24], strings[40] + action);
                } else {
                    Logger2.error(strings[24], strings[39]);
                    return;
                }
            } catch (NullPointerException e) {
                Logger2.error(strings[24], strings[36]);
                return;
            }

            // Readiness is checked a second time, this time against the application context rather
            // than the context that was passed in.
            Context context = arg0.getApplicationContext();
            if (!PushRuntime.isReady(context)) {
                return;
            }

            if (null == action) {
                return;
            }

            // The branches are tested in order: one exact match, then prefix and other matches. An
            // action that matches more than one test, such as the prefixes strings[8] and
            // strings[18], is handled only by the first match.
            if (strings[14].equals(action)) {

                ActionManager.getInstance().onActionReceived(arg0);

            } else if (action.startsWith(strings[8])) {
                try {

                    // When the service is suspended, push intents are dropped before any extras
                    // are read.
                    if (ServiceInterface.isSuspended(arg0)) {
                        Logger2.warn(strings[24], strings[6]);
                        return;
                    }

                    // The integer extra defaults to 0 when it is absent and is used only in the
                    // log.
                    int messageInt = intent.getIntExtra(strings[22], 0);

                    Logger2.debug(strings[24], strings[31] + messageInt);

                    String platformMessageId = intent.getStringExtra(strings[29]);
                    // A missing or empty message id ends handling. Channel, app key and extras may
                    // each be null and are passed to create as they are.
                    if (TextUtils.isEmpty(platformMessageId)) {
                        Logger2.error(strings[24], strings[12]);
                        return;
                    }

                    String channel = intent.getStringExtra(strings[23]);
                    String appKey = intent.getStringExtra(strings[41]);
                    String extras = intent.getStringExtra(strings[10]);

                    // When create returns null, nothing is processed. Otherwise the data is marked
                    // fromBroadcast before process receives it.
                    PushData pushData = PushDataProcessor.create(arg0, platformMessageId, appKey, channel, extras);
                    if (pushData != null) {
                        pushData.fromBroadcast = true;

                        PushDataProcessor.process(arg0, pushData);
                    } else {
                        Logger2.warn(strings[24], strings[4]);
                    }

                } catch (Exception e) {
                    // Any exception from create or process is printed and swallowed here, so it
                    // does not reach the caller of handleMessage.
                    e.printStackTrace();
                }

            } else if (action.equals(strings[11])) {

                // 不处理

            } else if (action.equalsIgnoreCase(strings[25])) {
                // For connectivity intents, the NetworkInfo extra is required; without it, only a
                // warning is logged.
                NetworkInfo info = intent.getParcelableExtra(strings[32]);
                if (null == info) {
                    Logger2.warn(strings[24], strings[27]);
                    return;
                }

                Logger2.debug(strings[24], strings[13] + info.toString());

                // Network types 2 and 3 are only logged; every other type goes on to the flag and
                // state checks below.
                if (2 == info.getType() || 3 == info.getType()) {

                    Logger2.debug(strings[24], strings[19]);

                } else {

                    // The no-connectivity flag defaults to false. When it is set, the branch
                    // returns before the state is examined. Every path in this branch only logs.
                    boolean noConnectivity = intent.getBooleanExtra(strings[16], false);
                    if (noConnectivity) {
                        Logger2.debug(strings[24], strings[35]);
                        return;
                    }

                    if (NetworkInfo.State.CONNECTED == info.getState()) {
                        Logger2.debug(strings[24], strings[30]);
                        return;
                    }

                    if (NetworkInfo.State.DISCONNECTED == info.getState()) {
                        Logger2.debug(strings[24], strings[20]);
                        return;
                    }

                    // Reached only by states other than CONNECTED and DISCONNECTED, for example
                    // CONNECTING.
                    Logger2.debug(strings[24], strings[34] + info.getState() + strings[9]);

                }
            } else if (action.startsWith(strings[18])) {
                // The original context and intent are handed on unchanged.
                ServiceHelper.handleIntent(arg0, intent);
            }else if (action.startsWith(strings[37])) {
                // One extra is logged. The extras are then copied to a new intent whose category
                // is the package name, and it is sent with a receiver permission built from the
                // package name plus a fixed suffix, so only receivers holding that permission get
                // it.
                Logger2.notice(strings[24], strings[38] + intent.getExtras().getString(strings[28]));
                try {
                    Intent intent1 = new Intent(strings[26]);
                    intent1.putExtras(intent.getExtras());
                    intent1.addCategory(arg0.getPackageName());
                    arg0.sendBroadcast(intent1,arg0.getPackageName() + strings[7]);
                } catch (Throwable e) {
                    // Any Throwable from building or sending the broadcast is logged by its
                    // message only.
                    Logger2.error(strings[24], strings[0] + e.getMessage());
                }
            }
        } else {
            // Reached for objects that are neither a Bundle nor an Intent.
            Logger2.info(strings[21], strings[1]);
        }
    }

    @Override
    public boolean isSupportedCMD(int arg0) {
        // Accepts exactly the five numbers that dispatchMessage parses. For example, 3 and 27
        // return true, and 4 returns false.
        return arg0 == 3 || arg0 == 10 || arg0 == 27 || arg0 == 28 || arg0 == 29;
    }

    @Override
    public void onActionRun(Context arg0, long arg1, Bundle arg2, Object arg3) {
        // arg3 is cast to Handler, so any other type throws ClassCastException. arg2 is passed to
        // runAction unchanged.
        Logger2.info(strings[21], strings[56]);

        if (!PushRuntime.isReady(arg0)) {
            Logger2.warn(strings[21], strings[55]);
            return;
        }

        ServiceCoordinator.getInstance(arg0).runAction(arg2, (Handler) arg3);
    }

    @Override
    public void onEvent(Context arg0, long arg1, int arg2) {
        if (!PushRuntime.isReady(arg0)) {
            Logger2.warn(strings[21], strings[42]);
            return;
        }

        // Event 1 calls onConnected first and then restorePending with the application context, in
        // that order. Event 19 goes to the coordinator, and every other event is ignored.
        switch (arg2) {
        case 1:

            ActionManager.getInstance().onConnected(arg0);

            ActionManager.getInstance().restorePending(arg0.getApplicationContext());
            
            break;
        case 19:

            ServiceCoordinator.getInstance(arg0).handleEvent();

            break;
        default:

            break;
        }
    }
    /**
     * Holds the 57 texts used as log tags, messages, intent actions and extra keys. The static
     * block fills every index from 0 to 56 exactly once.
     */
    private final static String[] strings = new String[57];
    static {
        // data refers to the field because, inside this block, the local String named strings
        // hides it.
        String[] data = strings;
        int stringLength;
        String strings = "";
        // c is the state and utf32CharCount the slot to fill. c starts at -1 so the first pass
        // takes the default case, which fills slot 0 and moves to state 0. State k then fills slot
        // k+1, and state 55 fills slot 56 and leaves.
        int c = -1;
        int utf32CharCount = 0;
        // The labelled loop repeats one pass per slot until case 55 breaks out of it.
        decode:
        while (true) {
            char[] charArray = strings.toCharArray();
            int index= 0;
            stringLength = charArray.length;
            // 每个字符与五个数循环异或，至少处理首字符
            do {
                // The character at position i is XORed with the key at i mod 5 in the sequence 13,
                // 39, 21, 62, 5. For example, index 7 uses 21 and index 10 uses 13, and XORing
                // twice with the same key gives the input back.
                int keyIndex = index % 5;
                charArray[index] =(char) (charArray[index] ^ (keyIndex == 0 ? 13 : keyIndex == 1 ? 39 : keyIndex == 2 ? 21 : keyIndex == 3 ? 62 : 5));
                index++;
            } while (index < stringLength);
            // intern() returns the canonical instance, so equal texts share one object.
            String str = new String(charArray).intern();
            switch (c) {
                // Each case stores this pass's result, then sets the next input string, slot and
                // state for the following pass. The order of those assignments within a case does
                // not change the outcome.
                case 0: data[utf32CharCount] = str;
                strings = "" ;
                utf32CharCount =2;
                c =1;
                break;
                case 1: data[utf32CharCount] = str;
                c =2;
                strings = "" ;
                utf32CharCount =3;
                break;
                case 2: data[utf32CharCount] = str;
                strings = "" ;
                utf32CharCount =4;
                c =3;
                break;
                case 3: data[utf32CharCount] = str;
                c =4;
                utf32CharCount =5;
                strings = "" ;
                break;
                case 4: data[utf32CharCount] = str;
                strings = "" ;
                utf32CharCount =6;
                c =5;
                break;
                case 5: data[utf32CharCount] = str;
                c =6;
                strings = "" ;
                utf32CharCount =7;
                break;
                case 6: data[utf32CharCount] = str;
                utf32CharCount =8;
                strings = "" ;
                c =7;
                break;
                case 7: data[utf32CharCount] = str;
                c =8;
                utf32CharCount =9;
                strings = "" ;
                break;
                case 8: data[utf32CharCount] = str;
                strings = "" ;
                c =9;
                utf32CharCount =10;
                break;
                case 9: data[utf32CharCount] = str;
                c =10;
                strings = "" ;
                utf32CharCount =11;
                break;
                case 10: data[utf32CharCount] = str;
                c =11;
                strings = "" ;
                utf32CharCount =12;
                break;
                case 11: data[utf32CharCount] = str;
                strings = "" ;
                utf32CharCount =13;
                c =12;
                break;
                case 12: data[utf32CharCount] = str;
                c =13;
                strings = "" ;
                utf32CharCount =14;
                break;
                case 13: data[utf32CharCount] = str;
                strings = "" ;
                utf32CharCount =15;
                c =14;
                break;
                case 14: data[utf32CharCount] = str;
                c =15;
                strings = "" ;
                utf32CharCount =16;
                break;
                case 15: data[utf32CharCount] = str;
                strings = "" ;
                c =16;
                utf32CharCount =17;
                break;
                case 16: data[utf32CharCount] = str;
                strings = "" ;
                utf32CharCount =18;
                c =17;
                break;
                case 17: data[utf32CharCount] = str;
                c =18;
                strings = "" ;
                utf32CharCount =19;
                break;
                case 18: data[utf32CharCount] = str;
                utf32CharCount =20;
                strings = "" ;
                c =19;
                break;
                case 19: data[utf32CharCount] = str;
                strings = "" ;
                utf32CharCount =21;
                c =20;
                break;
                case 20: data[utf32CharCount] = str;
                c =21;
                utf32CharCount =22;
                strings = "" ;
                break;
                case 21: data[utf32CharCount] = str;
                utf32CharCount =23;
                c =22;
                strings = "" ;
                break;
                case 22: data[utf32CharCount] = str;
                utf32CharCount =24;
                c =23;
                strings = "" ;
                break;
                case 23: data[utf32CharCount] = str;
                c =24;
                utf32CharCount =25;
                strings = "" ;
                break;
                case 24: data[utf32CharCount] = str;
                utf32CharCount =26;
                strings = "" ;
                c =25;
                break;
                case 25: data[utf32CharCount] = str;
                c =26;
                utf32CharCount =27;
                strings = "" ;
                break;
                case 26: data[utf32CharCount] = str;
                c =27;
                strings = "" ;
                utf32CharCount =28;
                break;
                case 27: data[utf32CharCount] = str;
                utf32CharCount =29;
                c =28;
                strings = "" ;
                break;
                case 28: data[utf32CharCount] = str;
                utf32CharCount =30;
                strings = "" ;
                c =29;
                break;
                case 29: data[utf32CharCount] = str;
                strings = "" ;
                utf32CharCount =31;
                c =30;
                break;
                case 30: data[utf32CharCount] = str;
                utf32CharCount =32;
                strings = "" ;
                c =31;
                break;
                case 31: data[utf32CharCount] = str;
                strings = "" ;
                c =32;
                utf32CharCount =33;
                break;
                case 32: data[utf32CharCount] = str;
                strings = "" ;
                utf32CharCount =34;
                c =33;
                break;
                case 33: data[utf32CharCount] = str;
                strings = "" ;
                c =34;
                utf32CharCount =35;
                break;
                case 34: data[utf32CharCount] = str;
                c =35;
                utf32CharCount =36;
                strings = "" ;
                break;
                case 35: data[utf32CharCount] = str;
                strings = "" ;
                c =36;
                utf32CharCount =37;
                break;
                case 36: data[utf32CharCount] = str;
                c =37;
                strings = "" ;
                utf32CharCount =38;
                break;
                case 37: data[utf32CharCount] = str;
                strings = "" ;
                utf32CharCount =39;
                c =38;
                break;
                case 38: data[utf32CharCount] = str;
                strings = "" ;
                utf32CharCount =40;
                c =39;
                break;
                case 39: data[utf32CharCount] = str;
                c =40;
                utf32CharCount =41;
                strings = "" ;
                break;
                case 40: data[utf32CharCount] = str;
                utf32CharCount =42;
                strings = "" ;
                c =41;
                break;
                case 41: data[utf32CharCount] = str;
                strings = "" ;
                utf32CharCount =43;
                c =42;
                break;
                case 42: data[utf32CharCount] = str;
                strings = "" ;
                c =43;
                utf32CharCount =44;
                break;
                case 43: data[utf32CharCount] = str;
                c =44;
                utf32CharCount =45;
                strings = "" ;
                break;
                case 44: data[utf32CharCount] = str;
                strings = "" ;
                utf32CharCount =46;
                c =45;
                break;
                case 45: data[utf32CharCount] = str;
                utf32CharCount =47;
                c =46;
                strings = "" ;
                break;
                case 46: data[utf32CharCount] = str;
                strings = "" ;
                utf32CharCount =48;
                c =47;
                break;
                case 47: data[utf32CharCount] = str;
                c =48;
                utf32CharCount =49;
                strings = "" ;
                break;
                case 48: data[utf32CharCount] = str;
                utf32CharCount =50;
                strings = "" ;
                c =49;
                break;
                case 49: data[utf32CharCount] = str;
                strings = "" ;
                c =50;
                utf32CharCount =51;
                break;
                case 50: data[utf32CharCount] = str;
                c =51;
                utf32CharCount =52;
                strings = "" ;
                break;
                case 51: data[utf32CharCount] = str;
                strings = "" ;
                c =52;
                utf32CharCount =53;
                break;
                case 52: data[utf32CharCount] = str;
                utf32CharCount =54;
                c =53;
                strings = "" ;
                break;
                case 53: data[utf32CharCount] = str;
                strings = "" ;
                utf32CharCount =55;
                c =54;
                break;
                case 54: data[utf32CharCount] = str;
                strings = "" ;
                c =55;
                utf32CharCount =56;
                break;
                case 55: data[utf32CharCount] = str;
                // Slot 56 is the last one, and breaking out of the label ends the static
                // initialiser.
                break decode;
                // Reached only on the first pass, while c is still -1.
                default: data[utf32CharCount] = str;
                utf32CharCount =1;
                strings = "" ;
                c =0;
                break;
            }
        }
    }

}
