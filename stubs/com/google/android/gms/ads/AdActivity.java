// Stand-in for Google Mobile Ads (classic play-services-ads; no registry serves it): only the members the app calls.
package com.google.android.gms.ads;

import android.app.Activity;

/** The activity that full-screen ads are shown in. */
public final class AdActivity extends Activity {
}
