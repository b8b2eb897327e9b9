import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

// The free-SMS mode: a dcn.bin whose target number starts with X (src/test/data/freesms).
public class FreeSmsTest {
  @BeforeClass
  public static void start() throws Exception {
    Game.toMenu("src/test/data/freesms");
  }

  @AfterClass
  public static void unpaid() {
    // The paid switch is static, so it is put back for the test classes that run after this one.
    Connection.setPaid(false);
  }

  private static Connection.Text last() {
    return (Connection.Text) Connection.messages.lastElement();
  }

  @Test
  public void freeNoticeGoesFirstThenThePaidMessages() throws Exception {
    assertTrue((Boolean) Game.get("GameScreen", "freeSmsMode"));
    assertEquals("10661234", Game.field("targetNumber"));
    Game.choose(0);
    Game.waitFor(127);
    Game.waitUntil("scrolled in", () -> (Boolean) Game.field("scrollDone"));
    Game.press(-6);
    Game.assertState(102);
    // Unpaid, the send fails (102), and -6 goes back to the purchase page (127).
    Game.press(-6);
    Game.assertState(127);
    Connection.setPaid(true);
    Game.press(-6);
    Game.assertState(101);
    // Once paid, the free notice goes first, to its own number and with its own payload.
    assertEquals("sms://10660000", last().address);
    assertEquals("FREEPRODUCT_ID_1B02-4", last().payload);
    // Three more sends stay on 101; the fourth completes (103).
    Game.press(-6, 3);
    Game.assertState(101);
    Game.press(-6);
    Game.assertState(103);
    assertEquals("sms://10661234", last().address);
    assertEquals("YX8", last().payload);
    // One notice plus four messages to the target number.
    assertEquals(5, Connection.messages.size());
  }
}
