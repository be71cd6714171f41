/*
 * Declares a class with no fields, so instances carry no data at all.
 */
package com.android.bean.event;

public class NotifyEvent {
}
