package MelnoVio;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * The MIDlet as the phone runs it: MicroEmulator headless in this JVM, and the URLs the MIDlet
 * asked the phone to open.
 */
final class Phone {

    static final Vector<String> requests = new Vector<String>();
    static ApplicationMidlet midlet;

    /**
     * Starts the MIDlet (again, after an exit), takes it past the start splash and shows the main
     * screen.
     */
    static synchronized ApplicationMidlet start() throws Exception {
        if (midlet == null) {
            Message.addListener((level, title, text, e) -> requests.addElement(text.substring(text.lastIndexOf(' ') + 1)));
        }
        if (midlet == null || MIDletBridge.getCurrentMIDlet() != midlet) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "MelnoVio.ApplicationMidlet"});
            midlet = (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
            command(waitFor(SplashCanvas.class), "Skip");
            waitFor(MainCanvas.class);
        }
        midlet.showMainScreen();
        // The display changes screens on its own thread: once this one is shown, the last one has
        // had its hideNotify.
        waitFor(MainCanvas.class);
        return midlet;
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /**
     * Waits up to 10 s for the condition, and tells whether it came true.
     */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    static <T> T waitFor(Class<T> type) throws InterruptedException {
        until(() -> type.isInstance(current()));
        return type.cast(current());
    }

    /**
     * The commands a screen offers on its soft keys.
     */
    static Vector<Command> commands(Displayable d) {
        try {
            Method commands = Displayable.class.getDeclaredMethod("getCommands");
            commands.setAccessible(true);
            return new Vector<Command>((Vector<Command>) commands.invoke(d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Vector<String> labels(Displayable d) {
        Vector<String> labels = new Vector<String>();
        for (Command c : commands(d)) {
            labels.addElement(c.getLabel());
        }
        return labels;
    }

    /**
     * Chooses a command by its label once the screen offers it, as its soft key does.
     */
    static void command(Displayable d, String label) throws InterruptedException {
        until(() -> labels(d).contains(label));
        ((CommandListener) d).commandAction(commands(d).elementAt(labels(d).indexOf(label)), d);
    }

    /**
     * A blank image of the screen's size to paint a canvas on.
     */
    static Image screen() {
        return Image.createImage(Constants.width, Constants.height);
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }
}
