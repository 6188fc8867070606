/*
 * Drives GameActivity under Robolectric as a player would. Touches go to GameView as real
 * MotionEvents, and results are read from drawn pixels, drawn texts and the stored preferences.
 * Each test starts the app first, so preferences, screen size and level data exist. It then stores
 * a level under LEVEL_FLAG and builds the game screen. Board cells are turned into screen points
 * through the view's getCellPositionX and getCellPositionY. Timed effects are stepped with
 * frames(), which advances the main looper 100 ms per frame.
 */
package com.norvolix.sumgo.activity;

import static com.norvolix.sumgo.TouchHelper.draw;
import static com.norvolix.sumgo.TouchHelper.frames;
import static com.norvolix.sumgo.TouchHelper.startApp;
import static com.norvolix.sumgo.TouchHelper.tap;
import static com.norvolix.sumgo.TouchHelper.tapAndGetStarted;
import static com.norvolix.sumgo.TouchHelper.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Point;
import android.view.MotionEvent;

import com.norvolix.sumgo.R;
import com.norvolix.sumgo.ads.AdStandIn;
import com.norvolix.sumgo.domain.Constant;
import com.norvolix.sumgo.domain.Grid;
import com.norvolix.sumgo.manager.LevelInfoManager;
import com.norvolix.sumgo.util.ShareFileUtils;
import com.norvolix.sumgo.view.GameView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/**
 * NATIVE graphics makes drawing produce real pixels, which the getPixel checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

    /** The solving drags of levels 1, 2 and 3: start cell first, as {x, y}. */
    private static final int[][] LEVEL_1 = {{1, 3}, {2, 3}, {3, 3}};
    private static final int[][] LEVEL_2 = {{2, 2}, {2, 3}, {3, 3}};
    private static final int[][] LEVEL_3 = {{1, 1}, {2, 1}, {3, 1}, {3, 2}};

    private GameActivity activity;
    private GameView view;

    @Before
    public void setUp() {
        // openGame writes through ShareFileUtils, which only works after MainActivity.onCreate has
        // called init.
        startApp();
    }

    private void openGame(int level) {
        // The game screen opens at the level stored here. The first test shows that openGame(3)
        // puts level 3's cells on the board.
        ShareFileUtils.setInt(Constant.LEVEL_FLAG, level);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        view = activity.findViewById(R.id.gameViewId);
    }

    private Point centre(int x, int y) {
        // Returns the screen pixel that drag and startCellAt use as the centre of board cell (x,
        // y).
        return new Point(view.getCellPositionX(x, 2), view.getCellPositionY(y, 2));
    }

    /** Drags straight through the cells' centres. */
    private void drag(int[][] cells) {
        Point point = centre(cells[0][0], cells[0][1]);
        // Sends DOWN on the first cell, MOVE on each later cell, and UP where the last MOVE ended.
        // A one-cell array gives DOWN and UP on the same point.
        touch(view, MotionEvent.ACTION_DOWN, point.x, point.y);
        for (int i = 1; i < cells.length; i++) {
            point = centre(cells[i][0], cells[i][1]);
            touch(view, MotionEvent.ACTION_MOVE, point.x, point.y);
        }
        touch(view, MotionEvent.ACTION_UP, point.x, point.y);
    }

    private Grid startCellAt(int x, int y) {
        Point point = centre(x, y);
        // Returns the start cell's Grid at that point, or null when no start cell is there.
        // undoTakesBackOneStep relies on the null.
        return view.isSelectedStartCell(point.x, point.y);
    }

    /** The centre of an icon, in the top or the bottom row, above or below a board column. */
    private Point icon(int column, boolean top) {
        int gridStartX = view.getCellPositionX(0, 1);
        // The top row sits one board-left-margin below the top, and the bottom row one margin
        // above the bottom. For example, with margin 60, cellSize 150 and height 1920, the bottom
        // y is 1920 - 150 - 60 = 1710 and its centre is 1785.
        int y = top ? gridStartX : Constant.SCREEN_HEIGHT - view.cellSize - gridStartX;
        return new Point(view.getCellPositionX(column, 2), y + view.cellSize / 2);
    }

    @Test
    public void opensTheStoredLevelWithTheOpeningFlash() {
        openGame(3);
        int[] start = {1, 1};
        Point point = centre(start[0], start[1]);
        // Samples a point a third of a cell left of the start cell's centre, once in the first
        // frame and again after 600 ms. A difference shows the opening animation changed that
        // spot.
        int hidden = draw(view).bitmap.getPixel(point.x - view.cellSize / 3, point.y);
        int shown = frames(view, 600).bitmap.getPixel(point.x - view.cellSize / 3, point.y);
        assertTrue(hidden != shown);

        // Each cell's fields are joined by "_": x, y, value at index 2, and field 5 equal to "0"
        // for a start cell. Every other cell must come back unchanged from transfer().
        for (String cell : LevelInfoManager.getInstance().getLevelInfoByLevel(3).split("\\|")) {
            String[] info = cell.split("_");
            int x = Integer.parseInt(info[0]);
            int y = Integer.parseInt(info[1]);
            if ("0".equals(info[5])) {
                assertEquals(info[2], startCellAt(x, y).getValue());
            } else {
                assertEquals(cell, view.getGridByPosition(x, y).transfer());
            }
        }
    }

    @Test
    public void solvingALevelPassesItAndOpensTheNext() {
        openGame(1);
        frames(view, 600);
        // Dragging from (2, 3), which holds no start cell, changes nothing. The 3 stays at (1, 3)
        // and (2, 3) keeps subValue 1.
        drag(new int[][]{{2, 3}, {3, 3}});
        assertEquals("3", startCellAt(1, 3).getValue());
        assertEquals(1, view.getGridByPosition(2, 3).getSubValue());

        // The solving drag draws WIN_FLAG and gives the end cell the expected colour. After 600
        // ms, level 1 is passed, LEVEL_FLAG and MAX_LEVEL_FLAG both read 2, and level 2's start
        // cell 4 is on the board.
        drag(LEVEL_1);
        assertTrue(draw(view).texts.contains(Constant.WIN_FLAG));
        Point end = centre(3, 3);
        assertEquals(0xFFFFE066, draw(view).bitmap.getPixel(end.x, end.y));
        frames(view, 600);
        assertTrue(LevelInfoManager.getInstance().isPassLevel(1));
        assertEquals(2, ShareFileUtils.getInt(Constant.LEVEL_FLAG, 1));
        assertEquals(2, ShareFileUtils.getInt(Constant.MAX_LEVEL_FLAG, 1));
        assertEquals("4", startCellAt(2, 2).getValue());
    }

    @Test
    public void undoTakesBackOneStep() {
        openGame(1);
        frames(view, 600);
        // The bottom icon under column 5 acts as undo. Tapped before any move, it leaves the board
        // as it was.
        Point undo = icon(5, false);
        tap(view, undo);
        assertEquals("3", startCellAt(1, 3).getValue());

        drag(new int[][]{{1, 3}, {2, 3}});
        // The start value travels with the drag to (2, 3) as 5. One undo puts the 3 back at (1, 3)
        // and restores subValue 1 at (2, 3).
        assertEquals("5", startCellAt(2, 3).getValue());
        tap(view, undo);
        assertEquals("3", startCellAt(1, 3).getValue());
        assertNull(startCellAt(2, 3));
        assertEquals(1, view.getGridByPosition(2, 3).getSubValue());
    }

    @Test
    public void restartStartsTheLevelOver() {
        openGame(2);
        frames(view, 600);
        drag(new int[][]{{2, 2}, {2, 3}});
        assertEquals("8", startCellAt(2, 3).getValue());
        // The bottom icon under column 4 restarts the level, undoing the whole partial drag at
        // once.
        tap(view, icon(4, false));
        assertEquals("4", startCellAt(2, 2).getValue());
        assertEquals(1, view.getGridByPosition(2, 3).getSubValue());
    }


    @Test
    public void iconsOpenMenuLevelSelectAndShareAndSwitchTheSound() {
        openGame(1);
        frames(view, 600);
        // Top icons: column 5 switches off the sound, column 0 opens the menu, column 1 opens
        // level select. assertEquals on getFlags proves CLEAR_TOP is the only flag set.
        tap(view, icon(5, true));
        assertFalse(ShareFileUtils.getBoolean(Constant.VOICE_FLAG, true));
        assertEquals(MainActivity.class.getName(), tapAndGetStarted(activity, view, icon(0, true)).getComponent().getClassName());
        Intent level = tapAndGetStarted(activity, view, icon(1, true));
        assertEquals(SelectActivity.class.getName(), level.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, level.getFlags());
        Point shareIcon = icon(0, false);
        // A null from getCellPositionInfo confirms the bottom-left icon lies off the board, so the
        // tap cannot count as a cell touch.
        assertNull(view.getCellPositionInfo(shareIcon.x, shareIcon.y));
        Intent share = tapAndGetStarted(activity, view, shareIcon);
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void guideTypesItsLinesAndATouchDismissesIt() {
        openGame(1);
        // The guide line "Drag from 3" has not appeared after 600 ms but is shown after 2000 ms
        // more. A tap at the screen's left edge removes it within 300 ms.
        assertFalse(frames(view, 600).texts.contains("Drag from 3"));
        assertTrue(frames(view, 2000).texts.contains("Drag from 3"));
        touch(view, MotionEvent.ACTION_DOWN, 1, Constant.SCREEN_HEIGHT / 2);
        touch(view, MotionEvent.ACTION_UP, 1, Constant.SCREEN_HEIGHT / 2);
        assertFalse(frames(view, 300).texts.contains("Drag from 3"));
    }

    @Test
    public void everyThirdWinShowsAnAd() throws Exception {
        // gameWinNum is static, as setInt(null, ...) shows, so it is reset to 0 to count this
        // test's wins from zero.
        Field wins = GameView.class.getDeclaredField("gameWinNum");
        wins.setAccessible(true);
        wins.setInt(null, 0);
        int asked = AdStandIn.getRequestCount();
        openGame(1);
        // Two wins bring no ad request. The third win, level 3, moves LEVEL_FLAG to 4, adds
        // exactly one request and leaves an alert dialog showing.
        for (int[][] solution : new int[][][]{LEVEL_1, LEVEL_2}) {
            frames(view, 600);
            drag(solution);
            frames(view, 600);
        }
        assertEquals(asked, AdStandIn.getRequestCount());
        frames(view, 600);
        drag(LEVEL_3);
        frames(view, 600);
        assertEquals(4, ShareFileUtils.getInt(Constant.LEVEL_FLAG, 1));
        assertEquals(asked + 1, AdStandIn.getRequestCount());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
