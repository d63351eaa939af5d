/*
 * Lets the user pick a zipper theme from a layout of clickable views and shows a banner ad in the
 * admob container. saveTheme shows the preloaded interstitial if it is ready, stores the clicked
 * view's id as the theme and closes the screen. MainActivity reads this id under the same
 * preference key.
 */
package com.zentezo.ali.zipperlockscreen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ThemeChooserActivity extends Activity {
    private AdView adView;
    private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_layout);
        ads();
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        // The banner is added in code to the admob container in the layout.
        RelativeLayout adLayout = this.findViewById(R.id.admob);
        adLayout.addView(adView);

        final AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

    }
    public void saveTheme(View v){
        displayInterstitial();
        ads();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        // The view's id itself is the stored theme value; commit writes it synchronously before
        // finish.
        editor.putInt(getString(R.string.key_theme),v.getId());
        editor.commit();
        finish();
    }
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void ads() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequestInter = new AdRequest.Builder().build();
        interstitial.loadAd(adRequestInter);

    }


}
