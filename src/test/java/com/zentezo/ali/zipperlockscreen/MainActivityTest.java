/*
 * Robolectric test of the zipper lock screen. It checks that MainActivity's window is fullscreen,
 * then sends synthetic move events to imgZip. It expects the view's AnimationDrawable to step one
 * frame per band of height only for touches at the horizontal middle and only into the next band,
 * and the activity to finish after the last frame.
 */
package com.zentezo.ali.zipperlockscreen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Sends a lone ACTION_MOVE with meta state 0 and no ACTION_DOWN before it, so the view must
     * react to moves alone.
     */
    private static void drag(View zip, float x, float y) {
        long now = SystemClock.uptimeMillis();
        zip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
    }

    @Test
    public void draggingDownTheMiddleUnzipsFrameByFrame() {
        MainActivity lock = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue((lock.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        View zip = lock.findViewById(R.id.imgZip);
        AnimationDrawable anim = (AnimationDrawable) zip.getBackground();
        int middle = zip.getWidth() / 2;
        // Band height per frame: a 1000 px view with 10 frames gives part = 100, so y = 301 lies
        // in frame 3's band, and the +1 keeps each touch off a band boundary.
        int part = zip.getHeight() / anim.getNumberOfFrames();

        drag(zip, 0, part + 1);           // off the middle
        drag(zip, middle, 2 * part + 1);  // a jump over a frame
        assertSame(anim.getFrame(0), anim.getCurrent());

        // Each drag lands in the next band at the middle, so the frame advances by exactly one;
        // isFinishing stays false until the last frame is shown.
        for (int frame = 1; frame < anim.getNumberOfFrames(); frame++) {
            assertFalse(lock.isFinishing());
            drag(zip, middle, frame * part + 1);
            assertSame(anim.getFrame(frame), anim.getCurrent());
        }
        assertTrue(lock.isFinishing());
    }
}
