/*
 * One news channel with an id, a catname and an int number. News sends the id as navigateId when
 * it builds its list request.
 */
package com.velsavo.jujianglibs.bean;

import java.io.Serializable;

public class NewsNavigateInfo implements Serializable {
    private String id;
    private String catname;
    /**
     * number stays 0 when the response omits it.
     */
    private int number;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
