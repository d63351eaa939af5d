/*
 * Static helpers that send the user to the app store. rateApp and moreApps open market: URIs for
 * this package's page and for a publisher search. shareApp sends this package's web store link as
 * plain text through a chooser.
 */
package com.zentezo.ali.zipperlockscreen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utils {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    public static void rateApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void shareApp(Context context, String shareText) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, STORE_PAGE + context.getPackageName());
        // shareText becomes the chooser's title, not the shared text, which is always the store
        // link.
        context.startActivity(Intent.createChooser(share, shareText));
    }

    public static void moreApps(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Zentezo")));
    }
}
