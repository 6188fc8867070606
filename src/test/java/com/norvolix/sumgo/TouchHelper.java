package com.norvolix.sumgo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.norvolix.sumgo.activity.MainActivity;
import com.norvolix.sumgo.domain.Constant;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Touches and looks at the app's views as a user would: real MotionEvents, drawn pixels.
 */
public class TouchHelper {

    /**
     * Starts the app where Android starts it, MainActivity, with a media player that plays any
     * sound file for ten minutes as the device's.
     */
    public static MainActivity startApp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the point and returns the intent that the tap started, or null. */
    public static Intent tapAndGetStarted(Activity activity, View view, Point point) {
        tap(view, point);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void tap(View view, Point point) {
        touch(view, MotionEvent.ACTION_DOWN, point.x, point.y);
        touch(view, MotionEvent.ACTION_UP, point.x, point.y);
    }

    /** The first point, on a 10 px raster, where the view says yes. */
    public static Point find(BiPredicate<Integer, Integer> isOn) {
        for (int y = 0; y < Constant.SCREEN_HEIGHT; y += 10) {
            for (int x = 0; x < Constant.SCREEN_WIDTH; x += 10) {
                if (isOn.test(x, y)) {
                    return new Point(x, y);
                }
            }
        }
        throw new AssertionError("no such point");
    }

    /**
     * The centre of the sound icon, which every screen puts in the top right corner: the views
     * size a cell as min(width / 7, height / 9) and start the icon about two cells right of the
     * middle, a cell's margin from the top.
     */
    public static Point voiceIcon() {
        int cell = cellSize();
        return new Point(Constant.SCREEN_WIDTH / 2 + cell * 5 / 2, cell / 2);
    }

    /** The side of a cell on every screen. */
    public static int cellSize() {
        return Math.min(Constant.SCREEN_WIDTH / 7, Constant.SCREEN_HEIGHT / 9);
    }

    /** Draws the view as the screen would, then runs what the drawing posted. */
    public static Frame draw(View view) {
        Frame frame = new Frame(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(frame);
        shadowOf(getMainLooper()).idle();
        return frame;
    }

    /** Draws a frame every 100 ms for the given time, as a screen that the view keeps busy. */
    public static Frame frames(View view, int millis) {
        Frame frame = draw(view);
        for (int time = 0; time < millis; time += 100) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            frame = draw(view);
        }
        return frame;
    }

    /** One drawn screen: its pixels, and each text drawn with the point it was drawn at. */
    public static class Frame extends Canvas {
        public final Bitmap bitmap;
        public final List<String> texts = new ArrayList<>();
        /** Where each text was drawn last. */
        public final Map<String, Point> at = new HashMap<>();

        Frame(Bitmap bitmap) {
            super(bitmap);
            this.bitmap = bitmap;
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            at.put(text, new Point((int) x, (int) y));
            super.drawText(text, x, y, paint);
        }
    }
}
