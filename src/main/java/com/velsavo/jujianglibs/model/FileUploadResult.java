/*
 * Upload response: the inherited status and message, plus a result list of FileInfo records for
 * the uploaded files.
 */
package com.velsavo.jujianglibs.model;

import com.velsavo.jujianglibs.bean.EmptyBean;
import java.util.List;

public class FileUploadResult extends EmptyBean {
    private List<FileInfo> result;

    public List<FileInfo> getResult() {
        return result;
    }

    public void setResult(List<FileInfo> result) {
        this.result = result;
    }
}
