/*
 * Serializable attachment record with string id, name, ext, size and url fields, plus a local file
 * path and a flag for files not yet uploaded. Upload responses carry a list of these records.
 */
package com.velsavo.jujianglibs.model;

import java.io.Serializable;

/**
 * 附件（上传结果中的文件信息；localPath 为本地文件，needUpLoad 表示尚未上传）
 */
public class FileInfo implements Serializable {
    private String id;
    private String name;
    private String ext;
    /**
     * size is kept as a string, so any numeric use has to parse it first.
     */
    private String size;
    private String url;
    /**
     * localPath and url are separate fields, so a record can hold a local file before it has any
     * server address.
     */
    private String localPath;
    /**
     * needUpLoad defaults to false, so a record built without setting it counts as already
     * uploaded.
     */
    private boolean needUpLoad;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isNeedUpLoad() {
        return needUpLoad;
    }

    public void setNeedUpLoad(boolean needUpLoad) {
        this.needUpLoad = needUpLoad;
    }
}
