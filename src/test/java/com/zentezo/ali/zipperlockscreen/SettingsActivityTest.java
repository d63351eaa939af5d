/*
 * Robolectric tests for the settings screen that the launcher opens. Preferences are clicked by
 * their string-resource keys. Started activities and services are read from the shadow
 * application's queues, which nextActivity consumes oldest first, so each test reads them in the
 * order its clicks and broadcasts produced them. The tests cover the service's screen receiver,
 * boot handling, store links, the exit dialog and theme choice. ShadowHeldLock records keyguard
 * locks so a test can check that every disabled lock was reenabled.
 */
package com.zentezo.ali.zipperlockscreen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app as Android's launcher does: from the manifest's MAIN/LAUNCHER entry. */
    private SettingsActivity launch() {
        // getLaunchIntentForPackage gives null when no activity declares MAIN/LAUNCHER, and the
        // next line then throws instead of asserting.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SettingsActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, launch).setup().get();
    }

    private void click(SettingsActivity settings, int key) {
        // A key missing from the screen makes findPreference return null, so the click throws
        // here.
        settings.findPreference(settings.getString(key)).performClick(settings.getPreferenceScreen());
    }

    private Intent nextActivity() {
        // Gives the oldest started activity intent and removes it from the queue, or null when
        // none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startsFromLauncherWithServiceAndPreferences() {
        SettingsActivity settings = launch();
        // Launching settings must by itself start MyService, and the preview preference's click
        // listener must be the activity itself.
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertSame(settings, settings.findPreference(settings.getString(R.string.key_preview)).getOnPreferenceClickListener());
    }

    /** Keeps the keyguard off while any lock holds it disabled, as Android does. */
    @Implements(KeyguardManager.KeyguardLock.class)
    public static class ShadowHeldLock {
        /**
         * Holds each real lock between disableKeyguard and reenableKeyguard; being a set, a second
         * disable of the same lock is undone by one reenable.
         */
        static final Set<Object> held = new HashSet<>();
        @RealObject private Object lock;
        @Implementation protected void disableKeyguard() { held.add(lock); }
        @Implementation protected void reenableKeyguard() { held.remove(lock); }
    }

    @Test
    @Config(shadows = ShadowHeldLock.class)
    public void activeCheckBoxLocksOnScreenOn() {
        SettingsActivity settings = launch();
        // Creates the service from the intent launch() queued, so its onCreate registers the
        // screen receiver on the application that sendBroadcast reaches.
        Robolectric.buildService(MyService.class, shadowOf(app).getNextStartedService()).create();
        // The first click turns the active box on; the loop then shows that every screen-on, not
        // only the first, starts MainActivity. The new-task flag is needed because a receiver
        // starts it from outside an activity.
        click(settings, R.string.key_active);
        for (int i = 0; i < 2; i++) {
            screenOffThenOn();
            Intent lock = nextActivity();
            assertEquals(MainActivity.class.getName(), lock.getComponent().getClassName());
            assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }

        // The second click turns the box off: no lock screen may start, and every keyguard lock
        // disabled earlier must have been reenabled.
        click(settings, R.string.key_active);
        screenOffThenOn();
        assertNull(nextActivity());
        assertTrue(ShadowHeldLock.held.isEmpty());
    }

    private void screenOffThenOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Robolectric delivers broadcasts through the main looper, so idling runs the receivers
        // before the queue is read.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void bootStartsServiceAndLockWhenActive() {
        // commit writes synchronously, so the flag is stored before the boot broadcast is handled.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.key_active), true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void previewOpensLockScreen() {
        click(launch(), R.string.key_preview);
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void rateShareAndMoreAppsOpenTheStore() {
        SettingsActivity settings = launch();
        click(settings, R.string.key_rate_app);
        // The package name is written out here, so changing the application id breaks these
        // expectations.
        assertEquals("market://details?id=com.zentezo.ali.zipperlockscreen", nextActivity().getDataString());

        click(settings, R.string.key_share_app);
        Intent chooser = nextActivity();
        // The chooser title comes from shareApp's shareText, and the wrapped share intent rides in
        // EXTRA_INTENT.
        assertEquals("Share With Your Friends", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.zentezo.ali.zipperlockscreen"));

        click(settings, R.string.key_more_apps);
        assertTrue(nextActivity().getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void backAsksBeforeExit() {
        SettingsActivity settings = launch();
        // The negative answer closes the dialog and leaves settings running; the positive answer
        // finishes it.
        assertFalse(pressBack(settings, DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertFalse(settings.isFinishing());
        pressBack(settings, DialogInterface.BUTTON_POSITIVE);
        assertTrue(settings.isFinishing());
    }

    private AlertDialog pressBack(SettingsActivity settings, int button) {
        // Only a key-down event is sent, so the dialog must appear on key down rather than on
        // release.
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit now?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Runs click handling posted to the main looper before the caller checks the dialog and
        // activity state.
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void themeEntryOpensChooserThatStoresTheTheme() {
        SettingsActivity settings = launch();
        ((PreferenceGroup) settings.getPreferenceScreen().getPreference(2)).getPreference(0)
                .performClick(settings.getPreferenceScreen());
        ThemeChooserActivity chooser = Robolectric.buildActivity(ThemeChooserActivity.class, nextActivity()).setup().get();
        chooser.findViewById(R.id.theme_teadibear).performClick();
        // Expects the chosen view's id itself stored as an int under key_theme; 0 is what getInt
        // returns when nothing was stored.
        assertEquals(R.id.theme_teadibear, PreferenceManager.getDefaultSharedPreferences(app)
                .getInt(app.getString(R.string.key_theme), 0));
        assertTrue(chooser.isFinishing());
    }
}
