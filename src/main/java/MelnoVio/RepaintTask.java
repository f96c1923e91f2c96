/*
 * On each tick it counts one frame on the SplashCanvas and repaints it. At frame 30 it hands off
 * to proceed or showMainScreen, depending on allowSkip, and stops the canvas timer; that final
 * tick still repaints.
 */
package MelnoVio;

import java.util.TimerTask;

final class RepaintTask
        extends TimerTask {

    private SplashCanvas canvas;

    public RepaintTask(SplashCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        ++this.canvas.frame;
        if (this.canvas.frame >= 30) {
            if (this.canvas.allowSkip) {
                this.canvas.midlet.proceed();
            } else {
                this.canvas.midlet.showMainScreen();
            }
            this.canvas.stopTimer();
        }

        this.canvas.repaint();
        this.canvas.serviceRepaints();
    }
}
