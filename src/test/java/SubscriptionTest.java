import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

// The subscription on: eight entries, the platform link and screen 100.
public class SubscriptionTest {
  @Test
  public void subscriptionAddsTheLinkAndTheSubscriptionScreen() throws Exception {
    Game.toMenu("src/test/data/subscription");
    // With this data, one -1 from the menu lands on index 7, the eighth entry.
    Game.press(-1);
    assertEquals(7, Game.field("menuIndex"));
    Game.press(-5);
    Game.frames(2);
    Game.assertState(2);
    Game.press(-2, 6);
    Game.press(-5);
    Game.waitFor(100);
    // Screen 100 shows the revive code as its text.
    assertEquals(Game.field("reviveCode"), Game.shownText());
    Game.press(-7);
    // Afterwards the bridge no longer holds this MIDlet.
    Game.waitUntil("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != Game.midlet);
  }
}
