package com.norvolix.sumgo.ads;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for an ad service, which is not rebuilt here: it shows a plain placeholder that the
 * user closes, and counts the ads asked of it.
 */
public class AdStandIn {

    private static int requestCount = 0;

    public static void show(Activity activity) {
        requestCount++;
        new AlertDialog.Builder(activity)
                .setMessage("Ad")
                .setPositiveButton("Close", null)
                .show();
    }

    public static int getRequestCount() {
        return requestCount;
    }
}
