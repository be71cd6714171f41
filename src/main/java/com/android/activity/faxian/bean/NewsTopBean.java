/*
 * Response wrapper extending EmptyBean that carries the list of NewsEduTopBean items under result.
 */
package com.android.activity.faxian.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.bean.NewsEduTopBean;

import java.util.List;

public class NewsTopBean extends EmptyBean {
	private List<NewsEduTopBean> result;

	public List<NewsEduTopBean> getResult() {
		return result;
	}

	public void setResult(List<NewsEduTopBean> result) {
		this.result = result;
	}

	
}
