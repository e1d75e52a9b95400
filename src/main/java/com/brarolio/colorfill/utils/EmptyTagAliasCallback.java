/*
 * Receives push tag and alias results from the JPush library and ignores every one.
 */
package com.brarolio.colorfill.utils;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class EmptyTagAliasCallback implements TagAliasCallback {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
        }
    }
