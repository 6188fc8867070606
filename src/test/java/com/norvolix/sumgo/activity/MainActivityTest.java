/*
 * Checks MainActivity's menu under Robolectric with real drawing. It taps each hit area at the
 * first point the view accepts on a 10 px raster, then reads the intent that the tap started. It
 * also checks what onCreate set up, the sound icon's effect on the preference, the picture and the
 * background music, and that back closes every registered screen.
 */
package com.norvolix.sumgo.activity;

import static com.norvolix.sumgo.TouchHelper.draw;
import static com.norvolix.sumgo.TouchHelper.find;
import static com.norvolix.sumgo.TouchHelper.startApp;
import static com.norvolix.sumgo.TouchHelper.tap;
import static com.norvolix.sumgo.TouchHelper.tapAndGetStarted;
import static com.norvolix.sumgo.TouchHelper.voiceIcon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.norvolix.sumgo.R;
import com.norvolix.sumgo.TouchHelper;
import com.norvolix.sumgo.domain.Constant;
import com.norvolix.sumgo.manager.LevelInfoManager;
import com.norvolix.sumgo.manager.ResourceManager;
import com.norvolix.sumgo.util.ShareFileUtils;
import com.norvolix.sumgo.util.SoundPoolUtils;
import com.norvolix.sumgo.view.MainView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private MainActivity activity;
    private MainView view;

    @Before
    public void setUp() {
        // startApp runs MainActivity's full setup, so every test begins with preferences, levels
        // and sound ready.
        activity = startApp();
        view = activity.findViewById(R.id.mainViewId);
    }

    /** The start command: shows the menu and saves it as target/menu.png. */
    @Test
    public void startShowsTheMenu() throws Exception {
        TouchHelper.Frame frame = draw(view);
        Bitmap screen = frame.bitmap;
        // The menu picture is saved as a PNG under target for a person to look at. Only the
        // assertions below decide the result.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The view fills the whole screen whose size onCreate stored in Constant.
        assertEquals(Constant.SCREEN_WIDTH, view.getWidth());
        assertEquals(Constant.SCREEN_HEIGHT, view.getHeight());
        assertNotNull(MainActivity.gameFace);
        assertNotNull(ResourceManager.getInstance().getDrawIdMap(Constant.DRAW_TYPE_GRID));
        // levels.txt holds 40 non-blank lines, numbered from 1 by initLevelInfo.
        assertEquals(40, LevelInfoManager.getInstance().getLevelInfoMapSize());
        // Exactly these five texts, drawn in this order. The sound icon draws no text.
        assertEquals(Arrays.asList("SumGo", "Level", "Play", "Share App", "Rate Us"),
                frame.texts);
    }


    @Test
    public void levelOpensLevelSelect() {
        Intent intent = tapAndGetStarted(activity, view, find(view::isOnLevelItem));
        assertEquals(SelectActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void playOpensTheGame() {
        Intent intent = tapAndGetStarted(activity, view, find(view::isOnPlayItem));
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void shareAppSendsNameAndStoreLink() {
        Intent chooser = tapAndGetStarted(activity, view, find(view::isOnShareAppItem));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text doubles as the assertion message, so a failure shows the whole shared text.
        assertTrue(text, text.startsWith("SumGo ") && text.endsWith("?id=com.norvolix.sumgo"));
    }

    @Test
    public void rateUsViewsTheStorePage() {
        Intent intent = tapAndGetStarted(activity, view, find(view::isOnRateUsItem));
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.norvolix.sumgo", intent.getDataString());
    }

    @Test
    public void tapOutsideEveryBoxStartsNothing() {
        // A point 5 px from the bottom-left corner hits no menu item. It also misses the sound
        // icon, since VOICE_FLAG keeps its default of true.
        assertNull(tapAndGetStarted(activity, view, new Point(5, Constant.SCREEN_HEIGHT - 5)));
        assertTrue(ShareFileUtils.getBoolean(Constant.VOICE_FLAG, true));
    }

    @SuppressWarnings("unchecked")
    static MediaPlayer backMusic() throws Exception {
        // Reads the private static mediaPlayMap by reflection, which is keyed by raw resource id.
        // A null entry for backmusic means no player exists.
        Field players = SoundPoolUtils.class.getDeclaredField("mediaPlayMap");
        players.setAccessible(true);
        return ((Map<Integer, MediaPlayer>) players.get(null)).get(R.raw.backmusic);
    }

    @Test
    public void soundIconTurnsMusicOffAndOn() throws Exception {
        Point icon = voiceIcon();
        Bitmap soundOn = draw(view).bitmap;

        // The first tap stores VOICE_FLAG false, changes the drawn icon and removes the backmusic
        // player. The second tap restores the flag, the exact first picture and a playing player.
        tap(view, icon);
        assertFalse(ShareFileUtils.getBoolean(Constant.VOICE_FLAG, true));
        assertFalse(soundOn.sameAs(draw(view).bitmap));
        assertNull(backMusic());

        tap(view, icon);
        assertTrue(ShareFileUtils.getBoolean(Constant.VOICE_FLAG, true));
        assertTrue(soundOn.sameAs(draw(view).bitmap));
        assertTrue(backMusic().isPlaying());
    }

    @Test
    public void backFinishesEveryRegisteredScreen() {
        // Built after the menu, so both screens are registered. The back key goes to MainActivity
        // as a down and up pair, and must finish both.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertTrue(game.isFinishing());
    }
}
