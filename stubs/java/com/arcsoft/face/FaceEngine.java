// Stand-in for the ArcSoft face engine's FaceEngine. It is a licence check: activation goes to
// ArcSoft's licence server, which is not here, so active() always refuses
// (MERR_ASF_ACTIVATION_FAIL); an engine that was never activated cannot init or detect faces.
package com.arcsoft.face;

import android.content.Context;

import java.util.List;

public class FaceEngine {
    public static final int CP_PAF_BGR24 = 513;

    public int active(Context context, String appId, String sdkKey) {
        return ErrorInfo.MERR_ASF_ACTIVATION_FAIL;
    }

    public int init(Context context, long detectMode, int detectFaceOrientPriority, int detectFaceScaleVal, int detectFaceMaxNum, int combinedMask) {
        return ErrorInfo.MERR_ASF_NOT_ACTIVATED;
    }

    public int getVersion(VersionInfo versionInfo) {
        return ErrorInfo.MERR_ASF_NOT_ACTIVATED;
    }

    public int detectFaces(byte[] data, int width, int height, int format, List<FaceInfo> faceInfoList) {
        return ErrorInfo.MERR_ASF_NOT_ACTIVATED;
    }
}
