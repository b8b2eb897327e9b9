import java.util.Hashtable;

import javax.microedition.lcdui.Font;

// Settings of the build for one handset model: "key=value" lines of the
// resource dir/model.
public final class Config {
  private Hashtable values = new Hashtable();

  public Config(String dir, String model) {
    String[] lines = GameBase.loadLines(dir + "/" + model, 2);
    for (int i = 0; i < lines.length; ++i) {
      int eq = lines[i].indexOf('=');
      if (eq > 0) {
        this.values.put(lines[i].substring(0, eq).trim(), lines[i].substring(eq + 1).trim());
      }
    }
  }

  private String get(String key) {
    String value = (String) this.values.get(key);
    return value == null ? "" : value;
  }

  private int getInt(String key) {
    try {
      return Integer.parseInt(this.get(key));
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  private boolean is(String key) {
    return "true".equals(this.get(key));
  }

  public boolean isDead() {
    return this.is("dead");
  }

  public String getTargetNumber() {
    return this.get("target");
  }

  public String getSmsPayload() {
    return this.get("payload");
  }

  public int getPriceBase() {
    return this.getInt("priceBase");
  }

  public int getPriceMultiplier() {
    return this.getInt("priceMultiplier");
  }

  public String getServiceCode() {
    return this.get("service");
  }

  public String getReviveCode() {
    return this.get("revive");
  }

  public boolean hasSubscription() {
    return this.is("subscription");
  }

  public String getPlatformUrl() {
    return this.get("platformUrl");
  }

  public boolean isPurchased() {
    return this.is("purchased");
  }

  public String getText(int index) {
    return this.get("text" + index);
  }

  public boolean canRetry() {
    return this.is("canRetry");
  }

  public int getIntroState() {
    return this.getInt("intro");
  }

  // Breaks text at newline and wraps it to width pixels; the line count
  // becomes GameScreen.maxScroll.
  public static String[] wrap(String text, int width, Font font, char newline) {
    SpriteList list = GameBase.splitLines(text, font, width, newline);
    String[] lines = new String[list.size()];
    list.fill(lines);
    GameScreen.maxScroll = lines.length;
    return lines;
  }
}
