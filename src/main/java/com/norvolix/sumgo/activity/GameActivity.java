/*
 * Hosts the game board and gives GameView a reference to itself, so the view can leave for the
 * menu or level select, share the app, or ask for an ad. It registers with ActivityManager, so the
 * menu's back key finishes it along with the other screens.
 */
package com.norvolix.sumgo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norvolix.sumgo.R;
import com.norvolix.sumgo.ads.AdStandIn;
import com.norvolix.sumgo.domain.Constant;
import com.norvolix.sumgo.manager.ActivityManager;
import com.norvolix.sumgo.view.GameView;

/**
 * The game screen; GameView calls back here to leave it, to share and to show an ad.
 */
public class GameActivity extends AppCompatActivity {

    private GameView gameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        this.gameView = this.findViewById(R.id.gameViewId);
        this.gameView.setGameActivity(this);
        ActivityManager.getInstance().addActivityToList(this);
    }

    /**
     * A null or unknown flag matches no branch and does nothing. SHARE_FLAG leaves intent null, so
     * only the share chooser opens.
     */
    public void turnToOtherActivity(String flag) {
        Intent intent = null;
        if (Constant.MAIN_FLAG.equals(flag)) {
            intent = new Intent(this, MainActivity.class);
        } else if (Constant.LEVEL_FLAG.equals(flag)) {
            intent = new Intent(this, SelectActivity.class);
        } else if (Constant.SHARE_FLAG.equals(flag)) {
            MainActivity.shareApp(this);
        }
        if (intent != null) {
            // With CLEAR_TOP, a MainActivity or SelectActivity already in the task is brought
            // forward and the screens above it, this one included, are finished, instead of a new
            // copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    public void showAd() {
        AdStandIn.show(this);
    }
}
