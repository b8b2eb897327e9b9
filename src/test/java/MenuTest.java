import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// The player's way from the start to the main menu and its screens.
public class MenuTest {
  /**
   * One MIDlet serves every test here. Each test must therefore end back on the main menu, with
   * the cursor at 0, which the method below checks.
   */
  @BeforeClass
  public static void start() throws Exception {
    Game.toMenu();
  }

  @Before
  public void atMenu() throws Exception {
    Game.waitFor(2);
    assertEquals(0, Game.field("menuIndex"));
  }

  @Test
  public void startShowsLogoSoundPromptIntroThenMenu() throws Exception {
    // The watcher thread records the states, so the menu may already be in the list when this
    // runs.
    Game.waitUntil("the menu seen", () -> {
      synchronized (Game.states) {
        return Game.states.contains(2);
      }
    });
    List<Integer> seen;
    synchronized (Game.states) {
      seen = new ArrayList<Integer>(Game.states);
    }
    int at = -1;
    for (int s : new int[] {0, 21, 1, 111, 105, 2}) {
      // Each search starts after the previous match. A miss leaves at on that earlier match, whose
      // state differs, so the assertion fails.
      at = seen.subList(at + 1, seen.size()).indexOf(s) + at + 1;
      assertTrue("state " + s + " in " + seen, at >= 0 && seen.get(at) == s);
    }
    assertEquals(0, seen.get(0).intValue());
    // toMenu answered the prompt with no.
    assertEquals(0, Game.get("GameBase", "soundOn"));
  }

  @Test
  public void cursorWrapsOverSevenEntries() throws Exception {
    // Up from entry 0 wraps to the last entry, 6.
    Game.press(-1);
    assertEquals(6, Game.field("menuIndex"));
    Game.press(-2);
    assertEquals(0, Game.field("menuIndex"));
    // Key 56 steps down like -2: six presses go from 0 to 6.
    Game.press(56, 6);
    assertEquals(6, Game.field("menuIndex"));
    Game.press(-2);
    assertEquals(0, Game.field("menuIndex"));
  }

  @Test
  public void soundSettingTogglesAndGoesBack() throws Exception {
    Game.choose(3);
    Game.waitFor(5);
    Game.press(-6);
    assertEquals(1, Game.get("GameBase", "soundOn"));
    Game.press(-6);
    assertEquals(0, Game.get("GameBase", "soundOn"));
    Game.press(-7);
    Game.assertState(2);
  }

  @Test
  public void helpScrollsWithinItsTextAndGoesBack() throws Exception {
    Game.choose(4);
    Game.waitFor(7);
    Game.frames(2);
    String[] lines = (String[]) Game.field("helpLines");
    assertEquals("帮助", lines[0]);
    assertEquals("发行：示例发行", lines[lines.length - 2]);
    // Scrolling goes negative, one lineHeight per step, and never above 0.
    int step = (Integer) Game.get("GameBase", "lineHeight");
    Game.press(-1);
    assertEquals(0, Game.field("listScroll"));
    Game.press(-2);
    assertEquals(-step, Game.field("listScroll"));
    Game.press(-2, lines.length);
    int bottom = (Integer) Game.field("listScroll");
    // The bottom is at most (lines + 1) * lineHeight - 207 down. For example, lineHeight 16 and 15
    // lines allow up to 49.
    assertTrue(-bottom <= (lines.length + 1) * step - 207 && -bottom > 0);
    // Key 50 scrolls back up by exactly one step.
    Game.press(50);
    assertEquals(bottom + step, Game.field("listScroll"));
    Game.press(-7);
    Game.assertState(2);
    // The help lines are dropped on leaving the screen.
    assertEquals(null, Game.field("helpLines"));
  }

  @Test
  public void customerServiceShowsTheServiceText() throws Exception {
    Game.choose(5);
    Game.waitFor(8);
    assertEquals(Game.field("serviceCode"), Game.shownText());
    assertTrue(Game.shownText().startsWith("客服电话：010-55512345"));
    Game.press(-7);
    Game.assertState(2);
  }

  @Test
  public void unpaidPurchaseFailsAndOffersRetryAndBack() throws Exception {
    Game.choose(0);
    Game.waitFor(105);
    Game.waitFor(101);
    Object item = Game.field("startItem");
    assertEquals((byte) 4, item.getClass().getField("limit").get(item));
    Game.waitUntil("scrolled in", () -> (Boolean) Game.field("scrollDone"));
    Game.press(-6);
    Game.assertState(102);
    // Unpaid, the failed send is not counted.
    assertEquals(0, item.getClass().getField("sent").get(item));
    Game.press(-6);
    Game.assertState(101);
    Game.waitUntil("scrolled in again", () -> (Boolean) Game.field("scrollDone"));
    Game.press(-6);
    Game.assertState(102);
    Game.press(-7);
    Game.assertState(2);
  }
}
