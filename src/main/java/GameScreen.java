import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.microedition.io.Connection;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class GameScreen extends GameBase {
  private static int screenWidth = 176;
  private static int screenHeight = 220;
  public static int maxScroll = 0;
  private int scrollX1;
  private static int textScroll;
  private Image triangleImage;
  private Image[] bgImages;
  private int scrollX2;
  private static int colorR = 117;
  private static int colorG = 24;
  private static int colorB = 24;
  private static int colorA = 100;
  private static int packedColor =
      (colorR << 24) + (colorG << 16) + (colorB << 8) + colorA;
  public static int selectedIndex = 0;
  private static Font smallFont =
      Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

  private boolean retryPending = false;
  private static boolean freeSmsMode = false;
  private String[] codes = null;
  private String smsBodyText;
  private String phoneNumber;
  private String freeNotice;
  private Config config;
  private int priceBase;
  private int priceMultiplier;
  private String serviceCode;
  private String reviveCode;
  private boolean hasSubscription = false;
  private String platformUrl;
  private int waitCounter = 0;
  private boolean dead = false;
  private String targetNumber;
  private String smsPayload;
  private static boolean purchased;
  private boolean canRetry;
  private int introState;
  private static String[] textLines;
  private static String textPrimary;
  private static String textRetry;
  private static String textBuy;
  private Fighter startItem;
  private Fighter buyLifeItem;
  static Fighter wudiItem;
  private static String textWudi;

  public static boolean wudiGranted = false;

  private Image[] dialogImages = new Image[3];
  private Image[] scrollImages = new Image[3];
  private static int nextState = 0;
  private static DataInputStream pakStream = null;
  private int animTick;
  private int listScroll;
  private String[] helpLines;
  private String[] aboutLines;
  private int helpPage;
  private String[] helpPages;
  private int titleState;
  private int titleTick;
  private int titleOffset;
  private Image[] titleFrames;
  private boolean scrollDone = false;

  private static boolean sendSms(String phone, String text) {
    Connection conn = null;
    boolean ok = true;
    try {
      String addr = "sms://" + phone;
      MessageConnection msgConn = (MessageConnection) Connector.open(addr);
      conn = msgConn;
      TextMessage msg = (TextMessage) msgConn.newMessage("text");
      msg.setAddress(addr);
      msg.setPayloadText(text);
    } catch (Throwable t) {
      ok = false;
    }
    if (conn != null) {
      try {
        conn.close();
        return ok;
      } catch (Exception e) {
        return false;
      }
    }
    return false;
  }

  private void drawTextPanel(Graphics g, int x, int y, int w, int h,
      String[] lines, int sent, int limit) {
    this.scrollX1--;
    this.scrollX2--;
    Drawer.fill(g, packedColor, 0, 30, w, h);
    g.setClip(0, 30, w, h - 20);
    g.setColor(16777215);

    for (int i = 0; i < lines.length; ++i) {
      g.drawString(lines[i], 2, 42 + textScroll + i * GameBase.lineHeight, 0);
    }

    g.setClip(0, 0, screenWidth, screenHeight);
    g.drawString("确定", 0, h + 30, 36);
    g.drawString("返回", w, h + 30, 40);
    g.setColor(16777215);
    g.drawString("" + sent + "/" + limit, w >> 1,
        h + 30 - GameBase.lineHeight, 17);
  }

  private void drawScrollPanel(Graphics g, Image[] imgs, int w, int h,
      String[] lines, int sent, int limit) {
    g.setClip(0, 0, w, h);
    if (bgImages == null) {
      this.scrollX1 = 0;
      this.scrollX2 = 606;
      bgImages = imgs;
    }
    this.scrollX1--;
    this.scrollX2--;
    g.setColor(0);
    g.fillRect(0, 0, w, h);
    g.setColor(16777215);
    g.fillRect(0, 0, 176, imgs[0].getHeight() + 3);
    g.drawImage(imgs[0], this.scrollX1, 2, 0);
    g.drawImage(imgs[1], this.scrollX1 + imgs[0].getWidth() + 2, 2, 0);
    g.drawImage(imgs[2], this.scrollX1 + 2 * (imgs[0].getWidth() + 2), 2, 0);
    g.drawImage(imgs[0], this.scrollX2, 2, 0);
    g.drawImage(imgs[1], this.scrollX2 + imgs[0].getWidth() + 2, 2, 0);
    g.drawImage(imgs[2], this.scrollX2 + 2 * (imgs[0].getWidth() + 2), 2, 0);
    if (this.scrollX1 <= -3 * (imgs[0].getWidth() + 2)) {
      this.scrollX1 = 3 * (imgs[0].getWidth() + 2);
    }
    if (this.scrollX2 <= -3 * (imgs[0].getWidth() + 2)) {
      this.scrollX2 = 3 * (imgs[0].getWidth() + 2);
    }

    g.setColor(-1);
    g.drawLine(0, imgs[0].getHeight() + 3, w, imgs[0].getHeight() + 3);
    g.setClip(0, imgs[0].getHeight() + 10, w,
        h - 30 - (imgs[0].getHeight() + 10));
    g.setColor(16777215);
    g.drawLine(0, imgs[0].getHeight() + 10, w,
        imgs[0].getHeight() + 10);
    g.setClip(0, imgs[0].getHeight() + 10, w,
        h - 30 - (imgs[0].getHeight() + 10));

    for (int i = 0; i < lines.length; ++i) {
      g.drawString(lines[i], w >> 1,
          imgs[0].getHeight() + 10 + textScroll + i
              * smallFont.getHeight(), 17);
    }

    if (triangleImage == null) {
      try {
        triangleImage = Image.createImage("/triangle.png");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    g.setClip(0, 0, w, h);
    if (textScroll > -(GameScreen.maxScroll
        * smallFont.getHeight() - h / 2)
        && this.scrollX1 % 10 > 3) {
      g.drawImage(this.triangleImage, w - 15, h - 60, 24);
    }

    g.drawLine(0, h - 30, w, h - 30);
    g.drawString("" + sent + "/" + limit, w >> 1, h - 25, 17);
    g.drawString("确定", 5, h - 25, 0);
    g.drawString("返回", w - 5, h - 25, 24);
  }

  private static void drawTextBox(Graphics g, int w, int h, String[] lines) {
    g.setColor(0);
    g.fillRect(0, 0, w, h);
    g.setColor(-1);
    g.setClip(0, 0, w, h - smallFont.getHeight() - 5);

    for (int i = 0; i < lines.length; ++i) {
      g.drawString(lines[i], 2, 5 + textScroll + i * smallFont.getHeight(),
          20);
    }

    g.setClip(0, 0, w, h);
  }

  // Drops the last character and shifts digits and capital letters back by
  // three places, wrapping around within each range.
  private static String rotateCode(String input) {
    String stripped = input.substring(0, input.length() - 1);
    byte[] src = stripped.getBytes();
    byte[] buf = new byte[src.length];

    for (int i = 0; i < src.length; ++i) {
      byte ch = src[i];
      if (ch >= '0' && ch <= '9') {
        ch = (byte) (ch > '2' ? ch - 3 : ch + 7);
      } else if (ch >= 'A' && ch <= 'Z') {
        ch = (byte) (ch > 'C' ? ch - 3 : ch + 23);
      }
      buf[i] = ch;
    }

    String result = new String(buf);
    return result;
  }

  private static boolean hasSemicolon(String s) {
    for (int i = 0; i < s.length(); ++i) {
      if (s.charAt(i) == ';') {
        System.out.println("有分号");
        return true;
      }
    }
    System.out.println("没有分号");
    return false;
  }

  private static boolean hasX(String s) {
    for (int i = 0; i < s.length(); ++i) {
      if (s.charAt(i) == 'X') {
        System.out.println("有X");
        return true;
      }
    }
    System.out.println("没有X");
    return false;
  }

  // Reads eight "key:value" lines from dcn.bin and splits them into 22 codes;
  // entries without a value or without a second part are left null.
  private static String[] loadConfig() {
    String[] tag = new String[8];
    String[] codes = new String[22];
    InputStreamReader reader = null;
    String filename = "dcn.bin";

    try {
      reader = new InputStreamReader(
          "".getClass().getResourceAsStream("/" + filename), "UTF-8");
    } catch (Exception e) {
      return null;
    }

    StringBuffer sb = new StringBuffer();

    try {
      int ch;
      try {
        while ((ch = reader.read()) != -1) {
          sb.append((char) ch);
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    } finally {
      try {
        reader.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    String buffer1 = sb.toString();
    String remaining = buffer1;

    int endIdx;
    for (int i = 0; i < 8; ++i) {
      endIdx = remaining.indexOf('\n');
      int colonIdx = remaining.indexOf(':');
      if (colonIdx + 1 == endIdx - 1) {
        tag[i] = null;
      } else {
        tag[i] = remaining.substring(colonIdx + 1, endIdx - 1);
      }
      remaining = remaining.substring(endIdx + 1);
      System.out.println("第" + (i + 1) + "个:" + tag[i]);
    }

    String decoded;
    String part1;
    String part2;

    if (tag[0] != null) {
      if (hasSemicolon(tag[0])) {
        decoded = rotateCode(tag[0]);
        part1 = decoded.substring(0, decoded.indexOf(';'));
        part2 = decoded.substring(decoded.indexOf(';') + 1);
        codes[0] = part1.substring(0, part1.indexOf('|'));
        codes[1] = part1.substring(part1.indexOf('|') + 1,
            part1.indexOf('|') + 4);
        codes[2] = part2.substring(0, part2.indexOf('|'));
        codes[3] = part2.substring(part2.indexOf('|') + 1,
            part2.indexOf('|') + 4);
      } else {
        decoded = rotateCode(tag[0]);
        codes[0] = decoded.substring(0, decoded.indexOf('|'));
        codes[1] = decoded.substring(decoded.indexOf('|') + 1,
            decoded.indexOf('|') + 4);
        codes[2] = null;
        codes[3] = null;
      }
    } else {
      codes[0] = null;
      codes[1] = null;
      codes[2] = null;
      codes[3] = null;
    }

    if (tag[1] != null) {
      if (hasSemicolon(tag[1])) {
        decoded = rotateCode(tag[1]);
        codes[4] = decoded.substring(0, decoded.indexOf(';'));
        codes[5] = decoded.substring(decoded.indexOf(';') + 1);
      } else {
        codes[4] = rotateCode(tag[1]);
        codes[5] = null;
      }
    } else {
      codes[4] = null;
      codes[5] = null;
    }

    if (tag[2] != null) {
      if (hasSemicolon(tag[2])) {
        codes[6] = tag[2].substring(0, tag[2].indexOf(';') - 1);
        codes[7] = tag[2].substring(tag[2].indexOf(';') + 1);
      } else {
        codes[6] = tag[2].substring(0, tag[2].length() - 1);
        codes[7] = null;
      }
    } else {
      codes[6] = null;
      codes[7] = null;
    }

    if (tag[3] != null) {
      if (hasSemicolon(tag[3])) {
        decoded = rotateCode(tag[3]);
        part1 = decoded.substring(0, decoded.indexOf(';'));
        part2 = decoded.substring(decoded.indexOf(';') + 1);
        codes[8] = part1.substring(0, part1.indexOf('|'));
        codes[9] = part1.substring(part1.indexOf('|') + 1,
            part1.indexOf('|') + 4);
        codes[10] = part2.substring(0, part2.indexOf('|'));
        codes[11] = part2.substring(part2.indexOf('|') + 1,
            part2.indexOf('|') + 4);
      } else {
        decoded = rotateCode(tag[3]);
        codes[8] = decoded.substring(0, decoded.indexOf('|'));
        codes[9] = decoded.substring(decoded.indexOf('|') + 1,
            decoded.indexOf('|') + 4);
        codes[10] = null;
        codes[11] = null;
      }
    } else {
      codes[8] = null;
      codes[9] = null;
      codes[10] = null;
      codes[11] = null;
    }

    if (tag[4] != null) {
      if (hasSemicolon(tag[4])) {
        decoded = rotateCode(tag[4]);
        codes[12] = decoded.substring(0, decoded.indexOf(';'));
        codes[13] = decoded.substring(decoded.indexOf(';') + 1);
      } else {
        codes[12] = rotateCode(tag[4]);
        codes[13] = null;
      }
    } else {
      codes[12] = null;
      codes[13] = null;
    }

    if (tag[5] != null) {
      if (hasSemicolon(tag[5])) {
        codes[14] = tag[5].substring(0, tag[5].indexOf(';') - 1);
        codes[15] = tag[5].substring(tag[5].indexOf(';') + 1);
      } else {
        codes[14] = tag[5].substring(0, tag[5].length() - 1);
        codes[15] = null;
      }
    } else {
      codes[14] = null;
      codes[15] = null;
    }

    if (tag[6] != null) {
      if (hasSemicolon(tag[6])) {
        decoded = rotateCode(tag[6]);
        part1 = decoded.substring(0, decoded.indexOf(';'));
        part2 = decoded.substring(decoded.indexOf(';') + 1);
        codes[16] = part1.substring(0, part1.indexOf('|'));
        codes[17] = part1.substring(part1.indexOf('|') + 1,
            part1.indexOf('|') + 4);
        codes[18] = part2.substring(0, part2.indexOf('|'));
        codes[19] = part2.substring(part2.indexOf('|') + 1,
            part2.indexOf('|') + 4);
      } else {
        decoded = rotateCode(tag[6]);
        codes[16] = decoded.substring(0, decoded.indexOf('|'));
        codes[17] = decoded.substring(decoded.indexOf('|') + 1,
            decoded.indexOf('|') + 4);
        codes[18] = null;
        codes[19] = null;
      }
    } else {
      codes[16] = null;
      codes[17] = null;
      codes[18] = null;
      codes[19] = null;
    }

    if (tag[7] != null) {
      if (hasSemicolon(tag[7])) {
        decoded = rotateCode(tag[7]);
        codes[20] = decoded.substring(0, decoded.indexOf(';'));
        codes[21] = decoded.substring(decoded.indexOf(';') + 1);
      } else {
        codes[20] = rotateCode(tag[7]);
        codes[21] = null;
      }
    } else {
      codes[20] = null;
      codes[21] = null;
    }

    for (endIdx = 0; endIdx < 22; ++endIdx) {
      System.out.println("代码" + endIdx + ":" + codes[endIdx]);
    }

    sb.delete(0, sb.capacity());
    return codes;
  }

  public GameScreen() {
    try {
      pakStream = new DataInputStream(this.getClass()
          .getResourceAsStream("/resource0.pak"));

      int dataOffset = pakStream.readShort();
      int fileCount = pakStream.readShort();
      System.out.println(dataOffset);
      System.out.println(fileCount);

      pakNames = new String[fileCount];
      pakOffsets = new long[fileCount];
      pakSizes = new int[fileCount];

      for (int i = 0; i < fileCount; ++i) {
        pakNames[i] = pakStream.readUTF();
        System.out.println("File " + i + " : " + pakNames[i]);
        pakOffsets[i] = pakStream.readLong() + dataOffset;
        pakSizes[i] = pakStream.readInt();
      }

      pakStream.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      System.gc();
    } catch (Exception e) {
      e.printStackTrace();
    }

    this.config = new Config("/qy", "S700");
    this.dead = this.config.isDead();
    this.targetNumber = this.config.getTargetNumber();
    this.smsPayload = this.config.getSmsPayload();
    this.priceBase = this.config.getPriceBase();
    this.priceMultiplier = this.config.getPriceMultiplier();
    this.serviceCode = this.config.getServiceCode();
    this.reviveCode = this.config.getReviveCode();
    this.hasSubscription = this.config.hasSubscription();
    this.platformUrl = this.config.getPlatformUrl();
    purchased = this.config.isPurchased();
    textPrimary = this.config.getText(0);
    textRetry = this.config.getText(1);
    textBuy = this.config.getText(2);
    textWudi = this.config.getText(3);
    this.canRetry = this.config.canRetry();
    this.introState = this.config.getIntroState();

    if (freeSmsMode) {
      this.smsBodyText = this.config.getText(3);
      this.phoneNumber = "13800000000";
      this.freeNotice = "这是免费短信";
    }

    GameBase.mainFont = smallFont;
    this.startItem = new Fighter("fighter_start", (byte) (this.priceBase / this.priceMultiplier),
        (byte) 101, Config.wrap(textPrimary, screenWidth - 10, GameBase.mainFont, 'n'));
    this.startItem.load();
    this.buyLifeItem = new Fighter("fighter_buylife", (byte) 1, (byte) 104,
        Config.wrap(textRetry, screenWidth - 10, GameBase.mainFont, 'n'));
    this.buyLifeItem.load();

    wudiItem = new Fighter("fighter_wudi", (byte) 1, (byte) 106,
        Config.wrap(textWudi, screenWidth - 10, GameBase.mainFont, 'n'));
    wudiItem.load();
    this.codes = loadConfig();
    this.freeNotice = new StringBuffer().append(this.codes[16])
        .append("PRODUCT_ID_1").append(this.codes[17]).append("-4").toString();
    this.phoneNumber = this.codes[20];

    if (this.codes[8] == null) {
      this.priceMultiplier = 1;
      this.startItem.limit = 4;
      this.targetNumber = this.codes[4];
      if (hasX(this.targetNumber)) {
        this.smsPayload = this.codes[0];
        freeSmsMode = true;
        textRetry = (new StringBuffer())
            .append("短信点播，您将原地复活，信息费1元/条，共1条，合计1"
                + "元，不含通信费。点击“确定”开始享受服务，返回"
                + "则不扣费。客服电话：010-55512345n")
            .append(this.codes[6]).append("n您已经发送0")
            .append("条短信，还需发送1").append("条短信，第一条免费短信是用来接收免费游戏信息。")
            .toString();
        textWudi = (new StringBuffer())
            .append("短信点播，您将获得本关无敌，信息费1元/条，共1条，合计1"
                + "元，不含通信费。点击“确定”开始享受服务，返回"
                + "则不扣费。客服电话：010-55512345n")
            .append(this.codes[6]).append("n您已经发送0")
            .append("条短信，还需发送1").append("条短信，第一条免费短信是用来接收免费游戏信息。")
            .toString();
        this.smsBodyText = (new StringBuffer())
            .append("短信点播，激活正版游戏，永久免费使用，信息费1元/"
                + "条，共4条，合计4元，不含通信费。点击“确定”"
                + "开始享受服务，返回则不扣费。客服电话："
                + "010-55512345n")
            .append(this.codes[6]).append("n您已经发送").append(this.startItem.sent)
            .append("条短信，还需发送").append(this.startItem.limit - this.startItem.sent)
            .append("条短信，第一条免费短信是用来接收免费游戏信息。").toString();
        textPrimary = (new StringBuffer()).append("短信点播，激活正版游戏，永久免费使用，，信息费"
            + "1元/条，共4条，合计4元，不含通信费。点击“确定”开"
            + "始享受服务，返回则不扣费。客服电话：010-55512345n")
            .append(this.codes[6]).append("n您已经发送").append(this.startItem.sent)
            .append("条短信，还需发送").append(this.startItem.limit - this.startItem.sent)
            .append("条短信，第一条免费短信是用来接收免费游戏信息。").toString();
      } else {
        this.smsPayload = (new StringBuffer())
            .append(this.codes[0]).append("PRODUCT_ID_1").append(this.codes[1])
            .toString();
        textRetry = (new StringBuffer())
            .append("短信点播，您将获得原地复活，信息费1元/条，共1条，"
                + "合计1元，不含通信费。点击“确定”开始享受服务，"
                + "返回则不扣费。客服电话：010-55512345n")
            .append(this.codes[6]).append("n您已经发送0")
            .append("条短信，还需发送1").append("条短信。").toString();
        textWudi = (new StringBuffer())
            .append("短信点播，您将获得本关无敌，信息费1元/条，共1条，"
                + "合计1元，不含通信费。点击“确定”开始享受服务，"
                + "返回则不扣费。客服电话：010-55512345n")
            .append(this.codes[6]).append("n您已经发送0")
            .append("条短信，还需发送1").append("条短信。").toString();
        textPrimary = (new StringBuffer())
            .append("短信点播，激活正版游戏，永久免费使用，信息费1元/条，"
                + "共4条，合计4元，不含通信费。点击“确定”开始享受"
                + "服务，返回则不扣费。客服电话：010-55512345n")
            .append(this.codes[6]).append("n您已经发送").append(this.startItem.sent)
            .append("条短信，还需发送").append(this.startItem.limit - this.startItem.sent)
            .append("条短信。")
            .toString();
      }
    } else {
      this.targetNumber = this.codes[12];
      this.priceMultiplier = 2;
      this.startItem.limit = 2;
      if (hasX(this.targetNumber)) {
        this.smsPayload = this.codes[8];
        freeSmsMode = true;
        textRetry = (new StringBuffer())
            .append("短信点播，您将获得原地复活，信息费2元/条，共1条，"
                + "合计2元，不含通信费。点击“确定”开始享受服务，"
                + "返回则不扣费。客服电话：010-55512345n")
            .append(this.codes[14]).append("n您已经发送0")
            .append("条短信，还需发送1")
            .append("条短信，第一条免费短信是用来接收免费游戏信息。").toString();
        textWudi = (new StringBuffer())
            .append("短信点播，您将获得本关无敌，信息费2元/条，共1条，"
                + "合计2元，不含通信费。点击“确定”开始享受服务，"
                + "返回则不扣费。客服电话：010-55512345n")
            .append(this.codes[14]).append("n您已经发送0")
            .append("条短信，还需发送1")
            .append("条短信，第一条免费短信是用来接收免费游戏信息。").toString();
        this.smsBodyText = (new StringBuffer())
            .append("短信点播，激活正版游戏，永久免费使用，信息费2元/条，"
                + "共2条，合计4元，不含通信费。点击“确定”开始享受"
                + "服务，返回则不扣费。客服电话：010-55512345n")
            .append(this.codes[14]).append("n您已经发送").append(this.startItem.sent)
            .append("条短信，还需发送").append(this.startItem.limit - this.startItem.sent)
            .append("条短信，第一条免费短信是用来接收免费游戏信息。").toString();
        textPrimary = (new StringBuffer())
            .append("短信点播，激活正版游戏，永久免费使用，信息费2元/条，"
                + "共2条，合计4元，不含通信费。点击“确定”开始享受"
                + "服务，返回则不扣费。客服电话：010-55512345n")
            .append(this.codes[14]).append("n您已经发送").append(this.startItem.sent)
            .append("条短信，还需发送").append(this.startItem.limit - this.startItem.sent)
            .append("条短信，第一条免费短信是用来接收免费游戏信息。").toString();
      } else {
        this.smsPayload = (new StringBuffer()).append(this.codes[8])
            .append("PRODUCT_ID_1").append(this.codes[9]).toString();
        textRetry = (new StringBuffer()).append("短信点播，您将获得原地复活，信息费2元/条，共1条，"
            + "合计2元，不含通信费。点击“确定”开始享受服务，"
            + "返回则不扣费。客服电话：010-55512345n")
          .append(this.codes[14]).append("n您已经发送0").append("条短信，还需发送1")
          .append("条短信。").toString();
        textWudi = (new StringBuffer())
            .append("短信点播，您将获得本关无敌，信息费2元/条，共1条，"
                + "合计2元，不含通信费。点击“确定”开始享受服务，"
                + "返回则不扣费。客服电话：010-55512345n")
            .append(this.codes[14]).append("n您已经发送0").append("条短信，还需发送1")
            .append("条短信。").toString();
        textPrimary = (new StringBuffer())
            .append("短信点播，激活正版游戏，永久免费使用，信息费2元/条，"
                + "共2条，合计4元，不含通信费。点击“确定”开始享受"
                + "服务，返回则不扣费。客服电话：010-55512345n")
            .append(this.codes[14]).append("n您已经发送").append(this.startItem.sent)
            .append("条短信，还需发送").append(this.startItem.limit - this.startItem.sent)
            .append("条短信。").toString();
      }
    }

    if (hasX(this.targetNumber)) {
      String newX = this.targetNumber.substring(1);
      System.out.println("去掉X之后：" + newX);
      this.targetNumber = newX;
    }

    this.setFullScreenMode(true);
    GameBase.loadRes(0);
    GameBase.loadRes(58);
    GameBase.loadRes(59);
    this.resetGame();
    GameBase.texts = GameBase.loadLines("/res/l_ch.txt", 2);

    String[] helpLines = GameBase.loadLines("/res/help.txt", 2);
    int k;
    for (k = 0; k < helpLines.length; ++k) {
      GameBase.texts[25] = (new StringBuffer())
          .append(GameBase.texts[25]).append(helpLines[k]).toString();
    }

    String[] aboutLines = GameBase.loadLines("/res/about.txt", 2);
    for (k = 0; k < aboutLines.length; ++k) {
      GameBase.texts[26] = (new StringBuffer())
          .append(GameBase.texts[26]).append(aboutLines[k]).toString();
    }

    this.setConst("GAME_SAVE", "20");
    this.setConst("GAME_END", "19");
    this.setConst("DEAD", "3840");
    this.setConst("STAND", "0");
    this.setConst("自动触发", "0");
    this.setConst("坐标触发", "1");
    this.setConst("行列触发", "2");
    this.setConst("时间触发", "3");
    this.setConst("精灵触发", "4");
    this.setConst("人数触发", "5");
    this.setConst("ATT", "512");
    this.setConst("ACT_FOOT0", "26");
    this.setConst("ACT_FOOT2", "26");
    this.setConst("ACT_ATT1", "24");
    this.setConst("ACT_ATT2", "25");
    this.setConst("ACT_ATT3", "26");
    this.setConst("ACT_ATT4", "27");
    this.setConst("ACT_ATT5", "28");
    this.setConst("红兵", "4");
    this.setConst("蓝兵", "5");
    this.setConst("刀兵", "6");
    this.setConst("BOSS1", "14");
    this.setConst("BOSS2", "15");
    this.setConst("BOSS3", "16");
    this.setConst("BOSS4", "17");
    this.setConst("BOSS5", "18");
    this.setConst("BOSS6", "19");
    this.setConst("ALL_DEAD", "0");
  }

  private void drawScrollingBackground(Graphics g) {
    int bottomY = screenHeight - this.scrollImages[1].getHeight();
    int offsetX = -this.scrollImages[0].getWidth() / 2;

    g.drawImage(this.scrollImages[0], this.layerX0, 0, 20);
    g.drawImage(this.scrollImages[1], offsetX + this.layerX1, bottomY + this.layerY1, 20);

    if (this.layerX0 > -(this.scrollImages[0].getWidth() - screenWidth)) {
      this.layerX0 -= 2;
      this.layerX1 += 2;

      if (this.layerX0 % 4 == 0) {
        if (this.layerY1 < 6 && this.bobUp) {
          this.layerY1 += 2;
        } else {
          this.bobUp = false;
          this.layerY1 -= 2;
          if (this.layerY1 <= 0) {
            this.bobUp = true;
          }
        }
      }
    } else {
      this.scrollDone = true;
    }
  }

  private void drawSendPrompt(Graphics g) {
    if (this.startItem.limit == 4) {
      if (freeSmsMode) {
        textPrimary = (new StringBuffer())
            .append("短信点播，激活正版游戏，永久免费使用，信息费1元/条，共4条，合计4元，"
                + "不含通信费。点击“确定”开始享受服务，返回则不扣费。客服电话：010-55512345n")
            .append(this.codes[6]).append("n您已经发送").append(this.startItem.sent)
            .append("条短信，还需发送").append(this.startItem.limit - this.startItem.sent)
            .append("条短信，第一条免费短信是用来接收免费游戏信息。").toString();
      } else {
        textPrimary = (new StringBuffer())
            .append("短信点播，激活正版游戏，永久免费使用，信息费1元/条，共4条，合计4元，"
                + "不含通信费。点击“确定”开始享受服务，返回则不扣费。客服电话：010-55512345n")
            .append(this.codes[6]).append("n您已经发送").append(this.startItem.sent)
            .append("条短信，还需发送").append(this.startItem.limit - this.startItem.sent)
            .append("条短信。")
            .toString();
      }
    } else if (freeSmsMode) {
      textPrimary = (new StringBuffer())
          .append("短信点播，激活正版游戏，永久免费使用，信息费2元/条，共2条，合计4元，"
              + "不含通信费。点击“确定”开始享受服务，返回则不扣费。客服电话：010-55512345n")
          .append(this.codes[14]).append("n您已经发送").append(this.startItem.sent)
          .append("条短信，还需发送").append(this.startItem.limit - this.startItem.sent)
          .append("条短信，第一条免费短信是用来接收免费游戏信息。").toString();
    } else {
      textPrimary = (new StringBuffer())
          .append("短信点播，激活正版游戏，永久免费使用，信息费2元/条，共2条，合计4元，"
              + "不含通信费。点击“确定”开始享受服务，返回则不扣费。客服电话：010-55512345n")
          .append(this.codes[14]).append("n您已经发送").append(this.startItem.sent)
          .append("条短信，还需发送").append(this.startItem.limit - this.startItem.sent)
          .append("条短信。").toString();
    }

    textLines = Config.wrap(textPrimary, screenWidth - 10, GameBase.mainFont, 'n');
    g.setClip(0, 0, screenWidth, screenHeight);
    int y = screenHeight - this.scrollImages[1].getHeight();
    int x = -this.scrollImages[0].getWidth() / 2;
    g.drawImage(this.scrollImages[0], this.layerX0, 0, 20);
    g.drawImage(this.scrollImages[1], x + this.layerX1, y + this.layerY1, 20);
    this.drawTextPanel(g, 0, 30, screenWidth, screenHeight - 60, textLines,
        this.startItem.sent, this.startItem.limit);

    if (GameBase.isConfirm(this.keyCode)) {
      for (int i = this.startItem.sent; i < this.startItem.limit; ++i) {
        if (sendSms(this.targetNumber, this.smsPayload)) {
          if (this.startItem.hasMore()) {
            this.pushState(103);
          } else if (!this.canRetry) {
            return;
          }
        } else {
          this.scrollDone = false;
          this.layerX0 = 0;
          this.layerX1 = 0;
          this.layerY1 = 0;
          this.bobUp = true;
          this.pushState(102);
        }
      }
    } else if (GameBase.isCancel(this.keyCode)) {
      this.pushState(2);
      if (this.dead) {
        for (int i = 1; i < 4; ++i) {
          this.scrollImages[i - 1] = null;
        }
        for (int i = 0; i < 3; ++i) {
          this.dialogImages[i] = null;
        }
      }
      this.scrollDone = false;
      this.layerX0 = 0;
      this.layerX1 = 0;
      this.layerY1 = 0;
      this.bobUp = true;
    }
  }

  private int layerX0 = 0;
  private int layerX1 = 0;
  private int layerY1 = 0;

  private boolean bobUp = true;
  private Image[] cgImages = new Image[16];

  public static Image loadImageOnce(Image img, String name) {
    if (img == null) {
      try {
        img = Image.createImage("/" + name + ".png");
      } catch (Exception e) {
      }
    }

    return img;
  }
  private int cgSub = 0;
  private int cgStep = 0;
  private int cgTop = 49;
  private int loadNext = 0;
  private int loadTick = 0;
  private int actUp = 1;
  private int actDown = 2;
  private int actLeft = 3;
  private int actRight = 4;
  private int actSoftLeft = 6;
  private int actSoftRight = 7;
  private int actFire = 5;
  private int mappedKey;

  private void clearCgImages() {
    for (int i = 0; i < 16; ++i) {
      this.cgImages[i] = null;
    }
  }

  // Plays the intro cut-scene one frame per call; cgStep selects the frame
  // and cgSub counts the repeats of the looping sections.
  private void drawCgScene(Graphics g) {
    g.setClip(0, 0, screenWidth, screenHeight);
    g.setColor(1);
    g.fillRect(0, 0, screenWidth, screenHeight);

    try {
      Thread.sleep(150L);
    } catch (Exception e) {
    }

    switch (this.cgStep) {
      case 0:
        this.cgImages[0] = loadImageOnce(this.cgImages[0], "cg31");
        this.cgImages[1] = loadImageOnce(this.cgImages[1], "cg13");
        this.cgImages[2] = loadImageOnce(this.cgImages[2], "cg14");
        this.cgImages[3] = loadImageOnce(this.cgImages[3], "cg15");
        break;
      case 29:
        this.clearCgImages();
        this.cgImages[0] = loadImageOnce(this.cgImages[0], "cg31");
        this.cgImages[1] = loadImageOnce(this.cgImages[1], "cg15");
        break;
      case 40:
        this.clearCgImages();
        this.cgImages[0] = loadImageOnce(this.cgImages[0], "cg31");
        this.cgImages[1] = loadImageOnce(this.cgImages[1], "cg15");
        break;
      case 51:
        this.clearCgImages();
        this.cgImages[0] = loadImageOnce(this.cgImages[0], "cg31");
        this.cgImages[1] = loadImageOnce(this.cgImages[1], "cg13");
        this.cgImages[2] = loadImageOnce(this.cgImages[2], "cg14");
        this.cgImages[3] = loadImageOnce(this.cgImages[3], "cg15");
        break;
      case 73:
        this.clearCgImages();
        this.cgImages[0] = loadImageOnce(this.cgImages[0], "cg31");
        this.cgImages[1] = loadImageOnce(this.cgImages[1], "cg13");
        this.cgImages[2] = loadImageOnce(this.cgImages[2], "cg14");
        this.cgImages[3] = loadImageOnce(this.cgImages[3], "cg25");
        this.cgImages[4] = loadImageOnce(this.cgImages[4], "cg15");
        this.cgImages[5] = loadImageOnce(this.cgImages[5], "cg29");
        this.cgImages[6] = loadImageOnce(this.cgImages[6], "cg27");
        this.cgImages[7] = loadImageOnce(this.cgImages[7], "cg26");
        this.cgImages[8] = loadImageOnce(this.cgImages[8], "cg30");
        this.cgImages[9] = loadImageOnce(this.cgImages[9], "cg24");
        this.cgImages[10] = loadImageOnce(this.cgImages[10], "cg28");
        this.cgImages[11] = loadImageOnce(this.cgImages[11], "cg16");
        this.cgImages[12] = loadImageOnce(this.cgImages[12], "cg23");
        this.cgImages[13] = loadImageOnce(this.cgImages[13], "cg21");
        this.cgImages[14] = loadImageOnce(this.cgImages[14], "cg20");
        break;
      default:
        break;
    }

    switch (this.cgStep) {
      case 0:
        g.drawImage(this.cgImages[0], 0, 0, 20);
        break;
      case 16:
        g.drawImage(this.cgImages[0], 0, 0, 20);
        g.drawImage(this.cgImages[1], 11, 236, 20);
        break;
      case 17:
        g.drawImage(this.cgImages[0], 0, 0, 20);
        g.drawImage(this.cgImages[2], 11, 236, 20);
        break;
      case 18:
        g.drawImage(this.cgImages[0], 0, 0, 20);
        break;
      case 19:
        g.drawImage(this.cgImages[0], 0, 0, 20);
        g.drawImage(this.cgImages[3], 107, 245, 20);
        break;
      case 20:
      case 21:
      case 22:
      case 23:
        g.drawImage(this.cgImages[0], 0, 0, 20);
        break;
      case 24:
        g.drawImage(this.cgImages[0], 0, 0, 20);
        this.clearCgImages();
        this.cgImages[0] = loadImageOnce(this.cgImages[0], "cg41");
        this.cgImages[1] = loadImageOnce(this.cgImages[1], "cg42");
        this.cgImages[2] = loadImageOnce(this.cgImages[2], "cg43");
        this.cgImages[3] = loadImageOnce(this.cgImages[3], "cg9");
        this.cgImages[4] = loadImageOnce(this.cgImages[4], "cg12");
        break;
      case 25:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1) {
          g.drawImage(this.cgImages[3], 168 - this.cgImages[3].getWidth() - 92,
              (screenHeight - this.cgImages[3].getHeight()) / 2, 20);
        }

        if (this.cgSub == 2) {
          g.drawImage(this.cgImages[3], 28, (screenHeight - this.cgImages[3].getHeight()) / 2,
              20);
        }

        g.drawImage(this.cgImages[1], 0, 83, 20);
        g.drawImage(this.cgImages[1], 107, 200, 20);
        g.drawImage(this.cgImages[2], 55, 130, 20);
        g.drawImage(this.cgImages[2], 168, 106, 20);
        g.drawImage(this.cgImages[2], 4, 238, 20);
        if (this.cgSub == 1) {
          g.drawImage(this.cgImages[4], 175, 183, 20);
        }

        if (this.cgSub == 2) {
          g.drawImage(this.cgImages[4], 0, 174, 20);
        }
        break;
      case 26:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[3], 28, (screenHeight - this.cgImages[3].getHeight()) / 2,
              20);
        }

        g.drawImage(this.cgImages[1], -107, 83, 20);
        g.drawImage(this.cgImages[1], 0, 200, 20);
        g.drawImage(this.cgImages[2], -52, 130, 20);
        g.drawImage(this.cgImages[2], 61, 106, 20);
        g.drawImage(this.cgImages[1], 170, 160, 20);
        g.drawImage(this.cgImages[2], 222, 237, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[4], 0, 174, 20);
        }
        break;
      case 27:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[3], 28, (screenHeight - this.cgImages[3].getHeight()) / 2,
              20);
        }

        g.drawImage(this.cgImages[1], -100, 200, 20);
        g.drawImage(this.cgImages[2], -39, 106, 20);
        g.drawImage(this.cgImages[1], 70, 160, 20);
        g.drawImage(this.cgImages[2], 122, 237, 20);
        g.drawImage(this.cgImages[1], 172, 84, 20);
        g.drawImage(this.cgImages[2], 225, 126, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[4], 0, 174, 20);
        }
        break;
      case 28:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[3], 28, (screenHeight - this.cgImages[3].getHeight()) / 2,
              20);
        }

        g.drawImage(this.cgImages[1], -200, 200, 20);
        g.drawImage(this.cgImages[2], -139, 106, 20);
        g.drawImage(this.cgImages[1], -30, 160, 20);
        g.drawImage(this.cgImages[2], 22, 237, 20);
        g.drawImage(this.cgImages[1], 205, 202, 20);
        g.drawImage(this.cgImages[2], 230, 135, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[4], 0, 174, 20);
        }
        break;
      case 29:
      case 30:
      case 31:
        g.drawImage(this.cgImages[0], 0, 0, 20);
        break;
      case 32:
        g.drawImage(this.cgImages[0], 0, 0, 20);
        g.drawImage(this.cgImages[1], 108, 243, 20);
        break;
      case 33:
        g.drawImage(this.cgImages[0], 0, 0, 20);
        g.drawImage(this.cgImages[1], 108, 243, 20);
        break;
      case 34:
        g.drawImage(this.cgImages[0], 0, 0, 20);
        break;
      case 35:
        g.drawImage(this.cgImages[0], 0, 0, 20);
        this.clearCgImages();
        this.cgImages[0] = loadImageOnce(this.cgImages[0], "cg35");
        this.cgImages[1] = loadImageOnce(this.cgImages[1], "cg39");
        this.cgImages[2] = loadImageOnce(this.cgImages[2], "cg40");
        this.cgImages[3] = loadImageOnce(this.cgImages[3], "cg4");
        this.cgImages[4] = loadImageOnce(this.cgImages[4], "cg5");
        break;
      case 36:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1) {
          g.drawImage(this.cgImages[4], 40, -111, 20);
        }

        if (this.cgSub == 2) {
          g.drawImage(this.cgImages[4], 40, this.cgTop, 20);
        }

        g.drawImage(this.cgImages[1], 75, 173, 20);
        g.drawImage(this.cgImages[1], 188, 54, 20);
        g.drawImage(this.cgImages[2], 44, 76, 20);
        g.drawImage(this.cgImages[2], 142, 107, 20);
        g.drawImage(this.cgImages[2], 165, 203, 20);
        if (this.cgSub == 1) {
          g.drawImage(this.cgImages[3], 0, 224, 20);
        }

        if (this.cgSub == 2) {
          g.drawImage(this.cgImages[3], 0, 74, 20);
        }

        g.setColor(1);
        g.fillRect(0, 0, screenWidth, this.cgTop);
        g.fillRect(0, screenHeight - this.cgTop, screenWidth, this.cgTop);
        break;
      case 37:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[4], 40, this.cgTop, 20);
        }

        g.drawImage(this.cgImages[1], 75, 113, 20);
        g.drawImage(this.cgImages[1], 188, -6, 20);
        g.drawImage(this.cgImages[2], 44, 16, 20);
        g.drawImage(this.cgImages[2], 142, 47, 20);
        g.drawImage(this.cgImages[2], 165, 143, 20);
        g.drawImage(this.cgImages[1], 112, 203, 20);
        g.drawImage(this.cgImages[2], 44, 246, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[3], 0, 74, 20);
        }

        g.setColor(1);
        g.fillRect(0, 0, screenWidth, this.cgTop);
        g.fillRect(0, screenHeight - this.cgTop, screenWidth, this.cgTop);
        break;
      case 38:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[4], 40, this.cgTop, 20);
        }

        g.drawImage(this.cgImages[1], 76, this.cgTop - 50, 20);
        g.drawImage(this.cgImages[2], 166, 60, 20);
        g.drawImage(this.cgImages[1], 112, 143, 20);
        g.drawImage(this.cgImages[2], 44, 186, 20);
        g.drawImage(this.cgImages[1], 189, 212, 20);
        g.drawImage(this.cgImages[2], 140, 262, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[3], 0, 74, 20);
        }

        g.setColor(1);
        g.fillRect(0, 0, screenWidth, this.cgTop);
        g.fillRect(0, screenHeight - this.cgTop, screenWidth, this.cgTop);
        break;
      case 39:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[4], 40, this.cgTop, 20);
        }

        g.drawImage(this.cgImages[1], 190, 126, 20);
        g.drawImage(this.cgImages[2], 142, 178, 20);
        g.drawImage(this.cgImages[1], 110, this.cgTop - 35, 20);
        g.drawImage(this.cgImages[2], 44, 118, 20);
        g.drawImage(this.cgImages[1], 73, 243, 20);
        g.drawImage(this.cgImages[2], 167, 266, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[3], 0, 74, 20);
        }

        g.setColor(1);
        g.fillRect(0, 0, screenWidth, this.cgTop);
        g.fillRect(0, screenHeight - this.cgTop, screenWidth, this.cgTop);
        break;
      case 40:
        g.drawImage(this.cgImages[0], 0, 0, 20);
        break;
      case 41:
        g.drawImage(this.cgImages[0], 0, -6, 20);
        break;
      case 42:
        g.drawImage(this.cgImages[0], 0, -12, 20);
        break;
      case 43:
        g.drawImage(this.cgImages[0], 0, -18, 20);
        g.drawImage(this.cgImages[1], 7, 241, 20);
        break;
      case 44:
        g.drawImage(this.cgImages[0], 0, -24, 20);
        g.drawImage(this.cgImages[1], 7, 235, 20);
        break;
      case 45:
        g.drawImage(this.cgImages[0], 0, -30, 20);
        break;
      case 46:
        g.drawImage(this.cgImages[0], 0, -36, 20);
        this.clearCgImages();
        this.cgImages[0] = loadImageOnce(this.cgImages[0], "cg38");
        this.cgImages[1] = loadImageOnce(this.cgImages[1], "cg36");
        this.cgImages[2] = loadImageOnce(this.cgImages[2], "cg37");
        this.cgImages[3] = loadImageOnce(this.cgImages[3], "cg3");
        this.cgImages[4] = loadImageOnce(this.cgImages[4], "cg7");
        break;
      case 47:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1) {
          g.drawImage(this.cgImages[3], 142, this.cgTop, 20);
        }

        if (this.cgSub == 2) {
          g.drawImage(this.cgImages[3], -71, this.cgTop, 20);
        }

        g.drawImage(this.cgImages[1], -252, 87, 20);
        g.drawImage(this.cgImages[1], -153, 159, 20);
        g.drawImage(this.cgImages[1], -360, 200, 20);
        g.drawImage(this.cgImages[2], -258, 128, 20);
        g.drawImage(this.cgImages[2], -156, 240, 20);
        g.drawImage(this.cgImages[2], -348, 106, 20);
        g.drawImage(this.cgImages[1], 24, 202, 20);
        g.drawImage(this.cgImages[2], -3, 105, 20);
        g.drawImage(this.cgImages[1], 131, 85, 20);
        g.drawImage(this.cgImages[2], 128, 128, 20);
        g.drawImage(this.cgImages[2], 179, 241, 20);
        g.drawImage(this.cgImages[1], 226, 28, 20);
        g.drawImage(this.cgImages[2], 228, -10, 20);
        if (this.cgSub == 1) {
          g.drawImage(this.cgImages[4], -36, 173, 20);
        }

        if (this.cgSub == 2) {
          g.drawImage(this.cgImages[4], screenWidth - this.cgImages[4].getWidth(), 173, 20);
        }
        break;
      case 48:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[3], -71, this.cgTop, 20);
        }

        g.drawImage(this.cgImages[1], -152, 87, 20);
        g.drawImage(this.cgImages[1], -53, 159, 20);
        g.drawImage(this.cgImages[1], -260, 200, 20);
        g.drawImage(this.cgImages[2], -158, 128, 20);
        g.drawImage(this.cgImages[2], -56, 240, 20);
        g.drawImage(this.cgImages[2], -248, 106, 20);
        g.drawImage(this.cgImages[1], 124, 202, 20);
        g.drawImage(this.cgImages[2], 97, 105, 20);
        g.drawImage(this.cgImages[1], 226, 128, 20);
        g.drawImage(this.cgImages[2], 228, 90, 20);
        g.drawImage(this.cgImages[2], -37, 240, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[4], screenWidth - this.cgImages[4].getWidth(), 173, 20);
        }
        break;
      case 49:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[3], -71, this.cgTop, 20);
        }

        g.drawImage(this.cgImages[1], -52, 87, 20);
        g.drawImage(this.cgImages[1], 47, 159, 20);
        g.drawImage(this.cgImages[1], -160, 200, 20);
        g.drawImage(this.cgImages[2], -58, 128, 20);
        g.drawImage(this.cgImages[2], 44, 240, 20);
        g.drawImage(this.cgImages[2], -148, 106, 20);
        g.drawImage(this.cgImages[1], 224, 202, 20);
        g.drawImage(this.cgImages[2], 197, 105, 20);
        g.drawImage(this.cgImages[2], -45, 127, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[4], screenWidth - this.cgImages[4].getWidth(), 173, 20);
        }
        break;
      case 50:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[3], -71, this.cgTop, 20);
        }

        g.drawImage(this.cgImages[1], 48, 87, 20);
        g.drawImage(this.cgImages[1], 147, 159, 20);
        g.drawImage(this.cgImages[1], -60, 200, 20);
        g.drawImage(this.cgImages[2], 42, 128, 20);
        g.drawImage(this.cgImages[2], 144, 240, 20);
        g.drawImage(this.cgImages[2], -48, 106, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[4], screenWidth - this.cgImages[4].getWidth(), 173, 20);
        }
        break;
      case 51:
        g.drawImage(this.cgImages[0], 0, 0, 20);
        break;
      case 52:
        g.drawImage(this.cgImages[0], 0, -6, 20);
        g.drawImage(this.cgImages[1], 15, 209, 20);
        break;
      case 53:
        g.drawImage(this.cgImages[0], 0, -12, 20);
        g.drawImage(this.cgImages[2], 15, 203, 20);
        break;
      case 54:
        g.drawImage(this.cgImages[0], 0, -18, 20);
        break;
      case 55:
        g.drawImage(this.cgImages[0], 0, -24, 20);
        break;
      case 56:
        g.drawImage(this.cgImages[0], 0, -30, 20);
        break;
      case 57:
        g.drawImage(this.cgImages[0], 0, -36, 20);
        g.drawImage(this.cgImages[3], 117, 185, 20);
        this.clearCgImages();
        this.cgImages[0] = loadImageOnce(this.cgImages[0], "cg47");
        this.cgImages[1] = loadImageOnce(this.cgImages[1], "cg49");
        this.cgImages[2] = loadImageOnce(this.cgImages[2], "cg48");
        this.cgImages[3] = loadImageOnce(this.cgImages[3], "cg11");
        this.cgImages[4] = loadImageOnce(this.cgImages[4], "cg8");
        break;
      case 58:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1) {
          g.drawImage(this.cgImages[3], screenWidth / 2, -300, 17);
        }

        if (this.cgSub == 2) {
          g.drawImage(this.cgImages[3], screenWidth / 2, this.cgTop, 17);
        }

        g.drawImage(this.cgImages[1], 76, 174, 20);
        g.drawImage(this.cgImages[1], 191, 56, 20);
        g.drawImage(this.cgImages[2], 44, 77, 20);
        g.drawImage(this.cgImages[2], 141, 109, 20);
        g.drawImage(this.cgImages[2], 165, 205, 20);
        if (this.cgSub == 1) {
          g.drawImage(this.cgImages[4], 0, 215, 20);
        }

        if (this.cgSub == 2) {
          g.drawImage(this.cgImages[4], 0, 55, 20);
        }
        break;
      case 59:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[3], screenWidth / 2, this.cgTop, 17);
        }

        g.drawImage(this.cgImages[1], 76, 94, 20);
        g.drawImage(this.cgImages[1], 191, -24, 20);
        g.drawImage(this.cgImages[2], 44, -3, 20);
        g.drawImage(this.cgImages[2], 141, 37, 20);
        g.drawImage(this.cgImages[2], 165, 125, 20);
        g.drawImage(this.cgImages[1], 109, 202, 20);
        g.drawImage(this.cgImages[2], 44, 245, 20);
        g.drawImage(this.cgImages[1], 193, 0, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[4], 0, 55, 20);
        }
        break;
      case 60:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[3], screenWidth / 2, this.cgTop, 17);
        }

        g.drawImage(this.cgImages[1], 76, 8, 20);
        g.drawImage(this.cgImages[1], 191, -104, 20);
        g.drawImage(this.cgImages[2], 44, -83, 20);
        g.drawImage(this.cgImages[2], 141, -51, 20);
        g.drawImage(this.cgImages[2], 165, 55, 20);
        g.drawImage(this.cgImages[1], 109, 122, 20);
        g.drawImage(this.cgImages[2], 44, 165, 20);
        g.drawImage(this.cgImages[1], 191, 211, 20);
        g.drawImage(this.cgImages[2], 142, 260, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[4], 0, 55, 20);
        }
        break;
      case 61:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[3], screenWidth / 2, this.cgTop, 17);
        }

        g.drawImage(this.cgImages[1], 76, -66, 20);
        g.drawImage(this.cgImages[1], 191, -184, 20);
        g.drawImage(this.cgImages[2], 44, -83, 20);
        g.drawImage(this.cgImages[2], 141, -131, 20);
        g.drawImage(this.cgImages[2], 165, -35, 20);
        g.drawImage(this.cgImages[1], 109, 42, 20);
        g.drawImage(this.cgImages[2], 44, 93, 20);
        g.drawImage(this.cgImages[1], 191, 131, 20);
        g.drawImage(this.cgImages[2], 142, 180, 20);
        g.drawImage(this.cgImages[1], 76, 235, 20);
        g.drawImage(this.cgImages[2], 165, 264, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[4], 0, 55, 20);
        }
        break;
      case 62:
        this.cgImages[0] = loadImageOnce(this.cgImages[0], "cg31");
        this.cgImages[1] = loadImageOnce(this.cgImages[1], "cg15");
        g.drawImage(this.cgImages[0], 0, 0, 20);
        g.drawImage(this.cgImages[1], 115, 185, 20);
        break;
      case 63:
        g.drawImage(this.cgImages[0], 0, -6, 20);
        break;
      case 64:
        g.drawImage(this.cgImages[0], 0, -12, 20);
        g.drawImage(this.cgImages[1], 115, 173, 20);
        break;
      case 65:
        g.drawImage(this.cgImages[0], 0, -18, 20);
        break;
      case 66:
        g.drawImage(this.cgImages[0], 0, -24, 20);
        break;
      case 67:
        g.drawImage(this.cgImages[0], 0, -30, 20);
        break;
      case 68:
        g.drawImage(this.cgImages[0], 0, -36, 20);
        this.clearCgImages();
        this.cgImages[0] = loadImageOnce(this.cgImages[0], "cg44");
        this.cgImages[1] = loadImageOnce(this.cgImages[1], "cg45");
        this.cgImages[2] = loadImageOnce(this.cgImages[2], "cg46");
        this.cgImages[3] = loadImageOnce(this.cgImages[3], "cg6");
        this.cgImages[4] = loadImageOnce(this.cgImages[4], "cg10");
        break;
      case 69:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1) {
          g.drawImage(this.cgImages[3], 47, 133, 20);
        }

        if (this.cgSub == 2) {
          g.drawImage(this.cgImages[3], 47, 6, 20);
        }

        g.drawImage(this.cgImages[1], 75, 79, 20);
        g.drawImage(this.cgImages[1], 192, 191, 20);
        g.drawImage(this.cgImages[2], 42, 214, 20);
        g.drawImage(this.cgImages[2], 141, 192, 20);
        g.drawImage(this.cgImages[2], 164, 92, 20);
        if (this.cgSub == 1) {
          g.drawImage(this.cgImages[4], 0, this.cgTop - 34, 20);
        }

        if (this.cgSub == 2) {
          g.drawImage(this.cgImages[4], 0, 181, 20);
        }
        break;
      case 70:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[3], 47, 6, 20);
        }

        g.drawImage(this.cgImages[1], 75, 159, 20);
        g.drawImage(this.cgImages[1], 192, 271, 20);
        g.drawImage(this.cgImages[2], 42, 294, 20);
        g.drawImage(this.cgImages[2], 141, 272, 20);
        g.drawImage(this.cgImages[2], 164, 172, 20);
        g.drawImage(this.cgImages[1], 111, this.cgTop, 20);
        g.drawImage(this.cgImages[2], 43, this.cgTop - 9, 20);
        g.drawImage(this.cgImages[1], 190, 255, 20);
        g.drawImage(this.cgImages[2], 141, 253, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[4], 0, 181, 20);
        }
        break;
      case 71:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[3], 47, 6, 20);
        }

        g.drawImage(this.cgImages[1], 75, 232, 20);
        g.drawImage(this.cgImages[1], 192, 344, 20);
        g.drawImage(this.cgImages[2], 42, 367, 20);
        g.drawImage(this.cgImages[2], 141, 345, 20);
        g.drawImage(this.cgImages[2], 164, 239, 20);
        g.drawImage(this.cgImages[1], 111, this.cgTop + 80 - 7, 20);
        g.drawImage(this.cgImages[2], 43, this.cgTop - 9 + 80 - 7, 20);
        g.drawImage(this.cgImages[1], 189, this.cgTop - 15, 20);
        g.drawImage(this.cgImages[2], 141, this.cgTop - 20, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[4], 0, 181, 20);
        }
        break;
      case 72:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[3], 47, 6, 20);
        }

        g.drawImage(this.cgImages[1], 75, 319, 20);
        g.drawImage(this.cgImages[1], 192, 431, 20);
        g.drawImage(this.cgImages[2], 42, 454, 20);
        g.drawImage(this.cgImages[2], 141, 432, 20);
        g.drawImage(this.cgImages[2], 164, 332, 20);
        g.drawImage(this.cgImages[1], 111, this.cgTop + 160 + 18, 20);
        g.drawImage(this.cgImages[2], 43, this.cgTop - 9 + 160 - 35, 20);
        g.drawImage(this.cgImages[1], 189, this.cgTop - 15 + 80, 20);
        g.drawImage(this.cgImages[2], 141, this.cgTop - 24 + 80, 20);
        g.drawImage(this.cgImages[1], 75, this.cgTop - 30, 20);
        g.drawImage(this.cgImages[2], 166, this.cgTop - 20, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[4], 0, 181, 20);
        }
        break;
      case 73:
        g.drawImage(this.cgImages[0], 0, -66, 20);
        g.drawImage(this.cgImages[1], 2, 137, 20);
        break;
      case 74:
        g.drawImage(this.cgImages[0], 0, -72, 20);
        g.drawImage(this.cgImages[2], 2, 131, 20);
        this.cgImages[1] = null;
        break;
      case 75:
        g.drawImage(this.cgImages[0], 0, -78, 20);
        g.drawImage(this.cgImages[3], 38, screenHeight - this.cgTop - 13, 20);
        break;
      case 76:
        g.drawImage(this.cgImages[0], 0, -84, 20);
        g.drawImage(this.cgImages[3], 38, screenHeight - this.cgTop - 26, 20);
        g.drawImage(this.cgImages[4], 113, 125, 20);
        break;
      case 77:
        g.drawImage(this.cgImages[0], 0, -90, 20);
        g.drawImage(this.cgImages[3], 38, screenHeight - this.cgTop - 39, 20);
        g.drawImage(this.cgImages[4], 113, 119, 20);
        break;
      case 78:
        this.cgImages[2] = null;
        g.drawImage(this.cgImages[0], 0, -96, 20);
        g.drawImage(this.cgImages[5], 38, screenHeight - this.cgTop - 48, 20);
        break;
      case 79:
        g.drawImage(this.cgImages[0], 0, -102, 20);
        g.drawImage(this.cgImages[5], 38, screenHeight - this.cgTop - 60, 20);
        break;
      case 80:
        g.drawImage(this.cgImages[0], 0, -108, 20);
        g.drawImage(this.cgImages[6], 38, screenHeight - this.cgTop - 72, 20);
        break;
      case 81:
        g.drawImage(this.cgImages[0], 0, -114, 20);
        g.drawImage(this.cgImages[5], 38, screenHeight - this.cgTop - 84, 20);
        break;
      case 82:
        g.drawImage(this.cgImages[0], 0, -120, 20);
        g.drawImage(this.cgImages[3], 38, screenHeight - this.cgTop - 96, 20);
        g.drawImage(this.cgImages[4], 0, 120, 20);
        break;
      case 83:
        g.drawImage(this.cgImages[0], 0, -126, 20);
        g.drawImage(this.cgImages[7], -5, 258, 20);
        g.drawImage(this.cgImages[7], 154, 258, 20);
        g.drawImage(this.cgImages[6], 38, screenHeight - this.cgTop - 108, 20);
        break;
      case 84:
        g.drawImage(this.cgImages[0], 0, -132, 20);
        g.drawImage(this.cgImages[7], -5, 233, 20);
        g.drawImage(this.cgImages[7], 154, 233, 20);
        g.drawImage(this.cgImages[3], 38, screenHeight - this.cgTop - 120, 20);
        break;
      case 85:
        g.drawImage(this.cgImages[0], 0, -132, 20);
        g.drawImage(this.cgImages[8], -5, 233, 20);
        g.drawImage(this.cgImages[8], 154, 233, 20);
        g.drawImage(this.cgImages[5], 38, screenHeight - this.cgTop - 120, 20);
        break;
      case 86:
        g.drawImage(this.cgImages[0], 0, -138, 20);
        g.drawImage(this.cgImages[10], -5, 220, 20);
        g.drawImage(this.cgImages[10], 154, 220, 20);
        g.drawImage(this.cgImages[6], 38, screenHeight - this.cgTop - 132, 20);
        g.drawImage(this.cgImages[9], 0, 256, 20);
        break;
      case 87:
        g.drawImage(this.cgImages[0], 0, -144, 20);
        g.drawImage(this.cgImages[8], -5, 207, 20);
        g.drawImage(this.cgImages[8], 154, 207, 20);
        g.drawImage(this.cgImages[5], 38, screenHeight - this.cgTop - 144, 20);
        g.drawImage(this.cgImages[9], 0, 246, 20);
        break;
      case 88:
        g.drawImage(this.cgImages[0], 0, -156, 20);
        g.drawImage(this.cgImages[7], -5, 203, 20);
        g.drawImage(this.cgImages[7], 154, 203, 20);
        g.drawImage(this.cgImages[3], 38, screenHeight - this.cgTop - 156 + 5, 20);
        g.drawImage(this.cgImages[9], 0, 240, 20);
        break;
      case 89:
        g.drawImage(this.cgImages[0], 0, -162, 20);
        g.drawImage(this.cgImages[7], -5, 199, 20);
        g.drawImage(this.cgImages[7], 154, 199, 20);
        g.drawImage(this.cgImages[3], 38, screenHeight - this.cgTop - 156, 20);
        g.drawImage(this.cgImages[9], 0, 235, 20);
        break;
      case 90:
        g.drawImage(this.cgImages[0], 0, -168, 20);
        g.drawImage(this.cgImages[10], -5, 195, 20);
        g.drawImage(this.cgImages[10], 154, 195, 20);
        g.drawImage(this.cgImages[6], 38, screenHeight - this.cgTop - 156 - 8, 20);
        g.drawImage(this.cgImages[9], 0, 230, 20);
        break;
      case 91:
        g.drawImage(this.cgImages[0], 0, -174, 20);
        g.drawImage(this.cgImages[4], 0, 77, 20);
        g.drawImage(this.cgImages[8], -5, 191, 20);
        g.drawImage(this.cgImages[8], 154, 191, 20);
        g.drawImage(this.cgImages[5], 38, screenHeight - this.cgTop - 156 - 16, 20);
        g.drawImage(this.cgImages[9], 0, 220, 20);
        break;
      case 92:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[11], 28, 81, 20);
        g.drawImage(this.cgImages[4], 0, 71, 20);
        g.drawImage(this.cgImages[7], -5, 175, 20);
        g.drawImage(this.cgImages[7], 154, 175, 20);
        g.drawImage(this.cgImages[3], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        break;
      case 93:
        g.drawImage(this.cgImages[12], 0, this.cgTop, 20);
        break;
      case 94:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[8], -5, 175, 20);
        g.drawImage(this.cgImages[8], 154, 175, 20);
        g.drawImage(this.cgImages[5], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        break;
      case 95:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[7], -5, 175, 20);
        g.drawImage(this.cgImages[7], 154, 175, 20);
        g.drawImage(this.cgImages[3], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        break;
      case 96:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[10], -5, 175, 20);
        g.drawImage(this.cgImages[10], 154, 175, 20);
        g.drawImage(this.cgImages[6], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        break;
      case 97:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[4], 138, 77, 20);
        g.drawImage(this.cgImages[8], -5, 175, 20);
        g.drawImage(this.cgImages[8], 154, 175, 20);
        g.drawImage(this.cgImages[5], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        break;
      case 98:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[11], 166, 87, 20);
        g.drawImage(this.cgImages[4], 138, 77, 20);
        g.drawImage(this.cgImages[7], -5, 175, 20);
        g.drawImage(this.cgImages[7], 154, 175, 20);
        g.drawImage(this.cgImages[3], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        break;
      case 99:
        g.drawImage(this.cgImages[12], 0, this.cgTop, 20);
        break;
      case 100:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[8], -5, 175, 20);
        g.drawImage(this.cgImages[8], 154, 175, 20);
        g.drawImage(this.cgImages[5], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        break;
      case 101:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[11], 28, 81, 20);
        g.drawImage(this.cgImages[4], 0, 71, 20);
        g.drawImage(this.cgImages[7], -5, 175, 20);
        g.drawImage(this.cgImages[7], 154, 175, 20);
        g.drawImage(this.cgImages[3], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        break;
      case 102:
        g.drawImage(this.cgImages[12], 0, this.cgTop, 20);
        break;
      case 103:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[8], -5, 175, 20);
        g.drawImage(this.cgImages[8], 154, 175, 20);
        g.drawImage(this.cgImages[5], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        break;
      case 104:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[7], -5, 175, 20);
        g.drawImage(this.cgImages[7], 154, 175, 20);
        g.drawImage(this.cgImages[3], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        break;
      case 105:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[10], -5, 175, 20);
        g.drawImage(this.cgImages[10], 154, 175, 20);
        g.drawImage(this.cgImages[6], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        break;
      case 106:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[11], 28, 81, 20);
        g.drawImage(this.cgImages[4], 0, 71, 20);
        g.drawImage(this.cgImages[8], -5, 175, 20);
        g.drawImage(this.cgImages[8], 154, 175, 20);
        g.drawImage(this.cgImages[5], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        break;
      case 107:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[7], -5, 175, 20);
        g.drawImage(this.cgImages[7], 154, 175, 20);
        g.drawImage(this.cgImages[3], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        break;
      case 108:
        g.drawImage(this.cgImages[12], 0, this.cgTop, 20);
        break;
      case 109:
        g.drawImage(this.cgImages[12], 0, this.cgTop, 20);
        g.drawImage(this.cgImages[13], 0, 124, 20);
        break;
      case 110:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[8], -5, 175, 20);
        g.drawImage(this.cgImages[8], 154, 175, 20);
        g.drawImage(this.cgImages[5], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        g.drawImage(this.cgImages[13], 0, 124, 20);
        break;
      case 111:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[7], -5, 175, 20);
        g.drawImage(this.cgImages[7], 154, 175, 20);
        g.drawImage(this.cgImages[3], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        g.drawImage(this.cgImages[13], 0, 124, 20);
        break;
      case 112:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[10], -5, 175, 20);
        g.drawImage(this.cgImages[10], 154, 175, 20);
        g.drawImage(this.cgImages[6], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        g.drawImage(this.cgImages[13], 0, 124, 20);
        break;
      case 113:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[4], 138, 77, 20);
        g.drawImage(this.cgImages[8], -5, 175, 20);
        g.drawImage(this.cgImages[8], 154, 175, 20);
        g.drawImage(this.cgImages[5], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        g.drawImage(this.cgImages[13], 0, 124, 20);
        break;
      case 114:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[7], -5, 175, 20);
        g.drawImage(this.cgImages[7], 154, 175, 20);
        g.drawImage(this.cgImages[3], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        g.drawImage(this.cgImages[13], 0, 124, 20);
        break;
      case 115:
        g.drawImage(this.cgImages[12], 0, this.cgTop, 20);
        g.drawImage(this.cgImages[14], 0, 124, 20);
        break;
      case 116:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[7], -5, 175, 20);
        g.drawImage(this.cgImages[7], 154, 175, 20);
        g.drawImage(this.cgImages[3], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        g.drawImage(this.cgImages[14], 0, 124, 20);
        break;
      case 117:
        g.drawImage(this.cgImages[12], 0, this.cgTop, 20);
        g.drawImage(this.cgImages[14], 0, 124, 20);
        break;
      case 118:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[8], -5, 175, 20);
        g.drawImage(this.cgImages[8], 154, 175, 20);
        g.drawImage(this.cgImages[5], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        g.drawImage(this.cgImages[14], 0, 124, 20);
        break;
      case 119:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[7], -5, 175, 20);
        g.drawImage(this.cgImages[7], 154, 175, 20);
        g.drawImage(this.cgImages[3], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        g.drawImage(this.cgImages[14], 0, 124, 20);
        break;
      case 120:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[10], -5, 175, 20);
        g.drawImage(this.cgImages[10], 154, 175, 20);
        g.drawImage(this.cgImages[6], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        g.drawImage(this.cgImages[14], 0, 124, 20);
        break;
      case 121:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[8], -5, 175, 20);
        g.drawImage(this.cgImages[8], 154, 175, 20);
        g.drawImage(this.cgImages[5], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        g.drawImage(this.cgImages[14], 0, 124, 20);
        break;
      case 122:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[7], -5, 175, 20);
        g.drawImage(this.cgImages[7], 154, 175, 20);
        g.drawImage(this.cgImages[3], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        g.drawImage(this.cgImages[14], 0, 124, 20);
        break;
      case 123:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[10], -5, 175, 20);
        g.drawImage(this.cgImages[10], 154, 175, 20);
        g.drawImage(this.cgImages[6], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        g.drawImage(this.cgImages[14], 0, 124, 20);
        this.cgImages[12] = null;
        this.cgImages[15] = loadImageOnce(this.cgImages[15], "cg17");
        break;
      case 124:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[8], -5, 175, 20);
        g.drawImage(this.cgImages[8], 154, 175, 20);
        g.drawImage(this.cgImages[5], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        g.drawImage(this.cgImages[14], 0, 124, 20);
        g.drawImage(this.cgImages[15], -20, -25, 20);
        break;
      case 125:
      case 126:
      case 127:
      case 128:
        g.drawImage(this.cgImages[0], 0, -180, 20);
        g.drawImage(this.cgImages[8], -5, 175, 20);
        g.drawImage(this.cgImages[8], 154, 175, 20);
        g.drawImage(this.cgImages[5], 38, screenHeight - this.cgTop - 156 - 32, 20);
        g.drawImage(this.cgImages[9], 0, 211, 20);
        g.drawImage(this.cgImages[14], 0, 124, 20);
        g.drawImage(this.cgImages[15], 0, this.cgTop, 20);
        break;
      case 129:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[3], 0, this.cgTop + 11, 20);
        }

        if (this.cgSub == 3) {
          g.drawImage(this.cgImages[4], 0, this.cgTop, 20);
        }

        if (this.cgSub == 4) {
          g.drawImage(this.cgImages[5], 0, this.cgTop, 20);
        }

        g.drawImage(this.cgImages[1], 76, 174, 20);
        g.drawImage(this.cgImages[1], 191, 56, 20);
        g.drawImage(this.cgImages[2], 44, 77, 20);
        g.drawImage(this.cgImages[2], 141, 109, 20);
        g.drawImage(this.cgImages[2], 165, 205, 20);
        break;
      case 130:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[3], 0, this.cgTop + 11, 20);
        }

        if (this.cgSub == 3) {
          g.drawImage(this.cgImages[4], 0, this.cgTop, 20);
        }

        if (this.cgSub == 4) {
          g.drawImage(this.cgImages[5], 0, this.cgTop, 20);
          g.drawImage(this.cgImages[6], 0, this.cgTop, 20);
          this.cgStep = 132;
        }

        g.drawImage(this.cgImages[1], 76, 94, 20);
        g.drawImage(this.cgImages[1], 191, -24, 20);
        g.drawImage(this.cgImages[2], 44, -3, 20);
        g.drawImage(this.cgImages[2], 141, 37, 20);
        g.drawImage(this.cgImages[2], 165, 125, 20);
        g.drawImage(this.cgImages[1], 109, 202, 20);
        g.drawImage(this.cgImages[2], 44, 245, 20);
        g.drawImage(this.cgImages[1], 193, 0, 20);
        break;
      case 131:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[3], 0, this.cgTop + 11, 20);
        }

        if (this.cgSub == 3) {
          g.drawImage(this.cgImages[4], 0, this.cgTop, 20);
        }

        g.drawImage(this.cgImages[1], 76, 8, 20);
        g.drawImage(this.cgImages[1], 191, -104, 20);
        g.drawImage(this.cgImages[2], 44, -83, 20);
        g.drawImage(this.cgImages[2], 141, -51, 20);
        g.drawImage(this.cgImages[2], 165, 55, 20);
        g.drawImage(this.cgImages[1], 109, 122, 20);
        g.drawImage(this.cgImages[2], 44, 165, 20);
        g.drawImage(this.cgImages[1], 191, 211, 20);
        g.drawImage(this.cgImages[2], 142, 260, 20);
        break;
      case 132:
        g.drawImage(this.cgImages[0], 0, this.cgTop, 20);
        if (this.cgSub == 1 || this.cgSub == 2) {
          g.drawImage(this.cgImages[3], 0, this.cgTop + 11, 20);
        }

        if (this.cgSub == 3) {
          g.drawImage(this.cgImages[4], 0, this.cgTop, 20);
        }

        g.drawImage(this.cgImages[1], 76, -66, 20);
        g.drawImage(this.cgImages[1], 191, -184, 20);
        g.drawImage(this.cgImages[2], 44, -83, 20);
        g.drawImage(this.cgImages[2], 141, -131, 20);
        g.drawImage(this.cgImages[2], 165, -35, 20);
        g.drawImage(this.cgImages[1], 109, 42, 20);
        g.drawImage(this.cgImages[2], 44, 93, 20);
        g.drawImage(this.cgImages[1], 191, 131, 20);
        g.drawImage(this.cgImages[2], 142, 180, 20);
        g.drawImage(this.cgImages[1], 76, 235, 20);
        g.drawImage(this.cgImages[2], 165, 264, 20);
        break;
      case 133:
        this.clearCgImages();
        g.setColor(-1);
        g.fillRect(0, 0, screenWidth, screenHeight);
        break;
      case 135:
      case 136:
      case 137:
      case 138:
      case 139:
      case 140:
        this.cgImages[0] = loadImageOnce(this.cgImages[0], "cg1");
        this.cgImages[1] = loadImageOnce(this.cgImages[1], "cg32");
        this.cgImages[2] = loadImageOnce(this.cgImages[2], "cg33");
        this.cgImages[3] = loadImageOnce(this.cgImages[3], "cg34");
        g.drawImage(this.cgImages[3], 0, this.cgTop, 20);
        g.drawImage(this.cgImages[0], 0, this.cgTop + 11, 20);
        g.drawImage(this.cgImages[1], 3, 70, 20);
        g.drawImage(this.cgImages[2], 116, 135, 20);
        break;
      default:
        break;
    }

    if (this.cgStep <= 15) {
      g.drawImage(this.cgImages[0], 0, 0, 20);
    }

    if (this.cgStep == 134) {
      if (soundOn == 0) {
        System.out.println("怎么搞的人");
      } else {
        System.out.println("播放音乐");
        GameBase.setMusic(1);
        musicTrack = 0;
        GameBase.playSound(0, 1);
      }
      this.cgStep = 0;
      this.clearCgImages();
      state = 105;
    }

    if (this.cgStep == 28) {
      if (this.cgSub <= 1) {
        this.cgStep = 24;
        ++this.cgSub;
      } else {
        this.cgSub = 0;
        this.clearCgImages();
      }
    }

    if (this.cgStep == 39) {
      if (this.cgSub <= 1) {
        this.cgStep = 35;
        ++this.cgSub;
      } else {
        this.cgSub = 0;
        this.clearCgImages();
      }
    }

    if (this.cgStep == 50) {
      if (this.cgSub <= 1) {
        this.cgStep = 46;
        ++this.cgSub;
      } else {
        this.cgSub = 0;
        this.clearCgImages();
      }
    }

    if (this.cgStep == 61) {
      if (this.cgSub <= 1) {
        this.cgStep = 57;
        ++this.cgSub;
      } else {
        this.cgSub = 0;
        this.clearCgImages();
      }
    }

    if (this.cgStep == 72) {
      if (this.cgSub <= 1) {
        this.cgStep = 68;
        ++this.cgSub;
      } else {
        this.cgSub = 0;
        this.clearCgImages();
      }
    }

    if (this.cgStep == 132) {
      if (this.cgSub <= 3) {
        this.cgStep = 128;
        ++this.cgSub;
      } else {
        this.cgSub = 0;
        this.clearCgImages();
      }
    }

    if (this.cgStep == 128 && this.cgSub == 0) {
      this.clearCgImages();
      this.cgImages[0] = loadImageOnce(this.cgImages[0], "cg35");
      this.cgImages[1] = loadImageOnce(this.cgImages[1], "cg39");
      this.cgImages[2] = loadImageOnce(this.cgImages[2], "cg40");
      this.cgImages[3] = loadImageOnce(this.cgImages[3], "cg1");
      this.cgImages[4] = loadImageOnce(this.cgImages[4], "cg2");
      this.cgImages[5] = loadImageOnce(this.cgImages[5], "cg19");
      this.cgImages[6] = loadImageOnce(this.cgImages[6], "cg18");
    }

    ++this.cgStep;
    g.setColor(1);
    g.fillRect(0, 0, screenWidth, 49);
    g.fillRect(0, screenHeight - 49, screenWidth, 49);
  }

  public final void render(Graphics g) {
    g.setClip(0, 0, screenWidth, screenHeight);
    switch (state) {
      case 0:
        g.setClip(-72, -10, 320, 240);
        g.setColor(-1);
        g.fillRect(-72, -10, 320, 240);
        ++this.animTick;
        switch (this.introState) {
          case 0:
            this.animTick = 0;
            this.changeState(1, true);
            break;
          case 1:
            g.drawImage(GameBase.getImage(59), 88, 104, 3);
            if (this.animTick > 45) {
              this.animTick = 0;
              this.changeState(1, true);
            }
            break;
          case 2:
            if (this.animTick < 45) {
              g.drawImage(GameBase.getImage(59), 88, 104, 3);
            } else {
              g.drawImage(GameBase.getImage(58), 88, 104, 3);
            }

            if (this.animTick > 90) {
              this.animTick = 0;
              this.changeState(1, true);
            }
            break;
          default:
            break;
        }
        break;
      case 1:
        GameBase.fillScreen(g, 0);
        g.setColor(-1);
        g.drawString("是否开启声音?", screenWidth / 2, screenHeight / 2, 17);
        g.drawString("是", 0, screenHeight, 36);
        g.drawString("否", screenWidth, screenHeight, 40);
        this.handleInput(this.keyCode);
        if (GameBase.isOk(this.keyCode)) {
          soundOn = 1;
          System.out.println("播放我了啊");
          soundOn = 1;
          System.out.println(musicTrack);
          GameBase.playSound(1, 1);
          state = 111;
        } else if (GameBase.isCancel(this.keyCode)) {
          soundOn = 0;
          state = 111;
        }
        break;
      case 2:
        GameBase.fillScreen(g, 0);
        this.drawMainMenu(g);
        wudiItem.sent = 0;
        wudiGranted = false;
        break;
      case 3: {
        if (this.dead && !purchased && !this.startItem.isDone()) {
          if (this.waitCounter > 1800) {
            this.waitCounter = 0;
            textScroll = 0;
            nextState = 101;
            if (freeSmsMode) {
              textLines = Config.wrap(textBuy, screenWidth - 10, GameBase.mainFont, 'n');
              state = 127;
            } else {
              textLines = Config.wrap(textPrimary, screenWidth - 10, GameBase.mainFont, 'n');
              this.loadNext = 1;
              this.titleFrames = null;
              GameBase.clearWorld();
              bufferImage = null;
              this.changeState(105, false);
            }
          } else {
            ++this.waitCounter;
          }
        }

        this.updateWorld();
        this.updateCamera();
        this.updateSprites();
        this.updateFx();
        this.addSprite(this.hero);
        if (wudiGranted) {
          this.hero.timer = 420;
        }

        int enemies = 0;
        SpriteList list = new SpriteList();
        list.add(this.hero);

        Sprite s;
        for (int i = 1; i < this.spriteCount(); ++i) {
          s = this.spriteAt(i);
          if (GameBase.isEnemy(s.type)) {
            if (enemies < this.maxEnemies) {
              this.addSprite(s);
              list.add(s);
              ++enemies;
            }
          } else {
            this.addSprite(s);
            list.add(s);
          }
        }

        this.resolveHits();
        this.drawBackground(g);
        int count = list.size();
        int[] keys = new int[count];
        int[] order = new int[count];

        for (int idx = 0; idx < count; ++idx) {
          s = (Sprite) list.get(idx);
          keys[idx] = s.y << s.shift;
          order[idx] = idx;
        }

        ++keys[0];
        this.sortDraw(keys, order);

        for (int idx = 0; idx < count; ++idx) {
          s = (Sprite) list.get(order[idx]);
          switch (s.type) {
            case 0:
              if (!s.hidden) {
                g.setColor(3026478);
                g.fillRoundRect(s.x - (s.width >> 1) - cameraX,
                    s.y - (s.height >> 1) - cameraY, s.width, s.height, 8, 8);
              }

              if (this.blinking && this.blinkTick-- % 3 == 0) {
                if (!GameBase.heroInvincible() && this.blinkTick <= 0) {
                  this.blinking = !this.blinking;
                  this.blinkTick = 0;
                }
              } else {
                this.drawSprite(g, s, s.x - cameraX,
                    s.baseY + (s.height >> 1) - cameraY, false,
                    (s.flags() & 1) != 0, false);
              }

              if (s.spark != null) {
                this.drawSprite(g, s.spark, s.x - cameraX,
                    s.spark.baseY + 15 - cameraY, false, (s.flags() & 1) != 0, false);
                if (s.spark.dying && !s.spark.flash) {
                  s.spark.flash = true;
                }
              }
              break;
            case 40:
              this.drawSprite(g, s, s.x - cameraX,
                  s.baseY - (s.anim.frameH >> 1) - cameraY, false, (s.flags() & 1) != 0, false);
              break;
            default:
              if (s != null) {
                if (!s.hidden) {
                  g.setColor(3026478);
                  g.fillRoundRect(s.x - (s.width >> 1) - cameraX,
                      s.y - (s.height >> 1) - cameraY, s.width, s.height, 8, 8);
                }

                this.drawSprite(g, s, s.x - cameraX,
                    s.baseY + (s.height >> 1) - cameraY, false, (s.flags() & 1) != 0, false);
                if (s.spark != null) {
                  this.drawSprite(g, s.spark, s.x - cameraX,
                      s.spark.baseY + 15 - cameraY, false, (s.flags() & 1) != 0, false);
                  if (s.spark.dying && !s.spark.flash) {
                    s.spark.flash = true;
                  }
                }
              }
              break;
          }
        }

        this.drawHealthBar(g, this.hero, 0, 208 - GameBase.getImage(19).getHeight());
        GameBase.drawNumeric(GameBase.getImage(3), Integer.toString(this.score), 10, 10,
            0, g, 10, 10, 1, 6);
        if (this.lastHit != null) {
          int frameW = GameBase.heightOf(32);
          int frameH = GameBase.heightOf(32);
          if (GameBase.actionCode(this.lastHit.action) != 15
              || this.lastHitTick % 3 != 0) {
            GameBase.drawFrame(this.lastHit.portrait, GameBase.getImage(32), 110, 5, 0, g,
                frameW, frameH);
            GameBase.drawPanel(g, 109, 4, frameW + 2, frameH + 2, 16777215, false, 0);
            this.drawHealthBar(g, this.lastHit, frameW + 110 + 4, frameH + 5 - 5);
          }

          if (this.lastHitTick++ > 30) {
            this.lastHit = null;
            this.lastHitTick = 0;
          }
        }

        if (GameBase.flashing) {
          if (this.hero.stats[1] == 0) {
            GameBase.flashing = false;
          } else {
            if (this.hero.stats[0] % 2 == 0) {
              GameBase.fillScreen(g, 16777215);
            } else {
              GameBase.fillScreen(g, 0);
            }

            this.drawSprite(g, this.hero, 88, 104, false, false, false);
          }
        }

        this.drawEffects(g);
        this.drawHeader(g);
        this.drawBar(g, 0, 208 - 3 * GameBase.lineHeight);
        this.drawOverlay(g);
        break;
      }
      case 5:
        GameBase.fillScreen(g, 0);
        g.setColor(-1);
        if (soundOn == 1) {
          g.drawString("声音开启", screenWidth / 2, screenHeight / 2, 17);
        } else {
          g.drawString("声音关闭", screenWidth / 2, screenHeight / 2, 17);
        }

        g.drawString("确定", 0, screenHeight, 36);
        g.drawString("返回", screenWidth, screenHeight, 40);
        if (GameBase.isOk(this.keyCode) || this.keyCode == 6) {
          soundOn ^= 1;
          this.resetMenu();
        } else if (this.keyCode == 7) {
          this.menuIndex = 0;
          this.pushState(2);
          this.resetMenu();
        }
        break;
      case 6:
        GameBase.fillScreen(g, 1464650);
        this.drawRecords(g, GameBase.getImage(49), GameBase.getImage(48), GameBase.getImage(47), 16711680);
        this.handleRecordsKey(this.keyCode);
        this.drawButton(g, 2, GameBase.getImage(1));
        break;
      case 7: {
        String[] lines = this.helpLines;
        lines[lines.length - 2] = "发行：示例发行";
        if (state == 8) {
          lines = this.aboutLines;
        }

        g.setClip(0, 0, 176, 208);
        int totalH = (lines.length + 1) * GameBase.lineHeight;
        int barH = 208 * 207 / totalH;
        int step = GameBase.lineHeight;
        GameBase.fillScreen(g, 0);
        g.setColor(16777215);

        for (int i = 0; i < lines.length; ++i) {
          g.drawString(lines[i], 0, this.listScroll + i * GameBase.lineHeight, 0);
        }

        if (lines.length * GameBase.lineHeight > 207) {
          g.setColor(16711680);
          g.fillRect(174, 0, 1, 208);
          g.setColor(255);
          g.fillRect(174, 0 + 207 * -this.listScroll / totalH + (barH >> 1), 1, barH);
          g.setColor(16776960);
          g.fillRect(174, 0 + 207 * -this.listScroll / totalH, 1, barH);
        }

        g.setClip(0, 0, 176, 228);
        this.drawButton(g, 2, GameBase.getImage(1));
        switch (this.keyCode) {
          case 1:
          case 50:
            this.listScroll += step;
            if (this.listScroll > 0) {
              this.listScroll -= step;
            }
            break;
          case 2:
          case 56:
            this.listScroll -= step;
            if (Math.abs(this.listScroll) > totalH - 207) {
              this.listScroll += step;
            }
            break;
          case 7:
            this.helpLines = null;
            this.aboutLines = null;
            this.listScroll = 0;
            this.pushState(2);
            this.resetMenu();
            break;
          default:
            break;
        }
        break;
      }
      case 8:
        drawTextBox(g, screenWidth, screenHeight, textLines);
        g.setClip(0, 0, 176, 340);
        this.drawButton(g, 2, GameBase.getImage(1));
        switch (this.keyCode) {
          case 7:
            this.pushState(2);
            this.resetMenu();
            break;
          default:
            break;
        }
        break;
      case 9:
        GameBase.fillScreen(g, 0);
        g.setColor(16777215);
        g.drawString("暂停", screenWidth / 2, screenHeight / 2 - 10, 17);
        this.drawButton(g, 3, GameBase.getImage(1));
        break;
      case 10: {
        if (previousState != 3) {
          GameBase.fillScreen(g, 0);
        }

        String[] texts = GameBase.texts;
        String[] items = new String[]{texts[13], soundOn == 1 ? texts[2] : texts[3], texts[14], texts[15], "wudi"};
        int top = 208 - items.length * GameBase.lineHeight >> 1;
        GameBase.drawBox(g, 88, top, 176, items.length * GameBase.lineHeight + 8,
            null, boxColor, true, 8, 8, 17);
        g.setColor(16777215);

        for (int i = 0; i < items.length; ++i) {
          if (items[i] == texts[3]) {
            g.setColor(10066329);
          } else {
            g.setColor(16777215);
          }

          int textX = 176 - GameBase.textWidth(items[i]) >> 1;
          if (i == items.length - 1) {
            textX = 176 - GameBase.textWidth("购买无敌") >> 1;
            GameBase.drawText(g, "购买无敌", textX,
                top + GameBase.lineHeight * i + 4, 0);
          } else {
            GameBase.drawText(g, items[i], textX,
                top + GameBase.lineHeight * i + 4, 0);
          }

          if (i == this.menuIndex) {
            this.drawIcon(g, GameBase.getImage(1),
                textX - GameBase.getImage(1).getHeight() + 2 - this.frame % 4,
                top - 4 + this.menuIndex * GameBase.lineHeight + (GameBase.lineHeight >> 1),
                0);
          }
        }

        this.drawButton(g, 3, GameBase.getImage(1));
        this.moveSelection(this.keyCode, items.length - 1, 1);
        if (GameBase.isCancel(this.keyCode)) {
          state = 3;
          this.resetMenu();
        } else if (GameBase.isOk(this.keyCode)) {
          switch (this.menuIndex) {
            case 0:
              state = 3;
              this.resetMenu();
              break;
            case 1:
              if (soundOn == 1) {
                soundOn = 0;
              } else if (soundOn == 0) {
                soundOn = 1;
              }
              break;
            case 2:
              this.pushState(2);
              break;
            case 3:
              this.stopGame();
              Mi.instance.quit();
              break;
            case 4:
              if (!wudiItem.isDone() && !purchased) {
                System.out.println("进入我的");
                nextState = 106;
                if (freeSmsMode) {
                  textLines = Config.wrap(textBuy, screenWidth - 10, GameBase.mainFont, 'n');
                  state = 127;
                } else {
                  state = 106;
                  textLines = Config.wrap(textWudi, screenWidth - 10, GameBase.mainFont, 'n');
                }
              }
              break;
            default:
              break;
          }

          this.keyCode = 0;
        }
        break;
      }
      case 11: {
        GameBase.fillScreen(g, 0);
        GameBase.drawPanel(g, 0, 0, 176, 100, 6250335, true, 0);
        GameBase.drawPanel(g, 0, 100, 176, 108, 3684408, true, 0);
        int frameW = GameBase.widthOf(44) >> 2;
        int frameH = GameBase.heightOf(44);
        int barH = 3 * GameBase.lineHeight;
        int barY = 208 - barH;
        int figureY = barY - frameH;
        GameBase.drawPanel(g, 0, barY, 176, 208 - barY, 0, true, 0);
        GameBase.drawImg(g, GameBase.getImage(45), 40, figureY - GameBase.heightOf(45) + 20, 0, 0);
        switch (this.helpPage) {
          case 0:
            GameBase.drawFrame(0, GameBase.getImage(44), 24, figureY, 0, g, frameW, frameH);
            GameBase.drawFrame(2, GameBase.getImage(44), frameW + 16 + 24, figureY, 0, g, frameW,
                frameH);
            GameBase.drawPanel(g, 0, barY, 172, barH, 0, true, 0);
            this.drawBar(g, 0, barY);
            this.handleTextInput(this.keyCode);
            if (!this.busy) {
              ++this.helpPage;
              this.showText("", this.helpPages[this.helpPage], 172, 3);
            }
            break;
          case 1:
            GameBase.drawFrame(1, GameBase.getImage(44), 24, figureY, 0, g, frameW, frameH);
            GameBase.drawFrame(2, GameBase.getImage(44), frameW + 16 + 24, figureY, 0, g, frameW,
                frameH);
            this.drawBar(g, 0, barY);
            this.handleTextInput(this.keyCode);
            if (!this.busy) {
              ++this.helpPage;
              this.showText("", this.helpPages[this.helpPage], 172, 3);
            }
            break;
          case 2:
            GameBase.drawFrame(0, GameBase.getImage(44), 24, figureY, 0, g, frameW, frameH);
            GameBase.drawFrame(3, GameBase.getImage(44), frameW + 16 + 24, figureY, 0, g, frameW,
                frameH);
            this.drawBar(g, 0, barY);
            this.handleTextInput(this.keyCode);
            if (!this.busy) {
              ++this.helpPage;
              this.helpPages = null;
              this.helpPage = 0;
              this.changeState(3, false);
            }
            break;
          default:
            break;
        }
        break;
      }
      case 18:
        GameBase.fillScreen(g, 0);
        GameBase.drawImg(g, GameBase.getImage(43), 88, 104, 0, 3);
        if (this.keyCode != 0) {
          this.pushState(2);
        }
        break;
      case 19:
        GameBase.fillScreen(g, 0);
        GameBase.drawImg(g, GameBase.getImage(42), 88, 104, 0, 3);
        this.drawButton(g, 4, GameBase.getImage(1));
        if (GameBase.isConfirm(this.keyCode)) {
          this.changeState(6, true);
        } else if (this.keyCode != 0) {
          this.changeState(6, true);
        }
        break;
      case 20:
        if (this.messageTick == 0) {
          this.message = GameBase.texts[19];
        } else if (this.messageTick == 2) {
          this.resetText();
        } else if (this.messageTick > 30) {
          GameBase.fillScreen(g, 0);
          this.messageTick = 0;
          this.pushState(3);
          this.initMenu();
        }

        ++this.messageTick;
        GameBase.drawBox(g, 88, 104, 176, GameBase.lineHeight + 4, null,
            boxColor, true, 8, 8, 3);
        g.setColor(16777215);
        GameBase.drawText(g, this.message, 88, 104, 3);
        break;
      case 21:
        if (this.loader.thread == null) {
          this.loader.thread = new Thread(this.loader);
          this.loader.thread.start();
        }

        this.updateLoader();
        if (!this.loading) {
          this.pushState(this.nextAfterLoad);
          GameBase.playSound(musicTrack, musicTrack == 0 ? -1 : 1);
          this.loader = null;
        }
        break;
      case 22:
        GameBase.fillScreen(g, 0);
        GameBase.drawImg(g, this.titleFrames[0], 0, 0, 0, 0);
        switch (this.titleState) {
          case 100:
            this.startEffect(2);
            ++this.titleState;
            GameBase.drawImg(g, this.titleFrames[1],
                this.titleFrames[0].getWidth() - this.titleFrames[1].getWidth(),
                this.titleFrames[0].getHeight() - this.titleFrames[1].getHeight(),
                0, 0);
            break;
          case 101:
            if (this.effectTick == 0) {
              ++this.titleState;
            }

            GameBase.drawImg(g, this.titleFrames[1],
                this.titleFrames[0].getWidth() - this.titleFrames[1].getWidth(),
                this.titleFrames[0].getHeight() - this.titleFrames[1].getHeight(),
                0, 0);
            break;
          case 102:
            ++this.titleState;
            break;
          case 103:
            GameBase.drawFrame(6, this.titleFrames[10], 176, 70, 0, g, 32,
                this.titleFrames[10].getHeight());
            GameBase.drawImg(g, this.titleFrames[1],
                this.titleFrames[0].getWidth() - this.titleFrames[1].getWidth(),
                this.titleFrames[0].getHeight() - this.titleFrames[1].getHeight(),
                0, 0);
            if (this.titleTick++ > 5) {
              ++this.titleState;
              this.titleTick = 0;
            }
            break;
          case 104:
            GameBase.drawImg(g, this.titleFrames[1],
                this.titleFrames[0].getWidth() - this.titleFrames[1].getWidth(),
                this.titleFrames[0].getHeight() - this.titleFrames[1].getHeight(),
                0, 0);
            GameBase.drawImg(g, this.titleFrames[2], 176, 208, 0, 40);
            ++this.titleState;
            break;
          case 105:
            GameBase.drawImg(g, this.titleFrames[3], 0, 0, 0, 0);
            GameBase.drawImg(g, this.titleFrames[2], 176, 208, 0, 40);
            ++this.titleState;
            break;
          case 106:
            GameBase.drawImg(g, this.titleFrames[4], 0, 0, 0, 0);
            GameBase.drawImg(g, this.titleFrames[2], 176, 208, 0, 40);
            ++this.titleState;
            break;
          case 107:
            GameBase.drawImg(g, this.titleFrames[3], 0, 0, 0, 0);
            GameBase.drawImg(g, this.titleFrames[2], 176, 208, 0, 40);
            ++this.titleState;
            break;
          case 108:
            GameBase.drawImg(g, this.titleFrames[4], 0, 0, 0, 0);
            GameBase.drawImg(g, this.titleFrames[2], 176, 208, 0, 40);
            ++this.titleState;
            break;
          case 109:
            GameBase.drawImg(g, this.titleFrames[3], 0, 0, 0, 0);
            GameBase.drawImg(g, this.titleFrames[2], 176, 208, 0, 40);
            ++this.titleState;
            break;
          case 110:
            GameBase.drawImg(g, this.titleFrames[4], 0, 0, 0, 0);
            GameBase.drawImg(g, this.titleFrames[5], this.titleOffset - this.titleFrames[5].getWidth(), 0, 0, 0);
            GameBase.drawImg(g, this.titleFrames[2], 176, 208, 0, 40);
            this.titleOffset += 10;
            if (this.titleOffset > this.titleFrames[5].getWidth()) {
              this.titleOffset = this.titleFrames[5].getWidth();
              GameBase.drawImg(g, this.titleFrames[6],
                  0, this.titleFrames[5].getHeight() / 2 + 5, 0, 0);
              ++this.titleState;
            }
            break;
          case 111:
            GameBase.drawImg(g, this.titleFrames[4], 0, 0, 0, 0);
            GameBase.drawImg(g, this.titleFrames[5], this.titleOffset - this.titleFrames[5].getWidth(), 0, 0, 0);
            GameBase.drawImg(g, this.titleFrames[2], 176, 208, 0, 40);
            GameBase.drawImg(g, this.titleFrames[7],
                0, this.titleFrames[5].getHeight() / 2 + 5, 0, 0);
            ++this.titleState;
            break;
          case 112:
            GameBase.drawImg(g, this.titleFrames[4], 0, 0, 0, 0);
            GameBase.drawImg(g, this.titleFrames[5], this.titleOffset - this.titleFrames[5].getWidth(), 0, 0, 0);
            GameBase.drawImg(g, this.titleFrames[2], 176, 208, 0, 40);
            GameBase.drawImg(g, this.titleFrames[6],
                0, this.titleFrames[5].getHeight() / 2 + 5, 0, 0);
            this.changeState(2, true);
            break;
          default:
            break;
        }

        if (this.titleState < 104) {
          GameBase.drawImg(g, this.titleFrames[1],
              this.titleFrames[0].getWidth() - this.titleFrames[1].getWidth(),
              this.titleFrames[0].getHeight() - this.titleFrames[1].getHeight(),
              0, 0);
        }

        this.drawHeader(g);
        this.drawBar(g, 0, 208 - (GameBase.lineHeight << 1) - 2);
        this.handleTextInput(this.keyCode);
        if (!this.busy && this.titleState < 100) {
          this.titleState = 100;
        }
        break;
      case 100: {
        String[] lines = textLines;
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(-1);
        g.setClip(0, 0, screenWidth, screenHeight - smallFont.getHeight() - 5);

        for (int i = 0; i < lines.length; ++i) {
          g.drawString(lines[i], screenWidth >> 1,
              screenHeight / 2 - 18 + 5 + i * smallFont.getHeight(), 17);
        }

        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawString("确定", 0, screenHeight, 36);
        g.drawString("取消", screenWidth, screenHeight, 40);
        if (GameBase.isOk(this.keyCode)) {
          try {
            Mi.instance.platformRequest(this.platformUrl);
          } catch (ConnectionNotFoundException e) {
          }

          this.stopGame();
          Mi.instance.quit();
        } else if (GameBase.isCancel(this.keyCode)) {
          this.stopGame();
          Mi.instance.quit();
        }
        break;
      }
      case 101:
        for (int i = 1; i < 4; ++i) {
          this.scrollImages[i - 1] = loadImageOnce(this.scrollImages[i - 1], "" + i);
        }

        if (!this.scrollDone && !this.dead) {
          this.drawScrollingBackground(g);
          break;
        }

        this.layerX0 = -(this.scrollImages[0].getWidth() - screenWidth);
        this.layerX1 = this.scrollImages[0].getWidth() - screenWidth;
        this.drawSendPrompt(g);
        break;
      case 102:
        for (int i = 1; i < 4; ++i) {
          this.scrollImages[i - 1] = null;
        }

        for (int i = 0; i < 3; ++i) {
          this.dialogImages[i] = null;
        }

        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(-1);
        g.drawString("发送失败", screenWidth / 2, screenHeight / 2 - 10, 17);
        g.drawString("返回", screenWidth, screenHeight, 40);
        g.drawString("重试", 0, screenHeight, 36);
        switch (nextState) {
          case 101:
            if (GameBase.isConfirm(this.keyCode)) {
              if (this.retryPending) {
                this.retryPending = false;
                this.pushState(127);
              } else {
                this.pushState(101);
              }
            } else if (GameBase.isCancel(this.keyCode)) {
              if (this.dead) {
                this.pushState(2);
              } else {
                this.pushState(2);
              }
            }
            break;
          case 104:
            if (GameBase.isConfirm(this.keyCode)) {
              if (this.retryPending) {
                this.retryPending = false;
                this.pushState(127);
              } else {
                this.pushState(104);
              }
            } else if (GameBase.isCancel(this.keyCode)) {
              this.changeState(18, false);
            }
            break;
          case 106:
            if (GameBase.isOk(this.keyCode)) {
              if (this.retryPending) {
                this.retryPending = false;
                this.pushState(127);
              } else {
                this.pushState(106);
              }
            } else if (GameBase.isCancel(this.keyCode)) {
              state = 3;
              this.resetMenu();
            }
            break;
          default:
            break;
        }
        break;
      case 103:
        for (int i = 1; i < 4; ++i) {
          this.scrollImages[i - 1] = null;
        }

        for (int i = 0; i < 3; ++i) {
          this.dialogImages[i] = null;
        }

        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(-1);
        g.drawString("发送成功", screenWidth / 2, screenHeight / 2 - 10, 17);
        g.drawString("确定", screenWidth, screenHeight, 40);
        switch (nextState) {
          case 101:
            if (GameBase.isAction(this.keyCode)) {
              if (this.dead) {
                state = 3;
              } else {
                this.loadNext = 2;
                this.pushState(105);
              }
            }
            break;
          case 104:
            if (GameBase.isAction(this.keyCode)) {
              state = 3;
            }
            break;
          case 106:
            if (GameBase.isAction(this.keyCode)) {
              wudiItem.sent++;
              wudiGranted = true;
              state = 3;
              this.resetMenu();
            }
            break;
          default:
            break;
        }
        break;
      case 104:
        for (int i = 0; i < 3; ++i) {
          this.dialogImages[i] = loadImageOnce(this.dialogImages[i], "0");
        }

        this.drawScrollPanel(g, this.dialogImages, screenWidth, screenHeight, textLines,
            this.buyLifeItem.sent, this.buyLifeItem.limit);
        if (GameBase.isConfirm(this.keyCode)) {
          if (sendSms(this.targetNumber, this.smsPayload)) {
            this.pushState(103);
          } else {
            this.pushState(102);
          }
        } else if (GameBase.isCancel(this.keyCode)) {
          this.changeState(18, false);
        }
        break;
      case 105:
        GameBase.fillScreen(g, 1);
        g.setColor(-1);
        if (this.loadTick % 18 < 6) {
          g.drawString("加载中.", screenWidth - 80, screenHeight - 30, 20);
        } else if (this.loadTick % 18 < 12) {
          g.drawString("加载中..", screenWidth - 80, screenHeight - 30, 20);
        } else if (this.loadTick % 18 < 18) {
          g.drawString("加载中...", screenWidth - 80, screenHeight - 30, 20);
        }

        if (this.loadTick > 50) {
          this.loadTick = 0;
          switch (this.loadNext) {
            case 0:
              this.changeState(2, false);
              break;
            case 1:
              this.setStage(this.stageData("s/stage1.s"));
              this.changeState(101, false);
              break;
            case 2:
              bufferImage = Image.createImage(bufferW, bufferH);
              bufferGraphics = bufferImage.getGraphics();
              this.changeState(3, false);
              break;
            case 3:
              this.changeState(3, false);
              break;
            default:
              break;
          }
        }

        ++this.loadTick;
        break;
      case 106:
        for (int i = 0; i < 3; ++i) {
          this.dialogImages[i] = loadImageOnce(this.dialogImages[i], "0");
        }

        this.drawScrollPanel(g, this.dialogImages, screenWidth, screenHeight, textLines,
            wudiItem.sent, wudiItem.limit);
        if (GameBase.isConfirm(this.keyCode)) {
          for (int i = wudiItem.sent; i < wudiItem.limit; ++i) {
            if (sendSms(this.targetNumber, this.smsPayload)) {
              if (wudiItem.hasMore()) {
                this.pushState(103);
              } else if (!this.canRetry) {
                break;
              }
            } else {
              this.pushState(102);
            }
          }
        } else if (GameBase.isCancel(this.keyCode)) {
          state = 3;
          this.resetMenu();
        }
        break;
      case 111:
        screenWidth = 240;
        screenHeight = 320;
        this.drawCgScene(g);
        screenWidth = 176;
        screenHeight = 220;
        break;
      case 127: {
        switch (nextState) {
          case 101:
            for (int i = 1; i < 4; ++i) {
              this.scrollImages[i - 1] = loadImageOnce(this.scrollImages[i - 1], "" + i);
            }
            break;
          case 104:
          case 106:
            for (int i = 0; i < 3; ++i) {
              this.dialogImages[i] = loadImageOnce(this.dialogImages[i], "0");
            }
            break;
          default:
            break;
        }

        if (!this.scrollDone && !this.dead && nextState == 101) {
          this.drawScrollingBackground(g);
          break;
        }

        switch (nextState) {
          case 101:
            this.smsBodyText = textPrimary;
            this.freeNotice = (new StringBuffer())
                .append(this.codes[16]).append("PRODUCT_ID_1")
                .append(this.codes[17]).append("-4").toString();
            break;
          case 104:
            this.smsBodyText = textRetry;
            if (this.startItem.limit == 4) {
              this.freeNotice = (new StringBuffer())
                  .append(this.codes[16]).append("PRODUCT_ID_2")
                  .append(this.codes[17]).append("-1").toString();
            } else {
              this.freeNotice = (new StringBuffer())
                  .append(this.codes[16]).append("PRODUCT_ID_2")
                  .append(this.codes[17]).append("-2").toString();
            }
            break;
          case 106:
            this.smsBodyText = textWudi;
            if (this.startItem.limit == 4) {
              this.freeNotice = (new StringBuffer())
                  .append(this.codes[16]).append("PRODUCT_ID_3")
                  .append(this.codes[17]).append("-1").toString();
            } else {
              this.freeNotice = (new StringBuffer())
                  .append(this.codes[16]).append("PRODUCT_ID_3")
                  .append(this.codes[17]).append("-2").toString();
            }
            break;
          default:
            break;
        }

        textLines = Config.wrap(this.smsBodyText, screenWidth - 10, smallFont, 'n');
        if (nextState == 101) {
          g.setClip(0, 0, screenWidth, screenHeight);
          int bottomY = screenHeight - this.scrollImages[1].getHeight();
          int offsetX = -this.scrollImages[0].getWidth() / 2;
          g.drawImage(this.scrollImages[0], this.layerX0, 0, 20);
          g.drawImage(this.scrollImages[1], offsetX + this.layerX1, bottomY + this.layerY1, 20);
          this.drawTextPanel(g, 0, 30, screenWidth, screenHeight - 60, textLines, 0, 1);
        } else {
          this.drawScrollPanel(g, this.dialogImages, screenWidth, screenHeight, textLines, 0, 1);
        }

        switch (nextState) {
          case 101:
            if (GameBase.isConfirm(this.keyCode)) {
              if (sendSms(this.phoneNumber, this.freeNotice)) {
                textLines = Config.wrap(textPrimary, screenWidth - 10, smallFont, 'n');
                this.pushState(101);
              } else {
                this.retryPending = true;
                this.pushState(102);
              }
            } else if (GameBase.isCancel(this.keyCode)) {
              if (this.dead) {
                this.pushState(2);
              } else {
                this.pushState(2);
              }
            }
            break;
          case 104:
            if (GameBase.isConfirm(this.keyCode)) {
              if (sendSms(this.phoneNumber, this.freeNotice)) {
                textScroll = 0;
                textLines = Config.wrap(textRetry, screenWidth - 10, smallFont, 'n');
                state = 104;
              } else {
                this.retryPending = true;
                this.pushState(102);
              }
            } else if (GameBase.isCancel(this.keyCode)) {
              this.changeState(18, false);
            }
            break;
          case 106:
            if (GameBase.isConfirm(this.keyCode)) {
              if (sendSms(this.phoneNumber, this.freeNotice)) {
                textScroll = 0;
                textLines = Config.wrap(textWudi, screenWidth - 10, smallFont, 'n');
                state = 106;
              } else {
                this.retryPending = true;
                this.pushState(102);
              }
            } else if (GameBase.isCancel(this.keyCode)) {
              state = 3;
              this.resetMenu();
            }
            break;
          default:
            break;
        }
        break;
      }
      default:
        break;
    }

    g.setColor(16711680);
  }

  public final void enterState(int targetState) {
    SpriteList list;
    switch (targetState) {
      case 1:
        GameBase.clearWorld();
        return;
      case 2:
        this.titleFrames = null;
        this.flush();
        this.redraw = true;
        this.hero = null;
        GameBase.clearWorld();
        this.flush();
        GameBase.clearSprites();
        this.flush();
        this.flush();
        this.score = 0;
        GameBase.loadRes(34);
        GameBase.loadRes(9);
        GameBase.loadRes(35);
        GameBase.loadRes(36);
        GameBase.loadRes(37);
        this.flush();
        GameBase.widthOf(35);
        GameBase.widthOf(36);
        this.flush();
        this.menuIndex = 0;
        return;
      case 3:
        GameBase.clearWorld();
        this.redraw = true;
        this.score = 0;
        this.setStage(this.stageData("s/stage1.s"));
        this.startStage();

        while (loadStatus != 5) {
          this.updateWorld();
        }
        break;
      case 4:
        GameBase.clearSprites();
        GameBase.clearWorld();
        list = this.loadList(1);
        this.stageName = list.getString(0);
        this.score = list.getInt(1);
        this.flush();
        this.setStage(this.stageData(this.stageName));
        this.startStage();

        while (loadStatus != 5) {
          this.updateWorld();
        }

        this.flush();
        this.hero.lives = list.getInt(2);
        this.stageName = null;
        return;
      case 5:
        return;
      case 6:
        GameBase.clearWorld();
        GameBase.loadRes(47);
        GameBase.loadRes(48);
        this.flush();
        GameBase.loadRes(49);
        this.updateBestScore();
        this.flush();
        return;
      case 7:
        list = GameBase.splitLines(GameBase.texts[25], GameBase.mainFont, 171, '^');
        this.helpLines = new String[list.size()];
        list.fill(this.helpLines);
        this.listScroll = 0;
        return;
      case 8:
        list = GameBase.splitLines(GameBase.texts[26], GameBase.mainFont, 171, '^');
        this.aboutLines = new String[list.size()];
        list.fill(this.aboutLines);
        this.listScroll = 0;
        return;
      case 9:
        return;
      case 10:
        return;
      case 11:
        this.helpPage = 0;
        GameBase.loadRes(44);
        GameBase.loadRes(45);
        GameBase.loadRes(46);
        this.flush();
        this.helpPages = (String[]) GameBase.getObj(46);
        this.flush();
        this.showText("", this.helpPages[0], 172, 3);
        return;
      case 14:
        return;
      case 15:
        return;
      case 16:
        return;
      case 17:
        return;
      case 19:
        GameBase.clearWorld();
        GameBase.loadRes(42);
        return;
      case 22:
        this.startEffect(1);
        this.titleState = 0;
        this.titleFrames = new Image[12];
        GameBase.loadLines("/res/title/dialog.txt", 2);
        for (int i = 0; i < this.titleFrames.length; ++i) {
          String num = "0" + (i + 1);
          if (i < 9) {
            num = "00" + (i + 1);
          }
          this.titleFrames[i] = GameBase.loadImage("title/" + num.concat(".png"));
        }
        return;
      case 101:
        this.titleFrames = null;
        this.flush();
        GameBase.clearWorld();
        return;
      case 104:
        nextState = 104;
        textScroll = 0;
        textLines = Config.wrap(textRetry, screenWidth - 10, smallFont, 'n');
        return;
      default:
        break;
    }
  }

  // Normalises a raw key code: game actions map to the direction constants,
  // soft keys to fixed codes, and the letter keys of a QWERTY pad to digits.
  private int mapKey(int rawKey) {
    this.mappedKey = Math.abs(rawKey);
    System.out.println((new StringBuffer()).append("key12=").append(this.mappedKey).toString());
    int rawAbs = this.mappedKey;

    try {
      System.out.println((new StringBuffer()).append("getGameAction(key)").append(this.getGameAction(rawKey)).toString());
      switch (this.getGameAction(rawKey)) {
        case UP:
          this.mappedKey = this.actUp;
          break;
        case LEFT:
          this.mappedKey = this.actLeft;
          break;
        case RIGHT:
          this.mappedKey = this.actRight;
          break;
        case DOWN:
          this.mappedKey = this.actDown;
          break;
        default:
          break;
      }
    } catch (Exception e) {
    }

    switch (this.mappedKey) {
      case 5:
      case 20:
        this.mappedKey = this.actFire;
        break;
      case 6:
      case 21:
        this.mappedKey = this.actSoftLeft;
        break;
      case 7:
      case 22:
        this.mappedKey = this.actSoftRight;
        break;
      default:
        break;
    }

    switch (rawAbs) {
      case 35:
      case 106:
        this.mappedKey = 35;
        break;
      case 42:
      case 117:
        this.mappedKey = 42;
        break;
      case 48:
      case 109:
        System.out.println("我是0按键");
        this.mappedKey = 48;
        break;
      case 49:
      case 114:
        this.mappedKey = 49;
        break;
      case 50:
      case 116:
        this.mappedKey = 50;
        break;
      case 51:
      case 121:
        this.mappedKey = 51;
        break;
      case 52:
      case 102:
        this.mappedKey = 52;
        break;
      case 53:
      case 103:
        this.mappedKey = 53;
        break;
      case 54:
      case 104:
        this.mappedKey = 54;
        break;
      case 55:
      case 118:
        this.mappedKey = 55;
        break;
      case 56:
      case 98:
        this.mappedKey = 56;
        break;
      case 57:
      case 110:
        this.mappedKey = 57;
        break;
      default:
        break;
    }

    System.out.println((new StringBuffer()).append("key1=").append(this.mappedKey).toString());
    return this.mappedKey;
  }

  public final void keyPressed(int pressedRawKey) {
    this.keyAction = Math.abs(this.mapKey(pressedRawKey));
    int mapped = this.keyAction;
    System.out.println(mapped);

    try {
      switch (this.getGameAction(pressedRawKey)) {
        case UP:
          this.keyAction = this.actUp;
          break;
        case LEFT:
          this.keyAction = this.actLeft;
          break;
        case RIGHT:
          this.keyAction = this.actRight;
          break;
        case DOWN:
          this.keyAction = this.actDown;
          break;
        default:
          break;
      }
    } catch (Exception e) {
    }

    int key = this.keyAction;
    if (key == 1 || key == 50) {
      if (textScroll < 0) {
        textScroll += smallFont.getHeight();
      }
    }

    if (key == 2 || key == 56) {
      if (textScroll > -(maxScroll * smallFont.getHeight() - screenHeight / 2)) {
        textScroll -= smallFont.getHeight();
      }
    }

    switch (this.keyAction) {
      case 5:
      case 20:
        this.keyAction = 5;
        break;
      case 6:
      case 22:
        this.keyAction = 6;
        break;
      case 7:
      case 21:
        this.keyAction = 7;
        break;
      default:
        break;
    }

    if (state == 9) {
      if (GameBase.isConfirm(this.keyAction) || GameBase.isCancel(this.keyAction)) {
        if (musicTrack == 0 && resumeState != 21) {
          GameBase.playSound(musicTrack, -1);
        }

        this.pushState(resumeState);
        if (resumeState == 21) {
          this.flush();
        }
      }

    } else {
      if (!this.keysLocked && !this.loading) {
        switch (mapped) {
          case 50:
            this.keyAction = 50;
            break;
          case 52:
            this.keyAction = 52;
            break;
          case 54:
            this.keyAction = 54;
            break;
          case 56:
            this.keyAction = 56;
            break;
          default:
            break;
        }

        if (Math.abs(pressedRawKey) == 109) {
          this.keyAction = 48;
        } else if (Math.abs(pressedRawKey) == 103) {
          this.keyAction = 53;
        }

        this.keyCode = this.keyAction;
        if (state == 3) {
          if (GameBase.isConfirm(this.keyCode)) {
            this.keyAction = 7;
          } else if (GameBase.isCancel(this.keyCode)) {
            this.keyAction = 6;
          }

          this.mapAction(this.keyAction);
          this.keyCode = this.keyAction;
          if (this.busy) {
            this.handleTextInput(this.keyCode);
          } else if (this.dialog != null) {
            this.handleDialog(this.keyCode);
          } else if (this.hero != null) {
            if (GameBase.isConfirm(this.keyCode)) {
              this.pushState(10);
              GameBase.setInput(0);
            } else if (GameBase.isCancel(this.keyCode)) {
              this.pushState(9);
              resumeState = 3;
              GameBase.setInput(0);
            }

            this.handleKeyEvent(this.keyCode);
          }
        }

      } else {
        this.keyAction = 0;
      }
    }
  }

  public final void keyReleased(int key) {
    this.keyAction = 0;
    if (this.pending != 0) {
      this.releaseKey();
    }

    switch (state) {
      case 3:
        if (this.hero != null && (this.hero.action == 1 || this.hero.action == 2)) {
          this.stopSprite(this.hero, 0);
        }
        break;
      default:
        break;
    }

  }

  private void drawMainMenu(Graphics g) {
    int menuCount;
    if (this.hasSubscription) {
      menuCount = 8;
    } else {
      menuCount = 7;
    }

    int menuFrameW = GameBase.widthOf(9);
    int menuFrameH;
    if (this.hasSubscription) {
      menuFrameH = GameBase.heightOf(9) / menuCount;
    } else {
      menuFrameH = GameBase.heightOf(9) / (menuCount + 1);
    }

    g.setClip(-72, -10, 320, 240);
    GameBase.drawImg(g, GameBase.getImage(34), 0, 0, 0, 0);
    GameBase.drawImg(g, GameBase.getImage(33), -72, -10, 0, 0);
    GameBase.drawImg(g, GameBase.getImage(35), 0, GameBase.getImage(33).getHeight() / 2 + 5, 0, 0);
    GameBase.drawImg(g, GameBase.getImage(37), 176, 208, 0, 40);
    GameBase.drawFrame(this.menuIndex, GameBase.getImage(9), 88, 188, 17, g, menuFrameW, menuFrameH);
    this.moveCursor(this.keyCode, menuCount - 1, 1);
    if (GameBase.isOk(this.keyCode)) {
      switch (this.menuIndex) {
        case 0:
          if (this.startItem.isDone() || purchased || this.dead) {
            this.loadNext = 3;
            this.pushState(105);
            break;
          }

          nextState = 101;
          textScroll = 0;
          if (freeSmsMode) {
            textLines = Config.wrap(textBuy, screenWidth - 10, smallFont, 'n');
            this.pushState(127);
          } else {
            textLines = Config.wrap(textPrimary, screenWidth - 10, smallFont, 'n');
            state = 105;
            this.loadNext = 1;
          }
          break;
        case 1:
          try {
            if (GameBase.hasSave(1)) {
              this.changeState(4, 3, false);
            } else {
              this.changeState(3, false);
            }
          } catch (Exception e) {
            GameBase.logError(e, "load");
            this.changeState(3, false);
          }
          break;
        case 2:
          this.changeState(6, true);
          break;
        case 3:
          this.changeState(5, true);
          break;
        case 4:
          this.changeState(7, true);
          break;
        case 5:
          textLines = Config.wrap(this.serviceCode, screenWidth - 10, smallFont, '\n');
          this.changeState(8, true);
          break;
        case 6:
          if (this.hasSubscription) {
            textLines = Config.wrap(this.reviveCode, screenWidth - 10, smallFont, 'n');
            this.changeState(100, true);
          } else {
            this.stopGame();
            Mi.instance.quit();
          }
          break;
        case 7:
          try {
            Mi.instance.platformRequest(this.platformUrl);
          } catch (ConnectionNotFoundException e) {
          }
          break;
        default:
          break;
      }

      this.menuIndex = 0;
    }
  }
}
