import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

// The stage script on a test street (src/test/data/script) that takes each trigger kind.
public class ScriptTest {
  @BeforeClass
  public static void start() throws Exception {
    Game.toMenu("src/test/data/script");
  }

  private static int step() throws Exception {
    return (Integer) Game.field("step");
  }

  @Test
  public void triggersTextSaveEndAndRecordsThenContinue() throws Exception {
    // Slot 1 starts empty, so the later save is the one made by the script.
    assertFalse((Boolean) Game.call("GameBase", "hasSave", new Class<?>[] {int.class}, 1));
    Game.choose(1);
    Game.waitFor(3);
    Object hero = Game.hero();
    Object red = Game.sprite(1);
    Object blue = Game.sprite(2);
    // Setup already ran the first two steps.
    assertEquals(2, step());
    // max 1: only the first enemy acts.
    Game.frames(5);
    assertEquals(60, Game.of(blue, "x"));
    assertTrue(Game.of(red, "x") < 500);
    // 坐标触发 100: the text bar holds the fight until its two pages are turned.
    Game.walk(-4, "x 100", () -> (Boolean) Game.field("busy"));
    assertTrue(Game.of(hero, "x") >= 100);
    int redX = Game.of(red, "x");
    Game.frames(5);
    // While the text bar shows, enemies do not move.
    assertEquals(redX, Game.of(red, "x"));
    Game.press(5);
    assertTrue((Boolean) Game.field("busy"));
    Game.press(5);
    assertFalse((Boolean) Game.field("busy"));
    // 行列触发 4 5: the cell x 128-159, y 160-191.
    assertEquals(3, step());
    Game.walk(-4, "cell 4 5", () -> step() == 4 || Game.of(hero, "x") >= 128);
    Game.waitUntil("the step after the cell", () -> step() >= 4);
    assertTrue(Game.of(hero, "x") / 32 == 4 && Game.of(hero, "y") / 32 == 5);
    // 精灵触发 3: the 刀兵 placed DEAD blinks and goes, then the dialog waits for 5.
    Game.waitUntil("the dialog", () -> Game.field("dialog") != null);
    assertNull(Game.sprite(3));
    Game.frames(5);
    assertEquals(5, step());
    Game.press(5);
    assertNull(Game.field("dialog"));
    // 时间触发 20, then 人数触发 1 and GAME_SAVE.
    Game.setField("score", 1234);
    Game.waitFor(20);
    assertTrue(Game.of(red, "hp") <= 0);
    Game.frames(2);
    // The save shows the message texts[19].
    assertEquals(((String[]) Game.get("GameBase", "texts"))[19], Game.field("message"));
    assertTrue((Boolean) Game.call("GameBase", "hasSave", new Class<?>[] {int.class}, 1));
    Object saved = Game.screen.getClass().getMethod("loadList", int.class).invoke(Game.screen, 1);
    // The save holds the script path, the score and the lives, in that order.
    assertEquals("s/stage1.s", saved.getClass().getMethod("getString", int.class).invoke(saved, 0));
    assertEquals(1234, saved.getClass().getMethod("getInt", int.class).invoke(saved, 1));
    assertEquals(2, saved.getClass().getMethod("getInt", int.class).invoke(saved, 2));
    // 人数触发 ALL_DEAD and GAME_END: the end screen, then the records with this score.
    Game.waitFor(19);
    Game.press(-5);
    Game.waitFor(6);
    Game.frames(2);
    // The end screen leads to the records with this run's score.
    assertEquals(1234, Game.field("bestScore"));
    Game.press(-7);
    Game.assertState(2);
    // Records from the menu keep the higher score.
    Game.choose(2);
    Game.waitFor(6);
    Game.frames(2);
    assertEquals(1234, Game.field("bestScore"));
    Game.press(-7);
    // Entry 1 with a save loads it: same stage, saved score and lives.
    Game.waitFor(2);
    Game.choose(1);
    Game.waitFor(3);
    assertNotNull(Game.hero());
    assertEquals(1234, Game.field("score"));
    // The lives come from the save, not the new-game value of 3.
    assertEquals(2, Game.of(Game.hero(), "lives"));
  }
}
