/*
 * Callback told when a push message type is added to or removed from some collection.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.data.PushMessage;

public interface ItemChangeListener {
  public void onItemRemoved(PushMessage.MessageType item);

  public void onItemAdded(PushMessage.MessageType item);
}
