// Stand-in for the AppLovin SDK (no registry serves it): only the members the app calls.
package com.applovin.sdk;

import android.app.Activity;

/** The activity that AppLovin web content is shown in. */
public class AppLovinWebViewActivity extends Activity {
}
