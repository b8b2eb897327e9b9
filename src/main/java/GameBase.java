import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

// The engine: game loop, states, resources, text, drawing, sound and the
// street world with its script and sprites. GameScreen draws the screens.
public abstract class GameBase extends Canvas implements Runnable {
  public static int state;
  public static int previousState;
  public static int resumeState;
  public static int soundOn;
  public static int musicTrack;
  public static int loadStatus;
  public static boolean flashing;
  public static String[] texts;
  public static Font mainFont = Font.getDefaultFont();
  public static int lineHeight;
  public static int boxColor = 0x203060;
  public static int cameraX;
  public static int cameraY;
  public static Image bufferImage;
  public static Graphics bufferGraphics;
  public static int bufferW;
  public static int bufferH;
  public static boolean redraw;

  static String[] pakNames;
  static long[] pakOffsets;
  static int[] pakSizes;
  private static Hashtable cache = new Hashtable();
  private static Player player;
  private static int input;
  private static Vector sprites = new Vector();
  private static Hashtable consts = new Hashtable();

  public int keyCode;
  public int keyAction;
  public int menuIndex;
  public int frame;
  public int score;
  public boolean keysLocked;
  public int pending;
  public Loader loader;
  public boolean loading;
  public int nextAfterLoad;
  public boolean busy;
  public String dialog;
  public String message;
  public int messageTick;
  public int effectTick;
  public boolean blinking;
  public int blinkTick;
  public Sprite hero;
  public Sprite lastHit;
  public int lastHitTick;
  public int maxEnemies = 3;
  public String stageName;

  private boolean running = true;
  private String barName;
  private String[] barLines;
  private int barPage;
  private int barRows;
  private int effect;
  private int bestScore;
  private int combo;
  private Vector active = new Vector();
  private String stagePath;
  private String[][] steps;
  private int step;
  private int stepTick;
  private int stageW = 176;
  private int bandTop = 120;
  private int bandBottom = 200;
  private int background = 50;
  private int heroX = 40;
  private int heroY = 160;
  private int heroLives = 3;
  private int drawnX;

  static final int CELL = 32;
  static final int REACH = 36;
  static final int HIT_TICK = 3;
  static final int ATTACK_TICKS = 8;
  static final int HURT = 256;
  static final int ATT = 512;
  static final int DEAD = 3840;

  public abstract void render(Graphics g);

  public abstract void enterState(int s);

  // Clears the one-shot key unless a new one came in while drawing.
  protected void paint(Graphics g) {
    int key = this.keyCode;
    g.setFont(mainFont);
    this.render(g);
    // Without this check, a key pressed while render ran would be lost.
    if (this.keyCode == key) {
      this.keyCode = 0;
    }
  }

  public void run() {
    while (this.running) {
      ++this.frame;
      // serviceRepaints makes the frame finish drawing before the 50 ms sleep.
      this.repaint();
      this.serviceRepaints();
      try {
        Thread.sleep(50L);
      } catch (InterruptedException e) {
      }
    }
  }

  public void stopGame() {
    this.running = false;
  }

  public void resetGame() {
    lineHeight = mainFont.getHeight() + 2;
    bufferW = 176;
    bufferH = 220;
    this.score = 0;
  }

  public void pushState(int s) {
    previousState = state;
    state = s;
    this.keyCode = 0;
  }

  public void changeState(int s, boolean useLoader) {
    this.changeState(s, s, useLoader);
  }

  public void changeState(int enter, int then, boolean useLoader) {
    if (useLoader) {
      this.loading = true;
      this.nextAfterLoad = then;
      this.loader = new Loader(enter);
      this.pushState(21);
    } else {
      this.enterState(enter);
      this.pushState(then);
    }
  }

  // Ends the load once the loader thread has run enterState.
  public void updateLoader() {
    // Loading ends only once the thread is set and has finished. While thread is null, loading
    // stays true.
    if (this.loader.thread != null && !this.loader.thread.isAlive()) {
      this.loading = false;
    }
  }

  public final class Loader implements Runnable {
    public Thread thread;
    private int target;

    Loader(int target) {
      this.target = target;
    }

    public void run() {
      try {
        GameBase.this.enterState(this.target);
      } catch (Exception e) {
        logError(e, "loader");
      }
    }
  }

  public void resetMenu() {
    this.menuIndex = 0;
    this.keyCode = 0;
  }

  public void initMenu() {
    this.resetMenu();
    setInput(0);
  }

  public void flush() {
    System.gc();
  }

  public static boolean isOk(int key) {
    return key == 5 || key == 6 || key == 53;
  }

  public static boolean isConfirm(int key) {
    return key == 6;
  }

  public static boolean isCancel(int key) {
    return key == 7;
  }

  public static boolean isAction(int key) {
    return isOk(key) || isCancel(key);
  }

  public static void setInput(int key) {
    input = key;
  }

  public void releaseKey() {
    this.pending = 0;
    setInput(0);
  }

  public void moveCursor(int key, int max, int step) {
    // The left and right keys are treated as up and down, including keypad 4 and 6.
    if (key == 3 || key == 52) {
      key = 1;
    } else if (key == 4 || key == 54) {
      key = 2;
    }
    this.moveSelection(key, max, step);
  }

