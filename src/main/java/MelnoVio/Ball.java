/*
 * Holds one moving bucket's position, sprite and four horizontal speeds. The constructor fills the
 * speeds from a table chosen by the canvas's low-resolution flag. BallMover reads direction and
 * those speeds to move x. pickRandomX places the bucket at a random x.
 */
package MelnoVio;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.game.Sprite;

public final class Ball {

	GameCanvas game;
	int fieldWidth = Constants.width;
	public Sprite sprite;

	public int x;
	public int y;

	Timer moveTimer;
	private int[] speedOptions = new int[] { 1, 2, 3, 4, 5 };
	private int[] speedValues = new int[] { 2, 4, 6, 8, 10 };

	public int direction;
	public int speed1;
	public int speed2;
	public int speed3;
	public int speed4;

	public static int[] positions;

	Ball(GameCanvas game) {
		this.game = game;

		// Low resolution gets 1 to 4 px per tick; otherwise 2 to 8.
		if (!game.lowRes) {
			speed1 = speedValues[0];
			speed2 = speedValues[1];
			speed3 = speedValues[2];
			speed4 = speedValues[3];
		} else if (game.lowRes) {
			speed1 = speedOptions[0];
			speed2 = speedOptions[1];
			speed3 = speedOptions[2];
			speed4 = speedOptions[3];
		}
	}

	public final void pickRandomX() {
		// Slots start at 0, but draws start at 1, so a 0 never counts as a repeat.
		int[] numbers = new int[10];
		int index = 0;
		boolean start = true;
		int currentRandom;
		boolean found = false;

		while (start) {
			currentRandom = 0;
			// Gives a value in 1 to fieldWidth minus bucket width minus 1. It needs fieldWidth
			// above bucket width plus 1, otherwise the modulus is zero and it throws.
			currentRandom = 1 + Math.abs(new Random().nextInt())
					% ((fieldWidth - GameCanvas.bucketImage.getWidth()) - 1);

			for (int i = 0; i < numbers.length; i++) {
				if (numbers[i] == currentRandom) {
					found = true;
					break;
				}
			}

			if (found) {
				found = false;
			} else {
				numbers[index] = currentRandom;
				index++;
			}
			if (index > numbers.length - 1) {
				start = false;
			}
		}

		// The loop draws until ten distinct values fill the array, and x takes the first one.
		this.x = numbers[0];
	}

	public static int randomDirection(int startRange, int endRange) {
		// Yields 1, 2 or 3 from abs(nextInt()) % 3 + 1.
		return (1 + Math.abs(new Random().nextInt()) % 3);
	}
}
