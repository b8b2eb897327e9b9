// One actor of the street: the hero (type 0), enemies (4-6, bosses 14-19)
// and the hit sparks attached to them (sub).
public final class Sprite {
  public int type;
  public int kind;
  public int screenX;
  public int screenY;
  public int baseY;
  public int width = 32;
  public int height = 10;
  public int shift;
  public boolean hidden;
  public Sprite sub;
  public boolean dying;
  public boolean flash;
  public Anim anim;
  public int timer;
  public int extra;
  public int[] stats = new int[2];
  public int image;
  public int id;
  public int hp;
  public int maxHp;
  public int dir = 1;
  public int tick;
  public int move;

  public Sprite(int type, int x, int y, Anim anim) {
    this.type = type;
    this.screenX = x;
    this.screenY = y;
    this.baseY = y - (this.height >> 1);
    this.anim = anim;
  }

  public int flags() {
    return this.dir < 0 ? 1 : 0;
  }

  // The frames of one sprite type: entry strip of resource0.pak, frames of
  // frameW x hitH side by side.
  public static final class Anim {
    public int strip;
    public int frameW;
    public int hitH;

    public Anim(int strip, int frameW, int hitH) {
      this.strip = strip;
      this.frameW = frameW;
      this.hitH = hitH;
    }
  }
}
