// One actor of the street: the hero (type 0), enemies (4-6, bosses 14-19)
// and the hit sparks attached to them.
public final class Sprite {
  public int type;
  public int action;
  public int x;
  public int y;
  public int baseY;
  public int width = 32;
  public int height = 10;
  public int shift;
  public boolean hidden;
  public Sprite spark;
  public boolean dying;
  public boolean flash;
  public Anim anim;
  public int timer;
  public int lives;
  public int[] stats = new int[2];
  public int portrait;
  public int id;
  public int hp;
  public int maxHp;
  public int dir = 1;
  public int tick;
  public int move;

  public Sprite(int type, int x, int y, Anim anim) {
    this.type = type;
    this.x = x;
    this.y = y;
    // baseY sits half the height above y; with the default height 10 and y 130, baseY is 125.
    this.baseY = y - (this.height >> 1);
    this.anim = anim;
  }

  public int flags() {
    // Only the sign of dir counts: any negative dir gives 1, while zero or positive gives 0.
    return this.dir < 0 ? 1 : 0;
  }

  // The frames of one sprite type: entry strip of resource0.pak, frames of
  // frameW x frameH side by side.
  public static final class Anim {
    public int strip;
    public int frameW;
    public int frameH;

    public Anim(int strip, int frameW, int frameH) {
      this.strip = strip;
      this.frameW = frameW;
      this.frameH = frameH;
    }
  }
}
