/*
 * Has no fields and only an empty constructor, so instances carry no data.
 */
package com.android.bean.lamp;

public class ExpectionEvent {

    public ExpectionEvent() {

    }

}
