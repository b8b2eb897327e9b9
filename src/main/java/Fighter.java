import javax.microedition.rms.RecordStore;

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
    try {
      RecordStore rs = RecordStore.openRecordStore(this.name, true);
      if (rs.getNumRecords() > 0) {
        this.sent = rs.getRecord(1)[0];
      }
      rs.closeRecordStore();
    } catch (Exception e) {
      GameBase.logError(e, this.name);
    }
  }

  public boolean isDone() {
    return this.sent >= this.limit;
  }

  // Counts one message that went out; true once the item is complete.
  public boolean hasMore() {
    this.sent++;
    try {
      RecordStore rs = RecordStore.openRecordStore(this.name, true);
      byte[] data = new byte[] {(byte) this.sent};
      if (rs.getNumRecords() > 0) {
        rs.setRecord(1, data, 0, 1);
      } else {
        rs.addRecord(data, 0, 1);
      }
      rs.closeRecordStore();
    } catch (Exception e) {
      GameBase.logError(e, this.name);
    }
    return this.isDone();
  }
}
