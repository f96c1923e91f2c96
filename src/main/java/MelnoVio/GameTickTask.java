package MelnoVio;

import java.util.TimerTask;

/**
 * The game canvas's 50 ms tick: each repaint runs the world one frame.
 */
final class GameTickTask
        extends TimerTask {

    private GameCanvas game;

    public GameTickTask(GameCanvas game) {
        this.game = game;
    }

    public final void run() {
        this.game.refresh();
    }
}
