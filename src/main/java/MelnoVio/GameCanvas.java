/*
 * Runs the play screen. The constructor sizes images from Constants and starts a GameTickTask
 * timer, and paint draws the BallField world, the score lines, and the top and bottom banners.
 * Keys and taps move a selection across three rows: 0 is the top banner, centerRow is the play
 * area and centerRow+1 is the bottom banner; entering the play row sets the static isPlaying flag
 * that AnimationTask reads. gameOver switches currentState so that the ScoreScreen overlay paints
 * and receives input, and resetGame restores play and reloads the stored best score.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas
        extends Canvas {

    private Timer timer;
    private int screenHeight;
    private int screenWidth;
    /**
     * Index 0 enables the top banner row and index 1 the bottom one; together they fix firstItem
     * and lastItem.
     */
    private boolean[] buttonEnabled;
    /**
     * currentState is compared with these two values to choose what paint draws and where input
     * goes.
     */
    private int playingState;
    private int gameOverState;
    private int currentState;
    /**
     * With both banners enabled, selectedItem ranges from 0 to 2, and centerRow is the middle one.
     */
    private int centerRow;
    private Font scoreFont;
    ApplicationMidlet midlet;
    private int selectedItem;
    private int firstItem;
    private int lastItem;
    /**
     * Vertical shift applied to both banners and to the score lines.
     */
    public static int bannerOffset = 0;
    private ScoreScreen overlay;
    private static Image backgroundImage;
    public static Image bucketImage;
    public static Image eggImage;
    BallField world;
    public static boolean isPlaying;
    /**
     * While true, together with isPlaying, each paint moves points from world.score into score.
     */
    private static boolean isDropping;
    public static double score;
    public boolean lowRes;
    public static double bestScore;
    private String bestScoreText;
    /**
     * Cleared by sizeChanged when the canvas no longer matches Constants; paint then shows only
     * the orientation notice and input is ignored.
     */
    private boolean screenSizeOk;

    protected final void sizeChanged(int w, int h) {
        if (w == Constants.width && h == Constants.height) {
            this.screenSizeOk = true;
        } else {
            this.screenSizeOk = false;
        }
    }

    public GameCanvas(ApplicationMidlet midlet) {
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        this.screenHeight = Constants.height;
        this.screenWidth = Constants.width;
        this.buttonEnabled = new boolean[]{true, true};
        this.playingState = 1;
        this.gameOverState = 2;
        this.currentState = this.playingState;
        this.centerRow = 1;
        this.scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        this.selectedItem = 1;
        this.lowRes = false;
        this.bestScoreText = "";
        this.screenSizeOk = true;
        this.setFullScreenMode(true);
        // Screens 240 px tall or less shift both banners 15 px off-screen. bannerOffset is static,
        // so the last constructed screen sets it for every reader.
        if (this.screenHeight <= 240) {
            this.bannerOffset = 15;
            this.lowRes = true;
        } else {
            this.bannerOffset = 0;
            this.lowRes = false;
        }
        this.world = new BallField(this);
        // With both flags true this gives firstItem 0 and lastItem centerRow+1 = 2.
        this.firstItem = this.buttonEnabled[0] ? 0 : 1;
        this.lastItem = this.buttonEnabled[1] ? this.centerRow + 1 : this.centerRow;
        this.midlet = midlet;
        this.overlay = new ScoreScreen(this, midlet);
        // Each load is wrapped, so a missing resource leaves its image field unset and
        // construction carries on.
        try {
            backgroundImage = SplashScreen.scaleImage(Image.createImage("/res/item/background.png"), this.screenWidth, this.screenHeight);
        } catch (Exception e) {
        }
        try {
            //the bottom Image is not used
            SplashScreen.scaleImage(Image.createImage("/res/add.png"), this.screenWidth, 50);
        } catch (Exception e) {
        }
        try {
            // The bucket is a quarter of the screen width and 0.09375 of its height, e.g. 60x30 on
            // a 240x320 screen.
            bucketImage = SplashScreen.scaleImage(Image.createImage("/res/item/bucket.png"), (int) (0.25 * this.screenWidth), (int) (0.09375 * this.screenHeight));
        } catch (Exception e) {
        }
        try {
            eggImage = SplashScreen.scaleImage(Image.createImage("/res/item/egg4.png"), (int) (4.5 * this.screenWidth), (int) (0.09375 * this.screenHeight));
        } catch (Exception e) {
        }

        this.world.initSprites();
        this.resetGame();
        this.screenSizeOk = true;
    }

    final void resetGame() {
        this.isPlaying = false;
        this.isDropping = false;
        this.selectedItem = 1;
        this.currentState = this.playingState;
        this.world.reset();
        // An empty stored string means no best score yet. A string that fails to parse leaves
        // bestScore at its previous value.
        this.bestScoreText = ScoreStore.load("MAXscore");
        if (this.bestScoreText.length() == 0) {
            bestScore = 0;
        } else {
            try {
                // the best score is stored as a double string
                bestScore = Double.parseDouble(this.bestScoreText);
            } catch (Exception e) {
            }
        }
        this.score = 0;
        // The timer is created only once, so calling resetGame again does not stack tick tasks.
        // Ticks start after 100 ms and repeat every 50 ms.
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new GameTickTask(this), 100, 50);
        }
    }

    /**
     * Hiding the canvas pauses play; play resumes only when the play row is selected again.
     */
    protected final void hideNotify() {
        super.hideNotify();
        this.isPlaying = false;
    }

    public final void paint(Graphics g) {
        if (!this.screenSizeOk) {
            this.isPlaying = false;
            int w = this.getWidth();
            int h = this.getHeight();
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, w, h);
            g.setColor(255, 255, 255);
            g.drawString("screen orientation change", w / 2, 55, Graphics.TOP | Graphics.HCENTER);
            g.drawString("is not supported", w / 2, 75, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Please switch back to", w / 2, 95, Graphics.TOP | Graphics.HCENTER);
            g.drawString("previous screen orientation", w / 2, 115, Graphics.TOP | Graphics.HCENTER);
            return;
        }
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, this.screenWidth, this.screenHeight);
        this.drawBackground(g);
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        g.setColor(255, 255, 255);
        if (this.currentState == this.playingState) {
            this.drawBackground(g);
            this.world.render(g);
            // Points move only while both dropping and playing. Zeroing world.score afterwards
            // makes sure each point is added once.
            if (isDropping) {
                if (this.isPlaying) {
                    this.score += this.world.score;
                    this.world.score = 0;
                }
            }
            g.setFont(this.scoreFont);
            g.setColor(0, 0, 0);
            // The BEST line mirrors the SCORE line against the right edge.
            g.drawString("SCORE :" + ((int) this.score) + "", bucketImage.getWidth() / 4, MainCanvas.topImage.getHeight()-bannerOffset+bucketImage.getHeight()/2, Graphics.TOP | Graphics.LEFT);
            // A tie also counts, so while the score is at or above the best, every paint rewrites
            // the stored value.
            if (this.bestScore <= this.score || this.bestScore == 0) {
                this.bestScore = this.score;
                ScoreStore.save("MAXscore", this.bestScore + "");
            }
            g.drawString("BEST :" + ((int) this.bestScore) + "", this.screenWidth - bucketImage.getWidth() / 4, MainCanvas.topImage.getHeight()-bannerOffset+bucketImage.getHeight()/2, Graphics.TOP | Graphics.RIGHT);
        } else if (this.currentState == this.gameOverState) {
            this.overlay.paintScore(g);
        }
        // Each highlight is filled before its banner image is drawn over it. Any exception from
        // the banner images is swallowed, so paint still reaches the back button.
        try {
            if (this.selectedItem == 0) {
                g.setColor(0xf6ea2e);
                g.fillRect(0, -bannerOffset, MainCanvas.topImage.getWidth(), MainCanvas.topImage.getHeight() + 2);
            }

            if (this.selectedItem == this.centerRow + 1) {
                g.setColor(0xf6ea2e);
                g.fillRect(0, this.screenHeight - MainCanvas.bottomImage.getHeight() - 2 + bannerOffset, MainCanvas.bottomImage.getWidth(), MainCanvas.bottomImage.getHeight());
            }
            g.drawImage(MainCanvas.bottomImage, 0, this.screenHeight - MainCanvas.bottomImage.getHeight() + bannerOffset, 0);
            g.drawImage(MainCanvas.topImage, 0, -bannerOffset, 0);
        } catch (Exception e) {
        }
        // The back button sits in the bottom-right corner, the same area pointerReleased tests.
        g.drawImage(SplashScreen.backImage, this.screenWidth - SplashScreen.backImage.getWidth(), this.screenHeight - SplashScreen.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    private void drawBackground(Graphics g) {
        g.drawImage(this.backgroundImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * Besides being called here, it is called by AnimationTask once the drop limit is reached.
     */
    public final void gameOver() {
        System.out.println("game oer----------------------------");
        this.isPlaying = false;
        this.isDropping = false;
        // Only a strictly higher score is saved here; the state then switches to gameOverState.
        if (this.score > this.bestScore) {
            bestScore = this.score;
            ScoreStore.save("MAXscore", this.bestScore + "");
        }
        this.currentState = this.gameOverState;
    }

    public final void refresh() {
        this.repaint();
        this.serviceRepaints();
    }

    /**
     * In the play state, -7 leaves to the main screen, -5 activates the selected row, -4 and -3
     * step the selection, and -1 starts a move. In any other state the key goes to the overlay.
     */
    protected final void keyPressed(int keyCode) {
        if (this.screenSizeOk) {
            
        if (this.currentState == this.playingState) {
            switch (keyCode) {
                case -7:
                    this.isPlaying = false;
                    this.isDropping = false;
                    this.midlet.showMainScreen();
                    break;
                case -5:
                    this.activateSelected();
                    break;
                case -4:
                    // isPlaying is decided before wrapping, so stepping from 2 to 3 wraps to 0
                    // with play paused, while stepping from 0 to 1 resumes play.
                    ++this.selectedItem;
                    if (this.selectedItem != this.centerRow) {
                        this.isPlaying = false;
                    }
                    if (this.selectedItem == this.centerRow) {
                        this.isPlaying = true;
                    }
                    if (this.selectedItem > this.lastItem) {
                        this.selectedItem = this.firstItem;
                    }
                    break;
                case -3:
                    // Stepping down from 0 gives -1, which pauses play and wraps to lastItem.
                    --this.selectedItem;
                    if (this.selectedItem != this.centerRow) {
                        this.isPlaying = false;
                    }
                    if (this.selectedItem == this.centerRow) {
                        this.isPlaying = true;
                    }
                    if (this.selectedItem < this.firstItem) {
                        this.selectedItem = this.lastItem;
                    }
                    break;
                case -1:
                    this.startMoving();
            }
        } else {
            this.overlay.handleKey(keyCode);
        }
        this.refresh();
        }
    }

    protected final void keyReleased(int keyCode) {
    }

    /**
     * Starts a move only while playing and while the hen is idle. Sprite 6 is the first rising
     * sprite, and from here AnimationTask drives the motion.
     */
    private void startMoving() {
        if (this.isPlaying && !this.world.hen.moving) {
            this.world.hen.spriteIndex = 6;
            this.world.launched = false;
            this.world.hen.moving = true;
        }
    }

    /**
     * Rows 0 and centerRow+1 pause play and ask the platform to open the matching banner URL;
     * failures are ignored. The centre row resumes play and turns on score transfer.
     */
    private void activateSelected() {
        if (this.selectedItem == 0) {
            this.isPlaying = false;
            try {
                this.midlet.platformRequest(MainCanvas.topUrl);
            } catch (Exception e) {
            }
        }
        if (this.selectedItem == this.centerRow + 1) {
            this.isPlaying = false;
            try {
                this.midlet.platformRequest(MainCanvas.bottomUrl);
            } catch (Exception e) {
            }
        }
        if (this.selectedItem == this.centerRow) {
            this.isPlaying = true;
            this.isDropping = true;
        }
    }

    /**
     * A tap in the bottom strip, whose height is taken from topImage, selects the bottom banner,
     * except within the back-button corner. A tap in the top strip selects the top banner, and a
     * tap between them selects the play area. Taps in any other state go to the overlay.
     */
    protected final void pointerPressed(int x, int y) {
        if (this.screenSizeOk) {
            if (this.currentState == this.playingState) {
                if (y > this.screenHeight - MainCanvas.topImage.getHeight() && y < this.screenHeight - SplashScreen.backImage.getHeight() || x < this.screenWidth - SplashScreen.backImage.getWidth() && y > this.screenHeight - MainCanvas.topImage.getHeight()) {
                    this.isPlaying = false;
                    this.selectedItem = this.centerRow + 1;
                    // Going back through keyPressed(-5) runs activateSelected and then refresh.
                    this.keyPressed(-5);
                } else if (y > 0 && y < MainCanvas.topImage.getHeight()) {
                    this.isPlaying = false;
                    this.selectedItem = 0;
                    this.keyPressed(-5);
                } else if (y > MainCanvas.topImage.getHeight() - bannerOffset && y < screenHeight - (MainCanvas.bottomImage.getHeight() + bannerOffset)) {
                    this.selectedItem = this.centerRow;
                    // startMoving runs before activateSelected sets isPlaying. When play was
                    // paused, the first tap therefore only resumes play, and a move starts on a
                    // later tap.
                    this.startMoving();
                    this.activateSelected();
                }
                this.refresh();
                return;
            }
            this.overlay.handlePointer(x, y);
        }
    }

    /**
     * Releasing over the back-button corner always returns to the main screen, whichever state the
     * canvas is in.
     */
    protected final void pointerReleased(int x, int y) {
        if (this.screenSizeOk && x > this.screenWidth - SplashScreen.backImage.getWidth() && y > this.screenHeight - SplashScreen.backImage.getHeight()) {
            this.isPlaying = false;
            this.isDropping = false;
            this.midlet.showMainScreen();
        }
    }

    protected final void pointerDragged(int x, int y) {
    }
}
