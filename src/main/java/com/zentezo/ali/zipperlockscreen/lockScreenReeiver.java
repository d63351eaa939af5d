/*
 * Reacts to boot and screen broadcasts by showing the zipper screen when the lock feature is
 * switched on in settings. When it is off, it restores the system keyguard and stops. After boot
 * it also starts MyService. The static wasScreenOn flag makes sure a screen-on event only counts
 * after a screen-off has been seen. In both cases the system keyguard is disabled before
 * MainActivity is launched.
 */
package com.zentezo.ali.zipperlockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class lockScreenReeiver extends BroadcastReceiver {

    public static boolean wasScreenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isActivated = pref.getBoolean(context.getResources().getString(R.string.key_active), false);
        // When the feature is off, any broadcast re-enables the keyguard; the exception is caught
        // because no lock may have been stored yet.
        if (!isActivated) {
            try {
                StaticData.enableKeyGuard();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            context.startService(new Intent(context, MyService.class));

            StaticData.disableKeyGuard(context);
            Intent in = new Intent(context, MainActivity.class);
            // A new task is needed because the activity is started from a receiver context.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            // This is only recorded here; the lock screen is shown at the next screen-on.
            wasScreenOn = false;
        } else if (!wasScreenOn && intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            // screens turned on now unlock it
            wasScreenOn = true;
            StaticData.disableKeyGuard(context);
            Intent in = new Intent(context, MainActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        }

    }

}
