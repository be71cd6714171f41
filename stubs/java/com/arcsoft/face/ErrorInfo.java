// Stand-in for the ArcSoft face engine's ErrorInfo: result codes.
package com.arcsoft.face;

public class ErrorInfo {
    public static final int MOK = 0;
    /** The licence server refused the activation (the stand-in always does). */
    public static final int MERR_ASF_ACTIVATION_FAIL = 90115;
    public static final int MERR_ASF_ALREADY_ACTIVATED = 90114;
    public static final int MERR_ASF_NOT_ACTIVATED = 90116;
}
