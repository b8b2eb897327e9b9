import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

// The 2-yuan mode of loadConfig, from a dcn.bin with its second order filled.
public class TwoYuanTest {
  @BeforeClass
  public static void start() throws Exception {
    Game.boot("src/test/data/twoyuan");
  }

  @Test
  public void secondOrderMakesTwoMessagesOfTwoYuan() throws Exception {
    // limit is a byte, so the expected 2 is cast to make both sides Byte.
    assertEquals((byte) 2, Game.field("startItem").getClass().getField("limit")
        .get(Game.field("startItem")));
    assertEquals(2, Game.field("priceMultiplier"));
    assertEquals("10665678", Game.field("targetNumber"));
    assertEquals("ZY9PRODUCT_ID_1C03", Game.field("smsPayload"));
    String text = (String) Game.get("GameScreen", "textPrimary");
    // The text is the failure message, so a mismatch shows what was built.
    assertTrue(text, text.contains("信息费2元/条，共2条") && text.contains("n客服：010-5556n"));
  }
}
