// Stand-in for JPush's cn.jpush.android.api.TagAliasCallback (the JPush SDK is not served by any
// registry). Receives the outcome of JPushInterface.setTags/setAlias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
