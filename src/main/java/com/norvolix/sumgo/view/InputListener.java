/*
 * Turns touch events on the game view into drag steps for MainGame. A press arms dragging only
 * when the view reports a start grid under the finger, and it records that point as the anchor.
 * Each later move that strays more than MIN_DISTANCE from the anchor passes the anchor and the
 * current point to MainGame.move. A non-null result moves the anchor to the current point. A
 * release with no such move is treated as a tap and goes to the view's icon check, and then the
 * drag state is cleared.
 */
package com.norvolix.sumgo.view;

import android.view.MotionEvent;
import android.view.View;

import com.norvolix.sumgo.domain.Grid;

public class InputListener implements View.OnTouchListener {
    GameView gameView;
    MainGame mainGame;
    private int x;
    private int y;
    private int startingX;
    private int startingY;
    private int preX;
    private int preY;
    private int CELL_DISTANCE = 0;
    private int MIN_DISTANCE = 0;
    private static final int RESET_STARTING = 10;
    private static final int MOVE_THRESHOLD = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 25;
    private int previousDirection = 1;
    private int veryLastDirection = 1;
    /**
     * True only while a drag that began on a start grid is under way; ACTION_MOVE events are
     * ignored otherwise.
     */
    private boolean hasMoved = false;
    /**
     * Stays true until a move passes MIN_DISTANCE; ACTION_UP uses it to tell a tap from a drag,
     * then sets it back to true for the next gesture.
     */
    private boolean isNoMoved = true;

    public InputListener(GameView view) {
        super();
        this.gameView = view;
        // Read once here, so the view's cellSize, minDistance and mainGame must already be set;
        // later changes on the view are not seen.
        this.CELL_DISTANCE = this.gameView.cellSize;
        this.MIN_DISTANCE = this.gameView.minDistance;
        this.mainGame = this.gameView.mainGame;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                gameView.setNoGuide();

                x = (int) event.getX();
                y = (int) event.getY();
                hasMoved = false;
                // A non-null grid means the press landed on a start cell, which arms the drag.
                Grid grid = this.gameView.isSelectedStartCell(x, y);
                if (grid != null) {
                    hasMoved = true;
                }
                if (hasMoved) {
                    startingX = x;
                    startingY = y;
                    preX = x;
                    preY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isNoMoved) {
                    // x and y hold the last recorded point: the press point, or the latest move
                    // sample of an armed drag that never passed the threshold.
                    gameView.isSelectIcon(x, y);
                }
                startingX = 0;
                startingY = 0;
                preX = 0;
                preY = 0;
                hasMoved = false;
                isNoMoved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (hasMoved) {
                    x = (int) event.getX();
                    y = (int) event.getY();

                    // Distance is taken from the anchor, not the press. With MIN_DISTANCE 20 and
                    // anchor (100,100), a point at (125,104) gives dx 25, so move is called.
                    float dx = (x - startingX);
                    float dy = (y - startingY);

                    if (Math.abs(dx) > MIN_DISTANCE
                            || Math.abs(dy) > MIN_DISTANCE) {
                        isNoMoved = false;
                        int[] result = mainGame.move(startingX, startingY, x, y);
                        System.out.println("0move----->" + startingX + "|"
                                + startingY + "|" + x + "|" + y + "|" + dx
                                + "|" + dy);
                        if (result != null) {
                            // move returns the current point, so the next step is measured from
                            // here.
                            this.startingX = result[0];
                            this.startingY = result[1];
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }

    public boolean iconPressed(int x, int y) {
        return true;
    }

    private boolean isTap(int value) {
        return true;
    }

    private boolean inRange(float min, float value, float max) {
        return ((min <= value) && (value <= max));
    }

}