  public void moveSelection(int key, int max, int step) {
    if (key == 1 || key == 50) {
      this.menuIndex -= step;
      // The selection runs from 0 to max inclusive and wraps to the far end, even when step is
      // larger than 1.
      if (this.menuIndex < 0) {
        this.menuIndex = max;
      }
    } else if (key == 2 || key == 56) {
      this.menuIndex += step;
      if (this.menuIndex > max) {
        this.menuIndex = 0;
      }
    }
  }

  // The sound prompt answers only to its two labelled keys.
  public void handleInput(int key) {
    if (!isOk(key) && !isCancel(key)) {
      this.keyCode = 0;
    }
  }

  // Records screen: the back key returns to the main menu.
  public void handleRecordsKey(int key) {
    if (isCancel(key)) {
      this.pushState(2);
      this.resetMenu();
    }
  }

  public void mapAction(int key) {
    switch (key) {
      case 50:
        this.keyAction = 1;
        break;
      case 56:
        this.keyAction = 2;
        break;
      case 52:
        this.keyAction = 3;
        break;
      case 54:
        this.keyAction = 4;
        break;
      case 53:
        this.keyAction = 5;
        break;
      default:
        break;
    }
  }

  public static Object getObj(int n) {
    Object obj = cache.get(new Integer(n));
    if (obj == null) {
      loadRes(n);
      obj = cache.get(new Integer(n));
    }
    return obj;
  }

  // (Re)loads entry n of /resource0.pak into the cache.
  public static void loadRes(int n) {
    try {
      DataInputStream in = new DataInputStream(GameBase.class.getResourceAsStream("/resource0.pak"));
      long left = pakOffsets[n];
      // skip may skip fewer bytes than asked, so it is repeated until the offset is reached. The
      // pak is reopened on every call.
      while (left > 0) {
        left -= in.skip(left);
      }
      byte[] data = new byte[pakSizes[n]];
      in.readFully(data);
      in.close();
      Object obj;
      // The name decides the type. .txt entries are cached as String[] lines, and everything else
      // as an Image. If loading fails, nothing is cached and getObj returns null.
      if (pakNames[n].endsWith(".txt")) {
        obj = toLines(new String(data, "UTF-8"));
      } else {
        obj = Image.createImage(data, 0, data.length);
      }
      cache.put(new Integer(n), obj);
    } catch (Exception e) {
      logError(e, "pak " + n);
    }
  }

  public static Image getImage(int n) {
    return (Image) getObj(n);
  }

  public static int widthOf(int n) {
    return getImage(n).getWidth();
  }

  public static int heightOf(int n) {
    return getImage(n).getHeight();
  }

  public static Image loadImage(String name) {
    try {
      return Image.createImage("/res/" + name);
    } catch (Exception e) {
      logError(e, name);
      return null;
    }
  }

  // A UTF-8 text resource as lines; kind 2 drops empty lines and '#' comments.
  public static String[] loadLines(String path, int kind) {
    StringBuffer sb = new StringBuffer();
    try {
      InputStream in = GameBase.class.getResourceAsStream(path);
      byte[] buf = new byte[1024];
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      int n;
      while ((n = in.read(buf)) > 0) {
        out.write(buf, 0, n);
      }
      in.close();
      sb.append(new String(out.toByteArray(), "UTF-8"));
    } catch (Exception e) {
      logError(e, path);
    }
    String[] lines = toLines(sb.toString());
    if (kind != 2) {
      return lines;
    }
    Vector kept = new Vector();
    for (int i = 0; i < lines.length; ++i) {
      if (lines[i].length() > 0 && lines[i].charAt(0) != '#') {
        kept.addElement(lines[i]);
      }
    }
    String[] out = new String[kept.size()];
    kept.copyInto(out);
    return out;
  }

  private static String[] toLines(String text) {
    Vector lines = new Vector();
    int start = 0;
    // The loop runs one past the end to flush the last line. An empty final piece is dropped, so
    // "a\n" gives one line and "" gives none, while "a\n\nb" keeps its empty middle line.
    for (int i = 0; i <= text.length(); ++i) {
      if (i == text.length() || text.charAt(i) == '\n') {
        String line = text.substring(start, i);
        if (line.endsWith("\r")) {
          line = line.substring(0, line.length() - 1);
        }
        if (i < text.length() || line.length() > 0) {
          lines.addElement(line);
        }
        start = i + 1;
      }
    }
    String[] out = new String[lines.size()];
    lines.copyInto(out);
    return out;
  }

  // Breaks text at sep and wraps each piece to width pixels.
  public static SpriteList splitLines(String text, Font font, int width, char sep) {
    SpriteList list = new SpriteList();
    int start = 0;
    int w = 0;
    for (int i = 0; i < text.length(); ++i) {
      char ch = text.charAt(i);
      if (ch == sep) {
        list.add(text.substring(start, i));
        start = i + 1;
        w = 0;
        continue;
      }
      w += font.charWidth(ch);
      // Wrapping is per character, not per word. A line always keeps at least one character, so a
      // glyph wider than width gets a line of its own. For example, with 4 px glyphs and width 10,
      // "abcd" becomes "ab" and "cd".
      if (w > width && i > start) {
        list.add(text.substring(start, i));
        start = i;
        w = font.charWidth(ch);
      }
    }
    if (start < text.length()) {
      list.add(text.substring(start));
    }
    return list;
  }

