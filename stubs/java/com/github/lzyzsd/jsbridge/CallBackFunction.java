// Stand-in for JsBridge's com.github.lzyzsd.jsbridge.CallBackFunction (the library is served only
// by JitPack, which the build does not use): hands a handler's answer back to the page's script.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
