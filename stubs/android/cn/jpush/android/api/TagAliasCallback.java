/*
 * Stand-in for the JPush Android SDK (cn.jpush.android.api), which is not served.
 * TagAliasCallback: the result of JPushInterface.setAliasAndTags, with code 0 for success.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
