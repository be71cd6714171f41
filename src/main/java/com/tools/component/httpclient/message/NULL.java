/*
 * Empty final class that serves as the default for okClass and failClass.
 */
package com.tools.component.httpclient.message;

public final class NULL
{
}
