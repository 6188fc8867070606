/*
 * Holds the game state codes and scores, and turns a drag between two screen points into a
 * cell-by-cell walk on the GameView. move finds the start grid under the anchor and the cell under
 * the finger. It then repeatedly offers up to two neighbours, one step along x and one along y
 * toward that cell, and takes the first one the drag line crosses. For each step it asks the view
 * to update the start grid and redraw. The isHandler flag turns away calls while a walk runs, and
 * the view's current start grid is set before the loop and cleared after it.
 */
package com.norvolix.sumgo.view;

import android.content.Context;

import com.norvolix.sumgo.domain.Cell;
import com.norvolix.sumgo.domain.Constant;
import com.norvolix.sumgo.domain.Grid;

import java.util.ArrayList;
import java.util.List;

public class MainGame {
    public static final int GAME_NORMAL = 0;
    public static final int GAME_NORMAL_WON = 1;
    public static final int GAME_ENDLESS = 2;
    public static final int GAME_ENDLESS_WON = 3;
    public static final int GAME_LOST = -1;

    private static final int X = 0;
    private static final int Y = 1;
    public int gameState = GAME_NORMAL;
    public boolean canUndo;
    public long score = 0;
    public long highScore = 0;
    public long lastScore = 0;
    public int lastGameState = GAME_NORMAL;
    private long bufferScore = 0;
    private int bufferGameState = GAME_NORMAL;
    private int MIN_DISTANCE = 0;

    private Context mContext;
    private GameView mView;

    /**
     * Cleared while a walk runs, so a call made then returns null at once; volatile makes the
     * change visible across threads.
     */
    private volatile boolean isHandler = true;

    public MainGame(Context context, GameView view) {
        this.mContext = context;
        this.mView = view;
        this.MIN_DISTANCE = this.mView.minDistance;

    }

    public boolean gameWon() {
        // Won states are positive and odd: 1 (normal won) and 3 (endless won); 0, 2 and -1 give
        // false.
        return (gameState > 0 && gameState % 2 != 0);
    }

    public boolean gameLost() {
        return (gameState == GAME_LOST);
    }

    public boolean isActive() {
        // Active means neither won nor lost, which leaves GAME_NORMAL and GAME_ENDLESS.
        return !(gameWon() || gameLost());
    }

    // 核心代码，移动的核心代码
    public int[] move(final int startingX, final int startingY, final int x,
            final int y) {
        // Null tells the caller no step was taken, so it keeps its anchor.
        int[] result = null;
        if (!isHandler) {
            return result;
        }
        System.out.println("1move----->" + isHandler + "|" + startingX + "|"
                + startingY + "|" + x + "|" + y);
        Grid start = mView.isSelectedStartCell(startingX, startingY);
        if (start == null) {
            return result;
        }
        int sX = start.getX();
        int sY = start.getY();
        Cell end = mView.getCellPositionInfo(x, y);
        // Nothing to do when the finger is outside every cell or still inside the start cell.
        if (end == null
                || (end.getX() == start.getX() && end.getY() == start.getY())) {
            if (end != null) {
                System.out.println("2move----->" + sX + "|" + sY + "|" + x + "|"
                        + y + "|" + end.getX() + "|" + end.getY());
            }
            return result;
        }
        System.out.println("3move----->" + sX + "|" + sY + "|" + x + "|" + y
                + "|" + end.getX() + "|" + end.getY());

        List<Cell> nextCellList = new ArrayList<Cell>(2);
        boolean isHaveHandler = false;
        try {
            isHandler = false;
            Cell next = null;
            // Each pass reads the start grid back from the view, so the walk moves forward only
            // through what updateStartGridInfo records there.
            mView.setCurStartGrid(start);
            while (true) {
                nextCellList.clear();
                start = mView.getCurStartGrid();
                sX = start.getX();
                sY = start.getY();

                // The x candidate is added before the y one, so when the line crosses both, the
                // loop below takes the horizontal step.
                getNextCellOfGrid(nextCellList, sX, sY, end.getX(), 0);
                getNextCellOfGrid(nextCellList, sX, sY, end.getY(), 1);
                next = null;
                StringBuffer sb = new StringBuffer();
                for (Cell handlerCell : nextCellList) {
                    sb.append(handlerCell.getX()).append("-")
                            .append(handlerCell.getY()).append("|");
                    // The crossing test uses the whole drag segment from the anchor, not from the
                    // current cell.
                    if (handlerNextOfGrid(handlerCell, startingX, startingY, x,
                            y)) {
                        next = handlerCell;
                        break;
                    }
                }
                System.out.println("5move----->" + sb.toString());
                // Ends when no neighbour is crossed, and also when the target cell is reached,
                // because then neither call adds a candidate.
                if (next == null) {
                    break;
                }
                mView.updateStartGridInfo(next);
                System.out.println("4move----->" + sX + "|" + sY + "|"
                        + next.getX() + "|" + next.getY() + "|"
                        + nextCellList.size());
                mView.invalidate();
                isHaveHandler = true;
            }
        } catch (Exception e) {
            // swallowed; the handler state is reset in finally
        } finally {
            // Runs on every exit, including a swallowed exception, so later drags are not turned
            // away and the view's start grid is cleared.
            isHandler = true;
            mView.setCurStartGrid(null);
        }
        // The current point is returned only if at least one step was taken.
        if (isHaveHandler) {
            result = new int[2];
            result[0] = x;
            result[1] = y;
        }
        return result;
    }

