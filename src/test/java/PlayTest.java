import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// Play on the shipped street: a new game from main menu entry 1.
public class PlayTest {
  @BeforeClass
  public static void start() throws Exception {
    Game.toMenu();
  }

  @Before
  public void newGame() throws Exception {
    // The shared MIDlet may still be in play from an earlier test, so play is left first.
    Game.leavePlay();
    Game.choose(1);
    Game.waitFor(3);
    // A new stage opens with the text bar up.
    Game.waitUntil("the text bar", () -> (Boolean) Game.field("busy"));
  }

  private static Object enemyInReach() throws Exception {
    Object hero = Game.hero();
    for (Object s : Game.sprites()) {
      int dx = Game.of(s, "x") - Game.of(hero, "x");
      // In reach means ahead to the right by 1 to 30 px and within 4 px up or down.
      if (s != hero && !s.getClass().getField("dying").getBoolean(s) && dx > 0 && dx <= 30
          && Math.abs(Game.of(s, "y") - Game.of(hero, "y")) <= 4) {
        return s;
      }
    }
    return null;
  }

  @Test
  public void stageStartsWithTheHeroAndTheOpeningTextBeforeTheFight() throws Exception {
    // Once the stage has loaded, loadStatus reads 5.
    assertEquals(5, Game.get("GameBase", "loadStatus"));
    Object hero = Game.hero();
    assertEquals(40, Game.of(hero, "x"));
    assertEquals(3, Game.of(hero, "lives"));
    assertEquals(0, Game.field("score"));
    assertTrue((Boolean) Game.field("busy"));
    Game.frames(5);
    // While the text bar holds the stage, the sprite with id 1 is absent. After the first page it
    // walks in left of x 220.
    assertEquals(null, Game.sprite(1));
    Game.press(5);
    assertFalse((Boolean) Game.field("busy"));
    Game.frames(3);
    assertTrue(Game.of(Game.sprite(1), "x") < 220);
    assertEquals(0, Game.get("GameBase", "cameraX"));
  }

  @Test
  public void heroWalksInsideTheStreetAndTheCameraFollows() throws Exception {
    Game.press(5);
    Object hero = Game.hero();
    // Key -4 walks right.
    Game.walk(-4, "hero past the middle", () -> Game.of(hero, "x") > 100);
    Game.frames(2);
    int x = Game.of(hero, "x");
    Game.frames(3);
    // Released, the hero stops, and the camera keeps the hero 88 px from its left edge: a hero at
    // x 104 gives cameraX 16.
    assertEquals(x, Game.of(hero, "x"));
    assertEquals(x - 88, Game.get("GameBase", "cameraX"));
    // Key 50 walks up. Y 130 is the top limit, which holding 50 for three more frames does not
    // pass.
    Game.walk(50, "hero at the band's top", () -> Game.of(hero, "y") == 130);
    Game.hold(50);
    Game.frames(3);
    assertEquals(130, Game.of(hero, "y"));
    Game.release(50);
    // Key 52 walks left.
    Game.walk(52, "hero walking left", () -> Game.of(hero, "x") < x);
  }

  @Test
  public void attacksHurtAndKillEnemiesForScore() throws Exception {
    Game.press(5);
    Game.waitUntil("an enemy in reach", () -> enemyInReach() != null);
    Object enemy = enemyInReach();
    int max = Game.of(enemy, "maxHp");
    Game.waitUntil("a hit", () -> {
      Game.press(-5);
      // A hit scores at least 10 and makes the enemy lastHit.
      return Game.of(enemy, "hp") < max;
    });
    assertSame(enemy, Game.field("lastHit"));
    assertTrue((Integer) Game.field("score") >= 10);
    Game.waitUntil("the enemy to die", () -> {
      Game.press(53);
      return enemy.getClass().getField("dying").getBoolean(enemy);
    });
    // A kill adds at least 100 + maxHp / 6 * 10 with integer division: maxHp 65 gives 100 + 10 *
    // 10 = 200.
    assertTrue((Integer) Game.field("score") >= 100 + max / 6 * 10);
    Game.waitUntil("the body to go", () -> !Game.sprites().contains(enemy));
  }

