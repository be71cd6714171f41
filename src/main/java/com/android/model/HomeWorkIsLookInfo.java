/*
 * Serializable class with no fields or methods; instances carry no data.
 */
package com.android.model;

import java.io.Serializable;

public class HomeWorkIsLookInfo implements Serializable {

}
