/*
 * Serializable type with no fields or methods, holding no data.
 */
package com.android.model.login;

import java.io.Serializable;

public class DepartmentInfo implements Serializable {

}
