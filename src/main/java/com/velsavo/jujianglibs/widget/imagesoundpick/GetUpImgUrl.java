/*
 * Parses a JSON array of file records with Gson and joins each record's non-empty URL into one
 * comma-separated string. Empty input gives an empty string.
 */
package com.velsavo.jujianglibs.widget.imagesoundpick;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velsavo.jujianglibs.model.FileInfo;

import java.util.List;

/**
 * 从已上传图片的信息（ImagePick.getResponeInfor 的 JSON）取出图片地址，用逗号连接
 */
public class GetUpImgUrl {

	public static String getUrl(String responseInfo) {
		if (TextUtils.isEmpty(responseInfo)) {
			return "";
		}
		List<FileInfo> infos = new Gson().fromJson(responseInfo, new TypeToken<List<FileInfo>>() {
		}.getType());
		StringBuilder sb = new StringBuilder();
		if (infos != null) {
			for (FileInfo info : infos) {
				if (info != null && !TextUtils.isEmpty(info.getUrl())) {
					// The comma goes only before the second and later URLs. Records A and B give
					// "A,B", and skipped records leave no stray comma.
					if (sb.length() > 0) {
						sb.append(",");
					}
					sb.append(info.getUrl());
				}
			}
		}
		return sb.toString();
	}
}
