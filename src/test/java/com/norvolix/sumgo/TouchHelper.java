package com.norvolix.sumgo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.norvolix.sumgo.domain.Constant;

import java.util.function.BiPredicate;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Touches and looks at the app's views as a user would: real MotionEvents, drawn pixels.
 */
public class TouchHelper {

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
        int cell = Math.min(Constant.SCREEN_WIDTH / 7, Constant.SCREEN_HEIGHT / 9);
        return new Point(Constant.SCREEN_WIDTH / 2 + cell * 5 / 2, cell / 2);
    }

    /** Draws the view as the screen would, then runs what the drawing posted. */
    public static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        shadowOf(getMainLooper()).idle();
        return bitmap;
    }
}
