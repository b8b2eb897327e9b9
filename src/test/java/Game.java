import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

// Boots the real MIDlet in MicroEmulator (headless, in this JVM) and drives it by device key codes.
public final class Game {
  public static MIDlet midlet;
  public static Object screen;
  /**
   * Each entry is a state that differs from the one before it, sampled every 2 ms, so a state
   * shorter than one pause can be missed. Guarded by its own monitor.
   */
  public static final List<Integer> states = new ArrayList<Integer>();

  public static void boot(String... appClassPath) throws Exception {
    List<String> args = new ArrayList<String>();
    for (String dir : appClassPath) {
      args.add("--appclasspath");
      args.add(dir);
    }
    // attach only accepts a MIDlet of class Mi.
    args.add("Mi");
    Headless.main(args.toArray(new String[0]));
    attach(null);
    Thread watcher = new Thread() {
      public void run() {
        while (true) {
          int s = state();
          synchronized (states) {
            // Both sides compare as int after unboxing, so only a change of state adds an entry.
            if (states.isEmpty() || states.get(states.size() - 1) != s) {
              states.add(s);
            }
          }
          try {
            Thread.sleep(2);
          } catch (InterruptedException e) {
            return;
          }
        }
      }
    };
    // Daemon, so the endless loop does not keep the JVM alive after the tests.
    watcher.setDaemon(true);
    watcher.start();
  }

  private static void attach(MIDlet old) throws Exception {
    screen = null;
    // If nothing shows within 60 s, screen stays null and the first field() call fails.
    long end = System.currentTimeMillis() + 60000;
    while (screen == null && System.currentTimeMillis() < end) {
      midlet = MIDletBridge.getCurrentMIDlet();
      // Skipping the old instance keeps restart from attaching to the MIDlet that just ended.
      screen = midlet == null || midlet == old || !midlet.getClass().getName().equals("Mi")
          ? null : Display.getDisplay(midlet).getCurrent();
      Thread.sleep(5);
    }
  }

  // Starts the MIDlet again after it ended, with fresh classes and the same record stores.
  public static void restart() throws Exception {
    MIDlet old = midlet;
    ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
    attach(old);
    waitFor(1);
    // As in toMenu, -7 answers the sound prompt with no.
    press(-7);
    waitFor(2);
  }

  // Boots and answers the sound prompt with no; the intro then leads to the main menu.
  public static void toMenu(String... appClassPath) throws Exception {
    boot(appClassPath);
    waitFor(1);
    press(-7);
    waitFor(2);
  }

  public static Class<?> type(String name) throws Exception {
    // The lookup goes through the MIDlet's own class loader, so after a restart the new copies of
    // the game classes are the ones reached.
    return midlet.getClass().getClassLoader().loadClass(name);
  }

  public static Object get(String cls, String name) throws Exception {
    Field f = type(cls).getDeclaredField(name);
    f.setAccessible(true);
    // Static fields only, since the receiver is null.
    return f.get(null);
  }

  public static int state() {
    try {
      return (Integer) get("GameBase", "state");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  // A field of the running GameScreen, declared there or in GameBase.
  public static Object field(String name) throws Exception {
    for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(screen);
      } catch (NoSuchFieldException e) {
        // look in the superclass
      }
    }
    throw new NoSuchFieldException(name);
  }

  public static int of(Object o, String name) throws Exception {
    // getField sees public fields only, inherited ones included.
    return o.getClass().getField(name).getInt(o);
  }

  public static void put(Object o, String name, int value) throws Exception {
    o.getClass().getField(name).setInt(o, value);
  }

  public static Object hero() throws Exception {
    return field("hero");
  }

  public static List<Object> sprites() throws Exception {
    List<Object> list = new ArrayList<Object>();
    // spriteCount is called on the screen, but spriteAt is static in GameBase.
    int n = (Integer) screen.getClass().getMethod("spriteCount").invoke(screen);
    for (int i = 0; i < n; ++i) {
      list.add(call("GameBase", "spriteAt", new Class<?>[] {int.class}, i));
    }
    return list;
  }

