package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The game on the real canvas and its timers: catch, miss, game over and a new round.
 */
public class GameCanvasTest {

    private GameCanvas game;
    private Hen hen;

    /**
     * A fresh round from the menu's Play, started with fire on the play area.
     */
    private void play() throws Exception {
        Phone.start().playAgain();
        this.game = Phone.waitFor(GameCanvas.class);
        this.hen = this.game.world.hen;
        this.game.keyPressed(-5);
    }

    /**
     * Holds the next bucket still, offset from the egg by dx, and launches the egg.
     */
    private Ball jumpAt(int dx) {
        Ball next = this.game.world.balls[1];
        next.direction = 5;
        next.x = this.hen.x + dx;
        this.game.keyPressed(-1);
        assertTrue(this.hen.moving);
        return next;
    }

    @Test
    public void fireStartsPlayAndTheBucketsBounceOffTheEdges() throws Exception {
        Phone.start().playAgain();
        this.game = Phone.waitFor(GameCanvas.class);
        Ball ball = this.game.world.balls[2];
        int x = ball.x;
        Thread.sleep(300);
        assertEquals(x, ball.x);
        this.game.keyPressed(-5);
        assertTrue(GameCanvas.isPlaying);
        ball.direction = 1;
        ball.speed1 = Math.abs(ball.speed1);
        ball.x = ball.fieldWidth;
        assertTrue(Phone.until(() -> ball.speed1 < 0 && ball.x < ball.fieldWidth - GameCanvas.bucketImage.getWidth()));
    }

    @Test
    public void anEggCaughtScoresAndRidesItsNewBucket() throws Exception {
        play();
        Ball next = jumpAt(0);
        assertTrue(Phone.until(() -> GameCanvas.score == 10));
        assertTrue(Phone.until(() -> !this.hen.moving));
        assertEquals(Ball.positions[0], next.y, GameCanvas.bucketImage.getHeight() / 4);
        assertEquals(next.y, this.hen.y);
        assertEquals(next.x, this.hen.x);
        assertSame(next, this.game.world.balls[this.hen.targetBall]);
        this.game.keyPressed(-1);
        assertTrue(this.hen.moving);
    }

    @Test
    public void anEggMissedIsLostAndComesBackInItsBucket() throws Exception {
        play();
        // The egg's centre over the bucket's edge quarter: the frames touch, yet it is no catch.
        jumpAt(GameCanvas.bucketImage.getWidth() / 4);
        assertTrue(Phone.until(() -> this.hen.dropCount == 1));
        assertTrue(this.hen.showEggCount);
        assertEquals(14, this.hen.dropLimit - this.hen.dropCount);
        assertTrue(Phone.until(() -> this.hen.y == this.game.world.balls[0].y));
        assertEquals(0, (int) GameCanvas.score);
        assertTrue(Phone.until(() -> !this.hen.showEggCount));
    }

    @Test
    public void theFifteenthLostEggEndsTheGameAndBackStartsANewRound() throws Exception {
        play();
        this.hen.dropCount = 13;
        jumpAt(this.game.world.balls[1].fieldWidth);
        assertTrue(Phone.until(() -> this.hen.dropCount == 14));
        assertTrue(GameCanvas.isPlaying);
        assertTrue(Phone.until(() -> !this.hen.moving));
        GameCanvas.score = GameCanvas.bestScore + 10;
        jumpAt(this.game.world.balls[1].fieldWidth);
        assertTrue(Phone.until(() -> !GameCanvas.isPlaying));
        double best = GameCanvas.bestScore;
        this.game.keyPressed(-7);
        assertSame(this.game, Phone.current());
        assertEquals(0, this.hen.dropCount);
        assertEquals(0, (int) GameCanvas.score);
        assertEquals(best, GameCanvas.bestScore, 0);
    }

    @Test
    public void theScoreScreenButtonStartsANewRound() throws Exception {
        play();
        this.hen.dropCount = 3;
        this.game.gameOver();
        this.game.pointerPressed(Constants.width - 1, Constants.height - 1);
        assertEquals(0, this.hen.dropCount);
        // Back in play, back leaves for the main screen instead of starting another round.
        this.game.keyPressed(-7);
        assertTrue(Phone.waitFor(MainCanvas.class) instanceof MainCanvas);
    }
}
