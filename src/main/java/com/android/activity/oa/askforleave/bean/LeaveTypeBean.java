/*
 * Response wrapper extending EmptyBean whose result holds the leave types and is read only through
 * its getter.
 */
package com.android.activity.oa.askforleave.bean;

import com.android.activity.oa.askforleave.model.LeaveType;
import com.velsavo.jujianglibs.bean.EmptyBean;
import java.util.List;

/**
 * 请假类型列表
 */
public class LeaveTypeBean extends EmptyBean {
	private List<LeaveType> result;

	public List<LeaveType> getResult() {
		return result;
	}
}
