/*
 * Drives a full-screen zipper animation that the user opens by dragging a finger down the middle
 * of the image. onCreate reads the sound, vibration and theme settings, preloads an interstitial
 * ad and calls init, which puts the animation on frame 0. Each touch is tested against a narrow
 * vertical strip and then mapped to a frame by its height, one frame at a time, so the zipper
 * follows a steady drag. Reaching the last frame closes the activity and shows the preloaded ad if
 * it is ready.
 */
package com.zentezo.ali.zipperlockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity implements View.OnTouchListener {
    private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    private ViewGroup mTopView;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowParams;
    private ImageView imgZip;
    private AnimationDrawable animZip;
    /**
     * Half-width in pixels of the strip around the view's horizontal centre where touches count;
     * on a 400 px wide view it spans 165 to 235.
     */
    private float MAX_X_MARGIN = 35.0f;
    private float MIN_X;
    private float MAX_X;
    private float HEIGHT_PART;
    /**
     * Starts at 0 to match the frame that init selects, so the first step accepted is to frame 1.
     */
    private int currentAnimIndex;
    private boolean themeBlack = true;
    private AdView adView;
    InterstitialAd interstitial;
    private boolean isSoundOn;
    private boolean isVibrationOn;
    private Context context;
    private int theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;

        // Loading starts here so that an ad has time to become ready before the last frame is
        // reached.
        ads();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        isSoundOn = pref.getBoolean(context.getString(R.string.key_sound), true);
        isVibrationOn = pref.getBoolean(context.getString(R.string.key_virbration), true);
        // The stored value is a view id saved by the theme chooser; teadibear is used until one is
        // saved.
        theme = pref.getInt(getString(R.string.key_theme), R.id.theme_teadibear);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();

    }


    private void init() {
        imgZip = findViewById(R.id.imgZip);
        imgZip.setOnTouchListener(this);
        imgZip.setBackgroundResource(R.drawable.animation_tedibear);
        // The cast relies on the background resource being an animation list.
        animZip = (AnimationDrawable) imgZip.getBackground();
        // The animation is never started; frames change only through selectDrawable as the finger
        // moves.
        animZip.selectDrawable(0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Recomputed on every event so the bands follow the view's current size; this is integer
        // division, so 1000 px over 12 frames gives 83 px per band.
        HEIGHT_PART = v.getHeight() / animZip.getNumberOfFrames();

        MIN_X = (float) ((v.getWidth() / 2.0) - MAX_X_MARGIN);
        MAX_X = (float) ((v.getWidth() / 2.0) + MAX_X_MARGIN);
        // Touches outside the strip move nothing but are still consumed, so the view keeps getting
        // the rest of the gesture.
        if (isInXLimit(event.getX()))
            changeAnimFrame(event.getY());
        return true;
    }

    private boolean isInXLimit(float xPosition) {
        return !(xPosition < MIN_X || xPosition > MAX_X);
    }

    private void changeAnimFrame(float yPosition) {
        // With 50 px bands, y = 120 gives frame 2, which is accepted only if the current frame is
        // 1 or 3.
        int frameIndex = (int) (yPosition / HEIGHT_PART);
        // only move one frame at a time, so the zipper has to be dragged continuously
        if (frameIndex >= animZip.getNumberOfFrames() ||
                frameIndex < 0 ||
                frameIndex == currentAnimIndex ||
                frameIndex > (currentAnimIndex + 1) ||
                frameIndex < (currentAnimIndex - 1))
            return;
        Log.d("tochPosition", "frame changed " + frameIndex);
        currentAnimIndex = frameIndex;
        animZip.selectDrawable(frameIndex);
        // The last frame counts as fully unzipped, which ends the lock screen.
        if (frameIndex >= animZip.getNumberOfFrames() - 1) {
            finish();
            displayInterstitial();
            ads();
        }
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
