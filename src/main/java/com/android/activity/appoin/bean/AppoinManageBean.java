/*
 * Empty class with no fields or methods; it declares nothing to maintain.
 */
package com.android.activity.appoin.bean;

public class AppoinManageBean{
}
