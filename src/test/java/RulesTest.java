import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

// The rules under the start and the menus: dcn.bin decoding, text wrapping, item counting, the pak.
public class RulesTest {
  @BeforeClass
  public static void start() throws Exception {
    Game.boot();
  }

  @Test
  public void rotateCodeDropsTheLastCharAndShiftsBackWithWrapAround() throws Exception {
    // The last character is dropped. Digits shift back 3 and wrap (0 to 7); capitals shift back 3
    // and wrap (A to X, D to A). Other characters stay as they are.
    Object out = Game.call("GameScreen", "rotateCode", new Class<?>[] {String.class}, "0369ACDZ|-x?");
    assertEquals("7036XZAW|-x", out);
  }

  @Test
  public void loadConfigDecodesTheOneYuanMode() throws Exception {
    // Absent entries come back null.
    String[] codes = (String[]) Game.call("GameScreen", "loadConfig", new Class<?>[0]);
    assertEquals("YX8", codes[0]);
    assertEquals("A01", codes[1]);
    assertNull(codes[2]);
    assertEquals("10661234", codes[4]);
    assertEquals("客服电话：010-55512345", codes[6]);
    assertNull(codes[8]);
    assertNull(codes[12]);
    assertNull(codes[14]);
    assertEquals("FREE", codes[16]);
    assertEquals("B02", codes[17]);
    assertEquals("10660000", codes[20]);
    // smsPayload is codes[0] + PRODUCT_ID_1 + codes[1].
    assertEquals("YX8PRODUCT_ID_1A01", Game.field("smsPayload"));
    assertEquals("10661234", Game.field("targetNumber"));
    // freeNotice is codes[16] + PRODUCT_ID_1 + codes[17] + -4.
    assertEquals("FREEPRODUCT_ID_1B02-4", Game.field("freeNotice"));
  }

  @Test
  public void wrapBreaksAtTheMarkAndAtTheWidthAndSetsMaxScroll() throws Exception {
    // Proportional, plain, small: the standard MIDP constants.
    Font font = Font.getFont(64, 0, 8);
    String[] lines = (String[]) Game.call("Config", "wrap",
        new Class<?>[] {String.class, int.class, Font.class, char.class}, "abncdnn", 1000, font, 'n');
    assertArrayEquals(new String[] {"ab", "cd", ""}, lines);
    // wrap also sets GameScreen.maxScroll to the line count.
    assertEquals(3, Game.get("GameScreen", "maxScroll"));
    String text = "一二三四五六七八九十一二三四五六七八九十";
    lines = (String[]) Game.call("Config", "wrap",
        new Class<?>[] {String.class, int.class, Font.class, char.class}, text, 60, font, '\n');
    StringBuilder joined = new StringBuilder();
    for (String line : lines) {
      // Every line fits the width, and joining the lines gives the text back, so no character is
      // lost at a break.
      assertTrue(line, font.stringWidth(line) <= 60);
      joined.append(line);
    }
    assertEquals(text, joined.toString());
    assertTrue(lines.length > 1);
    assertEquals(lines.length, Game.get("GameScreen", "maxScroll"));
  }

  @Test
  public void fighterCountsEachMessageAndKeepsTheCount() throws Exception {
    Class<?> type = Game.type("Fighter");
    java.lang.reflect.Constructor<?> make =
        type.getConstructor(String.class, byte.class, byte.class, String[].class);
    Object item = make.newInstance("rules_item", (byte) 2, (byte) 101, new String[0]);
    type.getMethod("load").invoke(item);
    assertFalse((Boolean) type.getMethod("hasMore").invoke(item));
    assertFalse((Boolean) type.getMethod("isDone").invoke(item));
    // A second instance on the same store name reads sent 1, so the count outlives the object that
    // stored it.
    Object again = make.newInstance("rules_item", (byte) 2, (byte) 101, new String[0]);
    type.getMethod("load").invoke(again);
    assertEquals(1, type.getField("sent").get(again));
    assertTrue((Boolean) type.getMethod("hasMore").invoke(again));
    assertTrue((Boolean) type.getMethod("isDone").invoke(again));
  }

  @Test
  public void pakIndexLoadsImagesAndText() throws Exception {
    // The pak index has 60 names. Entry 46 is text of three lines, while entries 3, 9 and 33 are
    // images.
    assertEquals(60, ((String[]) Game.get("GameBase", "pakNames")).length);
    String[] help = (String[]) Game.call("GameBase", "getObj", new Class<?>[] {int.class}, 46);
    assertEquals(3, help.length);
    assertEquals(128, Game.call("GameBase", "heightOf", new Class<?>[] {int.class}, 9));
    assertEquals(100, Game.call("GameBase", "widthOf", new Class<?>[] {int.class}, 3));
    assertEquals(320, Game.call("GameBase", "widthOf", new Class<?>[] {int.class}, 33));
  }
}
