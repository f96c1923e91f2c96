/*
 * Drives the main screen of a started MIDlet through keys, taps and commands, checking paint
 * output, screen changes and the platform requests Phone records, plus the text wrapping of
 * InfoScreen.
 */
package MelnoVio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import org.microemu.MIDletBridge;

/**
 * The main screen through the running MIDlet: the menu, the game, the info page and the way out.
 */
public class MainCanvasTest {

    private MainCanvas menu;

    /**
     * The main screen with the given menu item (0 Play, 1 Info, 2 Exit) chosen by the keys.
     */
    private void choose(int item) throws Exception {
        Phone.start();
        this.menu = Phone.waitFor(MainCanvas.class);
        // Two up presses reach Play from any of the three rows, since up stops at row 0 rather
        // than wrapping.
        this.menu.keyPressed(-1);
        this.menu.keyPressed(-1);
        for (int i = 0; i < item; i++) {
            this.menu.keyPressed(-2);
        }
        this.menu.keyPressed(-5);
    }

    /**
     * The first row of the painted menu that is marked as selected.
     */
    private int markedRow() {
        Image screen = Phone.screen();
        this.menu.paint(screen.getGraphics());
        int y = MainCanvas.topImage.getHeight();
        // Column x = 1 lies inside the full-width highlight, which starts at x = 0; the scan
        // begins just below the top banner to skip its art.
        while (Phone.pixel(screen, 1, y) != 0xf6ea2e) {
            y++;
        }
        return y;
    }

    @Test
    public void theKeysMoveTheMarkDownTheMenu() throws Exception {
        Phone.start();
        this.menu = Phone.waitFor(MainCanvas.class);
        this.menu.keyPressed(-1);
        this.menu.keyPressed(-1);
        int play = markedRow();
        this.menu.keyPressed(-2);
        int info = markedRow();
        assertTrue(info > play);
        this.menu.keyPressed(-2);
        this.menu.keyPressed(-2);
        // Rows are evenly spaced, so Exit's row is play + 2 * (info - play), and the third down
        // press is clamped at Exit. With rows at 62 and 94 this gives 126.
        assertEquals(2 * info - play, markedRow());
    }

    @Test
    public void playOpensTheGameAndBackReturnsHere() throws Exception {
        choose(0);
        GameCanvas game = Phone.waitFor(GameCanvas.class);
        game.keyPressed(-7);
        assertSame(this.menu, Phone.waitFor(MainCanvas.class));
    }

    @Test
    public void infoShowsTheDisclaimerItsBannersOpenTheLinkAndBackReturns() throws Exception {
        choose(1);
        assertEquals(1, this.menu.currentScreen);
        Phone.requests.clear();
        // The fire key and a tap inside the 50 px top banner should each send one request, and the
        // second, from the tap, must carry the top banner's link.
        this.menu.keyPressed(-5);
        this.menu.pointerPressed(10, 10);
        assertTrue(Phone.until(() -> Phone.requests.size() == 2));
        assertEquals(MainCanvas.topUrl, Phone.requests.elementAt(1));
        this.menu.keyPressed(-7);
        assertEquals(this.menu.mainScreen, this.menu.currentScreen);
        choose(1);
        // A tap in the bottom-right corner also leaves the info page.
        this.menu.pointerPressed(Constants.width - 1, Constants.height - 1);
        assertEquals(this.menu.mainScreen, this.menu.currentScreen);
    }

    @Test
    public void exitShowsTheExitSplashWhoseExitEndsTheProgram() throws Exception {
        choose(2);
        SplashCanvas splash = Phone.waitFor(SplashCanvas.class);
        Phone.command(splash, "Exit");
        // The exit splash must offer exactly these two commands, and Exit must then end the
        // MIDlet.
        assertEquals("[Click, Exit]", Phone.labels(splash).toString());
        assertTrue(Phone.until(() -> MIDletBridge.getCurrentMIDlet() != Phone.midlet));
    }

    @Test
    public void wrapTextKeepsLinesInsideTheWidthAndEndsOneAtALoneExclamationMark() {
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // A width of exactly "one two three" should fit three words per line.
        String[] lines = InfoScreen.wrapText("one two three four five six seven", font, font.stringWidth("one two three"));
        assertArrayEquals(new String[] {"one two three", "four five six", "seven"}, lines);
        assertArrayEquals(new String[] {"Hi", "there you"}, InfoScreen.wrapText("Hi ! there you", font, 500));
        assertEquals(0, InfoScreen.wrapText("", font, 100).length);
    }
}
