/*
 * Serializable type with no fields or methods, so it carries no data.
 */
package com.android.model;

import java.io.Serializable;

public class UploadResultPath implements Serializable {

}
