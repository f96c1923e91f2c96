/*
 * Tests drive the MIDlet through Phone, which runs MicroEmulator headless in this JVM. Each test
 * first calls Phone.start, which relaunches the MIDlet if an earlier test made it exit and returns
 * to the main screen. Screens are reached through MIDlet calls or by building canvases and calling
 * their callbacks directly. Each test then polls until the display shows the expected next screen
 * class. Pixel checks paint onto an off-screen image from Phone.screen and read single pixels
 * back.
 */
package MelnoVio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import org.microemu.MIDletBridge;

/**
 * The start, logo and exit splashes as the MIDlet joins them.
 */
public class SplashTest {

    @Test
    public void theStartSplashLoadsThenClickOpensTheAdAndSkipGoesOn() throws Exception {
        Phone.start().showSplash(true);
        SplashCanvas splash = Phone.waitFor(SplashCanvas.class);
        assertTrue(Phone.labels(splash).isEmpty());
        // Cleared so the ad link found below can only come from this click.
        Phone.requests.clear();
        // Phone.command polls up to 10 s until Click is offered, which also waits out the stub
        // loader's 2 s reply.
        Phone.command(splash, "Click");
        assertEquals("[Click, Skip]", Phone.labels(splash).toString());
        // The link is recorded through the message listener Phone.start adds, which keeps the
        // text's last word.
        assertTrue(Phone.until(() -> Phone.requests.contains("http://localhost/ad")));
        assertSame(splash, Phone.current());
        Phone.command(splash, "Skip");
        assertTrue(Phone.waitFor(SplashScreen.class) instanceof SplashScreen);
    }

    @Test
    public void theLogoSplashFillsTheBarShowsTheMainImageThenTheMainScreen() throws Exception {
        ApplicationMidlet midlet = Phone.start();
        Display.getDisplay(midlet).setCurrent(new SplashCanvas(midlet));
        Phone.waitFor(SplashCanvas.class);
        SplashScreen logo = new SplashScreen(midlet);
        Image screen = Phone.screen();
        // The left end of the bar and a row inside it, where the test expects SplashScreen to draw
        // its progress bar.
        int barLeft = Constants.width / 2 - 50;
        int barY = Constants.height - 80 + 2;
        logo.paint(screen.getGraphics());
        assertNotEquals(0xff0000, Phone.pixel(screen, barLeft + 1, barY));
        // Paints two to six; after the sixth, the test expects the bar's right end to be red.
        for (int paint = 2; paint <= 6; paint++) {
            logo.paint(screen.getGraphics());
        }
        assertEquals(0xff0000, Phone.pixel(screen, barLeft + 99, barY));
        // The seventh paint is expected to show the main image, sampled at its top-left pixel.
        logo.paint(screen.getGraphics());
        assertEquals(Phone.pixel(Image.createImage("/res/main.png"), 0, 0), Phone.pixel(screen, Constants.width / 2, barY));
        for (int paint = 8; paint <= 12; paint++) {
            logo.paint(screen.getGraphics());
        }
        assertTrue(Phone.waitFor(MainCanvas.class) instanceof MainCanvas);
    }

    @Test
    public void withNoAdTheStartSplashGoesOnAndTheExitSplashExits() throws Exception {
        ApplicationMidlet midlet = Phone.start();
        // A null image and a null link stand for no ad.
        Vector none = new Vector();
        none.addElement(null);
        none.addElement(null);
        new SplashCanvas(midlet).onImagesLoaded(none);
        Phone.waitFor(SplashScreen.class);
        SplashCanvas exit = new SplashCanvas(midlet);
        exit.allowSkip = false;
        exit.onImagesLoaded(none);
        // Once the MIDlet exits, the bridge's current MIDlet changes, and the next Phone.start
        // launches a new one.
        assertTrue(Phone.until(() -> MIDletBridge.getCurrentMIDlet() != midlet));
    }

    @Test
    public void after15sTheStartSplashGoesOnAndTheExitSplashReturnsToTheMainScreen() throws Exception {
        ApplicationMidlet midlet = Phone.start();
        SplashCanvas splash = new SplashCanvas(midlet);
        // Frame 29 lets a single RepaintTask run reach the time-out this test checks.
        splash.frame = 29;
        splash.allowSkip = false;
        Display.getDisplay(midlet).setCurrent(splash);
        Phone.waitFor(SplashCanvas.class);
        new RepaintTask(splash).run();
        Phone.waitFor(MainCanvas.class);
        splash.frame = 29;
        splash.allowSkip = true;
        new RepaintTask(splash).run();
        assertTrue(Phone.waitFor(SplashScreen.class) instanceof SplashScreen);
    }

    @Test
    public void anotherScreenSizeShowsTheOrientationNotice() throws Exception {
        ApplicationMidlet midlet = Phone.start();
        midlet.playAgain();
        GameCanvas game = Phone.waitFor(GameCanvas.class);
        SplashScreen logo = new SplashScreen(midlet);
        Image screen = Phone.screen();
        // Swapped width and height give the other orientation, and the notice's background is
        // expected at the corner.
        logo.sizeChanged(Constants.height, Constants.width);
        logo.paint(screen.getGraphics());
        assertEquals(0x191919, Phone.pixel(screen, 1, 1));
        game.sizeChanged(Constants.height, Constants.width);
        screen = Phone.screen();
        game.paint(screen.getGraphics());
        // The size is restored before the assertion, which reads the image already painted.
        game.sizeChanged(Constants.width, Constants.height);
        assertEquals(0x191919, Phone.pixel(screen, 1, 1));
    }

    @Test
    public void scaleImageAveragesEachBlockAndKeepsTransparentPixelsTransparent() {
        int red = 0xffff0000;
        int blue = 0xff0000ff;
        int green = 0xff00ff00;
        Image source = Image.createRGBImage(new int[] {
                red, blue, 0, 0,
                blue, red, 0, 0,
                green, 0, green, green,
                0, green, green, green}, 4, 4, true);
        int[] scaled = new int[4];
        SplashScreen.scaleImage(source, 2, 2).getRGB(scaled, 0, 2, 0, 0, 2, 2);
        // Alpha is averaged over the whole block and colour over opaque pixels only. The
        // bottom-left block has two opaque greens and two clear pixels, so alpha is (ff+0+0+ff)/4
        // = 7f and the colour stays 00ff00. The red/blue block gives 7f007f at full alpha.
        assertArrayEquals(new int[] {0xff7f007f, 0, 0x7f00ff00, 0xff00ff00}, scaled);
    }
}
