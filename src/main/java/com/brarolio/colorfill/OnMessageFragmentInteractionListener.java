/*
 * Callbacks that mark either all messages or a single message of the given type as read.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.data.MessageInfo;

public interface OnMessageFragmentInteractionListener {
    void onMarkAllRead(MessageInfo.Type type);
    void onMarkOneRead(MessageInfo.Type type);
}
