/*
 * Empty Serializable type with no fields beyond its serialVersionUID.
 */
package com.android.activity.newnotice.classnotice.model;

import java.io.Serializable;

/**
 * 我对收到通知的回复
 */
public class CollectedEduInfoReplyInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
