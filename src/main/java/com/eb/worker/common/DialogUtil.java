/*
 * Tracks, per activity class name in a static map, whether a dialog shown through show is still
 * up. show does nothing while the flag is true, and dismiss clears it.
 */
package com.eb.worker.common;

import android.app.Activity;
import android.app.Dialog;

import java.util.HashMap;
import java.util.Map;

public class DialogUtil {
    private static Map<String, Boolean> mapDialog = new HashMap<String, Boolean>();

    public static void show(Activity activity, Dialog dialog){
        for(Map.Entry<String, Boolean> entry : mapDialog.entrySet()){
            // The key is the activity's class name, so all instances of one activity class share a
            // single flag.
            if(entry.getKey().equals(activity.getClass().getName()) && entry.getValue()){
                return;
            }
        }
        dialog.show();
        mapDialog.put(activity.getClass().getName(), true);

    }

    public static void dismiss(Activity activity, Dialog dialog) {
        dialog.dismiss();
        mapDialog.put(activity.getClass().getName(), false);
    }
}
