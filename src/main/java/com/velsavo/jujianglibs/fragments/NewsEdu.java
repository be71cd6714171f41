/*
 * School news list that reuses all of News but builds a fresh SchoolInfoReq on each call, with the
 * school id and a page number counted from 1.
 */
package com.velsavo.jujianglibs.fragments;

import android.os.Bundle;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.velsavo.jujianglibs.req.SchoolInfoReq;

/**
 * 校园动态列表（本校资讯），列表与交互同 News
 */
public class NewsEdu extends News {
	private static final String ARG_TYPE = "type";
	private String mSchoolId;

	public static NewsEdu newInstance(String type) {
		NewsEdu fragment = new NewsEdu();
		Bundle args = new Bundle();
		args.putString(ARG_TYPE, type);
		fragment.setArguments(args);
		return fragment;
	}

	public void setSchoolId(String schoolId) {
		this.mSchoolId = schoolId;
	}

	@Override
	protected BaseRequest createReq(int page) {
		SchoolInfoReq req = new SchoolInfoReq();
		req.schoolId = mSchoolId;
		// News counts pages from 0, so page 0 becomes pageNo 1 and page 1 becomes pageNo 2.
		req.pageNo = page + 1;
		req.pageSize = PAGE_SIZE;
		return req;
	}
}
