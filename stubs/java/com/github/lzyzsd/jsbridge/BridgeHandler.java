// Stand-in for JsBridge's com.github.lzyzsd.jsbridge.BridgeHandler (the library is served only by
// JitPack, which the build does not use): answers one call from the page's script.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
