import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.cldc.sms.Connection;

// Purchases with the billing stand-in switched to paid by this test.
public class PurchaseTest {
  @BeforeClass
  public static void start() throws Exception {
    // Set before boot, so every send in this class succeeds.
    Connection.setPaid(true);
    Game.toMenu();
  }

  @AfterClass
  public static void unpaid() {
    Connection.setPaid(false);
  }

  @Before
  public void atMenu() throws Exception {
    Game.leavePlay();
  }

  private static Object newGame() throws Exception {
    Game.choose(1);
    Game.waitFor(3);
    Game.dismissText();
    return Game.hero();
  }

  @Test
  public void fullGameSendsOneMessageAKeyAndStaysBoughtAfterARestart() throws Exception {
    Game.choose(0);
    Game.waitFor(101);
    Game.waitUntil("scrolled in", () -> (Boolean) Game.field("scrollDone"));
    Object item = Game.field("startItem");
    // Sends 1 to 3 stay on 101. The fourth reaches the limit of 4 and completes (103).
    for (int i = 1; i < 4; ++i) {
      Game.press(-6);
      Game.assertState(101);
      assertEquals(i, Game.of(item, "sent"));
    }
    Game.press(-6);
    Game.assertState(103);
    assertEquals(4, Game.of(item, "sent"));
    // After completion, -7 starts play by way of 105.
    Game.press(-7);
    Game.waitFor(105);
    Game.waitFor(3);
    Game.dismissText();
    Game.press(-7);
    // Two steps up from entry 0 wrap to entry 3, which ends the MIDlet.
    Game.press(-1, 2);
    Game.press(-5);
    Game.waitUntil("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != Game.midlet);
    // The record stores outlive the restart, so the count stays 4 and entry 0 goes straight to
    // play.
    Game.restart();
    assertEquals(4, Game.of(Game.field("startItem"), "sent"));
    Game.choose(0);
    Game.waitFor(105);
    Game.waitFor(3);
  }

  @Test
  public void lastLifeBoughtLetsTheRevivedHeroPlayOn() throws Exception {
    Object hero = newGame();
    Game.put(hero, "lives", 1);
    // At 1 hp on the last life, the next strike brings the revive offer (104).
    Game.put(hero, "hp", 1);
    Game.waitFor(104);
    Game.press(-6);
    Game.assertState(103);
    Game.press(-5);
    Game.assertState(3);
    // A bought revive restores hp to 100 but adds no life.
    assertEquals(100, Game.of(hero, "hp"));
    assertEquals(1, Game.of(hero, "lives"));
  }

  @Test
  public void invincibilityHoldsUntilTheMainMenuAndSellsOnceMeanwhile() throws Exception {
    Object hero = newGame();
    Game.press(-7);
    Game.press(-1);
    Game.press(-5);
    Game.assertState(106);
    Game.press(-6);
    Game.assertState(103);
    Game.press(-5);
    Game.assertState(3);
    assertTrue((Boolean) Game.get("GameScreen", "wudiGranted"));
    Game.frames(2);
    // Right after the purchase, the hero's timer is at least 418.
    assertTrue(Game.of(hero, "timer") >= 418);
    Game.put(hero, "hp", 1);
    Game.frames(150);
    // Invincible, the hero takes no damage over 150 frames.
    assertEquals(1, Game.of(hero, "hp"));
    Game.press(-7);
    Game.press(-1);
    Game.press(-5);
    // While invincibility lasts, entry 4 no longer opens the purchase, and the game stays in the
    // menu (10).
    Game.assertState(10);
    Game.press(-7);
    // Leaving for the main menu ends the invincibility.
    Game.leavePlay();
    Game.frames(2);
    assertFalse((Boolean) Game.get("GameScreen", "wudiGranted"));
  }
}
