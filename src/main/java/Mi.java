import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class Mi extends MIDlet {
  public static Mi instance;
  private GameScreen screen;

  public Mi() {
    instance = this;
  }

  protected void startApp() {
    if (this.screen == null) {
      this.screen = new GameScreen();
      Display.getDisplay(this).setCurrent(this.screen);
      new Thread(this.screen).start();
    }
  }

  protected void pauseApp() {
  }

  protected void destroyApp(boolean unconditional) {
    this.screen.stopGame();
  }

  public void quit() {
    this.destroyApp(true);
    this.notifyDestroyed();
  }
}
