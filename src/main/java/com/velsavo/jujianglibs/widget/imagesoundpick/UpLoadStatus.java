/*
 * Three negative upload status codes plus one overall upload-success query.
 */
package com.velsavo.jujianglibs.widget.imagesoundpick;

public interface UpLoadStatus {
	int UPLOAD_STATUS_NORMAL = -100;
	int UPLOAD_STATUS_SUCCESS = -110;
	int UPLOAD_STATUS_FAIL = -120;

	/** 是否全部上传成功（或无需上传） */
	boolean isUploadSuccess();
}
