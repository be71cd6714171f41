/*
 * An ImageSpan that also carries a display text, a return text and an optional tag. Each instance
 * gets a random UUID when it is built, and equals compares only those UUIDs. Two spans with the
 * same drawable and texts therefore still count as different, so list lookups and removals find
 * exactly one span.
 */
package com.android.activity.newnotice.classnotice.model;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.util.UUID;

public class MyImageSpan extends ImageSpan{
	
	private UUID uuid;
	
	private String showText;
	
	private String returnText;
	
	private Object tag;

	public MyImageSpan(Drawable b,String showText,String returnText) {
		super(b);
		this.showText = showText;
		this.returnText = returnText;
		// A fresh UUID for each instance is what gives the span its own identity.
		uuid = UUID.randomUUID();
	}
	
	public UUID getUUID(){
		return uuid;
	}
	
	public void setTag(Object tag){
		this.tag = tag;
	}
	public Object getTag(){
		return this.tag;
	}
	public String getReturnText(){
		return this.returnText;
	}
	public String getShowText(){
		return this.showText;
	}
	
	public boolean equals(Object obj){
		if(obj==null){
			return false;
		}
		if(obj == this){
			return true;
		}
		if(obj instanceof MyImageSpan){
			MyImageSpan o = (MyImageSpan)obj;
			return uuid.equals(o.getUUID());
		}
		return false;
	}
}
