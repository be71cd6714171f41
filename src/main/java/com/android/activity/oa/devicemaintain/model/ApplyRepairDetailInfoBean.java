/*
 * Groups a repair request's header, applicant picture, sound file list and handling entries, all
 * read-only. Java serialization of this object needs every non-null field's type to be
 * Serializable as well.
 */
package com.android.activity.oa.devicemaintain.model;

import java.io.Serializable;
import java.util.List;

/**
 * 报修详情：报修单、申请人头像、录音与处理记录
 */
public class ApplyRepairDetailInfoBean implements Serializable {
	private ApplyRepairDetailHeaderBean eduOAEquipment;
	private String headPicture;
	private List<String> sounds;
	private List<ApplyRepairDetailCommentInfoBean> eduEquipmentCommentList;

	public ApplyRepairDetailHeaderBean getEduOAEquipment() {
		return eduOAEquipment;
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public List<String> getSounds() {
		return sounds;
	}

	public List<ApplyRepairDetailCommentInfoBean> getEduEquipmentCommentList() {
		return eduEquipmentCommentList;
	}
}
