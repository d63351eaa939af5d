/*
 * Shows the app's settings screen and starts MyService whenever it is created. An interstitial ad
 * is loaded at once and shown two seconds later if it is ready. Each ad display is followed by a
 * new load, so the next display has a fresh ad. Clicks on the top-level preferences are routed to
 * onPreferenceClick, which opens the preview, rating, sharing or more-apps actions by key.
 * Pressing back asks for confirmation before the screen closes.
 */
package com.zentezo.ali.zipperlockscreen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {
    private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    private AdView adView;
    InterstitialAd interstitial;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Starting the service here means opening the settings is enough to get it running.
        startService(new Intent(this, MyService.class));
        setupSimplePreferencesScreen();
        ads();
        // The delay gives the ad that was just requested time to load; if it has not loaded after
        // 2 seconds, nothing is shown and a new request is made.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                displayInterstitial();
                ads();
            }
        }, 2000);


        // Iterate through all preferences, setting the click listener
        // to this activity
        for (int index = 0; index < getPreferenceScreen().getPreferenceCount(); index++) {
            Preference pref = getPreferenceScreen().getPreference(index);
            pref.setOnPreferenceClickListener(this);
        }
    }

    /**
     * Loads the general preferences into the settings screen.
     */
    private void setupSimplePreferencesScreen() {

        addPreferencesFromResource(R.xml.pref_general);

    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Each key is checked in turn, and a preference that matches none of them does nothing.
        if (preference.getKey().equals(getString(R.string.key_preview))) {
            displayInterstitial();
            ads();
            // Opens the zipper screen as a preview, without going through the lock receiver.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        if (preference.getKey().equals(getString(R.string.key_rate_app))) {
            Utils.rateApp(this);

        }
        if (preference.getKey().equals(getString(R.string.key_share_app))) {
            String shareText = "Share With Your Friends";
            Utils.shareApp(this, shareText);

        }
        if (preference.getKey().equals(getString(R.string.key_more_apps))) {
            Utils.moreApps(this);

        }
        // Returning true marks every click as handled, including clicks on preferences whose keys
        // match none of the checks.
        return true;
    }

    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Each call replaces the field with a new ad object, so an earlier ad that has not been shown
     * is dropped.
     */
    public void ads() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequestInter = new AdRequest.Builder().build();
        interstitial.loadAd(adRequestInter);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted to show a confirmation dialog; returning true stops the default back
        // handling from closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            // Setting Dialog Title
            alertDialog.setTitle("Confirm");

            // Setting Dialog Message
            alertDialog.setMessage("Are you sure you want to exit now?");

            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // finish only schedules the close, so the ad can still be shown from this
                    // activity.
                    finish();
                    displayInterstitial();
                    ads();
                }
            });

            // Setting Negative "Cancel" Button
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    displayInterstitial();
                    ads();
                }
            });

            alertDialog.show();

            return true;
        }
        // Every other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
