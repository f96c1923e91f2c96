/*
 * Stand-in for the ad SDK's loader, which cannot be had here: instead of fetching an ad it
 * answers, on its own thread after a short wait, with a blank image of the asked size and a link
 * on this machine.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AdLoader {

    private int width;
    private int height;
    private LoadListener listener;

    public AdLoader(MIDlet midlet, String appId, int width, int height, LoadListener listener,
            String store, String option) {
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    public void load() {
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }
                Vector ad = new Vector();
                ad.addElement(Image.createImage(width, height));
                ad.addElement("http://localhost/ad");
                listener.onImagesLoaded(ad);
            }
        }.start();
    }
}
