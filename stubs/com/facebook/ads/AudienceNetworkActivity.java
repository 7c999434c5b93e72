// Stand-in for Meta Audience Network (no registry serves it): only the members the app calls.
package com.facebook.ads;

import android.app.Activity;

/** The activity that full-screen Audience Network ads are shown in. */
public class AudienceNetworkActivity extends Activity {
}