    /**
     * Tests whether the segment from the anchor to the point enters the candidate cell. The point
     * must lie inside the board bounds held by the view. The larger of |dx| and |dy| decides which
     * edge to use: the near vertical edge for mostly horizontal drags, the near horizontal edge
     * otherwise. The line is evaluated at that edge and must fall within the cell's span on the
     * other axis. If the point has not reached the edge yet, isOp stays false and the answer is
     * false.
     */
    private boolean handlerNextOfGrid(Cell next, int startingX, int startingY,
            int x, int y) {
        if (next == null) {
            return false;
        }
        if (x < mView.startingX || x > mView.endingX) {
            return false;
        }
        if (y < mView.startingY || y > mView.endingY) {
            return false;
        }
        int crossY = 0;
        int crossX = 0;
        boolean isOp = false;
        int dx = x - startingX;
        int dy = y - startingY;
        boolean isSuc = false;

        int nextStartX = mView.getCellPositionX(next.getX(), Constant.POSITION_START);
        int nextStartY = mView.getCellPositionY(next.getY(), Constant.POSITION_START);
        int nextEndX = mView.getCellPositionX(next.getX(), Constant.POSITION_END);
        int nextEndY = mView.getCellPositionY(next.getY(), Constant.POSITION_END);
        // Example: anchor (100,100), point (300,150), cell x 200..280, y 110..190. dx 200 >= dy
        // 50, so the left edge 200 is used: a = 0.25, b = 75, crossY = 125, which lies inside
        // 110..190, so this gives true.
        if (Math.abs(dx) >= Math.abs(dy)) {
            if (dx >= 0) {
                if (x >= nextStartX) {
                    crossY = getPointCrossY(startingX, startingY, x, y,
                            nextStartX);
                    isOp = true;
                }
            } else {
                if (x <= nextEndX) {
                    crossY = getPointCrossY(startingX, startingY, x, y,
                            nextEndX);
                    isOp = true;
                }
            }
            if (isOp) {
                if (crossY >= nextStartY && crossY <= nextEndY) {
                    isSuc = true;
                }
            }
        } else {
            if (dy >= 0) {
                if (y >= nextStartY) {
                    crossX = getPointCrossX(startingX, startingY, x, y,
                            nextStartY);
                    isOp = true;
                }
            } else {
                if (y <= nextEndY) {
                    crossX = getPointCrossX(startingX, startingY, x, y,
                            nextEndY);
                    isOp = true;
                }
            }
            if (isOp) {
                if (crossX >= nextStartX && crossX <= nextEndX) {
                    isSuc = true;
                }
            }

        }
        System.out.println("handlerNextOfGrid1----->" + next.getX() + "|"
                + next.getY() + "|" + startingX + "|" + startingY + "|" + x
                + "|" + y);

        System.out.println("handlerNextOfGrid2----->" + nextStartX + "|"
                + nextStartY + "|" + nextEndX + "|" + nextEndY + "|" + crossX
                + "|" + crossY);
        return isSuc;
    }

    private int getPointCrossY(double startingX, double startingY, double endX,
            double endY, int nextEndX) {
        // Line through both points as y = a*x + b, evaluated at the given x. From (0,0) to
        // (10,20): a = 2, b = 0, so x = 5 gives 10. The result is made non-negative.
        double a = (startingY - endY) / (startingX - endX);
        double b = (startingX * endY - endX * startingY) / (startingX - endX);
        int y = (int) ((a * nextEndX) + b);
        return Math.abs(y);
    }

    private int getPointCrossX(double startingX, double startingY, double endX,
            double endY, int nextEndY) {
        // Same line solved for x: x = (y - b) / a. From (0,0) to (10,20), y = 10 gives 5. A
        // vertical line has no a: its x is the anchor's.
        if (startingX == endX) {
            return (int) Math.abs(startingX);
        }
        double a = (startingY - endY) / (startingX - endX);
        double b = (startingX * endY - endX * startingY) / (startingX - endX);
        int x = (int) ((nextEndY - b) / a);
        return Math.abs(x);
    }

    /**
     * Adds the one-step neighbour toward position along x (direction 0) or y (direction 1). It
     * adds nothing when the coordinate is already at position or the view has no grid there.
     * Example: sX 2, position 4, direction 0 gives Cell(3, sY).
     */
    private void getNextCellOfGrid(List<Cell> nextCellList, int sX, int sY,
            int position, int direction) {
        Cell next = null;
        int x = 0;
        int y = 0;
        switch (direction) {
        case 0:
            x = getNextGridPosition(sX, position);
            if (x != sX) {
                next = new Cell(x, sY);
            }
            break;
        case 1:
            y = getNextGridPosition(sY, position);
            if (y != sY) {
                next = new Cell(sX, y);
            }
            break;
        }
        if (next != null) {
            Grid grid = mView.getGridByPosition(next.getX(), next.getY());
            if (grid != null) {
                nextCellList.add(next);
            }
        }
    }

    /**
     * Moves l one step toward p and never passes it. A step below 0 or above 5 returns p instead.
     * Example: l 3, p 1 gives 2; l 5, p 7 gives 7.
     */
    private int getNextGridPosition(int l, int p) {
        int next = 0;
        if (l == p) {
            return l;
        }
        if (l > p) {
            next = l - 1;
            if (next < 0 || next < p) {
                next = p;
            }
        } else {
            next = l + 1;
            if (next > p || next > 5) {
                next = p;
            }
        }
        return next;
    }
}
