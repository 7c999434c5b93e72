// Stand-in for the AppLovin SDK (no registry serves it): only the members the app calls.
package com.applovin.adview;

import android.app.Activity;

/** The activity that AppLovin full-screen ads are shown in. */
public class AppLovinFullscreenActivity extends Activity {
}
