// Stand-in for the Hyphenate (Easemob) IM SDK's EMConnectionListener: told when the chat server
// connection comes or goes (the stand-in has no chat server, so it is never connected).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
