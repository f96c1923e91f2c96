package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: start splash, logo splash, then the main screen, from which the game and the exit
 * splash are reached.
 */
public final class ApplicationMidlet
        extends MIDlet {

    private SplashCanvas splashCanvas;
    private MainCanvas mainCanvas;
    private GameCanvas gameCanvas;

    protected final void startApp() {
        if (this.splashCanvas == null) {
            this.showSplash(true);
        }
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }

    /**
     * The start splash (true: it goes on to the logo splash) or the exit splash (false), each on a
     * new canvas, so none shows the last one's ad or commands.
     */
    final void showSplash(boolean allowSkip) {
        this.splashCanvas = new SplashCanvas(this);
        this.splashCanvas.start(allowSkip);
        Display.getDisplay(this).setCurrent(this.splashCanvas);
    }

    /**
     * The logo splash, which records the screen size and ends with showMainScreen.
     */
    final void proceed() {
        Display.getDisplay(this).setCurrent(new SplashScreen(this));
    }

    final void showMainScreen() {
        // Both are made once, after SplashScreen has recorded the screen size; the game paints
        // MainCanvas's banners.
        if (this.mainCanvas == null) {
            this.mainCanvas = new MainCanvas(this);
            this.gameCanvas = new GameCanvas(this);
        }
        Display.getDisplay(this).setCurrent(this.mainCanvas);
    }

    final void playAgain() {
        this.gameCanvas.resetGame();
        Display.getDisplay(this).setCurrent(this.gameCanvas);
    }

    final void exitApp() {
        this.destroyApp(true);
        this.notifyDestroyed();
    }
}
