package MelnoVio;

import java.util.TimerTask;

final class RepaintTask2 extends TimerTask {

	private ResultCanvas canvas;

	public RepaintTask2(ResultCanvas canvas) {
		
		this.canvas = canvas;
	}

	/**
	 * serviceRepaints makes the paint finish before this tick returns.
	 */
	public final void run() {
		
		ResultCanvas currentResultCanvas = canvas;
		currentResultCanvas.repaint();
		currentResultCanvas.serviceRepaints();
	}
}
