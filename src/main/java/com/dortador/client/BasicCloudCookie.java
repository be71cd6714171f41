/*
 * Minimal Cookie that holds only a name and a value, built directly or parsed by fromString from
 * one "name=value" string. Every other Cookie attribute reports null, 0 or false, so the cookie
 * has no domain, path or expiry and never counts as expired.
 */
package com.dortador.client;

import java.util.Date;

import org.apache.http.cookie.Cookie;

/**
 * 云端Cookie类
 */
public class BasicCloudCookie implements Cookie {
	private String mName = null;
	private String mValue = null;
	
	public BasicCloudCookie(String name, String value) {
		mName = name;
		mValue = value;
	}
	
	/**
	 * Returns null for null, blank or '='-less input. It trims, drops one trailing ';', then
	 * splits at the first '=' only, so " a=b=c; " gives name "a" and value "b=c". Any text after
	 * the first '=' stays in the value, including later attributes.
	 */
	public static BasicCloudCookie fromString(String setCookie) {
		if(setCookie == null) return null;
		
		setCookie = setCookie.trim();
		if(setCookie.length() == 0) return null;
		
		if(setCookie.charAt(setCookie.length() - 1) == ';') {
			setCookie = setCookie.substring(0, setCookie.length() - 1);
		}
		
		String[] arr = setCookie.split("=", 2);
		
		if(arr.length != 2) {
			return null;
		}
		
		return new BasicCloudCookie(arr[0].trim(), arr[1].trim());
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public String getValue() {
		return mValue;
	}
	
	@Override
	public String getComment() {
		return null;
	}

	@Override
	public String getCommentURL() {
		return null;
	}

	@Override
	public String getDomain() {
		return null;
	}

	@Override
	public Date getExpiryDate() {
		return null;
	}

	@Override
	public String getPath() {
		return null;
	}

	@Override
	public int[] getPorts() {
		return null;
	}

	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public boolean isExpired(Date date) {
		return false;
	}

	@Override
	public boolean isPersistent() {
		return false;
	}

	@Override
	public boolean isSecure() {
		return false;
	}
	
}
