/*
 * Holds a key and a success value; the constructor takes key first.
 */
package com.android.bean.event;

public class KeyPressEvent {
    public int success;
    public int key;

    public KeyPressEvent(int key, int success) {
        this.success = success;
        this.key = key;
    }
}
