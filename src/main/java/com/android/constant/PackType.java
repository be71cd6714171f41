/*
 * Holds one static mutable int, packType, shared through the class and starting at 0.
 */
package com.android.constant;

public class PackType {
    public static int packType = 0;

}
