/*
 * Shows a splash screen while AdLoader fetches an image and a link. start begins the load and
 * schedules a repaint every 500 ms, so the loading text shows until the image arrives.
 * onImagesLoaded shows the image with Click plus either Skip or Exit, depending on allowSkip. With
 * no image it proceeds to the midlet or exits straight away. The loader is static, so each new
 * instance replaces it.
 */
package MelnoVio;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdLoader;
import unnamed.LoadListener;

public final class SplashCanvas extends Canvas implements LoadListener,
        CommandListener {

    private Image splashImage = null;
    private Command clickCommand;
    private Command exitCommand;
    private String linkUrl;
    private String[] loadingTexts = {"Loading Data.", "Loading Data..",
            "Loading Data..."};
    boolean allowSkip = true;
    ApplicationMidlet midlet;
    /**
     * Sizes are read when the field is set up, then refreshed by start and sizeChanged.
     */
    private int width = getWidth();
    private int height = getHeight();
    private Timer repaintTimer;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
            Font.SIZE_SMALL);
    int frame = 0;
    private Command skipCommand;
    private static AdLoader adLoader;

    @Override
    public final void sizeChanged(int w, int h) {
        this.height = h;
        this.width = w;
    }

    public SplashCanvas(ApplicationMidlet midlet) {
        this.midlet = midlet;
        adLoader = new AdLoader(this.midlet, Constants.appId, this.width,
                this.height, this, "others",
                "true");
    }

    public final void start(boolean allowSkip) {
        frame = 0;
        width = this.getWidth();
        height = this.getHeight();
        this.allowSkip = allowSkip;
        adLoader.load();

        // stopTimer nulls the timer, so a later start can schedule a new one.
        if (repaintTimer == null) {
            repaintTimer = new Timer();
            repaintTimer.schedule(new RepaintTask(this), 500, 500);
        }
    }

    @Override
    protected final void paint(Graphics g) {
        // The constant test is false, so the background is black and the text white.
        if ("others".equals("ovi")) {
            g.setColor(255, 255, 255);
        } else {
            g.setColor(0, 0, 0);
        }

        g.fillRect(0, 0, width, height);
        g.setFont(font);

        if ("others".equals("ovi")) {
            g.setColor(0, 0, 0);
        } else {
            g.setColor(255, 255, 255);
        }

        if (splashImage != null) {
            g
                    .drawImage(splashImage, width / 2, height / 2,
                            Graphics.HCENTER | Graphics.VCENTER);
        } else {
            // frame modulo 3 picks one of the three loading texts.
            g.drawString(loadingTexts[frame % 3], width / 2, height / 2,
                    Graphics.TOP | Graphics.HCENTER);
        }
    }

    final void stopTimer() {
        if (repaintTimer != null) {
            this.repaintTimer.cancel();
            this.repaintTimer = null;
        }
    }

    @Override
    public final void onImagesLoaded(Vector image) {
        // Expects the image at index 0 and the link at index 1; elementAt throws if the vector
        // holds fewer.
        splashImage = (Image) image.elementAt(0);
        this.linkUrl = (String) image.elementAt(1);
        if (splashImage != null) {
            repaint();
            serviceRepaints();

            // Removing the commands before adding them keeps a repeat callback from doubling them;
            // any failure, such as on the first pass, is swallowed.
            try {
                removeCommand(clickCommand);
                removeCommand(skipCommand);
                removeCommand(exitCommand);
            } catch (Exception e) {
            }

            clickCommand = new Command("Click", Command.OK, 1);
            skipCommand = new Command("Skip", Command.CANCEL, 2);
            exitCommand = new Command("Exit", Command.EXIT, 3);
            // Skip goes on to the game via proceed; Exit calls exitApp.
            if (allowSkip) {
                addCommand(clickCommand);
                addCommand(skipCommand);
            } else {
                addCommand(clickCommand);
                addCommand(exitCommand);
            }

            setCommandListener(this);
        } else {

            if (allowSkip) {
                midlet.proceed();
            } else {
                midlet.exitApp();
            }

        }

        // The repaint timer stops whether or not an image arrived.
        stopTimer();
    }

    /**
     * Ends the splash the same way as a load with no image.
     */
    public final void finish() {
        if (allowSkip) {
            midlet.proceed();
        } else {
            midlet.exitApp();
        }
        stopTimer();
    }

    @Override
    public final void commandAction(Command c, Displayable d) {
        // If no connection is available, the error is printed and the screen stays.
        if (c == clickCommand) {
            try {
                midlet.platformRequest(this.linkUrl);
            } catch (ConnectionNotFoundException ex) {
                ex.printStackTrace();
            }
        }

        if (c == skipCommand) {
            midlet.proceed();
        }
        if (c == this.exitCommand) {
            midlet.exitApp();
        }
    }
}
