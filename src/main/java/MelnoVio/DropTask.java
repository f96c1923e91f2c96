package MelnoVio;

/**
 * Started on its own thread for each lost egg: shows the "EGGS LEFT" line for a moment, then
 * hides it.
 */
final class DropTask implements Runnable {

	private Hen hen;

	public DropTask(Hen hen) {

		this.hen = hen;
	}

	public final void run() {
		hen.showEggCount = true;
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
		}
		hen.showEggCount = false;
	}
}
