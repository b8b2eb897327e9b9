// One purchasable item: how many of its messages must go out and how many have.
public final class Fighter {
  public byte limit;
  public int sent;
  public byte state;
  public String[] lines;
  private String name;

  public Fighter(String name, byte limit, byte state, String[] lines) {
    this.name = name;
    this.limit = limit;
    this.state = state;
    this.lines = lines;
  }

  public void load() {
    String count = GameBase.readRecord(this.name);
    if (count.length() > 0) {
      this.sent = Integer.parseInt(count);
    }
  }

  public boolean isDone() {
    return this.sent >= this.limit;
  }

  // Counts one message that went out; true once the item is complete.
  public boolean hasMore() {
    this.sent++;
    GameBase.writeRecord(this.name, "" + this.sent);
    return this.isDone();
  }
}
