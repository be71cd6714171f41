/*
 * Serializable type with no fields, so an instance carries no data.
 */
package com.android.model;

import java.io.Serializable;

public class SeePerforInfo implements Serializable {

}
