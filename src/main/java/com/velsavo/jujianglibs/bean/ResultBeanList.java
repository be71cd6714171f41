/*
 * The same envelope, with result held as a list of raw JsonElement values, one per array entry,
 * left unparsed.
 */
package com.velsavo.jujianglibs.bean;

import com.google.gson.JsonElement;
import java.util.List;

public class ResultBeanList extends EmptyBean {
    private List<JsonElement> result;

    public List<JsonElement> getResult() {
        return result;
    }

    public void setResult(List<JsonElement> result) {
        this.result = result;
    }
}
