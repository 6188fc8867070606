/*
 * Runnable whose only action is to invalidate the wrapped GameView so it redraws.
 */
package com.norvolix.sumgo.task;

import com.norvolix.sumgo.view.GameView;

public class UpdateCanvasTask implements Runnable {
    private GameView gameView;

    public UpdateCanvasTask(GameView gameView) {
        this.gameView = gameView;
    }

    @Override
    public void run() {
        gameView.invalidate();
    }
}
