// Stand-in for the ArcSoft face engine's FaceInfo: where a face was found in an image.
package com.arcsoft.face;

import android.graphics.Rect;

public class FaceInfo {
    private final Rect rect;

    public FaceInfo(Rect rect) {
        this.rect = rect;
    }

    public Rect getRect() {
        return rect;
    }
}
