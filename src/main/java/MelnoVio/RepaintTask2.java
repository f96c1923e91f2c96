/*
 * A timer task that repaints the splash screen and blocks until that paint is done.
 */
package MelnoVio;

import java.util.TimerTask;

final class RepaintTask2 extends TimerTask {

	private SplashScreen canvas;

	public RepaintTask2(SplashScreen canvas) {
		
		this.canvas = canvas;
	}

	public final void run() {
		
		canvas.repaint();
		canvas.serviceRepaints();
	}
}
