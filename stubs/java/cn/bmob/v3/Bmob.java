// Stand-in for the Bmob SDK's Bmob class: only getApplicationContext, which is the running
// application's context.
package cn.bmob.v3;

import android.content.Context;

public class Bmob {
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
