/*
 * Envelope that keeps result as a raw Gson JsonElement, so each caller can parse it into whatever
 * shape it expects.
 */
package com.velsavo.jujianglibs.bean;

import com.google.gson.JsonElement;

/**
 * 只关心 result 的返回（result 的结构由调用方决定，保留原样的 JSON）
 */
public class ResultBean extends EmptyBean {
    private JsonElement result;

    public JsonElement getResult() {
        return result;
    }

    public void setResult(JsonElement result) {
        this.result = result;
    }
}
