/*
 * A timer task that moves one bucket horizontally while GameCanvas.isPlaying. It uses the speed
 * field that matches the bucket's direction, 1 to 4; any other direction leaves the bucket still.
 * At either edge the bucket is pushed 2 px back inside and that speed's sign flips, so it bounces.
 * Nothing moves while the field is collided.
 */
package MelnoVio;

import java.util.TimerTask;

final class BallMover extends TimerTask {

	private Ball currentBall;

	public BallMover(Ball currentBall) {

		this.currentBall = currentBall;
	}

	public final void run() {
		if (GameCanvas.isPlaying) {
			// The four branches differ only in which speed field they use. The negated sign is
			// stored, so travel keeps its heading across ticks.
			if (currentBall.direction == 1) {
				if (currentBall.x < 0) {
					currentBall.x = 2;
					currentBall.speed1 = -currentBall.speed1;
				}
				// For example, with a 240 px field and a 40 px bucket, overshooting the right edge
				// clamps x to 198.
				if ((currentBall.x + GameCanvas.bucketImage.getWidth()) > currentBall.fieldWidth) {
					currentBall.x = (currentBall.fieldWidth - GameCanvas.bucketImage.getWidth()) - 2;
					currentBall.speed1 = -currentBall.speed1;
				}
				if (!currentBall.game.world.collided) {
					currentBall.x += currentBall.speed1;
				}
			} else if (currentBall.direction == 2) {
				if (currentBall.x < 0) {
					currentBall.x = 2;
					currentBall.speed2 = -currentBall.speed2;
				}
				if ((currentBall.x + GameCanvas.bucketImage.getWidth()) > currentBall.fieldWidth) {
					currentBall.x = (currentBall.fieldWidth - GameCanvas.bucketImage.getWidth()) - 2;
					currentBall.speed2 = -currentBall.speed2;
				}
				if (!currentBall.game.world.collided)
					currentBall.x += currentBall.speed2;
			} else if (currentBall.direction == 3) {
				if (currentBall.x < 0) {
					currentBall.x = 2;
					currentBall.speed3 = -currentBall.speed3;
				}
				if ((currentBall.x + GameCanvas.bucketImage.getWidth()) > currentBall.fieldWidth) {
					currentBall.x = (currentBall.fieldWidth - GameCanvas.bucketImage.getWidth()) - 2;
					currentBall.speed3 = -currentBall.speed3;
				}
				if (!currentBall.game.world.collided)
					currentBall.x += currentBall.speed3;
			} else if (currentBall.direction == 4) {
				if (currentBall.x < 0) {
					currentBall.x = 2;
					currentBall.speed4 = -currentBall.speed4;
				}
				if ((currentBall.x + GameCanvas.bucketImage.getWidth()) > currentBall.fieldWidth) {
					currentBall.x = (currentBall.fieldWidth - GameCanvas.bucketImage.getWidth()) - 2;
					currentBall.speed4 = -currentBall.speed4;
				}

				if (!currentBall.game.world.collided) {
					currentBall.x += currentBall.speed4;
				}
			}
		}
	}
}
