/*
 * Turns tag and alias requests into push protocol messages and reports their outcomes through
 * broadcasts. The public setters register a TagAliasRequest under a fresh rid and pass it to the
 * service layer. handleRequest later receives a Bundle, applies a shared rate limit and
 * RequestGuard checks, then builds and sends a combined (type 0), tags-only (type 1) or alias-only
 * (type 2) message. Failures found along the way are reported by sendResultBroadcast with an error
 * code and the rid, while sendAction turns a server JSON response into a broadcast that
 * RequestGuard filters. All state is static: the string table and the timestamp queue used for
 * rate limiting.
 */
package cn.jpush.android.action;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.PushRuntime;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.api.TagAliasRequest;
import cn.jpush.android.helper.Logger2;
import cn.jpush.android.helper.TagAliasValidator;
import cn.jpush.android.service.ServiceDispatcher;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.protocol.PushMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TagAliasDispatcher {
   /**
    * Table looked up by position for log tags, JSON and Bundle keys, intent actions and extra
    * names. Every method reads it, so it is filled in the static initializer before any call.
    */
   private static final String[] STRINGS;
   /**
    * Times of accepted requests, oldest at the head; only checkRateLimit changes it.
    */
   private static ConcurrentLinkedQueue<Long> recentTimes;

   // Allows at most 10 requests within 10 seconds.
   // Returns 0 when allowed, 1 when too frequent, 2 when the clock went backwards.
   private static int checkRateLimit(long now) {
      if(recentTimes.size() >= 10) {
         long elapsed = now - recentTimes.element().longValue();
         // A negative gap means the clock moved back; clearing the queue lets the next call start
         // a fresh window.
         if(elapsed < 0L) {
            recentTimes.clear();
            return 2;
         }

         if(elapsed <= 10000L) {
            return 1;
         }

         while(recentTimes.size() >= 10) {
            recentTimes.poll();
         }
      }

      recentTimes.offer(now);
      return 0;
   }

   /**
    * Returns the rid the result was matched under, or -1 when the response cannot be parsed as
    * JSON.
    */
   protected static long sendAction(Context context, String response, int type, long rid) {
      Logger2.debug(STRINGS[5], STRINGS[40]);

      try {
         JSONObject json = new JSONObject(response);
         // A response without a code field is treated as a general error.
         int code = json.optInt(STRINGS[41], JPushInterface.ErrorCode.GENERAL_ERROR);
         // For combined requests the rid is read from the response itself, overriding the
         // argument.
         if(type == 0) {
            rid = json.optLong(STRINGS[42]);
         }

         Intent intent = new Intent();
         // Unlike sendResultBroadcast, the category comes from PushRuntime, and type 0 broadcasts
         // are not restricted to this package.
         intent.addCategory(PushRuntime.category);
         intent.putExtra(STRINGS[39], type);
         if(type == 0) {
            intent.setAction(STRINGS[30]);
         } else {
            intent.setAction(STRINGS[33]);
            intent.setPackage(context.getPackageName());
            if(type == 1) {
               // The extra tells tags results (1) apart from alias results (2) on the shared
               // action.
               intent.putExtra(STRINGS[31], 1);
            } else {
               intent.putExtra(STRINGS[31], 2);
            }
         }

         intent.putExtra(STRINGS[29], code);
         intent.putExtra(STRINGS[28], rid);
         // RequestGuard may return a changed intent or null; null suppresses the broadcast.
         Intent result = RequestGuard.getInstance().processResult(context, rid, code, json, intent);
         if(result != null) {
            context.sendBroadcast(result);
         }

         return rid;
      } catch (Throwable e) {
         Logger2.warn(STRINGS[5], new StringBuilder(STRINGS[38]).append(response).toString());
         return -1L;
      }
   }

   /**
    * Only actions 2, 3 and 5 are accepted, and only action 2 carries the alias. Any other action,
    * or an exception while building, falls through to a GENERAL_ERROR broadcast and a null result.
    */
   protected static PushMessage buildAliasRequest(Context context, String alias, long rid, int action) {
      if(action == 2 || action == 3 || action == 5) {
         try {
            JSONObject json = createRequestJson(action);
            if(action == 2) {
               // An empty alias reports EMPTY_TAG_ALIAS. validateAlias broadcasts its own code on
               // failure, so no second broadcast is sent here.
               if(TextUtils.isEmpty(alias)) {
                  Logger2.errorAlways(STRINGS[5], STRINGS[27]);
                  sendResultBroadcast(context, 2, JPushInterface.ErrorCode.EMPTY_TAG_ALIAS, rid);
                  return null;
               }

               if(!validateAlias(context, 2, alias, rid)) {
                  return null;
               }

               json.put(STRINGS[2], alias);
            }

            String payload = json.toString();
            Logger2.debug(STRINGS[5], new StringBuilder(STRINGS[23]).append(payload).toString());
            if(!TextUtils.isEmpty(payload)) {
               return new PushMessage(1, 29, rid, JCoreInterface.getAppKey(), payload);
            }

            Logger2.debug(STRINGS[5], STRINGS[26]);
            return null;
         } catch (Throwable e) {
            Logger2.warn(STRINGS[5], new StringBuilder(STRINGS[25]).append(e).toString());
         }
      } else {
         Logger2.error(STRINGS[5], STRINGS[24]);
      }

      sendResultBroadcast(context, 2, JPushInterface.ErrorCode.GENERAL_ERROR, rid);
      return null;
   }

   /**
    * Action 0 is rejected. Actions 1, 2, 3 and 6 need a non-empty tag list, action 5 adds a page
    * number, and action 4 sends only the operation. Validation and the size check use a
    * deduplicated set, so repeated tags do not count twice toward the byte limit.
    */
   protected static PushMessage buildTagsRequest(Context context, List<String> tags, long rid, int action, int page) {
      if(action != 0) {
         try {
            JSONObject json = createRequestJson(action);
            if(action == 1 || action == 2 || action == 3 || action == 6) {
               if(tags == null || tags.isEmpty()) {
                  Logger2.errorAlways(STRINGS[5], STRINGS[16]);
                  sendResultBroadcast(context, 1, JPushInterface.ErrorCode.EMPTY_TAG_ALIAS, rid);
                  return null;
               }

               HashSet<String> tagSet = new HashSet<>(tags);
               if(!validateTags(context, 1, tagSet, rid)) {
                  return null;
               }

               String joined = joinTags(tagSet);
               if(!checkPayloadSize(context, joined, rid, 1)) {
                  return null;
               }

               // Action 6 sends the joined string; the other actions send a JSON array built from
               // the original list in its order.
               if(action == 6) {
                  if(TextUtils.isEmpty(joined)) {
                     Logger2.errorAlways(STRINGS[5], STRINGS[10]);
                     sendResultBroadcast(context, 1, JPushInterface.ErrorCode.EMPTY_TAG_ALIAS, rid);
                     return null;
                  }

                  json.put(STRINGS[6], joined);
               } else {
                  JSONArray array = new JSONArray();
                  for(String tag : tags) {
                     array.put(tag);
                  }

                  json.put(STRINGS[6], array);
               }
            }

            if(action == 5) {
               // A page of -1, as passed by handleRequest, becomes page 1.
               json.put(STRINGS[15], page == -1 ? 1 : page);
            }

            String payload = json.toString();
            Logger2.debug(STRINGS[5], new StringBuilder(STRINGS[14]).append(payload).toString());
            if(!TextUtils.isEmpty(payload)) {
               return new PushMessage(1, 28, rid, JCoreInterface.getAppKey(), payload);
            }

            Logger2.debug(STRINGS[5], STRINGS[11]);
            return null;
         } catch (Throwable e) {
            Logger2.warn(STRINGS[5], new StringBuilder(STRINGS[12]).append(e).toString());
         }
      } else {
         Logger2.error(STRINGS[5], STRINGS[13]);
      }

      sendResultBroadcast(context, 1, JPushInterface.ErrorCode.GENERAL_ERROR, rid);
      return null;
   }

   /**
    * A null list or null alias means that part is left out. An empty tag set still yields "" from
    * joinTags, so the request goes out with an empty tags field. EMPTY_TAG_ALIAS is reported only
    * when both parts are absent.
    */
   private static PushMessage buildTagAliasRequest(Context context, List<String> tags, String alias, long rid) {
      HashSet<String> tagSet;
      if(tags != null) {
         tagSet = new HashSet<>(tags);
      } else {
         tagSet = null;
      }

      // Each validator broadcasts its own error code, so returning null here is enough.
      if(alias != null && !validateAlias(context, 0, alias, rid)) {
         return null;
      }

      if(tagSet != null && !validateTags(context, 0, tagSet, rid)) {
         return null;
      }

      String joined = joinTags(tagSet);
      if(!checkPayloadSize(context, joined, rid, 0)) {
         return null;
      }

      if(joined == null && alias == null) {
         Logger2.errorAlways(STRINGS[5], STRINGS[9]);
         sendResultBroadcast(context, 0, JPushInterface.ErrorCode.EMPTY_TAG_ALIAS, rid);
         return null;
      }

      Logger2.debugAlways(STRINGS[5], new StringBuilder(STRINGS[1]).append(alias).append(STRINGS[4]).append(joined).toString());
      try {
         JSONObject json = new JSONObject();
         json.put(STRINGS[3], "");
         if(alias != null) {
            json.put(STRINGS[2], alias);
         }

         if(tagSet != null) {
            json.put(STRINGS[6], joined);
         }

         String payload = json.toString();
         Logger2.debug(STRINGS[5], new StringBuilder(STRINGS[8]).append(payload).toString());
         if(!TextUtils.isEmpty(payload)) {
            return new PushMessage(4, 10, rid, JCoreInterface.getAppKey(), payload);
         }

         Logger2.debug(STRINGS[5], STRINGS[7]);
      } catch (Throwable e) {
         Logger2.warn(STRINGS[5], new StringBuilder(STRINGS[0]).append(e).toString());
         sendResultBroadcast(context, 0, JPushInterface.ErrorCode.GENERAL_ERROR, rid);
      }

      return null;
   }

   /**
    * Null stays null, and an empty set is returned as the same instance. Otherwise valid tags are
    * copied into a LinkedHashSet in iteration order, and empty or invalid ones are logged and
    * skipped. Copying stops once 1000 valid tags are kept.
    */
   public static Set<String> filterValidTags(Set<String> tags) {
      if(tags == null) {
         return null;
      }

      if(tags.isEmpty()) {
         return tags;
      }

      Set<String> valid = new LinkedHashSet<>();
      int count = 0;
      for(String tag : tags) {
         if(!TextUtils.isEmpty(tag) && TagAliasValidator.isValidTag(tag)) {
            valid.add(tag);
            if(++count >= 1000) {
               Logger2.warnAlways(STRINGS[5], STRINGS[53]);
               return valid;
            }
            continue;
         }

         Logger2.errorAlways(STRINGS[5], new StringBuilder(STRINGS[52]).append(tag).toString());
      }

      return valid;
   }

   /**
    * Each request carries an operation chosen by action 1 to 6. For any other action the operation
    * stays null, and org.json's put with a null value removes the key, so the operation field is
    * left out.
    */
   private static JSONObject createRequestJson(int action) throws JSONException {
      String operation = null;
      JSONObject json = new JSONObject();
      json.put(STRINGS[3], "");
      String key = STRINGS[58];
      switch(action) {
      case 1:
         operation = STRINGS[60];
         break;
      case 2:
         operation = STRINGS[59];
         break;
      case 3:
         operation = STRINGS[57];
         break;
      case 4:
         operation = STRINGS[54];
         break;
      case 5:
         operation = STRINGS[56];
         break;
      case 6:
         operation = STRINGS[55];
      }

      json.put(key, operation);
      return json;
   }

   /**
    * Used for failures found on the device: the broadcast is limited to this package and uses the
    * package name as its category. Exceptions from sending are logged rather than thrown, so
    * callers can return right after calling it.
    */
   protected static void sendResultBroadcast(Context context, int type, int code, long rid) {
      try {
         Intent intent = new Intent();
         intent.addCategory(context.getPackageName());
         intent.setPackage(context.getPackageName());
         if(type == 0) {
            intent.setAction(STRINGS[30]);
         } else {
            intent.setAction(STRINGS[33]);
            if(type == 1) {
               intent.putExtra(STRINGS[31], 1);
            } else {
               intent.putExtra(STRINGS[31], 2);
            }
         }

         intent.putExtra(STRINGS[29], code);
         intent.putExtra(STRINGS[28], rid);
         context.sendBroadcast(intent);
      } catch (Throwable e) {
         Logger2.warnAlways(STRINGS[5], new StringBuilder(STRINGS[32]).append(e.getMessage()).toString());
      }
   }

   /**
    * Records the request as type 2 (alias), stamped with the current time, before dispatching it.
    */
   public static void setAlias(Context context, int sequence, String alias, int action, int protoType) {
      if(context == null) {
         throw new IllegalArgumentException(STRINGS[20]);
      } else {
         dispatchRequest(context, alias, null, new TagAliasRequest(sequence, alias, System.currentTimeMillis(), 2, protoType));
      }
   }

   /**
    * Records the request as type 1 (tags), stamped with the current time, before dispatching it.
    */
   public static void setTags(Context context, int sequence, Set<String> tags, int action, int protoType) {
      if(context == null) {
         throw new IllegalArgumentException(STRINGS[20]);
      } else {
         dispatchRequest(context, null, tags, new TagAliasRequest(sequence, tags, System.currentTimeMillis(), 1, protoType));
      }
   }

   /**
    * Runs its steps in a fixed order: parse type and action, rate limit, RequestGuard rejection,
    * build, busy check, send. The rate limit is checked before the message is built, so a request
    * that later fails to build still uses a slot in the window.
    */
   public static void handleRequest(Context context, Bundle bundle) {
      String alias = bundle.getString(STRINGS[2]);
      ArrayList<String> tags = bundle.getStringArrayList(STRINGS[6]);
      long rid = bundle.getLong(STRINGS[49], 0L);

      int type;
      try {
         type = Integer.parseInt(bundle.getString(STRINGS[39]));
      } catch (Throwable e) {
         Logger2.warn(STRINGS[5], new StringBuilder(STRINGS[46]).append(e).toString());
         sendResultBroadcast(context, 0, JPushInterface.ErrorCode.GENERAL_ERROR, rid);
         type = 0;
      }

      int action;
      try {
         action = Integer.parseInt(bundle.getString(STRINGS[51]));
      } catch (Throwable e) {
         Logger2.warn(STRINGS[5], new StringBuilder(STRINGS[43]).append(e).toString());
         sendResultBroadcast(context, type, JPushInterface.ErrorCode.GENERAL_ERROR, rid);
         action = 0;
      }

      int limitResult = checkRateLimit(System.currentTimeMillis());
      if(limitResult != 0) {
         String tag;
         String message;
         if(limitResult == 1) {
            tag = STRINGS[5];
            message = STRINGS[48];
         } else {
            tag = STRINGS[5];
            message = STRINGS[50];
         }

         Logger2.warn(tag, message);
         // Result 1 maps to TOO_FREQUENT, and result 2 maps to CLOCK_ERROR.
         sendResultBroadcast(context, type, limitResult == 1 ? JPushInterface.ErrorCode.TOO_FREQUENT : JPushInterface.ErrorCode.CLOCK_ERROR, rid);
         return;
      }

      RequestGuard.getInstance();
      if(RequestGuard.shouldReject(context, type, rid)) {
         sendResultBroadcast(context, type, JPushInterface.ErrorCode.REQUEST_REJECTED, rid);
         return;
      }

      PushMessage packet = null;
      if(type == 0) {
         Logger2.debug(STRINGS[5], STRINGS[44]);
         packet = buildTagAliasRequest(context, tags, alias, rid);
      } else if(type == 1) {
         packet = buildTagsRequest(context, tags, rid, action, -1);
      } else if(type == 2) {
         packet = buildAliasRequest(context, alias, rid, action);
      }

      // Tags and alias operations are tracked one at a time per type. A second one arriving while
      // the first is pending is answered with TAGS_BUSY or ALIAS_BUSY. startAction marks the new
      // operation as in progress before it is sent. Combined requests skip this tracking.
      if(packet != null && (type == 1 || type == 2)) {
         if(!RequestGuard.getInstance().isIdle(type)) {
            Logger2.warn(STRINGS[5], new StringBuilder().append(type == 1 ? STRINGS[45] : STRINGS[2]).append(STRINGS[47]).toString());
            sendResultBroadcast(context, type, type == 1 ? JPushInterface.ErrorCode.TAGS_BUSY : JPushInterface.ErrorCode.ALIAS_BUSY, rid);
            return;
         }

         RequestGuard.getInstance().startAction(type, action, rid, tags, alias);
      }

      // A null packet still reaches sendPacket, which only logs it; the builders have already
      // broadcast any failure.
      sendPacket(context, packet);
   }

   protected static void sendPacket(Context context, PushMessage packet) {
      Logger2.debugAlways(STRINGS[5], new StringBuilder(STRINGS[34]).append(packet).toString());
      if(packet != null) {
         MessageSender.getInstance(context).send(packet, 20000);
      } else {
         Logger2.warn(STRINGS[5], STRINGS[35]);
      }
   }

   /**
    * Records the request as type 0 together with the callback, so the combined result can be
    * delivered to it.
    */
   public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback, int sequence, int protoType) {
      if(context == null) {
         throw new IllegalArgumentException(STRINGS[20]);
      } else {
         dispatchRequest(context, alias, tags, new TagAliasRequest(alias, tags, callback, System.currentTimeMillis(), 0, 0));
      }
   }

   /**
    * The request is registered under the new rid before anything else. This lets ServiceDispatcher
    * match the stopped and init-failure results sent here to it.
    */
   private static void dispatchRequest(Context context, String alias, Set<String> tags, TagAliasRequest request) {
      long rid = JCoreInterface.getNextRid();
      if(request != null) {
         ServiceDispatcher.getInstance().addRequest(context, Long.valueOf(rid), request);
      }

      Logger2.info(STRINGS[5], new StringBuilder(STRINGS[22]).append(rid).toString());
      if(ServiceInterface.isPushStopped(context)) {
         ServiceDispatcher.getInstance().sendResult(context, JPushInterface.ErrorCode.PUSH_STOPPED, rid, request);
      } else {
         // Later steps use the application context rather than the caller's context.
         if(!(context instanceof Application)) {
            context = context.getApplicationContext();
         }

         if(!PushRuntime.init(context)) {
            ServiceDispatcher.getInstance().sendResult(context, JPushInterface.ErrorCode.GENERAL_ERROR, rid, request);
            return;
         }

         // Combined requests need ServiceDispatcher.prepare before the request is passed on.
         if(request.requestType == 0) {
            ServiceDispatcher.getInstance().prepare(context);
         }

         ServiceInterface.sendTagAliasRequest(context, alias, tags, rid, request);
      }
   }

   /**
    * Returns true for code 0. Otherwise it broadcasts the validator's code for this type and rid
    * and returns false, so callers only need to return null.
    */
   private static boolean validateAlias(Context context, int type, String alias, long rid) {
      int code = TagAliasValidator.checkAlias(alias);
      if(code != 0) {
         Logger2.debugAlways(STRINGS[5], new StringBuilder(STRINGS[36]).append(alias).append(STRINGS[37]).toString());
         sendResultBroadcast(context, type, code, rid);
         return false;
      } else {
         return true;
      }
   }

   private static boolean validateTags(Context context, int type, Set<String> tags, long rid) {
      int code = TagAliasValidator.checkTags(tags);
      if(code != 0) {
         Logger2.debugAlways(STRINGS[5], STRINGS[21]);
         sendResultBroadcast(context, type, code, rid);
         return false;
      } else {
         return true;
      }
   }

   /**
    * Null gives null and an empty set gives "". Otherwise valid tags are concatenated in iteration
    * order, and invalid ones are logged and skipped. Returns null if no tag is valid, and returns
    * as soon as the 1000th valid tag is added, ignoring the rest.
    */
   public static String joinTags(Set<String> tags) {
      String joined = null;
      if(tags == null) {
         return null;
      }

      if(tags.isEmpty()) {
         return "";
      }

      int count = 0;
      for(String tag : tags) {
         if(!TextUtils.isEmpty(tag) && TagAliasValidator.isValidTag(tag)) {
            if(joined != null) {
               tag = joined + "" + tag;
            }

            if(++count >= 1000) {
               return tag;
            }

            joined = tag;
            continue;
         }

         Logger2.errorAlways(STRINGS[5], new StringBuilder(STRINGS[61]).append(tag).toString());
      }

      return joined;
   }

   // Tags are limited to 5000 bytes, a combined alias and tags request to 7000 bytes.
   private static boolean checkPayloadSize(Context context, String payload, long rid, int type) {
      // A null payload, as produced by a null tag set, always passes.
      if(payload != null) {
         String cleaned = payload.replaceAll("", "");
         boolean isTagsOnly = type != 0;

         int size = 0;
         if(!TextUtils.isEmpty(cleaned)) {
            // Size is counted in encoded bytes, not characters. With Android's UTF-8 default, 2000
            // three-byte characters count as 6000: that fails the 5000 limit for tags but passes
            // the 7000 limit for combined requests.
            size = cleaned.getBytes().length + 0;
         }

         Logger2.verbose(STRINGS[5], new StringBuilder(STRINGS[17]).append(size).toString());
         boolean withinLimit = isTagsOnly ? size <= 5000 : size <= 7000;
         if(!withinLimit) {
            sendResultBroadcast(context, type, JPushInterface.ErrorCode.PAYLOAD_TOO_LONG, rid);
            // The limit in the log message follows the same type rule as the check above.
            Logger2.warnAlways(STRINGS[5], new StringBuilder(STRINGS[19]).append(type == 0 ? 7000 : 5000).append(STRINGS[18]).toString());
            return false;
         }
      }

      return true;
   }

   // Reverses the XOR obfuscation of the string table.
   private static String decode(String value) {
      char[] chars = value.toCharArray();
      for(int index = 0; index < chars.length; index++) {
         int position = index % 5;
         chars[index] = (char) (chars[index] ^ (position != 0 ? position != 1 ? position != 2 ? position != 3 ? 29 : 32 : 123 : 23 : 2));
      }

      return new String(chars).intern();
   }

   static {
      // Builds the 62-entry table and the empty rate-limit queue. Class initialization guarantees
      // both are ready before any static method runs.
      String[] encoded = new String[62];
      Arrays.fill(encoded, "");
      String[] decoded = new String[encoded.length];
      for(int index = 0; index < encoded.length; index++) {
         decoded[index] = decode(encoded[index]);
      }

      STRINGS = decoded;
      recentTimes = new ConcurrentLinkedQueue<>();
   }
}
