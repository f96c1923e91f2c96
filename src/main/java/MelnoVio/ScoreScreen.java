/*
 * Draws a score page: best and current score in four rows that end at the screen centre, a replay
 * prompt above the top image's height from the bottom, and a 2 px yellow line above the bottom
 * image. Key -7 and pointer taps in the back-image corner restart the game.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Score screen painted by the game canvas; key and pointer input either restart the game or open
 * MainCanvas.topUrl.
 */
public final class ScoreScreen {

	private GameCanvas game;
	private int state = 1;
	private ApplicationMidlet midlet;
	private int height;
	private int width;

	public ScoreScreen(GameCanvas game, ApplicationMidlet midlet) {
		this.height = Constants.height;
		this.width = Constants.width;
		this.game = game;
		this.midlet = midlet;
	}

	private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	final void paintScore(Graphics g) {

		g.setFont(font);
		g.setColor(0, 0, 0);
		g.drawString("Your Best Score is :", (width / 2), (height / 2)
				- (3 * font.getHeight()), Graphics.TOP | Graphics.HCENTER);
		g.drawString("" + (int) GameCanvas.bestScore, (width / 2),
				(height / 2) - (2 * font.getHeight()), Graphics.TOP
						| Graphics.HCENTER);
		g.drawString("Your Current Score is :", (width / 2), (height / 2)
				- (font.getHeight()), Graphics.TOP | Graphics.HCENTER);
		g.drawString("" + (int) GameCanvas.score, (width / 2), (height / 2),
				Graphics.TOP | Graphics.HCENTER);

		g.drawString("Press Back to Play Again", (width / 2), (height
				- MainCanvas.topImage.getHeight() - font.getHeight()),
				Graphics.TOP | Graphics.HCENTER);

		drawBranding(g);
	}

	/**
	 * Skips the line when the bottom image isn't loaded, and swallows any drawing failure.
	 */
	private void drawBranding(Graphics g) {
		try {
			if (MainCanvas.bottomImage == null) {
				return;
			}

			g.setColor(246, 234, 46);
			// The line sits 2 px above the bottom image, shifted by bannerOffset.
			g.fillRect(0,
					height - MainCanvas.bottomImage.getHeight() - 2
							+ GameCanvas.bannerOffset, width, 2);
		} catch (Exception e) {
		}
	}

	protected final void handleKey(int keyCode) {
		// Codes -1, -2 and -6 do nothing. For -5, a failed platformRequest is ignored.
		switch (keyCode) {

		case -1:
			break;

		case -2:
			break;

		case -5:
			try {
				this.game.midlet.platformRequest(MainCanvas.topUrl);
			} catch (Exception e) {
			}
			break;

		case -6:
			break;

		case -7:
			this.midlet.playAgain();
			break;
		}
	}

	protected final void handlePointer(int x, int y) {

		// The corner test runs first, so a tap in the back-image corner restarts the game even
		// though it lies in the bottom strip.
		if (x > width - SplashScreen.backImage.getWidth()
				&& y > height - SplashScreen.backImage.getHeight()) {
			midlet.playAgain();
		} else if (((x > 0 && x < width) && (y > height
				- MainCanvas.topImage.getHeight() && y < height
				- SplashScreen.backImage.getHeight()))
				|| ((x > 0 && x < width - SplashScreen.backImage.getWidth()) && (y > height
						- MainCanvas.topImage.getHeight() && y < height))) {
			handleKey(-5);
		} else if ((x > 0 && x < width) && (y > 0 && y < MainCanvas.topImage.getHeight())) {
			handleKey(-5);
		}

	}
}
