// Stand-in for the WMA (JSR 120) API, which no registry serves: only the members the game calls.
package javax.wireless.messaging;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
  Message newMessage(String type);
}
