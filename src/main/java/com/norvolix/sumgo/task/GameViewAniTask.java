/*
 * Runnable that draws the given drawable onto the captured canvas over a square three cells wide
 * around (startX, startY), then asks the game view to redraw.
 */
package com.norvolix.sumgo.task;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.norvolix.sumgo.view.GameView;

public class GameViewAniTask implements Runnable {
    private GameView gameView;
    private Canvas canvas;
    private Drawable drawable;
    private int startX;
    private int startY;
    private int cellSize;

    public GameViewAniTask(GameView gameView, Canvas canvas, Drawable drawable, int startX, int startY, int cellSize) {
        this.gameView = gameView;
        this.canvas = canvas;
        this.drawable = drawable;
        this.startX = startX;
        this.startY = startY;
        this.cellSize = cellSize;
    }

    @Override
    public void run() {
        if (canvas != null) {
            // With startX=100 and cellSize=40 the bounds run from 60 to 220, one cell beyond each
            // side of the cell that starts at 100.
            gameView.drawDrawable(canvas, drawable, startX-cellSize, startY-cellSize, startX + 2 * cellSize,
                    startY + 2 * cellSize);
        }
        // The view is invalidated even when no canvas was given.
        gameView.invalidate();
    }
}
