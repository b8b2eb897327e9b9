import java.util.Vector;

public final class SpriteList {
  private Vector items = new Vector();

  public void add(Object item) {
    this.items.addElement(item);
  }

  public int size() {
    return this.items.size();
  }

  public Object get(int index) {
    return this.items.elementAt(index);
  }

  public void fill(String[] out) {
    this.items.copyInto(out);
  }

  public String getString(int index) {
    return (String) this.items.elementAt(index);
  }

  public int getInt(int index) {
    return Integer.parseInt(this.getString(index).trim());
  }
}
