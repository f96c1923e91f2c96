/*
 * Runs the whole MIDlet on the emulated phone and checks the start path and the stored best score.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The MIDlet as it joins itself: its start, and the best score kept on the phone.
 */
public class ApplicationMidletTest {

    @Test
    public void startReachesTheMainScreen() throws Exception {
        Phone.start();
        assertTrue(Phone.waitFor(MainCanvas.class) instanceof MainCanvas);
        assertEquals(176, Constants.width);
        assertEquals(220, Constants.height);
    }

    @Test
    public void aBeatenBestScoreIsReadBackByANewRound() throws Exception {
        ApplicationMidlet midlet = Phone.start();
        midlet.playAgain();
        GameCanvas game = Phone.waitFor(GameCanvas.class);
        // Adding 30 makes the score strictly higher than the best, which gameOver requires before
        // it saves.
        double best = GameCanvas.bestScore + 30;
        GameCanvas.score = best;
        game.gameOver();
        // Clearing the in-memory best means the next round's value can come only from the record
        // store.
        GameCanvas.bestScore = 0;
        midlet.playAgain();
        assertEquals(best, GameCanvas.bestScore, 0);
        assertEquals(0, GameCanvas.score, 0);
    }
}
