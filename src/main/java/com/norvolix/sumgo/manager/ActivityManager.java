/*
 * Keeps each registered Activity in a static list so removeAllActivity can finish them all
 * together.
 */
package com.norvolix.sumgo.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager {
    public static ActivityManager actService = new ActivityManager();
    private static List<Activity> activityList = new ArrayList<Activity>();

    private ActivityManager(){}

    public static ActivityManager getInstance(){
        return actService;
    }

    public void addActivityToList(Activity act) {
        activityList.add(act);
    }

    /**
     * Exceptions from finish are swallowed so one failure does not stop the rest; the list is then
     * emptied.
     */
    public void removeAllActivity() {
        for(Activity act : activityList) {
            try {
                act.finish();
            } catch (Exception e) {
                //ignore
            }
        }
        activityList.clear();
    }

}