  @Test
  public void specialAttackFlashesAndHurtsEnemiesOnScreen() throws Exception {
    Game.press(5);
    Object red = Game.sprite(1);
    Object blue = Game.sprite(2);
    // Both enemies must be left of x 170 for the flash to reach them.
    Game.waitUntil("enemies on screen", () -> Game.of(red, "x") < 170
        && Game.of(blue, "x") < 170);
    int hp = Game.of(Game.hero(), "hp");
    Game.waitUntil("the flash", () -> {
      // Key 48 starts the flash. It costs the hero at least 10 hp and leaves both enemies at 0 hp
      // or below.
      Game.press(48);
      return (Boolean) Game.get("GameBase", "flashing");
    });
    assertTrue(Game.of(Game.hero(), "hp") <= hp - 10);
    assertTrue(Game.of(red, "hp") <= 0);
    assertTrue(Game.of(blue, "hp") <= 0);
    Game.waitUntil("the flash to end", () -> !(Boolean) Game.get("GameBase", "flashing"));
  }

  @Test
  public void enemiesStrikeAndTheHeroBlinksUnhurtForAMoment() throws Exception {
    Game.press(5);
    Object hero = Game.hero();
    // The hero starts at 100 hp, so any drop means a strike landed.
    Game.waitUntil("a strike", () -> Game.of(hero, "hp") < 100);
    int hp = Game.of(hero, "hp");
    assertTrue((Boolean) Game.field("blinking"));
    assertTrue(Game.of(hero, "timer") > 0);
    Game.frames(10);
    // While the blink timer runs, further strikes do no damage.
    assertEquals(hp, Game.of(hero, "hp"));
  }

  @Test
  public void leftSoftKeyPausesAndEitherSoftKeyResumes() throws Exception {
    Game.press(5);
    // -6 pauses (state 9). -7 or -6 then resumes play (3).
    Game.press(-6);
    Game.assertState(9);
    Game.press(-7);
    Game.assertState(3);
    Game.press(-6);
    Game.assertState(9);
    Game.press(-6);
    Game.assertState(3);
  }

  @Test
  public void inGameMenuContinuesTogglesSoundAndBuyingInvincibilityFailsUnpaid()
      throws Exception {
    Game.press(5);
    Game.press(-7);
    Game.assertState(10);
    // Entry 1 of the in-game menu toggles sound on each choice. Entry 0 continues play.
    Game.press(-2);
    Game.press(-5);
    assertEquals(1, Game.get("GameBase", "soundOn"));
    Game.press(-5);
    assertEquals(0, Game.get("GameBase", "soundOn"));
    Game.press(-1);
    Game.press(-5);
    Game.assertState(3);
    Game.press(-7);
    // Up from entry 0 wraps to entry 4, which opens the invincibility purchase (106).
    Game.press(-1);
    assertEquals(4, Game.field("menuIndex"));
    Game.press(-5);
    Game.assertState(106);
    Game.press(-6);
    Game.assertState(102);
    Game.press(-7);
    Game.assertState(3);
    assertFalse((Boolean) Game.get("GameScreen", "wudiGranted"));
  }

  @Test
  public void losingTheLastLifeRevivesAndOffersOneThenGameOver() throws Exception {
    Game.press(5);
    Object hero = Game.hero();
    // At 1 hp the next strike costs a life, and the hero comes back with 100 hp.
    Game.put(hero, "hp", 1);
    Game.waitUntil("a life lost", () -> Game.of(hero, "lives") == 2);
    assertEquals(100, Game.of(hero, "hp"));
    Game.assertState(3);
    Game.put(hero, "lives", 1);
    // Waits out the blink so the next strike lands.
    Game.waitUntil("the timer", () -> Game.of(hero, "timer") == 0);
    Game.put(hero, "hp", 1);
    // Losing the last life offers a revive (104) with hp already reset to 100.
    Game.waitFor(104);
    assertEquals(100, Game.of(hero, "hp"));
    assertNotNull(Game.get("GameScreen", "textLines"));
    assertEquals(104, Game.get("GameScreen", "nextState"));
    Game.press(-6);
    Game.assertState(102);
    // Refusing the revive leads to state 18, and -5 there returns to the main menu.
    Game.press(-7);
    Game.assertState(18);
    Game.press(-5);
    Game.assertState(2);
  }
}
