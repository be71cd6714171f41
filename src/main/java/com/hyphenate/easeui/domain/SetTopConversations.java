/*
 * Keeps the ids of pinned conversations in memory and mirrors them as a JSON array in the
 * "im_settop" preferences file. Each list is stored under the current chat user's name as the key.
 * addId, removeId and clearIds write the whole list back after any change. getInstance builds the
 * shared instance from Common.app's application context.
 */
package com.hyphenate.easeui.domain;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.List;

public class SetTopConversations {
    private static SetTopConversations topConversations;
    public SetTopConversations(Context context){
        mSharedPreferences = context.getSharedPreferences("im_settop", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        // ids is a fresh empty list at this point, so construction always loads the stored list.
        if(ids.size() == 0){
            getIdsToSharedPreference();
        }
    }
    /**
     * Returns null while Common.app is unset; the instance is then built on a later call.
     */
    public synchronized static SetTopConversations getInstance() {
        if(topConversations == null && Common.app != null)
            topConversations = new SetTopConversations(Common.app.getApplicationContext());
        return topConversations;
    }

    private List<String> ids = new ArrayList<>();
    private SharedPreferences mSharedPreferences;//用于保存置顶集合数据
    private SharedPreferences.Editor mEditor;

    public void clearIds(){
        if(ids.size() != 0) {
            ids.clear();
            saveIdsToSharedPreference();
        }
    }

    /**
     * Returns the live list; changes made through it are not saved until saveIdsToSharedPreference
     * runs.
     */
    public List<String> getIds(){
        return ids;
    }


    /**
     * 添加置顶数据
     *
     * @param id
     */
    public void addId(String id) {
        // Skips ids already present, so the list holds no duplicates and an unchanged list is not
        // rewritten.
        if (!ids.contains(id)) {
            ids.add(id);
            saveIdsToSharedPreference();
        }
    }

    public void removeId(String id){
        if (ids.contains(id)) {
            ids.remove(id);
            saveIdsToSharedPreference();
        }
    }

    /**
     * 保存数据到存储
     */
    public void saveIdsToSharedPreference() {
        try {
            String json = new Gson().toJson(ids);

            // Saves under whichever user is current at save time; commit writes synchronously.
            // Errors are only logged, leaving memory and storage out of step.
            mEditor.putString(EMClient.getInstance().getCurrentUser(), json).commit();
        } catch (Exception e) {
            LogUtil.error(getClass().getSimpleName(), e.toString());
        }
    }

    /**
     * 获取存储的置顶数据集合内容
     */
    public void getIdsToSharedPreference() {
        // Clearing first leaves an empty list when nothing is stored or parsing fails.
        ids.clear();
        String json = mSharedPreferences.getString(EMClient.getInstance().getCurrentUser(), "");

        try {
            if (!TextUtils.isEmpty(json)) {
                // Replaces the list object, so lists obtained earlier from getIds no longer track
                // changes.
                ids = new Gson().fromJson(json, new TypeToken<List<String>>() {
                }.getType());
            }
        } catch (Exception e) {
            LogUtil.error(getClass().getSimpleName(), e.toString());
        }
    }

}
