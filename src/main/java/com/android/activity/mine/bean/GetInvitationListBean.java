/*
 * Response wrapper whose result field carries a GetInvitationResultInfo, the paged invitation list
 * read by InvitationListFragment after checking getStatus().
 */
package com.android.activity.mine.bean;

import com.android.activity.mine.model.GetInvitationResultInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class GetInvitationListBean extends EmptyBean {
	private GetInvitationResultInfo result;

	public GetInvitationResultInfo getResult() {
		return result;
	}

	public void setResult(GetInvitationResultInfo result) {
		this.result = result;
	}
	
	
}
