/*
 * Stand-in for the ad SDK's listener, which cannot be had here: the callback through which
 * AdLoader hands over the ad.
 */
package unnamed;

import java.util.Vector;

public interface LoadListener {

    /**
     * Element 0 is the ad image (null when there is none), element 1 the ad's link.
     */
    void onImagesLoaded(Vector images);
}
