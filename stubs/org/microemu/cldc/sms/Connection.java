// Stand-in for the operator's SMS billing, loaded by MicroEmulator for "sms://" URLs.
// It answers unpaid: opening a connection fails unless a test has called setPaid(true).
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {
  private static boolean paid = false;
  public static final Vector messages = new Vector();

  public static void setPaid(boolean value) {
    paid = value;
  }

  public javax.microedition.io.Connection openConnection(String name, int mode,
      boolean timeouts) throws IOException {
    if (!paid) {
      throw new IOException("SMS billing refused: " + name);
    }
    return new Connection();
  }

  public Message newMessage(String type) {
    Text msg = new Text();
    messages.addElement(msg);
    return msg;
  }

  public void close() {
  }

  public static final class Text implements TextMessage {
    public String address;
    public String payload;

    public void setAddress(String addr) {
      this.address = addr;
    }

    public void setPayloadText(String data) {
      this.payload = data;
    }
  }
}
