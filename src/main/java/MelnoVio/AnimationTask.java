/*
 * Advances one Hen's animation and vertical position by one step per timer tick, reading and
 * writing only fields on that Hen and its game. A move is begun elsewhere by setting moving; this
 * task then runs it to the landing, where it starts a DropTask thread, counts the drop and calls
 * gameOver on reaching dropLimit. When the Hen is not moving, it cycles the idle sprites 0 to 5.
 */
package MelnoVio;

import java.util.TimerTask;

final class AnimationTask
        extends TimerTask {

    private Hen player;

    public AnimationTask(Hen player) {
        this.player = player;
    }

    /**
     * Runs only while GameCanvas.isPlaying. A move rises 3 px per tick for halfFrames ticks
     * (sprites 6-11), then falls 3 px per tick (sprites 12-17) until bottomY.
     */
    public final void run() {
        if (GameCanvas.isPlaying) {
            if (player.moving) {
                // The descent branch starts once frame reaches halfFrames. On exactly that tick
                // the sprite jumps to 12, the first falling sprite.
                if (player.frame >= player.halfFrames) {
                    if (player.frame == player.halfFrames) {
                        player.spriteIndex = 12;
                    }
                    // tickCounter must exceed ticksPerFrame, so with ticksPerFrame 2 the counter
                    // goes 0,1,2,3 and the sprite advances on every fourth tick.
                    if (player.tickCounter > player.ticksPerFrame) {
                        player.spriteIndex++;
                        if (player.spriteIndex > 17) {
                            player.spriteIndex = 12;
                        }
                        player.tickCounter = 0;
                    } else {
                        player.tickCounter++;
                    }
                    // The egg shows only for frames halfFrames to 2*halfFrames-1; a fall lasting
                    // longer hides it again.
                    if (player.frame >= player.halfFrames && player.frame < 2 * player.halfFrames) {
                        player.eggVisible = true;
                    } else {
                        player.eggVisible = false;
                    }
                    player.frame++;
                    player.y += 3;//down
                    // Resetting frame and moving lets startMoving begin the next move.
                    if (player.y >= player.bottomY) {
                        player.game.world.launched = true;
                        player.frame = 0;
                        player.moving = false;
                       new Thread(new DropTask(player)).start();
                        ++player.dropCount;
                        // The exact-equality test fires once, on the drop that reaches dropLimit.
                        if (player.dropCount == player.dropLimit) {
                            player.game.gameOver();
                        }
                    }
                } else if (player.frame < player.halfFrames) {
                    if (player.tickCounter > player.ticksPerFrame) {
                        player.spriteIndex++;
                        if (player.spriteIndex > 11) {
                            player.spriteIndex = 6;
                        }
                        player.tickCounter = 0;
                    } else {
                        player.tickCounter++;
                    }
                    player.frame++;
                    player.y -= 3;//up
                }
            }
            // This is checked after the move branch, so the landing tick also runs one idle step.
            if (!player.moving) {
                if (player.tickCounter > player.ticksPerFrame) {
                    player.spriteIndex++;
                    if (player.spriteIndex > 5) {
                        player.spriteIndex = 0;
                    }
                    player.tickCounter = 0;
                } else {
                    player.tickCounter++;
                }
            }
        }
    }
}
