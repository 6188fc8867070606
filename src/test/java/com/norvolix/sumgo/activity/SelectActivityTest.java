/*
 * Checks level select under Robolectric. Setup marks levels 1 to 3 passed and sets MAX_LEVEL_FLAG
 * to 4, so level 4 is open but not passed and level 5 is locked. Level cells are found from where
 * their numbers were drawn, recorded by TouchHelper.Frame. The tests tap those points and the page
 * arrows, reset, home and sound icons, then check the drawn texts, pixels, toasts, started intents
 * and stored preferences.
 */
package com.norvolix.sumgo.activity;

import static com.norvolix.sumgo.TouchHelper.cellSize;
import static com.norvolix.sumgo.TouchHelper.draw;
import static com.norvolix.sumgo.TouchHelper.startApp;
import static com.norvolix.sumgo.TouchHelper.tap;
import static com.norvolix.sumgo.TouchHelper.tapAndGetStarted;
import static com.norvolix.sumgo.TouchHelper.voiceIcon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;

import com.norvolix.sumgo.R;
import com.norvolix.sumgo.TouchHelper.Frame;
import com.norvolix.sumgo.domain.Constant;
import com.norvolix.sumgo.manager.LevelInfoManager;
import com.norvolix.sumgo.util.ShareFileUtils;
import com.norvolix.sumgo.view.SelectLevelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectActivityTest {

    private SelectActivity activity;
    private SelectLevelView view;

    @Before
    public void setUp() {
        startApp();
        // Each call saves the pass set under PASS_FLAG at once, so the screen built next reads 3
        // passed levels.
        for (int level = 1; level <= 3; level++) {
            LevelInfoManager.getInstance().addLevelToPassSet(level);
        }
        ShareFileUtils.setInt(Constant.MAX_LEVEL_FLAG, 4);
        activity = Robolectric.buildActivity(SelectActivity.class).setup().get();
        view = activity.findViewById(R.id.selectViewId);
    }

    /** A point inside the cell of a level drawn on the frame, away from its number. */
    private static Point cellOf(Frame frame, int level) {
        Point text = frame.at.get("" + level);
        // Drawn text sits on its baseline, so a point up and to the left of the number lands on
        // the cell's fill and not on a glyph.
        return new Point(text.x - cellSize() / 3, text.y - cellSize() / 4);
    }


    @Test
    public void showsPassedOfTotalAndThePageOfLevels() {
        Frame frame = draw(view);
        // The header reads passed count, "/", total, which is 3 / 40. Levels 1 to 36 follow at
        // indices 3 to 38, since a page holds 36, so 37 is not on page 1.
        assertEquals(Arrays.asList("3", "/", "40"), frame.texts.subList(0, 3));
        assertEquals("1", frame.texts.get(3));
        assertEquals("36", frame.texts.get(38));
        assertFalse(frame.texts.contains("37"));
        Point passed = cellOf(frame, 3);
        Point open = cellOf(frame, 4);
        // The passed level and the open level are filled with different colours.
        assertEquals(0xFF7FD67A, frame.bitmap.getPixel(passed.x, passed.y));
        assertEquals(0xFFBDBDBD, frame.bitmap.getPixel(open.x, open.y));
    }

    @Test
    public void anUnlockedLevelOpensTheGameAtItAndALockedOneRefuses() {
        Frame frame = draw(view);
        // Level 5 is above MAX_LEVEL_FLAG 4, so the tap starts nothing and shows the
        // no_challenge_tip toast.
        assertNull(tapAndGetStarted(activity, view, cellOf(frame, 5)));
        assertEquals(activity.getString(R.string.no_challenge_tip), ShadowToast.getTextOfLatestToast());

        Intent intent = tapAndGetStarted(activity, view, cellOf(frame, 4));
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        // Opening a level stores it under LEVEL_FLAG, which GameActivityTest shows the game screen
        // reads.
        assertEquals(4, ShareFileUtils.getInt(Constant.LEVEL_FLAG, 1));
    }

    @Test
    public void arrowsTurnThePages() {
        Frame frame = draw(view);
        // The arrows sit in the row of the reset button, under the first and last column.
        int arrowY = frame.at.get(activity.getString(R.string.reset_progress)).y;
        Point next = new Point(frame.at.get("6").x, arrowY);
        Point previous = new Point(frame.at.get("1").x, arrowY);

        tap(view, next);
        frame = draw(view);
        // Page 2 starts at 37 and ends at 40, since getCurPage(40) = 39 / 36 + 1 = 2. Next on the
        // last page stays there, and previous returns to 1.
        assertEquals(Arrays.asList("37", "38", "39", "40"), frame.texts.subList(3, 7));
        tap(view, next);
        assertEquals("37", draw(view).texts.get(3));
        tap(view, previous);
        assertEquals("1", draw(view).texts.get(3));
    }

    @Test
    public void resetClearsProgress() {
        ShareFileUtils.setInt(Constant.LEVEL_FLAG, 4);
        Frame frame = draw(view);
        tap(view, frame.at.get(activity.getString(R.string.reset_progress)));
        // Reset sets LEVEL_FLAG back to 1, clears the pass set and redraws the passed count as
        // "0".
        assertEquals(1, ShareFileUtils.getInt(Constant.LEVEL_FLAG, 4));
        assertEquals("0", draw(view).texts.get(0));
        assertFalse(LevelInfoManager.getInstance().isPassLevel(1));
    }

    @Test
    public void homeOpensTheMenuAndTheSoundIconWorks() {
        int cell = cellSize();
        // The home icon mirrors the sound icon, two and a half cells left of the middle. For
        // example, at 1080 x 1920, the cell is min(154, 213) = 154, which puts the icon at (540 -
        // 385, 77) = (155, 77).
        Intent intent = tapAndGetStarted(activity, view, new Point(Constant.SCREEN_WIDTH / 2 - cell * 5 / 2, cell / 2));
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        tap(view, voiceIcon());
        assertFalse(ShareFileUtils.getBoolean(Constant.VOICE_FLAG, true));
        // The sound icon switches the flag without starting any screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(view, voiceIcon());
        // The default here is false, so this passes only if true was actually stored.
        assertTrue(ShareFileUtils.getBoolean(Constant.VOICE_FLAG, false));
    }
}
