import javax.microedition.lcdui.Graphics;

public final class Drawer {
  // Fills a translucent rectangle; rgba is packed R<<24 | G<<16 | B<<8 | A.
  public static void fill(Graphics g, int rgba, int x, int y, int w, int h) {
    if (w <= 0 || h <= 0) {
      return;
    }
    int argb = (rgba << 24) | (rgba >>> 8);
    int[] row = new int[w];
    for (int i = 0; i < w; ++i) {
      row[i] = argb;
    }
    for (int j = 0; j < h; ++j) {
      g.drawRGB(row, 0, w, x, y + j, w, 1, true);
    }
  }
}
