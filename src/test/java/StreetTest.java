import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

// The shipped street runs to its save and its end for a player who keeps to the band's top,
// walks right and fights what comes.
public class StreetTest {
  @BeforeClass
  public static void start() throws Exception {
    Game.toMenu();
  }

  private static int held;

  // Holds one key at a time, pressing it again when a hit or a text stopped the hero.
  private static void steer(int key) throws Exception {
    // Release the old key first so two keys are never held together.
    if (held != key && held != 0) {
      Game.release(held);
    }
    if (key != 0 && (held != key || Game.of(Game.hero(), "action") == 0)) {
      Game.hold(key);
    }
    // held 0 means nothing is held; steer(0) only releases.
    held = key;
  }

  private static Object nearestEnemy(Object hero) throws Exception {
    Object near = null;
    for (Object s : Game.sprites()) {
      // Dying sprites are skipped; nearness is by x alone, so an enemy on another row can still be
      // picked.
      if (s != hero && !s.getClass().getField("dying").getBoolean(s) && (near == null
          || Math.abs(Game.of(s, "x") - Game.of(hero, "x"))
          < Math.abs(Game.of(near, "x") - Game.of(hero, "x")))) {
        near = s;
      }
    }
    return near;
  }

  @Test
  public void playingOnReachesTheSaveAndTheEnd() throws Exception {
    Game.choose(1);
    Game.waitFor(3);
    Game.waitUntil("the end", () -> {
      // Outside play, nothing is held and 5 is pressed every frame; the loop ends once state 19
      // has been seen.
      if (Game.state() != 3 || (Boolean) Game.field("busy") || Game.field("dialog") != null) {
        steer(0);
        Game.press(5);
        return Game.states.contains(19);
      }
      Object hero = Game.hero();
      // Full health keeps the hero alive: this test is about the script, not the fight.
      Game.put(hero, "hp", Game.of(hero, "maxHp"));
      Object enemy = nearestEnemy(hero);
      // With no enemy, y 130 and a positive dx keep the hero walking right.
      int y = enemy == null ? 130 : Game.of(enemy, "y");
      int dx = enemy == null ? 100 : Game.of(enemy, "x") - Game.of(hero, "x");
      // Rows are matched within 2 first, then the gap closed to 24, and only then is 53 pressed.
      if (Math.abs(Game.of(hero, "y") - y) > 2) {
        steer(Game.of(hero, "y") > y ? 50 : 56);
      } else if (Math.abs(dx) > 24) {
        steer(dx > 0 ? 54 : 52);
      } else {
        steer(0);
        Game.press(53);
      }
      return false;
    });
    assertTrue(Game.states.contains(20));
  }
}
