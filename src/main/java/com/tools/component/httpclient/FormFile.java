package com.tools.component.httpclient;

import android.text.TextUtils;

import com.velsavo.jujianglibs.util.StringUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.UUID;

/**
 * ClassName: FormFile Function: 上传文件实体
 * 
 */
public class FormFile {

	private InputStream data;
	private String fileName;
	private String key;
	private String description;

	public FormFile(String formName, InputStream data) {
		this(formName, data, UUID.randomUUID().toString());
	}

	public FormFile(String formName, InputStream data, String filename) {
		this.key = formName;
		this.fileName = filename;
		this.data = data;
		description = key+"--"+filename;
	}

	public FormFile(String formName, String filePath) {
		this(formName, filePath, getFileName(filePath));

	}

	public FormFile(String formName, String filePath, String filename) {
		this.key = formName;
		this.fileName = filename;
		description = key+"--"+filePath;
		try {
			// If the file cannot be opened, the error is swallowed and data stays null, so callers
			// must check getData().
			this.data = new FileInputStream(filePath);
		} catch (FileNotFoundException e) {
		}
	}

	public String getKey() {
		return key;
	}

	public String getFileName() {
		return fileName;
	}

	public InputStream getData() {
		return data;
	}

	@Override
	public String toString() {
		return description;
	}

	public static String getFileName(String filePath) {
		if(TextUtils.isEmpty(filePath)){
			return "";
		}
		// Only '/' is treated as a separator; for example "a/b/c.txt" gives "c.txt", and a path
		// with no '/' is returned unchanged.
		int i = filePath.lastIndexOf("/");
		if (i >= 0) {
			return filePath.substring(i + 1);
		} else {
			return filePath;
		}
	}

	public static String formatString(String temp) {
		String msg = temp;

		// Unless the text starts with '{', the first character and everything from the last double
		// quote onward are dropped, and escaped quotes are unescaped; text with no double quote
		// after its first character stays whole. An empty string throws here.
		if (!msg.substring(0, 1).equals("{")) {
			int end = msg.lastIndexOf("\"");
			msg = end > 0 ? msg.substring(1, end) : msg;
			msg = msg.replace("\\\"", "\"");
		}
		msg = StringUtil.urlDecode(msg);
		return msg;
	}
}