  // The living sprite with this script id.
  public static Object sprite(int id) throws Exception {
    for (Object s : sprites()) {
      // Dying sprites are skipped so a corpse with the same id is not returned. Gives null when no
      // living sprite matches.
      if (of(s, "id") == id && !s.getClass().getField("dying").getBoolean(s)) {
        return s;
      }
    }
    return null;
  }

  public static void setField(String name, int value) throws Exception {
    setField(type("GameBase"), name, value);
  }

  public static void setScreenField(String name, int value) throws Exception {
    setField(screen.getClass(), name, value);
  }

  private static void setField(Class<?> c, String name, int value) throws Exception {
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    // For a static field the screen argument is ignored, so one helper serves both GameBase
    // statics and screen fields.
    f.setInt(screen, value);
  }

  public static Object call(String cls, String name, Class<?>[] types, Object... args)
      throws Exception {
    Method m = type(cls).getDeclaredMethod(name, types);
    m.setAccessible(true);
    return m.invoke(null, args);
  }

  // The lines of GameScreen's text screens, joined.
  public static String shownText() throws Exception {
    StringBuilder shown = new StringBuilder();
    for (String line : (String[]) get("GameScreen", "textLines")) {
      shown.append(line);
    }
    return shown.toString();
  }

  public static int frame() throws Exception {
    return (Integer) field("frame");
  }

  // Presses and releases a key, then lets two frames go by so the game reads it.
  public static void press(int key) throws Exception {
    // The frame counter lets the game read the key. Stopping also counts as done, so a key that
    // ends the MIDlet does not hang the wait.
    int start = frame();
    // Pressed and released at once, before any frame runs.
    MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
    MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
    waitUntil("frames after key " + key,
        () -> frame() >= start + 2 || !(Boolean) field("running"));
  }

  // From play, the in-game menu's "主菜单" entry leads back to the main menu.
  public static void leavePlay() throws Exception {
    if (state() == 3) {
      // The in-game menu is opened only after the text bar is gone.
      while ((Boolean) field("busy")) {
        press(5);
      }
      // -7 opens the in-game menu (state 10). Two steps down reach entry 2, and -5 chooses it.
      press(-7);
      waitFor(10);
      press(-2, 2);
      press(-5);
    }
    waitFor(2);
  }

  // Waits for the stage's opening text and turns its pages.
  public static void dismissText() throws Exception {
    waitUntil("the text bar", () -> (Boolean) field("busy"));
    waitUntil("the text to go", () -> {
      // Each press already waits two frames, so pages turn one per loop.
      press(5);
      return !(Boolean) field("busy");
    });
  }

  public static void frames(int n) throws Exception {
    int start = frame();
    waitUntil(n + " frames", () -> frame() >= start + n);
  }

  // Holds a direction until the check holds, pressing it again when a hit or a text stopped the hero.
  public static void walk(int key, String what, Check check) throws Exception {
    waitUntil(what, () -> {
      if (of(hero(), "action") == 0 && !(Boolean) field("busy")) {
        hold(key);
      }
      return check.holds();
    });
    release(key);
  }

  public static void hold(int key) throws Exception {
    MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
  }

  public static void release(int key) throws Exception {
    MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
  }

  public static void press(int key, int times) throws Exception {
    for (int i = 0; i < times; ++i) {
      press(key);
    }
  }

  // Moves the main menu's cursor down to an entry and chooses it.
  public static void choose(int entry) throws Exception {
    // Eight presses are more than the seven entries need, even with wrapping. The assertion
    // catches an entry that is never reached.
    for (int i = 0; i < 8 && (Integer) field("menuIndex") != entry; ++i) {
      press(-2);
    }
    assertEquals(entry, field("menuIndex"));
    press(-5);
  }

  public interface Check {
    boolean holds() throws Exception;
  }

  public static void waitUntil(String what, Check check) throws Exception {
    // 90 s per wait. An exception from the check ends the wait at once.
    long end = System.currentTimeMillis() + 90000;
    while (!check.holds()) {
      if (System.currentTimeMillis() > end) {
        // The message carries the current state, which shows where the game stopped.
        fail("timed out waiting for " + what + " (state " + state() + ")");
      }
      Thread.sleep(5);
    }
  }

  public static void waitFor(int s) throws Exception {
    waitUntil("state " + s, () -> state() == s);
  }

  public static void assertState(int s) {
    assertEquals(s, state());
  }
}
