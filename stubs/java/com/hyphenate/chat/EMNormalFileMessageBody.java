// Stand-in for the Hyphenate (Easemob) IM SDK's EMNormalFileMessageBody: a file attached to a
// message (kept as its local path; nothing is uploaded).
package com.hyphenate.chat;

import java.io.File;

public class EMNormalFileMessageBody extends EMMessageBody {
    private final File file;

    public EMNormalFileMessageBody(File file) {
        this.file = file;
    }

    public String getLocalUrl() {
        return file.getAbsolutePath();
    }

    public String getFileName() {
        return file.getName();
    }
}
