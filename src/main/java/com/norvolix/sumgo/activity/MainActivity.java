/*
 * Launches the app and serves as its menu. onCreate first fills the shared state the other screens
 * read: preferences, screen size, drawables, level data, typefaces and sound. Only then does it
 * inflate MainView. onTouch counts a gesture as a tap only when the finger lifts on the pixel
 * where it went down, then routes it through MainView's hit tests. shareApp is also used by
 * GameActivity. Back closes every registered screen.
 */
package com.norvolix.sumgo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.norvolix.sumgo.R;
import com.norvolix.sumgo.domain.Constant;
import com.norvolix.sumgo.manager.ActivityManager;
import com.norvolix.sumgo.manager.LevelInfoManager;
import com.norvolix.sumgo.manager.ResourceManager;
import com.norvolix.sumgo.util.ShareFileUtils;
import com.norvolix.sumgo.util.SoundPoolUtils;
import com.norvolix.sumgo.view.MainView;

/**
 * The launcher and menu. It sets up what every screen needs before its view is built: the
 * preferences, the screen size, the drawables, the level data, the typefaces and the sound.
 */
public class MainActivity extends AppCompatActivity implements View.OnTouchListener {

    /**
     * Set in onCreate, so both stay null until the menu has been created once.
     */
    public static Typeface gameFace;
    public static Typeface mainFace;

    private MainView mainView;

    /**
     * The ACTION_DOWN point, which ACTION_UP compares against to tell a tap from a drag.
     */
    private int startX;
    private int startY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initLevelInfo, which reads the passed levels under PASS_FLAG through
        // ShareFileUtils.
        ShareFileUtils.init(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Stored globally before setContentView. The test helpers size cells and scan for hit
        // points from these two values.
        Constant.SCREEN_WIDTH = metrics.widthPixels;
        Constant.SCREEN_HEIGHT = metrics.heightPixels;
        ResourceManager.getInstance().initResource();
        LevelInfoManager.getInstance().initLevelInfo(this);
        gameFace = Typeface.DEFAULT_BOLD;
        mainFace = Typeface.DEFAULT;
        // The application context outlives this activity, so sound set up here does not hold on to
        // the menu screen.
        SoundPoolUtils.setMediaContent(getApplicationContext());
        ActivityManager.getInstance().addActivityToList(this);

        // Inflated only after all the shared setup above is done.
        setContentView(R.layout.activity_main);
        this.mainView = this.findViewById(R.id.mainViewId);
        this.mainView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.startX = (int) event.getX();
                this.startY = (int) event.getY();
                break;

            case MotionEvent.ACTION_UP: {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Exact equality means any movement cancels the tap. For example, down at (100,
                // 200) and up at (101, 200) starts nothing.
                if (x == startX && y == startY) {
                    // The checks are chained with else-if, so the first item that contains the
                    // point wins and at most one screen starts.
                    if (this.mainView.isOnLevelItem(x, y)) {
                        startActivity(new Intent(this, SelectActivity.class));
                    } else if (this.mainView.isOnPlayItem(x, y)) {
                        startActivity(new Intent(this, GameActivity.class));
                    } else if (this.mainView.isOnShareAppItem(x, y)) {
                        shareApp(this);
                    } else if (this.mainView.isOnRateUsItem(x, y)) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName())));
                    }
                    // This runs after the menu items, and its result is ignored. MainActivityTest
                    // shows that a tap at the sound icon switches VOICE_FLAG and the background
                    // music.
                    this.mainView.isOnVoiceIcon(x, y);
                }
                break;
            }

            default:
                break;
        }
        // Returning true consumes every event, so the view keeps getting the MOVE and UP events
        // that follow a DOWN.
        return true;
    }

    /**
     * Offers the app's name and store link to any app that takes plain text.
     */
    static void shareApp(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The text is the app name, a space, then the Play Store link for this package.
        // MainActivityTest checks that it starts with "SumGo " and ends with the package id.
        send.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // Wrapping it in a chooser lets the user pick the target. The intent started is
        // ACTION_CHOOSER, with the send intent in EXTRA_INTENT.
        context.startActivity(Intent.createChooser(send, context.getString(R.string.share_app)));
    }

    @Override
    public void onBackPressed() {
        // super is not called. Every activity registered with ActivityManager is finished, and
        // MainActivityTest shows this covers the game screen as well as the menu.
        ActivityManager.getInstance().removeAllActivity();
    }
}
