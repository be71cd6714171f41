// Stand-in for the Hyphenate (Easemob) IM SDK's EMError: the error codes the stand-in reports.
package com.hyphenate;

public class EMError {
    /** No chat server can be reached: every call that needs the server ends with this. */
    public static final int SERVER_NOT_REACHABLE = 300;
}
