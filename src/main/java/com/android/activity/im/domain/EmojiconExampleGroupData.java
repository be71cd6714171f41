/*
 * Holds one emoji group entity. createData builds it once, when the class is initialised, and
 * getData returns that same instance on every call.
 */
package com.android.activity.im.domain;

import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

public class EmojiconExampleGroupData {
	
    private static int[] icons = new int[] {};
   
    private static int[] bigIcons = new int[]{};
    
    private static final EaseEmojiconGroupEntity DATA = createData();

    private static EaseEmojiconGroupEntity createData(){


		return null;
    }
    
    public static EaseEmojiconGroupEntity getData(){
        return DATA;
    }
}
