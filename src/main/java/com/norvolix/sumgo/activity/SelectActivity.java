/*
 * Shows the level-selection view and turns taps on it into actions: the home and level areas open
 * MainActivity or GameActivity, and the reset area stores DEFAULT_LEVEL under LEVEL_FLAG, clears
 * passed levels and redraws. A tap counts only when the finger lifts at the exact pixel where it
 * went down. The start fields carry that position from ACTION_DOWN to ACTION_UP.
 */
package com.norvolix.sumgo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.norvolix.sumgo.R;
import com.norvolix.sumgo.domain.Constant;
import com.norvolix.sumgo.manager.LevelInfoManager;
import com.norvolix.sumgo.util.ShareFileUtils;
import com.norvolix.sumgo.view.SelectLevelView;

public class SelectActivity extends AppCompatActivity implements View.OnTouchListener{

    private SelectLevelView levelView;

    /**
     * Touch-down position, kept between events so ACTION_UP can compare against it.
     */
    private int startX;
    private int startY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        this.levelView = this.findViewById(R.id.selectViewId);
        this.levelView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Intent intent = null;
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.startX  = (int)event.getX();
                this.startY  = (int)event.getY();
                break;

            case MotionEvent.ACTION_MOVE:{
                break;
            }

            case MotionEvent.ACTION_UP: {
                int x = (int)event.getX();
                int y = (int)event.getY();
                // Exact equality: down at (100, 200) and up at (101, 200) counts as a drag and
                // does nothing.
                if(x == startX && y == startY) {
                    if(this.levelView.isOnHomeIcon(x, y)) {
                        intent = new Intent(this, MainActivity.class);
                    } else if(this.levelView.isOnLevelGrid(x, y)) {
                        intent = new Intent(this, GameActivity.class);
                    } else if(this.levelView.isOnResetIcon(x, y)) {
                        //重置
                        System.out.println("----------isOnResetIcon--------------");
                        ShareFileUtils.setInt(Constant.LEVEL_FLAG, Constant.DEFAULT_LEVEL);
                        LevelInfoManager.getInstance().clearPassLevels();
                        levelView.invalidate();
                    }

                    this.levelView.isOnVoiceIcon(x, y);
                    this.levelView.isOnPreviousIcon(x, y);
                    this.levelView.isOnNextIcon(x, y);

                }
            }

            // ACTION_UP has no break and runs on into this block, which starts any intent chosen
            // above. FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an instance of the
            // target that is already in the task.
            default:
                if(intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;

        }
        // Returning true on ACTION_DOWN keeps the view sending the rest of the gesture, including
        // ACTION_UP.
        return true;
    }
}
