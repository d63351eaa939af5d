/*
 * Keeps a single keyguard lock in static fields, so the lock screen receiver can turn off the
 * system keyguard and later turn it back on. enableKeyGuard uses the stored lock, so it depends on
 * an earlier disableKeyGuard call.
 */
package com.zentezo.ali.zipperlockscreen;

import android.app.KeyguardManager;
import android.content.Context;

public class StaticData {
    private static KeyguardManager km;
    private static KeyguardManager.KeyguardLock kl;

    public static void disableKeyGuard(Context context) {
        km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (kl == null)
            kl = km.newKeyguardLock("MyKeyguardLock");
        kl.disableKeyguard();
    }

    public static void enableKeyGuard() {
        kl.reenableKeyguard();
        kl = null;
        km = null;

    }
}
