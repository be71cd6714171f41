/*
 * Registers a logged-in user with push messaging. It resumes push, derives an alias from the user
 * id and a tag set from school, grade and class. It then submits tags and alias as two separate
 * requests through TagAliasOperatorHelper, each with its own sequence number.
 */
package com.android.util;

import android.util.Log;

import cn.bmob.v3.Bmob;
import cn.jpush.android.api.JPushInterface;

import com.android.model.login.ClassListInfo;
import com.android.model.login.LoginInfo;
import com.velsavo.jujianglibs.util.JPushMD5;

import java.util.HashSet;
import java.util.Set;

public class JPushUtil {
	// 学校
	private static final String TAG_SCHOOL = "ijbt_s_%s";
	private static final String TAG_CLASS = "ijbt_cid_%s";
	private static final String TAG_GRADE = "ijbt_g_%s_%s";
	
	// 登录注册JPush
	public static void registerJPush(LoginInfo userInfo){
		// Push is resumed even when userInfo is null, but then no tags or alias are set.
		JPushInterface.resumePush(Bmob.getApplicationContext());
		if(userInfo == null){
			return;
		}
		String alias = JPushMD5.getMD5("t_" + userInfo.getUserId());
		Log.d("tag", "alias = " + alias);
		// The HashSet drops duplicates, so several classes in one grade yield a single grade tag;
		// without a school, the empty set is still submitted.
		Set<String> tags = new HashSet<String>();
		if(userInfo.getSchool() != null){
			tags.add(String.format(TAG_SCHOOL, userInfo.getSchool().getId()));
			if(userInfo.getClasses() != null){
				for(ClassListInfo classInfo : userInfo.getClasses()){
					if(classInfo != null){
						tags.add(String.format(TAG_GRADE, userInfo.getSchool().getId(), String.valueOf(classInfo.getGrade())));
						tags.add(String.format(TAG_CLASS, classInfo.getId()));
					}
				}
			}
		}
		setTags(tags);
		setAlias(alias);
	}

	public static void setTags(Set<String> tags) {
		TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
		tagAliasBean.action = 2;
		// Shared static counter, incremented before each request so the tag and alias requests get
		// distinct sequence numbers.
		TagAliasOperatorHelper.sequence++;
		tagAliasBean.tags = tags;
		tagAliasBean.isAliasAction = false;
		TagAliasOperatorHelper.getInstance().handleAction(Bmob.getApplicationContext(), TagAliasOperatorHelper.sequence,
				tagAliasBean);
	}

	public static void setAlias(String alias) {
		TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
		tagAliasBean.action = 2;
		TagAliasOperatorHelper.sequence++;
		tagAliasBean.alias = alias;
		tagAliasBean.isAliasAction = true;
		TagAliasOperatorHelper.getInstance().handleAction(Bmob.getApplicationContext(), TagAliasOperatorHelper.sequence,
				tagAliasBean);
	}

}
