/*
 * Serializable type declaring no fields, so instances hold no state.
 */
package com.android.model;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

}
