/*
 * Runs on its own thread once a simulation finishes. After a one-second pause it exits the level,
 * compares the score with the stored high score, posts the matching completion event, saves the
 * score and the completion through the platform, and hands every figure to the pause menu popup.
 */
package net.belvara.droidmachine.level;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.scene.tutorial.PageAction;

// background thread that reports the completion score and shows the completion screen
final class ScoreReportThread extends Thread {
    final LevelScreen level;
    final PageAction listener;
    final int timeValue;
    final int count;
    final int bonus;
    final int score;

    ScoreReportThread(LevelScreen level, PageAction listener, int timeValue, int count, int bonus, int score) {
        this.level = level;
        this.listener = listener;
        this.timeValue = timeValue;
        this.count = count;
        this.bonus = bonus;
        this.score = score;
    }

    @Override
    public final void run() {
        try {
            // An interrupt only cuts the pause short; reporting still goes ahead.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }

        PageAction listener = this.listener;

        level.onLevelExit();

        boolean newBest = false;
        float best = DroidMachineGame.platform.getHighScore(level.levelData.getLevelId());

        // A stored best of 0 never counts as beaten, but a tie does: best 500 and score 500 give
        // newBest.
        if (best != 0 && !(score < best)) {
            newBest = true;
        }
        if (newBest) {
            EventBus.post(EventType.LEVEL_COMPLETED_NEW_BEST_SCORE);
        } else {
            EventBus.post(EventType.LEVEL_COMPLETED);
        }
        DroidMachineGame.platform.setLevelScore(level.levelData.getLevelId(), score);
        DroidMachineGame.platform.recordCompletion(level.levelData, level.playMode);

        // listener is null when loadLevel received no navigation action.
        level.pauseMenu.setLevel(level.playMode, level.levelName, level.levelData, listener, timeValue, count, bonus, score, newBest);
    }
}
