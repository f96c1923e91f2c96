/*
 * Keeps three buckets and the hen's egg, and runs the catch game from render. reset sets the
 * buckets at fixed heights and starts one timer per object; initSprites must run before render can
 * paint. Each render draws everything and checks whether the visible egg lands near the centre of
 * the target bucket. A hit adds 10 points, sets launched and collided, and moves the target on
 * cyclically. While collided, every bucket drops and the egg animates, until a bucket reaches the
 * bottom line and is sent back to the top height.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class BallField {

	public int ballCount = 3;
	public Ball[] balls;
	public Hen hen;
	private int width = Constants.width;
	private int height = Constants.height;
	/**
	 * BallMover reads collided and stops horizontal motion while it is set.
	 */
	public boolean launched;
	public boolean collided;

	private GameCanvas game;

	/**
	 * Index of the bucket the egg must hit next.
	 */
	private int currentBall;
	private int fallSpeed;

	public int score;

	public BallField(GameCanvas game) {
		this.game = game;
		hen = new Hen(game);
		balls = new Ball[ballCount];

		for (int i = 0; i < ballCount; i++) {
			balls[i] = new Ball(game);
		}

	}

	public final void reset() {
		this.launched = false;
		this.collided = false;
		// Starts at 1 because the egg sits on bucket 0 (targetBall 0).
		this.currentBall = 1;
		this.ballCount = 3;
		this.score = 0;

		// Per-render drop, for example 3 px on a 320 px tall screen.
		fallSpeed = (int) (0.009375 * height);

		hen.x = (hen.screenWidth / 2) - (GameCanvas.bucketImage.getWidth() / 2);
		hen.y = (hen.screenHeight / 2) + (2 * GameCanvas.bucketImage.getHeight());
		hen.moving = false;
		hen.frame = 0;
		hen.spriteIndex = 0;
		hen.dropLimit = 15;
		hen.targetBall = 0;
		hen.dropCount = 0;
		// Ticks of the rise, 3 px each: 60 ticks (180 px) on a 320 px tall screen.
		hen.halfFrames = (int) (0.1875 * hen.screenHeight);
		hen.eggVisible = false;
		hen.showEggCount = false;

		// The timers are created only once, so a repeated reset adds no extra tasks.
		if (hen.timer == null) {

			hen.timer = new Timer();
			hen.timer.schedule(new AnimationTask(hen), 500, 15);
		}

		for (int i = 0; i < ballCount; i++) {

			Ball ball = balls[i];
			Ball.positions = new int[3];
			ball.direction = Ball.randomDirection(1, 4);

			if (ball.moveTimer == null) {
				ball.moveTimer = new Timer();
				ball.moveTimer.schedule(new BallMover(ball), 500, 50);
			}

			// Bucket 0 is centred under the egg and given direction 5, which BallMover has no
			// branch for, so it stays still.
			if (i == 0) {
				balls[i].x = (width / 2)
						- (GameCanvas.bucketImage.getWidth() / 2);
				balls[i].direction = 5;
			} else {
				balls[i].pickRandomX();
			}

		}

		// The three heights sit four bucket-heights apart. With height 320 and a 20 px bucket they
		// are 200, 120 and 40.
		balls[0].y = Ball.positions[0] = (height / 2)
				+ (2 * GameCanvas.bucketImage.getHeight());
		balls[1].y = Ball.positions[1] = (height / 2)
				- (2 * GameCanvas.bucketImage.getHeight());
		balls[2].y = Ball.positions[2] = (height / 2)
				- (6 * GameCanvas.bucketImage.getHeight());

		System.out.println("Distance = "
				+ (Ball.positions[0] - Ball.positions[1]));
	}

	public final void render(Graphics g) {
		// once launched, the hen is drawn on the ball it landed on
		if (!hen.game.world.launched) {
			hen.sprite.setFrame(hen.spriteIndex);
			hen.sprite.setPosition(hen.x, hen.y);
			hen.sprite.paint(g);
		} else if (hen.game.world.launched) {
			hen.sprite.setFrame(hen.spriteIndex);
			hen.sprite.setPosition(hen.game.world.balls[hen.targetBall].x,
					hen.game.world.balls[hen.targetBall].y);
			hen.sprite.paint(g);
		}

		if (hen.showEggCount) {
			g.setColor(0, 0, 0);
			g.drawString("EGGS LEFT :" + (hen.dropLimit - hen.dropCount) + "",
					hen.screenWidth / 2, hen.screenHeight / 2,
					Graphics.TOP | Graphics.HCENTER);
		}

		// The hit test uses currentBall, not i, so it runs once per bucket on each render.
		for (int i = 0; i < ballCount; i++) {
			Ball ball = balls[i];
			ball.sprite.setFrame(0);
			ball.sprite.setPosition(ball.x, ball.y);
			ball.sprite.paint(g);

			if (hen.eggVisible) {
				// A hit needs the egg's centre over the middle half of the bucket, between 1/4 and
				// 3/4 of its width. The frames' bounds are compared: the emulator's pixel-level test
				// reads every frame of the one-row egg strip but the first outside the image.
				if (hen.sprite.collidesWith(balls[currentBall].sprite, false)) {
					if ((hen.x + (hen.sprite.getWidth() / 2) > balls[currentBall].x
							+ (balls[currentBall].sprite.getWidth() / 4))
							&& (hen.x + (hen.sprite.getWidth() / 2) < balls[currentBall].x
									+ 3
									* balls[currentBall].sprite.getWidth() / 4)) {
						System.out.println("COLLISION OCCURED");
						hen.frame = 0;
						hen.targetBall = currentBall;
						this.score += 10;
						this.currentBall++;

						// Wraps the target from 3 back to 0.
						if (this.currentBall == this.ballCount) {
							this.currentBall = 0;
						}

						this.launched = true;
						this.collided = true;

					}
				}
			}

			if (this.launched) {
				if (this.collided) {
					balls[i].y = balls[i].y + fallSpeed;

					// Inside the per-bucket loop the tick counter rises up to three times per
					// render. The frame steps through 0 to 5 after ticksPerFrame plus one counts.
					if (hen.tickCounter > hen.ticksPerFrame) {
						hen.spriteIndex = hen.spriteIndex + 1;

						if (hen.spriteIndex > 5) {
							hen.spriteIndex = 0;
						}
						hen.tickCounter = 0;
					} else {
						hen.tickCounter = hen.tickCounter + 1;
					}

					// The bottom line is height/2 plus 6 bucket-heights. Clearing collided here
					// stops the fall for all buckets, and this bucket jumps to the top height.
					if (balls[i].y >= ((height / 2) + (6 * GameCanvas.bucketImage
							.getHeight()))) {
						hen.moving = false;
						this.collided = false;
						hen.frame = 0;
						hen.eggVisible = false;
						balls[i].y = Ball.positions[2];
						balls[i].direction = 2;
					}
				}

				// Once launched, the egg tracks the bucket it last landed on.
				hen.y = balls[hen.targetBall].y;
				hen.x = balls[hen.targetBall].x;
			}
		}
	}

	/**
	 * Each bucket gets a single-frame sprite. The egg image is cut into 18 equal frames across its
	 * width.
	 */
	final void initSprites() {
		for (int i = 0; i < ballCount; i++) {
			Ball ball = balls[i];
			ball.sprite = new Sprite(GameCanvas.bucketImage,
					GameCanvas.bucketImage.getWidth(),
					GameCanvas.bucketImage.getHeight());
			ball.direction = Ball.randomDirection(1, 4);
		}

		hen.sprite = new Sprite(GameCanvas.eggImage,
				GameCanvas.eggImage.getWidth() / 18,
				GameCanvas.eggImage.getHeight());
	}
}