  public static int textWidth(String s) {
    return mainFont.stringWidth(s);
  }

  public static void logError(Exception e, String where) {
    System.out.println(where + ": " + e);
  }

  public static void fillScreen(Graphics g, int colour) {
    g.setColor(colour);
    g.fillRect(0, 0, 176, 220);
  }

  public static void drawImg(Graphics g, Image img, int x, int y, int transform, int anchor) {
    g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y,
        anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
  }

  // Frames run left to right, then top to bottom.
  public static void drawFrame(int frame, Image strip, int x, int y, int anchor, Graphics g,
      int frameW, int frameH) {
    // At least one column, so that a strip narrower than a frame does not divide by zero. For
    // example, a 96 px strip with 32 px frames has 3 columns, and frame 4 comes from column 1, row
    // 1.
    int cols = Math.max(1, strip.getWidth() / frameW);
    g.drawRegion(strip, frame % cols * frameW, frame / cols * frameH, frameW, frameH, 0, x, y,
        anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
  }

  public static void drawPanel(Graphics g, int x, int y, int w, int h, int colour,
      boolean filled, int arc) {
    g.setColor(colour);
    if (filled) {
      g.fillRoundRect(x, y, w, h, arc, arc);
    } else {
      g.drawRoundRect(x, y, w, h, arc, arc);
    }
  }

  public static void drawBox(Graphics g, int x, int y, int w, int h, String[] lines, int colour,
      boolean filled, int arcW, int arcH, int anchor) {
    if ((anchor & Graphics.HCENTER) != 0) {
      // With anchor 3 (HCENTER | VCENTER), x and y become the box's centre.
      x -= w >> 1;
    }
    if ((anchor & Graphics.VCENTER) != 0) {
      y -= h >> 1;
    }
    g.setColor(colour);
    if (filled) {
      g.fillRoundRect(x, y, w, h, arcW, arcH);
    }
    g.setColor(0xFFFFFF);
    // The outline is one pixel smaller because drawRoundRect covers w + 1 by h + 1 pixels.
    g.drawRoundRect(x, y, w - 1, h - 1, arcW, arcH);
    for (int i = 0; lines != null && i < lines.length; ++i) {
      drawText(g, lines[i], x + 4, y + 2 + i * lineHeight, 0);
    }
  }

  public static void drawText(Graphics g, String s, int x, int y, int anchor) {
    g.setFont(mainFont);
    // drawString does not accept VCENTER, so centring is done by moving up half the font height
    // and drawing from the top.
    if (anchor == 3) {
      y -= mainFont.getHeight() >> 1;
      anchor = Graphics.TOP | Graphics.HCENTER;
    }
    g.drawString(s, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
  }

  // Digits are frames 0-9 of the strip; s is padded with zeros to minDigits.
  public static void drawNumeric(Image digits, String s, int x, int y, int anchor, Graphics g,
      int digitW, int digitH, int gap, int minDigits) {
    StringBuffer sb = new StringBuffer();
    // s must hold only digits. It is padded but never cut, so "42" with minDigits 5 draws 00042.
    for (int i = s.length(); i < minDigits; ++i) {
      sb.append('0');
    }
    sb.append(s);
    for (int i = 0; i < sb.length(); ++i) {
      drawFrame(sb.charAt(i) - '0', digits, x + i * (digitW + gap), y, anchor, g, digitW, digitH);
    }
  }

  // Soft-key labels: kind 2 back, 3 ok and back, 4 ok.
  public void drawButton(Graphics g, int kind, Image img) {
    g.setFont(mainFont);
    g.setColor(0xFFFFFF);
    if (kind != 2) {
      g.drawString("确定", 0, 220, Graphics.BOTTOM | Graphics.LEFT);
    }
    if ((kind & 2) != 0) {
      g.drawString("返回", 176, 220, Graphics.BOTTOM | Graphics.RIGHT);
    }
  }

  public void drawIcon(Graphics g, Image img, int x, int y, int anchor) {
    g.drawImage(img, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
  }

  // Records screen: background, title, the frame and the best score in it.
  public void drawRecords(Graphics g, Image back, Image title, Image frame, int colour) {
    g.drawImage(back, 88, 104, Graphics.VCENTER | Graphics.HCENTER);
    g.drawImage(title, 88, 4, Graphics.TOP | Graphics.HCENTER);
    g.drawImage(frame, 88, 104, Graphics.VCENTER | Graphics.HCENTER);
    g.setColor(colour);
    drawText(g, "最高分 " + this.bestScore, 88, 104, 3);
  }

  public void showText(String name, String text, int width, int lines) {
    this.barName = name;
    SpriteList list = splitLines(text, mainFont, width - 4, '^');
    this.barLines = new String[list.size()];
    list.fill(this.barLines);
    this.barPage = 0;
    this.barRows = lines;
    // Empty text never sets busy, so it cannot hold up the script.
    this.busy = this.barLines.length > 0;
  }

  public void handleTextInput(int key) {
    if (this.busy && key != 0) {
      // Any key turns a page. For example, 7 lines at 3 rows per page end on the third key (page 9
      // is not below 7).
      this.barPage += this.barRows;
      if (this.barPage >= this.barLines.length) {
        this.busy = false;
      }
    }
  }

  public void resetText() {
    this.busy = false;
    this.barLines = null;
  }

  public void drawBar(Graphics g, int x, int y) {
    if (!this.busy) {
      return;
    }
    drawPanel(g, x, y, 176 - x, this.barRows * lineHeight + 4, 0, true, 0);
    g.setColor(0xFFFFFF);
    for (int i = 0; i < this.barRows && this.barPage + i < this.barLines.length; ++i) {
      drawText(g, this.barLines[this.barPage + i], x + 2, y + 2 + i * lineHeight, 0);
    }
  }

  public void drawHeader(Graphics g) {
    if (this.busy && this.barName != null && this.barName.length() > 0) {
      // The name tab sits one line above a three-row bar. For example, with lineHeight 14 it is at
      // y 148.
      int y = 208 - 3 * lineHeight - lineHeight - 4;
      drawPanel(g, 0, y, textWidth(this.barName) + 8, lineHeight + 4, boxColor, true, 6);
      g.setColor(0xFFFF00);
      drawText(g, this.barName, 4, y + 2, 0);
    }
  }

  public void startEffect(int n) {
    this.effect = n;
    this.effectTick = 10;
  }

  public void updateFx() {
    if (this.effectTick > 0) {
      --this.effectTick;
    }
  }

  // Effect 1 opens black curtains, effect 2 fades a white flash.
  public void drawEffects(Graphics g) {
    if (this.effectTick <= 0) {
      return;
    }
    if (this.effect == 1) {
      // On tick 10, each curtain is 110 px, which together covers all 220 rows. They shrink by 11
      // px per tick.
      int h = this.effectTick * 11;
      g.setColor(0);
      g.fillRect(0, 0, 176, h);
      g.fillRect(0, 220 - h, 176, h);
    } else {
      // tick * 20 is at most 200, so it stays within the low byte.
      Drawer.fill(g, 0xFFFFFF00 | this.effectTick * 20, 0, 0, 176, 220);
    }
  }

  // A script step that waits for the player.
  public void drawOverlay(Graphics g) {
    if (this.dialog != null) {
      drawBox(g, 88, 104, 168, lineHeight * 2 + 4, null, boxColor, true, 8, 8, 3);
      g.setColor(0xFFFFFF);
      drawText(g, this.dialog, 88, 104 - (lineHeight >> 1), 3);
      drawText(g, "按5继续", 88, 104 + (lineHeight >> 1), 3);
    }
  }

  public void handleDialog(int key) {
    if (key == 5) {
      this.dialog = null;
    }
  }

  // Plays track n (/m/n.mid); loops -1 repeats it forever.
  public static void playSound(int track, int loops) {
    if (soundOn != 1) {
      return;
    }
    // Sound must be on. The old player is closed before the new one starts, and musicTrack changes
    // only then.
    setMusic(track);
    try {
      player = Manager.createPlayer(GameBase.class.getResourceAsStream("/m/" + track + ".mid"),
          "audio/midi");
      player.setLoopCount(loops);
      player.start();
    } catch (Throwable t) {
      player = null;
    }
  }

  // Stops what plays and makes n the current track.
  public static void setMusic(int n) {
    try {
      if (player != null) {
        player.close();
      }
    } catch (Throwable t) {
    }
    player = null;
    musicTrack = n;
  }

  public static boolean hasSave(int slot) {
    String[] names = RecordStore.listRecordStores();
    // listRecordStores returns null when no store exists.
    for (int i = 0; names != null && i < names.length; ++i) {
      if (names[i].equals("save" + slot)) {
        return true;
      }
    }
    return false;
  }

  public SpriteList loadList(int slot) {
    SpriteList list = new SpriteList();
    String[] lines = toLines(readRecord("save" + slot));
    for (int i = 0; i < lines.length; ++i) {
      list.add(lines[i]);
    }
    return list;
  }

  // The text of a record store's first record; empty when there is none.
  static String readRecord(String name) {
    try {
      RecordStore rs = RecordStore.openRecordStore(name, false);
      // In a fresh store, the first added record gets ID 1, so this reads the record that
      // writeRecord writes.
      String text = rs.getNumRecords() > 0 ? new String(rs.getRecord(1), "UTF-8") : "";
      rs.closeRecordStore();
      return text;
    } catch (RecordStoreNotFoundException e) {
      return "";
    } catch (Exception e) {
      logError(e, name);
      return "";
    }
  }

  static void writeRecord(String name, String text) {
    try {
      RecordStore rs = RecordStore.openRecordStore(name, true);
      byte[] data = text.getBytes("UTF-8");
      // The store always holds exactly one record, which is overwritten in place.
      if (rs.getNumRecords() > 0) {
        rs.setRecord(1, data, 0, data.length);
      } else {
        rs.addRecord(data, 0, data.length);
      }
      rs.closeRecordStore();
    } catch (Exception e) {
      logError(e, name);
    }
  }

  // Keeps the best score in the record store.
  public void updateBestScore() {
    SpriteList list = this.loadList(0);
    this.bestScore = list.size() > 0 ? list.getInt(0) : 0;
    // The best score is read again from save0 each time and written only when it is beaten.
    if (this.score > this.bestScore) {
      this.bestScore = this.score;
      writeRecord("save0", "" + this.score);
    }
  }

  public void setConst(String name, String value) {
    consts.put(name, value);
  }

  private static int num(String token) {
    String value = (String) consts.get(token);
    // A token is first looked up as a name set with setConst and otherwise parsed as a number. Any
    // other word throws NumberFormatException.
    return Integer.parseInt(value == null ? token : value);
  }

  public String[] stageData(String path) {
    this.stagePath = path;
    return loadLines("/" + path, 2);
  }

  // Header lines set the street; the others are steps "TRIGGER [ARGS] COMMAND [ARGS]".
  public void setStage(String[] data) {
    Vector list = new Vector();
    for (int i = 0; i < data.length; ++i) {
      String[] t = tokens(data[i]);
      if (t[0].equals("stage")) {
        this.stageW = num(t[1]);
        this.bandTop = num(t[2]);
        this.bandBottom = num(t[3]);
        this.background = num(t[4]);
      } else if (t[0].equals("hero")) {
        this.heroX = num(t[1]);
        this.heroY = num(t[2]);
        this.heroLives = num(t[3]);
      } else if (t[0].equals("max")) {
        this.maxEnemies = num(t[1]);
      } else {
        // Header lines may appear anywhere, and a later one overrides an earlier one. Every line
        // needs at least one token.
        list.addElement(t);
      }
    }
    this.steps = new String[list.size()][];
    list.copyInto(this.steps);
  }

  private static String[] tokens(String line) {
    Vector list = new Vector();
    int start = -1;
    for (int i = 0; i <= line.length(); ++i) {
      // Runs of spaces and tabs count as one separator, and there is no quoting. The loop goes one
      // past the end so that the last token is kept.
      boolean space = i == line.length() || line.charAt(i) == ' ' || line.charAt(i) == '\t';
      if (space && start >= 0) {
        list.addElement(line.substring(start, i));
        start = -1;
      } else if (!space && start < 0) {
        start = i;
      }
    }
    String[] out = new String[list.size()];
    list.copyInto(out);
    return out;
  }

  public void startStage() {
    clearSprites();
    // The hero must be the first sprite made after clearSprites so that he sits at index 0;
    // findSprite, livingEnemies and heroInvincible rely on that, and the first two start their
    // loops at 1.
    this.hero = this.newSprite(0, this.heroX, this.heroY);
    this.hero.lives = this.heroLives;
    this.step = 0;
    this.stepTick = 0;
    this.lastHit = null;
    this.dialog = null;
    this.busy = false;
    flashing = false;
    loadStatus = 0;
    this.startEffect(1);
  }

  private Sprite newSprite(int type, int x, int y) {
    // Type 0 uses strip 20, types 1 to 13 use 17 + type, and all others use 24. For example, type
    // 4 gets strip 21 and 20 health, and type 3 gets 10 health.
    int strip = type == 0 ? 20 : type < 14 ? 17 + type : 24;
    Sprite s = new Sprite(type, x, y, new Sprite.Anim(strip, 32, 48));
    s.maxHp = type == 0 ? 100 : type < 14 ? 10 + 10 * (type - 3) : 80;
    s.hp = s.maxHp;
    s.portrait = type < 14 ? type - 4 : 3;
    s.move = 24;
    sprites.addElement(s);
    return s;
  }

  // Loads the street one step a call until loadStatus is 5, then runs the script.
  public void updateWorld() {
    switch (loadStatus) {
      case 0:
        loadRes(this.background);
        break;
      case 1:
        for (int i = 20; i <= 24; ++i) {
          loadRes(i);
        }
        break;
      case 2:
        loadRes(32);
        loadRes(19);
        loadRes(3);
        break;
      case 3:
        if (bufferImage == null) {
          bufferImage = Image.createImage(bufferW, bufferH);
          bufferGraphics = bufferImage.getGraphics();
        }
        break;
      case 4:
        // This makes the first drawBackground fill the new buffer.
        redraw = true;
        break;
      default:
        this.runScript();
        return;
    }
    // Loading takes one step per call so that it is spread over frames. At 5 it stays put, because
    // the default case returns before the increment. Other entries, such as spark strip 25, load
    // through getObj on first use.
    ++loadStatus;
  }

  private void runScript() {
    // Consecutive steps whose triggers already hold all run in the same call. The script pauses
    // while the text bar or a dialog is up, or once state is no longer 3.
    while (this.step < this.steps.length && !this.busy && this.dialog == null && state == 3) {
      String[] t = this.steps[this.step];
      int trigger = num(t[0]);
      // Where the command word sits depends on the trigger. Trigger 0 has no argument, so the
      // command is at t[1]. Trigger 2 takes a cell column and row, so it is at t[3]. Every other
      // trigger, unknown ones included, takes one argument, so it is at t[2].
      int arg = trigger == 0 ? 1 : trigger == 2 ? 3 : 2;
      boolean ok;
      switch (trigger) {
        case 1:
          ok = this.hero.x >= num(t[1]);
          break;
        case 2:
          ok = this.hero.x / CELL == num(t[1]) && this.hero.y / CELL == num(t[2]);
          break;
        case 3:
          ok = this.stepTick >= num(t[1]);
          break;
        case 4:
          ok = this.findSprite(num(t[1])) == null;
          break;
        case 5:
          ok = this.livingEnemies() <= num(t[1]);
          break;
        default:
          ok = true;
          break;
      }
      if (!ok) {
        // stepTick counts the failed checks of the current step and goes back to 0 whenever a step
        // fires, so trigger 3 waits that many calls after the previous step.
        ++this.stepTick;
        return;
      }
      this.stepTick = 0;
      // The step counter moves on before the command runs. A command that sets busy, sets dialog
      // or changes state stops the loop after itself and is never run again.
      ++this.step;
      this.command(t, arg);
    }
  }

  private void command(String[] t, int at) {
    String cmd = t[at];
    if (cmd.equals("enemy")) {
      Sprite s = this.newSprite(num(t[at + 2]), num(t[at + 3]), num(t[at + 4]));
      s.id = num(t[at + 1]);
      // move has to be set before setAction, because an ATT action takes its low byte from s.move.
      // The layout is: enemy id type x y action move.
      s.move = num(t[at + 6]);
      this.setAction(s, num(t[at + 5]));
    } else if (cmd.equals("act")) {
      Sprite s = this.findSprite(num(t[at + 1]));
      if (s != null) {
        this.setAction(s, num(t[at + 2]));
      }
    } else if (cmd.equals("say")) {
      this.showText(t[at + 1], join(t, at + 2), 172, 3);
    } else if (cmd.equals("wait")) {
      this.dialog = join(t, at + 1);
    } else if (cmd.equals("state")) {
      int s = num(t[at + 1]);
      if (s == 20) {
        // save1 holds three lines: the stage path, the score and the hero's lives.
        writeRecord("save1", this.stagePath + "\n" + this.score + "\n" + this.hero.lives);
        this.pushState(20);
      } else {
        this.changeState(s, false);
      }
    }
  }

  private static String join(String[] t, int from) {
    StringBuffer sb = new StringBuffer();
    for (int i = from; i < t.length; ++i) {
      sb.append(i > from ? " " : "").append(t[i]);
    }
    return sb.toString();
  }

  private void setAction(Sprite s, int action) {
    if (action == DEAD) {
      this.kill(s);
    } else if (action == ATT) {
      // An action's high bits (action >> 8) give its code: 1 hurt, 2 attack, 15 dead. For an
      // attack, the low byte is the move, and the damage is that move minus 20. For example, ATT |
      // 24 = 536 deals 4.
      s.action = ATT | s.move;
      s.tick = 0;
    } else {
      s.action = action;
    }
  }

  private Sprite findSprite(int id) {
    // Index 0 is the hero and is skipped. Dying sprites are ignored, and if ids repeat, the first
    // match wins.
    for (int i = 1; i < sprites.size(); ++i) {
      Sprite s = spriteAt(i);
      if (s.id == id && !s.dying) {
        return s;
      }
    }
    return null;
  }

  private int livingEnemies() {
    int n = 0;
    for (int i = 1; i < sprites.size(); ++i) {
      if (isEnemy(spriteAt(i).type) && !spriteAt(i).dying) {
        ++n;
      }
    }
    return n;
  }

  // Drops the world's images and buffers; the sprites and the script's place stay.
  public static void clearWorld() {
    for (int i = 19; i <= 32; ++i) {
      cache.remove(new Integer(i));
    }
    cache.remove(new Integer(50));
    bufferImage = null;
    bufferGraphics = null;
    loadStatus = 0;
  }

  public static void clearSprites() {
    sprites.removeAllElements();
    flashing = false;
  }

  public int spriteCount() {
    return sprites.size();
  }

  public static Sprite spriteAt(int i) {
    return (Sprite) sprites.elementAt(i);
  }

  public static boolean isEnemy(int type) {
    return type >= 4 && type < 40;
  }

  public static int actionCode(int action) {
    return action >> 8;
  }

  public static boolean heroInvincible() {
    return sprites.size() > 0 && spriteAt(0).timer > 0;
  }

  public void addSprite(Sprite s) {
    // A sprite is added at most once per frame.
    if (s != null && this.active.indexOf(s) < 0) {
      this.active.addElement(s);
    }
  }

  public void stopSprite(Sprite s, int action) {
    s.action = action;
    this.releaseKey();
  }

  public void handleKeyEvent(int key) {
    Sprite h = this.hero;
    // No input is taken while the hero is hurt, attacking or dead, since all of those actions are
    // HURT or above.
    if (h.action >= HURT) {
      return;
    }
    if (key >= 1 && key <= 4) {
      this.pending = key;
      setInput(key);
      h.action = key <= 2 ? 2 : 1;
      if (key > 2) {
        h.dir = key == 3 ? -1 : 1;
      }
    } else if (key == 5) {
      // Successive attacks cycle through moves 24, 25 and 26, which deal 4, 5 and 6 damage.
      h.action = ATT | (24 + this.combo);
      h.tick = 0;
      this.combo = (this.combo + 1) % 3;
    } else if (key == 48 && !flashing && h.hp > 10) {
      // This move costs 10 health and needs more than 10, so it cannot kill the hero. It hits
      // every enemy on screen for 20 and cannot be used again until flashing is cleared, which
      // startStage and clearSprites do.
      flashing = true;
      h.stats[0] = 0;
      h.stats[1] = 16;
      h.hp -= 10;
      for (int i = 1; i < sprites.size(); ++i) {
        Sprite s = spriteAt(i);
        if (isEnemy(s.type) && !s.dying && s.x >= cameraX && s.x < cameraX + 176) {
          this.hurt(h, s, 20);
        }
      }
    }
  }

  // Moves the sprites, the hero by the held key, enemies to him; counts timers and deaths.
  public void updateSprites() {
    if (this.busy || this.dialog != null || this.hero == null) {
      return;
    }
    Sprite h = this.hero;
    if (h.stats[1] > 0) {
      ++h.stats[0];
      --h.stats[1];
    }
    this.keysLocked = h.stats[1] > 0;
    if (h.timer > 0) {
      --h.timer;
    }
    // The hero moves only while walking with a direction held: 3 px per tick in x, 2 px in y.
    if ((h.action == 1 || h.action == 2) && input != 0) {
      int dx = input == 3 ? -3 : input == 4 ? 3 : 0;
      int dy = input == 1 ? -2 : input == 2 ? 2 : 0;
      this.place(h, h.x + dx, h.y + dy);
    }
    int acting = 0;
    for (int i = 0; i < sprites.size(); ++i) {
      Sprite s = spriteAt(i);
      // Only the first maxEnemies enemies in list order may chase. Dying enemies still take up a
      // slot in the count.
      boolean acts = isEnemy(s.type) && acting++ < this.maxEnemies;
      // A spark is marked dying once its timer reaches 0 and is dropped when the timer goes below
      // -2. With a start of 4, it is marked dying on the 4th tick and dropped on the 7th.
      if (s.spark != null && --s.spark.timer <= 0) {
        s.spark.dying = true;
        if (s.spark.timer < -2) {
          s.spark = null;
        }
      }
      if (s.dying) {
        if (--s.timer <= 0) {
          // The index steps back after a removal so that the next sprite is not skipped. A killed
          // sprite is removed 20 ticks after kill.
          sprites.removeElementAt(i--);
        }
        continue;
      }
      int code = actionCode(s.action);
      if (code == 1 || code == 2) {
        if (++s.tick >= ATTACK_TICKS) {
          s.action = 0;
          // tick 30 then acts as the cooldown that chase counts down before the next attack.
          s.tick = 30;
        }
      } else if (acts) {
        this.chase(s, h);
      }
    }
  }

  private void chase(Sprite s, Sprite h) {
    int dx = h.x - s.x;
    int dy = h.y - s.y;
    s.dir = dx < 0 ? -1 : 1;
    // An enemy walks 2 px in x until it is within REACH - 8 = 28 px, and 1 px in y until it is
    // within 4 px. After that it waits out its tick, then attacks.
    if (Math.abs(dx) > REACH - 8 || Math.abs(dy) > 4) {
      s.action = 1;
      this.place(s, s.x + (Math.abs(dx) > REACH - 8 ? s.dir * 2 : 0),
          s.y + (dy > 4 ? 1 : dy < -4 ? -1 : 0));
    } else if (s.tick-- <= 0) {
      s.action = ATT | s.move;
      s.tick = 0;
    } else {
      s.action = 0;
    }
  }

  private void place(Sprite s, int x, int y) {
    // x stays 8 px inside the street and y inside the walking band. baseY is half the sprite's
    // height above the feet.
    s.x = Math.max(8, Math.min(this.stageW - 8, x));
    s.y = Math.max(this.bandTop, Math.min(this.bandBottom, y));
    s.baseY = s.y - (s.height >> 1);
  }

  // Resolves this frame's hits among the sprites that take part.
  public void resolveHits() {
    for (int i = 0; i < this.active.size(); ++i) {
      Sprite a = (Sprite) this.active.elementAt(i);
      // Only the frame where an attack's tick equals HIT_TICK does damage, so each swing hits at
      // most once.
      if (actionCode(a.action) != 2 || a.tick != HIT_TICK) {
        continue;
      }
      for (int j = 0; j < this.active.size(); ++j) {
        Sprite t = (Sprite) this.active.elementAt(j);
        int reach = (t.x - a.x) * a.dir;
        // Hits only pass between the hero and enemies. The target must be in front of the
        // attacker, no more than REACH (36) px ahead, and within 10 px in y.
        if ((a.type == 0) != (t.type == 0) && isEnemy(a.type == 0 ? t.type : a.type) && !t.dying
            && reach >= 0 && reach <= REACH && Math.abs(t.y - a.y) <= 10) {
          // The damage is the attack's move minus 20.
          this.hurt(a, t, (a.action & 255) - 20);
        }
      }
    }
    // Only sprites added through addSprite since the last call take part, on either side of a hit.
    this.active.removeAllElements();
  }

  private void hurt(Sprite a, Sprite t, int damage) {
    // After a hit, the hero ignores further hits for 30 ticks (60 after losing a life). Enemies
    // have no such grace.
    if (t.timer > 0 && t.type == 0) {
      return;
    }
    t.hp -= damage;
    t.action = HURT;
    t.tick = 0;
    // The knockback of 6 px follows the attacker's facing and is clamped by place.
    this.place(t, t.x + a.dir * 6, t.y);
    t.spark = new Sprite(40, t.x, t.y - 40, new Sprite.Anim(25, 16, 16));
    t.spark.timer = 4;
    if (t.type == 0) {
      t.timer = 30;
      this.blinking = true;
      this.blinkTick = 30;
      if (t.hp <= 0) {
        this.loseLife(t);
      }
      return;
    }
    this.lastHit = t;
    this.lastHitTick = 0;
    // Each hit on an enemy scores 10, and a kill adds 100 more.
    this.score += 10;
    if (t.hp <= 0) {
      this.kill(t);
      this.score += 100;
    }
  }

  private void kill(Sprite s) {
    s.hp = 0;
    s.action = DEAD;
    s.dying = true;
    s.hidden = true;
    s.timer = 20;
  }

  // Health 0 costs a life; the last one revives the hero on the spot and offers to buy one.
  private void loseLife(Sprite h) {
    h.hp = h.maxHp;
    h.timer = 60;
    // The last life is never used up. lives stays at 1, and the game moves to state 104 without
    // the loader.
    if (--h.lives <= 0) {
      h.lives = 1;
      this.changeState(104, false);
    }
  }

  public void updateCamera() {
    if (this.hero != null) {
      // The camera keeps the hero centred, clamped to the street. On a street narrower than 176 px
      // it stays at 0. For example, stageW 500 and hero x 400 give 312.
      cameraX = Math.max(0, Math.min(this.stageW - 176, this.hero.x - 88));
      cameraY = 0;
    }
  }

  public void drawBackground(Graphics g) {
    if (bufferImage == null) {
      bufferImage = Image.createImage(bufferW, bufferH);
      bufferGraphics = bufferImage.getGraphics();
      redraw = true;
    }
    Image bg = getImage(this.background);
    if (redraw || cameraX != this.drawnX) {
      this.drawnX = cameraX;
      // Tiles start at the scrolled-off offset. For example, a 100 px image with cameraX 250 is
      // drawn at -50, 50 and 150. The buffer is only repainted when the camera moves or redraw is
      // set.
      for (int x = -(cameraX % bg.getWidth()); x < bufferW; x += bg.getWidth()) {
        bufferGraphics.drawImage(bg, x, 0, Graphics.TOP | Graphics.LEFT);
      }
      redraw = false;
    }
    g.drawImage(bufferImage, 0, 0, Graphics.TOP | Graphics.LEFT);
  }

  // Orders order[] by keys[], lowest first.
  public void sortDraw(int[] keys, int[] order) {
    for (int i = 1; i < keys.length; ++i) {
      // This is an insertion sort. It keeps items with equal keys in their order and swaps keys
      // and order together, in place.
      for (int j = i; j > 0 && keys[j - 1] > keys[j]; --j) {
        int k = keys[j];
        keys[j] = keys[j - 1];
        keys[j - 1] = k;
        k = order[j];
        order[j] = order[j - 1];
        order[j - 1] = k;
      }
    }
  }

  // Frame by action: 0 stand, 1 walk, 2 attack, 3 hurt or dead; x is the centre, y the feet.
  public void drawSprite(Graphics g, Sprite s, int x, int y, boolean still, boolean mirror,
      boolean over) {
    // A dying sprite other than a spark is drawn only when bit 2 of its timer is clear, so it
    // blinks 2 ticks on and 2 ticks off.
    if (s.dying && s.type != 40 && (s.timer & 2) != 0) {
      return;
    }
    int code = actionCode(s.action);
    // Hurt and dead both use frame 3. A walker alternates between frames 1 and 0 every 2 frames. f
    // is clamped to the last frame the strip has.
    int f = code == 2 ? 2 : code >= 1 ? 3 : s.action != 0 && this.frame % 4 < 2 ? 1 : 0;
    Image strip = getImage(s.anim.strip);
    int n = Math.max(1, strip.getWidth() / s.anim.frameW);
    g.drawRegion(strip, Math.min(f, n - 1) * s.anim.frameW, 0, s.anim.frameW, s.anim.frameH,
        mirror ? javax.microedition.lcdui.game.Sprite.TRANS_MIRROR : 0, x, y,
        Graphics.BOTTOM | Graphics.HCENTER);
  }

  // Health bar; the hero's also shows his lives.
  public void drawHealthBar(Graphics g, Sprite s, int x, int y) {
    Image hud = getImage(19);
    g.drawImage(hud, x, y, Graphics.TOP | Graphics.LEFT);
    int w = hud.getWidth() - 4;
    g.setColor(0x400000);
    g.fillRect(x + 2, y + 2, w, 4);
    g.setColor(s.type == 0 ? 0x00C000 : 0xE00000);
    // Negative health draws as empty. For example, a 60 px bar shows 25 of 100 health as 14 px.
    // maxHp must not be 0.
    g.fillRect(x + 2, y + 2, w * Math.max(0, s.hp) / s.maxHp, 4);
    if (s.type == 0) {
      g.setColor(0xFFFFFF);
      drawText(g, "x" + s.lives, x + hud.getWidth() + 2, y - 2, 0);
    }
  }
}
