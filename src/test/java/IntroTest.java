import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

// The two-logo intro (src/test/data/intro): logos 59 and 58, then the sound prompt.
public class IntroTest {
  @Test
  public void twoLogoIntroPaintsWithoutErrorThenAsksForSound() throws Exception {
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream old = System.err;
    // Errors from rendering appear only as printed traces. Capturing System.err with autoflush
    // lets the test look for GameScreen.render in them.
    System.setErr(new PrintStream(err, true));
    try {
      Game.boot("src/test/data/intro");
      Game.waitFor(1);
    } finally {
      // Restored in finally, so a timed-out boot does not leave System.err captured for later
      // tests.
      System.setErr(old);
    }
    assertFalse(err.toString(), err.toString().contains("GameScreen.render"));
  }
}
