/*
 * Runs the level manager singleton against the Android app context under Robolectric and checks
 * page numbering, pass records across a restart, the encoded level strings and the tutorial guide
 * data for level 1. Before each test, setUp replays app start-up, so every test sees level data
 * freshly loaded by initLevelInfo.
 */
package com.norvolix.sumgo.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norvolix.sumgo.domain.Cell;
import com.norvolix.sumgo.domain.Grid;
import com.norvolix.sumgo.domain.Grids;
import com.norvolix.sumgo.util.ShareFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelInfoManagerTest {

    private final LevelInfoManager manager = LevelInfoManager.getInstance();

    /** What the app does when it starts. */
    private void startApp() {
        Context context = RuntimeEnvironment.getApplication();
        // ShareFileUtils is set up first and the manager loads its level data after it; the
        // restart test calls this again to reload saved passes.
        ShareFileUtils.init(context);
        manager.initLevelInfo(context);
    }

    @Before
    public void setUp() {
        startApp();
    }

    @Test
    public void pagesHoldThirtySixLevels() {
        // Levels 1 to 36 fall on page 1 and 37 starts page 2, so the last assertion means the
        // level count lies between 37 and 72.
        assertEquals(1, manager.getCurPage(1));
        assertEquals(1, manager.getCurPage(36));
        assertEquals(2, manager.getCurPage(37));
        assertEquals(2, manager.getCurPage(manager.getLevelInfoMapSize()));
    }

    @Test
    public void passedLevelsSurviveARestartUntilReset() {
        manager.addLevelToPassSet(2);
        manager.addLevelToPassSet(37);
        // Calling startApp again reloads the manager, so the following checks cover the state
        // after a reload.
        startApp();
        assertTrue(manager.isPassLevel(37));
        assertFalse(manager.isPassLevel(1));
        // A count of 2 assumes no passes were stored before this test; clearing at the end leaves
        // none for other tests.
        assertEquals(2, manager.getPassLevelCount());

        manager.clearPassLevels();
        startApp();
        assertEquals(0, manager.getPassLevelCount());
    }

    @Test
    public void everyLevelReadsBackThroughGrids() {
        int size = manager.getLevelInfoMapSize();
        // True for the last level and false one past it, so the check is whether that level number
        // exists.
        assertTrue(manager.isHasNextLevel(size));
        assertFalse(manager.isHasNextLevel(size + 1));
        for (int level = 1; level <= size; level++) {
            Grids grids = new Grids(level);
            int starts = 0;
            // Each level string is cells joined by '|' with fields joined by '_'; the first two
            // fields are the coordinates looked up in Grids, and transfer must rebuild the same
            // text.
            for (String cell : manager.getLevelInfoByLevel(level).split("\\|")) {
                String[] info = cell.split("_");
                Grid grid = grids.getCellContent(Integer.parseInt(info[0]), Integer.parseInt(info[1]));
                assertEquals(cell, grid.transfer());
                // Type 0 cells are counted as starts and have sub-value 1; other cells have
                // sub-value 1 to 3 and an operation type from -1 to 2.
                if (grid.getCellType() == 0) {
                    starts++;
                    assertEquals(cell, 1, grid.getSubValue());
                } else {
                    assertTrue(cell, grid.getSubValue() >= 1 && grid.getSubValue() <= 3);
                    assertTrue(cell, grid.getCalType() >= -1 && grid.getCalType() <= 2);
                }
            }
            // Every level needs at least one type 0 cell, and the initial grid of Grids must hold
            // exactly that many.
            assertEquals(starts, grids.getInitGrid().size());
            assertTrue(starts > 0);
        }
    }

    @Test
    public void guideLinesAreCutAndTheirPathsEnd() {
        assertTrue(manager.isGuideInfoLevel(1));
        assertFalse(manager.isGuideInfoLevel(2));
        // The third argument cuts the guide text: 4 gives 'Drag', 100 returns the whole line, and
        // step 2 of level 1 has no text.
        assertEquals("Drag", manager.getGuideInfoByLevelAndStep(1, 0, 4));
        assertEquals("Drag from 3", manager.getGuideInfoByLevelAndStep(1, 0, 100));
        assertNull(manager.getGuideInfoByLevelAndStep(1, 2, 100));

        assertFalse(manager.isGuidePosition(1, 0, 4));
        assertTrue(manager.isGuidePosition(1, 0, 11));
        // Index 2 is the last cell of the step 0 path, at x 3 with direction 1; index 3 is past
        // the end and gives null.
        Cell last = manager.getGuidePositionCellByIndex(1, 0, 2);
        assertEquals(3, last.getX());
        assertEquals(1, last.getDirect());
        assertNull(manager.getGuidePositionCellByIndex(1, 0, 3));

        assertFalse(manager.isStopGuide(1, 1));
        // Level 1's guide stops at step 2, the same step that has no guide text.
        assertTrue(manager.isStopGuide(1, 2));
    }
}
