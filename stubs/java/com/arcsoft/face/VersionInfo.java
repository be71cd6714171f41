// Stand-in for the ArcSoft face engine's VersionInfo: the engine's version (an engine that was
// never activated reports none).
package com.arcsoft.face;

public class VersionInfo {
    String version;

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "VersionInfo{version=" + version + "}";
    }
}
