/*
 * Draws a three-row menu centred between the two banners and turns keys or taps into Play, Info or
 * Exit calls on the MIDlet. While currentScreen equals infoPage, InfoScreen gets every key and tap
 * instead. Sizes come from Constants when the canvas is built, so it must be made after the screen
 * size is recorded.
 */
package MelnoVio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main screen: the menu (Play, Info, Exit) between the two banners, or the info page that
 * InfoScreen draws. It holds the banner art and the links that every screen uses.
 */
public final class MainCanvas
        extends Canvas {

    /**
     * Filled by the constructor; GameCanvas draws these too and sizes its tap bands from their
     * heights.
     */
    public static Image topImage;
    public static Image bottomImage;
    public static String topUrl = "http://localhost/top";
    public static String bottomUrl = "http://localhost/bottom";
    ApplicationMidlet midlet;
    int scrollOffset = 0;
    int mainScreen = 0;
    private int infoPage = 1;
    int currentScreen = this.mainScreen;
    private InfoScreen info;
    private String[] menuItems = {"Play", "Info", "Exit"};
    private int selectedItem = 0;
    private Font menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private int screenWidth = Constants.width;
    private int screenHeight = Constants.height;
    private int rowHeight = 2 * this.menuFont.getHeight();
    /**
     * Centres the rows: with a font 16 px tall, rowHeight is 32, and on a 220 px screen the 96 px
     * block starts at (220 - 96) / 2 = 62. It needs rowHeight and screenHeight set above, as field
     * initializers run in textual order.
     */
    private int firstRowY = (this.screenHeight - this.menuItems.length * this.rowHeight) / 2;

    public MainCanvas(ApplicationMidlet midlet) {
        this.midlet = midlet;
        this.setFullScreenMode(true);
        this.info = new InfoScreen(this);
        try {
            // One piece of art serves both banners: the screen's width, 50 px tall.
            topImage = SplashScreen.scaleImage(Image.createImage("/res/add.png"), this.screenWidth, 50);
            // Both fields share one Image; a failed load assigns neither.
            bottomImage = topImage;
        } catch (Exception e) {
        }
    }

    public final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, this.screenWidth, this.screenHeight);
        g.drawImage(topImage, 0, 0, 0);
        g.drawImage(bottomImage, 0, this.screenHeight - bottomImage.getHeight(), 0);
        if (this.currentScreen == this.infoPage) {
            this.info.drawInfo(g);
            return;
        }
        g.setFont(this.menuFont);
        for (int i = 0; i < this.menuItems.length; i++) {
            int y = this.firstRowY + i * this.rowHeight;
            if (i == this.selectedItem) {
                g.setColor(0xf6ea2e);
                g.fillRect(0, y, this.screenWidth, this.rowHeight);
            }
            g.setColor(0, 0, 0);
            g.drawString(this.menuItems[i], this.screenWidth / 2, y + this.rowHeight / 4, Graphics.TOP | Graphics.HCENTER);
        }
    }

    protected final void keyPressed(int keyCode) {
        if (this.currentScreen == this.infoPage) {
            this.info.handleKeyPressed(keyCode);
        } else if (keyCode == -1 && this.selectedItem > 0) {
            --this.selectedItem;
        } else if (keyCode == -2 && this.selectedItem < this.menuItems.length - 1) {
            ++this.selectedItem;
        } else if (keyCode == -5) {
            this.activateSelected();
        }
        // Repaints after every key, even one that changed nothing.
        this.repaint();
    }

    protected final void pointerPressed(int x, int y) {
        if (this.currentScreen == this.infoPage) {
            this.info.handlePointerPressed(x, y);
        } else if (y >= this.firstRowY && y < this.firstRowY + this.menuItems.length * this.rowHeight) {
            // With the example numbers, a tap at y = 100 gives (100 - 62) / 32 = 1, which is Info;
            // the range check above keeps the row within 0..2.
            this.selectedItem = (y - this.firstRowY) / this.rowHeight;
            this.activateSelected();
        }
        this.repaint();
    }

    /**
     * Play starts a fresh round, Info opens the info page, Exit shows the exit splash.
     */
    private void activateSelected() {
        if (this.selectedItem == 0) {
            this.midlet.playAgain();
        } else if (this.selectedItem == 1) {
            this.currentScreen = this.infoPage;
        } else {
            // Index 2, Exit, is the only other value the menu can hold.
            this.midlet.showSplash(false);
        }
    }
}
