import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

// A trial build (src/test/data/trial: dead, canRetry) plays first, then asks to buy.
public class TrialTest {
  @BeforeClass
  public static void start() throws Exception {
    Game.toMenu("src/test/data/trial");
  }

  @AfterClass
  public static void unpaid() {
    // The paid flag is static, so it is reset for later test classes.
    Connection.setPaid(false);
  }

  private static void playUntilAsked() throws Exception {
    Game.choose(0);
    Game.waitFor(105);
    Game.waitFor(3);
    Game.dismissText();
    Game.frames(5);
    // Moving waitCounter ahead shortens the wait before 105 and then 101.
    Game.setScreenField("waitCounter", 1795);
    Game.waitFor(105);
    Game.waitFor(101);
  }

  @Test
  public void trialPlaysThenThePurchaseScreenInterruptsAndPaidPlayGoesOn() throws Exception {
    playUntilAsked();
    Game.press(-7);
    Game.assertState(2);
    playUntilAsked();
    // These values are taken before paying, so resuming must keep the same scene rather than
    // restart it.
    Object hero = Game.hero();
    int x = Game.of(hero, "x");
    int step = (Integer) Game.field("step");
    int count = Game.sprites().size();
    Connection.setPaid(true);
    Game.press(-6);
    Game.assertState(103);
    assertEquals(4, Game.of(Game.field("startItem"), "sent"));
    Game.press(-5);
    Game.assertState(3);
    assertSame(hero, Game.hero());
    assertEquals(x, Game.of(hero, "x"));
    assertEquals(step, Game.field("step"));
    assertEquals(count, Game.sprites().size());
    // After paying, the same counter jump gives ten frames still in state 3, with no second
    // purchase screen.
    Game.setScreenField("waitCounter", 1795);
    Game.frames(10);
    Game.assertState(3);
  }
}
