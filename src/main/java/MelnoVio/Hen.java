package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.game.Sprite;

/**
 * The egg that jumps from bucket to bucket. AnimationTask moves it, BallField draws it and checks
 * the catch.
 */
public final class Hen {

	GameCanvas game;
	public Sprite sprite;
	Timer timer;

	public int x;
	public int y;
	public int screenWidth = Constants.width;
	public int screenHeight = Constants.height;
	// A missed egg is lost once it falls to the bottom of the screen.
	public int bottomY = screenHeight;
	public int targetBall;

	public boolean moving;
	public boolean eggVisible;
	public boolean showEggCount;

	public int frame;
	public int halfFrames;
	public int spriteIndex;
	public int tickCounter;
	public int ticksPerFrame;
	public int dropCount;
	public int dropLimit;

	Hen(GameCanvas game) {
		this.game = game;
	}
}
