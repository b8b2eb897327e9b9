import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

// Sound on at the prompt, then the exit entry ends the MIDlet.
public class ExitTest {
  @Test
  public void soundOnThenExitEndsTheMidlet() throws Exception {
    Game.boot();
    Game.waitFor(1);
    Game.press(-6);
    assertEquals(1, Game.get("GameBase", "soundOn"));
    Game.waitFor(2);
    // Six steps down from entry 0 reach entry 6, the last of the seven wrapping entries, and -5
    // chooses it.
    Game.press(-2, 6);
    Game.press(-5);
    // Ending the MIDlet replaces the bridge's current MIDlet, so a change of instance marks the
    // end.
    Game.waitUntil("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != Game.midlet);
    assertEquals(false, Game.field("running"));
    assertNotSame(Game.midlet, MIDletBridge.getCurrentMIDlet());
  }
}
